/*
 * Saves and reads a user's company and personal tag strings in tag_cache, using the column names
 * from TagCacheColumn and running queries through the shared DBManager. Each save inserts a fresh
 * row that sets only one of the two tag columns. Each read takes the first row returned for the
 * user, so which tag it sees depends on the order the query returns rows. Reads close their cursor
 * in a finally block and fall back to "" or 0 when nothing matches or an error occurs.
 */
package com.ixneza.sql.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixneza.sql.DBManager;
import com.ixneza.sql.TagCacheColumn;

public class TagCacheUtil {

    private static TagCacheUtil sInstance = null;
    private Context context;

    /**
     * Lazily creates one instance from the application context; context arguments on later calls
     * are ignored.
     */
    public static TagCacheUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TagCacheUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    public TagCacheUtil(Context context) {
        this.context = context;
    }


    /**
     * Only userid and company_tag are set, so the inserted row has no personal_tag value.
     */
    public void saveCompanyTag(String userid, String companytag) {
        try {
            ContentValues values = new ContentValues();
            values.put(TagCacheColumn.USERID, userid);
            values.put(TagCacheColumn.COMPANY_TAG, companytag);

            DBManager.getInstance(this.context).insert(TagCacheColumn.TABLE_NAME, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like saveCompanyTag, but the value passed as companytag is written to personal_tag and
     * company_tag is left without a value.
     */
    public void savePersonalTag(String userid, String companytag) {
        try {
            ContentValues values = new ContentValues();
            values.put(TagCacheColumn.USERID, userid);
            values.put(TagCacheColumn.PERSONAL_TAG, companytag);

            DBManager.getInstance(this.context).insert(TagCacheColumn.TABLE_NAME, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads company_tag from the first matching row only. If that row was written by
     * savePersonalTag, the column holds no value and the result can be null rather than "".
     */
    public String getCompanyTag(String userid) {
        String result = "";

        String sql = "select * from tag_cache where userid in(?)";
        Cursor cu = null;
        try {
            cu = DBManager.getInstance(context).rawQuery(sql, new String[] { userid });
            if (cu.moveToFirst()) {
                int rownum = cu.getCount();
                if (rownum > 0) {
                    result = cu.getString(cu.getColumnIndex(TagCacheColumn.COMPANY_TAG));

                    return result;
                }
            }
        } catch (Exception localException) {
        } finally {
            if (cu != null) {
                cu.close();
            }
        }

        return result;
    }


    /**
     * Mirrors getCompanyTag, reading personal_tag from the first matching row.
     */
    public String getPersonalTag(String userid) {
        String result = "";

        String sql = "select * from tag_cache where userid in(?)";
        Cursor cu = null;
        try {
            cu = DBManager.getInstance(context).rawQuery(sql, new String[] { userid });
            if (cu.moveToFirst()) {
                int rownum = cu.getCount();
                if (rownum > 0) {
                    result = cu.getString(cu.getColumnIndex(TagCacheColumn.PERSONAL_TAG));

                    return result;
                }
            }
        } catch (Exception localException) {
        } finally {
            if (cu != null) {
                cu.close();
            }
        }

        return result;
    }


    public int getCompanyTagNum(String userid) {
        int result = 0;

        String sql = "select * from tag_cache where userid in(?)";
        Cursor cu = null;
        try {
            cu = DBManager.getInstance(context).rawQuery(sql, new String[] { userid });
            if (cu.moveToFirst()) {
                int rownum = cu.getCount();
                if (rownum > 0) {
                    String tag = cu.getString(cu.getColumnIndex(TagCacheColumn.COMPANY_TAG));
                    // tags are stored as a ';'-separated list
                    if (TextUtils.isEmpty(tag)) {
                        result = 0;
                    } else {
                        // Counts the parts of the first row's tag: "a;b;c" gives 3, while "a;b;"
                        // gives 2 because split drops trailing empty strings.
                        String[] tmp = tag.split(";");
                        if (tmp != null) {
                            result = tmp.length;
                        } else {
                            result = 0;
                        }

                    }

                    return result;
                }
            }
        } catch (Exception localException) {
        } finally {
            if (cu != null) {
                cu.close();
            }
        }

        return result;
    }
}
