/*
 * Drives a two-step "scan a code shown on a PC" flow, used either for scan login or for uploading
 * an attachment résumé; the scanLogin extra changes only the title. The scan button opens
 * ZbarScanActivity with request code 74. A successful result stores the sctoken and cstr values
 * and swaps the tips layout for the confirm layout. The finish button shows a progress dialog and
 * sends scloginconfirm with those two values. The outcome arrives on onEventMainThread, either as
 * a ScloginConfirmResponse or as a FailedEvent, and either one closes the screen.
 */
package com.ixneza.ui.interviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.ScloginConfirmResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.L;
import com.ixneza.util.QRcode.ZbarScanActivity;
import com.ixneza.util.T;

public class PCUploadFileActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = "PCUploadFileActivity";

    /**
     * These two hosts are shown to the user as the address to open on the PC; which one is used
     * depends on WebServiceUrl.BaseUrl.
     */
    private String webUrl = "www.jobsite.example/msg";
    private String beraUrl = "beta.jobsite.example/msg";

    private RelativeLayout finishLayout;
    private LinearLayout tipsLayout;
    private TextView webUrlText;

    private boolean isScanLogin;//是否是扫码登录
    /**
     * Filled only by a successful scan result; the confirm request sends them exactly as stored.
     */
    private String cstr, sctoken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_activity_pcupload);
        isScanLogin = getIntent().getBooleanExtra("scanLogin", false);
        initView();
    }

    private void initView() {
        TextView title = (TextView) findViewById(com.gugalor.citylist.R.id.title);
        if (isScanLogin) {
            title.setText("扫码登录");
        } else {
            title.setText("附件简历");
        }

        findViewById(R.id.leftBackButtonLayout).setOnClickListener(this);

        findViewById(R.id.scanButton).setOnClickListener(this);
        findViewById(R.id.finishButton).setOnClickListener(this);
        findViewById(R.id.scanConfirmCancelTxt).setOnClickListener(this);

        webUrlText = (TextView) findViewById(R.id.webUrlText);
        StringBuffer buffer = new StringBuffer();
        buffer.append("用电脑浏览器打开网址");
        // Shows the beta page only when the base URL exactly equals the beta host; any other value
        // falls back to the production address.
        if (WebServiceUrl.BaseUrl.equals("beta.jobsite.example")) {
            buffer.append(beraUrl);
        } else {
            buffer.append(webUrl);
        }

        webUrlText.setText(buffer.toString());

        finishLayout = (RelativeLayout) findViewById(R.id.finishLayout);
        tipsLayout = (LinearLayout) findViewById(R.id.webviewTipsLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 74 must match the request code used when the scanner is launched; results with any
            // other code or a non-OK status leave the screen unchanged.
            if (requestCode == 74) {
                finishLayout.setVisibility(View.VISIBLE);
                tipsLayout.setVisibility(View.GONE);
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // An empty string is the default when the scanner returns no value for a key.
                    sctoken = bundle.getString("sctoken", "");
                    cstr = bundle.getString("cstr", "");
                    L.i(TAG, "scan result received");
                }
            }
        }
    }

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        if (object instanceof ScloginConfirmResponse) {
            hideProgressDialog();
            ScloginConfirmResponse confirmRsp = (ScloginConfirmResponse) object;
            // Codes 0, -1 and -2 each get a toast. Any other code shows nothing, but the screen
            // still returns RESULT_OK and finishes.
            switch (confirmRsp.getCode()) {
                case 0:
                    T.showShort("登录成功");
                    break;
                case -1:
                    T.showShort("登录失败");
                    break;
                case -2:
                    T.showShort("二维码已过期");
                    break;
            }
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }

        if (object instanceof FailedEvent) {
            FailedEvent failedEvent = (FailedEvent) object;
            int type = failedEvent.getType();
            switch (type) {
                // Only failure type 158 is handled here; any other FailedEvent leaves the progress
                // dialog up and the screen open.
                case 158:
                    hideProgressDialog();
                    T.showShort("登录失败！");
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBackButtonLayout:
                finish();
                break;
            case R.id.scanConfirmCancelTxt:
                finish();
                break;
            case R.id.finishButton:
                // The dialog is shown before the request is sent, and each response path in
                // onEventMainThread hides it.
                createDialog();
                HttpImpl.getInstance(PCUploadFileActivity.this).scloginconfirm(sctoken, cstr, true);
                break;
            case R.id.scanButton:
                Intent intent = new Intent(PCUploadFileActivity.this,
                        ZbarScanActivity.class);
                // The same 74 is passed to the scanner as its "type" extra and used as the request
                // code that onActivityResult checks.
                intent.putExtra("type", 74);
                startActivityForResult(intent, 74);
                break;
        }
    }
}
