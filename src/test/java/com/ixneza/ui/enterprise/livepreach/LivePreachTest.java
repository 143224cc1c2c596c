/*
 * Books a live session as the first HR. The booking form's cover comes from the gallery and passes
 * through the clip screen. The title, a time one day ahead and a contact e-mail are filled in, and
 * the booking is sent. The form must finish with a success toast. The bookings list, once resumed
 * with the form's result, must then list the title.
 */
package com.ixneza.ui.enterprise.livepreach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.ixneza.app.R;
import com.ixneza.ui.enterprise.SessionTest;
import com.ixneza.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Book a live session (cover, title, time, e-mail); the bookings list shows it under review. */
public class LivePreachTest extends SessionTest {

	@Test
	public void hrBooksALiveSessionAndTheBookingsListIt() throws Exception {
		login(HR, 1);
		Activity preach = follow(new Intent(context(), LivePreachActivity.class));
		settle(1500);
		preach.findViewById(R.id.preachAddLayout).performClick();
		Activity add = open(preach);

		add.findViewById(R.id.preachAddCoverImage).performClick();
		clickDialog("从手机相册选择");
		// The gallery is answered with a generated JPEG. The form then starts the clip screen,
		// which is opened and confirmed, and its result returns to the form.
		shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("cover.jpg"))));
		Activity clip = open(add);
		clip.findViewById(R.id.clipOkBtn).performClick();
		returnResult(add, clip);

		((EditText) add.findViewById(R.id.preachTitleEdit)).setText("星云科技春招宣讲");
		add.findViewById(R.id.preachTime1Txt).performClick();
		// Tomorrow at the current time, so the booked time lies ahead of now.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		pickTime(tomorrow, R.id.tv_finish);
		((EditText) add.findViewById(R.id.preachEmailEdit)).setText("hr@xingyun.example");
		add.findViewById(R.id.rightBtn).performClick();
		// The form finishes only after the server answers, so the test polls for that instead of
		// settling for a fixed time.
		assertTrue("booked", await(5000, add::isFinishing));
		assertEquals("职播预约成功", ShadowToast.getTextOfLatestToast());

		// Returning the form's result lets the bookings screen reload its list before the check.
		returnResult(preach, add);
		settle(1500);
		assertTrue(rows(((PullToRefreshListView) preach.findViewById(R.id.mListView)).getRefreshableView()).contains("星云科技春招宣讲"));
	}
}
