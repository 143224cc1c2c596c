/*
 * Runs searches from the search-history screen, whose code extra selects the kind of search. The
 * search button starts a result screen, and its pull-to-refresh list is read through the ListView
 * inside it. The h2000dp qualifier gives a 2000dp-tall screen, so the ListView lays out more
 * result rows at once.
 */
package com.ixneza.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixneza.app.R;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.common.SessionTest;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Searching jobs, people, companies and job fairs from the search screen. */
@Config(qualifiers = "h2000dp")
public class SearchTest extends SessionTest {

	/**
	 * Starts the history screen with code, types the keyword and presses search. It follows the
	 * result screen that this starts and gives it 1500 ms before returning it.
	 */
	private static Activity search(int code, String keyword) throws Exception {
		SearchHistoryActivity history = start(SearchHistoryActivity.class, new Intent().putExtra("code", code));
		((EditText) history.findViewById(R.id.searchEdit)).setText(keyword);
		history.findViewById(R.id.yesButton).performClick();
		Activity result = follow(nextStarted(history));
		settle(1500);
		return result;
	}

	private static ListView results(Activity a) {
		// The rows live in the ListView inside the pull-to-refresh wrapper, not in the wrapper
		// itself.
		return ((PullToRefreshListView) a.findViewById(R.id.resultListview)).getRefreshableView();
	}

	@Test
	public void applicantSearchesJobsFromWorkTab() throws Exception {
		applicant();
		NewMainActivity main = start(NewMainActivity.class, new Intent());
		settle(1000);
		// Here the search is reached from the right button on the main screen's current page,
		// rather than by starting the history screen directly as search() does.
		main.mCurrent.getView().findViewById(R.id.rightBtn).performClick();
		SearchHistoryActivity history = (SearchHistoryActivity) follow(nextStarted(main));
		((EditText) history.findViewById(R.id.searchEdit)).setText("Java");
		history.findViewById(R.id.yesButton).performClick();
		Activity result = follow(nextStarted(history));
		assertTrue(await(5000, () -> visibleText(results(result)).contains("Java开发工程师")));
		assertFalse(visibleText(results(result)).contains("产品经理"));
		// The empty-list text must not appear once matching rows are shown.
		assertFalse(visibleText(results(result)).contains("暂时没有相关内容"));

		clickRow(results(result), "Java开发工程师");
		Intent details = nextStarted(result);
		assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());

		SearchHistoryActivity again = start(SearchHistoryActivity.class, new Intent().putExtra("code", 61));
		// A new history screen with the same code lists the keyword just searched, so history
		// outlives the screen that recorded it.
		assertTrue("the search is kept in the history", visibleText(again.findViewById(R.id.historyListview)).contains("Java"));
	}

	@Test
	public void peopleCompaniesFairsAndEmptyResults() throws Exception {
		View people = results(search(62, "Java"));
		assertTrue(visibleText(people).contains("李同学"));

		View companies = results(search(63, "星云"));
		assertTrue(visibleText(companies).contains("星云科技有限公司"));

		View fairs = results(search(6, "北京理工"));
		assertTrue(visibleText(fairs).contains("春季校园招聘会"));
		// Only the fair matching the keyword is listed; the other fair is filtered out.
		assertFalse(visibleText(fairs).contains("互联网专场招聘会"));

		Activity none = search(61, "潜水员");
		assertTrue(visibleText(results(none)).contains("暂时没有相关内容"));

		SearchHistoryActivity blank = start(SearchHistoryActivity.class, new Intent().putExtra("code", 61));
		blank.findViewById(R.id.yesButton).performClick();
		// An empty keyword starts no result screen and raises a toast instead.
		assertNull(nextStarted(blank));
		assertEquals("搜索条件不能为空！", ShadowToast.getTextOfLatestToast());
	}
}
