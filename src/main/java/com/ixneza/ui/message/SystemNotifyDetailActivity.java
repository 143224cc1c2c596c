/*
 * Shows one notification that arrives in the launching intent under the "data" key. If the item is
 * still unread, it asks the server to mark it handled, and the reply arrives later through
 * onEventMainThread, which sets isHandle. Leaving by the back key or by the back layout returns
 * RESULT_OK with isHandle and msgId, so the caller can update the matching item.
 */
package com.ixneza.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.MymsgItem;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.HandlemymsgResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.L;
import com.ixneza.util.TimeUtil;

/**
 * 系统通知详情
 */

public class SystemNotifyDetailActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = SystemNotifyDetailActivity.class.getSimpleName();

    /**
     * Stays "" when the intent carries no extras, and is returned to the caller as it is.
     */
    private String msgId = "";
    /**
     * Becomes true only after a HandlemymsgResponse with code 0; leaving before that reply reports
     * false.
     */
    private boolean isHandle = false;

    private TextView sysTitleTxt,sysTimeTxt, sysCausesTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notify_detail);

        initView();
        initData();
    }

    public void initView() {
        findViewById(R.id.layoutBack).setOnClickListener(this);

        TextView txtTitle = (TextView) findViewById(R.id.title);
        txtTitle.setText("通知详情");

        sysTitleTxt= (TextView) findViewById(R.id.sysTitleTxt);
        sysTimeTxt = (TextView) findViewById(R.id.sysTimeTxt);
        sysCausesTxt = (TextView) findViewById(R.id.sysCausesTxt);
    }

    public void initData() {
        // Without extras the views keep their layout defaults and no request is sent.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            MymsgItem item = (MymsgItem) mBundle.get("data");
            msgId = item.getMsgid();
            //请求已读接口
            if (item.getIshandle() == 0) {
                // The request is sent only for items whose ishandle is 0; already handled items
                // never reach the server again.
                String userid = XtManager.getInstance().getUserid();
                HttpImpl.getInstance(this).handlemymsg(userid, msgId, 1, true);
            }

            // Type 3 gets the coloured three-part title, matching the list row; any other type
            // shows the title, or "通知" when the title is empty.
            if(item.getType()==3){
                setForegroundColorSpan(item.getTitle());
            }else {
                String msg = (TextUtils.isEmpty(item.getTitle())) ? "通知" : item.getTitle();
                sysTitleTxt.setText(msg);
            }
            sysTimeTxt.setText(TimeUtil.formatDate3(item.getTime()));
            sysCausesTxt.setText(item.getContent());
        }
    }


    /**
     * Appends instead of replacing, so it relies on sysTitleTxt still being empty; a second call
     * would repeat the text. The colour span covers only the title, from 0 to head.length(), so
     * the fixed prefix and suffix keep the default colour. initData ignores the returned string.
     */
    private String setForegroundColorSpan(String head) {
        sysTitleTxt.append("您发布的 ");
        SpannableString spanString = new SpannableString(head);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_ff7300));
        spanString.setSpan(span, 0, head.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sysTitleTxt.append(spanString);
        sysTitleTxt.append(" 已被删除");
        return "";
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Every event goes to the base class first; only a HandlemymsgResponse is acted on here. A
        // non-zero code leaves isHandle unchanged, so the caller still treats the message as
        // unread.
        if (event instanceof HandlemymsgResponse) {
            HandlemymsgResponse msgResponse = (HandlemymsgResponse) event;
            if (msgResponse.getCode() == 0) {
                L.i(TAG, "消息已读");
                isHandle=true;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns the same result as the back layout, so both ways of leaving report the read
        // state.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("isHandle", isHandle);
            intent.putExtra("msgId", msgId);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutBack: {
                // The result pairs msgId with isHandle, which lets the caller find the item that
                // was opened.
                Intent intent = new Intent();
                intent.putExtra("isHandle", isHandle);
                intent.putExtra("msgId", msgId);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            default:
                break;
        }
    }

}
