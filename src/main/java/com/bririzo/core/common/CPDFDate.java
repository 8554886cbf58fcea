/*
 * Holds a date and time with a signed timezone offset in hours and minutes, and converts it to and
 * from date strings of the form D:YYYYMMDDHHmmSS+HH'mm'. Parsing reads fixed character positions.
 * standardDateStr2LocalDate moves the parsed instant into the device's default zone, while
 * standardDateStr2Date keeps the fields as written. currentTime2LocalDate builds an instance from
 * the device clock, and toStandardDate writes any instance back out in the same layout.
 */
package com.bririzo.core.common;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Month holds 1 to 12. timezoneMinute carries the same sign as timezone when produced by the
 * methods here. No setter checks ranges.
 */
public class CPDFDate {

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int seconds;
    private int timezone;
    private int timezoneMinute;

    /**
     * The offset minutes default to 0, for offsets given in whole hours.
     */
    public CPDFDate(int year, int month, int day, int hour, int minute, int seconds, int timezone) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.seconds = seconds;
        this.timezone = timezone;
        this.timezoneMinute = 0;
    }

    public CPDFDate(int year, int month, int day, int hour, int minute, int seconds, int timezone, int timezoneMinute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.seconds = seconds;
        this.timezone = timezone;
        this.timezoneMinute = timezoneMinute;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getTimezone() {
        return timezone;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public int getTimezoneMinute() {
        return timezoneMinute;
    }

    public void setTimezoneMinute(int timezoneMinute) {
        this.timezoneMinute = timezoneMinute;
    }

    /**
     * Returns true for every instance, so toStandardDate turns away only null.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1. Both offset parts are taken at the same instant
     * as the fields, so daylight saving in force at that moment is included.
     */
    public static CPDFDate currentTime2LocalDate() {
        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();
        CPDFDate date = new CPDFDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), getLocalTimezoneHour(time), getLocalTimezoneMunite(time));
        return date;
    }

    private static int getLocalTimezoneHour(long time) {
        // The offset at that instant includes daylight saving. Integer division truncates toward
        // zero, so an offset of -3:30 gives hour -3 and minute -30.
        int zoneOffset = TimeZone.getDefault().getOffset(time);
        return zoneOffset / (60 * 60 * 1000);
    }

    /**
     * Milliseconds divided by 60000 give whole minutes, and % 60 keeps the remainder with the
     * offset's sign: +5:45 is 345 minutes, giving 45.
     */
    private static int getLocalTimezoneMunite(long time) {
        int zoneOffset = TimeZone.getDefault().getOffset(time);
        return zoneOffset / (60 * 1000) % 60;
    }

    /**
     * Returns null for an empty string, or when a field is not numeric, since Integer.valueOf then
     * throws and the outer catch applies.
     */
    public static CPDFDate standardDateStr2LocalDate(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        int year = 0;
        int month = 0;
        int dayOfMonth = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        int timezoneHour = 0;
        int timezoneMunite = 0;
        try {
            try {
                // Positions 0 and 1 are skipped, and each field is two digits wide, except the
                // four-digit year.
                year = Integer.valueOf(dateStr.substring(2, 6));
                month = Integer.valueOf(dateStr.substring(6, 8));
                dayOfMonth = Integer.valueOf(dateStr.substring(8, 10));
                hour = Integer.valueOf(dateStr.substring(10, 12));
                minute = Integer.valueOf(dateStr.substring(12, 14));
                second = Integer.valueOf(dateStr.substring(14, 16));

                int multiple = 1;

                try {
                    // The character at 16 is the offset sign. The minutes are multiplied by the
                    // same factor, so -05'30' yields hour -5 and minute -30.
                    multiple = dateStr.charAt(16) == '-' ? -1 : 1;
                    timezoneHour = Integer.valueOf(dateStr.substring(17, 19)) * multiple;

                } catch (StringIndexOutOfBoundsException e) {
                    return new CPDFDate(year, month, dayOfMonth, hour, minute, second, timezoneHour);
                }

                try {
                    timezoneMunite = Integer.valueOf(dateStr.substring(20, 22)) * multiple;

                } catch (StringIndexOutOfBoundsException e) {
                    return new CPDFDate(year, month, dayOfMonth, hour, minute, second, timezoneHour, timezoneMunite);
                }
            } catch (StringIndexOutOfBoundsException e) {
                return new CPDFDate(year, month, dayOfMonth, hour, minute, second, timezoneHour, timezoneMunite);
            }
            // A GMT calendar makes the set fields a UTC wall time, so subtracting the source
            // offset yields the true instant.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            calendar.set(year, month - 1, dayOfMonth, hour, minute, second);
            // The source offset is subtracted, then the fields are read in the local zone with its
            // offset at that instant. For example, 12:00 at +08'00' becomes 05:00 at +01'00'.
            // Calendar.add carries the change into day, month and year.
            calendar.add(Calendar.HOUR_OF_DAY, -timezoneHour);
            calendar.add(Calendar.MINUTE, -timezoneMunite);
            long time = calendar.getTimeInMillis();
            // Changing the zone keeps the instant and recomputes the fields read below in the
            // default zone.
            calendar.setTimeZone(TimeZone.getDefault());

            CPDFDate date = new CPDFDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), getLocalTimezoneHour(time), getLocalTimezoneMunite(time));
            return date;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the fields as written and does no zone conversion. Only the two digits at positions 17
     * and 18 are taken as the offset. The character at 16 and any offset minutes are not read, so
     * timezoneMinute is always 0.
     */
    public static CPDFDate standardDateStr2Date(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        int year = 0;
        int month = 0;
        int dayOfMonth = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        int timezoneHour = 0;
        try {
            try {
                year = Integer.valueOf(dateStr.substring(2, 6));
                month = Integer.valueOf(dateStr.substring(6, 8));
                dayOfMonth = Integer.valueOf(dateStr.substring(8, 10));
                hour = Integer.valueOf(dateStr.substring(10, 12));
                minute = Integer.valueOf(dateStr.substring(12, 14));
                second = Integer.valueOf(dateStr.substring(14, 16));
                timezoneHour = Integer.valueOf(dateStr.substring(17, 19));
            } catch (StringIndexOutOfBoundsException e) {
                // A shorter string leaves the remaining fields at 0.
            }

            return new CPDFDate(year, month, dayOfMonth, hour, minute, second, timezoneHour);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for null input. Otherwise each field below 10 gets a leading zero, and the year
     * is written unpadded.
     */
    @Nullable
    public static String toStandardDate(CPDFDate cPDFDate) {
        if (cPDFDate == null || !cPDFDate.isValid()) {
            return null;
        }
        // The sign comes from timezone alone, and both offset parts are written as two-digit
        // absolute values. For example, timezone -5 with timezoneMinute -30 ends the string in
        // -05'30'.
        return String.format("D:%d%s%s%s%s%s%s%s\'%s\'", cPDFDate.year,
                cPDFDate.month < 10 ? "0" + cPDFDate.month : cPDFDate.month,
                cPDFDate.day < 10 ? "0" + cPDFDate.day : cPDFDate.day,
                cPDFDate.hour < 10 ? "0" + cPDFDate.hour : cPDFDate.hour,
                cPDFDate.minute < 10 ? "0" + cPDFDate.minute : cPDFDate.minute,
                cPDFDate.seconds < 10 ? "0" + cPDFDate.seconds : cPDFDate.seconds,
                cPDFDate.timezone < 0 ? "-" : "+",
                (cPDFDate.timezone >= 0 && cPDFDate.timezone < 10 || (cPDFDate.timezone < 0 && cPDFDate.timezone > -10)) ? "0" + Math.abs(cPDFDate.timezone) : Math.abs(cPDFDate.timezone),
                (cPDFDate.timezoneMinute >= 0 && cPDFDate.timezoneMinute < 10 || (cPDFDate.timezoneMinute < 0 && cPDFDate.timezoneMinute > -10)) ? "0" + Math.abs(cPDFDate.timezoneMinute) : Math.abs(cPDFDate.timezoneMinute));
    }
}
