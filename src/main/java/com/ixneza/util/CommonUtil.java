/*
 * Static helpers with no shared state. They cover file copy, delete and thumbnail saving; date and
 * duration formatting, mostly by delegating to TimeUtil and Dateformat; mapping numeric resume
 * codes to text through string-array resources; joining and splitting text; version checks; and
 * screen-size conversions. The lookups fall back to a default instead of throwing when a code is
 * out of range.
 */
package com.ixneza.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.application.XtManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Shared helpers: files, dates, resume code lookups, text joins and screen sizes.
 */
public class CommonUtil {

	/** Puts suffix before the extension of the URL's last segment: ("a/b.jpg", "_t") gives "a/b_t.jpg". */
	public static String HanderUrladdr(String url, String suffix) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(suffix)) {
			return url;
		}
		int dot = url.lastIndexOf('.');
		// A dot at or before the last slash is part of a folder name or is missing (-1), so the
		// suffix goes at the end: ("a.b/c", "_t") gives "a.b/c_t".
		if (dot <= url.lastIndexOf('/')) {
			return url + suffix;
		}
		return url.substring(0, dot) + suffix + url.substring(dot);
	}

	public static String spliceImagePath(String url, String suffix) {
		return HanderUrladdr(url, suffix);
	}

	// ---- files

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean existFile(String path) {
		return !TextUtils.isEmpty(path) && new File(path).exists();
	}

	public static boolean deletefile(String path) {
		// Returns false both when the file is absent and when the delete fails.
		return existFile(path) && new File(path).delete();
	}

	public static boolean deleteFile(String path) {
		return deletefile(path);
	}

	public static long getFilesize(String path) {
		return existFile(path) ? new File(path).length() : 0;
	}

	public static boolean copyFile(String src, String dst) {
		if (!existFile(src)) {
			return false;
		}
		// An existing dst is overwritten. A missing parent folder makes FileOutputStream throw,
		// which returns false.
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (Exception e) {
			L.e("CommonUtil", "copyFile " + e);
			return false;
		}
	}

	public static boolean saveThumbutilImage(Bitmap bitmap, String path) {
		if (bitmap == null || TextUtils.isEmpty(path)) {
			return false;
		}
		File file = new File(path);
		if (file.getParentFile() != null) {
			// Creates missing parent folders so the stream can open the path.
			file.getParentFile().mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			// Saves as a quality-90 JPEG and returns compress's own success flag; the bitmap is
			// not recycled here.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			L.e("CommonUtil", "saveThumbutilImage " + e);
			return false;
		}
	}

	public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
		// A frame that can't be read comes back as null, and null is returned unchanged.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		if (bitmap != null && width > 0 && height > 0) {
			// extractThumbnail center-crops to exactly width by height. OPTIONS_RECYCLE_INPUT
			// recycles the full frame, so only the returned bitmap may be used.
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}

	/** Saves the first frame of the video as a JPEG in the video image folder; returns its path or "". */
	public static String getThumbPath(Context context, String videoPath) {
		// A 120 dp square, for example 240 x 240 px at density 2.0.
		int size = dip2px(context, 120);
		Bitmap bitmap = getVideoThumbnail(videoPath, size, size, MediaStore.Images.Thumbnails.MINI_KIND);
		// The JPEG is named after the video without its extension, so "/x/clip.mp4" gives
		// "clip.jpg" and a later thumbnail for the same name overwrites it. A null path gives
		// "video.jpg".
		String name = new File(videoPath == null ? "video" : videoPath).getName();
		int dot = name.lastIndexOf('.');
		String path = XtManager.getInstance().getVideoImageDir() + File.separator
				+ (dot > 0 ? name.substring(0, dot) : name) + ".jpg";
		return saveThumbutilImage(bitmap, path) ? path : "";
	}

	public static Bitmap decodeSampledBitmapFromResource(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This bounds-only pass fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while the image halved again would still cover both sizes. For
		// 4000x3000 asked to 1000x750 it goes 1, 2, 4 (1000x750) and stops, since 8 would give
		// 500x375. A size of 0 or less decodes at full size.
		while (reqWidth > 0 && reqHeight > 0 && options.outWidth / (sample * 2) >= reqWidth
				&& options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	// ---- dates

	public static String getCurrentDateTime() {
		return TimeUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	public static String getCurrentNowDateTime() {
		return TimeUtil.format(new Date(), "yyyy-MM-dd HH:mm");
	}

	/** "yyyy-MM-dd HH:mm" */
	public static String formatDateTime(String time) {
		return TimeUtil.format(time, "yyyy-MM-dd HH:mm");
	}

	/** A duration in seconds as "HH:mm:ss"; 0 gives "". */
	public static String formatDateTime(long seconds) {
		// Seconds are turned into milliseconds for Dateformat.
		return Dateformat.formatDateTime(seconds * 1000);
	}

	/** "yyyy-MM-dd" */
	public static String formatSimpleDate(String time) {
		return TimeUtil.format(time, "yyyy-MM-dd");
	}

	/** "MM-dd" */
	public static String formatSimpleDateNew(String time) {
		return TimeUtil.format(time, "MM-dd");
	}

	/** "MM-dd HH:mm" */
	public static String formatSimpleDate1(String time) {
		return TimeUtil.format(time, "MM-dd HH:mm");
	}

	/** "yyyy.MM.dd" */
	public static String formatData(String time) {
		return TimeUtil.format(time, "yyyy.MM.dd");
	}

	/** "yyyy.MM.dd HH:mm" */
	public static String formatDataNew(String time) {
		return TimeUtil.format(time, "yyyy.MM.dd HH:mm");
	}

	/** An epoch time (seconds, or milliseconds when larger) as "yyyy-MM-dd HH:mm". */
	public static String formatDate(long time) {
		// Values under 100000000000 are read as seconds and multiplied by 1000, so 1500 becomes
		// 1500000 ms. Larger values are used as milliseconds.
		return TimeUtil.format(new Date(time < 100000000000L ? time * 1000 : time), "yyyy-MM-dd HH:mm");
	}

	/** A duration in milliseconds as "mm:ss", or "H:mm:ss" from one hour on. */
	public static String longToTime(long millis) {
		// For example, 3725000 ms is 3725 s, or 1 h 2 min 5 s, and prints "1:02:05"; 65000 ms
		// prints "01:05". Hours are not capped at 24.
		long seconds = millis / 1000, h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
		return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
	}

	public static String format(String str, int n) {
		return Dateformat.format(str, n);
	}

	/** True when the "yyyy.MM.dd HH:mm" time is not earlier than now. */
	public static boolean compareOrderTime(String time) {
		Date date = TimeUtil.parse(time);
		// Allows one minute of grace, so a time up to 60000 ms in the past still gives true. An
		// unparseable time gives false.
		return date != null && date.getTime() >= System.currentTimeMillis() - 60000;
	}

	/** Whole years since the birth date, -1 when it can't be read. */
	public static int getAge(String birthdate) {
		Date date = TimeUtil.parse(birthdate);
		if (date == null) {
			return -1;
		}
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTime(date);
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// Subtracts a year when this year's birthday, compared by day of year, hasn't come yet.
		if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}
		// A birth date in the future gives 0 rather than a negative age.
		return Math.max(age, 0);
	}

	/** Turns a start year into years of work and back: the current year minus the value. */
	public static int getworkage(int value) {
		// The same subtraction works both ways: a start year gives years worked, and years worked
		// gives the start year.
		return Calendar.getInstance().get(Calendar.YEAR) - value;
	}

	// ---- code to text lookups

	private static String item(Context context, int arrayId, int index, String def) {
		try {
			String[] array = context.getResources().getStringArray(arrayId);
			if (index >= 0 && index < array.length) {
				return array[index];
			}
		} catch (Exception e) {
			L.e("CommonUtil", "array " + arrayId + ": " + e);
		}
		return def;
	}

	/** salary_array starts with "面议" for code -1, so code n is entry n + 1. */
	public static String getSalary(Context context, int salary) {
		// Code 0 reads entry 1 and code -1 reads entry 0; codes outside the array give the
		// default.
		return item(context, R.array.salary_array, salary + 1, "面议");
	}

	public static String getJobtype(Context context, int jobtype) {
		return item(context, R.array.jobtype_array, jobtype, "");
	}

	public static String getAgerange(Context context, int age) {
		return item(context, R.array.age_array, age, "");
	}

	public static String getWorkage(Context context, int workage) {
		return ArrayUtils.getPersonWorkAge(workage);
	}

	public static String getBoardTime(Context context, int index) {
		return ArrayUtils.getBoardTime(context, index);
	}

	/** Splits a ';' or ',' separated list, dropping empty parts; null gives an empty array. */
	public static String[] getArray(String text) {
		List<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(text)) {
			// Splits on ASCII and full-width semicolons and commas. Blank parts are dropped after
			// trimming, so "a, ;b" gives ["a", "b"].
			for (String s : text.split("[;,；，]")) {
				if (!TextUtils.isEmpty(s.trim())) {
					list.add(s.trim());
				}
			}
		}
		return list.toArray(new String[0]);
	}

	/** The preset company highlights plus the given tags, each marked whether it is among the tags. */
	public static LinkedHashMap<String, Boolean> getTagMap(Context context, List<String> tags) {
		LinkedHashMap<String, Boolean> map = new LinkedHashMap<String, Boolean>();
		for (String s : context.getResources().getStringArray(R.array.company_bright_array)) {
			// The presets keep resource order in the LinkedHashMap. Tags that are not presets are
			// appended after them, and duplicate tags just stay true.
			map.put(s, tags != null && tags.contains(s));
		}
		if (tags != null) {
			for (String s : tags) {
				map.put(s, true);
			}
		}
		return map;
	}

	/** Joins the non-empty parts with separator, the last argument. */
	public static String concateString(String a, String b, String separator) {
		return join(separator, a, b);
	}

	public static String concateString(String a, String b, String c, String separator) {
		return join(separator, a, b, c);
	}

	/**
	 * Empty or null parts are skipped without leaving doubled separators: join(",", "a", "", "b")
	 * gives "a,b", and all-empty input gives "".
	 */
	private static String join(String separator, String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			if (!TextUtils.isEmpty(p)) {
				if (sb.length() > 0) {
					sb.append(separator);
				}
				sb.append(p);
			}
		}
		return sb.toString();
	}

	/** Work age, education and industry as one line. */
	public static String spliteBaseInfo(int workage, String education, String industry) {
		return join(" | ", ArrayUtils.getPersonWorkAge(workage), education, industry);
	}

	public static String showPostAddrssFormat(String city, String address) {
		return join(" ", city, address);
	}

	/** Counts of 10000 and more as "1.2万". */
	public static String formatNumber(int number) {
		if (number < 10000) {
			return String.valueOf(number);
		}
		// The pattern #.# keeps one decimal and drops a trailing zero: 12345 gives "1.2万" and
		// 20000 gives "2万".
		return new DecimalFormat("#.#").format(number / 10000.0) + "万";
	}

	// ---- checks

	public static boolean isEmail(String email) {
		return RegularExpressionUtils.isEmail(email);
	}

	public static boolean isPhones(String phone) {
		return RegularExpressionUtils.isPhones(phone);
	}

	public static boolean isNumeric(String str) {
		// Accepts only ASCII digits, at least one, so "" and "-1" are not numeric.
		return str != null && Pattern.matches("[0-9]+", str);
	}

	public static boolean isCameraUseable() {
		Camera camera = null;
		try {
			// Opens and at once releases the default camera. Opening fails while another app holds
			// it or permission is missing, and that counts as unusable.
			camera = Camera.open();
			camera.setParameters(camera.getParameters());
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (camera != null) {
				camera.release();
			}
		}
	}

	public static boolean hasBrowser(Context context) {
		// Asks the package manager whether any activity can handle a plain http URL.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	public static int getAppVersion(Context context) {
		PackageInfo info = packageInfo(context);
		// Falls back to 1 when the package info can't be read.
		return info == null ? 1 : info.versionCode;
	}

	public static String getAppVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	/** True when the dotted version newVersion is above the installed version name. */
	public static boolean checkVersion(String newVersion) {
		if (TextUtils.isEmpty(newVersion)) {
			return false;
		}
		// Compares part by part as numbers, treating missing parts as 0. "1.10" beats "1.9"
		// because 10 > 9, while "1.2" against "1.2.0" is equal and returns false.
		String[] a = newVersion.trim().split("\\.");
		// Reads the installed name through the application instance. An unreadable name becomes
		// "", which compares as 0.
		String[] b = getAppVersionName(XtApplication.getInstance()).split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? number(a[i]) : 0;
			int y = i < b.length ? number(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static int number(String s) {
		// Non-digits are stripped before parsing, so "3beta" counts as 3 and "rc" as 0.
		String digits = s.replaceAll("\\D", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	// ---- views

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest: 10 dp at density 1.5 gives 15 px, and 11
		// dp gives 17 (16.5 + 0.5).
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static void setTextChecked(Context context, boolean isChecked, TextView textView) {
		textView.setBackgroundColor(context.getResources().getColor(isChecked ? R.color.color_ff7300 : R.color.color_e5e5e5));
		textView.setTextColor(context.getResources().getColor(isChecked ? R.color.white : R.color.color_999999));
	}

	/** Sets a ListView inside a ScrollView to the full height of its rows. */
	public static void setMyHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int total = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// A height spec of 0 is also UNSPECIFIED, so each freshly inflated row reports its
			// natural height.
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0);
			total += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows, so 3 rows of 100 px with 2 px dividers give
		// 304.
		params.height = total + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}
}
