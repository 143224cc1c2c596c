/*
 * Covers publishing and managing jobs as the first HR. `newJob` opens the publish form, names the
 * job, and picks a category on two nested screens. The pickers, address screen and description
 * fill in the rest before saving. The manager list is read back through `rows`, and `row` finds a
 * job's position in it for clicks. The tests check a published job, its details and editor,
 * deletion through the swipe menu, and a save retried after its question call failed.
 */
package com.ixneza.ui.enterprise.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.app.R;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.ui.enterprise.SessionTest;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Publish a job (category, pickers, address, description) and manage published jobs. */
public class PositionTest extends SessionTest {

	static String jobs(Activity manager) {
		// All rows of the manager's list as text, one per line, read through the adapter.
		return rows(((PullToRefreshSwipListView) manager.findViewById(R.id.positionListView)).getRefreshableView());
	}

	/** The list row of the job. */
	static int row(Activity manager, String job) {
		// Splits the list text into rows and returns the index of the first one that mentions the
		// job. `get` throws if no row does, which fails the calling test.
		List<String> rows = Arrays.asList(jobs(manager).split("\n"));
		return rows.indexOf(rows.stream().filter(r -> r.contains(job)).findFirst().get());
	}

	/** Opens the publish form from the manager and fills the job's name and category. */
	/** Writes the job description on its own screen and hands it back to the publish form. */
	private void describe(Activity publish) throws Exception {
		// The description screen returns its text as a result, so the form must get it through
		// `returnResult` before saving.
		publish.findViewById(R.id.positionDescribeTxt).performClick();
		Activity describe = open(publish);
		((EditText) describe.findViewById(R.id.positionDescribeEdit)).setText("负责移动端测试。");
		describe.findViewById(R.id.rightBtn).performClick();
		returnResult(publish, describe);
	}

	private Activity newJob(Activity manager) throws Exception {
		// Only the name and category are set here. The caller chooses the pickers, address and
		// description.
		manager.findViewById(R.id.positionAddBtn).performClick();
		Activity publish = open(manager);
		settle(1000);
		((EditText) publish.findViewById(R.id.positionNameEdit)).setText("测试工程师");
		publish.findViewById(R.id.positionCategoryTxt).performClick();
		Activity station = open(publish);
		((ExpandableListView) station.findViewById(R.id.exListView)).performItemClick(null, 1, 0);
		Activity child = open(station);
		((ListView) child.findViewById(R.id.station_listview)).performItemClick(null, 0, 0);
		child.findViewById(R.id.rightBtn).performClick();
		// The child screen reports to the category screen first, and that screen then reports to
		// the form. This order carries the chosen category up both levels.
		returnResult(station, child);
		returnResult(publish, station);
		return publish;
	}

