/*
 * Keeps a version number in the version table through DBManager. getVersionID reads the ID column
 * of the first row and falls back to 0 when the table is empty or the query fails. initVersionID
 * inserts a row and logs what the insert returned.
 */
package com.ixneza.sql.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixneza.sql.DBManager;
import com.ixneza.util.L;

public class VersionCacheUtil {
	private static String TAG = "VersionCacheUtil";
	private static String TABLE_NAME = "version";
	private static String ID = "ID";
	public static int VERSION_ID = 1000;

	private Context mContext;
	private static VersionCacheUtil instance;

	public VersionCacheUtil(Context context) {
		this.mContext = context;
	}

	public static VersionCacheUtil getInstance(Context mContext) {
		if (instance == null) {
			// Stores the context exactly as passed, not its application context.
			instance = new VersionCacheUtil(mContext);
		}
		return instance;
	}

	public int getVersionID() {
		int version_id = 0;
		String sql = "select " + ID + " from " + TABLE_NAME;
		try {
			Cursor cursor = DBManager.getInstance(mContext).rawQuery(sql, null);
			// Only the first row the cursor returns is read, even if several rows exist.
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				version_id = cursor.getInt(cursor.getColumnIndex(ID));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version_id;
	}

	public void initVersionID(int version_id) {
		try {
			ContentValues values = new ContentValues();
			values.put(ID, version_id);
			// Adds a new row on every call, so calling it twice leaves two rows, and getVersionID
			// still reads only the first.
			long line = DBManager.getInstance(mContext).insert(TABLE_NAME,
					values);
			L.i(TAG, "line = " + line);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
