/*
 * Looks up regions in the sys_region table, where each row has an id, name, code and a father_id
 * linking it to its parent. Provinces are the rows whose father_id is '0', and getResigonList
 * returns the children of a given parent id. getCityInfo and getCityCode resolve a region by a
 * substring of its name. All queries go through the shared DBManager, and failures are printed and
 * turned into an empty list or null.
 */
package com.ixneza.sql.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixneza.classes.RegionInfo;
import com.ixneza.sql.DBManager;
import com.ixneza.util.L;

import java.util.ArrayList;
import java.util.List;

public class RegisonCacheUtil
{
  private static RegisonCacheUtil sInstance = null;
  private Context context;
  private static String TABLE_NAME = "sys_region";
  private static String ID = "id";
  private static String NAME = "name";
  private static String CODE = "code";
  private static String FATHERID = "father_id";
  private static final String TAG = "RegisonCacheUtil";
  
  public RegisonCacheUtil(Context context)
  {
    this.context = context;
  }
  
  /**
   * The first call stores an instance built from the application context; every later call returns
   * it regardless of its argument.
   */
  public static RegisonCacheUtil getInstance(Context context)
  {
    if (sInstance == null) {
      sInstance = new RegisonCacheUtil(context.getApplicationContext());
    }
    return sInstance;
  }
  
  public List<String> getAllProvince()
  {
    List<String> list = new ArrayList();
    
    // Top-level rows are those whose father_id equals the string '0'; only their names are
    // collected, and empty ones are skipped.
    String sql = "select * from " + TABLE_NAME + " where " + FATHERID + " =" + "'0'";
    try
    {
      Cursor cu = DBManager.getInstance(context).rawQuery(sql, null);
      if (cu.moveToFirst()) {
        if (cu.getCount() > 0) {
          for (int i = 0; i < cu.getCount(); i++)
          {
            String name = cu.getString(cu.getColumnIndex(NAME));
            if (!TextUtils.isEmpty(name)) {
              list.add(name);
            }
            cu.moveToNext();
          }
        }
      }
      cu.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return list;
  }
  
  /**
   * Builds a full RegionInfo for each row whose father_id equals parentid, so passing a province's
   * id lists its children; an unknown id yields an empty list.
   */
  public List<RegionInfo> getResigonList(String parentid)
  {
    List<RegionInfo> list = new ArrayList();
    try
    {
      String sql = "select * from " + TABLE_NAME + " where father_id =?";
      L.d("RegisonCacheUtil","sql = "+sql);
      Cursor cu = DBManager.getInstance(context).rawQuery(sql, new String[] { parentid });
      if (cu.moveToFirst()) {
        if (cu.getCount() > 0) {
          for (int i = 0; i < cu.getCount(); i++)
          {
            RegionInfo cityInfo = new RegionInfo();
            cityInfo.setId(cu.getString(cu.getColumnIndex(ID)));
            cityInfo.setName(cu.getString(cu.getColumnIndex(NAME)));
            cityInfo.setCode(cu.getString(cu.getColumnIndex(CODE)));
            cityInfo.setFatherid(cu.getString(cu.getColumnIndex(FATHERID)));
            if (cityInfo != null) {
              list.add(cityInfo);
            }
            cu.moveToNext();
          }
        }
      }
      cu.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return list;
  }
  
  /**
   * Returns an empty string, not null, when no region name contains cityname.
   */
  public String getCityCode(String cityname)
  {
    RegionInfo info = getCityInfo(cityname);
    if (info != null) {
      return info.getCode();
    }
    return "";
  }
  
  /**
   * Only the first row of the substring match is used, so a short input such as "an" resolves to
   * whichever region containing it the query returns first. Null is returned when nothing matches.
   */
  public RegionInfo getCityInfo(String cityname)
  {
    String sql = "select * from " + TABLE_NAME + " where name like ?";
    RegionInfo info = null;
    RegionInfo cityInfo = null;
    try
    {
      Cursor cu = DBManager.getInstance(context).rawQuery(sql, new String[] { "%" + cityname + "%" });
      if (cu.moveToFirst()) {
        if (cu.getCount() > 0)
        {
          cityInfo = new RegionInfo();
          cityInfo.setId(cu.getString(cu.getColumnIndex(ID)));
          cityInfo.setName(cu.getString(cu.getColumnIndex(NAME)));
          cityInfo.setCode(cu.getString(cu.getColumnIndex(CODE)));
          cityInfo.setFatherid(cu.getString(cu.getColumnIndex(FATHERID)));
        }
      }
      cu.close();
      // only a fully read region is handed out
      info = cityInfo;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return info;
  }
}
