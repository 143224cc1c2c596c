/*
 * A content provider registered under the contacts authority that answers every query with the
 * same name and number rows, ignoring uri, projection, selection and sort order. Each install call
 * registers a new instance, so the book the app reads is the one from the latest call. Called with
 * no arguments, install gives an empty book. The write methods change nothing.
 */
package com.ixneza.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.shadows.ShadowContentResolver;

/** Test set-up: the phone's address book, as the contacts provider would serve it. */
public final class PhoneBook extends ContentProvider {
	/**
	 * Each entry must hold exactly two strings, or MatrixCursor.addRow throws, because the cursor
	 * has two columns.
	 */
	private final String[][] people;

	private PhoneBook(String[][] people) {
		this.people = people;
	}

	/** Each entry is {name, number}. */
	public static void install(String[]... people) {
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneBook(people));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// A new cursor is built on every query, so each reader starts before the first row.
		MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
		for (String[] p : people) c.addRow(p);
		return c;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
