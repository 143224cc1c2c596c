/*
 * Collects one education entry (school, major, degree type, start and end month) and returns it to
 * the caller through setResult. The caller's extras choose the mode: action 0 adds a new entry and
 * hides the delete button, while 1 or 2 prefill the fields from a serialized EducationList at a
 * given index. The save handler checks the fields, compares the "yyyy.MM" dates written by
 * getTime, and sends back action, index and the fields. The delete handler sends back action 1
 * with the index. The school and major fields load suggestions from two cache helpers that
 * initData must create before any typing.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.classes.EducationList;
import com.ixneza.sql.utils.ProfessionCacheUtil;
import com.ixneza.sql.utils.SchoolCacheUtil;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.selftimeview.OnWheelChangedListener;
import com.ixneza.widget.selftimeview.OnesPopWindow;
import com.ixneza.widget.selftimeview.TimePopupWindow;
import com.ixneza.widget.selftimeview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Every result, save or delete, is sent with result code 1 and the original index, so the caller
 * can find the entry to replace or remove.
 */
public class EducationExperienceActivity extends BaseActivity {

    TextView educationtypeTxt, startDate, endDate;
    AutoCompleteTextView professionTxt, schoolTxt;
    TimePopupWindow popupWindow;
    OnesPopWindow onesPopWindow;
    int editStart;
    int editEnd;
    CharSequence temp;
    SchoolCacheUtil mSchoolCacheUtil;
    ProfessionCacheUtil mProfessionCacheUtil;
    private Button deleteBtn;
    private int RESULT_CODE = 0;

    /**
     * action and index are read from the launching intent in initData and sent back unchanged on
     * save; they stay 0 when the intent has no extras.
     */
    int action = 0, index = 0;

