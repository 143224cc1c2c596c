/*
 * A recruiter collects an applicant from the resume details screen and waits for the success
 * toast. Opening the collected-talent list should then show a row with the applicant's name. rows
 * joins the visible text of every adapter row with newlines, building each row through the
 * adapter, so it does not depend on which rows are laid out. CollectTest in the same package
 * reuses rows.
 */
package com.ixneza.ui.collect;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.ixneza.app.R;
import com.ixneza.backend.Arrange;
import com.ixneza.ui.SignedInTest;
import com.ixneza.ui.applicant.ResumeDetailsActivity;
import com.ixneza.widget.refresh.PullToRefreshBase;

import org.junit.Test;

/** A talent the recruiter collects from the resume is listed among the collected talents. */
public class CollectPeopleTest extends SignedInTest {

	@Test
	public void collectedTalentIsListed() throws Exception {
		String aid = Arrange.applicant(server, "13700000801", "吴收藏", "Java开发工程师", "1001");
		Arrange.enterprise(server, "13700000802", "云帆软件", "Java开发工程师");
		recruiterMain("13700000802");
		ResumeDetailsActivity r = start(ResumeDetailsActivity.class, new Intent().putExtra("aid", aid));
		// The collect button acts on the loaded resume, so the name must be visible before it is
		// tapped.
		assertTrue(await(5000, () -> visibleText(r.getWindow().getDecorView()).contains("吴收藏")));
		r.findViewById(R.id.collectImg).performClick();
		assertTrue(await(5000, () -> "已收藏！".equals(latestToast())));

		CollectPeopleActivity collected = start(CollectPeopleActivity.class, new Intent());
		@SuppressWarnings("unchecked")
		ListView list = ((PullToRefreshBase<ListView>) collected.findViewById(R.id.mPullListView)).getRefreshableView();
		assertTrue(await(5000, () -> rows(list).contains("吴收藏")));
	}

	static String rows(ListView lv) {
		StringBuilder b = new StringBuilder();
		// Passing null as the convert view builds a fresh row each time; an empty adapter gives
		// "".
		for (int i = 0; i < lv.getAdapter().getCount(); i++) b.append(visibleText(lv.getAdapter().getView(i, null, lv))).append('\n');
		return b.toString();
	}
}
