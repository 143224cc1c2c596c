/*
 * Stores upload records in the upload_cache table through DBManager and turns rows back into
 * UploadShowInfo objects. saveUploadInfo inserts rows. The three list queries each build objects
 * column by column from a cursor. The update methods change one column of the rows matched by id
 * and filetype. The delete methods remove rows by id and type, by mid, or every row whose type is
 * not 10. Database errors are caught inside each method, so callers get an empty list, null, false
 * or an unchanged table instead of an exception.
 */
package com.ixneza.sql.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixneza.classes.UploadShowInfo;
import com.ixneza.sql.DBManager;

import java.util.ArrayList;
import java.util.List;

public class UploadCacheUtil {
	/**
	 * Created on the first getInstance call and then reused for the life of the process.
	 */
	private static UploadCacheUtil sInstance = null;
	/**
	 * Table and column names used as ContentValues keys, in SQL text and in getColumnIndex
	 * lookups, so they must match the columns of upload_cache.
	 */
	private static String TABLE_NAME = "upload_cache";
	private static String TYPE = "type";
	private static String MID = "mid";
	private static String ID = "id";
	private static String FILETYPE = "filetype";
	private static String THUMBPATH = "thumbPath";
	private static String LOCALPATH = "localpath";
	private static String FILESIZE = "filesize";
	private static String CONTENT = "content";
	private static String COMPLETESIZE = "completesize";
	private static String STATE = "state";
	private static String DURATIONI = "duration";
	private static String RECORDTIME = "recordtime";

	public static UploadCacheUtil getInstance(Context context) {
		if (sInstance == null) {
			// Keeps the application context rather than the caller's, so the shared instance does
			// not hold on to an Activity.
			sInstance = new UploadCacheUtil(context.getApplicationContext());
		}
		return sInstance;
	}

	private Context context;

	public UploadCacheUtil(Context context) {
		this.context = context;
	}

