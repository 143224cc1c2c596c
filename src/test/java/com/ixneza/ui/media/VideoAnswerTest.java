/*
 * Takes an applicant through a job's screening questions, set by Arrange.jobQuestions(), from the
 * job details screen that job() opens. The answer screen lists the questions, hands recording to
 * RecorderActivity, takes its result back and then submits; reopening the job shows that the
 * answer was kept. With no questions or an incomplete profile, no answer screen opens.
 */
package com.ixneza.ui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixneza.app.R;
import com.ixneza.backend.Arrange;
import com.ixneza.ui.common.SessionTest;
import com.ixneza.ui.enterprise.JobDetailsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.RecorderActivity;

import java.time.Duration;

/** An applicant answers a job's screening questions on video. */
@Config(qualifiers = "h2000dp")
public class VideoAnswerTest extends SessionTest {

	private static Activity job(String id) {
		Activity job = start(JobDetailsActivity.class, new Intent().putExtra("mode", 45).putExtra("jobinfoid", id));
		settle(1500);
		return job;
	}

	@Test
	public void applicantAnswersOnVideo() throws Exception {
		Arrange.jobQuestions(server, HR_ID, "900201", "请介绍一个你做过的项目", "为什么想加入我们");
		follow(smsLogin(APPLICANT_PHONE));
		settle(1000);
		Activity job = job("900201");
		job.findViewById(R.id.questionsLy).performClick();
		Activity answer = follow(nextStarted(job));
		settle(500);
		assertTrue(visibleText(answer.getWindow().getDecorView()).contains("2.为什么想加入我们"));

		answer.findViewById(R.id.finishBtn).performClick();
		RecorderActivity rec = (RecorderActivity) follow(nextStarted(answer));
		rec.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		rec.findViewById(R.id.recordBtn).performClick();
		// Nine seconds of main looper time pass between start and stop, in two steps of 5 and 4.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// From here on, the shadow player reports every source as 4000 ms long with no preparation
		// delay; this is set before the recording is stopped.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
		rec.findViewById(R.id.recordBtn).performClick();
		settle(300);
		assertTrue(rec.isFinishing());
		// Robolectric doesn't deliver a finished activity's result by itself, so it is handed to
		// the answer screen by hand.
		shadowOf(answer).receiveResult(rec.getIntent(), shadowOf(rec).getResultCode(), shadowOf(rec).getResultIntent());
		back(answer, null);

		answer.findViewById(R.id.finishBtn).performClick();
		// Submitting asks for confirmation first, and the wait for the success toast allows up to
		// 8000 ms.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(await(8000, () -> "回答问题成功！".equals(ShadowToast.getTextOfLatestToast())));

		Activity again = job("900201");
		again.findViewById(R.id.questionsLy).performClick();
		Activity answered = follow(nextStarted(again));
		settle(1000);
		assertEquals("the server keeps the answer", View.VISIBLE, answered.findViewById(R.id.answerstatusTxt).getVisibility());
		assertEquals(View.GONE, answered.findViewById(R.id.finishBtn).getVisibility());
	}

	@Test
	public void noQuestionsOrIncompleteProfileGetsNoAnswerScreen() throws Exception {
		applicant();
		Activity plain = job("900201");
		assertEquals(View.GONE, plain.findViewById(R.id.answerLy).getVisibility());

		Arrange.jobQuestions(server, HR_ID, "900201", "请介绍一个你做过的项目");
		Activity asked = job("900201");
		asked.findViewById(R.id.questionsLy).performClick();
		// For this applicant the questions row shows the complete-your-profile toast and starts no
		// screen.
		assertEquals("请先完善基本信息！", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(asked));
	}
}
