/*
 * Translates between the labels a form shows and the integer codes stored for work age, join year,
 * education, company scale, industry, salary, position type and start time. Most tables are
 * Android string-array resources, read through the Context on every call; industry and salary use
 * fixed HashMaps that are rebuilt on every lookup. Work age uses two arrays: workAge_array is
 * indexed directly, and p_workAge_array rows are remapped to codes 0 and 10–15.
 * getIndexFromWorkAge and getWorkAgeFormIndex must keep that mapping in step. Most lookups fall
 * back to -1, an empty string or a fixed label instead of throwing.
 */
package com.ixneza.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixneza.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ArrayUtils {

  /**
   * Returns p_workAge_array, whose row positions are the input of getIndexFromWorkAge(int).
   */
  public static String[] getWorkAgeArray(Context context) {
    String[] workArray = context.getResources().getStringArray(R.array.p_workAge_array);
    return workArray;
  }

  /**
   * Resolves a label in two passes. A match in workAge_array returns its own position; otherwise a
   * match in p_workAge_array returns that row remapped through getIndexFromWorkAge(int). A label
   * present in both arrays yields its workAge_array position because that array is searched first.
   * A null or unmatched label returns -1. For example, the label at p_workAge_array row 3 gives
   * 12.
   */
  public static int getIndexFromWorkAge(Context context, String workAgeStr) {
    String[] workAgeOriginalArray = context.getResources().getStringArray(R.array.workAge_array);
    String[] workAgePresentArray = getWorkAgeArray(context);
    if (workAgeOriginalArray != null && workAgeOriginalArray.length > 0) {
      for (int i = 0; i < workAgeOriginalArray.length; i++) {
        if (workAgeOriginalArray[i].equals(workAgeStr)) {
          return i;
        }
      }
    }
    if (workAgePresentArray != null && workAgePresentArray.length > 0) {
      for (int i = 0; i < workAgePresentArray.length; i++) {
        if (workAgePresentArray[i].equals(workAgeStr)) {
          return getIndexFromWorkAge(i);
        }
      }
    }
    return -1;
  }

  /**
   * Maps a p_workAge_array row to a stored code: row 0 gives 10, row 1 gives 0, and rows 2–6 give
   * 11–15; any other row gives -1. getWorkAgeFormIndex reverses this, so row 4 becomes 13 and
   * reads p_workAge_array[4] again. Row 1 instead lands on code 0, which reads workAge_array[0].
   */
  public static int getIndexFromWorkAge(int chooseInt) {
    int cacheChange = -1;
    switch (chooseInt) {
      case 0:
        cacheChange = 10;
        break;
      case 1:
        cacheChange = 0;
        break;
      case 2:
        cacheChange = 11;
        break;
      case 3:
        cacheChange = 12;
        break;
      case 4:
        cacheChange = 13;
        break;
      case 5:
        cacheChange = 14;
        break;
      case 6:
        cacheChange = 15;
        break;
    }
    return cacheChange;
  }

  /**
   * Codes 0–5 read workAge_array at that position; codes 10 and 11–15 read p_workAge_array rows 0
   * and 2–6. Codes 6–9, negatives and anything above 15 end in "不限". So does an index past the end
   * of the array, because the exception is printed and the case breaks.
   */
  public static String getWorkAgeFormIndex(Context context, int index) {
    String[] workAgeOriginalArray = context.getResources().getStringArray(R.array.workAge_array);
    String[] workAgePresentArray = getWorkAgeArray(context);
    switch (index) {
      case 0:
        try {
          return workAgeOriginalArray[0];
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 1:
        try {
          return workAgeOriginalArray[1];
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 2:
        try {
          return workAgeOriginalArray[2];
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 3:
        try {
          return workAgeOriginalArray[3];
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 4:
        try {
          return workAgeOriginalArray[4];
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 5:
        try {
          return workAgeOriginalArray[5];
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 10:
        try {
          return workAgePresentArray[0];
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 11:
        try {
          return workAgePresentArray[2];
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 12:
        try {
          return workAgePresentArray[3];
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 13:
        try {
          return workAgePresentArray[4];
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 14:
        try {
          return workAgePresentArray[5];
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 15:
        try {
          return workAgePresentArray[6];
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
    return "不限";
  }

  /**
   * Builds a label straight from a stored work age. Any negative gives "应届生" and 0 gives "1年以内".
   * Values 1–10 give the number plus "年" (7 gives "7年"), and anything above 10, including 100,
   * gives "10年以上".
   */
  public static String getPersonWorkAge(int workageInt) {
    String workageStr = "";
    // 应届生判断标志为-2（负数均视为应届生）
    if (workageInt < 0 || workageInt == -2) {
      workageStr = "应届生";
    } else if (workageInt == 0) {
      workageStr = "1年以内";
    } else if ((workageInt) > 0 && (workageInt) <= 10) {
      workageStr = (workageInt) + "年";
    } else if ((workageInt) > 10 || (workageInt) == 100) {
      workageStr = "10年以上";
    }

    return workageStr;
  }

  /** The label of a required work-age code, as getWorkAgeFormIndex gives it. */
  public static String getWorkAge(Context context, int code) {
    return getWorkAgeFormIndex(context, code);
  }

  /** The code of a work-age label, as getIndexFromWorkAge gives it. */
  public static int getWorkAge(Context context, String label) {
    return getIndexFromWorkAge(context, label);
  }

  /** The code of a p_workAge_array row, as getIndexFromWorkAge gives it. */
  public static int getWorkAge(int row) {
    return getIndexFromWorkAge(row);
  }

  public static String[] getEductionArray(Context context) {
    String[] educationArray = context.getResources().getStringArray(R.array.education_array);
    return educationArray;
  }

  /**
   * Returns element 2 of education_array as the default, or an empty string when the array has
   * fewer than three entries.
   */
  public static String getEditDefaultEduction(Context context) {
    String eduction = "";
    try {
      eduction = getEductionArray(context)[2];
    } catch (Exception e) {
      e.printStackTrace();
    }
    return eduction;
  }

  /**
   * Builds the choices from the current calendar year Y: "应届生", then Y年 down to (Y-10)年, then
   * (Y-10)年以前, 13 entries in all. getWorkyearFromWorkage reads the last entry, and getIntWorkYear
   * parses these labels back.
   */
  public static String[] getJoinWorkYear() {
    int year = Calendar.getInstance().get(Calendar.YEAR);
    ArrayList<String> array = new ArrayList<String>();
    array.add("应届生");
    for (int i = 0; i <= 10; i++) {
      array.add((year - i + "") + "年");
      // The cut-off label is appended after the eleventh year, so it is always last.
      if (i == 10) {
        array.add((year - i + "") + "年以前");
      }

    }
    String[] year_array = array.toArray(new String[array.size()]);
    return year_array;
  }

  // 获取加盟时间
  public static String getWorkyearFromWorkage(int workAge) {
    // workage为-2时表示应届生
    if (workAge == -2) {
      return "应届生";
    }
    // Work age 100 is the open-ended case and maps to the last getJoinWorkYear entry, the "以前"
    // label.
    if (workAge == 100) {
      String[] years = getJoinWorkYear();
      return years[years.length - 1];
    }

    String year = "";
    try {
      // Any other work age becomes its starting year, so work age 3 gives (Y-3)年. A computed year
      // of 0 or below leaves the empty string.
      int nowyear = Calendar.getInstance().get(Calendar.YEAR);
      int Year = nowyear - workAge;

      if ((Year) > 0) {
        year = (String.valueOf(Year)) + "年";
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return year;
  }

  // 获取加盟年数换算成workage
  public static int getIntWorkYear(String content) {
    // Null or empty input returns 0.
    int workyear = 0;
    if (!TextUtils.isEmpty(content)) {
      if ("应届生".equals(content)) {
        workyear = -2;
      } else if (content.endsWith("以前")) {
        workyear = 100;
      } else if (content.endsWith("年")) {
        // The label is cut at its last 年 and the year number goes through CommonUtil.getworkage.
        // Results above 10 collapse to 100, the value the 以前 label gives. A non-numeric prefix
        // makes Integer.valueOf throw NumberFormatException, which propagates to the caller.
        workyear =
            CommonUtil.getworkage(Integer.valueOf(content.substring(0, content.lastIndexOf("年"))));
        if (workyear > 10) {
          workyear = 100;
        }
      } else {
        // A bare number without a suffix gets the same conversion and clamp.
        String year = content;
        workyear = CommonUtil.getworkage(Integer.valueOf(year));
        if (workyear > 10) {
          workyear = 100;
        }
      }

    }
    return workyear;
  }

  public static String[] getEditCompanyScale(Context context) {
    String[] companyScaleArray = context.getResources().getStringArray(R.array.companyscale_array);
    return companyScaleArray;
  }

  /**
   * Returns the companyscale_array entry at index, or an empty string when index is negative or
   * past the end.
   */
  public static String getCompanyScaleFromIndex(Context context, int index) {
    String scale = "";
    try {
      String[] companyScale = getEditCompanyScale(context);
      if (index >= 0 && index < companyScale.length) {
        scale = companyScale[index];
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return scale;
  }

  public static String[] getCompanyIndustry(Context context) {
    String[] industryArray = context.getResources().getStringArray(R.array.industry_new_arrays);
    return industryArray;
  }

  /**
   * Returns element 1 of companyscale_array, or an empty string when the array has fewer than two
   * entries.
   */
  public static String getEditDefaultCompanyScale(Context context) {
    String scale = "";
    try {
      scale = getEditCompanyScale(context)[1];
    } catch (Exception e) {
      e.printStackTrace();
    }
    return scale;
  }

  public static String[] getCompanyScaleArray(Context context) {
    String[] companyScale = context.getResources().getStringArray(R.array.companyscale_array);
    return companyScale;
  }

  /**
   * Same lookup and empty-string fallback as getCompanyScaleFromIndex, on the same resource array.
   */
  public static String getCompanyScale(Context context, int index) {
    String companyScale = "";
    try {
      String[] companyScaleArry = getCompanyScaleArray(context);
      if (index >= 0 && index < companyScaleArry.length) {
        companyScale = companyScaleArry[index];
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return companyScale;
  }

  public static String[] getCompanyIndustryArray(Context context) {
    String[] industryScaleArry =
        context.getResources().getStringArray(R.array.industry_new_arrays);
    return industryScaleArry;
  }

  /**
   * Scans the freshly built map for the code: -1 gives "不限", and any code outside -1–29 gives an
   * empty string. The table is fixed in code, so it does not follow industry_new_arrays.
   */
  public static String getCompanyIndustry(int index) {
    Map<Integer, String> industryMap = initCompanyIndustryMap();
    String companyindustry = "";
    for (Map.Entry<Integer, String> entry : industryMap.entrySet()) {
      if (index == entry.getKey()) {
        companyindustry = entry.getValue();
        break;
      }
    }
    return companyindustry;

  }

  /**
   * Reverse scan over the same map. Null, empty or unknown labels give -1, and so does "不限", whose
   * code is -1.
   */
  public static int getCompanyIndustryIndex(String industry) {
    int index = -1;
    if (!TextUtils.isEmpty(industry)) {
      Map<Integer, String> industryMap = initCompanyIndustryMap();
      for (Map.Entry<Integer, String> entry : industryMap.entrySet()) {
        if (industry.equals(entry.getValue())) {
          index = entry.getKey();
          break;
        }
      }
    }
    return index;
  }

  /**
   * Each label appears once, so getCompanyIndustryIndex(getCompanyIndustry(n)) returns n for every
   * n from -1 to 29.
   */
  private static Map initCompanyIndustryMap() {
    Map<Integer, String> map = new HashMap<Integer, String>();
    map.put(-1, "不限");
    map.put(0, "移动互联网");
    map.put(1, "电子商务");
    map.put(2, "金融");
    map.put(3, "企业服务");
    map.put(4, "教育");
    map.put(5, "文化娱乐");
    map.put(6, "游戏");
    map.put(7, "O2O");
    map.put(8, "硬件");
    map.put(9, "社交网络");
    map.put(10, "旅游");
    map.put(11, "医疗健康");
    map.put(12, "生活服务");
    map.put(13, "信息安全");
    map.put(14, "数据服务");
    map.put(15, "广告营销");
    map.put(16, "分类信息");
    map.put(17, "招聘");
    map.put(18, "其他");
    map.put(19, "互联网");
    map.put(20, "传媒/公关");
    map.put(21, "房产建筑");
    map.put(22, "交通运输");
    map.put(23, "机械/制造");
    map.put(24, "能源/化工");
    map.put(25, "物流仓储");
    map.put(26, "贸易零售");
    map.put(27, "服务业");
    map.put(28, "农林牧渔");
    map.put(29, "政府/公共事业");
    return map;
  }

  public static String[] getCompanySalaryArray(Context context) {
    String[] salaryArray = context.getResources().getStringArray(R.array.salary_array);
    return salaryArray;
  }

  /**
   * Label-to-code scan; null, empty and unknown labels give -1, which is also the code of "面议".
   */
  public static int getCompanySalaryIndex(String salary) {
    int index = -1;
    if (!TextUtils.isEmpty(salary)) {
      Map<Integer, String> salaryMap = initCompanySalaryMap();
      for (Map.Entry<Integer, String> entry : salaryMap.entrySet()) {
        if (salary.equals(entry.getValue())) {
          index = entry.getKey();
          break;
        }
      }
    }
    return index;
  }

  /**
   * An unknown code such as 9 falls back to "面议", the same label code -1 gives.
   */
  public static String getCompanySalary(int index) {
    Map<Integer, String> salaryMap = initCompanySalaryMap();
    String companySalary = "面议";
    for (Map.Entry<Integer, String> entry : salaryMap.entrySet()) {
      if (index == entry.getKey()) {
        companySalary = entry.getValue();
        break;
      }
    }
    return companySalary;
  }

  /**
   * Salary bands keyed -1 to 6, rebuilt on every call to the two salary lookups.
   */
  private static Map initCompanySalaryMap() {
    Map<Integer, String> map = new HashMap<Integer, String>();
    map.put(-1, "面议");
    map.put(0, "2K-5K");
    map.put(1, "5K-8K");
    map.put(2, "8K-10K");
    map.put(3, "10K-15K");
    map.put(4, "15K-25K");
    map.put(5, "25K-50K");
    map.put(6, "50K以上");
    return map;
  }

  public static String[] getPositioinTypeArray(Context context) {
    String[] jobArray = context.getResources().getStringArray(R.array.jobtype_array);
    return jobArray;
  }

  /**
   * Reads element 0 with no bounds check, so an empty array throws ArrayIndexOutOfBoundsException
   * to the caller.
   */
  public static String getDefaultPositionType(Context context) {

    return getPositioinTypeArray(context)[0];
  }

  /**
   * Out-of-range indexes give "全职" rather than an empty string.
   */
  public static String getPositioinType(Context context, int index) {
    String positionType = "全职";
    try {
      String[] positionTypeArray = getPositioinTypeArray(context);
      if (index >= 0 && index < positionTypeArray.length) {
        positionType = positionTypeArray[index];
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return positionType;
  }

  /**
   * Returns the position of the first exact match in jobtype_array, or -1 for null, empty or
   * unknown input.
   */
  public static int getPositionTypeIndex(Context context, String postionType) {
    int index = -1;
    if (!TextUtils.isEmpty(postionType)) {
      try {
        String[] positionTypeArray = getPositioinTypeArray(context);
        for (int i = 0; i < positionTypeArray.length; i++) {
          if (postionType.equals(positionTypeArray[i])) {
            index = i;
            break;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return index;
  }

  public static String[] getBoardTimeArray(Context context) {

    String[] array = context.getResources().getStringArray(R.array.boardtime_array);
    return array;
  }

  /**
   * Out-of-range indexes give "立即到岗".
   */
  public static String getBoardTime(Context context, int index) {
    String boardName = "立即到岗";
    try {
      String[] boardTime = getBoardTimeArray(context);
      if (index >= 0 && index < boardTime.length) {
        boardName = boardTime[index];
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return boardName;
  }

  /**
   * Returns the position of the first exact match in boardtime_array, or -1 when the input is
   * empty or absent.
   */
  public static int getBoardTimeIndex(Context context, String boardStr) {
    int index = -1;
    if (!TextUtils.isEmpty(boardStr)) {
      try {
        String[] boardTime = getBoardTimeArray(context);
        for (int i = 0; i < boardTime.length; i++) {
          if (boardStr.equals(boardTime[i])) {
            index = i;
            break;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return index;
  }
}
