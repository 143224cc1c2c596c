/*
 * Reads a job hierarchy from the "station_info" table, where each row has an ID, a JobName, a
 * ParentID pointing at another row's ID, and a Level. getStations lists level-1 rows, getJobsList
 * lists the children of one parent, getJobtype finds the parent name of a job matched by partial
 * name, and getJobList gives level-2 names shortened for display. Each method only reads, mapping
 * cursor rows into fresh lists. On an exception each method returns what it has built so far, or
 * "" for getJobtype.
 */
package com.ixneza.sql.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixneza.classes.JobInfo;
import com.ixneza.sql.DBManager;

import java.util.ArrayList;
import java.util.List;

public class JobCacheUtil {

	/**
	 * Built lazily from the application context in getInstance and shared by every caller.
	 */
	private static JobCacheUtil sInstance = null;
	private static String TABLE_NAME = "station_info";
	private static String JOB_ID = "ID";
	private static String JOB_NAME = "JobName";
	private static String PARENT_ID = "ParentID";
	private static String LEVEL = "Level";
	private Context context;

	public static JobCacheUtil getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new JobCacheUtil(context.getApplicationContext());
		}
		return sInstance;
	}

	public JobCacheUtil(Context context) {
		this.context = context;
	}

	public List<JobInfo> getStations() {
		List<JobInfo> list = new ArrayList<JobInfo>();
		// Takes the top level and leaves out rows whose JobName starts with the literal '其他'. The
		// query binds no arguments.
		String sql = "select * from " + TABLE_NAME
				+ " where Level=1 and JobName not like '其他%' ";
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

	public List<JobInfo> getJobsList(String parentid) {
		List<JobInfo> list = new ArrayList<JobInfo>();
		// Children are matched on ParentID as text, so pass the parent row's ID as returned in
		// JobInfo.getJobid.
		String sql = "select * from " + TABLE_NAME + " where ParentID=?";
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

	public String getJobtype(String jobname) {
		String jobnameS = "";
		// The job name is wrapped in '%' wildcards, so any JobName containing it matches. Example:
		// "Java" is bound as "%Java%". When several rows match, the "=" comparison uses the first
		// row the subquery gives, so only one parent is returned.
		String sql = "select JobName from " + TABLE_NAME
				+ " where ID = (select ParentID from " + TABLE_NAME
				+ " where JobName like ?)";
		try {
			Cursor cursor = DBManager.getInstance(context).rawQuery(sql,
					new String[] { "%" + jobname + "%" });
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					String jobName = cursor.getString(cursor
							.getColumnIndex(JOB_NAME));
					if (!TextUtils.isEmpty(jobName)) {
						// Keeps the last non-empty name. No match leaves the result as "".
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
		String sql = "select JobName  from " + TABLE_NAME + " where Level=2";
		try {
			Cursor cursor = DBManager.getInstance(context).rawQuery(sql, null);
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					String jobName = cursor.getString(cursor
							.getColumnIndex(JOB_NAME));
					// Skips the exact name '其他', empty names and one-character names.
					if (!jobName.equals("其他") && !TextUtils.isEmpty(jobName)
							&& jobName.length() > 1) {
						// Names of up to 13 characters are kept whole. Longer ones are cut to
						// their first 12 characters plus "..". Example: a 20-character name
						// becomes 14 characters.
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
}
