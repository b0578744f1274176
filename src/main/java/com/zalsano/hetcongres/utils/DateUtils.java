/*
 * Formats, parses and compares dates for the app's screens. format picks one of the pattern pairs
 * below by Type and the device's 12/24-hour setting, then builds a fresh formatter in the given
 * language and optional time zone. The SQL timestamp helpers share one static formatter each and
 * synchronize on it around every use. The time-zone getters set the zone on the formatter they are
 * given and return that same instance, so a zone set on a shared static stays set for later users.
 * after, before and getTimeLineDate compare the current time with a date to the minute or as a
 * relative label.
 */
package com.zalsano.hetcongres.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.zalsano.hetcongres.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Selects which pattern pair format uses; each constant maps to one 24-hour and one 12-hour
     * pattern.
     */
    public enum Type {
        SCHEDULE,
        NETWORKING,
        CHAT,
        INVITE,
        CONTENT_PAGE
    }

    private static final String SCHEDULES_24 = "HH:mm";
    private static final String SCHEDULES_12 = "hh:mm a";
    private static final String NETWORKING_24 = "dd MMM yyyy - HH:mm";
    private static final String NETWORKING_12 = "dd MMM yyyy - hh:mm a";
    public static final String NEWS_TO_DATE = "dd MMM yyyy";
    public static final String PROGRAMS_TO_DATE_FULL_MONTH = "dd MMMM yyyy";
    public static final String TOURIST_PROGRAMS = "EEEE dd MMMM yyyy";
    private static final String EVENTS = "dd MMM yyyy";
    private static final String EVENTS_SHORT_MONTH = "MMMM";
    private static final String EVENTS_MONTH_AND_YEAR = "MMMM yyyy";
    private static final String EVENTS_CALENDAR = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String CHAT_24 = "dd MMM yyyy | HH:mm";
    private static final String CHAT_12 = "dd MMM yyyy | hh:mm a";
    private static final String INVITE_24 = "dd MMM yyyy - HH:mm";
    private static final String INVITE_12 = "dd MMM yyyy - hh:mm a";
    private static final String CONTENT_PAGE_24 = "HH:mm";
    private static final String CONTENT_PAGE_12 = "hh:mm a";

    /**
     * Shared instances that callers use directly, so any state set on them, such as a time zone
     * from the getters below, is seen by every later user.
     */
    public static final SimpleDateFormat JSON = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss zz", Locale.US);
    public static final SimpleDateFormat NEWS = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    public static final SimpleDateFormat NEWS_FROM = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
    public static final SimpleDateFormat PROGRAMS = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
    public static final SimpleDateFormat PROGRAMS_TO_DATE = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    public static final SimpleDateFormat NETWORKING_REGISTER = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
    public static final SimpleDateFormat NETWORKING_INVITE_SEND = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
    public static final SimpleDateFormat TWITTER = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
    /**
     * S counts milliseconds, so parseSqlDate keeps three digits of a longer fraction: ".123456"
     * reads as 123 ms. Formatting writes the milliseconds, e.g. 7 ms becomes ".007".
     */
    private static final SimpleDateFormat FORMAT_SQL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private static final SimpleDateFormat FORMAT_SQL_FOR_TOURIST = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat CONTENT_PAGES = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
    private static final SimpleDateFormat UTC_JSON = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
    public static final SimpleDateFormat BUCKET_DISPLAY = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    public static final SimpleDateFormat BUCKET_SEND = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US);

    /**
     * The locale comes from lang and the 12/24-hour choice from the device setting, so the same
     * Date can render differently per device. For example, SCHEDULE on a 12-hour device in an
     * English locale turns 14:07 into "02:07 PM", and on a 24-hour device into "14:07". When
     * useTimeZone is false the formatter keeps the device's default zone. An unknown timeZone id
     * makes TimeZone.getTimeZone fall back to GMT.
     */
    public static String format(Context context, Type screen, Date date, boolean useTimeZone, String timeZone, String lang) {
        boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(context);
        String format = null;
        switch (screen) {
            case SCHEDULE:
                format = (is24HourFormat ? SCHEDULES_24 : SCHEDULES_12);
                break;
            case NETWORKING:
                format = (is24HourFormat ? NETWORKING_24 : NETWORKING_12);
                break;
            case CHAT:
                format = (is24HourFormat ? CHAT_24 : CHAT_12);
                break;
            case INVITE:
                format = (is24HourFormat ? INVITE_24 : INVITE_12);
                break;
            case CONTENT_PAGE:
                format = (is24HourFormat ? CONTENT_PAGE_24 : CONTENT_PAGE_12);
                break;
        }
        return useTimeZone ? getSimpleDateFormatWithTimeZone(new SimpleDateFormat(format, new Locale(lang)), timeZone)
                .format(date) : new SimpleDateFormat(format, new Locale(lang)).format(date);
    }

    public static Date parseSqlDate(String Date) throws ParseException {
        // FORMAT_SQL is static and SimpleDateFormat keeps parse state in its fields, so all access
        // goes through this lock. The regex only trims a fraction at the very end of the string. A
        // string with no "." and fraction fails with ParseException, because the pattern requires
        // them. The result is read in the device's default zone, since FORMAT_SQL never has a zone
        // set.
        synchronized (FORMAT_SQL) {
            return FORMAT_SQL.parse(Date.replaceFirst("(\\.\\d{3})\\d+$", "$1"));
        }
    }

    public static String formatSqlDate(Date date) {
        synchronized (FORMAT_SQL) {
            return FORMAT_SQL.format(date);
        }
    }

    public static Date parseSqlDateForTourist(String Date) throws ParseException {
        // Same lock discipline as parseSqlDate, on the date-only formatter. The midnight it
        // returns is midnight in the device's default zone.
        synchronized (FORMAT_SQL_FOR_TOURIST) {
            return FORMAT_SQL_FOR_TOURIST.parse(Date);
        }
    }

    /**
     * Changes the zone of the instance passed in rather than a copy. getContentPagesUTC and
     * getUTCFormJSON pass shared statics, so those stay in UTC afterwards.
     */
    public static SimpleDateFormat getSimpleDateFormatUTC(SimpleDateFormat simpleDateFormat) {
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat;
    }

    public static SimpleDateFormat getContentPagesUTC() {
        return getSimpleDateFormatUTC(CONTENT_PAGES);
    }

    /**
     * Mutates and returns the given formatter. getBucketWithTimeZone and getBucketSendWithTimeZone
     * pass the public statics BUCKET_DISPLAY and BUCKET_SEND. The last zone set on them applies to
     * everyone who uses those fields, including direct access.
     */
    public static SimpleDateFormat getSimpleDateFormatWithTimeZone(SimpleDateFormat simpleDateFormat, String timeZone) {
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        return simpleDateFormat;
    }

    public static SimpleDateFormat getEventsWithTimeZone(String timeZone, String lang) {
        return getSimpleDateFormatWithTimeZone(new SimpleDateFormat(EVENTS, new Locale(lang)), timeZone);
    }

    public static SimpleDateFormat getEventsMonthWithTimeZone(String timeZone, String lang) {
        return getSimpleDateFormatWithTimeZone(new SimpleDateFormat(EVENTS_SHORT_MONTH, new Locale(lang)), timeZone);
    }

    public static SimpleDateFormat getEventsMonthYearWithTimeZone(String timeZone, String lang) {
        return getSimpleDateFormatWithTimeZone(new SimpleDateFormat(EVENTS_MONTH_AND_YEAR, new Locale(lang)), timeZone);
    }

    public static SimpleDateFormat getEventsCalendar(String timeZone, String lang) {
        return getSimpleDateFormatWithTimeZone(new SimpleDateFormat(EVENTS_CALENDAR, new Locale(lang)), timeZone);
    }

    public static SimpleDateFormat getUTCFormJSON() {
        return getSimpleDateFormatUTC(UTC_JSON);
    }

    public static SimpleDateFormat getBucketWithTimeZone(String timeZone) {
        return getSimpleDateFormatWithTimeZone(BUCKET_DISPLAY, timeZone);
    }

    public static SimpleDateFormat getBucketSendWithTimeZone(String timeZone) {
        return getSimpleDateFormatWithTimeZone(BUCKET_SEND, timeZone);
    }

    /**
     * Current time in the device's default zone, cut to minute precision.
     */
    public static String getNow() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        df.setTimeZone(TimeZone.getDefault());
        return df.format(new Date());
    }

    /**
     * Round-trips getNow through the same pattern to drop seconds and milliseconds, e.g.
     * 10:15:42.300 becomes 10:15:00.000. It throws ParseException only if getNow's output failed
     * to parse.
     */
    public static Date getNowDate() throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        df.setTimeZone(TimeZone.getDefault());
        return df.parse(getNow());
    }

    /**
     * Reads the current instant's fields in UTC or timeZone, but the date's fields in the device's
     * default zone. It therefore compares wall-clock readings, not instants. For example, with
     * isUtc on a UTC+2 device at 10:00 UTC, a date at 11:00 local reads hour 11 against hour 10,
     * and the result is false.
     */
    public static boolean after(String timeZone, Date date, boolean isUtc) {
        Calendar nowTime = Calendar.getInstance(TimeZone.getTimeZone(isUtc ? "UTC" : timeZone));
        Calendar secondTime = Calendar.getInstance(TimeZone.getDefault());
        secondTime.setTime(date);
        // Compares year, month, day of month, hour, minute in order. At each level now must be >=
        // the date's field, and only an equal field passes on to the next. An equal minute gives
        // true, so a date in the current minute counts as passed.
        return nowTime.get(Calendar.YEAR) >= secondTime.get(Calendar.YEAR) && (
                nowTime.get(Calendar.YEAR) != secondTime.get(Calendar.YEAR) || (nowTime.get(Calendar.MONTH) >= secondTime.get(Calendar.MONTH) && (
                        nowTime.get(Calendar.MONTH) != secondTime.get(Calendar.MONTH) || (nowTime.get(Calendar.DATE) >= secondTime.get(Calendar.DATE) && (
                                nowTime.get(Calendar.DATE) != secondTime.get(Calendar.DATE) || (nowTime.get(Calendar.HOUR_OF_DAY) >= secondTime.get(Calendar.HOUR_OF_DAY) && (
                                        nowTime.get(Calendar.HOUR_OF_DAY) != secondTime.get(Calendar.HOUR_OF_DAY) || nowTime.get(Calendar.MINUTE) >= secondTime.get(Calendar.MINUTE))))))));
    }

    /**
     * Mirror of after with <= at every level. A date in the same minute makes both after and
     * before return true.
     */
    public static boolean before(String timeZone, Date date, boolean isUtc) {
        Calendar nowTime = Calendar.getInstance(TimeZone.getTimeZone(isUtc ? "UTC" : timeZone));
        Calendar secondTime = Calendar.getInstance(TimeZone.getDefault());
        secondTime.setTime(date);

        return nowTime.get(Calendar.YEAR) <= secondTime.get(Calendar.YEAR) && (
                nowTime.get(Calendar.YEAR) != secondTime.get(Calendar.YEAR) || (nowTime.get(Calendar.MONTH) <= secondTime.get(Calendar.MONTH) && (
                        nowTime.get(Calendar.MONTH) != secondTime.get(Calendar.MONTH) || (nowTime.get(Calendar.DATE) <= secondTime.get(Calendar.DATE) && (
                                nowTime.get(Calendar.DATE) != secondTime.get(Calendar.DATE) || (nowTime.get(Calendar.HOUR_OF_DAY) <= secondTime.get(Calendar.HOUR_OF_DAY) && (
                                        nowTime.get(Calendar.HOUR_OF_DAY) != secondTime.get(Calendar.HOUR_OF_DAY) || nowTime.get(Calendar.MINUTE) <= secondTime.get(Calendar.MINUTE))))))));

    }

    /**
     * Returns null when anything fails, including a malformed or null strDate, since the catch
     * covers every Exception.
     */
    public static String getTimeLineDate(Context c, String timezone, String strDate, boolean isUTC, String lang) {
        String timeline = null;
        try {
            Date date = parseSqlDate(strDate);
            Calendar nowTime = Calendar.getInstance(TimeZone.getTimeZone(isUTC ? "UTC" : timezone));
            Calendar secondTime = Calendar.getInstance(TimeZone.getDefault());
            secondTime.setTime(date);
            // getTimeInMillis is independent of the Calendar's zone, so diff is a plain instant
            // difference and the timezone and isUTC arguments do not change it. A date in the
            // future gives a negative diff, which falls into the minutes branch. For example, -30
            // s divided by one minute truncates to 0.
            long diff = nowTime.getTimeInMillis() - secondTime.getTimeInMillis();

            // The largest product, a week at 604,800,000 ms, still fits in an int. diff is a long,
            // so the divisions below are done in long.
            final int minute = (1000 * 60);
            final int hour = minute * 60;
            final int day = hour * 24;
            final int week = day * 7;

            // Thresholds in order: under an hour counts minutes, under a day hours, under seven
            // days days. For example, 90 minutes is 5,400,000 ms, which is not under an hour but
            // is under a day, and 5,400,000 / 3,600,000 = 1 hour.
            if (diff < hour) {
                timeline = c.getResources().getString(R.string.timeline_minutes_ago, diff / minute);
            } else if (diff < day) {
                timeline = c.getResources().getString(R.string.timeline_hours_ago, diff / hour);
            } else if (diff < week) {
                timeline = c.getResources().getString(R.string.timeline_days_ago, diff / day);
            } else {
                // Older dates fall back to the NETWORKING pattern in the given zone and language.
                // The result is lowercased, so "PM" becomes "pm", and every period is removed,
                // such as those some locales put after abbreviated month names.
                timeline = format(c, Type.NETWORKING, date, true, timezone, lang).toLowerCase().replaceAll("\\.", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeline;
    }
}
