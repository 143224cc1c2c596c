/*
 * Caches one integer identity per user in the "user_identity" table through DBManager. setIdentity
 * checks getCount and either updates the identity on the user's existing rows or inserts a new row
 * that also stores the account string from preferences. getIdentity reads the value back,
 * returning -1 when no row exists or the query fails.
 */
package com.ixneza.sql.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixneza.sql.DBManager;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;

public class IdentityCacheUtil {

	/**
	 * Created once under the class lock in getInstance. Unlike the other caches, it stores the
	 * context passed in as it is.
	 */
	private static IdentityCacheUtil instance;
	private static String TAG = "IdentityCacheUtil";
	private static String TABLE_NAME = "user_identity";
	private static String USERID = "userId";
	private static String ACCOUNT = "account";
	private static String IDENTITY = "identity";
	private Context context;

	public IdentityCacheUtil(Context context) {
		this.context = context;
	}

	public static IdentityCacheUtil getInstance(Context context) {
		synchronized (IdentityCacheUtil.class) {
			if (instance == null) {
				instance = new IdentityCacheUtil(context);
			}
			return instance;
		}

	}

	/**
	 * 查询身份
	 * 
	 * @return
	 */
	public int getIdentity(String userId) {
		// -1 means "no identity": no row for this user, or the query threw.
		int identity = -1;
		String selectIdentitySql = "select " + IDENTITY + " from " + TABLE_NAME
				+ " where " + USERID + " = ?";
		try {
			Cursor cursor = DBManager.getInstance(context).rawQuery(
					selectIdentitySql, new String[] { userId });
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				// Only the first matching row is read if several exist.
				identity = cursor.getInt(cursor.getColumnIndex(IDENTITY));
			}
			cursor.close();
		} catch (Exception e) {
			e.getStackTrace();
		}
		return identity;
	}

	/***
	 * 获得该用户身份记录的条数
	 * 
	 * @return
	 */
	public int getCount(String userId) {
		int count = 0;
		String sql = "select count(*)  from " + TABLE_NAME + " where " + USERID
				+ " = ?";
		try {
			Cursor c = DBManager.getInstance(context).rawQuery(sql,
					new String[] { userId });
			while (c.moveToNext()) {
				count = c.getInt(0);
			}
			c.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/***
	 * 设置 身份信息
	 */
	public void setIdentity(String userId, int identity) {
		// 判断当前用户 有没有身份信息
		int count = getCount(userId);
		// With one or more rows, the update rewrites the identity on every row for this userId.
		// With none, a new row is inserted.
		if (count > 0) {
			updateIdentity(userId, identity);
		} else {
			insertIdentity(userId, identity);
		}

	}

	/**
	 * 向数据库里 插入最新身份信息
	 */
	public void insertIdentity(String userId, int identity) {
		try {
			// The account comes from the "account" preference, with "" as the default. It is
			// written only on insert, and updateIdentity leaves it unchanged.
			String account = PreferenceUtils.getPrefString(context, "account",
					"");
			ContentValues cv = new ContentValues();
			cv.put(USERID, userId);
			cv.put(ACCOUNT, account);
			cv.put(IDENTITY, identity);

			long insertLine = DBManager.getInstance(context).insert(TABLE_NAME,
					cv);
			L.i(TAG, "insertIdentity lines = " + insertLine);
		} catch (Exception e) {
		}
	}

	/**
	 * 向数据库里 更新身份信息
	 */
	public void updateIdentity(String userId, int identity) {
		try {
			ContentValues cv = new ContentValues();
			cv.put(IDENTITY, identity);
			int updateLine = DBManager.getInstance(context).update(TABLE_NAME,
					cv, USERID + "= ? ", new String[] { userId });
			L.i(TAG, "updateIdentity updateLine = " + updateLine);
		} catch (Exception e) {
		}
	}
}
