/*
 * Names the user_identity table and returns its content URI and a static map from column name to
 * SQLite type text through the DatabaseColumn overrides.
 */
package com.ixneza.sql;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户身份缓存
 */
public class IdentityCacheColumn extends DatabaseColumn{
    
	public static final String TABLE_NAME = "user_identity";
	public static final String USERID = "userId";
	public static final String ACCOUNT = "account";
	public static final String IDENTITY = "identity";
	
	public static Uri CONTENT_URI = Uri.parse("content://com.ixneza.app.provider/" + TABLE_NAME); 

	/**
	 * No _id key is put, so this map holds just three columns, with identity defaulting to 0.
	 */
	private static final HashMap<String, String> mColumnMap = new HashMap<String,String>();
	static{
		mColumnMap.put(USERID, "text");
		mColumnMap.put(ACCOUNT, "text");
		mColumnMap.put(IDENTITY, "integer default 0");
		}
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
	
	@Override
	public Uri getTableContent() {
		return CONTENT_URI;
	}
	
	@Override
	protected Map<String, String> getTableMap() {
		return mColumnMap;
	}
	
	
	

}
