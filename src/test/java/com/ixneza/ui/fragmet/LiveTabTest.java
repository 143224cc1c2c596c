/*
 * A Robolectric test of an HR user's live tab. Its first sub-tab lists live posts and shows the
 * add button. The second sub-tab is found among the tab's child fragments as the
 * LivePrevueFragment. It hides the add button, lists the seeded upcoming live with its year
 * instead of the placeholder text, and its booking icon answers with a toast.
 */
package com.ixneza.ui.fragmet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.ixneza.app.R;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.common.SessionTest;
import com.ixneza.ui.enterprise.livepreach.LivePrevueFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The enterprise's live tab shows the live posts and the upcoming lives. */
@Config(qualifiers = "h2000dp")
public class LiveTabTest extends SessionTest {

	@Test
	public void hrSeesPostsAndUpcomingLives() throws Exception {
		NewMainActivity main = hr();
		// The HR session opens on the live posts, where the seeded community post by "王经理" is
		// listed.
		ListView posts = communityPage(main);
		assertTrue(visibleText(posts).contains("王经理"));
		View tab = main.mCurrent.getView(), add = tab.findViewById(R.id.rightButton);
		assertEquals(View.VISIBLE, add.getVisibility());

		tab.findViewById(R.id.tv_second_title).performClick();
		assertEquals("no publishing from the upcoming page", View.GONE, add.getVisibility());
		ListView upcoming = null;
		// Keeps the list of the last LivePrevueFragment child. If none is attached, upcoming stays
		// null.
		for (Fragment f : main.mCurrent.getChildFragmentManager().getFragments())
			if (f instanceof LivePrevueFragment) upcoming = list(f.getView());
		// Copied into a final local because the lambdas below can't use the reassigned upcoming.
		ListView lv = upcoming;
		assertTrue(visibleText(lv), await(5000, () -> visibleText(lv).contains("校园招聘宣讲：如何准备视频面试")));
		assertTrue(visibleText(lv).contains("2030"));
		assertTrue(!visibleText(lv).contains("企业正在赶来，请持续关注"));

		// row finds the list row whose text contains the given part of the title; its booking icon
		// answers with a toast instead of opening a screen.
		row(lv, "校园招聘宣讲").findViewById(R.id.preachOrderImg).performClick();
		assertEquals("进行预约", ShadowToast.getTextOfLatestToast());
	}
}
