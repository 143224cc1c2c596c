/*
 * Robolectric tests of the community feed: an applicant's like raises the count by one and
 * survives a reload, a second like is refused, a post with pictures shows them in a grid, and a
 * guest's like only brings up a login popup. Every like check reads the count through likes before
 * and after the click. The assertions therefore compare against that first reading and not against
 * a fixed number seeded on the server.
 */
package com.ixneza.ui.fragmet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.common.SessionTest;
import com.ixneza.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The community page lists the posts and takes a like. */
@Config(qualifiers = "h2000dp")
public class CommunityTest extends SessionTest {
	/**
	 * Reads the like count from the POST row's praiseNumber text. If the text is not a plain
	 * integer, parseInt throws and the test fails there.
	 */
	static int likes(ListView lv) {
		return Integer.parseInt(((TextView) row(lv, POST).findViewById(R.id.praiseNumber)).getText().toString());
	}

	@Test
	public void applicantLikesAPost() throws Exception {
		applicant();
		ListView feed = communityPage();
		assertTrue(visibleText(row(feed, POST)).contains("王经理"));
		int before = likes(feed);
		row(feed, POST).findViewById(R.id.praiseView).performClick();
		// The like is answered asynchronously, so the count is polled until it reaches before + 1
		// instead of being read right after the click.
		assertTrue(await(5000, () -> likes(feed) == before + 1));

		// A second community page is loaded afresh. Its count shows that the server stored the
		// like and that it was not only drawn on the old list.
		ListView again = communityPage();
		assertEquals("the server kept the like", before + 1, likes(again));
		row(again, POST).findViewById(R.id.praiseView).performClick();
		// settle gives the refused second click time to post its toast. The count must still be
		// before + 1, so a repeated like adds nothing.
		settle(500);
		assertEquals("您已点赞，不能重复点赞", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, likes(again));
	}

	@Test
	@Config(qualifiers = "h4000dp") // the picture row and the seed post's row below it both on screen
	public void postWithPicturesIsListed() throws Exception {
		picturePost("星云科技新办公室");
		applicant();
		ListView feed = communityPage();
		assertEquals(2, ((GridView) row(feed, "星云科技新办公室").findViewById(R.id.showgridview)).getAdapter().getCount());
	}

	@Test
	public void guestIsAskedToLogInToLike() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.btn_right).performClick();
		ListView feed = communityPage((NewMainActivity) follow(nextStarted(login)));
		int before = likes(feed);
		row(feed, POST).findViewById(R.id.praiseView).performClick();
		// The guest has no session, so the click must not change the count; it should instead
		// raise a popup, read back from the application's shadow.
		settle(1000);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue("the login popup shows", popup != null && popup.isShowing());
		assertEquals(before, likes(feed));
	}
}
