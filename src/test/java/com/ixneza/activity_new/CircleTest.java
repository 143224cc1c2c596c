/*
 * Tests circles end to end against the backend: creating one through the form, viewing its detail
 * and members, inviting a contact who uses the app, attaching a recorded video, saving an edit
 * after its new recording is deleted, joining another user's circle, and the form's refusals.
 * Screens are chained by reading the intent a screen started and following it. Where a screen
 * would return to the one below, its result is handed back by hand with receiveResult. The fill
 * helper types the form and picks a province on a wheel dialog, and check finds a contact row's
 * checkbox through box. Circles owned by other users are arranged with Accounts.call before
 * signing in.
 */
package com.ixneza.activity_new;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.ixneza.activity.PhoneBook;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.fragmet.GroupFragment;
import com.ixneza.qupai.RecordResult;
import com.ixneza.ui.Accounts;
import com.ixneza.ui.SignedInTest;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.widget.refresh.PullToRefreshListView;
import com.ixneza.widget.selftimeview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Circles — create one, see its details and members, invite a contact; join another's circle. */
@Config(qualifiers = "h2000dp")
public class CircleTest extends SignedInTest {

	@Test
	public void createCircleAndInviteAContact() throws Exception {
		signIn("13700000501", APPLICANT);
		// The first number is written with spaces, yet the invite list below must still show this
		// contact.
		PhoneBook.install(new String[]{"赵同学", "139 0000 0002"}, new String[]{"老同事", "13800000009"});
		CreateGroupActivity create = start(CreateGroupActivity.class, new Intent());
		fill(create, "周末读书会", "每周共读一本书");
		create.findViewById(R.id.saveBtn).performClick();
		assertTrue(await(5000, () -> latestToast().equals("创建圈子成功！")));

		// The detail screen is the one the form started after the success toast.
		GroupDetailActivity detail = (GroupDetailActivity) follow(awaitNext(create));
		// Waits for the detail to load, then checks the name and the province picked in fill.
		assertTrue(await(5000, () -> visibleText(detail.getWindow().getDecorView()).contains("编辑")));
		assertTrue(visibleText(detail.getWindow().getDecorView()).contains("周末读书会"));
		assertTrue(visibleText(detail.getWindow().getDecorView()).contains("上海市"));

		detail.findViewById(R.id.grouperLayout).performClick();
		GroupmemberListActivity members = (GroupmemberListActivity) follow(nextStarted(detail));
		// Only the signed-in creator is a member at first, so there is one data row once headers
		// and footers are left out.
		assertTrue(await(5000, () -> rows(members(members)) == 1));
		members.findViewById(R.id.download_manage).performClick();
		Intent toInvite = nextStarted(members);
		InviteFriendActivity invite = (InviteFriendActivity) follow(toInvite);
		ListView contacts = invite.findViewById(R.id.country_lvcountry);
		assertTrue(await(5000, () -> visibleText(contacts).contains("赵同学")));
		assertTrue("only contacts who use the app", !visibleText(contacts).contains("老同事"));
		check(contacts, "赵同学");
		invite.findViewById(R.id.rightBtn).performClick();
		// The invite screen closes itself once the invitation is accepted.
		assertTrue(await(5000, invite::isFinishing));
		assertEquals("邀请好友成功！", latestToast());

		// Robolectric does not carry a result back on its own, so the invite screen's result code
		// and intent are delivered to the member list, keyed by the intent that started it.
		shadowOf(members).receiveResult(toInvite, shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
		assertTrue(await(5000, () -> visibleText(members(members)).contains("赵同学")));
		// The creator plus the invited contact make two rows.
		assertEquals(2, rows(members(members)));
	}

	/** The circle's video goes to the old upload host (uploadip:8080) first; the circle is then created with its address. */
	@Test
	public void circleWithARecordedVideo() throws Exception {
		signIn("13700000504", APPLICANT);
		XtManager.getInstance().setFtpip(WebServiceUrl.BaseUrl); // the old login screens keep the answer's uploadip, the service host
		CreateGroupActivity create = start(CreateGroupActivity.class, new Intent());
		// What the Qupai recorder hands back (its stand-in has no camera here): the video and its thumbnail.
		byte[] clip = "recorded circle video".getBytes(StandardCharsets.UTF_8);
		// Temp files take the place of the clip and its thumbnail; only the clip has content,
		// which is later compared byte for byte.
		File video = File.createTempFile("qupai", ".mp4"), thumb = File.createTempFile("qupai", ".jpg");
		Files.write(video.toPath(), clip);
		Bundle recorded = new Bundle();
		recorded.putString(RecordResult.XTRA_PATH, video.getPath());
		recorded.putStringArray(RecordResult.XTRA_THUMBNAIL, new String[]{thumb.getPath()});
		// The recorder's answer goes straight to onActivityResult with RESULT_OK and the bundle
		// under RESULT_KEY.
		create.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra(RecordResult.RESULT_KEY, recorded));
		// The video area turning visible shows the form took the recording before saving.
		assertTrue(await(5000, () -> create.findViewById(R.id.gVideoLayout).getVisibility() == View.VISIBLE));
		fill(create, "视频读书会", "每周共读一本书");
		create.findViewById(R.id.saveBtn).performClick();
		// A longer wait, since the upload comes before the circle is created.
		assertTrue("the video reaches the upload host, then the circle is created", await(10000, () -> latestToast().equals("创建圈子成功！")));

		// The new circle's id comes from the extra of the screen the form started, and
		// getcircleinfo then reports the stored video address.
		String url = Accounts.call(server, "getcircleinfo", "id", awaitNext(create).getStringExtra("id")).get("videourl").getAsString();
		assertTrue(url, url.startsWith("http://" + WebServiceUrl.BaseUrl + ":8080/"));
		// Downloading from the address proves the bytes arrived, not only that an address was
		// stored.
		try (InputStream in = new URL(url).openStream()) {
			assertArrayEquals("the upload host keeps the recorded video", clip, in.readAllBytes());
		}
	}

