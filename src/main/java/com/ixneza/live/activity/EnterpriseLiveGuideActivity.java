/*
 * Explains how to start a live broadcast and sends the user on to the broadcasting screen.
 * initData shows the instruction panel, sets the title, hides the top-right area and wires the
 * back and "how to live" buttons. onClick gates the broadcasting screen on login. Logged-in users
 * go to LivePreachActivity and this guide closes. Everyone else gets BaseActivity's login dialog.
 */
package com.ixneza.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.new_activity.LivePreachActivity;

public class EnterpriseLiveGuideActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private View firstInstructionLayout;
    private View noPermissionLiveLayout;

    private String roomid;
    private String userid;
    private String streamInfo;
    private String companyId;
    private String videoimg,recordId,streamId;

    private Button howToLiveBtn;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_enterpriselive_guide);

        initData();
    }

    private void initData() {
        mContext = this;
        firstInstructionLayout = findViewById(R.id.firstInstructionLayout);
        // The instruction panel is forced visible. noPermissionLiveLayout is looked up, but its
        // visibility is left as the layout defines it.
        firstInstructionLayout.setVisibility(View.VISIBLE);
        noPermissionLiveLayout = findViewById(R.id.noPermissionLiveLayout);
        findViewById(R.id.backButton).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("如何开启直播");
        findViewById(R.id.toprightLy).setVisibility(View.GONE);

        howToLiveBtn = (Button) findViewById(R.id.howToLiveBtn);
        howToLiveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;

            case R.id.howToLiveBtn:
                // The login state is checked at click time, not in onCreate, so logging in through
                // the dialog lets the next tap succeed without reopening the guide.
                if (XtManager.getInstance().isLogin()){
                    startActivity(new Intent(EnterpriseLiveGuideActivity.this, LivePreachActivity.class));
                    // Finishing removes the guide from the back stack, so leaving the broadcasting
                    // screen does not return here.
                    finish();
                }else {
                    showLoginDlg(this);
                }
                break;

        }
    }
}
