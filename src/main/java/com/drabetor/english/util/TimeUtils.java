package com.drabetor.english.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /** "yyyy-MM-dd HH:mm:ss" to epoch milliseconds; 0 when it does not parse. */
    public static long stringToTimestamp(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from one hour on; e.g. 75 gives "01:15". */
    public static String secToTime(int sec) {
        if (sec < 0) {
            sec = 0;
        }
        String mmss = String.format(Locale.US, "%02d:%02d", sec / 60 % 60, sec % 60);
        return sec < 3600 ? mmss : String.format(Locale.US, "%02d:", sec / 3600) + mmss;
    }
}
