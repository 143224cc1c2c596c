/*
 * Remembers which screens have shown their guide in a single preference string of names joined by
 * "|", read and written through PreferenceUtils. activityIsGuided tests whether a name is in the
 * list and setIsGuided appends one. Matching ignores case.
 */
package com.ixneza.util;

import android.content.Context;

/**
 * 封装的配置相关<p/>
 */
public class MyGuidPreferences {

  // 下载请求key
  public static final String DOWNLOAD_RESUME_KEY = "DOWNLOAD_RESUME_KEY";
  public static final String DOWNLOAD_RESUME_ACTIVITY_KEY = "DOWNLOAD_RESUME_ACTIVITY_KEY";
  public static final String COLLECT_POSITION_KEY = "COLLECT_POSITION_KEY";

  private static final String KEY_GUIDE_ACTIVITY = "guide_activity";
  

  /**
   * 判断Activity是否做了引导
   * 
   * @param classname
   * @return return value
   */
  public static boolean activityIsGuided(Context context, String classname) {
    boolean result = false;
    if (context == null || classname == null || "".equalsIgnoreCase(classname)) {
      return result;
    } else {
      String guideActivity = PreferenceUtils.getPrefString(context, KEY_GUIDE_ACTIVITY, "");
      // Splitting on "|" means a name that itself contains "|" can never match.
      String[] classnames = guideActivity.split("\\|");
      for (String name : classnames) {
        if (classname.equalsIgnoreCase(name)) {
          result = true;
          break;
        }
      }
      return result;
    }
  }


  /**
   * 保存Activity是否做引导
   * 
   * @param classname
   */
  public static void setIsGuided(Context context, String classname) {
    if (context != null && classname != null && !"".equalsIgnoreCase(classname)) {
      String guideActivity = PreferenceUtils.getPrefString(context, KEY_GUIDE_ACTIVITY, "");
      String[] classnames = guideActivity.split("\\|");
      boolean isExist = false;
      for (String name : classnames) {
        if (classname.equalsIgnoreCase(name)) {
          isExist = true;
          break;
        }
      }
      if (!isExist) {
        // From an empty store the first save writes "|Main". The split list therefore starts with
        // an empty entry, which an empty name cannot reach because it returns early.
        PreferenceUtils.setPrefString(context, KEY_GUIDE_ACTIVITY, guideActivity + "|" + classname);
      }
    }
  }

}
