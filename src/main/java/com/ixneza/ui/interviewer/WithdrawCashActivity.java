/*
 * Collects a name, a payment account and an amount, checks them locally, then sends a withdrawal
 * request through amountWithdraw. The available balance comes from the "amount" extra, is shown on
 * screen, and caps the money field through MoneyTextWatcher. On success it opens
 * WithdrawFinishActivity. When that screen returns RESULT_OK with data, this activity passes the
 * same result to its caller and finishes.
 */
package com.ixneza.ui.interviewer;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.AmountWithdrawResponse;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.util.MoneyTextWatcher;
import com.ixneza.util.T;

import java.util.HashMap;

public class WithdrawCashActivity extends EditBaseActivity implements View.OnClickListener {
    private static String TAG = WithdrawCashActivity.class.getSimpleName();
    private EditText accountNameEdit;
    private EditText accountEdit;
    private EditText moneyEdit;
    private TextView allWithdrawTxt;
    private TextView avaiableMoneyTxt;

    private String userid;
    private String amount;
    private String[] bankArray;
    private String accountName;
    private String account;
    private String money;
    private String bank;
    private String branch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_activity_withdraw);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The available balance arrives as a string and defaults to "" when the extra is
            // missing.
            amount = extras.getString("amount", "");
        }
        userid = XtManager.getInstance().getUserid();
        bankArray = getResources().getStringArray(R.array.bank_array);
        initView();
    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText("提现");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.withdrawBtn).setOnClickListener(this);
        findViewById(R.id.allWithdrawTxt).setOnClickListener(this);
        accountNameEdit = (EditText) findViewById(R.id.accountNameEdit);
        accountEdit = (EditText) findViewById(R.id.accountEdit);
        moneyEdit = (EditText) findViewById(R.id.moneyEdit);
        moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // amount must parse as a number here, because Double.parseDouble throws
        // NumberFormatException otherwise.
        MoneyTextWatcher moneyWatcher = new MoneyTextWatcher(moneyEdit).setMaxMoney(Double.parseDouble(amount));
        moneyEdit.addTextChangedListener(moneyWatcher);

        avaiableMoneyTxt = (TextView) findViewById(R.id.avaiableMoneyTxt);
        avaiableMoneyTxt.setText("可用余额" + amount + "元");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                setResult(RESULT_OK, new Intent());
                finish();
                break;

            case R.id.withdrawBtn://提现
                withdrawMoney();
                break;

            case R.id.allWithdrawTxt://全部提现
                // Fills the field with the full balance only when a balance was passed in.
                if (!TextUtils.isEmpty(amount)) {
                    moneyEdit.setText(amount);
                }
                break;
        }
    }


    /**
     * The checks run in order: name, account, amount present, then amount at least 10. The first
     * failure shows a toast and nothing is sent. For example, "9.99" is rejected and "10" is
     * accepted. The amount is sent as the typed string, and bank and branch are sent as empty
     * strings.
     */
    private void withdrawMoney() {
        accountName = accountNameEdit.getText().toString();
        account = accountEdit.getText().toString();
        money = moneyEdit.getText().toString();
        if (TextUtils.isEmpty(accountName)) {
            T.showShort("请填写姓名");
        } else if (TextUtils.isEmpty(account)) {
            T.showShort("请填写支付宝账号");
        } else if (TextUtils.isEmpty(money)) {
            T.showShort("请填写提现金额");
        } else if (Double.parseDouble(money) < 10) {
            T.showShort("对不起，10元以下金额无法提现");
        } else {
            HashMap<String, Object> accountMap = new HashMap<>();
            accountMap.put("userid", userid);
            accountMap.put("name", accountName);
            accountMap.put("account", account);
            accountMap.put("bank", "");
            accountMap.put("branch", "");
            accountMap.put("money", money);
            // The wait dialog is closed in onEventMainThread when the reply or a failure event
            // arrives.
            createDialog();
            HttpImpl.getInstance(this).amountWithdraw(accountMap,true);
        }

    }


    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        hideProgressDialog();
        if (event instanceof AmountWithdrawResponse) {
            AmountWithdrawResponse response = (AmountWithdrawResponse) event;
            if (response.getCode() == 0) {
                Intent intent = new Intent(this, WithdrawFinishActivity.class);
                intent.putExtra("account", account);
                intent.putExtra("money", money);
                // Request code 101 is matched in onActivityResult to pass the finish screen's
                // result on.
                startActivityForResult(intent, 101);
            } else if (response.getCode() == -1) {
                T.showShort("提现失败");
            } else {
                T.showShort("余额不足");
            }
        }
        if (event instanceof FailedEvent) {
            FailedEvent evt = (FailedEvent) event;
            switch (evt.getType()){
                // Only failure type 200 gets a toast. Other types are ignored.
                case 200:
                    T.showShort("提交申请异常！");
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && null != data) {
            // The finish screen always returns a non-null Intent, so this check passes after it
            // closes.
            if (requestCode == 101) {
                setResult(RESULT_OK,data);
                finish();
            }
        }
    }
}
