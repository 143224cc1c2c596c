/*
 * Robolectric tests of the work tab opened as a guest: the guest clicks btn_right on the login
 * screen and the started main screen is followed. With the seeded server the tab lists the open
 * jobs and their company, and a click opens the job's details by id. With the base URL pointed at
 * a closed local port, the tab shows the list's load-error string and no jobs.
 */
package com.ixneza.ui.fragmet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ixneza.app.R;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.common.SessionTest;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.webutil.WebServiceUrl;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

/** The work tab lists the open jobs and opens a job's details. */
@Config(qualifiers = "h2000dp")
public class JobListTest extends SessionTest {

	@Test
	public void guestBrowsesJobsAndOpensOne() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.btn_right).performClick();
		// follow brings up the activity named by the intent the login screen started, here the
		// main screen without a signed-in user.
		NewMainActivity main = (NewMainActivity) follow(nextStarted(login));
		View page = main.mCurrent.getView();
		assertTrue(await(5000, () -> visibleText(page).contains("产品经理")));
		assertTrue(visibleText(page).contains("Java开发工程师"));
		assertTrue(visibleText(page).contains("星云科技有限公司"));

		clickRow(list(page), "Java开发工程师");
		Intent details = nextStarted(main);
		assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The details screen is keyed by the job's id in the "jobinfoid" extra.
		assertEquals("900201", details.getStringExtra("jobinfoid"));
	}

	@Test
	public void unreachableServerShowsLoadError() throws Exception {
		// Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
		// so requests to it are refused quickly.
		int dead;
		try (ServerSocket s = new ServerSocket(0)) {
			dead = s.getLocalPort();
		}
		// The base URL must be changed before the login screen starts, so the tab's first request
		// already goes to the closed port.
		WebServiceUrl.setBaseUrl("127.0.0.1", String.valueOf(dead));
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.btn_right).performClick();
		NewMainActivity main = (NewMainActivity) follow(nextStarted(login));
		View page = main.mCurrent.getView();
		String error = main.getString(R.string.list_load_error);
		assertTrue(await(5000, () -> visibleText(page).contains(error)));
		assertTrue(!visibleText(page).contains("产品经理"));
	}
}
