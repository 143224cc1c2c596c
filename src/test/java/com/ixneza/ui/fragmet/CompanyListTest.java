/*
 * Robolectric tests of the company tab for a signed-in applicant. companyTab is the shared
 * start-up: it opens the main screen, switches to the company tab and waits. The first test finds
 * the enterprise list inside the tab's child fragments, waits for the seeded company and checks
 * that a click opens its page. The second test checks which request code the search button sends
 * from each sub-tab, and that the button is hidden on the second one.
 */
package com.ixneza.ui.fragmet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.ixneza.app.R;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.common.SessionTest;
import com.ixneza.ui.enterprise.CompanyDetailActivity;
import com.ixneza.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The company tab lists the companies that recruit and opens a company's page. */
@Config(qualifiers = "h4000dp")
public class CompanyListTest extends SessionTest {

	/**
	 * Signs in as an applicant, then clicks company_ly on a new main screen. The settle of 1500
	 * lets the tab's fragments attach and their first load start before callers look for views.
	 */
	private static NewMainActivity companyTab() throws Exception {
		applicant();
		NewMainActivity main = start(NewMainActivity.class, new Intent());
		main.findViewById(R.id.company_ly).performClick();
		settle(1500);
		return main;
	}

	@Test
	public void applicantBrowsesCompaniesAndOpensOne() throws Exception {
		NewMainActivity main = companyTab();
		Fragment enterprises = null;
		// Keeps the last EnterpriseFragment among the tab's children. If there is none,
		// enterprises stays null and the next line throws a NullPointerException.
		for (Fragment f : main.mCurrent.getChildFragmentManager().getFragments())
			if (f instanceof EnterpriseFragment) enterprises = f;
		ListView lv = ((PullToRefreshListView) enterprises.getView().findViewById(R.id.mainListview)).getRefreshableView();
		assertTrue(visibleText(lv), await(5000, () -> visibleText(lv).contains("星云科技有限公司")));
		assertTrue(visibleText(lv).contains("产品经理,Java开发工程师等2个职位招聘中"));

		clickRow(lv, "星云科技有限公司");
		Intent page = nextStarted(main);
		assertEquals(CompanyDetailActivity.class.getName(), page.getComponent().getClassName());
		// The company page is keyed by the recruiting HR account's id, passed as the "aid" extra.
		assertEquals(HR_ID, page.getStringExtra("aid"));
	}

	@Test
	public void searchFollowsThePage() throws Exception {
		NewMainActivity main = companyTab();
		View tab = main.mCurrent.getView(), search = tab.findViewById(R.id.rightButton);
		search.performClick();
		// From the first sub-tab the search screen is started with code 63. From the third sub-tab
		// it is started with 6, so the code follows the sub-tab that is selected.
		assertEquals(63, nextStarted(main).getIntExtra("code", 0));

		tab.findViewById(R.id.tv_second_title).performClick();
		// The second sub-tab has no search, so the same button view is hidden there.
		assertEquals(View.GONE, search.getVisibility());

		tab.findViewById(R.id.tv_three_title).performClick();
		search.performClick();
		assertEquals(6, nextStarted(main).getIntExtra("code", 0));
	}
}
