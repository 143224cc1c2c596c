/*
 * A lazily created singleton reads, writes and clears string values in any named private
 * SharedPreferences file, with the file name passed on each call. It keeps the Context from the
 * first newInstance call.
 */
package com.ixneza.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceMessageUtils {

  /**
   * 提供获取实例的静态方法
   * 
   * @param context
   * @return return value
   */
  public static PreferenceMessageUtils newInstance(Context context) {
    if (instance == null) {
      instance = new PreferenceMessageUtils(context);
    }
    return instance;
  }

  private PreferenceMessageUtils(Context context) {
    this.context = context;
  }

  /**
   * 设置配置数据
   * 
   * @param prefName
   * @param key
   * @param values
   */
  public void setPrefString(String prefName, final String key, final String values) {
    final SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    // commit writes synchronously on the calling thread, and its boolean result is dropped.
    sp.edit().putString(key, values).commit();
  }

  /**
   * 获取配置数据
   * 
   * @param prefName
   * @param key
   * @return return String
   */
  public String getPrefString(String prefName, String key) {
    final SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    // A missing key reads as an empty string, the same as a stored empty value.
    return sp.getString(key, "");
  }

  public void clearPreference(String prefName) {
    final SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    // Removes every key in that file, not only the ones this class wrote.
    sp.edit().clear().commit();
  }

  private Context context;
  private static PreferenceMessageUtils instance = null;

}
