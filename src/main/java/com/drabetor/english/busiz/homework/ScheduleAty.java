/*
 * Shows the signed-in student's class schedule: class name, time, and a display-only calendar with
 * every lesson day selected. The student and request token come from the session; after the system
 * recreates the activity, both are first restored from the state written by onSaveInstanceState.
 * Once the calendar is set up, a network request for class-exchange info appends the room name to
 * the time line. With no student, a toast is shown and setup stops; with no class, the calendar is
 * hidden and no request is made.
 */
package com.drabetor.english.busiz.homework;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.framework.retrofit.RequestHeader;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.meta.resp.ClassExchangeSelect;
import com.drabetor.english.meta.resp.ClassInfo;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.service.BusizTask;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class ScheduleAty extends BaseToolBarActivity {
    private ClassInfo clazz;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.time_tv)
    TextView timeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_schedule_aty);
        ButterKnife.bind(this);

        setTitle("课表");
        // The restore must run before the session is read below, or a recreated activity would see
        // no student.
        if (savedInstanceState != null) {
            String token = savedInstanceState.getString("token");
            RequestHeader.getInstance().setToken(token);
            Student student = savedInstanceState.getParcelable("student");
            SSession.getInstance().setStudent(student);
        }
        if (SSession.getInstance().getStudent() == null) {
            Toast.makeText(this, "课表异常，请联系老师解决", Toast.LENGTH_SHORT).show();
            return;
        }
        clazz = SSession.getInstance().getStudent().clazz;
        final CalendarPickerView calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
        if (clazz != null) {
            calendar.setVisibility(View.VISIBLE);

            nameTv.setText(clazz.name);
            timeTv.setText(clazz.startTime + "-" + clazz.endTime);


            // Schedule entries are epoch milliseconds; the last one is taken as the latest, so the
            // list must be in ascending order. An empty list ends the range after today.
            long maxDate = clazz.schedule.isEmpty() ? System.currentTimeMillis()
                    : clazz.schedule.get(clazz.schedule.size() - 1);

            // The calendar ends one day after the last scheduled lesson
            Calendar nextYear = Calendar.getInstance();
            nextYear.setTimeInMillis(maxDate);
            nextYear.add(Calendar.DAY_OF_MONTH, 1);

            Date today = new Date();
            calendar.setCustomDayView(new SampleDayViewAdapter());

            // Starts at today or at the earliest lesson, whichever comes first
            ArrayList<Date> toSelect = new ArrayList<>();
            for (int i = 0; i < clazz.schedule.size(); i++) {
                Date aDate = new Date();
                aDate.setTime(clazz.schedule.get(i));
                // With today on the 10th and lessons on the 3rd and 20th, the range starts on the
                // 3rd so past lessons stay visible.
                if (aDate.before(today))
                    today = aDate;

                toSelect.add(aDate);
            }
            calendar.setDecorators(Collections.<CalendarCellDecorator>emptyList());
            // Any exception while building the calendar, such as a selected date outside the
            // range, shows the same toast as a missing student and leaves the calendar
            // uninitialised.
            try {
                calendar.init(today, nextYear.getTime())
                        .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                        .withSelectedDates(toSelect).displayOnly();
            } catch (Exception e) {
                Toast.makeText(this, "课表异常，请联系老师解决", Toast.LENGTH_SHORT).show();
            }
            getClassExchangeInfo();
        } else {
            calendar.setVisibility(View.GONE);
        }
    }

    private void getClassExchangeInfo(){
        BusizTask.getClassExchangeCandidateInfo().subscribe(new NetSubscriber<ClassExchangeSelect>() {
            @Override
            public void onNext(ClassExchangeSelect classExchangeSelect) {
                // The room name is added only when the response, its class and the local class are
                // all present; otherwise the plain time stays.
                if(classExchangeSelect!=null && classExchangeSelect.myClass!=null && clazz!=null){
                    timeTv.setText(clazz.startTime + "-" + clazz.endTime + "\t\t" + classExchangeSelect.myClass.roomName);
                }
            }

            @Override
            protected void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                // The base handling runs first, then the server's message is shown as a toast.
                Toast.makeText(ScheduleAty.this.getContext(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both overloads save the same student and token keys, so onCreate can restore them whichever
     * one the system calls.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putParcelable("student", SSession.getInstance().getStudent());
        outState.putString("token", RequestHeader.getInstance().getToken());
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("student", SSession.getInstance().getStudent());
        outState.putString("token", RequestHeader.getInstance().getToken());
        super.onSaveInstanceState(outState);
    }

}
