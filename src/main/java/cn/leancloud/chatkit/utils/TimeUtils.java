/*
 * Formats a message timestamp relative to the current day, for the chat rows' time labels.
 */
package cn.leancloud.chatkit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * Short chat time: "HH:mm" today; "昨天", "MM-dd" this year, else "yyyy-MM-dd", each followed by
     * " HH:mm" when withTime is true.
     */
    public static String getTimeStringAutoShort(Date date, boolean withTime) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar day = Calendar.getInstance();
        String time = new SimpleDateFormat("HH:mm").format(date);
        if (sameDay(then, day)) {
            return time;
        }
        // Moving the reference back one day lets sameDay detect yesterday, even across a year
        // boundary such as Jan 1 against Dec 31.
        day.add(Calendar.DAY_OF_YEAR, -1);
        String prefix = sameDay(then, day) ? "昨天"
                : new SimpleDateFormat(then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd").format(date);
        return withTime ? prefix + " " + time : prefix;
    }

    /**
     * Both year and day-of-year must match, so the same calendar date in different years counts as
     * a different day.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
