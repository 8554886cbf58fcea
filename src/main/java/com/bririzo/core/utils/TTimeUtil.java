/*
 * Reads the device clock as a CPDFDate, as a compact timestamp string, or to test whether today
 * falls inside a date range.
 */
package com.bririzo.core.utils;

import android.text.format.Time;

import com.bririzo.core.common.CPDFDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TTimeUtil {
    public static CPDFDate getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months run from 0, so one is added.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // The last two arguments are the device time zone offset from UTC, in hours and minutes.
        int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        // Example: offset +05:30 is 19800000 ms, giving 5 hours and 330 % 60 = 30 minutes; for
        // -03:30 both parts come out negative, -3 and -30.
        CPDFDate date = new CPDFDate(year, month, day, hour, minute,second, offset / (60 * 60 * 1000), offset / (60 * 1000) % 60);
        return date;
    }


    public static String getCurrentTimeString() {
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        // Local time as 14 digits: year, month, day, hour, minute, second.
        return format.format(new Date(System.currentTimeMillis()));
    }

    public static boolean inTimeArea(String stRq, String edRq){
        // Each bound must be year-month-day separated by '-'; a missing or non-numeric part makes
        // the method return false.
        String[] atoms = stRq.split("-");
        String[] btoms = edRq.split("-");
        int sty, stm, std, edy, edm, edd;
        try {
            sty = Integer.parseInt(atoms[0]);
            stm = Integer.parseInt(atoms[1]);
            std = Integer.parseInt(atoms[2]);
            edy = Integer.parseInt(btoms[0]);
            edm = Integer.parseInt(btoms[1]);
            edd = Integer.parseInt(btoms[2]);
        } catch (Exception e) {
            return false;
        }
        Time subject = new Time();
        subject.setToNow();
        // Dates become yyyymmdd integers so one comparison orders them, y-3-5 becoming y*10000 +
        // 305. Time.month starts at 0, hence the +1, and both bounds are inclusive.
        int suy = subject.year * 10000 + (subject.month + 1) * 100 + subject.monthDay;
        int sty2 = sty * 10000 + stm * 100 + std;
        int edy2 = edy * 10000 + edm * 100 + edd;
        return sty2 <= suy && edy2 >= suy;
    }
}
