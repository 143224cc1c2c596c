/*
 * Runs a live broadcast end to end as HR3: broadcast() opens a booking's screen, starts the live,
 * asks for a room and returns the streaming screen. The first case ends that broadcast and checks
 * the finish screen and the replay list. It then broadcasts a second booking made by
 * Arrange.booking and reads the main screen's live tab, where covers() maps each live post's title
 * to its cover.
 */
package com.ixneza.ui.live.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixneza.app.R;
import com.ixneza.backend.Arrange;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.classes.ImgList;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.enterprise.SessionTest;
import com.ixneza.ui.enterprise.livepreach.LivePreachDetailActivity;
import com.ixneza.ui.fragmet.CommunityFragment;
import com.ixneza.ui.live.Fragment.EnterpriseLiveFragment;
import com.ixneza.ui.live.activity.EnterpriseLiveFinishActivity;
import com.ixneza.ui.live.activity.VideoHistoryActivity;
import com.ixneza.ui.live.stream.activity.AVStreamingActivity;
import com.ixneza.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Broadcast an approved booking: start the stream, end it, the replay lists it; the live tab shows the lives with their bookings' covers. */
public class StreamingTest extends SessionTest {
	static final String HR3 = "13900000005", HR3_ID = "900005", BOOKING = "903001";

	@Test
	public void hrBroadcastsTheBookedSessionAndEndsIt() throws Exception {
		NewMainActivity main = (NewMainActivity) login(HR3, 1);
		Activity streaming = broadcast(BOOKING);
		View live = EnterpriseLiveFragment.getInstance().getDialog().getWindow().getDecorView();
		assertTrue(visibleText(live), visibleText(live).contains("周经理"));

		live.findViewById(R.id.backLy).performClick();
		// Leaving the live asks for confirmation, and only the dialog's OK ends the stream and
		// starts the finish screen.
		clickDialog(R.id.ok);
		elapse(100);
		settle(1000);
		Intent finished = nextStarted(streaming);
		assertEquals(EnterpriseLiveFinishActivity.class.getName(), finished.getComponent().getClassName());
		assertTrue(streaming.isFinishing());
		// The system destroys the finished screen, and with it the live dialog (one instance) it showed.
		InstrumentationRegistry.getInstrumentation().callActivityOnStop(streaming);
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(streaming);

		Activity replays = follow(new Intent(context(), VideoHistoryActivity.class).putExtra("id", HR3_ID).putExtra("mode", 1));
		settle(1500);
		ListView list = ((PullToRefreshListView) replays.findViewById(R.id.refreshListview)).getRefreshableView();
		assertTrue(rows(list), rows(list).contains("晨星教育线上宣讲"));

		// A second approved booking goes live too; on the main screen's live tab each live post shows its booking's cover.
		leave(replays);
		leave(broadcast(Arrange.booking(server, HR3_ID, "晨星教育秋招宣讲", "{base}/static/order_cx2.jpg")));
		// The main screen is resumed by hand before its live tab is tapped, as it would be on
		// returning from the broadcasts.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		main.findViewById(R.id.live_ly).performClick();
		settle(1000);
		ListView feed = null;
		for (Fragment f : main.mCurrent.getChildFragmentManager().getFragments())
			if (f instanceof CommunityFragment) feed = ((PullToRefreshListView) f.getView().findViewById(R.id.refreshList)).getRefreshableView();
		// A copy of feed that is never reassigned, because the lambda in await() can capture only
		// an effectively final variable. If no CommunityFragment was found, it stays null.
		ListView posts = feed;
		// Polls for up to 5000 ms until both lives carry a cover. The two titles must differ, or
		// covers() would hold a single entry.
		assertTrue(rows(posts), await(5000, () -> covers(posts).size() == 2));
		assertTrue(covers(posts).toString(), covers(posts).get("晨星教育线上宣讲").endsWith("/static/order_cx.jpg"));
		assertTrue(covers(posts).toString(), covers(posts).get("晨星教育秋招宣讲").endsWith("/static/order_cx2.jpg"));
	}

	/** The HR starts the booked live on the booking's screen, as AVStreamingActivity asks for the stream; returns the streaming screen. */
	private static Activity broadcast(String booking) throws Exception {
		// Clears the toasts first, so showedToast() below sees only toasts shown during this
		// broadcast.
		ShadowToast.reset();
		Activity screen = follow(new Intent(context(), LivePreachDetailActivity.class).putExtra("oid", booking));
		settle(1500);
		screen.findViewById(R.id.preachStartLiveBtn).performClick();
		settle(1500);
		Activity streaming = open(screen);
		assertEquals(AVStreamingActivity.class, streaming.getClass());
		streaming.findViewById(R.id.preview_live_button).performClick();
		settle(2000);
		assertTrue(ShadowToast.showedToast("申请直播间成功！"));
		return streaming;
	}

	/** The covers of the feed's live posts by title, as the list's adapter holds them. */
	private static Map<String, String> covers(ListView feed) {
		Map<String, String> covers = new HashMap<>();
		// Walks every adapter position and skips items that aren't GetShowListItem as well as
		// posts with no image list. For each image of type 2, the post's content maps to its video
		// thumbnail, so a later image or post with the same text replaces the earlier one.
		for (int n = 0; n < feed.getAdapter().getCount(); n++)
			if (feed.getAdapter().getItem(n) instanceof GetShowListItem) {
				GetShowListItem post = (GetShowListItem) feed.getAdapter().getItem(n);
				if (post.getImglist() != null)
					for (ImgList m : post.getImglist()) if (m.getType() == 2) covers.put(post.getContent(), m.getVideothumb());
			}
		return covers;
	}
}
