/*
 * Hosts an InterviewMessageFragment inside the chat layout. The intent extras, which may be null,
 * are passed unchanged to the fragment as its arguments, and the isActivity flag is read from
 * them, defaulting to false.
 */
package com.ixneza.ui.interview;

import android.os.Bundle;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.interviewer.InterviewMessageFragment;

public class InterviewerListActivity extends BaseActivity {

    public InterviewerListActivity activityInstance = null;

    private InterviewMessageFragment interviewMessageFragment;
    private boolean isActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        activityInstance = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isActivity = bundle.getBoolean("isActivity", false);
        }

        interviewMessageFragment = new InterviewMessageFragment();
        interviewMessageFragment.setArguments(bundle);
        // Adds the fragment to R.id.container each time onCreate runs.
        getSupportFragmentManager().beginTransaction().add(R.id.container, interviewMessageFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }

}
