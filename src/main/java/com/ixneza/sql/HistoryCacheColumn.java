/*
 * Names the history_cache table and keeps a static map, filled once when the class loads, from
 * each column name to its SQLite type text. The table name, a content URI built from that name,
 * and the map are handed out through the three DatabaseColumn overrides.
 */
package com.ixneza.sql;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class HistoryCacheColumn extends DatabaseColumn {
	public static final String TABLE_NAME = "history_cache";
	public static final String NUMBER = "number";
	// 用户id
	public static final String USERID = "userid";
	// 搜索类型
	public static final String SEARCHTYPE = "type";
	// 搜索内容
	public static final String KEYWORD = "keyword";
	
	public static final String CITYNAME = "city";
	
	public static final String JOBNAME = "jobname";
	
	public static final String TIME = "time";
	
	/**
	 * A HashMap keeps no insertion order, so code that walks this map sees the columns in hash
	 * order, not in the order of the puts below.
	 */
	private static final Map<String, String> mColumnMap = new HashMap<String, String>(); 
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixneza.app.provider/"
			+ TABLE_NAME);
	
	static {
		mColumnMap.put("_id", "integer primary key autoincrement");
		mColumnMap.put(USERID, "text");
		mColumnMap.put(SEARCHTYPE, "integer");
		mColumnMap.put(KEYWORD, "text");
		mColumnMap.put(CITYNAME, "text");
		mColumnMap.put(JOBNAME, "text");
		mColumnMap.put(TIME, "text");
		mColumnMap.put(NUMBER, "INTEGER DEFAULT 0");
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
