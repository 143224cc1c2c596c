/*
 * Orders patchitem objects newest first: both time strings are parsed with DateUtils.stringToDate
 * and compared in reverse, so the later date sorts earlier.
 */
package com.ixneza.classes;

import com.hx.im.DateUtils;

import java.util.Comparator;
import java.util.Date;

public class PatchComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        patchitem comparableUser1 = (patchitem) o1;
        patchitem comparableUser2 = (patchitem) o2;

        Date date1 = DateUtils.stringToDate(comparableUser1.getTime());
        Date date2 = DateUtils.stringToDate(comparableUser2.getTime());
        return date2.compareTo(date1);
    }
}
