/*
 * Keeps the option lists used by pickers in one shared instance. initDataList fills them once per
 * process, guarded by the static isInitData flag. The data comes from a fixed gender array,
 * string-array resources, ArrayUtils and CityCacheUtil. The getters then return the same list
 * objects to every caller, so a change made through one caller is seen by all. Before initDataList
 * has run, every getter returns an empty list.
 */
package com.ixneza.widget.timepicker;

import android.content.Context;

import com.ixneza.app.R;
import com.ixneza.sql.utils.CityCacheUtil;
import com.ixneza.util.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PickerDataHelper {

    private static String TAG = PickerDataHelper.class.getSimpleName();
    /**
     * Static, so once it is true no later initDataList call reloads anything, even with another
     * Context; it is set only after every list has been built.
     */
    private static boolean isInitData = false;

    private static PickerDataHelper instance = null;

    private List<String> sexList = new ArrayList<>();
    private List<String> yearList = new ArrayList<>();
    private List<String> eduList = new ArrayList<>();
    private List<String> salaryList = new ArrayList<>();
    private List<String> workTypeList = new ArrayList<>();
    private List<String> boardTimeList = new ArrayList<>();
    private List<String> industryList = new ArrayList<>();
    private List<String> scaleList = new ArrayList<>();
    private List<String> bankList = new ArrayList<>();
    private List<String> workAgeList = new ArrayList<>();
    private List<String> pEduList = new ArrayList<>();
    private List<String> birthYearList = new ArrayList<>();
    private List<List<String>> birthMonthList = new ArrayList<>();
    private List<String> provinceList = new ArrayList<>();
    private List<List<String>> cityList = new ArrayList<>();

    /**
     * Creates the instance on first use, checking again inside the class lock before constructing
     * it.
     */
    public static PickerDataHelper getInstance() {
        if (instance == null) {
            synchronized (PickerDataHelper.class) {
                if (instance == null) {
                    instance = new PickerDataHelper();

                }
            }
        }
        return instance;
    }

    public void initDataList(Context context) {
        if (!isInitData) {

            String[] genderArr = {"男", "女"};
            // Each list is replaced only while it is still null or empty, so an already filled
            // list is kept.
            if (sexList == null || sexList.isEmpty()) {
                // Arrays.asList returns a fixed-size list backed by the array, so callers cannot
                // add to or remove from these lists.
                sexList = Arrays.asList(genderArr);
            }

            if (eduList == null || eduList.isEmpty()) {
                eduList = Arrays.asList(ArrayUtils.getEductionArray(context));
            }

            if (pEduList == null || pEduList.isEmpty()) {
                pEduList = Arrays.asList(context.getResources().getStringArray(R.array.p_degree_array));
            }


            if (yearList == null || yearList.isEmpty()) {
                yearList = Arrays.asList(ArrayUtils.getJoinWorkYear());
            }

            if (workAgeList == null || workAgeList.isEmpty()) {
                workAgeList = Arrays.asList(ArrayUtils.getWorkAgeArray(context));
            }

            if (salaryList == null || salaryList.isEmpty()) {
                salaryList = Arrays.asList(ArrayUtils.getCompanySalaryArray(context));
            }

            if (workTypeList == null || workTypeList.isEmpty()) {
                workTypeList = Arrays.asList(ArrayUtils.getPositioinTypeArray(context));
            }

            if (boardTimeList == null || boardTimeList.isEmpty()) {
                boardTimeList = Arrays.asList(ArrayUtils.getBoardTimeArray(context));
            }

            if (industryList == null || industryList.isEmpty()) {
                industryList = Arrays.asList(ArrayUtils.getCompanyIndustryArray(context));
            }

            if (salaryList == null || scaleList.isEmpty()) {
                scaleList = Arrays.asList(ArrayUtils.getCompanyScaleArray(context));
            }

            if (bankList == null || bankList.isEmpty()) {
                String[] bank = context.getResources().getStringArray(R.array.bank_array);
                bankList = Arrays.asList(bank);
            }

            // cityList is rebuilt aligned by index with provinceList: entry i holds the cities of
            // province i.
            provinceList = CityCacheUtil.getInstance(context).getAllProvince();
            cityList.clear();
            for (int i = 0; i < provinceList.size(); i++) {
                List<String> cityData = CityCacheUtil.getInstance(context).getCityFromProvice(provinceList.get(i));
                // A province with no cities gets its own name as its only entry, so its second
                // picker column is never empty and choosing it yields the province name.
                if (cityData.isEmpty()) {
                    cityData.add(provinceList.get(i));
                }
                cityList.add(cityData);
            }

            birthYearList.clear();
            birthMonthList.clear();
            // This single month list object is shared by every birth year row.
            List<String> monthList = new ArrayList<>();
            for (int j = 1; j <= 12; j++) {
                monthList.add(String.valueOf(j));
            }
            //TODO 设置年龄
            Calendar calendar = Calendar.getInstance();
            int curYear = calendar.get(Calendar.YEAR);
            // Birth years run downward from 14 to 50 years before the current year, inclusive,
            // giving 37 rows, each paired with months 1 to 12.
            for (int j = (curYear - 14); j >= (curYear - 50); j--) {
                //TODO　设置年龄
                birthYearList.add(String.valueOf(j));
                birthMonthList.add(monthList);
            }
            isInitData = true;
        }
    }

    public List<String> getSexList() {
        return sexList;
    }

    public List<String> getYearList() {
        return yearList;
    }

    public List<String> getEduList() {
        return eduList;
    }

    public List<String> getBirthYearList() {
        return birthYearList;
    }

    public List<List<String>> getBirthMonthList() {
        return birthMonthList;
    }

    public List<String> getProvinceList() {
        return provinceList;
    }

    public List<List<String>> getCityList() {
        return cityList;
    }


    public List<String> getSalaryList() {
        return salaryList;
    }

    public List<String> getBoardTimeList() {
        return boardTimeList;
    }

    public List<String> getWorkTypeList() {
        return workTypeList;
    }

    public List<String> getIndustryList() {
        return industryList;
    }

    public List<String> getScaleList() {
        return scaleList;
    }

    public List<String> getBankList() {
        return bankList;
    }

    public List<String> getWorkAgeList() {
        return workAgeList;
    }

    public List<String> getpEduList() {
        return pEduList;
    }

}
