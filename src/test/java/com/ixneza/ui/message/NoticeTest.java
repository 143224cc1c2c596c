/*
 * Checks the message tab's notice row against the list that SystemNotifyActivity shows:
 * messageTab() opens the tab and returns its view, unread() reads its badge, and notices() gets
 * the list. The cases read a notice and see the badge drop, check that the row counts only the
 * notice list's category, check the empty list, and drag the list to load a second page.
 */
package com.ixneza.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.backend.Arrange;
import com.ixneza.ui.Accounts;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.common.SessionTest;
import com.ixneza.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The message tab's notice row, the notice list and a notice's detail. */
@Config(qualifiers = "h2000dp")
public class NoticeTest extends SessionTest {
	static final String NOTICE = "企业认证已通过审核";

	private static View messageTab(NewMainActivity main) {
		main.findViewById(R.id.message_ly).performClick();
		settle(1500);
		return main.mCurrent.getView();
	}

	private static int unread(View tab) {
		TextView n = tab.findViewById(R.id.messageNumJianTxt);
		// A hidden badge counts as 0, and a visible one must hold a plain number or parseInt
		// throws.
		return n.getVisibility() == View.VISIBLE ? Integer.parseInt(n.getText().toString()) : 0;
	}

	private static ListView notices(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.mPullRefresh)).getRefreshableView();
	}

	@Test
	public void hrReadsANotice() throws Exception {
		NewMainActivity main = hr();
		View tab = messageTab(main);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.messageNumJianTxt).getVisibility());
		int unread = unread(tab);

		tab.findViewById(R.id.systenLayout).performClick();
		Activity list = follow(nextStarted(main));
		assertTrue(await(5000, () -> visibleText(notices(list)).contains("企业认证通过")));
		clickRow(notices(list), "企业认证通过");
		Activity detail = follow(nextStarted(list));
		assertTrue(visibleText(detail.getWindow().getDecorView()).contains(NOTICE));
		settle(1000);

		// An application is no notice: the notice row neither counts nor previews it.
		Accounts.call(server, "requestjob", "userid", APPLICANT_ID, "jobinfoid", "900201");
		View again = messageTab(start(NewMainActivity.class, new Intent()));
		// The badge must be exactly one lower: reading the notice took one off, and the
		// application added none.
		assertEquals("the server marked it read", unread - 1, unread(again));
		assertFalse(visibleText(again).contains("投递了"));
	}

	/** The interviewer's notice row counts and previews what its notice list (category 31) shows, not another identity's messages. */
	@Test
	public void interviewerCountsWhatTheNoticeListShows() throws Exception {
		Arrange.message(server, "900004", 31, "面试官认证通过", "您的面试官认证已通过审核。");
		// The newest message, of a category the notice list leaves out.
		Arrange.message(server, "900004", 22, "面试邀请", "李求职邀请您进行Java开发工程师面试");
		NewMainActivity main = (NewMainActivity) follow(smsLogin("13900000004"));
		View tab = messageTab(main);
		// There is one unread, from the category 31 message alone, and the preview shows its body
		// even though the category 22 message is newer.
		assertEquals(1, unread(tab));
		assertTrue(visibleText(tab).contains("您的面试官认证已通过审核。"));

		tab.findViewById(R.id.systenLayout).performClick();
		Activity list = follow(nextStarted(main));
		assertTrue(await(5000, () -> visibleText(notices(list)).contains("面试官认证通过")));
		ListView rows = notices(list);
		// The badge must equal the rows the adapter holds once the list's header and footer views
		// are taken off.
		assertEquals(unread(tab), rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
	}

	@Test
	public void noNoticesNothingToMarkRead() throws Exception {
		enterprise();
		Activity list = start(SystemNotifyActivity.class, new Intent());
		settle(1500);
		assertEquals(View.VISIBLE, notices(list).findViewById(R.id.emptyLayout).getVisibility());
		// With nothing to read, the right button only answers with the no-unread toast.
		list.findViewById(R.id.rightBtn).performClick();
		assertEquals("暂无未读消息", ShadowToast.getTextOfLatestToast());
	}

	/** With more notices than a page (10), scrolling to the end of a full first page loads the rest. */
	@Test
	public void scrollingToTheEndLoadsTheRestOfTheNotices() throws Exception {
		for (int i = 1; i <= 15; i++) Arrange.message(server, "900004", 31, "面试官通知" + i, "第" + i + "条通知。");
		NewMainActivity main = (NewMainActivity) follow(smsLogin("13900000004"));
		messageTab(main).findViewById(R.id.systenLayout).performClick();
		Activity list = follow(nextStarted(main));
		assertTrue(await(5000, () -> visibleText(notices(list)).contains("面试官通知")));
		View pull = list.findViewById(R.id.mPullRefresh);
		long t = SystemClock.uptimeMillis(); // the user drags the list up, slowly, and lets go
		// The drag starts at 90% of the view's height and moves up 8% per step. On a 1000 px view
		// it goes 900, 820 and so on, ending at 100 after ten moves 20 ms apart, and lifts at 500
		// ms.
		float x = pull.getWidth() / 2f, y = pull.getHeight() * 0.9f, dy = pull.getHeight() * 0.08f;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int k = 1; k <= 10; k++) pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, x, y - k * dy, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y - 10 * dy, 0));
		ListView rows = notices(list);
		// Waits up to 5000 ms for all 15 notices, with header and footer rows not counted.
		await(5000, () -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 15);
		StringBuilder shown = new StringBuilder();
		for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++)
			shown.append(visibleText(rows.getAdapter().getView(i, null, rows))).append('\n');
		// Each title is matched together with the " |" after it, so 面试官通知1 can't pass on the
		// strength of 面试官通知10 to 面试官通知15.
		for (int i = 1; i <= 15; i++) assertTrue("面试官通知" + i + " not in:\n" + shown, shown.toString().contains("面试官通知" + i + " |"));
	}
}
