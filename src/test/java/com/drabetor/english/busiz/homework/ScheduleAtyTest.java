/*
 * Opens the timetable from the main screen's menu and checks the class name, the time and room
 * line, and that the calendar selects the same days as the student's lesson schedule. A second
 * test zeroes lessonCount on every class before start, then checks that the screen still opens and
 * shows the class name.
 */
package com.drabetor.english.busiz.homework;

import android.widget.TextView;

import com.drabetor.english.R;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The timetable from the drawer: class, time and room, and every lesson day marked. */
public class ScheduleAtyTest extends HomeworkTestBase {

    /**
     * Turns epoch millis into year-dayOfYear keys in the default time zone, so a lesson at 09:00
     * and a selected date at midnight on the same day give equal keys; order is kept, so compared
     * lists must also match in order.
     */
    static List<String> days(List<Long> times) {
        List<String> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (long t : times) {
            c.setTimeInMillis(t);
            out.add(c.get(Calendar.YEAR) + "-" + c.get(Calendar.DAY_OF_YEAR));
        }
        return out;
    }

    @Test
    public void lessonDaysMarked() {
        startMain();
        main.findViewById(R.id.menu_kebiao).performClick();
        ScheduleAty schedule = (ScheduleAty) next(main);
        TextView time = schedule.findViewById(R.id.time_tv);
        // The time line is filled after an asynchronous load, so the test waits for the room text
        // before asserting.
        waitUntil(() -> time.getText().toString().endsWith("301教室"));
        assertEquals("KET冲刺A班", schedule.<TextView>findViewById(R.id.name_tv).getText().toString());
        assertEquals("09:00-10:30\t\t301教室", time.getText().toString());

        // Reads the schedule from the logged-in session, the same list the calendar is expected to
        // mark.
        List<Long> lessons = com.drabetor.english.SSession.getInstance().getStudent().clazz.schedule;
        assertEquals(16, lessons.size());
        List<Long> marked = new ArrayList<>();
        for (Date d : schedule.<CalendarPickerView>findViewById(R.id.calendar_view).getSelectedDates()) marked.add(d.getTime());
        assertEquals(days(lessons), days(marked));
    }

    @Test
    public void classWithoutLessonsOpens() {
        // Changed before startMain() so the data the app loads already has no lessons.
        server.state.classes.forEach(c -> c.lessonCount = 0);
        startMain();
        main.findViewById(R.id.menu_kebiao).performClick();
        ScheduleAty schedule = (ScheduleAty) next(main);
        assertEquals("KET冲刺A班", schedule.<TextView>findViewById(R.id.name_tv).getText().toString());
    }
}
