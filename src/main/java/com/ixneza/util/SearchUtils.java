/*
 * Filters SortModel entries against a typed query. search() picks the match rule from the first
 * character. contains() tests an entry against the query's spelling, first on its sort letters and
 * then on the spelling of its name.
 */
package com.ixneza.util;

import android.text.TextUtils;

import com.ixneza.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchUtils {
	/**
	 * 在全部通讯录里面查询 1：如果输入的字符以0、1或+开头，按电话号码查询。 2、否则将输入转换为全拼，
	 * 按名字匹配，匹配不到时再按电话号码查询。
	 * 
	 * @param str
	 * @param list
	 */
	public static ArrayList<SortModel> search(String str, List<SortModel> list) {
		ArrayList<SortModel> mSortList = new ArrayList<SortModel>();

		// Example: "138" is matched only against phone text, while "zs" goes to the spelling
		// branch.
		if (str.startsWith("0") || str.startsWith("1") || str.startsWith("+")) {
			for (SortModel sortModel : list) {
				if (sortModel.getPhone() != null
						&& sortModel.getPhone().contains(str)) {
					mSortList.add(sortModel);
				}
			}
		} else {
			ChineseSpelling finder = ChineseSpelling.getInstance();
			for (SortModel sortModel : list) {
				// contains() calls setResource with each item's name on the finder from
				// getInstance(), so the query's spelling is set again on every pass instead of
				// once before the loop.
				finder.setResource(str);
				String pattern = finder.getSpelling();
				if (contains(sortModel, pattern)) {
					mSortList.add(sortModel);
				} else if (sortModel.getPhone() != null
						&& sortModel.getPhone().contains(str)) {
					mSortList.add(sortModel);
				}
			}

		}
		return mSortList;
	}

	/**
	 * 匹配查询
	 * 
	 * @param item
	 * @param searchPattern
	 */
	public static boolean contains(SortModel item, String searchPattern) {
		boolean isContain = false;

		// An entry with an empty name fails here, but search() can still keep it through the phone
		// fallback.
		if (TextUtils.isEmpty(item.getName())) {
			return false;
		}

		// Short patterns try the sort letters first. A pattern such as "zhangsan" (8 chars) goes
		// straight to the full spelling. Pattern.quote makes characters like "+" or "." match
		// literally.
		if (searchPattern.length() < 6) {
			String pinyinShort = item.getSortLetters();
			Pattern pattern = Pattern.compile(Pattern.quote(searchPattern),
					Pattern.CASE_INSENSITIVE);
			Matcher match = pattern.matcher(pinyinShort);

			isContain = match.find();
		}

		if (!isContain) {
			ChineseSpelling finder = ChineseSpelling.getInstance();
			finder.setResource(item.getName());
			Pattern pattern = Pattern.compile(Pattern.quote(searchPattern),
					Pattern.CASE_INSENSITIVE);
			Matcher match = pattern.matcher(finder.getSpelling());

			isContain = match.find();
		}
		return isContain;
	}
}
