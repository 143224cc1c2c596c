/*
 * Lets a user choose between personal and enterprise registration, passing on the user id it was
 * started with to the chosen registration screen. Each choice records flags in preferences before
 * starting that screen, and this chooser stays on the back stack.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.util.PreferenceUtils;

public class IdentityEntryActivity extends BaseActivity implements View.OnClickListener {

    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_activity_identity);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to an empty string when the key is absent; with no extras at all, userid
            // stays null and is passed on as null.
            userid = bundle.getString("userid", "");
        }
        findViewById(R.id.personalImg).setOnClickListener(this);
        findViewById(R.id.enterpriseImg).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Back simply finishes; no result is set.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        // Set before the switch, so it is written on every click this listener receives, whichever
        // image was tapped.
        PreferenceUtils.setPrefBoolean(IdentityEntryActivity.this, "user_change", true);
        switch (view.getId()) {
            case R.id.enterpriseImg:
                Intent intent1 = new Intent(IdentityEntryActivity.this, RegisterEnterpriseActivity.class);
                // "poor" is stored as false on the enterprise path and as true on the personal
                // path below.
                PreferenceUtils.setPrefBoolean(IdentityEntryActivity.this, "poor", false);
                intent1.putExtra("userid", userid);
                startActivity(intent1);
                break;
            case R.id.personalImg:
                Intent intent = new Intent(IdentityEntryActivity.this, RegisterInfoActivity.class);
                PreferenceUtils.setPrefBoolean(IdentityEntryActivity.this, "poor", true);
                intent.putExtra("userid", userid);
                startActivity(intent);
                break;

        }
    }
}
