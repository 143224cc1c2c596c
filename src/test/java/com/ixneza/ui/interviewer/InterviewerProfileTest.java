/*
 * Tests the interviewer's profile screen and interview-area editor. Fields are set directly,
 * picker results are fed through onActivityResult, and the wheel pickers are closed with
 * confirmPicker. The first test saves a full profile and three areas, then checks DataCacheHelper
 * and freshly started screens for what the server returned. The second submits incomplete forms
 * and reads the toast each missing field produces; the checks run in the screen's own order, so
 * each step fixes one field and exposes the next complaint.
 */
package com.ixneza.ui.interviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.ui.SignedInTest;
import com.ixneza.ui.interview.InterviewerInfoActivity;

import org.junit.Test;

/** The interviewer's profile and interview areas. */
public class InterviewerProfileTest extends SignedInTest {

	@Test
	public void profileAndAreasAreSavedAndShown() throws Exception {
		signIn("13700000301", INTERVIEWER);
		InterviewerInfoActivity info = start(InterviewerInfoActivity.class, new Intent());
		// Request code 104 with a "path" extra delivers the avatar photo; code 29 below delivers
		// the job title.
		info.onActivityResult(104, Activity.RESULT_OK, new Intent().putExtra("path", photoFile("face.jpg")));
		((EditText) info.findViewById(R.id.basicNameEdit)).setText("李明");
		info.onActivityResult(29, Activity.RESULT_OK, new Intent().putExtra("jobcontent", "技术总监"));
		info.findViewById(R.id.workDateText).performClick();
		confirmPicker();
		info.findViewById(R.id.industryFieldText).performClick();
		confirmPicker();
		info.findViewById(R.id.regionsText).performClick();
		confirmPicker();
		info.findViewById(R.id.ly_right).performClick();
		// The latest toast is the failure message, so a refused save shows its reason; the long
		// wait allows for the photo upload.
		assertTrue(latestToast(), await(8000, info::isFinishing));
		assertTrue(await(5000, () -> "技术总监".equals(DataCacheHelper.getInterviewerInfo().getMyjob())));
		// After saving, the photo path is the server's http address rather than the local file.
		assertTrue(DataCacheHelper.getInterviewerInfo().getPhotopath().startsWith("http"));
		assertTrue(DataCacheHelper.isCompleteInterview());
		String shown = visibleText(start(InterviewerInfoActivity.class, new Intent()).getWindow().getDecorView());
		assertTrue(shown, shown.contains("李明") && shown.contains("技术总监") && shown.contains("北京市"));

		EditInterviewAreaActivity edit = start(EditInterviewAreaActivity.class, new Intent());
		row(edit, R.id.layout_expected_position_content).performClick();
		// Request code 39 with jobcontent and jobcontentid delivers the chosen position to the
		// first row's picker.
		edit.onActivityResult(39, Activity.RESULT_OK, new Intent().putExtra("jobcontent", "Java开发工程师").putExtra("jobcontentid", "1001"));
		row(edit, R.id.layout_expected_industry_content).performClick();
		confirmPicker();
		row(edit, R.id.layout_expected_location_content).performClick();
		confirmPicker();
		edit.findViewById(R.id.btn_right_submit).performClick();
		// Position, industry and location together make the three intention entries.
		assertTrue(await(5000, () -> DataCacheHelper.getInterviewerInterntionList() != null
				&& DataCacheHelper.getInterviewerInterntionList().size() == 3));
		InterviewAreaActivity areas = start(InterviewAreaActivity.class, new Intent());
		assertEquals("Java开发工程师", ((TextView) areas.findViewById(R.id.tv_primary_position)).getText().toString());
		// The industry comes from the picker's confirmed default, so it is only checked to be
		// non-empty.
		assertFalse(((TextView) areas.findViewById(R.id.tv_primary_industry)).getText().toString().isEmpty());
		String where = ((TextView) areas.findViewById(R.id.tv_primary_location)).getText().toString();
		assertTrue(where, where.contains("北京"));
	}

	/**
	 * Each expected-area list holds rows; this takes the title of the first row, which opens that
	 * row's picker.
	 */
	private static android.view.View row(Activity a, int list) {
		return ((ViewGroup) a.findViewById(list)).getChildAt(0).findViewById(R.id.layout_title);
	}

	@Test
	public void profileAndAreasCheckWhatIsMissing() throws Exception {
		signIn("13700000302", INTERVIEWER);
		InterviewerInfoActivity info = start(InterviewerInfoActivity.class, new Intent());
		EditText name = info.findViewById(R.id.basicNameEdit);
		name.setText("李明");
		info.findViewById(R.id.ly_right).performClick();
		// The avatar is checked first, even though a valid name is already filled in.
		assertEquals("请上传或选择头像", latestToast());
		info.onActivityResult(104, Activity.RESULT_OK, new Intent().putExtra("path", photoFile("face2.jpg")));
		name.setText("");
		info.findViewById(R.id.ly_right).performClick();
		assertEquals("请填写姓名", latestToast());
		name.setText("li123");
		info.findViewById(R.id.ly_right).performClick();
		assertEquals("请填写正确的姓名", latestToast());
		name.setText("李明");
		info.findViewById(R.id.ly_right).performClick();
		// With the photo and a valid name in place, the remaining complaint is the missing job
		// title.
		assertEquals("请填写职位", latestToast());
		assertFalse(info.isFinishing());

		EditInterviewAreaActivity edit = start(EditInterviewAreaActivity.class, new Intent());
		edit.findViewById(R.id.btn_right_submit).performClick();
		// The area editor demands the primary position first and, once that is set, the primary
		// industry.
		assertEquals("请选择首选期望职位", latestToast());
		row(edit, R.id.layout_expected_position_content).performClick();
		edit.onActivityResult(39, Activity.RESULT_OK, new Intent().putExtra("jobcontent", "产品经理").putExtra("jobcontentid", "2001"));
		edit.findViewById(R.id.btn_right_submit).performClick();
		assertEquals("请选择首选期望行业", latestToast());
	}
}
