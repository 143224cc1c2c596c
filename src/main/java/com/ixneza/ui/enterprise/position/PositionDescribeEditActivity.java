/*
 * Lets the user edit a job description in a single text field and hands it back to the calling
 * screen. The incoming text arrives under the extra key "describe". On save, empty text and text
 * containing emoji are rejected with a toast; otherwise the text is returned under the same key
 * with RESULT_OK and the screen closes. The back button closes the screen without setting a
 * result.
 */
package com.ixneza.ui.enterprise.position;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.RegularExpressionUtils;
import com.ixneza.util.T;

/**
 * 职位描述编辑页面
 */
public class PositionDescribeEditActivity extends BaseActivity implements View.OnClickListener {

    private EditText positionDescribeEdit;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_position_describe_edit);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        findViewById(R.id.backBtn).setOnClickListener(this);

        // The title view id comes from the citylist library's R class, while the other ids come
        // from the app's R.
        TextView title = (TextView) findViewById(com.gugalor.citylist.R.id.title);
        title.setTextColor(getResources().getColor(R.color.color_000000));
        title.setText("职位描述");

        Button save = (Button) findViewById(R.id.rightBtn);
        save.setVisibility(View.VISIBLE);
        save.setText("保存");
        save.setTextColor(getResources().getColor(R.color.color_fd9033));
        save.setOnClickListener(this);

        positionDescribeEdit = (EditText) findViewById(R.id.positionDescribeEdit);
    }


    /**
     * 填充数据
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String describeStr = bundle.getString("describe", "");
            if (!TextUtils.isEmpty(describeStr)) {
                positionDescribeEdit.setText(describeStr);
                // Puts the cursor after the last character, so typing continues the existing text.
                positionDescribeEdit.setSelection(describeStr.length());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                // Finishing without setResult leaves the result at the default RESULT_CANCELED, so
                // the caller receives no new description.
                hideKeyBoard(view);
                finish();
                break;
            case R.id.rightBtn:
                hideKeyBoard(view);
                saveIntro();
                break;
            default:
                break;
        }
    }

    /**
     * 保存职位描述
     */
    private void saveIntro() {
        String describe = positionDescribeEdit.getText().toString();

        // The empty check runs before the emoji check, so an empty field gets only the fill-in
        // prompt.
        if (TextUtils.isEmpty(describe)) {
            T.showShort("请填写职位描述");
        } else {
            if (RegularExpressionUtils.containsEmoji(describe)) {
                T.showShort("职位描述" + getResources().getString(R.string.emoji_error_info));
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Uses the same key that initData reads, so the returned text can be passed
                // straight back in when the screen is next opened.
                bundle.putString("describe", describe);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
