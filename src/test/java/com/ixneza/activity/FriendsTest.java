/*
 * Checks how the friends screen splits the installed address book: contacts whose numbers belong
 * to app users go to the friends page, and the rest go to the invite page. PhoneBook.install
 * replaces the contacts provider before each screen is opened. The page helper finds each page's
 * view among the activity's fragments by class. Other tests cover an empty book, a backend that no
 * longer answers, and recreating the activity.
 */
package com.ixneza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.ixneza.app.R;
import com.ixneza.fragmet.MyfriendFragment;
import com.ixneza.fragmet.RecofriendFragment;
import com.ixneza.ui.SignedInTest;
import com.ixneza.webutil.WebServiceUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

/** The phone's contacts split into friends who use the app and people to invite by SMS. */
@Config(qualifiers = "h2000dp")
public class FriendsTest extends SignedInTest {

	@Test
	public void contactsBecomeFriendsAndInvitations() throws Exception {
		signIn("13700000601", APPLICANT);
		// The second number is written with dashes, and the SMS intent below expects the digits
		// alone.
		PhoneBook.install(new String[]{"赵同学", "13900000002"}, new String[]{"老同事", "138-0000-0009"});
		AllPeopleActivity people = (AllPeopleActivity) follow(new Intent(context(), AllPeopleActivity.class));
		View friends = page(people, MyfriendFragment.class), others = page(people, RecofriendFragment.class);
		assertTrue(await(5000, () -> visibleText(friends).contains("赵同学")));
		assertTrue(!visibleText(friends).contains("老同事"));
		assertTrue(visibleText(others).contains("老同事") && !visibleText(others).contains("赵同学"));

		ListView list = friends.findViewById(R.id.country_lvcountry);
		// The only friend is row 0, and clicking it opens a chat with that friend's user id.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent chat = nextStarted(people);
		assertEquals(com.hx.im.ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("900002", chat.getStringExtra("userId"));

		others.findViewById(R.id.invitation).performClick();
		Intent sms = nextStarted(people);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000009", sms.getDataString());
	}

	@Test
	public void emptyAddressBookOrNoServer() throws Exception {
		signIn("13700000602", APPLICANT);
		PhoneBook.install();
		AllPeopleActivity people = (AllPeopleActivity) follow(new Intent(context(), AllPeopleActivity.class));
		View friends = page(people, MyfriendFragment.class), others = page(people, RecofriendFragment.class);
		settle(300);
		assertTrue(visibleText(friends).contains("暂无好友"));
		// With no contacts, the invite list has no rows, and the friends page shows its
		// empty-state text.
		assertEquals(0, ((ListView) others.findViewById(R.id.contractlist)).getCount());

		// Binding port 0 gets a free port from the OS; once the socket is closed nothing listens
		// there, so connections to it fail.
		int dead;
		try (ServerSocket s = new ServerSocket(0)) {
			dead = s.getLocalPort();
		}
		// From here on, the app's base URL points at the closed port.
		WebServiceUrl.setBaseUrl("127.0.0.1", String.valueOf(dead));
		PhoneBook.install(new String[]{"赵同学", "13900000002"});
		AllPeopleActivity offline = (AllPeopleActivity) follow(new Intent(context(), AllPeopleActivity.class));
		View none = page(offline, MyfriendFragment.class);
		// The longer wait leaves room for the connection to fail before the error text shows.
		assertTrue(await(8000, () -> visibleText(none).contains("获取好友失败!")));
	}

	@Test
	public void friendsShowAfterRecreate() throws Exception {
		signIn("13700000603", APPLICANT);
		PhoneBook.install(new String[]{"赵同学", "13900000002"});
		// Built with Robolectric directly instead of follow, so the controller is kept for
		// recreate.
		ActivityController<AllPeopleActivity> screen = Robolectric.buildActivity(AllPeopleActivity.class, new Intent(context(), AllPeopleActivity.class)).setup().visible();
		// Lets the first instance load before it is recreated.
		settle(1000);
		// recreate() tears the activity down and builds a new instance with its saved state, and
		// the friends must appear on the new instance's page.
		AllPeopleActivity people = screen.recreate().get();
		assertTrue(await(5000, () -> visibleText(page(people, MyfriendFragment.class)).contains("赵同学")));
	}

	/**
	 * Fragments are matched by class in the support fragment manager, and the first match wins. A
	 * missing page fails the test with an AssertionError.
	 */
	private static View page(AllPeopleActivity a, Class<? extends Fragment> type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
		throw new AssertionError("no page " + type.getSimpleName());
	}
}
