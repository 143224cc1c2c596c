/*
 * Collects four profile answers (education, birth month, first year of work and work city) through
 * pickers opened by tapping four text fields, and packs them into a Bundle on request. The host
 * activity is cast to FragmentCallBack in onAttach. After that, onCreateView inflates the layout,
 * and initView loads the picker choices and wires click and text listeners. Each field's NewWather
 * moves the shared EdtCheckEntity.checkNum and tells the host to enable or disable its next step.
 * getParams reads the field texts back, derives an age and a work-age code, and returns null until
 * the view exists.
 */
package com.ixneza.new_activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.ixneza.app.R;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.util.CommonUtil;
import com.ixneza.widget.EditView.EdtCheckEntity;
import com.ixneza.widget.EditView.MyTextWatcher;
import com.ixneza.widget.selftimeview.CityPopWindow;
import com.ixneza.widget.selftimeview.OnesPopWindow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 状态页面
 *
 */
public class StatusFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each of these four fields opens a picker when tapped and also holds the chosen value, which
     * getParams reads back later.
     */
    private TextView educationTxt;
    private TextView ageTxt;
    private TextView workageTxt;
    private TextView cityTxt;
    /**
     * The education and age choices come from string resources. workageArr is built in initView
     * from the current year.
     */
    private String[] educationArr;
    private String[] ageArray;
    private String[] workageArr;  //工作经验
    /**
     * Whole years since the birth month shown in ageTxt, computed in getParams. It keeps its
     * previous value when the field is empty or cannot be parsed, and is 0 before the first
     * computation.
     */
    private int age;
    /**
     * The year-month picker most recently built. The custom buttons reach it through this field,
     * and showTimePicker uses it to skip building a second picker while one is showing.
     */
    private TimePickerView pvCustomTime;

    /**
     * Set to the host activity in onAttach. NewWather reports the enable state through it.
     */
    FragmentCallBack fragmentCallBack = null;// 定义接口实例
    private View mMainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.n_fragment_status, null);
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        // initView must run after mMainView is assigned, because it finds every field inside
        // mMainView.
        initView();
        return mMainView;
    }

    //定义方法并传入父Activity的引用
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting here makes a host that lacks FragmentCallBack fail at attach time with a
        // readable message, not later inside NewWather.
        try {
            //将父Activity强转成接口FragmentCallBack
            fragmentCallBack = (FragmentCallBack) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentCallBack");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {

        educationArr = getActivity().getResources().getStringArray(R.array.education_array);
        ageArray = getActivity().getResources().getStringArray(R.array.age_array);

        educationTxt = ((TextView) mMainView.findViewById(R.id.educationTxt));
        ageTxt = ((TextView) mMainView.findViewById(R.id.ageTxt));
        workageTxt = ((TextView) mMainView.findViewById(R.id.workageTxt));
        cityTxt = ((TextView) mMainView.findViewById(R.id.workcityTxt));
        educationTxt.setOnClickListener(this);
        ageTxt.setOnClickListener(this);
        workageTxt.setOnClickListener(this);
        cityTxt.setOnClickListener(this);

        // Each field gets its own watcher, so each field adds at most one to the shared filled
        // count until it is emptied again.
        educationTxt.addTextChangedListener(new NewWather());
        ageTxt.addTextChangedListener(new NewWather());
        workageTxt.addTextChangedListener(new NewWather());
        cityTxt.addTextChangedListener(new NewWather());

        // Builds the work-start choices: 应届生 first, then every year from this year back to ten
        // years ago, then one final 'before' entry. In 2024 that gives 应届生, 2024年 … 2014年 and
        // 2014年以前, 13 items in all.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        ArrayList<String> list = new ArrayList<String>();
        list.add("应届生");
        for (int i = 0; i <= 10; i++) {
            list.add((year - i) + "年");
            if (i == 10) {
                list.add((year - i) + "年以前");
            }
        }
        workageArr = list.toArray(new String[list.size()]);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.educationTxt:
                showOnesPopwindow(educationTxt, educationArr);
                break;
            case R.id.ageTxt:
                // The picker starts at the month shown in the field: its 'yyyy.MM' text has dots
                // turned into dashes, so 1990.05 becomes 1990-05. An empty field starts the picker
                // at 1998-01.
                String birth = ageTxt.getText().toString();
                int nowYear = Calendar.getInstance().get(Calendar.YEAR);
                Date currentDate;
                String dateTime = "1998-01";
                if (!TextUtils.isEmpty(birth)) {
                    String[] date = birth.split("\\.");
                    if (date != null) {
                        dateTime = birth.replace(".", "-");
                    } else {
                        break;
                    }
                }
                try {
                    currentDate = ConverToDate(dateTime);
                    // Birth months are limited to January 50 years ago through December 16 years
                    // ago. In 2024 that range is 1974-01 to 2008-12.
                    showTimePicker(ageTxt, currentDate, nowYear - 50, nowYear - 16);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.workageTxt:
                showOnesPopwindow(workageTxt, workageArr);
                break;
            case R.id.workcityTxt:
                showCitySelect(cityTxt);
                break;
        }
    }

    /**
     * Parses a 'yyyy-MM' text such as 1990-05 into the first day of that month. It throws if the
     * start of the text does not match that pattern.
     */
    public static Date ConverToDate(String strDate) throws Exception {
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        return df.parse(strDate);
    }

    /**
     * Produces the dotted 'yyyy.MM' form that the age field displays. onClick and getParams turn
     * it back into the parser's form by replacing the dots.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM");
        return format.format(date);
    }

    /**
     * selectedDate sets where the wheels start. startDate and endDate bound the selection, and
     * Calendar months are 0-based, so 0 is January and 11 is December.
     */
    public void showTimePicker(final TextView textView, Date currentTime, int startyear, int endyear) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(currentTime);

        Calendar startDate = Calendar.getInstance();
        startDate.set(startyear, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endyear, 11, 1);

        //时间选择器 ，自定义布局
        if (pvCustomTime == null || !pvCustomTime.isShowing()) {
            pvCustomTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Writes the chosen month back as 'yyyy.MM', which also fires that field's
                    // NewWather.
                    textView.setText(getTime(date));
                }
            })
                    .setType(TimePickerView.Type.YEAR_MONTH)//年月日时分秒 的显示与否，不设置则默认全部显示
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            // The custom layout supplies its own finish and cancel buttons. Finish
                            // hands the wheel value to onTimeSelect through returnData, and cancel
                            // only dismisses the picker.
                            final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                            TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvCustomTime.returnData(tvSubmit);
                                }
                            });
                            ivCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvCustomTime.dismiss();
                                }
                            });
                        }
                    }).build();

            pvCustomTime.show();
        }
    }


    /**
     * 显示选择器
     *
     * @param textView
     * @param items
     */
    private void showOnesPopwindow(final TextView textView, String[] items) {
        // A single-wheel list, preset to the field's current text. A pick replaces the field text,
        // and touching outside the popup does not close it.
        new OnesPopWindow(getActivity()).builder(items)
                .setCancelable(true)
                .setCancelVisible()
                .setCanceledOnTouchOutside(false)
                .setCurrentStr(textView.getText().toString())
                .addOnWheelChangedListener(textView,new OnesPopWindow.OneWheelClickListener() {
                    @Override
                    public void oneWheelClick(String value) {
                        textView.setText(value);
                    }
                }).show();
    }

    /**
     * 城市选择弹窗
     *
     * @param textView
     */
    public void showCitySelect(final TextView textView) {
        // City wheel, preset to the field's current text. Unlike the list picker it closes on an
        // outside touch, and the keyboard is hidden once the popup is shown.
        new CityPopWindow(getActivity()).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setCurrentCity(textView.getText().toString())
                .addOnWheelChangedListener(textView, new CityPopWindow.CityWheelChangeListener() {
                    @Override
                    public void onChange(String city) {
                        textView.setText(city);
                    }
                }).show();
        hideKeyBoard(textView);
    }

    /**
     * Returns null before onCreateView has run. Otherwise it always puts all six keys, with empty
     * strings for fields that are still unfilled.
     */
    public Bundle getParams() {
        Bundle bundle = null;
        if (null == mMainView) {
            return bundle;
        } else {
            bundle = new Bundle();
            String birthdate = ageTxt.getText().toString();
            if (!TextUtils.isEmpty(birthdate)) {
                try {
                    Calendar birth = Calendar.getInstance();
                    birth.setTime(ConverToDate(birthdate.replace(".", "-")));
                    Calendar now = Calendar.getInstance();
                    // Counts whole years and drops one if the current month is earlier than the
                    // birth month. Born 1990.08 and asked in May 2024 gives 2024 − 1990 − 1 = 33;
                    // in the birth month itself the full difference counts.
                    age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
                    if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)) {
                        age--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String education = educationTxt.getText().toString();
            String cityStr = cityTxt.getText().toString();
            // A city name ending in '..' is cut to its first eight characters.
            if (cityStr.endsWith("..")) {
                cityStr = cityStr.substring(0, 8);
            }
            String workyear = workageTxt.getText().toString();
            // Work-age codes: -1 when nothing is chosen, -2 for 应届生, and 100 for the 'before'
            // entry or any result over 10. Otherwise the value is CommonUtil.getworkage of the
            // start year.
            int workage = -1;
            if (!TextUtils.isEmpty(workyear)) {
                if ("应届生".equals(workyear)) {
                    workage = -2;
                } else if (workyear.endsWith("以前")) {
                    workage = 100;
                } else if (workyear.endsWith("年")) {
                    // Strips the trailing 年 before parsing, so 2020年 passes 2020 to
                    // CommonUtil.getworkage.
                    workage = CommonUtil.getworkage(Integer.valueOf(workyear.substring(0, workyear.lastIndexOf("年"))));
                    if (workage > 10) {
                        workage = 100;
                    }
                } else {
                    // A bare number without 年 is parsed as it stands. Any other text makes
                    // Integer.valueOf throw a NumberFormatException here.
                    workage = CommonUtil.getworkage(Integer.valueOf(workyear));
                    if (workage > 10) {
                        workage = 100;
                    }
                }
            }
            bundle.putString("education", education);
            // age is stored as a string and workage as an int, so readers must use the matching
            // getters.
            bundle.putString("age", "" + age);// 年龄
            bundle.putInt("workage", workage);
            bundle.putString("workyear", workyear);
            bundle.putString("city", cityStr);
            bundle.putString("birthdate", birthdate);
        }
        return bundle;
    }


    /**
     * Tracks whether its field is empty and moves the shared EdtCheckEntity.checkNum. Reaching 4
     * tells the host to enable, and any empty change that leaves the count below 4 tells it to
     * disable.
     */
    public class NewWather extends MyTextWatcher {

        /**
         * check is true while the text is non-empty. check_ is true while this field has not yet
         * been counted toward checkNum.
         */
        private boolean check = false;
        private boolean check_ = true;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                check = true;
            } else if (s.length() == 0) {
                check_ = true;
                check = false;
            }
            if (check) {
                // Only the first non-empty change after the field was empty increments the count,
                // so further edits that keep some text do not count again.
                if (check_) {
                    EdtCheckEntity.checkNum++;
                    check_ = false;
                    if (EdtCheckEntity.checkNum == 4) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("enable", true);
                        fragmentCallBack.callbackFun2(bundle);
                    }
                }

            } else {
                // Runs each time the text becomes empty. It decrements the shared count and
                // disables the host whenever the count is then below 4.
                EdtCheckEntity.checkNum -= 1;
                if (EdtCheckEntity.checkNum < 4) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("enable", false);
                    fragmentCallBack.callbackFun2(bundle);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


}
