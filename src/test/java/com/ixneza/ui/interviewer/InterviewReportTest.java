/*
 * Drives the report flow on top of InterviewTest.interview, which leaves the interviewer's chat
 * showing 填写报告. scoreAll walks the item screen in a fixed order, with each btn_toNext press
 * advancing one item. returnResult passes each child's result back to its parent, so the report
 * counter and then the chat status refresh. The second test checks the item validations and that
 * leaving the report clears the draft kept in XtManager's linked map.
 */
package com.ixneza.ui.interviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hyphenate.ui.InterviewChatActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.request.IntentionItem;
import com.ixneza.ui.interview.InterviewRecordActivity;
import com.ixneza.ui.interview.InterviewTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** After the interview the interviewer writes the report item by item, previews and submits it; the applicant reads it. */
public class InterviewReportTest extends InterviewTest {

	/** In the item screen, scores the three reasoned items, the two plain ones, the job match, and the comment. */
	static void scoreAll(EditReportItemActivity item, String comment) {
		// Progress is 10 + i, so the five items get 11 through 15; the applicant's later check for
		// 13 finds the third item's score.
		for (int i = 1; i <= 5; i++) {
			((SeekBar) item.findViewById(R.id.seekBar)).setProgress(10 + i);
			if (i <= 3) type(item, R.id.edit_scale_content, "回答第" + i + "项时条理清楚");
			item.findViewById(R.id.btn_toNext).performClick();
		}
		// After the five scored items, tv_good answers the job-match item and the general comment
		// is the last item.
		item.findViewById(R.id.tv_good).performClick();
		item.findViewById(R.id.btn_toNext).performClick();
		type(item, R.id.edit_general_comment, comment);
		item.findViewById(R.id.btn_toNext).performClick();
	}

	@Test
	public void reportIsWrittenPreviewedSubmittedAndRead() throws Exception {
		InterviewChatActivity chat = interview();
		chat.findViewById(R.id.handle_btn).performClick();
		EditInterviewReportActivity report = (EditInterviewReportActivity) child(chat);
		report.findViewById(R.id.edit_button).performClick();
		EditReportItemActivity item = (EditReportItemActivity) child(report);
		scoreAll(item, "推荐录用");
		returnResult(report, item);
		// Five scored items, the match and the comment make 7 finished items, after which the
		// button changes from editing to 预览.
		assertEquals("7", ((TextView) report.findViewById(R.id.tv_finish_num)).getText().toString());
		assertEquals("预览", ((TextView) report.findViewById(R.id.edit_button)).getText().toString());

		report.findViewById(R.id.edit_button).performClick();
		PreviewReportActivity preview = (PreviewReportActivity) child(report);
		settle(1000);
		preview.findViewById(R.id.pSaveBtn).performClick();
		// The preview finishes only once its save is accepted, which the success toast then
		// confirms.
		assertTrue(await(5000, preview::isFinishing));
		assertEquals("提交面试评价成功", ShadowToast.getTextOfLatestToast());
		returnResult(report, preview);
		returnResult(chat, report);
		assertEquals("已完成", status(chat));
		leave(chat);

		switchTo(applicantPhone);
		// The evaluation intention, as EditInterviewIntensionActivity saves it: primary position, then primary industry.
		HttpImpl.getInstance(context()).saveUserIntention(XtManager.getInstance().getUserid(), Arrays.asList(
				new IntentionItem("Java工程师", 2, 1, "1001"), new IntentionItem("金融", 1, 1, "")), true);
		settle(800);
		InterviewRecordActivity records = records();
		ListView lv = list(records.getWindow().getDecorView(), R.id.pull_swipelistview);
		// The applicant's record must show the finished status and the action to view the report.
		assertTrue(rows(lv), rows(lv).contains("已完成") && rows(lv).contains("查看报告"));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.seekportLayout).performClick();
		Activity details = child(records);
		assertTrue(details instanceof ReportDetailsActivity);
		settle(1000);
		String shown = visibleText(details.getWindow().getDecorView());
		assertTrue(shown, shown.contains("推荐录用") && shown.contains("回答第1项时条理清楚") && shown.contains("13"));
		assertEquals("8K-10K", ((TextView) details.findViewById(R.id.tv_applicantSalary)).getText().toString());
		assertEquals("金融", ((TextView) details.findViewById(R.id.tv_applicantIndustry)).getText().toString());
	}

	@Test
	public void itemsNeedAScoreAndAReasonAndLeavingDropsTheDraft() throws Exception {
		// The editor is opened directly with a record id and no interview, since only the local
		// item checks are tested.
		EditInterviewReportActivity report = start(EditInterviewReportActivity.class, new Intent().putExtra("recordid", "1"));
		report.findViewById(R.id.edit_button).performClick();
		EditReportItemActivity item = (EditReportItemActivity) child(report);
		((SeekBar) item.findViewById(R.id.seekBar)).setProgress(0);
		item.findViewById(R.id.btn_toNext).performClick();
		assertEquals("最低分值不能小于1", ShadowToast.getTextOfLatestToast());
		((SeekBar) item.findViewById(R.id.seekBar)).setProgress(8);
		item.findViewById(R.id.btn_toNext).performClick();
		assertEquals("请填写得分原因", ShadowToast.getTextOfLatestToast());
		type(item, R.id.edit_scale_content, "表达清楚");
		item.findViewById(R.id.btn_toNext).performClick();
		// One accepted item leaves exactly one entry in the draft map.
		assertEquals(1, XtManager.getInstance().getLinkedHashMap().size());

		report.findViewById(R.id.title_back).performClick();
		// Confirming the back dialog finishes the editor and empties the map, so the next report
		// starts with no leftover items.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(report.isFinishing());
		assertTrue(XtManager.getInstance().getLinkedHashMap().isEmpty());
	}
}
