/*
 * Follows the avatar on the seed post in the feed to the author's card, then checks what the card
 * shows and where it leads. The card opens the company page with the author's id as aid, or a chat
 * whose toinfo extra is JSON holding the peer's name and sex. Tapping the avatar on one's own post
 * shows a message and opens nothing.
 */
package com.ixneza.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.hyphenate.ui.ChatActivity;
import com.ixneza.app.R;
import com.ixneza.ui.enterprise.CompanyDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Tapping a post's author opens the author's card, and from it the company page. */
@Config(qualifiers = "h2000dp")
public class UserCardTest extends SessionTest {

	@Test
	public void applicantOpensAuthorsCardAndCompany() throws Exception {
		follow(smsLogin(APPLICANT_PHONE));
		ListView feed = communityPage();
		row(feed, POST).findViewById(R.id.titleroundImage).performClick();
		// The feed's own activity is the one that started the card, so its intent queue is read
		// through the list's context.
		Intent open = nextStarted((Activity) feed.getContext());
		assertEquals(HR_ID, open.getStringExtra("id"));
		Activity card = follow(open);
		// The card's fields fill in only once its request answers, so the whole window's text is
		// polled; on failure the message shows what was on screen.
		assertTrue(visibleText(card.getWindow().getDecorView()), await(5000, () -> {
			String shown = visibleText(card.getWindow().getDecorView());
			return shown.contains("人事经理") && shown.contains("星云科技有限公司") && shown.contains("hr@company.example");
		}));

		card.findViewById(R.id.cardEntryTxt).performClick();
		Intent company = nextStarted(card);
		assertEquals(CompanyDetailActivity.class.getName(), company.getComponent().getClassName());
		assertEquals(HR_ID, company.getStringExtra("aid"));
	}

	@Test
	public void chatFromCardPassesPeerNameAndSexAsJson() throws Exception {
		follow(smsLogin(APPLICANT_PHONE));
		ListView feed = communityPage();
		row(feed, POST).findViewById(R.id.titleroundImage).performClick();
		Activity card = follow(nextStarted((Activity) feed.getContext()));
		assertTrue(await(5000, () -> visibleText(card.getWindow().getDecorView()).contains("王经理")));

		card.findViewById(R.id.cardChatTxt).performClick();
		Intent chat = nextStarted(card);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(HR_ID, chat.getStringExtra("userId"));
		// The peer details arrive as a JSON string in one extra, so they are parsed before each
		// field is compared.
		JSONObject peer = new JSONObject(chat.getStringExtra("toinfo"));
		assertEquals("王经理", peer.getString("name"));
		assertEquals(1, peer.getInt("sex"));
	}

	@Test
	public void ownPostOpensNoCard() throws Exception {
		NewMainActivity main = hr();
		ListView feed = communityPage(main);
		row(feed, POST).findViewById(R.id.titleroundImage).performClick();
		assertEquals("不能跟自己聊天", ShadowToast.getTextOfLatestToast());
		// No screen starts: the tap on one's own avatar stops at the message.
		assertNull(nextStarted(main));
	}
}