	@Test
	public void hrPublishesJobAndTheManagerListsIt() throws Exception {
		login(HR, 1);
		Activity manager = follow(new Intent(context(), PositionManagerActivity.class));
		settle(1000);
		Activity publish = newJob(manager);

		publish.findViewById(R.id.positionNatureTxt).performClick();
		pick("兼职");
		publish.findViewById(R.id.positionSalaryTxt).performClick();
		// Null keeps the wheel's current value, so salary and, below, work years take their
		// defaults.
		pick(null);
		publish.findViewById(R.id.positionEducationTxt).performClick();
		pick("本科");
		publish.findViewById(R.id.positionWorkagesTxt).performClick();
		pick(null);

		publish.findViewById(R.id.positionAddressTxt).performClick();
		Activity address = open(publish);
		settle(1000);
		address.findViewById(R.id.positionAddAddressBtn).performClick();
		ListView addresses = address.findViewById(R.id.postAddressListView);
		// Adding an address appends an editable row at the end, which is built through the
		// adapter. The city is picked and the street typed on that row before saving it.
		View row = addresses.getAdapter().getView(addresses.getCount() - 1, null, addresses);
		row.findViewById(R.id.positionCityTxt).performClick();
		pick(null);
		((EditText) row.findViewById(R.id.positionAddressEdit)).setText("望京街10号");
		row.findViewById(R.id.positionAddressSaveTxt).performClick();
		settle(1500);
		// Choosing the first address row ends the address screen with that address as its result.
		addresses.performItemClick(null, 0, 0);
		returnResult(publish, address);

		describe(publish);

		publish.findViewById(R.id.rightBtn).performClick();
		settle(1500);
		assertEquals("发布职位信息成功!", ShadowToast.getTextOfLatestToast());
		returnResult(manager, publish);
		settle(1500);
		assertTrue(jobs(manager), jobs(manager).contains("测试工程师"));

		// The job published on the app's own screen opens (no gender asked, so 不限), and its editor comes filled
		// (the nature picked, 兼职) and saves.
		((PullToRefreshSwipListView) manager.findViewById(R.id.positionListView)).getRefreshableView()
				.performItemClick(null, row(manager, "测试工程师"), 0);
		Activity details = open(manager);
		settle(1500);
		assertEquals("不限", ((TextView) details.findViewById(R.id.genderTV)).getText().toString());
		details.findViewById(R.id.editjobText).performClick();
		Activity edit = open(details);
		// The editor must come filled from the stored job, with the part-time nature picked
		// earlier.
		assertEquals("兼职", ((TextView) edit.findViewById(R.id.positionNatureTxt)).getText().toString());
		edit.findViewById(R.id.rightBtn).performClick();
		settle(1500);
		assertEquals("职位信息修改成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hrOpensAndDeletesAPublishedJob() throws Exception {
		login(HR, 1);
		// Creates a job directly through the HTTP layer instead of the form. The list row is then
		// found by its `jobcontent` text.
		HashMap<String, Object> job = new HashMap<>();
		job.put("type", 0);
		job.put("userid", uid());
		job.put("jobcontent", "临时岗位");
		job.put("jobname", "测试");
		job.put("salary", 1);
		job.put("rworkage", 1);
		job.put("jobtype", 0);
		HttpImpl.getInstance(context()).updateJob(job, true);
		settle(1000);

		Activity manager = follow(new Intent(context(), PositionManagerActivity.class));
		settle(1500);
		SwipeMenuListView list = ((PullToRefreshSwipListView) manager.findViewById(R.id.positionListView)).getRefreshableView();
		int row = row(manager, "临时岗位");
		list.performItemClick(null, row, 0);
		Intent details = nextStarted(manager);
		assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The details intent carries the row's text as its `jobname` extra.
		assertEquals("临时岗位", details.getStringExtra("jobname"));

		// The swipe menu is built as the last child of the row view. Its first item is clicked, as
		// a swipe and tap would do, and the confirmation dialog is then accepted.
		ViewGroup swiped = (ViewGroup) list.getAdapter().getView(row, null, list);
		((ViewGroup) swiped.getChildAt(swiped.getChildCount() - 1)).getChildAt(0).performClick();
		clickDialog("确定");
		settle(1500);
		assertEquals("职位删除成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(jobs(manager).contains("临时岗位"));
		// The seeded job must stay, so the delete removed only the chosen row.
		assertTrue(jobs(manager).contains("Java开发工程师"));
	}

	@Test
	public void publishSavedAgainAfterTheQuestionsFailedKeepsOneJob() throws Exception {
		login(HR, 1);
		// Gives the HR a stored address before the form opens. This test never visits the address
		// screen.
		HttpImpl.getInstance(context()).addpostnewaddress(uid(), "北京市朝阳区", "望京街10号", COMPANY, 1, true);
		settle(1000);
		Activity manager = follow(new Intent(context(), PositionManagerActivity.class));
		settle(1000);
		Activity publish = newJob(manager);
		for (int picker : new int[] {R.id.positionSalaryTxt, R.id.positionEducationTxt, R.id.positionWorkagesTxt}) {
			publish.findViewById(picker).performClick();
			pick(null);
		}
		describe(publish);
		// Checking this box makes the save send a question call after the job call.
		publish.findViewById(R.id.isPublicBox).performClick();

		// The job call (HttpUrl) is answered; the question call that follows it (helperURL) finds no server.
		String helper = WebServiceUrl.helperURL;
		publish.findViewById(R.id.rightBtn).performClick();
		// The click queues the calls, and they run during the settle below. Only the question call
		// uses `helperURL`, so pointing it at an address with no server fails that call alone. The
		// value is restored right after, so the retry and later tests reach the server.
		WebServiceUrl.helperURL = "http://127.0.0.1:1/";
		settle(1500);
		WebServiceUrl.helperURL = helper;
		assertEquals("问题设置失败", ShadowToast.getTextOfLatestToast());

		publish.findViewById(R.id.rightBtn).performClick();
		settle(1500);
		returnResult(manager, publish);
		settle(1500);
		// Exactly one matching row means the second save did not publish the job a second time.
		assertEquals(jobs(manager), 1, Arrays.stream(jobs(manager).split("\n")).filter(r -> r.contains("测试工程师")).count());
	}
}
