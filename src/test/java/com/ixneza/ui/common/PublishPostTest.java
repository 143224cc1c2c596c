/*
 * Tests run in an enterprise session with a screen 2000dp tall. The live tab's add button opens a
 * popup menu, and its company-post entry opens the editor. Sending a post returns to the main
 * screen, whose feed must show it; a second main screen confirms that the server lists it. Further
 * tests cover removing a picked photo, an enterprise without a complete profile, and an empty
 * post.
 */
package com.ixneza.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixneza.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An enterprise publishes a post from the live tab's menu; it joins the feed. */
@Config(qualifiers = "h2000dp")
public class PublishPostTest extends SessionTest {

	/**
	 * Switches to the live tab, settles, then returns the right button from the fragment now
	 * shown.
	 */
	private static View addButton(NewMainActivity main) {
		main.findViewById(R.id.live_ly).performClick();
		settle(1000);
		return main.mCurrent.getView().findViewById(R.id.rightButton);
	}

	@Test
	public void hrPublishesATextPost() throws Exception {
		NewMainActivity main = hr();
		settle(1500);
		addButton(main).performClick();
		// The menu is taken as the latest popup window shown in the application.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.companyDynamicLy).performClick();
		Activity editor = follow(nextStarted(main));
		assertTrue(editor instanceof ShowEditorActivity);

		// The suffix nanoTime % 1000, from 0 to 999, varies the text between runs, so a match in
		// the feed most likely comes from this post.
		String text = "星云科技招聘产品经理" + System.nanoTime() % 1000;
		((EditText) editor.findViewById(R.id.showContent)).setText(text);
		editor.findViewById(R.id.send).performClick();
		Intent back = nextStarted(editor);
		assertEquals(NewMainActivity.class.getName(), back.getComponent().getClassName());
		// CLEAR_TOP hands the post to the running main screen only when its launch mode keeps that instance; else a new one starts.
		if (context().getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_MULTIPLE) back(main, back);
		else main = (NewMainActivity) follow(back);
		ListView feed = communityPage(main);
		assertTrue(await(5000, () -> visibleText(feed).contains(text)));

		// A new main screen loads its feed afresh, so the post must come from the server.
		ListView other = communityPage(start(NewMainActivity.class, new Intent()));
		assertTrue("the server lists the post", await(5000, () -> visibleText(other).contains(text)));
	}

	@Test
	public void removingAPickedPhotoKeepsTheUsersFile() throws Exception {
		follow(smsLogin(HR_PHONE));
		settle(1500);
		ShowEditorActivity editor = start(ShowEditorActivity.class, new Intent().putExtra("type", 7).putExtra("code", 3));
		File photo = File.createTempFile("album", ".jpg");
		// Feeds the editor a result with request code 11 and a select_result list holding only the
		// temp file's path, as if one photo had been picked.
		editor.onActivityResult(11, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(photo.getPath()))));
		GridView grid = editor.findViewById(R.id.noScrollgridview);
		// Builds the first grid cell through the adapter and clicks its delete icon; the
		// confirmation dialog is then accepted.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.deleteImage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals("only the add cell is left", 1, grid.getAdapter().getCount());
		// Removing the photo from the post must not delete the file itself.
		assertTrue(photo.exists());
	}

	@Test
	public void incompleteEnterpriseGetsNoMenu() throws Exception {
		// This enterprise has not completed its profile, so the add button only shows a toast.
		enterprise();
		NewMainActivity main = start(NewMainActivity.class, new Intent());
		settle(1500);
		addButton(main).performClick();
		assertEquals("请先完善个人信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyPostIsRefused() throws Exception {
		follow(smsLogin(HR_PHONE));
		settle(1500);
		Activity editor = start(ShowEditorActivity.class, new Intent().putExtra("type", 7).putExtra("code", 3));
		editor.findViewById(R.id.send).performClick();
		assertEquals("发表内容不能为空！", ShadowToast.getTextOfLatestToast());
		// A null intent here means the editor started no screen after refusing the empty post.
		assertNull(nextStarted(editor));
	}
}