	/** A video recorded while editing a circle and deleted again is not sent; the edit still saves. */
	@Test
	public void editSavesAfterItsNewRecordingIsDeleted() throws Exception {
		String me = signIn("13700000505", APPLICANT);
		// The circle is created through the backend directly, and its returned id is what the edit
		// form is opened on.
		String id = Accounts.call(server, "createcircle", "userid", me, "title", "晨跑团", "cotent", "每天晨跑", "city", "北京市").get("id").getAsString();
		// The extras open the form in edit mode on that circle, with empty video fields.
		CreateGroupActivity edit = start(CreateGroupActivity.class, new Intent().putExtra("edit", true).putExtra("id", id)
				.putExtra("name", "晨跑团").putExtra("content", "每天晨跑").putExtra("city", "北京市").putExtra("vid", "").putExtra("videourl", ""));
		Bundle recorded = new Bundle();
		recorded.putString(RecordResult.XTRA_PATH, File.createTempFile("qupai", ".mp4").getPath());
		recorded.putStringArray(RecordResult.XTRA_THUMBNAIL, new String[]{File.createTempFile("qupai", ".jpg").getPath()});
		edit.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra(RecordResult.RESULT_KEY, recorded));
		// The add-video button hides once the form holds a recording.
		assertTrue(await(5000, () -> edit.findViewById(R.id.addVideoBtn).getVisibility() == View.GONE));
		edit.findViewById(R.id.deleteLayout).performClick();
		// Confirms deletion in the dialog the delete row opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		edit.findViewById(R.id.saveBtn).performClick();
		assertTrue(await(5000, () -> latestToast().equals("修改信息成功！")));
	}

	@Test
	public void joinAnotherUsersCircle() throws Exception {
		// The circle belongs to another user (900001), so it can be offered to the signed-in user
		// as a recommendation.
		Accounts.call(server, "createcircle", "userid", "900001", "title", "面试经验交流", "cotent", "分享面试心得", "city", "北京市");
		signIn("13700000502", APPLICANT);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, new Intent()).setup().visible().get();
		GroupFragment circles = new GroupFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, circles).commitNow();
		circles.setUserVisibleHint(true);
		View page = circles.getView();
		assertTrue(await(5000, () -> visibleText(page).contains("面试经验交流")));
		ViewGroup recommended = page.findViewById(R.id.ll);
		// The arranged circle is expected as the first recommended entry.
		recommended.getChildAt(0).performClick();

		GroupDetailActivity detail = (GroupDetailActivity) follow(nextStarted(host));
		assertTrue(await(5000, () -> visibleText(detail.getWindow().getDecorView()).contains("加入圈子")));
		detail.findViewById(R.id.joingroupBtn).performClick();
		// Joining closes the detail screen.
		assertTrue(await(5000, detail::isFinishing));
		assertEquals("加入圈子成功！", latestToast());

		// The same intent, opened again, must offer quitting instead of joining, so the membership
		// was saved.
		GroupDetailActivity reopened = (GroupDetailActivity) follow(detail.getIntent());
		assertTrue(await(5000, () -> visibleText(reopened.getWindow().getDecorView()).contains("退出圈子")));
	}

	@Test
	public void circlesViewRebuiltKeepsOneHeader() throws Exception {
		// No sign-in is needed: only the view structure is checked.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, new Intent()).setup().visible().get();
		GroupFragment circles = new GroupFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, circles).commitNow();
		ListView list = ((PullToRefreshListView) circles.getView().findViewById(R.id.groupListview)).getRefreshableView();
		int headers = list.getHeaderViewsCount();
		// Detaching and attaching again destroys and rebuilds the fragment's view while keeping
		// the fragment instance, as paging away and back does.
		host.getSupportFragmentManager().beginTransaction().detach(circles).commitNow();
		host.getSupportFragmentManager().beginTransaction().attach(circles).commitNow();
		// Compared with the count taken before the detach.
		assertEquals("paging away and back adds no second header", headers, list.getHeaderViewsCount());
	}

	@Test
	public void incompleteOrDuplicateCircleIsRefused() throws Exception {
		Accounts.call(server, "createcircle", "userid", "900001", "title", "读书会", "cotent", "已有的圈子", "city", "北京市");
		signIn("13700000503", APPLICANT);
		CreateGroupActivity create = start(CreateGroupActivity.class, new Intent());
		((EditText) create.findViewById(R.id.gNameEdit)).setText("读书会");
		create.findViewById(R.id.saveBtn).performClick();
		assertEquals("圈子名称、城市、简介请填写完整！", latestToast());

		fill(create, "读书会", "每周共读一本书");
		create.findViewById(R.id.saveBtn).performClick();
		// The name matches the circle arranged above, so the server refuses it as a duplicate.
		assertTrue(await(5000, () -> latestToast().equals("圈子名称重复，创建失败！")));
		// A refused create leaves the form open.
		assertTrue(!create.isFinishing());
	}

	/** Types the name and description and picks the second province (上海市) on the wheel. */
	private static void fill(CreateGroupActivity create, String name, String about) {
		((EditText) create.findViewById(R.id.gNameEdit)).setText(name);
		((EditText) create.findViewById(R.id.descriptionEdit)).setText(about);
		// The province picker opens as a dialog, read as the latest dialog.
		create.findViewById(R.id.provinceTxt).performClick();
		View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((WheelView) sheet.findViewById(R.id.day)).setCurrentItem(1);
		sheet.findViewById(R.id.btnSubmit).performClick();
	}

	private static ListView members(GroupmemberListActivity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.memberList)).getRefreshableView();
	}

	/**
	 * Counts data rows only: 3 entries with one header and one footer view give 1.
	 */
	private static int rows(ListView lv) {
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/**
	 * Only rows currently laid out are searched, and clicking the row's checkbox selects the
	 * contact.
	 */
	private static void check(ListView lv, String name) {
		for (int i = 0; i < lv.getChildCount(); i++)
			if (visibleText(lv.getChildAt(i)).contains(name)) {
				box((ViewGroup) lv.getChildAt(i)).performClick();
				return;
			}
		fail("no contact " + name);
	}

	/**
	 * Depth-first search for the first CheckBox below g; returns null when there is none.
	 */
	private static CheckBox box(ViewGroup g) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			if (v instanceof CheckBox) return (CheckBox) v;
			if (v instanceof ViewGroup && box((ViewGroup) v) != null) return box((ViewGroup) v);
		}
		return null;
	}
}
