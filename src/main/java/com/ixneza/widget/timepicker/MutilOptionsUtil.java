/*
 * Builds and shows a two-column year/month picker for start and end times, and checks that a start
 * time does not fall after an end time. initDataList fills the index-aligned optionYears and
 * optionMonths lists. getOptionIndex1 and getOptionIndex2 turn stored text into column positions,
 * setOptionIndex records them, and showTimePickerView reads both lists and those positions, so
 * data must be loaded and positions set before showing. All of this state lives on the instance
 * from getInstance, so its callers share the same lists until clear or the next initDataList.
 */
package com.ixneza.widget.timepicker;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ixneza.app.R;
import com.ixneza.util.DimensionUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MutilOptionsUtil {

    /**
     * Created on first getInstance call; it holds the lists and selected positions shared by every
     * caller of getInstance.
     */
    private static MutilOptionsUtil instance = null;
    /**
     * Marker used as both the year and the month of the top row when end times are allowed;
     * compareStartEndTime treats it as later than any date.
     */
    public static String SOFAR_TIME = "至今";
    /**
     * Marker that takes the place of the MIN_DATE_YEAR row; compareStartEndTime treats it as
     * earlier than any date.
     */
    public static String ENDYEAR_TIME = "1990以前";
    /**
     * Lower bound of the year loops; this year never appears as a number, only as ENDYEAR_TIME.
     */
    public static int MIN_DATE_YEAR = 1989;

    /**
     * Months 1 to 12 as text; this one list object is added to optionMonths for every full year,
     * so all those rows share it.
     */
    private List<String> monthList = new ArrayList<>();
    private List<String> optionYears = new ArrayList<>();
    /**
     * Month column per year, aligned by index with optionYears: entry i lists the months offered
     * for optionYears.get(i).
     */
    private List<List<String>> optionMonths = new ArrayList<>();

    /**
     * Positions preselected by showTimePickerView; they stay 0 until setOptionIndex is called.
     */
    private int optionIndex1;
    private int optionIndex2;

    public MutilOptionsUtil() {
    }

    public static MutilOptionsUtil getInstance() {
        if (instance == null) {
            instance = new MutilOptionsUtil();
        }
        return instance;
    }

    public List<String> getOptionYearList() {
        return optionYears;
    }

    public List<List<String>> getOptionMonthList() {
        return optionMonths;
    }

    /**
     * Applies the shared picker style (empty title, colours, 16 content size, fixed submit and
     * cancel texts) and returns the builder unbuilt so callers can still change it.
     */
    public OptionsPickerView.Builder createBuilder(Activity context, OptionsPickerView.OnOptionsSelectListener listener) {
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
     * Returns the position of yearTime in optionYears, or 0 when it is empty, null or not present,
     * so unknown text selects the first row.
     */
    public int getOptionIndex1(String yearTime) {
        int index = 0;
        if (!TextUtils.isEmpty(yearTime)) {
            for (int i = 0; i < optionYears.size(); i++) {
                if (optionYears.get(i).equals(yearTime)) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Searches only the month list of the year at OptionIndex1, so that index must come from the
     * current optionYears; before initDataList runs optionMonths is empty and the get call throws
     * IndexOutOfBoundsException. Returns 0 when monthTime is empty or not found.
     */
    public int getOptionIndex2(int OptionIndex1, String monthTime) {
        int index = 0;
        if (!TextUtils.isEmpty(monthTime)) {
            List<String> monthList = optionMonths.get(OptionIndex1);
            for (int i = 0; i < monthList.size(); i++) {
                if (monthList.get(i).equals(monthTime)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public void setOptionIndex(int optionIndex1, int optionIndex2) {
        this.optionIndex1 = optionIndex1;
        this.optionIndex2 = optionIndex2;
    }

    /**
     * Rebuilds all lists from the current calendar, walking years downward from curYear + 1 to
     * MIN_DATE_YEAR. For example, with isEndTime true and current month 3 the rows are SOFAR_TIME,
     * the current year with months 1 to 3, each earlier year down to 1990 with all 12 months, then
     * ENDYEAR_TIME.
     */
    public void initDataList(boolean isEndTime) {

        // Clearing first keeps a repeated call from appending a second set of rows.
        monthList.clear();
        optionYears.clear();
        optionMonths.clear();
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.valueOf(i));
        }

        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12.
        int curMonth = calendar.get(Calendar.MONTH) + 1;

        for (int i = curYear + 1; i >= MIN_DATE_YEAR; i--) {
            List<String> tempMonths = new ArrayList<>();
            // The year after the current one produces a row only when isEndTime is true; otherwise
            // nothing is added to either list, which keeps optionYears and optionMonths the same
            // length.
            if (i == curYear + 1) {
                if (isEndTime) {
                    optionYears.add(SOFAR_TIME);
                    tempMonths.add(SOFAR_TIME);
                    optionMonths.add(tempMonths);
                }
            } else if (i == curYear) {
                optionYears.add(String.valueOf(i));
                for (int j = 1; j <= curMonth; j++) {
                    tempMonths.add(String.valueOf(j));
                }
                optionMonths.add(tempMonths);
            } else if (i == MIN_DATE_YEAR) {
                optionYears.add(ENDYEAR_TIME);
                tempMonths.add(ENDYEAR_TIME);
                optionMonths.add(tempMonths);
            } else {
                optionYears.add(String.valueOf(i));
                optionMonths.add(monthList);
            }
        }
    }

    //与上部分的不一样
    public void initDataList() {

        // Appends the same rows as initDataList(false), starting at the current year; it does not
        // clear the lists itself, so clear() is the way to empty them before calling it.
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.valueOf(i));
        }

        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH) + 1;

        for (int i = curYear; i >= MIN_DATE_YEAR; i--) {
            List<String> tempMonths = new ArrayList<>();
            if (i == curYear) {
                optionYears.add(String.valueOf(i));
                for (int j = 1; j <= curMonth; j++) {
                    tempMonths.add(String.valueOf(j));
                }
                optionMonths.add(tempMonths);
            } else if (i == MIN_DATE_YEAR) {

                optionYears.add(ENDYEAR_TIME);
                tempMonths.add(ENDYEAR_TIME);
                optionMonths.add(tempMonths);
            } else {
                optionYears.add(String.valueOf(i));
                optionMonths.add(monthList);
            }
        }
    }

    /**
     * Returns true when start is not after end. Markers are settled first: ENDYEAR_TIME as start
     * or SOFAR_TIME as end passes, SOFAR_TIME as start fails unless end is also SOFAR_TIME, and
     * ENDYEAR_TIME as end fails unless start is also ENDYEAR_TIME.
     */
    public boolean compareStartEndTime(String startTime, String endTime) {
        boolean isTimeCorrect;
        if (TextUtils.equals(ENDYEAR_TIME, startTime) || TextUtils.equals(SOFAR_TIME, endTime)) {
            isTimeCorrect = true;
        } else if (TextUtils.equals(SOFAR_TIME, startTime) && !TextUtils.equals(SOFAR_TIME, endTime)) {
            isTimeCorrect = false;
        } else if (!TextUtils.equals(ENDYEAR_TIME, startTime) && TextUtils.equals(ENDYEAR_TIME, endTime)) {
            isTimeCorrect = false;
        } else {
            // Compares year first, then month: start 2015.08 and end 2015.03 share a year and 8 >
            // 3 gives false. Text that fails to parse yields 0 for both year and month.
            int startYear = getYear(startTime);
            int startMonth = getMonth(startTime);
            int endYear = getYear(endTime);
            int endMonth = getMonth(endTime);

            if (startYear == endYear) {
                if (startMonth <= endMonth) {
                    isTimeCorrect = true;
                } else {
                    isTimeCorrect = false;
                }
            } else if (startYear < endYear) {
                isTimeCorrect = true;
            } else {
                isTimeCorrect = false;
            }
        }
        return isTimeCorrect;
    }

    /**
     * Parses text in yyyy.MM form, so 2010.07 gives 2010; a ParseException is swallowed and 0 is
     * returned.
     */
    public int getYear(String dateTime) {

        int year = 0;
        SimpleDateFormat formFormat = new SimpleDateFormat("yyyy.MM");
        Calendar calendar = Calendar.getInstance();

        try {
            Date date = formFormat.parse(dateTime);
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.getStackTrace();
        }
        return year;

    }

    /**
     * Same parsing as getYear but returns the one-based month, so 2010.07 gives 7, or 0 when
     * parsing fails.
     */
    public int getMonth(String dateTime) {

        int month = 0;
        SimpleDateFormat formFormat = new SimpleDateFormat("yyyy.MM");
        Calendar calendar = Calendar.getInstance();

        try {
            Date date = formFormat.parse(dateTime);
            calendar.setTime(date);
            month = calendar.get(Calendar.MONTH) + 1;
        } catch (ParseException e) {
            e.getStackTrace();
        }
        return month;

    }

    /**
     * Builds a new picker on each call, loads both columns from the current lists and preselects
     * the positions last passed to setOptionIndex.
     */
    public void showTimePickerView(Activity context, OptionsPickerView.OnOptionsSelectListener listener) {

        OptionsPickerView pickerView = createBuilder(context, listener).build();
        pickerView.setPicker(optionYears, optionMonths);
        pickerView.setSelectOptions(optionIndex1, optionIndex2);
        pickerView.show();
    }

    /**
     * Empties the shared lists; a picker shown afterwards has no rows until initDataList runs
     * again.
     */
    public void clear() {
        if (monthList != null) {
            monthList.clear();
        }
        if (optionYears != null) {
            optionYears.clear();
        }
        if (optionMonths != null) {
            optionMonths.clear();
        }
    }

}
