/*
 * Search screen that shows fixed keyword labels from string-array resources, plus the user's
 * recent searches read through SearchCacheUtil. The edit box's action button reads 取消 when the box
 * is empty and 确定 otherwise. Leaving by the back button, the back key, a confirm tap or label text
 * all goes through savaKeyword. That method records a non-empty key in history and returns it as
 * the result when it differs from the keyword the screen was opened with. The cancel tap instead
 * returns an empty keyword.
 */
package com.ixneza.activity_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.sql.utils.SearchCacheUtil;
import com.ixneza.util.T;
import com.ixneza.widget.WAutoLabel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewSearchActivity extends BaseActivity implements View.OnClickListener, WAutoLabel.OnTagClickListener {

    private TextView cancleTxt;
    private EditText mSearchEdit;

    private WAutoLabel mHotLabel;
    private WAutoLabel mIndustryLabel;
    private WAutoLabel mSchoolLable;
    private WAutoLabel mRecentLabel;
    private List<String> searchList;

    private SearchCacheUtil searchUtil = null;
    /**
     * Starts as the keyword passed in, or empty; savaKeyword compares the final key against it to
     * decide whether to set a result.
     */
    private String keyword = "";
    private String[] hotwordArray;// 热门职位
    private String[] industryArray;// 行业
    private String[] schoolArray;
    private String[] recentArray;// 最近搜索
    private String userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);

        // initData must come first, because initView reads the arrays and history that it loads.
        initData();
        initView();
    }
    InputMethodManager manager;
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            keyword = bundle.getString("keyword", "");
        }
        userid = XtApplication.getInstance().getUserid();
        searchUtil = SearchCacheUtil.getInstance(this);
        // History is loaded per user id, and historyExists later scans this list to decide between
        // updating and inserting.
        searchList = searchUtil.getHistorylist(userid);

        hotwordArray = getResources().getStringArray(R.array.search_keyword_hot);
        industryArray = getResources().getStringArray(R.array.search_industry);
        schoolArray = getResources().getStringArray(R.array.search_school);
        if (searchList != null && searchList.size() > 0) {
            // recentArray stays null when there is no history, and initView then leaves the recent
            // label without entries.
            recentArray = (String[]) searchList.toArray(new String[searchList.size()]);
        }
    }

    private void initView() {
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyBoard(view);
                // The back button saves whatever is typed, so leaving this way still records and
                // returns a non-empty query.
                savaKeyword(mSearchEdit.getText().toString());
            }
        });
        mHotLabel = (WAutoLabel) findViewById(R.id.hotwordlabel);
        mIndustryLabel = (WAutoLabel) findViewById(R.id.industrylabel);
        mSchoolLable = (WAutoLabel) findViewById(R.id.schoolabel);
        mRecentLabel = (WAutoLabel) findViewById(R.id.recentlylabel);
        cancleTxt = (TextView) findViewById(R.id.cancelBtn);
        mHotLabel.setLabelArrays(hotwordArray);
        mIndustryLabel.setLabelArrays(industryArray);
        mSchoolLable.setLabelArrays(schoolArray);

        cancleTxt.setOnClickListener(this);
        mHotLabel.setOnTagClickListener(this);
        mIndustryLabel.setOnTagClickListener(this);
        mSchoolLable.setOnTagClickListener(this);
        mRecentLabel.setOnTagClickListener(this);

        mSearchEdit = (EditText) findViewById(R.id.searchEdit);
        mSearchEdit.setOnClickListener(this);

        if (recentArray != null && recentArray.length > 0) {
            mRecentLabel.setLabelArrays(recentArray);
        }
        if (!TextUtils.isEmpty(keyword)) {
            mSearchEdit.setText(keyword);
            mSearchEdit.setSelection(keyword.length());
            // A prefilled keyword starts the button in its confirm state, since the text watcher
            // is added only after setText.
            cancleTxt.setText("确定");
        }

        mSearchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the button label matched to the box: clearing the text shows 取消, and
                // typing any character shows 确定.
                if (s.length() == 0) {
                    if (cancleTxt.getText().equals("确定")) {
                        cancleTxt.setText("取消");
                    }
                } else {
                    if (cancleTxt.getText().equals("取消")) {
                        cancleTxt.setText("确定");
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                // The label text selects the action: 确定 submits the typed text, and anything else
                // is treated as cancel.
                if (cancleTxt.getText().toString().equals("确定")) {
                    String searchStr = mSearchEdit.getText().toString();
                    if (TextUtils.isEmpty(searchStr)) {
                        T.showShort("搜索关键字不能为空！");
                    } else {
                        savaKeyword(searchStr);
                    }
                } else {
                    // Cancel always returns RESULT_OK with an empty keyword, so the caller can
                    // clear its current search.
                    mSearchEdit.setText("");
                    Intent intent = new Intent();
                    intent.putExtra("keyword", "");
                    setResult(RESULT_OK, intent);
                    hideKeyboard();
                    finish();
                }
                break;
            default:
                break;
        }

    }

    private void hideKeyboard() {
        // Hides the keyboard only when the soft input mode is not STATE_HIDDEN and some view holds
        // focus, since the window token comes from that view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // 隐藏软键盘
            View currentView = getCurrentFocus();
            if (currentView != null) {
                manager.hideSoftInputFromWindow(currentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here; savaKeyword finishes the screen itself.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            savaKeyword(mSearchEdit.getText().toString());
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void tagClickListener(int id) {
    }

    private String getTime() {
        // Month-day and time only, with no year; this is the timestamp stored with each history
        // entry.
        SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm:ss",
                Locale.CHINA);
        return mFormat.format(new Date());
    }

    private boolean historyExists(String keyword) {
        boolean exists = false;
        // Exact, case-sensitive match against the list loaded in initData.
        for (String str : searchList) {
            if (str.equals(keyword)) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    private void savaKeyword(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (historyExists(key)) {// 如果有，更新这条数据的时间
                searchUtil.updataSearchTime(userid, key, getTime());
            } else {// 如果没有，删除缓存中序号最小的一条数据后再保存
                searchUtil.deleteMinIndex(userid);
                searchUtil.saveHistoryInfo(userid, key, getTime());
            }
        }
        // A result is set only when the key changed. For example, opened with "java" and left with
        // "java" sets nothing, while clearing the box and backing out returns "".
        if (!keyword.equals(key)) {
            Intent intent = new Intent();
            intent.putExtra("keyword", key);
            setResult(RESULT_OK, intent);
        }
        // Finishes even when the key is empty; an empty key only skips the history write.
        finish();
    }

    @Override
    public void getTextListener(String text) {
        // Label text is treated like a typed query: it is recorded, returned if changed, and the
        // screen closes.
        savaKeyword(text);
    }
}
