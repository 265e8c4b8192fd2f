/*
 * Wraps SimpleDateFormat and Calendar for formatting, parsing and date arithmetic in the default
 * time zone, and adds helpers for HH:mm clock strings. Each call creates its own SimpleDateFormat,
 * so no formatter instance is shared between threads. Parse failures surface as null from
 * parseDate, 0 from parseMillis and so from diffSeconds, false from isValidDate, and -1 or null
 * from the clock-string helpers.
 */
package com.pritarel.base.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具类
 *
 */
public class DateUtils {

  public static final String FORMAT_DATE_COMPACT = "yyyyMMdd";
  public static final String FORMAT_YEAR_MONTH = "yyyy-MM";
  public static final String FORMAT_MONTH_DAY = "MM-dd";
  public static final String FORMAT_DATE = "yyyy-MM-dd";
  public static final String FORMAT_DATE_MINUTE = "yyyy-MM-dd HH:mm";
  public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
  /**
   * Uses hh, the 01 to 12 hour field, with no AM/PM marker, unlike the HH patterns.
   */
  public static final String FORMAT_CN_MONTH_DAY_TIME = "MM月dd日 hh:mm";
  public static final String FORMAT_CN_FULL = "yyyy年MM月dd日 HH时mm分ss秒";
  public static final String FORMAT_TIME_SECONDS = "HH:mm:ss";
  public static final String TIME_FORMAT_HOUR_MINUTE = "HH:mm";
  
  
  public static long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  public static String getNowFormatted(String format) {
    return formatDate(new Date(), format);
  }

  public static Date parseDate(String dateString, String pattern) {
    Date date = null;
    // The formatter is lenient by default; text that does not match the pattern leaves date null.
    DateFormat format = new SimpleDateFormat(pattern);
    try {
      date = format.parse(dateString);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return date;
  }


  public static String formatDate(Date date, String pattern) {
    DateFormat format = new SimpleDateFormat(pattern);
    return format.format(date);
  }


  /**
   * Epoch milliseconds do not depend on the calendar's time zone, so this gives the same instant
   * as currentTimeMillis.
   */
  public static long getUtcMillis() {
    Calendar cal = Calendar.getInstance();
    cal.setTimeZone(TimeZone.getTimeZone("UTC"));
    Date date = cal.getTime();
    return date.getTime();
  }

  public static Date addDays(Date date, int day) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // Negative values move backward, and month or year boundaries roll over.
    calendar.add(Calendar.DATE, day);
    return calendar.getTime();
  }
  

  public static int getMaxDayOfMonth(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);

    // The number of days in the date's month, such as 29 for February of a leap year.
    return calendar.getActualMaximum(Calendar.DATE);
  }

  public static long diffSeconds(String str1, String str2, String pattern) {
    long time1 = parseMillis(str1, pattern);
    long time2 = parseMillis(str2, pattern);
    long diff = time1 - time2;
    // Integer division truncates toward zero; with pattern HH:mm:ss, "10:00:30" minus "10:00:00"
    // gives 30, and an unparseable string counts as 0 ms.
    diff /= 1000;
    return diff;
  }

  public static String formatMillis(long time, String pattern) {
    // One format and parse round trip drops whatever the pattern lacks, so with HH:mm the seconds
    // and milliseconds are gone before the final format.
    Date date = getDateFromMillis(time, pattern);
    return formatDate(date, pattern);
  }

  /**
   * 判断是否为有效的日期
   * @param sDate 输入日期
   * @param formatString
   * @return
   */
  public static boolean isValidDate(String sDate, String formatString) {
      // Non-lenient parsing rejects out-of-range fields such as month 13; any exception, including
      // one from a null pattern, yields false.
      boolean isValid = true;
      try {
          DateFormat inFormat = new SimpleDateFormat(formatString);
          inFormat.setLenient(false);       //设置严格检查
          inFormat.parse(sDate);
      }
      catch (Exception e) {
          isValid = false;
      }
      return isValid;
  }
  
  public static long dateToMillis(Date src) {
    return src.getTime();
  }

  public static Date getDateFromMillis(long time, String pattern) {
    String formatted = formatDate(new Date(time), pattern);
    return parseDate(formatted, pattern);
  }

  public static long parseMillis(String dateStr, String pattern) {
    Date date = parseDate(dateStr, pattern);
    if (date == null) {
      return 0;
    }
    return dateToMillis(date);
  }

    /**
     * get gmt
     * @return TimeZone offset gmt+08:00
     */
    public static String getTimeZoneOffset(boolean appendGmt, boolean appendColon) {
        int offsetHour;
        int offsetMin;
        // Raw offset in minutes, without daylight saving; 330 gives "GMT+05:30" or "+0530"
        // depending on the flags.
        int offset = TimeZone.getDefault().getRawOffset()/60000;
        char flag;
        if (offset < 0) {
            offset = -offset;
            flag = '-';
        } else {
            flag = '+';
        }
        offsetHour = offset / 60;
        offsetMin = offset % 60;

        StringBuilder sb = new StringBuilder(9);
        if (appendGmt) {
            sb.append("GMT");
        }
        sb.append(flag);
        appendNumber(sb, 2, offsetHour);
        if (appendColon) {
            sb.append(':');
        }
        appendNumber(sb, 2, offsetMin);

        return sb.toString();
    }

  /**
   * Left-pads with zeros up to count digits; longer values are written in full.
   */
  private static void appendNumber(StringBuilder buffer, int count, int value) {
    String string = Integer.toString(value);
    for (int i = 0; i < count - string.length(); i++) {
      buffer.append('0');
    }
    buffer.append(string);
  }

  public static long getSecondsBetweenTimes(String fromTime, String toTime) {

    try {
      Date date1 = new Date();
      Calendar fromCalendar = Calendar.getInstance();
      fromCalendar.setTime(date1);
      // Only hour and minute are replaced, so both calendars keep today's date and the current
      // seconds.
      fromCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(fromTime.split(":")[0]));
      fromCalendar.set(Calendar.MINUTE, Integer.parseInt(fromTime.split(":")[1]));

      Date date2 = new Date();
      Calendar toCalendar = Calendar.getInstance();
      toCalendar.setTime(date2);
      toCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(toTime.split(":")[0]));
      toCalendar.set(Calendar.MINUTE, Integer.parseInt(toTime.split(":")[1]));


      long diff = (toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / 1000;
      // Equal times count as a full day, and an earlier end wraps to the next day: 22:00 to 06:00
      // gives -57600 + 86400 = 28800.
      if(0==diff){
        return 60*60*24;
      }else if(diff<0){
        return diff+60*60*24;
      }else{
        return diff;
      }


    } catch (Exception e) {

      // Any malformed "HH:mm" input, such as a missing colon or non-digits, lands here.
      return -1;
    }
  }

  /**
   * 分钟后的时间
   * @param date
   * @param minute
   * @return
   */
  public static String getTimeAfterMinutes(String date, float minute) {
    try {
      Date date1 = new Date();
      Calendar mCalendar = Calendar.getInstance();
      mCalendar.setTime(date1);
      mCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(date.split(":")[0]));
      mCalendar.set(Calendar.MINUTE, Integer.parseInt(date.split(":")[1]));
      Date result = mCalendar.getTime();
      // Fractional minutes count, so 1.5 adds 90 s; the HH:mm result wraps past midnight, so 23:30
      // plus 45 gives 00:15.
      result.setTime(result.getTime() + (long) (minute * 60 * 1000));
      return formatDate(result, TIME_FORMAT_HOUR_MINUTE);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
