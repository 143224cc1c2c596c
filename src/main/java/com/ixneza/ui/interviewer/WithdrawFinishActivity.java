/*
 * Confirmation screen that shows the account and amount passed in as extras. The back arrow, the
 * OK button and the hardware back key all call goBack. goBack returns RESULT_OK with an empty
 * Intent, so the non-null data check in WithdrawCashActivity passes and that screen closes too.
 */
package com.ixneza.ui.interviewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;

public class WithdrawFinishActivity extends BaseActivity {

    private TextView moneyText;
    private TextView accountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_finish_layout);
        initView();
        getData();
    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText("提现");
        accountText = (TextView) findViewById(R.id.accountText);
        moneyText = (TextView) findViewById(R.id.moneyText);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * When there are no extras, both text views keep their layout text. A missing "money" extra
     * shows only the currency suffix.
     */
    private void getData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String account = extras.getString("account", "");
            String money = extras.getString("money", "");
            setViewText(accountText, account);
            setViewText(moneyText, money + "元");
        }
    }

    private void goBack(){
        setResult(RESULT_OK,new Intent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (true is returned) so that it goes through goBack. Every other key goes
        // to the default handling.
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;

        }
        return ret;
    }
}
