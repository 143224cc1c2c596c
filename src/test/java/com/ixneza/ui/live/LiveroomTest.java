/*
 * Watches HR3_ID's lives as an applicant: openFromHistory() opens the host's live list and taps a
 * titled row, and the room or player it starts is then followed. The room's controls sit on a
 * layer dialog from LiveroomLayerFragment.getInstance(), which every room shares. The chat,
 * question and job panels are read from that dialog and from the latest popup window, which
 * popup() returns.
 */
package com.ixneza.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixneza.app.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.ixneza.ui.enterprise.SessionTest;
import com.ixneza.ui.live.Fragment.LiveroomLayerFragment;
import com.ixneza.ui.live.Fragment.LiveroomVideoFragment;
import com.ixneza.ui.live.activity.LiveroomActivity;
import com.ixneza.ui.live.activity.PLVideoTextureActivity;
import com.ixneza.ui.live.activity.VideoHistoryActivity;
import com.ixneza.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Watch a live room (video, chat, questions, apply, follow), then live history and replays. */
public class LiveroomTest extends SessionTest {
	static final String HR3_ID = "900005";

	/** The host's lives, as the company page opens them (mode 0 every live, 1 the replays); taps the row that shows the title. */
	static Activity openFromHistory(int mode, String title) throws Exception {
		Activity lives = follow(new Intent(context(), VideoHistoryActivity.class).putExtra("id", HR3_ID).putExtra("mode", mode));
		settle(1500);
		ListView list = ((PullToRefreshListView) lives.findViewById(R.id.refreshListview)).getRefreshableView();
		// Splits the list's text into rows and takes the index of the first row that contains the
		// title; that index is the clicked position. With no such row, get() throws
		// NoSuchElementException and the case fails there.
		List<String> rows = Arrays.asList(rows(list).split("\n"));
		int row = rows.indexOf(rows.stream().filter(r -> r.contains(title)).findFirst().get());
		list.performItemClick(null, row, 0);
		return lives;
	}

	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void applicantWatchesChatsAsksAppliesAndFollows() throws Exception {
		login(APPLICANT, 0);
		openFromHistory(0, "晨星教育课程顾问招聘直播");
		// The tapped row starts the room without the test following it, so the started intent is
		// taken from the application and checked before it is opened.
		Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LiveroomActivity.class.getName(), room.getComponent().getClassName());
		Activity live = follow(room);
		settle(3000);
		LiveroomVideoFragment video = (LiveroomVideoFragment) ((FragmentActivity) live).getSupportFragmentManager().findFragmentById(R.id.layout_video_play);
		assertTrue("the live stream plays", video.mMediaPlayer.isPlaying());
		// The room's overlay is a dialog, so its views are found through the dialog window's decor
		// view and not the activity's.
		View layer = LiveroomLayerFragment.getInstance().getDialog().getWindow().getDecorView();
		assertTrue(visibleText(layer).contains("周经理"));

		layer.findViewById(R.id.showEditLabel).performClick();
		((EditText) layer.findViewById(R.id.commentEdit)).setText("请问需要出差吗");
		layer.findViewById(R.id.sendButton).performClick();
		settle(1000);
		assertTrue(rows(layer.findViewById(R.id.chatListview)).contains("请问需要出差吗"));

		layer.findViewById(R.id.questionLabel).performClick();
		settle(1000);
		View questions = popup();
		((EditText) questions.findViewById(R.id.sendQuestionEdit)).setText("有没有培训？");
		questions.findViewById(R.id.sendQuestionBtn).performClick();
		settle(1500);
		assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
		assertTrue(rows(((PullToRefreshListView) questions.findViewById(R.id.questionRecordListView)).getRefreshableView()).contains("有没有培训？"));

		layer.findViewById(R.id.jobListLabel).performClick();
		settle(500);
		ListView jobs = ((PullToRefreshListView) popup().findViewById(R.id.historyList)).getRefreshableView();
		assertTrue(rows(jobs).contains("课程顾问"));
		// Builds the first job's row view straight from the adapter, without going through the
		// list's layout, and clicks its send-resume button.
		jobs.getAdapter().getView(0, null, jobs).findViewById(R.id.sendresume).performClick();
		settle(1500);
		assertEquals("投递简历成功！", ShadowToast.getTextOfLatestToast());

		layer.findViewById(R.id.attentionTxt).performClick();
		settle(1000);
		// Following the host is checked on the live user info that LiveroomManager holds, not on
		// the label's text.
		assertTrue("following the host", LiveroomManager.getInstance(context()).getLiveUserInfo().getIsattention());
	}

	@Test
	public void applicantLeavesRightAfterSendingAComment() throws Exception {
		LiveroomLayerFragment.getInstance().clear(); // an earlier case's room keeps the shared layer
		login(APPLICANT, 0);
		openFromHistory(0, "晨星教育课程顾问招聘直播");
		Activity live = follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		settle(3000);
		Dialog layer = LiveroomLayerFragment.getInstance().getDialog();
		layer.findViewById(R.id.showEditLabel).performClick();
		((EditText) layer.findViewById(R.id.commentEdit)).setText("谢谢");
		layer.findViewById(R.id.sendButton).performClick();
		// Backs out at once, before the send's answer can arrive; after 500 ms of main looper time
		// the room must be finishing all the same.
		layer.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(live.isFinishing());
	}

	@Test
	public void applicantPlaysAReplayFromTheHistory() throws Exception {
		login(APPLICANT, 0);
		Activity replays = openFromHistory(1, "晨星教育往期宣讲回放");
		Intent player = nextStarted(replays);
		assertEquals(PLVideoTextureActivity.class.getName(), player.getComponent().getClassName());
		// The player is started with a videoPath that ends in the replay file; only the suffix is
		// checked, so the server's base address doesn't matter.
		assertTrue(player.getStringExtra("videoPath").endsWith("/static/replay903102.mp4"));
		Activity replay = follow(player);
		settle(1000);
		assertTrue("the replay plays", ((PLVideoTextureView) find(replay.getWindow().getDecorView(), v -> v instanceof PLVideoTextureView)).isPlaying());
	}
}
