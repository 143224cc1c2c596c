/*
 * Records clips in the recorder screen by advancing the main looper's clock, then returns them to
 * the video list. A clip is uploaded by making it the default and confirming a dialog. Success is
 * read from the cached video-resume response: the list size, and the default id (cid) equal to the
 * first entry's id. record and uploadedVideo are shared with other tests and need a signed-in
 * applicant.
 */
package com.ixneza.ui.applicant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.protocol.response.GetvideoresumeResponse;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.RecorderActivity;

import java.time.Duration;

/** A video resume is recorded, uploaded as the default video, and counted by the resume folder. */
public class VideoResumeTest extends ApplicantTest {

	static VideoresumeListActivity openVideos() {
		// Built directly so the list screen is created, resumed and visible before its views are
		// queried.
		return Robolectric.buildActivity(VideoresumeListActivity.class, new Intent()).setup().visible().get();
	}

	static ListView list(VideoresumeListActivity a) {
		// The pull-to-refresh wrapper holds the real ListView whose adapter holds the rows.
		return ((PullToRefreshSwipListView) a.findViewById(R.id.mJoblistview)).getRefreshableView();
	}

	/** Records for the given seconds in RecorderActivity and taps stop; returns the recorder. */
	public static RecorderActivity record(Activity videos, int seconds) throws Exception {
		// Permissions are granted up front so the recorder does not stop at a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
		// The add button depends on the caller: the video list uses addmoreBtn and any other
		// screen uses btn_add.
		videos.findViewById(videos instanceof VideoresumeListActivity ? R.id.addmoreBtn : R.id.btn_add).performClick();
		RecorderActivity rec = (RecorderActivity) child(videos);
		// The host reports the recorder's window as shown, which starts its chronometer ticking.
		rec.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		settle(100);
		rec.findViewById(R.id.recordBtn).performClick();
		settle(100);
		// Advancing the looper by the given seconds is the recording's length; the next click on
		// the same button stops it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		// Any played source reports seconds × 1000 as its length, so 4 gives 4000 and 5 gives
		// 5000.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
		rec.findViewById(R.id.recordBtn).performClick();
		settle(300);
		return rec;
	}

	public static VideoresumeListActivity uploadedVideo() throws Exception {
		return uploadedVideo(openVideos());
	}

	/** Records a video on the list screen and makes it the default, which uploads it; returns the list screen. */
	static VideoresumeListActivity uploadedVideo(VideoresumeListActivity videos) throws Exception {
		// Four seconds clears the three-second minimum that recordingUnderThreeSecondsGoesOn
		// checks.
		RecorderActivity rec = record(videos, 4);
		returnResult(videos, rec);
		ListView lv = list(videos);
		// Exactly one local row is expected, so the list screen must start with no clips.
		assertEquals(1, lv.getAdapter().getCount());
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.defaultRadio).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// The latest toast is the assertion's message, so a failed upload shows the app's reason.
		assertTrue(ShadowToast.getTextOfLatestToast(), await(8000, () -> {
			GetvideoresumeResponse v = DataCacheHelper.getVideoResume();
			return v != null && v.getList().size() == 1 && v.getList().get(0).getId().equals(v.getCid());
		}));
		return videos;
	}

	@Test
	public void recordedVideoIsUploadedAsDefaultAndCounted() throws Exception {
		loginApplicant();
		VideoresumeListActivity videos = uploadedVideo();
		assertEquals(1, list(videos).getAdapter().getCount());

		ResumeFolderActivity folder = start(ResumeFolderActivity.class, new Intent());
		settle(1000);
		assertEquals("1个视频", ((TextView) folder.findViewById(R.id.tv_video_resume_number)).getText().toString());
		assertEquals(View.VISIBLE, EditResumeTest.openResume().findViewById(R.id.defaultvideoLy).getVisibility());
	}

	@Test
	public void renamingAfterUploadsKeepsTheDefaultAndUploadsKeepTheirLength() throws Exception {
		loginApplicant();
		VideoresumeListActivity videos = openVideos();
		// Clips of 4 and 5 seconds are each returned to the list before the next recording starts.
		for (int s = 4; s <= 5; s++) returnResult(videos, record(videos, s));
		ListView lv = list(videos);
		// Each local video is made the default, which uploads it; the list reloads after the first.
		for (int row = 0; row < 2; row++) {
			// n is a final copy of the row count for the lambda, giving 1 after the first upload
			// and 2 after the second.
			int n = row + 1;
			lv.getAdapter().getView(row, null, lv).findViewById(R.id.defaultRadio).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
			assertTrue(await(8000, () -> DataCacheHelper.getVideoResume() != null && DataCacheHelper.getVideoResume().getList().size() == n
					&& DataCacheHelper.getVideoResume().getList().get(0).getId().equals(DataCacheHelper.getVideoResume().getCid())));
		}
		// The default id is kept to show that renaming does not change it.
		String cid = DataCacheHelper.getVideoResume().getCid();
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.editLayout).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText("自我介绍");
		ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
		assertTrue(await(5000, () -> DataCacheHelper.getVideoResume().getList().stream().anyMatch(v -> "自我介绍".equals(v.getContent()))));
		assertEquals(cid, DataCacheHelper.getVideoResume().getCid());
		// The first entry's length is 5000, matching the 5-second recording.
		assertEquals(5000, DataCacheHelper.getVideoResume().getList().get(0).getDuration());
	}

	@Test
	public void recordingUnderThreeSecondsGoesOn() throws Exception {
		loginApplicant();
		VideoresumeListActivity videos = openVideos();
		RecorderActivity rec = record(videos, 2);
		assertEquals("视频录制不能少于3秒！", ShadowToast.getTextOfLatestToast());
		// A clip that is too short leaves the recorder open and returns nothing to the list.
		assertTrue(!rec.isFinishing());
		assertEquals(0, list(videos).getAdapter().getCount());
	}

	@Test
	public void uploadedVideoIsRenamedOnlyWithPlainTitleAndDeleted() throws Exception {
		loginApplicant();
		VideoresumeListActivity videos = uploadedVideo();
		ListView lv = list(videos);
		// Each pair is a title and the toast it should raise; null means the title is accepted.
		// The first title is refused for its punctuation.
		String[][] titles = {{"自我介绍!", "简历名称只能包含汉字、字母、数字"}, {"自我介绍2", null}};
		for (String[] t : titles) {
			lv.getAdapter().getView(0, null, lv).findViewById(R.id.editLayout).performClick();
			Dialog edit = ShadowDialog.getLatestDialog();
			((EditText) edit.findViewById(R.id.editText)).setText(t[0]);
			edit.findViewById(R.id.okButton).performClick();
			if (t[1] != null) assertEquals(t[1], ShadowToast.getTextOfLatestToast());
		}
		assertTrue(await(5000, () -> "自我介绍2".equals(DataCacheHelper.getVideoResume().getList().get(0).getContent())));

		ViewGroup row = (ViewGroup) lv.getAdapter().getView(0, null, lv);
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		tap("确定");
		assertTrue(await(5000, () -> DataCacheHelper.getVideoResume().getList().isEmpty()));
		assertEquals(0, lv.getAdapter().getCount());
	}
}
