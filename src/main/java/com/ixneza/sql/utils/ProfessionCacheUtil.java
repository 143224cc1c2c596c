/*
 * Reads profession names from the industry_info table through DBManager, either those matching a
 * substring or all of them. One instance is kept per process, created from the application context
 * on first use. Both queries walk the cursor row by row and skip empty names. They return an empty
 * list when nothing matches or when an exception is caught and printed.
 */
package com.ixneza.sql.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixneza.sql.DBManager;

import java.util.ArrayList;
import java.util.List;

public class ProfessionCacheUtil {
    private static ProfessionCacheUtil sInstance = null;
    private Context context;

    private static String TABLE_NAME="industry_info";
    private static String SCHOOL_NAME = "Name";


    /**
     * Creates the shared instance on the first call only; later calls return it and ignore their
     * context argument.
     */
    public static ProfessionCacheUtil getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new ProfessionCacheUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    public ProfessionCacheUtil(Context context)
    {
        this.context = context;
    }

    /**
     * Matches proname anywhere in the name: "eng" is bound as "%eng%". An empty string becomes
     * "%%" and matches every non-null name, and a null argument becomes the literal text "%null%".
     */
    public List<String> getProfessionList(String proname)
    {
        List<String> list = new ArrayList<String>();

        String sql = "select name from "+ TABLE_NAME +" where name like ? ";

        try {
            Cursor cu = DBManager.getInstance(context).rawQuery(sql, new String[] { "%" + proname + "%" });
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
     * Lists every stored name by calling DBManager.query with an empty selection and no arguments,
     * in whatever order the query returns rows.
     */
    public List<String> getAllProfessionList()
    {
        List<String> list = new ArrayList<String>();

        String sql = "select name from "+ TABLE_NAME +" where name like ? limit 5";

        try {
            Cursor cu = DBManager.getInstance(context).query(TABLE_NAME, new String[]{"Name"},"",new String[]{});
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
