package com.ixneza.ui.applicant;

import android.app.Activity;

import com.ixneza.app.R;

/** D3: work, education and project entries are added and edited in their lists and handed back to the resume. */
public class HistoryTest extends ApplicantTest {

	/** Fills the education editor (entered four years ago, still there) and saves it. */
	static void fillSchool(Activity a, String school, String profession) {
		pick(a, R.id.startTime, 4);
		pick(a, R.id.endTime, 0);
		pick(a, R.id.education, 2);
		type(a, R.id.schoolTxt, school);
		type(a, R.id.professionTxt, profession);
		a.findViewById(R.id.title_bar_right).performClick();
	}
}
