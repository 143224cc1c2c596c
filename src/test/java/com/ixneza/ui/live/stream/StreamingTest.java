package com.ixneza.ui.live.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixneza.app.R;
import com.ixneza.ui.enterprise.SessionTest;
import com.ixneza.ui.enterprise.livepreach.LivePreachDetailActivity;
import com.ixneza.ui.live.Fragment.EnterpriseLiveFragment;
import com.ixneza.ui.live.activity.EnterpriseLiveFinishActivity;
import com.ixneza.ui.live.activity.VideoHistoryActivity;
import com.ixneza.ui.live.stream.activity.AVStreamingActivity;
import com.ixneza.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** K5 broadcast an approved booking: start the stream, end it, the replay lists it. */
public class StreamingTest extends SessionTest {
	static final String HR3 = "13900000005", HR3_ID = "900005", BOOKING = "903001";

	@Test
	public void hrBroadcastsTheBookedSessionAndEndsIt() throws Exception {
		login(HR3, 1);
		Activity booking = follow(new Intent(context(), LivePreachDetailActivity.class).putExtra("oid", BOOKING));
		settle(1500);
		booking.findViewById(R.id.preachStartLiveBtn).performClick();
		settle(1500);
		Activity streaming = open(booking);
		assertEquals(AVStreamingActivity.class, streaming.getClass());
		streaming.findViewById(R.id.preview_live_button).performClick();
		settle(2000);
		assertTrue(ShadowToast.showedToast("申请直播间成功！"));
		View live = EnterpriseLiveFragment.getInstance().getDialog().getWindow().getDecorView();
		assertTrue(visibleText(live), visibleText(live).contains("周经理"));

		live.findViewById(R.id.backLy).performClick();
		clickDialog(R.id.ok);
		elapse(100);
		settle(1000);
		Intent finished = nextStarted(streaming);
		assertEquals(EnterpriseLiveFinishActivity.class.getName(), finished.getComponent().getClassName());
		assertTrue(streaming.isFinishing());

		Activity replays = follow(new Intent(context(), VideoHistoryActivity.class).putExtra("id", HR3_ID).putExtra("mode", 1));
		settle(1500);
		ListView list = ((PullToRefreshListView) replays.findViewById(R.id.refreshListview)).getRefreshableView();
		assertTrue(rows(list), rows(list).contains("晨星教育线上宣讲"));
	}
}
