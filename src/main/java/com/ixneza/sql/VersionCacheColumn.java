/*
 * Names the version table, which has a single integer column, ID, defaulting to 1000, and returns
 * the name, content URI and column map through the DatabaseColumn overrides.
 */
package com.ixneza.sql;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**缓存升级版本的数据库**/
public class VersionCacheColumn extends DatabaseColumn{
	public static final String TABLE_NAME = "version";
	public static final String ID = "ID";
	
	public static Uri CONTENT_URI = Uri.parse("content://com.ixneza.app.provider/" + TABLE_NAME); 

	private static final HashMap<String, String> mColumnMap = new HashMap<String,String>();
	static{
		mColumnMap.put(ID, "integer default 1000");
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
