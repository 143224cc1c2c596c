/*
 * Stores search keywords per user in search_cache and reads them back newest first. A caller
 * inserts a keyword with saveHistoryInfo, refreshes its time with updataSearchTime, and trims the
 * oldest entry with deleteMinIndex, which uses getCount to decide whether trimming is due. Times
 * are compared as text, so their format decides what newest and oldest mean. Errors are caught and
 * either printed or ignored.
 */
package com.ixneza.sql.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.ixneza.sql.DBManager;

import java.util.ArrayList;
import java.util.List;

public class SearchCacheUtil
{
  private static SearchCacheUtil sInstance = null;
  private Context context;
  private static String TABLE_NAME = "search_cache";
  private static String KEYWORD = "keyword";
  
  public static SearchCacheUtil getInstance(Context context)
  {
    if (sInstance == null) {
      sInstance = new SearchCacheUtil(context.getApplicationContext());
    }
    return sInstance;
  }
  
  public SearchCacheUtil(Context context)
  {
    this.context = context;
  }
  
  /**
   * Returns the count(*) of rows for userid, or 0 if the query fails.
   */
  public int getCount(String userid)
  {
    String sql = "select count(*)  from " + TABLE_NAME + " where userid = ?";
    
    int result = 0;
    try
    {
      Cursor cu = DBManager.getInstance(context).rawQuery(sql, new String[] { userid });
      if (cu.moveToNext()) {
        result = cu.getInt(0);
      }
      cu.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }
  
  /**
   * Inserts a new row on every call, so saving the same keyword twice gives two rows; exceptions
   * are swallowed silently.
   */
  public void saveHistoryInfo(String userid, String keyword, String time)
  {
    try
    {
      ContentValues values = new ContentValues();
      values.put("userid", userid);
      values.put("keyword", keyword);
      values.put("time", time);

      DBManager.getInstance(this.context).insert(TABLE_NAME, values);
    }
    catch (Exception localException) {}
  }
  
  public void updataSearchTime(String userid, String keyword, String time)
  {
    try
    {
      // sqlEscapeString wraps each value in single quotes and doubles any embedded quote, so a
      // keyword like it's appears as 'it''s' in the SQL text.
      String sql = "update " + TABLE_NAME + " set time=" + DatabaseUtils.sqlEscapeString(time) + " where userid = " + DatabaseUtils.sqlEscapeString(userid) + " and " + KEYWORD + "=" + DatabaseUtils.sqlEscapeString(keyword);
      DBManager.getInstance(this.context).ExecSQL(sql);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void deleteMinIndex(String userid)
  {
    // keep at most 10 history entries per user
    if (getCount(userid) >= 10)
    {
      String sql = "delete  from " + TABLE_NAME + " where time = (select min(time) from " + TABLE_NAME + " order by time limit 0,1)and userid in" + "('" + userid + "')";
      try
      {
        // Deletes every row of this user whose time equals that user's smallest time. With 10 rows
        // the count drops to 9, or lower if several rows share the oldest time.
        DBManager.getInstance(this.context).delete(TABLE_NAME, "time = (select min(time) from " + TABLE_NAME + " where userid = ? order by time limit 0,1) and userid=?", new String[]{userid, userid});
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public List<String> getHistorylist(String userid)
  {
    List<String> list = new ArrayList();
    String sql = "select * from " + TABLE_NAME + " where userid = ?" + " order by " + "time desc";
    try
    {
      Cursor cu = DBManager.getInstance(this.context).rawQuery(sql, new String[] { userid });
      if (cu.moveToFirst())
      {
        int rownum = cu.getCount();
        if (rownum > 0) {
          for (int i = 0; i < cu.getCount(); i++)
          {
            String key = cu.getString(cu.getColumnIndex(KEYWORD));
            list.add(key);
            cu.moveToNext();
          }
        }
      }
      cu.close();
    }
    catch (Exception localException) {}
    return list;
  }
}
