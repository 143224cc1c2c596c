/*
 * Describes the tag_cache table: its content URI, table name and a column-to-type map, returned
 * through the DatabaseColumn accessors. TagCacheUtil reads these name constants when it inserts
 * and queries rows.
 */
package com.ixneza.sql;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class TagCacheColumn extends DatabaseColumn
{
  public static final Uri CONTENT_URI = Uri.parse("content://com.ixneza.app.provider/tag_cache");
  public static final String TABLE_NAME = "tag_cache";
  public static final String USERID = "userid";
  public static final String COMPANY_TAG = "company_tag";
  public static final String PERSONAL_TAG = "personal_tag";
  private static final Map<String, String> mColumnMap;
  
  /**
   * Each row holds a user id and two tag strings, all stored as text, with "_id" as the
   * autoincrementing key.
   */
  static
  {
    mColumnMap = new HashMap();
    mColumnMap.put("_id", "integer primary key autoincrement");
    mColumnMap.put("userid", "text");
    mColumnMap.put("company_tag", "text");
    mColumnMap.put("personal_tag", "text");
  }
  
  public String getTableName()
  {
    return "tag_cache";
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
