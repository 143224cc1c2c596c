/*
 * Queries the contacts provider's phone rows for name and number. getPhoneContactsAndName builds
 * the PhoneContact objects, and getPhoneContacts reduces them to distinct numbers in first-seen
 * order.
 */
package com.ixneza.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.ixneza.classes.PhoneContact;

import java.util.ArrayList;

/**
 * Reads the address book.
 */
public class PhoneContactsUtil {
	/**
	 * Column order fixes the cursor indexes: 0 is the display name and 1 is the number.
	 */
	private static final String[] PROJECTION = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER};

	/** Every contact's number, spaces and dashes removed, each once. */
	public static ArrayList<String> getPhoneContacts(Context context) {
		ArrayList<String> numbers = new ArrayList<String>();
		for (PhoneContact c : getPhoneContactsAndName(context)) {
			// contains scans the whole list, so the cost grows with the square of the number
			// count.
			if (!numbers.contains(c.getNumber())) {
				numbers.add(c.getNumber());
			}
		}
		return numbers;
	}

	public static ArrayList<PhoneContact> getPhoneContactsAndName(Context context) {
		ArrayList<PhoneContact> list = new ArrayList<PhoneContact>();
		try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				PROJECTION, null, null, null)) {
			// try-with-resources accepts a null cursor, and the null check here then ends the loop
			// at once.
			while (cursor != null && cursor.moveToNext()) {
				String number = cursor.getString(1);
				if (!TextUtils.isEmpty(number)) {
					// Rows without a number are skipped, and a number typed as "12 34-56" is
					// stored as "123456".
					list.add(new PhoneContact(cursor.getString(0), number.replaceAll("[\\s-]", "")));
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing contacts permission, is logged and returns the rows
			// read so far, often none.
			L.e("PhoneContactsUtil", "contacts not readable: " + e);
		}
		return list;
	}
}
