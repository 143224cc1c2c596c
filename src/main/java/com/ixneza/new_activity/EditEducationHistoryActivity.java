/*
 * Edits or adds one education entry (study period, school, major, education level, description)
 * and returns it to the caller as an activity result. The "action" extra selects the mode: 1 loads
 * an EducationList from the "item" extra into the views, while any other value leaves them empty,
 * and 2 is treated as adding in the result. initView sets up the views, the education picker, a
 * length counter and autocomplete lists from the school and profession caches, and getData then
 * fills the views. saveEducationInfo validates the dates and fields and packs the result
 * differently per mode, and checkIsChangeInfo compares the views either against the loaded entry
 * or against empty to produce the flag passed to showQuit.
 */
package com.ixneza.new_activity;

import com.ixneza.ui.base.EditBaseActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.EducationList;
import com.ixneza.sql.utils.ProfessionCacheUtil;
import com.ixneza.sql.utils.SchoolCacheUtil;
import com.ixneza.util.T;
import com.ixneza.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @description:  编辑学校经历
 */
public class EditEducationHistoryActivity extends EditBaseActivity implements
        View.OnClickListener {

    private TextView startTime, endTime, educationTxt, numberTxt;
    private String[] educationArr;
    private EditText infoEdit;
    private AutoCompleteTextView schoolEdit, professionEdit;
    private EducationList educationList;
    /**
     * Start and end as shown after conversion in getData, for example "2010.09". The change check
     * compares against them, and the same-named locals in saveEducationInfo shadow them, so saving
     * never overwrites these baselines.
     */
    private String startDateStr = "", endDateStr = "";
    private int action;// 1修改 2添加
    private Button rightBtn;
    private SchoolCacheUtil mSchoolCacheUtil;
    private ProfessionCacheUtil mProfessionCacheUtil;
    /**
     * Index passed in by the caller, 0 when absent; it is echoed back unchanged in edit results.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_activity_education_history);

        // initView must run first because getData writes into the views it looks up.
        initView();
        getData();
    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            action = bundle.getInt("action", 0);
            position = bundle.getInt("position", 0);
            if (action == 1) {
                // The period string is split on "-" and each half converted, so
                // "2010年09月-2014年06月" gives "2010.09" and "2014.06". A period that does not split
                // into exactly two parts leaves both times empty.
                educationList = (EducationList) bundle.getSerializable("item");
                if (!TextUtils.isEmpty(educationList.getEducationtime())) {
                    String[] times = educationList.getEducationtime()
                            .split("-");
                    if (times != null && times.length == 2) {
                        startDateStr = times[0];
                        endDateStr = times[1];
                        startDateStr = startDateStr.replace("年", ".");
                        startDateStr = startDateStr.replace("月", "");

                        endDateStr = endDateStr.replace("年", ".");
                        endDateStr = endDateStr.replace("月", "");

                        setViewText(startTime, startDateStr);
                        setViewText(endTime, endDateStr);
                    }
                }
                setViewText(schoolEdit, educationList.getSchool());
                setViewText(professionEdit, educationList.getProfession());
                setViewText(educationTxt, educationList.getEducationtype());
                setViewText(infoEdit, educationList.getProfessioninfo());
            }

        }
    }

    private void initView() {
        mSchoolCacheUtil = new SchoolCacheUtil(this);
        mProfessionCacheUtil = new ProfessionCacheUtil(this);
        educationArr = getResources().getStringArray(R.array.education_array);

        findViewById(R.id.backButton).setOnClickListener(this);

        ((TextView) findViewById(R.id.title)).setText("教育经历");
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setText("保存");
        rightBtn.setOnClickListener(this);

        numberTxt = (TextView) findViewById(R.id.numberTxt);
        startTime = (TextView) findViewById(R.id.startTime);
        endTime = (TextView) findViewById(R.id.endTime);
        schoolEdit = (AutoCompleteTextView) findViewById(R.id.schoolTxt);
        setHideHintFocusChangeListener(schoolEdit);
        professionEdit = (AutoCompleteTextView) findViewById(R.id.professionTxt);
        setHideHintFocusChangeListener(professionEdit);
        infoEdit = (EditText) findViewById(R.id.infoEdit);
        educationTxt = (TextView) findViewById(R.id.education);

        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        educationTxt.setOnClickListener(this);

        // Ties the description field to numberTxt with a limit of 1000.
        setEditMaxLengthListener(infoEdit, numberTxt, 1000);

        // The suggestion lists are queried once, with the fields' text at this point, before
        // getData fills them.
        List<String> dataList = mSchoolCacheUtil.getSchoolList(schoolEdit
                .getText().toString());
        setTextChangeByTableListener(schoolEdit, dataList,
                R.layout.a_autocomplete_text);
        List<String> professionList = mProfessionCacheUtil
                .getProfessionList(professionEdit.getText().toString());
        setTextChangeByTableListener(professionEdit, professionList,
                R.layout.a_autocomplete_text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every click hides the keyboard first, so the back case's own call repeats it.
        hideKeyBoard(v);
        switch (v.getId()) {
            case R.id.backButton:
                hideKeyBoard(v);
                showQuit(checkIsChangeInfo());
                break;
            case R.id.rightBtn:
                saveEducationInfo();
                break;
            case R.id.startTime:
                showTimeDialog(startTime.getText().toString(), startTime);
                break;
            case R.id.endTime:
                // End time passes an extra argument of 10 to showTimeDialog; start time does not.
                showTimeDialog(endTime.getText().toString(), endTime, 10);
                break;
            case R.id.education:
                showOnesPopwindow(educationTxt, educationArr);
                break;
        }
    }

    /**
     * Checks run in this order: both times chosen, both parse as yyyy.MM, TimeUtil accepts the
     * start against the current month, TimeUtil accepts the start against the end, then education,
     * school, major and description are non-blank after trimming. Each failure shows a toast and
     * stops.
     */
    private void saveEducationInfo() {

        String startDateStr = startTime.getText().toString();
        String endDateStr = endTime.getText().toString();
        // The stored period joins the two displayed values, for example "2010.09-2014.06"; getData
        // reads this form back unchanged because it has no year or month characters to replace.
        String schooltime = startDateStr + "-" + endDateStr;
        String school = schoolEdit.getText().toString();
        String education = educationTxt.getText().toString();
        String profession = professionEdit.getText().toString();
        String proinfo = infoEdit.getText().toString();

        if (TextUtils.isEmpty(startDateStr.trim())) {
            T.showShort("请先选择入学时间");

        } else if (TextUtils.isEmpty(endDateStr.trim())) {
            T.showShort("请先选择毕业时间");
        } else {

            try {
                // Only parse success matters here; the parsed dates are discarded.
                SimpleDateFormat formFormat = new SimpleDateFormat("yyyy.MM");
                formFormat.parse(startDateStr);
                formFormat.parse(endDateStr);
            } catch (ParseException e1) {
                e1.printStackTrace();
                T.showShort("入学时间和毕业时间必须是年月，请重新选择");
                return;
            }
            if (TimeUtil.compareCurrentYearMonth(startDateStr.trim())) {
                if (TimeUtil.compareTimeYearMonth(startDateStr, endDateStr)) {
                    if (TextUtils.isEmpty(education.trim())) {
                        T.showShort("请先填写学历");

                    } else if (TextUtils.isEmpty(school.trim())) {
                        T.showShort("请先填写学校");

                    } else if (TextUtils.isEmpty(profession.trim())) {
                        T.showShort("请先填写专业");

                    } else if (TextUtils.isEmpty(proinfo.trim())) {
                        T.showShort("请先填写专业描述");

                    } else {
                        EducationList item = new EducationList();
                        item.setEducationtime(schooltime);
                        item.setEducationtype(education);
                        item.setProfession(profession);
                        item.setSchool(school);
                        item.setProfessioninfo(proinfo);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Add mode wraps the item in a one-element list under "edulist". Any other
                        // action returns it under "item" together with the original position.
                        if (action == 2) {
                            ArrayList<EducationList> list = new ArrayList<EducationList>();
                            list.add(item);
                            bundle.putSerializable("edulist", list);
                        } else {
                            bundle.putInt("action", action);
                            bundle.putSerializable("item", item);
                            bundle.putInt("position", position);
                        }
                        // "update" and "action" are set in both branches, so the caller always
                        // receives the mode alongside the changed flag.
                        bundle.putBoolean("update", checkIsChangeInfo());
                        bundle.putInt("action", action);
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else {
                    T.showShort("毕业时间不得早于入学时间");
                }
            } else {
                T.showShort("入学时间不得早于当前时间");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed like the back button; every other key keeps its
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuit(checkIsChangeInfo());
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * With a loaded entry, every view is compared to the converted start and end fields and to the
     * entry's getters. Without one, any non-empty view counts as a change, so an untouched empty
     * form reports no change.
     */
    private boolean checkIsChangeInfo() {
        if (educationList != null) {
            if (startDateStr.equals(startTime.getText().toString())
                    && endDateStr.equals(endTime.getText().toString())
                    && educationList.getEducationtype().equals(
                    educationTxt.getText().toString())
                    && educationList.getSchool().equals(
                    schoolEdit.getText().toString())
                    && educationList.getProfession().equals(
                    professionEdit.getText().toString())
                    && educationList.getProfessioninfo().equals(
                    infoEdit.getText().toString())) {
                return false;
            } else {
                return true;
            }
        } else {
            if (TextUtils.isEmpty(startTime.getText().toString())
                    && TextUtils.isEmpty(endTime.getText().toString())
                    && TextUtils.isEmpty(educationTxt.getText().toString())
                    && TextUtils.isEmpty(schoolEdit.getText().toString())
                    && TextUtils
                    .isEmpty(professionEdit.getText().toString())
                    && TextUtils.isEmpty(infoEdit.getText().toString())) {
                return false;
            } else {
                return true;
            }
        }

    }

}