	/**
	 * Inserts a new row on every call with no lookup first; isShowItemExist can be used beforehand
	 * to check for an existing id and filetype pair.
	 */
	public void saveUploadInfo(UploadShowInfo info) {
		ContentValues values = new ContentValues();
		values.put(TYPE, info.getType());
		values.put(MID, info.getMid());
		values.put(ID, info.getId());
		values.put(FILETYPE, info.getFiletype());
		// The object's file path is stored under the localpath column.
		values.put(LOCALPATH, info.getFilepath());
		values.put(THUMBPATH, info.getThumbpath());
		values.put(FILESIZE, info.getFilesize());
		values.put(COMPLETESIZE, info.getCompletesize());
		values.put(CONTENT, info.getContent());
		values.put(STATE, info.getState());
		values.put(DURATIONI, info.getDuration());
		values.put(RECORDTIME, info.getRecordtime());
		try {
			DBManager.getInstance(context).insert(TABLE_NAME, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns rows whose mid equals the argument and whose type equals type. "in(?)" with one
	 * bound value acts as equality, and type is written into the SQL as an integer literal. "" +
	 * mid turns a null mid into the text "null", which only matches a row storing that text.
	 */
	public List<UploadShowInfo> getShowlist(String mid, int type) {
		List<UploadShowInfo> list = new ArrayList<UploadShowInfo>();
		String sql = "select * from " + TABLE_NAME + " where " + MID + " in(?)"
				+ " and type =" + type;
		try {
			Cursor cursor = DBManager.getInstance(context).rawQuery(sql,
					new String[] { "" + mid });
			// moveToFirst is false for an empty result, which leaves the list empty. Otherwise the
			// loop reads getCount rows, advancing with moveToNext after each one.
			if (cursor.moveToFirst()) {
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						UploadShowInfo info = new UploadShowInfo();
						info.setId(cursor.getString(cursor
								.getColumnIndex(ID)));
						info.setMid(cursor.getString(cursor
								.getColumnIndex(MID)));
						info.setType(cursor.getInt(cursor
								.getColumnIndex(TYPE)));
						info.setFiletype(cursor.getInt(cursor
								.getColumnIndex(FILETYPE)));
						info.setFilepath(cursor.getString(cursor
								.getColumnIndex(LOCALPATH)));
						info.setContent(cursor.getString(cursor
								.getColumnIndex(CONTENT)));
						info.setThumbpath(cursor.getString(cursor
								.getColumnIndex(THUMBPATH)));
						info.setState(cursor.getInt(cursor
								.getColumnIndex(STATE)));
						info.setFilesize(cursor.getLong(cursor
								.getColumnIndex(FILESIZE)));
						info.setCompletesize(cursor.getLong(cursor
								.getColumnIndex(COMPLETESIZE)));
						info.setDuration(cursor.getLong((cursor
								.getColumnIndex(DURATIONI))));
						info.setRecordtime(cursor.getLong((cursor
								.getColumnIndex(RECORDTIME))));
						list.add(info);
						cursor.moveToNext();
					}
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Both filters are written into the SQL as integers; for example, type 2 and state -1 give
	 * "select * from upload_cache where type =2 and state =-1". getShowItemById calls this with
	 * state -1.
	 */
	public List<UploadShowInfo> getFailList(int type, int state) {
		List<UploadShowInfo> list = new ArrayList<UploadShowInfo>();
		String sql = "select * from " + TABLE_NAME + " where type =" + type
				+ " and " + STATE + " =" + state;
		try {
			Cursor cursor = DBManager.getInstance(context).rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						UploadShowInfo info = new UploadShowInfo();
						info.setId(cursor.getString(cursor
								.getColumnIndex(ID)));
						info.setMid(cursor.getString(cursor
								.getColumnIndex(MID)));
						info.setType(cursor.getInt(cursor
								.getColumnIndex(TYPE)));
						info.setFiletype(cursor.getInt(cursor
								.getColumnIndex(FILETYPE)));
						info.setFilepath(cursor.getString(cursor
								.getColumnIndex(LOCALPATH)));
						info.setThumbpath(cursor.getString(cursor
								.getColumnIndex(THUMBPATH)));
						info.setFilesize(cursor.getLong(cursor
								.getColumnIndex(FILESIZE)));
						info.setContent(cursor.getString(cursor
								.getColumnIndex(CONTENT)));
						info.setCompletesize(cursor.getLong(cursor
								.getColumnIndex(COMPLETESIZE)));
						info.setState(cursor.getInt(cursor
								.getColumnIndex(STATE)));
						info.setDuration(cursor.getLong((cursor
								.getColumnIndex(DURATIONI))));
						info.setRecordtime(cursor.getLong((cursor
								.getColumnIndex(RECORDTIME))));
						list.add(info);
						cursor.moveToNext();
					}
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Returns the first row of the given type and id whose state is -1, or null when there is
	 * none. The loop returns on the first element whose id matches.
	 */
	public UploadShowInfo getShowItemById(String id, int type) {
		List<UploadShowInfo> list = getFailList(type, -1);
		for (UploadShowInfo item : list) {
			if (TextUtils.equals(id, item.getId())) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Sets state on the rows whose id is bound from id and whose filetype equals filetype. A row
	 * with the same id but a different filetype is left alone.
	 */
	public void updateUploadState(String id, int filetype, int status) {
		try {
			ContentValues values = new ContentValues();
			values.put(STATE, status);
			DBManager.getInstance(context).update(TABLE_NAME, values,
					"id=? and " + FILETYPE + "=" + filetype,
					new String[] { "" + id });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same matching rule as updateUploadState, but it writes the content column.
	 */
	public void updateContent(String id, int filetype, String content) {
		try {
			ContentValues values = new ContentValues();
			values.put(CONTENT, content);
			DBManager.getInstance(context).update(TABLE_NAME, values,
					"id=? and " + FILETYPE + "=" + filetype,
					new String[] { "" + id });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same matching rule as updateUploadState, but it writes the completesize column.
	 */
	public void updateCompletesize(String id, int filetype, long size) {
		try {
			ContentValues values = new ContentValues();
			values.put(COMPLETESIZE, size);
			DBManager.getInstance(context).update(TABLE_NAME, values,
					"id=? and " + FILETYPE + "=" + filetype,
					new String[] { "" + id });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches on id and type, not filetype as the update methods do, so it removes every filetype
	 * stored for that id and type.
	 */
	public void deleteShowInfo(String id, int type) {
		try {
			DBManager.getInstance(context).delete(TABLE_NAME,
					"id=? and " + TYPE + "=" + type, new String[] { "" + id });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Removes every row with this mid, whatever its type or filetype.
	 */
	public void deleteShow(String mid) {
		try {
			DBManager.getInstance(context).delete(TABLE_NAME, "mid=? ",
					new String[] { "" + mid });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void deleteAllShow() {
		String sql;
		try {
			// Rows with type 10 survive this delete; all others are removed.
			sql = "delete from " + TABLE_NAME + " where type !=10";
			DBManager.getInstance(context).ExecSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the same state on all rows sharing this mid, across types.
	 */
	public void setFaildShowState(String mid, int state) {
		ContentValues values = new ContentValues();
		values.put(STATE, state);
		try {
			DBManager.getInstance(context).update(TABLE_NAME, values,
					MID + "=?", new String[] { mid + "" });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 根据id获取列表状态
	public List<UploadShowInfo> getUploadInfoById(String id) {
		// Returns all rows with this id across every type and filetype. Unlike the other methods,
		// a failure here is dropped without printing a stack trace.
		List<UploadShowInfo> list = new ArrayList<UploadShowInfo>();

		String sql = "select * from " + TABLE_NAME + " where id= ?";
		try {
			Cursor cursor = DBManager.getInstance(context).rawQuery(sql,
					new String[] { "" + id });
			if (cursor.moveToFirst()) {
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						UploadShowInfo info = new UploadShowInfo();
						info.setId(cursor.getString(cursor
								.getColumnIndex(ID)));
						info.setMid(cursor.getString(cursor
								.getColumnIndex(MID)));
						info.setType(cursor.getInt(cursor
								.getColumnIndex(TYPE)));
						info.setFiletype(cursor.getInt(cursor
								.getColumnIndex(FILETYPE)));
						info.setFilepath(cursor.getString(cursor
								.getColumnIndex(LOCALPATH)));
						info.setThumbpath(cursor.getString(cursor
								.getColumnIndex(THUMBPATH)));
						info.setFilesize(cursor.getLong(cursor
								.getColumnIndex(FILESIZE)));
						info.setContent(cursor.getString(cursor
								.getColumnIndex(CONTENT)));
						info.setCompletesize(cursor.getLong(cursor
								.getColumnIndex(COMPLETESIZE)));
						info.setState(cursor.getInt(cursor
								.getColumnIndex(STATE)));
						info.setDuration(cursor.getLong((cursor
								.getColumnIndex(DURATIONI))));
						info.setRecordtime(cursor.getLong((cursor
								.getColumnIndex(RECORDTIME))));
						list.add(info);
						cursor.moveToNext();
					}
				}
			}
			cursor.close();
		} catch (Exception e) {
		}

		return list;
	}

	/**
	 * 判断id存不存在
	 */
	public boolean isShowItemExist(UploadShowInfo info) {
		// A row counts as a match only if both id and filetype are equal. The loop breaks on the
		// first match so that isExist stays true. With no rows for the id, the result stays false.
		boolean isExist = false;
		List<UploadShowInfo> list = getUploadInfoById(info.getId());
		for (UploadShowInfo item : list) {
			isExist = item.getId().equals(info.getId())
					&& (item.getFiletype() == info.getFiletype());
			if (isExist) {
				break;
			}
		}
		return isExist;
	}

}
