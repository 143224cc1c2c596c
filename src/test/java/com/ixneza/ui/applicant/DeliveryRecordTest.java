/*
 * Tests the applicant's delivery-record screen against the test backend. Jobs are applied for
 * through HttpImpl, the screen is opened, and its rows, row delete and confirmed clear-all are
 * checked. Each result is then checked again on a newly opened screen, so it reflects what the
 * server kept rather than only the adapter.
 */
package com.ixneza.ui.applicant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The applicant's delivery records list the jobs applied to; a row's delete removes it on the server. */
public class DeliveryRecordTest extends ApplicantTest {

	private static ListView list(DeliveryRecordActivity a) {
		// The ListView is taken from inside the pull-to-refresh wrapper.
		return ((PullToRefreshSwipListView) a.findViewById(R.id.mPullListView)).getRefreshableView();
	}

	private static DeliveryRecordActivity open() {
		DeliveryRecordActivity a = Robolectric.buildActivity(DeliveryRecordActivity.class, new Intent()).setup().visible().get();
		// Gives the screen's first load time to fill the list before the caller counts rows.
		settle(1500);
		return a;
	}

	@Test
	public void listsApplicationsAndDeletesOne() throws Exception {
		String me = loginApplicant();
		// Two job ids the backend knows are applied for directly, so the list should have exactly
		// two rows.
		HttpImpl.getInstance(context()).requestJob(me, "", "900201", "", true);
		HttpImpl.getInstance(context()).requestJob(me, "", "900202", "", true);
		settle(1000);

		DeliveryRecordActivity a = open();
		ListView lv = list(a);
		// The adapter count includes footer rows, so they are subtracted to get the data rows.
		assertEquals(2, lv.getAdapter().getCount() - lv.getFooterViewsCount());
		String text = rows(lv);
		assertTrue(text, text.contains("产品经理") && text.contains("Java开发工程师") && text.contains("星云科技有限公司"));
		assertEquals(View.GONE, lv.findViewById(R.id.noPositionLayout).getVisibility());

		// Deletes the first row shown; the list must drop to one data row within five seconds.
		lv.getChildAt(0).findViewById(R.id.iv_delevery_delete).performClick();
		assertTrue(await(5000, () -> lv.getAdapter().getCount() - lv.getFooterViewsCount() == 1));

		ListView again = list(open());
		assertEquals(1, again.getAdapter().getCount() - again.getFooterViewsCount());
		// The reopened list must show the same remaining row.
		assertEquals(rows(lv), rows(again));
	}

	@Test
	public void clearAllAsksFirstThenShowsTheEmptyTip() throws Exception {
		HttpImpl.getInstance(context()).requestJob(loginApplicant(), "", "900201", "", true);
		settle(1000);
		DeliveryRecordActivity a = open();
		ListView lv = list(a);
		View clear = a.findViewById(R.id.mTitleBar).findViewById(R.id.ly_right);
		clear.performClick();
		// Confirms the clear in the dialog that the title-bar button opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(await(5000, () -> lv.findViewById(R.id.noPositionLayout).getVisibility() == View.VISIBLE));
		// Once cleared, only footer rows remain in the adapter.
		assertEquals(lv.getFooterViewsCount(), lv.getAdapter().getCount());
		assertEquals("您还没有投递过任何职位", ((TextView) lv.findViewById(R.id.tipTxt)).getText().toString());

		clear.performClick();
		// A second clear with no rows left is answered by a toast, checked by its text.
		assertEquals("暂无可删除的记录", ShadowToast.getTextOfLatestToast());
		ListView again = list(open());
		assertEquals(again.getFooterViewsCount(), again.getAdapter().getCount());
	}
}
