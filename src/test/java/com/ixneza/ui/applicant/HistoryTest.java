/*
 * Tests the work, project and education editors reached from EditResumeActivity. Each editor is a
 * child screen whose result is handed back with returnResult. fillSchool and fillWork set fixed
 * picker indexes and texts and press save; EditResumeTest reuses fillSchool. The tests add and
 * edit a work entry and check it in both the list and the resume, then add a project. They also
 * run the work editor's date, name and department checks in order, and delete an entry through its
 * confirmation dialog.
 */
package com.ixneza.ui.applicant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Work, education and project entries are added and edited in their lists and handed back to the resume. */
public class HistoryTest extends ApplicantTest {

	/** Fills the education editor (entered four years ago, still there) and saves it. */
	static void fillSchool(Activity a, String school, String profession) {
		// fillWork uses the same start 4 and end 0. With these the work editor saves, while start
		// 1 and end 5 trip its order check below.
		pick(a, R.id.startTime, 4);
		pick(a, R.id.endTime, 0);
		pick(a, R.id.education, 2);
		type(a, R.id.schoolTxt, school);
		type(a, R.id.professionTxt, profession);
		a.findViewById(R.id.title_bar_right).performClick();
	}

	static void fillWork(Activity a, String company, String position, String department) {
		pick(a, R.id.startTime, 4);
		pick(a, R.id.endTime, 0);
		pick(a, R.id.companyscale, 1);
		type(a, R.id.companynameEdit, company);
		type(a, R.id.positionEdit, position);
		type(a, R.id.departmentEdit, department);
		a.findViewById(R.id.title_bar_right).performClick();
	}

	static ListView list(Activity a) {
		// The ListView is taken from inside the pull-to-refresh wrapper.
		return ((PullToRefreshSwipListView) a.findViewById(R.id.mJoblistview)).getRefreshableView();
	}

	@Test
	public void workAndProjectEntriesAreAddedEditedAndHandedToTheResume() throws Exception {
		loginApplicant();
		EditResumeActivity edit = EditResumeTest.openResume();

		edit.findViewById(R.id.jobLayout).performClick();
		WorkHistoryListActivity works = (WorkHistoryListActivity) child(edit);
		works.findViewById(R.id.addmoreBtn).performClick();
		// child starts the editor that addmoreBtn requested and pauses the list screen.
		Activity work = child(works);
		fillWork(work, "星云科技", "开发工程师", "研发部");
		returnResult(works, work);
		ListView lv = list(works);
		assertTrue(rows(lv), rows(lv).contains("星云科技"));

		// getView builds a fresh row for entry 0; clicking its edit area asks for the editor.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.editLayout).performClick();
		Activity change = child(works);
		// The editor must open showing the saved company name.
		assertEquals("星云科技", ((TextView) change.findViewById(R.id.companynameEdit)).getText().toString());
		type(change, R.id.companynameEdit, "银河科技");
		change.findViewById(R.id.title_bar_right).performClick();
		returnResult(works, change);
		assertTrue(rows(lv), rows(lv).contains("银河科技") && !rows(lv).contains("星云科技"));
		// Pressing back finishes the list, and its result is passed to the resume.
		works.findViewById(R.id.title_back).performClick();
		returnResult(edit, works);
		String resumeRows = rows(edit.findViewById(R.id.workListView));
		assertTrue(resumeRows, resumeRows.contains("银河科技"));

		edit.findViewById(R.id.projectLayout).performClick();
		Activity project = child(edit);
		pick(project, R.id.startTime, 2);
		pick(project, R.id.endTime, 0);
		type(project, R.id.projectEdit, "招聘平台2期");
		type(project, R.id.dutyEdit, "后台开发");
		project.findViewById(R.id.title_bar_right).performClick();
		returnResult(edit, project);
		assertTrue(rows(edit.findViewById(R.id.projectListView)).contains("招聘平台2期"));
		// After the project result, the resume's next started screen must be
		// ProjectHistoryListActivity, or this cast fails.
		ProjectHistoryListActivity projects = (ProjectHistoryListActivity) child(edit);
		assertTrue(rows(list(projects)).contains("后台开发"));
	}

	@Test
	public void workEditorChecksDatesAndNames() throws Exception {
		loginApplicant();
		EditResumeActivity edit = EditResumeTest.openResume();
		edit.findViewById(R.id.jobLayout).performClick();
		WorkHistoryListActivity works = (WorkHistoryListActivity) child(edit);
		works.findViewById(R.id.addmoreBtn).performClick();
		Activity work = child(works);
		// End index 5 with start index 1 puts leaving before entry, so the first save is refused.
		pick(work, R.id.startTime, 1);
		pick(work, R.id.endTime, 5);
		pick(work, R.id.companyscale, 1);
		type(work, R.id.companynameEdit, "星云科技");
		type(work, R.id.positionEdit, "开发工程师");
		work.findViewById(R.id.title_bar_right).performClick();
		assertEquals("离职时间不得早于入职时间", ShadowToast.getTextOfLatestToast());
		pick(work, R.id.endTime, 0);
		// With the dates fixed, a digit in the company name trips the name check next.
		type(work, R.id.companynameEdit, "星云2");
		work.findViewById(R.id.title_bar_right).performClick();
		assertEquals("公司名称只能包含汉字、字母", ShadowToast.getTextOfLatestToast());
		type(work, R.id.companynameEdit, "星云科技");
		work.findViewById(R.id.title_bar_right).performClick();
		// No department was typed, so the third check refuses the save.
		assertEquals("请先填写部门", ShadowToast.getTextOfLatestToast());
		assertTrue(!work.isFinishing());
	}

	@Test
	public void deletingAnEntryAsksFirstAndLeavesTheResumeWithoutIt() throws Exception {
		loginApplicant();
		EditResumeActivity edit = EditResumeTest.openResume();
		edit.findViewById(R.id.jobLayout).performClick();
		WorkHistoryListActivity works = (WorkHistoryListActivity) child(edit);
		works.findViewById(R.id.addmoreBtn).performClick();
		Activity work = child(works);
		fillWork(work, "星云科技", "开发工程师", "研发部");
		returnResult(works, work);
		ListView lv = list(works);
		// The delete control is taken as the first child of the row's second child, which depends
		// on the row layout.
		ViewGroup row = (ViewGroup) lv.getAdapter().getView(0, null, lv);
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		// Cancel must keep the entry.
		tap("取消");
		assertTrue(rows(lv).contains("星云科技"));
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		tap("确定");
		// An empty text means no data rows remain.
		assertEquals("", rows(lv));
		works.findViewById(R.id.title_back).performClick();
		returnResult(edit, works);
		assertEquals(View.VISIBLE, edit.findViewById(R.id.jobLayout).getVisibility());
		assertEquals("", rows(edit.findViewById(R.id.workListView)));
	}
}
