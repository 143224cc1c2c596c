/*
 * Confirmation screen for a login by scanned QR code: it takes the sctoken and cstr extras and
 * waits for the user. When the confirm button is tapped it shows a dialog and sends both extras to
 * HttpImpl.scloginconfirm. The outcome arrives later through onEventMainThread as a
 * ScloginConfirmResponse or a FailedEvent of the handled type; either one hides the dialog, shows
 * a message and closes the screen. Missing or empty extras close it at once.
 */
package com.ixneza.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.ScloginConfirmResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.T;

/*
 * 扫码二维码登录
 */
public class LoginCodeScanActivity extends BaseActivity implements View.OnClickListener {
    private String        sctoken;
    private String        cstr;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_login_code_scan);
        initView();
        // initData may call finish, but the views are already set up and onCreate still returns
        // normally.
        initData();
    }

    private void initView() {
        findViewById(R.id.goBackImageView).setOnClickListener(this);
        ((TextView) findViewById(com.gugalor.citylist.R.id.title)).setText("扫码登录");
        findViewById(R.id.scanConfirmLoginBtn).setOnClickListener(this);
        findViewById(R.id.scanConfirmCancelTxt).setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sctoken = bundle.getString("sctoken");
            cstr = bundle.getString("cstr");
        }
        // Both values are required by the confirm request; an absent bundle leaves them null,
        // which isEmpty treats like an empty string.
        if (TextUtils.isEmpty(sctoken) || TextUtils.isEmpty(cstr)) {
            T.showShort("数据有误");
            finish();
        }
    }

    @Override
    public void onEventMainThread(Object eventType) {
        super.onEventMainThread(eventType);
        if (eventType instanceof ScloginConfirmResponse) {
            hideProgressDialog();
            ScloginConfirmResponse result = (ScloginConfirmResponse) eventType;
            // Codes 0, -1 and -2 each get their own message; any other code closes the screen
            // without one.
            switch (result.getCode()) {
                case 0:
                    T.showShort("登录成功");
                    break;
                case -1:
                    T.showShort("登录失败");
                    break;
                case -2:
                    T.showShort("二维码已过期");
                    break;
                default:
                    break;
            }
            finish();
        }
        if (eventType instanceof FailedEvent) {
            int type = ((FailedEvent) eventType).getType();
            // Only the failure type below is handled here; other FailedEvent types are ignored by
            // this screen.
            switch (type) {
                // 扫码登录确认请求失败
                case 158:
                    hideProgressDialog();
                    T.showShort("登录失败！");
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBackImageView:
                finish();
                break;
            case R.id.scanConfirmLoginBtn:
                createDialog();
                HttpImpl.getInstance(this).scloginconfirm(sctoken, cstr, true);
                break;
            case R.id.scanConfirmCancelTxt:
                finish();
                break;
            default:
                break;
        }
    }

}
