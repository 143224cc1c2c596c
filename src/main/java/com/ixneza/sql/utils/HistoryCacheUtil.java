/*
 * Keeps a per-user search history in the "history_cache" table through the shared DBManager, with
 * rows keyed by userid, type, keyword, city and jobname and ordered by time. saveHistoryInfo looks
 * for a matching row among the user's rows of the same type, using getHistorylist and
 * HistoryInfo.isEquals, and either refreshes that row's time or inserts a new row. deleteMinIndex
 * removes the user's oldest row once the user has ten or more rows, and getHistorylistByTen reads
 * back the newest ten of one type. Database calls sit inside try blocks that catch exceptions, so
 * a failure gives a zero count, an empty list or no change.
 */
package com.ixneza.sql.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixneza.classes.HistoryInfo;
import com.ixneza.sql.DBManager;

import java.util.ArrayList;

public class HistoryCacheUtil {

	private static final String TAG = "HistoryCacheUtil";
	/**
	 * getInstance creates this lazily on the first call from the application context, so the cache
	 * never keeps an Activity alive. Later callers' contexts are ignored.
	 */
	private static HistoryCacheUtil sInstance = null;
	private static String TABLE_NAME = "history_cache";
	private static String ID = "_id";
	private static String KEYWORD = "keyword";
	private static String TYPE = "type";
	private static String CITYNAME = "city";
	private static String JOBNAME = "jobname";
	private static String NUMBER = "number";
	private Context context;

