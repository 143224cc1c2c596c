/*
 * Reads a job hierarchy from the "jobcontent_info" table, whose rows have ID, Name, ParentID and
 * Level. It can also apply a batch of SQL statements to that data. The read methods map cursor
 * rows into fresh lists: the top level, children of a parent ID, the parent name of a partially
 * matched job, display-trimmed level-2 names, and up to five level-3 names matching a fragment.
 * updateJobcontent runs raw statements directly on the SQLiteDatabase that DBManager.getSQLiteDB
 * returns, outside the DBManager query helpers.
 */
package com.ixneza.sql.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixneza.classes.JobInfo;
import com.ixneza.sql.DBManager;
import com.ixneza.util.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业信息
 * 
 */
public class JobcontentCacheUtil {

	private static String TAG = "JobcontentCacheUtil";

	/**
	 * Built lazily from the application context in getInstance and shared by every caller.
	 */
	private static JobcontentCacheUtil sInstance = null;
	private static String TABLE_NAME = "jobcontent_info";
	private static String JOB_ID = "ID";
	private static String JOB_NAME = "Name";
	private static String PARENT_ID = "ParentID";
	private static String LEVEL = "Level";
	private Context context;

	public static JobcontentCacheUtil getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new JobcontentCacheUtil(context.getApplicationContext());
		}
		return sInstance;
	}

	public JobcontentCacheUtil(Context context) {
		this.context = context;
	}

	// 获取一级行业列表
	public List<JobInfo> getFirstLevel() {
		List<JobInfo> list = new ArrayList<JobInfo>();
		// All level-1 rows, with no name filter.
		String sql = "select * from " + TABLE_NAME + " where Level=1 ";
		try {
			Cursor c = DBManager.getInstance(context).rawQuery(sql, null);
			if (c.moveToFirst() && c.getCount() > 0) {
				for (int i = 0; i < c.getCount(); i++) {
					JobInfo jobInfo = new JobInfo();
					jobInfo.setJobid(c.getString(c.getColumnIndex(JOB_ID)));
					jobInfo.setJobname(c.getString(c.getColumnIndex(JOB_NAME)));
					jobInfo.setParentid(c.getString(c
							.getColumnIndex(PARENT_ID)));
					jobInfo.setLevel(c.getInt(c.getColumnIndex(LEVEL)));
					if (jobInfo != null) {
						list.add(jobInfo);
					}
					c.moveToNext();
				}
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 
	 * @param parentid
	 *            上级id
	 * @return
	 */
	public List<JobInfo> getJobList(String parentid) {
		List<JobInfo> list = new ArrayList<JobInfo>();
		// ParentID is bound as text, so pass a parent's ID as returned by getJobid.
		String sql = "select * from " + TABLE_NAME + " where ParentID =?";
		try {
			Cursor c = DBManager.getInstance(context).rawQuery(sql,
					new String[] { parentid });
			if (c.moveToFirst() && c.getCount() > 0) {
				for (int i = 0; i < c.getCount(); i++) {
					JobInfo jobInfo = new JobInfo();
					jobInfo.setJobid(c.getString(c.getColumnIndex(JOB_ID)));
					jobInfo.setJobname(c.getString(c.getColumnIndex(JOB_NAME)));
					jobInfo.setParentid(c.getString(c
							.getColumnIndex(PARENT_ID)));
					jobInfo.setLevel(c.getInt(c.getColumnIndex(LEVEL)));
					if (jobInfo != null) {
						list.add(jobInfo);
					}
					c.moveToNext();
				}
			}
			c.close();
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 依次执行更新行业列表的sql语句
	 * 
	 * @param sqlList
	 */
	public void updateJobcontent(ArrayList<String> sqlList) {
		// 执行sql语句
		DBManager.getInstance(context);
		SQLiteDatabase database = DBManager.getSQLiteDB();
		// Each statement runs separately with no surrounding transaction. A statement that throws
		// SQLException is skipped and the rest still run, so a batch can be partly applied. Other
		// exception types are not caught here.
		for (String sql : sqlList) {
			try {
				L.i(TAG, sql);
				database.execSQL(sql);
			} catch (SQLException e) {
				e.getMessage();
			}
		}
	}

	/**
	 * 根据职业名称获取其上级职业名称
	 * 
	 * @param jobname
	 *            职业名称
	 * @return
	 */
	public String getJobname(String jobname) {
		String jobnameS = "";
		// Any Name containing the fragment matches. When the subquery gives several rows, "="
		// compares with its first row only, so one parent name comes back, or "" if nothing
		// matches.
		String sql = "select Name from " + TABLE_NAME
				+ " where ID = (select ParentID from " + TABLE_NAME
				+ " where Name like ?)";
		try {
			Cursor cursor = DBManager.getInstance(context).rawQuery(sql,
					new String[] { "%" + jobname + "%" });
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					String jobName = cursor.getString(cursor
							.getColumnIndex(JOB_NAME));
					if (!TextUtils.isEmpty(jobName)) {
						jobnameS = jobName;
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			jobnameS = "";
		}
		return jobnameS;
	}

	public List<String> getJobList() {
		List<String> list = new ArrayList<String>();
		String sql = "select Name  from " + TABLE_NAME + " where Level=2";
		try {
			Cursor cursor = DBManager.getInstance(context).rawQuery(sql, null);
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					String jobName = cursor.getString(cursor
							.getColumnIndex(JOB_NAME));
					// Drops the exact name '其他', empty names and one-character names. Names of 14
					// or more characters become their first 12 characters plus "..".
					if (!jobName.equals("其他") && !TextUtils.isEmpty(jobName)
							&& jobName.length() > 1) {
						if (jobName.length() < 14) {
							list.add(jobName);
						} else {
							list.add(jobName.substring(0, 12) + "..");
						}
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 通过模糊匹配查出岗位列表
	 * 
	 * @param name
	 * @return
	 */
	public List<String> getJobListLikeName(String name) {
		List<String> list = new ArrayList<String>();
		// The fragment is wrapped in '%' wildcards and only level-3 rows are searched. "limit 5"
		// caps the result at five names in whatever order the database returns them.
		String sql = "select name from " + TABLE_NAME
				+ " where name like ? and Level= 3 limit 5";
		try {
			Cursor cursor = DBManager.getInstance(context).rawQuery(sql,
					new String[] { "%" + name + "%" });
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					String schoolName = cursor.getString(cursor
							.getColumnIndex(JOB_NAME));
					// Empty names are left out, so fewer than five may come back even when five
					// rows match.
					if (!TextUtils.isEmpty(schoolName)) {
						list.add(schoolName);
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