    // 开始时间
    String startDateStr = "";
    // 结束时间
    String endDateStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_experience);
        initView();
        initListener();
        initData();
    }

    /**
     * Looks up the views only; initListener depends on deleteBtn and the date views being set here
     * first.
     */
    void initView() {
        ((TextView) findViewById(R.id.title)).setText("教育经历");
        deleteBtn = (Button) findViewById(R.id.rightBtn);
        deleteBtn.setVisibility(View.VISIBLE);
        startDate = (TextView) findViewById(R.id.startDate);
        endDate = (TextView) findViewById(R.id.endDate);
        schoolTxt = (AutoCompleteTextView) findViewById(R.id.schoolTxt);
        professionTxt = (AutoCompleteTextView) findViewById(R.id.professionTxt);
        educationtypeTxt = (TextView) findViewById(R.id.educationtypeTxt);
    }

    /**
     * Wires the click and text listeners. Both date handlers and the save check read the date text
     * at fixed positions, so they depend on the "yyyy.MM" shape that getTime produces.
     */
    void initListener() {
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final QuitDialog dlg = new QuitDialog();
                // Nothing is sent until the user confirms in the dialog's OK; Cancel only
                // dismisses it and stays on the screen.
                dlg.show(EducationExperienceActivity.this, "确定删除教育经历？", new QuitDialog.ResultLIstener() {

                    @Override
                    public void OK() {
                        dlg.dismiss();
                        RESULT_CODE = 1;
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Delete always reports action 1, whatever action the screen was opened
                        // with, so the caller can tell it from a save that reports the incoming
                        // action.
                        bundle.putInt("action", 1);
                        bundle.putInt("index", index);
                        intent.putExtras(bundle);
                        setResult(RESULT_CODE, intent);
                        finish();
                    }

                    @Override
                    public void Cancel() {
                        dlg.dismiss();
                    }
                });
            }
        });
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure, so only one toast is
                // shown. The dates count as missing while they still show the "请选择" placeholder
                // that setViewText puts in.
                if (TextUtils.isEmpty(schoolTxt.getText().toString())) {
                    T.showShort("请填写学校名称!");
                }
                else if (TextUtils.isEmpty(professionTxt.getText().toString())) {
                    T.showShort("请填写专业名称!");
                }
                else if (startDate.getText().toString().equals("请选择")) {
                    T.showShort("请选择开始时间！");
                }
                else if (endDate.getText().toString().equals("请选择")) {
                    T.showShort("请选择结束时间！");
                }
                else {
                    startDateStr = startDate.getText().toString();
                    endDateStr = endDate.getText().toString();
                    // Compares the years first (characters 0 to 3), then the months (characters 5
                    // and 6) only when the years are equal. For example, "2015.09" to "2015.06" is
                    // rejected because 9 > 6, while "2014.09" to "2015.06" is accepted on the year
                    // alone.
                    if (Integer.parseInt(startDateStr.substring(0, 4)) > Integer.parseInt(endDateStr.substring(0, 4))) {
                        T.showShort("起始年份选择有误！");
                    }
                    else if (Integer.parseInt(startDateStr.substring(0, 4)) == Integer.parseInt(endDateStr.substring(0,
                            4))) {
                        if (Integer.parseInt(startDateStr.substring(5, 7)) > Integer.parseInt(endDateStr.substring(5, 7))) {
                            T.showShort("起始月份选择有误");
                            return;
                        }
                        else {
                            RESULT_CODE = 1;
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putInt("action", action);
                            bundle.putString("school", schoolTxt.getText().toString());
                            // The period is stored as start and end joined by one hyphen, the same
                            // shape initData splits apart again.
                            bundle.putString("educationtime", startDateStr + "-" + endDateStr);
                            bundle.putString("profession", professionTxt.getText().toString());
                            bundle.putString("educationtype", educationtypeTxt.getText().toString());
                            bundle.putInt("index", index);
                            intent.putExtras(bundle);
                            setResult(RESULT_CODE, intent);
                            finish();
                        }
                    }
                    else {
                        // The start year is earlier than the end year, so the months are not
                        // compared; this builds the same result as the equal-year branch.
                        RESULT_CODE = 1;
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("action", action);
                        bundle.putString("school", schoolTxt.getText().toString());
                        bundle.putString("educationtime", startDateStr + "-" + endDateStr);
                        bundle.putString("profession", professionTxt.getText().toString());
                        bundle.putString("educationtype", educationtypeTxt.getText().toString());
                        bundle.putInt("index", index);
                        intent.putExtras(bundle);
                        setResult(RESULT_CODE, intent);
                        finish();
                    }
                }
            }
        });
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard(v);
                // Defaults for an empty field or the placeholder; otherwise they are replaced by
                // the year and month parsed from the current text.
                int year = 2014;
                int month = 1;
                startDateStr = startDate.getText().toString();
                if (!TextUtils.isEmpty(startDateStr) && !startDateStr.equals("请选择")) {
                    // Turns a "年/月" style value into the dotted form before parsing. A "2016.05"
                    // value then gives year 2016 and month 4, because one is subtracted, and any
                    // result of 0 or less is raised to 1.
                    startDateStr = startDateStr.replace("年", ".");
                    startDateStr = startDateStr.replace("月", "");
                    year = Integer.parseInt(startDateStr.substring(0, 4));
                    month = Integer.parseInt(startDateStr.substring(5, 7)) - 1;
                    if (month <= 0) {
                        month = 1;
                    }
                }
                showTimePopwindow(startDate, year, month);
            }
        });
        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard(v);
                // Same parsing as the start-date handler, applied to the end-date field.
                int year = 2014;
                int month = 1;
                endDateStr = endDate.getText().toString();
                if (!TextUtils.isEmpty(endDateStr) && !endDateStr.equals("请选择")) {
                    endDateStr = endDateStr.replace("年", ".");
                    endDateStr = endDateStr.replace("月", "");
                    year = Integer.parseInt(endDateStr.substring(0, 4));
                    month = Integer.parseInt(endDateStr.substring(5, 7)) - 1;
                    if (month <= 0) {
                        month = 1;
                    }
                }
                showTimePopwindow(endDate, year, month);
            }
        });
        educationtypeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The degree options come from a string-array resource, and the wheel writes the
                // picked entry straight into the text view.
                final String[] educationArray = getResources().getStringArray(R.array.education_array);
                showOnesPopwindow(educationtypeTxt, educationArray);
            }
        });
        // Once the text has two or more characters, each change queries the school cache with the
        // full current text and replaces the dropdown adapter with the matches.
        schoolTxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                if (temp.length() >= 2) {
                    List<String> list = mSchoolCacheUtil.getSchoolList(schoolTxt.getText().toString());
                    String[] suggestions = list.toArray(new String[list.size()]);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(EducationExperienceActivity.this,
                            R.layout.a_autocomplete_text, suggestions);
                    schoolTxt.setAdapter(adapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = schoolTxt.getSelectionStart();
                editEnd = schoolTxt.getSelectionEnd();
            }
        });
        // Same suggestion logic as the school field, backed by the profession cache.
        professionTxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                if (temp.length() >= 2) {
                    List<String> list = mProfessionCacheUtil.getProfessionList(professionTxt.getText().toString());
                    String[] suggestions = list.toArray(new String[list.size()]);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(EducationExperienceActivity.this,
                            R.layout.a_autocomplete_text, suggestions);
                    professionTxt.setAdapter(adapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = professionTxt.getSelectionStart();
                editEnd = professionTxt.getSelectionEnd();
            }
        });
    }

    /**
     * Creates the cache helpers before any user input, because the text watchers call them.
     * Without extras, the screen opens empty and keeps the delete button.
     */
    void initData() {
        mSchoolCacheUtil = new SchoolCacheUtil(this);
        mProfessionCacheUtil = new ProfessionCacheUtil(this);
        if (getIntent().getExtras() != null) {
            Bundle bd = getIntent().getExtras();
            action = bd.getInt("action");
            if (action == 1 || action == 2) {
                index = bd.getInt("index");
                // In edit modes the intent must carry a non-null "educationList", because its
                // getters are called with no null check.
                EducationList education = (EducationList) bd.getSerializable("educationList");
                if (!TextUtils.isEmpty(education.getEducationtime())) {
                    // Splits on "-" and accepts exactly two parts, replacing Chinese year/month
                    // markers with the dotted form. For example, "2014.09-2018.06" fills start
                    // "2014.09" and end "2018.06".
                    String[] data = education.getEducationtime().split("-");
                    if (data != null && data.length == 2) {
                        startDateStr = data[0];
                        endDateStr = data[1];
                        startDateStr = startDateStr.replace("年", ".");
                        startDateStr = startDateStr.replace("月", "");
                        endDateStr = endDateStr.replace("年", ".");
                        endDateStr = endDateStr.replace("月", "");
                        setViewText(startDate, startDateStr);
                        setViewText(endDate, endDateStr);
                    }
                }
                // schoolTxt and professionTxt are AutoCompleteTextViews, so the EditText overload
                // runs and a missing value gives empty text. educationtypeTxt is a plain TextView
                // and gets the placeholder.
                setViewText(schoolTxt, education.getSchool());
                setViewText(professionTxt, education.getProfession());
                setViewText(educationtypeTxt, education.getEducationtype());
            }
            else if (action == 0) {
                findViewById(R.id.rightBtn).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 选择窗口
     *
     * @param textView
     * @param items
     */
    private void showOnesPopwindow(final TextView textView, final String[] items) {
        // Opens the wheel on the value the text view shows now, and each wheel change overwrites
        // that text with the item at the wheel's current position.
        new OnesPopWindow(this).builder(items).setCancelable(true).setCanceledOnTouchOutside(false)
                .setCurrentStr(textView.getText().toString())
                .addOnWheelChangedListener(textView, new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        textView.setText(items[wheel.getCurrentItem()]);
                    }

                }).show();
    }

    /**
     * 时间选择器
     *
     * @param textView
     * @param year
     * @param month
     */
    private void showTimePopwindow(final TextView textView, int year, int month) {
        // A new picker is built only when none exists or the last one has closed, so repeated taps
        // never stack windows. A chosen date is written back through getTime.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new TimePopupWindow(this, textView, year, month);
            popupWindow.setFocusable(true);
            popupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    textView.setText(getTime(date));
                }
            });
            hideKeyBoard(textView);
            popupWindow.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The "yyyy.MM" pattern puts the year at characters 0 to 3 and the month at 5 and 6, the exact
     * positions the save check and the date handlers parse.
     */
    public static String getTime(Date date) {
        // 可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM");
        return format.format(date);
    }

    @Override
    public void onEventMainThread(Object event) {
        // Only delegates to BaseActivity; this screen adds no event handling of its own.
        super.onEventMainThread(event);
    }

    /**
     * Empty text and the literal "null" both become the "请选择" placeholder, which the save handler
     * treats as no date chosen.
     */
    public void setViewText(TextView view, String content) {
        view.setText(!TextUtils.isEmpty(content) && !content.equals("null") ? content : "请选择");
    }

    /**
     * This overload is picked for EditText subclasses and shows empty text instead of the
     * placeholder, so the save handler's isEmpty checks catch unfilled school and major fields.
     */
    public void setViewText(EditText view, String content) {
        view.setText(!TextUtils.isEmpty(content) && !content.equals("null") ? content : "");
    }

}
