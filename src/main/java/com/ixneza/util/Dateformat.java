/*
 * Formats a millisecond duration as zero-padded hours, minutes and seconds, and gives the current
 * time of day.
 */
package com.ixneza.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Dateformat {
  public static String formatDateTime(long time) {
    if (0 == time) {
      return "";
    }
    String timeStr = null;
    int hour = 0;
    int minute = 0;
    int second = 0;
    // For example, 3,725,000 ms is 3725 s, which gives "01:02:05"; hours do not wrap at 24.
    int s = (int) time / 1000;

    hour = s / 3600;
    minute = s % 3600 / 60;
    second = (s % 3600) % 60;
    timeStr = format("" + hour, 2) + ":" + format("" + minute, 2) + ":" + format("" + second, 2);
    return timeStr;
  }

  /**
   * Left-pads with zeros up to n characters; longer strings pass through unchanged.
   */
  public static String format(String str, int n) {
    int len = str.length();
    for (int i = len; i < n; i++) {
      str = "0" + str;
    }
    return str;
  }

  public static String StringToNewDate(String Date1) {
    final Date date = new Date();
    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
    String time = formatter.format(date);
    return time;
  }
}
