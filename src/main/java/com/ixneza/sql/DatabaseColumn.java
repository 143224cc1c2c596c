/*
 * Subclasses supply a table name, content URI and column-to-type map. getTableCreateor turns the
 * map into one statement, and getSubClasses hands out the fixed set of six tables.
 */
package com.ixneza.sql;

import android.net.Uri;

import java.util.Map;

/**
 * Describes one SQLite table: its name, content URI and column types; builds its CREATE TABLE.
 */
public abstract class DatabaseColumn {

	private static final Class<?>[] SUBCLASSES = {HistoryCacheColumn.class, IdentityCacheColumn.class,
			SearchCacheColumn.class, TagCacheColumn.class, UploadCacheColumn.class, VersionCacheColumn.class};

	public abstract String getTableName();

	public abstract Uri getTableContent();

	protected abstract Map<String, String> getTableMap();

	/** "CREATE TABLE IF NOT EXISTS name (column type, ...)" */
	public String getTableCreateor() {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append(" (");
		boolean first = true;
		// Columns follow the map's iteration order; for example {id: INTEGER, name: TEXT} on table
		// t gives CREATE TABLE IF NOT EXISTS t (id INTEGER, name TEXT).
		for (Map.Entry<String, String> column : getTableMap().entrySet()) {
			if (!first) {
				sql.append(", ");
			}
			sql.append(column.getKey()).append(' ').append(column.getValue());
			first = false;
		}
		return sql.append(")").toString();
	}

	/** Every table of the app's database. */
	@SuppressWarnings("unchecked")
	public static Class<DatabaseColumn>[] getSubClasses() {
		// A clone, so callers can't alter the shared array.
		return (Class<DatabaseColumn>[]) SUBCLASSES.clone();
	}
}
