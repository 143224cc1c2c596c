/*
 * Follows an HR user from the advanced-talent list to one interview report. The HR logs in as an
 * enterprise and opens the list. The HR then picks a job on the wheel dialog that the title opens,
 * and checks that the seeded applicant appears under it. Opening the first row must pass the
 * report's record id and show the interviewer's evaluation.
 */
package com.ixneza.ui.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.widget.WheelView;
import com.ixneza.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Advanced talent reports: the list of interview reports, then one report. */
public class AdvancedTalentTest extends SessionTest {

	@Test
	public void hrReadsTheInterviewReportOfATalent() throws Exception {
		login(HR, 1);
		Activity talents = follow(new Intent(context(), AdvancedTalentListActivity.class));
		settle(1500);
		talents.findViewById(R.id.titleLayout).performClick();
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		List<String> jobs = new ArrayList<>();
		// The predicate always ends in `&& false`, so `find` never stops early and visits every
		// view. That turns it into a collector of the wheel's row texts in depth-first order. The
		// null check on the parent keeps the grandparent lookup from throwing on the root view.
		find(root, v -> v instanceof TextView && v.getParent() != null && v.getParent().getParent() instanceof WheelView
				&& jobs.add(((TextView) v).getText().toString()) && false);
		((WheelView) find(root, v -> v instanceof WheelView)).setSeletion(jobs.indexOf("Java开发工程师") - 1);
		clickDialog(R.id.ok);
		settle(1500);
		ListView list = ((PullToRefreshListView) talents.findViewById(R.id.refreshList)).getRefreshableView();
		assertTrue(rows(list), rows(list).contains("赵同学"));
		list.performItemClick(null, 0, 0);
		Activity report = open(talents);
		assertEquals("902101", report.getIntent().getStringExtra("recordid"));
		settle(2000);
		String text = visibleText(report.getWindow().getDecorView());
		assertTrue(text, text.contains("基础扎实，适合后端开发。") && text.contains("赵同学"));
	}
}
