/*
 * Lets the user choose a personal or a company path and opens the matching profile screen. It
 * records the choice in two boolean preferences and passes all of its own extras on, plus a user
 * id. That id falls back to the application's current user when the intent has none. The screen
 * closes itself once the chosen screen returns RESULT_OK with data.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.util.PreferenceUtils;

public class IdentityEntranceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code shared by both buttons, so onActivityResult handles either choice the same way.
     */
    private static final int JumptoNextActivity = 0x01;

    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_chose);
        initView();
    }

    private void initView() {
        userid = getIntent().getStringExtra("userid");
        userid = TextUtils.isEmpty(userid) ? XtApplication.getInstance().getUserid() : userid;
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.personalBtn).setOnClickListener(this);
        findViewById(R.id.companyBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personalBtn:
                // The two preferences are always written as opposite values: personal sets
                // usercard false and IsUpdata true, and company sets the reverse.
                PreferenceUtils.setPrefBoolean(IdentityEntranceActivity.this, "usercard", false);
                PreferenceUtils.setPrefBoolean(IdentityEntranceActivity.this, "IsUpdata", true);
                Intent personalIntent = new Intent(IdentityEntranceActivity.this, ResumeSynopsisActivity.class);
                // Copies every incoming extra first, so the userid put next overrides any userid
                // among them.
                personalIntent.putExtras(getIntent());
                personalIntent.putExtra("userid", userid);
                startActivityForResult(personalIntent, JumptoNextActivity);
                break;
            case R.id.companyBtn:
                PreferenceUtils.setPrefBoolean(IdentityEntranceActivity.this, "usercard", true);
                PreferenceUtils.setPrefBoolean(IdentityEntranceActivity.this, "IsUpdata", false);
                Intent companyIntent = new Intent(IdentityEntranceActivity.this, CompanySynopsisActivity.class);
                companyIntent.putExtras(getIntent());
                companyIntent.putExtra("userid", userid);
                startActivityForResult(companyIntent, JumptoNextActivity);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen directly and consumes the key; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return with data closes this screen, so cancelling the next screen
        // brings the user back here to choose again.
        if (data != null && resultCode == RESULT_OK && requestCode == JumptoNextActivity) {
            finish();
        }
    }
}
