/*
 * Shows one system notification, received in the launching Intent under the key "data" as a
 * serialized SysNotifyMsgItem. initView must run before initData, because initData writes into the
 * text views that initView looks up. A type 3 item shows a deletion sentence with the title
 * coloured, while other types show the plain title. The time and content are shown for every type.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.classes.SysNotifyMsgItem;
import com.ixneza.util.TimeUtil;

/**
 * 系统通知详情页面
 *
 */
public class SystemNotifyDetailActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = SystemNotifyDetailActivity.class.getSimpleName();
    private TextView sysTitleTxt;
    private TextView sysTimeTxt;
    private TextView sysCausesTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notify_detail);

        initView();
        initData();
    }


    public void initView() {
        findViewById(R.id.backButton).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("通知详情");
        sysTitleTxt = ((TextView) findViewById(R.id.sysTitleTxt));
        sysTimeTxt = ((TextView) findViewById(R.id.sysTimeTxt));
        sysCausesTxt = ((TextView) findViewById(R.id.sysCausesTxt));
    }

    public void initData() {
        Intent intent = this.getIntent();
        Bundle mBundle = intent.getExtras();
        // Without extras, every field keeps its layout text.
        if (mBundle != null) {
            SysNotifyMsgItem item = (SysNotifyMsgItem) mBundle.get("data");
            if (item.getType() == 3) {
                setForegroundColorSpan(item.getTitle());
            } else {
                sysTitleTxt.setText(item.getTitle());
            }
            sysTimeTxt.setText(TimeUtil.formatDate3(item.getTime()));
            sysCausesTxt.setText(item.getContent());
        }
    }

    /**
     * Appends to whatever sysTitleTxt already holds, so one call on a fresh view gives exactly
     * "您发布的 <title> 已被删除". The returned string is always empty, and initData ignores it.
     */
    private String setForegroundColorSpan(String content) {
        sysTitleTxt.append("您发布的 ");
        SpannableString spanString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_ff7300));
        // The span covers exactly the title's characters. Its exclusive ends keep the text
        // appended after it, " 已被删除", uncoloured.
        spanString.setSpan(span, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sysTitleTxt.append(spanString);
        sysTitleTxt.append(" 已被删除");
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always reports RESULT_OK to the caller, then normal handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            default:
                break;
        }
    }


}
