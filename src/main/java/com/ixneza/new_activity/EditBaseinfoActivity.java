/*
 * Edits a person's basic profile (name, sex, birth month, year work began, education, city, phone,
 * email) that arrives as intent extras, and returns the edited values to the caller as an activity
 * result. onCreate builds the views and picker data in initView, then getData copies the extras
 * into both the string fields and the views. Those fields stay unchanged afterwards and serve as
 * the baseline that checkIsChangeInfo compares the views against. Taps on the text views open
 * pickers from EditBaseActivity, the save button runs saveBaseData's validation chain, and the
 * back button or back key passes the changed flag to showQuit.
 */
package com.ixneza.new_activity;

import com.ixneza.ui.base.EditBaseActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.RegularExpressionUtils;
import com.ixneza.util.T;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EditBaseinfoActivity extends EditBaseActivity implements
        View.OnClickListener {

    /**
     * These fields are filled by getData or by the pickers opened in onClick, not typed into
     * directly.
     */
    private TextView sexTxt, birthTxt, workdateTxt, educationTxt, cityTxt;
    private EditText nameEdit, phoneEdit, emailEdit;
    private String[] educationArr;
    /**
     * Values as received from the intent, left untouched after getData so checkIsChangeInfo can
     * tell edits apart; they start as empty strings rather than null, so the equals calls there
     * always have a receiver.
     */
    private String name = "", sex = "", birthdate = "", workyear = "", education = "",
            localcity = "", telephone = "", email = "";
    /**
     * Choices for the work-start picker, built once in initView.
     */
    private String[] workyearArr;
    private Button saveBtn;
    private String[] sexArray = {"男", "女"};
    /**
     * Work age from the int extra, 0 when absent; used only when no workyear string was passed,
     * both for display and in checkIsChangeInfo.
     */
    private int workage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_activity_edit_baseinfo);

        // initView must run first because getData writes into the views it looks up.
        initView();
        getData();
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(this);

        ((TextView) findViewById(R.id.title)).setText("基本信息");
        saveBtn = (Button) findViewById(R.id.rightBtn);
        saveBtn.setText("保存");
        saveBtn.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.nameEdit);
        setHideHintFocusChangeListener(nameEdit);
        phoneEdit = (EditText) findViewById(R.id.telephoneEdit);
        setHideHintFocusChangeListener(phoneEdit);
        emailEdit = (EditText) findViewById(R.id.emailEdit);
        setHideHintFocusChangeListener(emailEdit);
        sexTxt = (TextView) findViewById(R.id.sexTxt);
        birthTxt = (TextView) findViewById(R.id.birthdateTxt);
        workdateTxt = (TextView) findViewById(R.id.workdateTxt);
        educationTxt = (TextView) findViewById(R.id.educationTxt);
        cityTxt = (TextView) findViewById(R.id.localcityTxt);

        sexTxt.setOnClickListener(this);
        birthTxt.setOnClickListener(this);
        workdateTxt.setOnClickListener(this);
        educationTxt.setOnClickListener(this);
        cityTxt.setOnClickListener(this);

        educationArr = getResources().getStringArray(R.array.education_array);

        // With Y the current year, the list gets the new-graduate entry, then Y down to Y-10 each
        // with a year suffix, then a final entry for before Y-10: 13 entries in all.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        ArrayList<String> list = new ArrayList<String>();
        list.add("应届生");
        for (int i = 0; i <= 10; i++) {
            list.add((year - i) + "年");
            if (i == 10) {
                list.add((year - i) + "年以前");
            }
        }
        workyearArr = list.toArray(new String[list.size()]);
    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the fields stay empty strings and every view stays empty.
        if (bundle != null) {
            name = bundle.getString("name", "");
            sex = bundle.getString("sex", "");
            birthdate = bundle.getString("birthdate", "");
            workyear = bundle.getString("workyear", "");
            // getInt yields 0 when the key is missing, which selects the new-graduate text below.
            workage = bundle.getInt("workage");
            education = bundle.getString("education", "");
            localcity = bundle.getString("localcity", "");
            telephone = bundle.getString("telephone", "");
            email = bundle.getString("email", "");

            setViewText(nameEdit, name);
            setViewText(sexTxt, sex);
            setViewText(birthTxt, birthdate);
            // An explicit workyear string wins; otherwise a zero work age shows the new-graduate
            // entry and any other value goes through CommonUtil.getworkage with a year suffix
            // added.
            if (TextUtils.isEmpty(workyear)) {
                if (workage == 0) {
                    setViewText(workdateTxt, "应届生");
                } else {
                    setViewText(workdateTxt, CommonUtil.getworkage(workage)
                            + "年");
                }
            } else {
                setViewText(workdateTxt, workyear);
            }

            setViewText(educationTxt, education);
            setViewText(cityTxt, localcity);
            // When no phone was passed, the field is prefilled from the stored "account"
            // preference while telephone stays empty, so a non-empty prefilled number already
            // counts as a change in checkIsChangeInfo.
            setViewText(phoneEdit, !TextUtils.isEmpty(telephone) ? telephone
                    : PreferenceUtils.getPrefString(this, "account", ""));
            setViewText(emailEdit, email);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                hideKeyBoard(v);
                // Both the back button and the back key in onKeyDown pass the result of
                // checkIsChangeInfo to showQuit.
                showQuit(checkIsChangeInfo());
                break;
            case R.id.rightBtn:
                saveBaseData();
                break;
            case R.id.educationTxt:
                showOnesPopwindow(educationTxt, educationArr);
                break;
            case R.id.sexTxt:
                showOnesPopwindow(sexTxt, sexArray);
                break;
            // Seeds the month picker from the current birth text, or from 1998-01 when it is
            // empty; text such as "1995.06" becomes "1995-06" to match ConverToDate's yyyy-MM
            // pattern. Selectable years run from 50 to 16 years before the current year.
            case R.id.birthdateTxt:
                String birth = birthTxt.getText().toString();
                String date = "1998-01";
                int nowYear = Calendar.getInstance().get(Calendar.YEAR);
                if (!TextUtils.isEmpty(birth)) {
                    String[] dates = birth.split("\\.");
                    if (dates != null) {
                        date = birth.replace(".", "-");
                    } else {
                        return;
                    }
                }
                try {
                    Date currentDate = ConverToDate(date);
                    showTimePicker(birthTxt, currentDate, nowYear - 50,
                            nowYear - 16);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.workdateTxt:
                showOnesPopwindow(workdateTxt, workyearArr);
                break;
            case R.id.localcityTxt:
                showCitySelect(cityTxt);
                break;
            default:
                break;
        }
    }

    /**
     * Parses a year-month such as "1995-06" using the default locale; input that SimpleDateFormat
     * cannot parse throws ParseException to the caller.
     */
    public static Date ConverToDate(String strDate) throws Exception {
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        return df.parse(strDate);

    }

    /**
     * Reads every view and checks the values in a fixed order. The first failure shows a short
     * toast and returns without saving, so the user is told about one problem at a time.
     */
    private void saveBaseData() {
        String nameStr = nameEdit.getText().toString();
        String sexStr = sexTxt.getText().toString();
        String birthdateStr = birthTxt.getText().toString();
        String workyearStr = workdateTxt.getText().toString();
        String educationStr = educationTxt.getText().toString();
        String localcityStr = cityTxt.getText().toString();
        String telephoneStr = phoneEdit.getText().toString();
        String emailStr = emailEdit.getText().toString();
        if (TextUtils.isEmpty(nameStr)) {
            T.showShort("请输入姓名");
        } else if (!RegularExpressionUtils.letterChineseFigure(nameStr)) {
            T.showShort("姓名只能包含汉字、字母、数字");
        } else if (TextUtils.isEmpty(sexStr)) {
            T.showShort("请选择性别");
        } else if (TextUtils.isEmpty(birthdateStr)) {
            T.showShort("请选择出生年月");
        } else if (TextUtils.isEmpty(workyearStr)) {
            T.showShort("请选择工作年份");
        } else if (TextUtils.isEmpty(educationStr)) {
            T.showShort("请选择学历");
        } else if (TextUtils.isEmpty(localcityStr)) {
            T.showShort("请选择所在城市");
        } else if (TextUtils.isEmpty(telephoneStr)) {
            T.showShort("请输入手机号码");
        } else if (!telephoneStr.startsWith("1")
                || telephoneStr.length() != 11) {
            T.showShort("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(emailStr)) {
            T.showShort("请输入邮箱");
        } else if (!CommonUtil.isEmail(emailStr)) {
            T.showShort("请输入正确的邮箱");
        } else {
            // On success the caller receives all eight values under the same keys getData reads,
            // plus an "update" flag that is true when anything differs from the received values.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("name", nameStr);
            bundle.putString("sex", sexStr);
            bundle.putString("birthdate", birthdateStr);
            bundle.putString("workyear", workyearStr);
            bundle.putString("education", educationStr);
            bundle.putString("localcity", localcityStr);
            bundle.putString("telephone", telephoneStr);
            bundle.putString("email", emailStr);
            bundle.putBoolean("update", checkIsChangeInfo());
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true and is routed like the back button; every
        // other key keeps its default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuit(checkIsChangeInfo());
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Returns false only when every view matches its received value. The work field also counts as
     * unchanged when it equals getworkage(workage) plus the year suffix, which is the text getData
     * shows for a non-zero work age.
     */
    private boolean checkIsChangeInfo() {
        if (name.equals(nameEdit.getText().toString())
                && sex.equals(sexTxt.getText().toString())
                && birthdate.equals(birthTxt.getText().toString())
                && (workyear.equals(workdateTxt.getText().toString())
                || (CommonUtil.getworkage(workage) + "年").equals(workdateTxt
                .getText().toString()))
                && education
                .equals(educationTxt.getText().toString())
                && localcity.equals(cityTxt.getText().toString())
                && telephone.equals(phoneEdit.getText().toString())
                && email.equals(emailEdit.getText().toString())) {
            return false;
        } else {
            return true;
        }
    }
}
