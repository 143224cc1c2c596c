/*
 * Describes the search_cache table for the database layer: a content URI, the table name, and a
 * map from each column name to its SQL type. The DatabaseColumn accessors return these values.
 */
package com.ixneza.sql;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class SearchCacheColumn extends DatabaseColumn {
  public static final Uri CONTENT_URI = Uri.parse("content://com.ixneza.app.provider/search_cache");
  public static final String TABLE_NAME = "search_cache";
  public static final String USERID = "userid";
  public static final String KEYWORD = "keyword";
  public static final String TIME = "time";
  private static final Map<String, String> mColumnMap;
  
  /**
   * Runs once when the class loads. "_id" is an autoincrementing integer key and the other three
   * columns are text, so stored time values compare as strings.
   */
  static
  {
    mColumnMap = new HashMap();
    mColumnMap.put("_id", "integer primary key autoincrement");
    mColumnMap.put("userid", "text");
    mColumnMap.put("keyword", "text");
    mColumnMap.put("time", "text");
  }
  
  public String getTableName()
  {
    return "search_cache";
  }
  
  public Uri getTableContent()
  {
    return CONTENT_URI;
  }
  
  protected Map<String, String> getTableMap()
  {
    return mColumnMap;
  }
}
