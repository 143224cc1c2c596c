/*
 * Confirms a scan-to-login request. The screen receives sctoken and cstr as intent extras, and the
 * confirm button sends both to the server through scloginconfirm. The reply, or a failure event of
 * the one handled type, closes the dialog, shows a toast and closes the screen. Back and cancel
 * close the screen without sending anything.
 */
package com.ixneza.new_activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.ScloginConfirmResponse;
import com.ixneza.util.T;

public class LoginCodeScanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both values come from the launching intent and must be non-empty, or initData closes the
     * screen.
     */
    private String sctoken, cstr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code_scan);
        initView();
        initData();
    }

    private void initView(){
        findViewById(R.id.backButton).setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText("扫码登录");

        findViewById(R.id.scanConfirmLoginBtn).setOnClickListener(this);
        findViewById(R.id.scanConfirmCancelTxt).setOnClickListener(this);
    }

    private void initData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            sctoken = bundle.getString("sctoken");
            cstr = bundle.getString("cstr");
        }

        // A missing bundle or missing extras leave these null, which TextUtils.isEmpty treats as
        // empty, so the screen shows a data-error toast and finishes.
        if(TextUtils.isEmpty(sctoken) || TextUtils.isEmpty(cstr)){
            T.showShort("数据有误");
            finish();
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);

        if(event instanceof ScloginConfirmResponse){
            hideProgressDialog();
            ScloginConfirmResponse response = (ScloginConfirmResponse)event;
            // Code -2 reports an expired QR code, -1 a failed login and 0 a success; any other
            // code shows no toast, but the screen still finishes below.
            switch (response.getCode()){
                case -2:
                    T.showShort("二维码已过期");
                    break;

                case -1:
                    T.showShort("登录失败");
                    break;

                case 0:
                    T.showShort("登录成功");
                    break;
            }
            finish();
        }

        if(event instanceof FailedEvent){
            int type = ((FailedEvent)event).getType();
            switch (type){
                case 158:
                    hideProgressDialog();
                    T.showShort("登录失败！");
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backButton:
                finish();
                break;

            case R.id.scanConfirmLoginBtn:
                // The progress dialog opened here is closed in onEventMainThread when the reply or
                // a type 158 failure arrives.
                createDialog();
                HttpImpl.getInstance(this).scloginconfirm(sctoken, cstr, true);
                break;

            case R.id.scanConfirmCancelTxt:
                finish();
                break;
        }
    }
}
