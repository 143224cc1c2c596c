/*
 * Shows a one- or two-column picker for a TextView and writes the chosen value back into it. show
 * reads the view's trimmed text. setPickerType picks the PickerDataHelper lists for the requested
 * PickerType and turns that text into preselected positions, and the picker is built with the
 * shared style. onOptionsSelect then formats the selection by the same pickerType. CITY and
 * BIRTH_DATE fill a second column, the other types leave it null. Each call to show replaces the
 * type, lists and positions, so one instance serves one picker at a time.
 */
package com.ixneza.widget.timepicker;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ixneza.app.R;
import com.ixneza.sql.utils.CityCacheUtil;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickerViewUtil implements OptionsPickerView.OnOptionsSelectListener {

    private static String TAG = PickerViewUtil.class.getSimpleName();

    /**
     * Chooses which PickerDataHelper lists setPickerType loads and how onOptionsSelect formats the
     * result.
     */
    public enum PickerType {
        SEX,
        CITY,
        WORK_YEAR,
        WORKAGE_PUBLISH,
        EDUCATION,
        BIRTH_DATE,
        WORKTYPE,
        SALARY,
        ONBOARD_TIME,
        INDUSTRY,
        SCALE,
        BANK,
        EDUCATION_PUBLISH
    }

    private PickerType pickerType;
    private TextView textView;
    private Context context;

    /**
     * First column of the current picker; it is PickerDataHelper's own list object, not a copy.
     */
    private List<String> indexList = new ArrayList<>();
    /**
     * Second column, aligned by index with indexList; null for single-column types.
     */
    private List<List<String>> secondList = new ArrayList<>();

    /**
     * Preselected positions computed by setPickerType; optionIndex2 is set only for CITY and
     * BIRTH_DATE.
     */
    private int optionIndex1;
    private int optionIndex2; // city, birth date

    public PickerViewUtil(Context context) {
        this.context = context;

        // The sex list acts as the loaded check: while it is empty the shared data is taken as not
        // loaded and initDataList runs with this context.
        if (PickerDataHelper.getInstance().getSexList() == null || PickerDataHelper.getInstance().getSexList().isEmpty()) {
            PickerDataHelper.getInstance().initDataList(context);
        }
    }

    public void setPickerType(PickerType type, String content){
        this.pickerType = type;
        switch (pickerType) {
            case SEX:
                indexList = PickerDataHelper.getInstance().getSexList();
                // A null second list makes show build a single-column picker.
                secondList = null;
                optionIndex1 = getOptionIndex1(content);
                break;
            case CITY:
                indexList = PickerDataHelper.getInstance().getProvinceList();
                secondList = PickerDataHelper.getInstance().getCityList();
                // The province is found first, then the city is searched only within that
                // province's city list.
                optionIndex1 = getProvinceIndex(content);
                optionIndex2 = getOptionIndex2(optionIndex1, content);
                break;
            case WORK_YEAR:
                indexList = PickerDataHelper.getInstance().getYearList();
                secondList = null;
                optionIndex1 = getOptionIndex1(content);
                break;
            case WORKAGE_PUBLISH:
                indexList = PickerDataHelper.getInstance().getWorkAgeList();
                secondList = null;
                optionIndex1 = getOptionIndex1(content);
                break;
            case EDUCATION:
                indexList = PickerDataHelper.getInstance().getEduList();
                secondList = null;
                // Empty content falls back to a default from ArrayUtils, so the picker opens on
                // that item rather than the first row; SCALE does the same below.
                optionIndex1 = getOptionIndex1(TextUtils.isEmpty(content) ? ArrayUtils.getEditDefaultEduction(context) : content);
                break;
            case BIRTH_DATE:
                indexList = PickerDataHelper.getInstance().getBirthYearList();
                secondList = PickerDataHelper.getInstance().getBirthMonthList();
                formatBirthDate(content);
                break;
            case SALARY:
                indexList = PickerDataHelper.getInstance().getSalaryList();
                secondList = null;
                optionIndex1 = getOptionIndex1(content);
                break;
            case WORKTYPE:
                indexList = PickerDataHelper.getInstance().getWorkTypeList();
                secondList = null;
                optionIndex1 = getOptionIndex1(content);
                break;
            case ONBOARD_TIME:
                indexList = PickerDataHelper.getInstance().getBoardTimeList();
                secondList = null;
                optionIndex1 = getOptionIndex1(content);
                break;
            case INDUSTRY:
                indexList = PickerDataHelper.getInstance().getIndustryList();
                secondList = null;
                optionIndex1 = getOptionIndex1(content);
                break;
            case SCALE:
                indexList = PickerDataHelper.getInstance().getScaleList();
                secondList = null;
                optionIndex1 = getOptionIndex1(TextUtils.isEmpty(content) ? ArrayUtils.getEditDefaultCompanyScale(context) : content);
                break;
            case BANK:
                indexList = PickerDataHelper.getInstance().getBankList();
                secondList = null;
                optionIndex1 = getOptionIndex1(content);
                break;
            case EDUCATION_PUBLISH:
                indexList = PickerDataHelper.getInstance().getpEduList();
                secondList = null;
                optionIndex1 = getOptionIndex1(content);
                break;
            default:
                break;
        }
    }

    /**
     * Linear search of indexList; returns 0 for empty content or no match, so unknown text opens
     * on the first row.
     */
    private int getOptionIndex1(String content) {

        int index = 0;
        if (TextUtils.isEmpty(content)) {
            return index;
        }

        for (int i = 0; i < indexList.size(); i++) {

            if (indexList.get(i).equals(content)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Looks up the province containing the given city; when none is found the text itself is used
     * as the province name, which matches provinces whose only entry is their own name.
     */
    public int getProvinceIndex(String content) {
        String currentProvince = CityCacheUtil.getInstance(context).getProvinceFromCity(content);
        if (TextUtils.isEmpty(currentProvince)) {
            currentProvince = content;
        }
        return getOptionIndex1(currentProvince);
    }

    /**
     * Returns 0 when currentStr is empty or the second column has no data; otherwise it searches
     * only the sublist at optionIndex1 and returns 0 on no match.
     */
    public int getOptionIndex2(int optionIndex1, String currentStr) {
        int option2 = 0;
        if (TextUtils.isEmpty(currentStr) || secondList.size() == 0) {
            return option2;
        }
        List<String> optin2List = secondList.get(optionIndex1);
        for (int i = 0; i < optin2List.size(); i++) {
            if (optin2List.get(i).equals(currentStr)) {
                option2 = i;
                break;
            }
        }
        return option2;
    }

    /**
     * Parses yyyy.MM text into a year and month and converts them to positions. Empty text opens
     * on 20 years before now, month 1, which lies inside the 14-to-50-year range built by
     * PickerDataHelper. If parsing fails, year and month stay 0, no row matches, and both
     * positions fall back to 0.
     */
    private void formatBirthDate(String dataTime) {
        int year = 0, month = 0;
        SimpleDateFormat formFormat = new SimpleDateFormat("yyyy.MM");
        Calendar calendar = Calendar.getInstance();

        if (TextUtils.isEmpty(dataTime)) {
            int nowYear = Calendar.getInstance().get(Calendar.YEAR);
            year = nowYear - 20;
            month = 1;
        } else {
            try {
                Date date = formFormat.parse(dataTime);
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
            } catch (ParseException e) {
                e.getStackTrace();
            }
        }

        optionIndex1 = getOptionIndex1(String.valueOf(year));
        optionIndex2 = getOptionIndex2(optionIndex1, String.valueOf(month));
    }

    /**
     * Applies the shared picker style and returns the builder unbuilt, so show can add labels
     * before calling build.
     */
    public OptionsPickerView.Builder createBuilder(OptionsPickerView.OnOptionsSelectListener listener) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, listener)
                .setTitleText("")
                .setSubCalSize(DimensionUtil.getXmlDef(context, R.dimen.font_size_13))
                .setDividerColor(ContextCompat.getColor(context, R.color.color_e5e5e5))
                .setCancelColor(ContextCompat.getColor(context, R.color.grey))
                .setSubmitColor(ContextCompat.getColor(context, R.color.login_click))
                .setDividerColor(ContextCompat.getColor(context, R.color.color_666666))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.color_1a1a1a))
                .setContentTextSize(16)
                .setSubmitText("确定")
                .setCancelText("取消");
        return builder;
    }

    /**
     * Uses this object as the listener and keeps textView so that onOptionsSelect can write the
     * result into it.
     */
    public void show(PickerType type, TextView textView) {
        this.textView = textView;
        setPickerType(type, textView.getText().toString().trim());

        OptionsPickerView.Builder builder = createBuilder(this);

        // Only birth date pickers get unit labels after their values.
        if (type == PickerType.BIRTH_DATE) {
            builder.setLabels("年", "月", "日");
        }
        OptionsPickerView pickerView = builder.build();
        // A null or empty second list selects the single-column form with one preselected
        // position; otherwise both lists and both positions are passed.
        if (secondList == null || secondList.isEmpty()) {
            pickerView.setPicker(indexList);
            pickerView.setSelectOptions(optionIndex1);
        } else {
            pickerView.setPicker(indexList, secondList);
            pickerView.setSelectOptions(optionIndex1, optionIndex2);
        }
        pickerView.show();
    }

    /**
     * Same setup as show(type, textView), but the caller's listener receives the selection and the
     * stored textView is not replaced, so this object's onOptionsSelect is not involved.
     */
    public void show(PickerType type, TextView textView, OptionsPickerView.OnOptionsSelectListener listener) {
        setPickerType(type, textView.getText().toString().trim());
        OptionsPickerView.Builder builder = createBuilder(listener);
        if (type == PickerType.BIRTH_DATE) {
            builder.setLabels("年", "月", "日");
        }
        OptionsPickerView pickerView = builder.build();
        if (secondList == null || secondList.isEmpty()) {
            pickerView.setPicker(indexList);
            pickerView.setSelectOptions(optionIndex1);
        } else {
            pickerView.setPicker(indexList, secondList);
            pickerView.setSelectOptions(optionIndex1, optionIndex2);
        }
        pickerView.show();
    }

    /**
     * Called by the picker built in show(type, textView) with the chosen row positions; options3
     * is not used.
     */
    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {

        L.i(TAG, "options1 = " + options1 + ",options2=" + options2);
        // With an empty list there is nothing to read, so the text is left as it was.
        if (indexList.isEmpty()) {
            return;
        }

        switch (pickerType) {
            case CITY:
                // For CITY only the city name is written, not the province.
                String cityName = secondList.get(options1).get(options2);
                textView.setText(cityName);
                break;
            case BIRTH_DATE:
                String year = indexList.get(options1);
                String month = secondList.get(options1).get(options2);
                String time;
                // Months below 10 get a leading zero, so year 1995 and month 3 give 1995.03, the
                // yyyy.MM form that formatBirthDate parses when the picker reopens.
                if (Integer.valueOf(month) < 10) {
                    time = year + ".0" + month;
                } else {
                    time = year + "." + month;
                }
                textView.setText(time);
                break;
            default:
                String content = indexList.get(options1);
                textView.setText(content);
                break;
        }
    }
}
