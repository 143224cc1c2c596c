/*
 * Reads school names from the school_info table through DBManager, either those containing a
 * search string or all of them. One instance is kept for the process, built from the application
 * context. Each method walks its cursor and drops empty names. It returns an empty list when there
 * are no rows or when an exception is printed.
 */
package com.ixneza.sql.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixneza.sql.DBManager;

import java.util.ArrayList;
import java.util.List;

public class SchoolCacheUtil {

    private static SchoolCacheUtil sInstance = null;
    private Context context;

    private static String TABLE_NAME="school_info";
    private static String SCHOOL_NAME = "name";


    /**
     * Creates the shared instance on the first call only; the context passed on later calls is
     * ignored.
     */
    public static SchoolCacheUtil getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new SchoolCacheUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    public SchoolCacheUtil(Context context)
    {
        this.context = context;
    }

    /**
     * Binds "%" + schoolname + "%", so "art" matches any name containing it. An empty string
     * matches every non-null name, and null searches for the text "null".
     */
    public List<String> getSchoolList(String schoolname)
    {
        List<String> list = new ArrayList<String>();

        String sql = "select name from "+ TABLE_NAME +" where name like ?";

        try {
            Cursor cu = DBManager.getInstance(context).rawQuery(sql, new String[] { "%" + schoolname + "%" });
            if (cu.moveToFirst())
            {
                int rownum = cu.getCount();
                if (rownum > 0)
                {
                    for (int i = 0; i < cu.getCount(); i++)
                    {
                        String name = cu.getString(cu.getColumnIndex(SCHOOL_NAME));
                        if (!TextUtils.isEmpty(name)) {
                            list.add(name);
                        }
                        cu.moveToNext();
                    }
                }
            }
            cu.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fetches the name column of every row via DBManager.query with an empty selection and no
     * arguments; no row limit is applied.
     */
    public List<String> getAllSchoolList()
    {
        List<String> list = new ArrayList<String>();

        String sql = "select name from "+ TABLE_NAME +" where name like ? limit 5";

        try {
            Cursor cu = DBManager.getInstance(context).query(TABLE_NAME, new String[]{"name"},"",new String[]{});
            if (cu.moveToFirst())
            {
                int rownum = cu.getCount();
                if (rownum > 0)
                {
                    for (int i = 0; i < cu.getCount(); i++)
                    {
                        String name = cu.getString(cu.getColumnIndex(SCHOOL_NAME));
                        if (!TextUtils.isEmpty(name)) {
                            list.add(name);
                        }
                        cu.moveToNext();
                    }
                }
            }
            cu.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }
}
