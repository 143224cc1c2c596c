/*
 * centreBanner signs in, picks the applicant identity, opens the main screen's centre tab and
 * checks that the advert area is visible. It then returns the banner pager. The first banner must
 * load a page whose URL is checked. Page 1 has no link, so tapping it gives a refusal toast.
 */
package com.ixneza.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ixneza.app.R;
import com.ixneza.ui.ScreenStackTest;
import com.ixneza.ui.register.IdentityEntryActivity;
import com.jude.rollviewpager.RollPagerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A banner of the applicant centre opens its web page; a banner without a link is refused. */
public class AdvertTest extends ScreenStackTest {

	private static RollPagerView centreBanner(String phone) {
		logIn(phone);
		// The applicant identity is chosen first, so the centre opened next is the applicant's one
		// with its adverts.
		open(IdentityEntryActivity.class, new Intent()).findViewById(R.id.layout_indentity_apply).performClick();
		NewMainActivity main = open(NewMainActivity.class, new Intent());
		settle(1500);
		main.findViewById(R.id.setting_ly).performClick();
		settle(1000);
		View ads = main.findViewById(R.id.centerAdLayout);
		assertEquals(View.VISIBLE, ads.getVisibility());
		return ads.findViewById(R.id.rollPagerView);
	}

	@Test
	public void bannerOpensItsPage() throws Exception {
		tap(centreBanner("13800000151"));
		WebActivity web = (WebActivity) go(nextScreen());
		String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.contains("/static/advert_1.html"));
	}

	@Test
	public void bannerWithoutLinkIsRefused() {
		RollPagerView banner = centreBanner("13800000152");
		// The pager is moved to page 1, the banner without a link.
		banner.getViewPager().setCurrentItem(1);
		// Toasts are reset so that only the tap's toast is checked.
		ShadowToast.reset();
		tap(banner);
		assertEquals("网址有误", ShadowToast.getTextOfLatestToast());
	}
}