	public static HistoryCacheUtil getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new HistoryCacheUtil(context.getApplicationContext());
		}
		return sInstance;
	}

	public HistoryCacheUtil(Context context) {
		this.context = context;
	}

	/**
	 * 得到 用户的 搜索历史数量
	 * 
	 * @param userid
	 * @return
	 */
	public int getCount(String userid) {
		// Stays 0 if the query throws, so callers see "no history" on failure.
		int count = 0;
		String sql = "select count(*)  from " + TABLE_NAME + " where userid"
				+ " = ?";
		try {
			Cursor c = DBManager.getInstance(context).rawQuery(sql,
					new String[] { userid });
			// count(*) gives exactly one row, so this loop runs once and reads that row's value.
			while (c.moveToNext()) {
				count = c.getInt(0);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 保存一条搜索历史
	 * 
	 * @param userid
	 * @param history
	 */

	public void saveHistoryInfo(String userid, HistoryInfo history) {
		// 判断 历史索引中有没有保存过，时间不算上
		// 1.保存过，时间要更新到最新时间
		// 2.没有保存过 保存最新记录即可
		// true保存过
		if (isExistHistory(userid, history)) {
			// A repeat search only gets a newer time, so it adds no duplicate row.
			updataSearchTime(userid, history);
		} else {
			// Nothing is trimmed here; deleteMinIndex must be called separately to keep a user's
			// history near ten rows.
			addHistoryInfo(userid, history);
		}
	}

	/**
	 * 添加一条搜索历史
	 * 
	 * @param userid
	 * @param history
	 */
	private void addHistoryInfo(String userid, HistoryInfo history) {
		try {
			// Every field is stored, including number and time; an exception during the insert is
			// caught and dropped without logging.
			ContentValues cv = new ContentValues();
			cv.put("userid", userid);
			cv.put(TYPE, history.getType());
			cv.put(KEYWORD, history.getKeyword());
			cv.put(CITYNAME, history.getCity());
			cv.put(JOBNAME, history.getJobname());
			cv.put(NUMBER, history.getNumber());
			cv.put("time", history.getTime());
			DBManager.getInstance(context).insert(TABLE_NAME, cv);
		} catch (Exception e) {
		}
	}

	/**
	 * 当用户搜索过此信息，更新最新搜索时间
	 * 
	 * @param userid
	 * @param history
	 */
	public void updataSearchTime(String userid, HistoryInfo history) {
		ContentValues cv = new ContentValues();
		cv.put("time", history.getTime());
		// Type is written straight into the SQL as a number, while the four "?" placeholders take
		// the array values in order: userid, keyword, city, jobname. Changing the clause means
		// reordering that array to match.
		String where = "userid = ? and " + KEYWORD + "=? and "
				+ TYPE + "=" + history.getType() + " and " + CITYNAME
				+ "=? and " + JOBNAME + "=?";
		try {
			DBManager.getInstance(context).update(
					TABLE_NAME,
					cv,
					where,
					new String[] { userid, history.getKeyword(),
							history.getCity(), history.getJobname() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores a new result count, with the search time, for a search the user made before.
	 */
	public void updateNumber(String userid, HistoryInfo history, int number) {
		ContentValues cv = new ContentValues();
		cv.put(NUMBER, number);
		cv.put("time", history.getTime());
		// Same match key as updataSearchTime, but type is bound as the third placeholder, so the
		// array below has five values in placeholder order.
		String where = "userid = ? and " + KEYWORD + "=? and " + TYPE + "=? and " + CITYNAME + "=? and " + JOBNAME + "=?";
		try {
			DBManager.getInstance(context).update(TABLE_NAME, cv, where, new String[] { userid, history.getKeyword(),
					String.valueOf(history.getType()), history.getCity(), history.getJobname() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断搜索的这条信息是不是已经搜索过了 true表是搜索过 false表示没有搜索过
	 * 
	 * @param userid
	 * @param history
	 * @return
	 */
	private boolean isExistHistory(String userid, HistoryInfo history) {
		// Loads every row of this user and type, newest first, and stops at the first isEquals
		// match.
		boolean isExist = false;
		ArrayList<HistoryInfo> list = getHistorylist(userid, history.getType());
		for (HistoryInfo his : list) {
			if (his.isEquals(history)) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * 记录达到十条时，删除时间最早的一条
	 */
	public void deleteMinIndex(String userid) {
		// 获取该用户的搜索历史条数
		int count = getCount(userid);
		// Only one minimum time is removed per call: with 12 rows, one call leaves 11, or fewer if
		// several rows share that oldest time.
		if (count >= 10) {
			// 删除时间最早的一条搜索历史
			String Mindelete = "delete  from "
					+ TABLE_NAME
					+ " where time"
					+ " = (select min(time) from "
					+ TABLE_NAME
					+ " order by time"
					+ " limit 0,1)and userid"
					+ " in('"
					+ userid
					+ "')";
			try {
				// The subquery finds the smallest time among this user's rows, and the outer
				// userid check keeps other users' rows with the same time untouched. Every row of
				// this user that has that exact time is deleted. userid is bound twice, once for
				// each "?".
				DBManager.getInstance(context).delete(
						TABLE_NAME,
						"time"
								+ " = (select min(time) from " + TABLE_NAME
								+ " where userid = ? order by time limit 0,1) and userid"
								+ "=?", new String[] { userid, userid });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public ArrayList<HistoryInfo> getHistorylist(String userid, int type) {
		ArrayList<HistoryInfo> list = new ArrayList<HistoryInfo>();
		// Newest first. Type is concatenated into the SQL; only userid is bound.
		String sql = "select * from " + TABLE_NAME + " where userid"
				+ " = ? and " + TYPE + "=" + type + " "
				+ " order by time desc";
		try {
			Cursor c = DBManager.getInstance(context).rawQuery(sql,
					new String[] { userid });
			// moveToFirst is false on an empty cursor, so no rows gives an empty list. The loop
			// advances the cursor once per row. The time column is not copied into the returned
			// objects.
			if (c.moveToFirst() && c.getCount() > 0) {
				for (int i = 0; i < c.getCount(); i++) {
					HistoryInfo info = new HistoryInfo();
					info.setKeyword(c.getString(c.getColumnIndex(KEYWORD)));
					info.setType(c.getInt(c.getColumnIndex(TYPE)));
					info.setCity(c.getString(c.getColumnIndex(CITYNAME)));
					info.setJobname(c.getString(c.getColumnIndex(JOBNAME)));
					info.setNumber(c.getInt(c.getColumnIndex(NUMBER)));
					list.add(info);
					c.moveToNext();
				}
			}
			c.close();
		} catch (Exception e) {
		}
		return list;
	}
	/**
	 * Same mapping as getHistorylist, but "limit 10" keeps only the ten newest rows. Example: 14
	 * rows of a type give the 10 with the latest times.
	 */
	public ArrayList<HistoryInfo> getHistorylistByTen(String userid, int type) {
		ArrayList<HistoryInfo> list = new ArrayList<HistoryInfo>();
		String sql = "select * from " + TABLE_NAME + " where userid"
				+ " = ? and " + TYPE + "=" + type + " "
				+ " order by time desc limit 10";
		try {
			Cursor c = DBManager.getInstance(context).rawQuery(sql,
					new String[] { userid });
			if (c.moveToFirst() && c.getCount() > 0) {
				for (int i = 0; i < c.getCount(); i++) {
					HistoryInfo info = new HistoryInfo();
					info.setKeyword(c.getString(c.getColumnIndex(KEYWORD)));
					info.setType(c.getInt(c.getColumnIndex(TYPE)));
					info.setCity(c.getString(c.getColumnIndex(CITYNAME)));
					info.setJobname(c.getString(c.getColumnIndex(JOBNAME)));
					info.setNumber(c.getInt(c.getColumnIndex(NUMBER)));
					list.add(info);
					c.moveToNext();
				}
			}
			c.close();
		} catch (Exception e) {
		}
		return list;
	}
	
	/**
	 * 清空搜索历史
	 * 
	 * @param userid
	 * @param type
	 */
	public void clearHistory(String userid, int type) {
		try {
			// Removes only this user's rows of the given type; rows of other types stay.
			DBManager.getInstance(context).delete(TABLE_NAME,
					"userid = ? and " + TYPE + "=" + type,
					new String[] { userid });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
