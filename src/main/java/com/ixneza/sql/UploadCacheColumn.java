/*
 * Names the upload_cache table and keeps a static map, filled once when the class loads, from each
 * column name to its SQLite type text. The table name, content URI and map are handed out through
 * the DatabaseColumn overrides.
 */
package com.ixneza.sql;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UploadCacheColumn extends DatabaseColumn{
	public static final String TABLE_NAME = "upload_cache";
	public static final String TYPE = "type";
	public static final String MID = "mid";
	public static final String ID = "id";
	public static final String FILETYPE = "filetype";
	public static final String THUMBPATH = "thumbPath";
	public static final String LOCALPATH = "localpath";
	public static final String CONTENT = "content";
	public static final String FILESIZE = "filesize";
	public static final String COMPLETESIZE = "completesize";
	public static final String STATE = "state";
	public static final String DURATIONI = "duration";
	public static final String RECORDTIME = "recordtime";
	/**
	 * As a HashMap, this map yields its columns in hash order, not in the order of the puts below.
	 */
	private static final Map<String, String> mColumnMap = new HashMap<String, String>(); 
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixneza.app.provider/"
			+ TABLE_NAME);
	
	static {
		mColumnMap.put("_id", "integer primary key autoincrement");
		mColumnMap.put(TYPE, "integer");
		mColumnMap.put(MID, "text");
		mColumnMap.put(ID, "text");
		mColumnMap.put(FILETYPE, "integer");
		mColumnMap.put(THUMBPATH, "text");
		mColumnMap.put(LOCALPATH, "text");
		mColumnMap.put(CONTENT, "text");
		// SQLite gives a declared type of long numeric affinity, because it contains none of INT,
		// CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB; the other long columns get the same
		// affinity.
		mColumnMap.put(FILESIZE, "long");
		mColumnMap.put(COMPLETESIZE, "long");
		mColumnMap.put(STATE, "INTEGER DEFAULT 0");
		mColumnMap.put(DURATIONI, "long");
		mColumnMap.put(RECORDTIME, "long");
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
