/*
 * Hosts the course fragments of a student without a class in a bare AppCompatActivity and checks
 * what they load: NotClassFrag embeds NotCourseFrag with the course and teacher texts, and a
 * banner leads to its course detail. CourseFrag's grade picker changes both the label and the
 * session's grade set, and a grade event posted afterwards relabels the tab as well. MineFragTest
 * reuses the host helper.
 */
package com.drabetor.english.busiz.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.course.CourseBannerDetailAty;
import com.drabetor.english.busiz.course.CourseFrag;
import com.drabetor.english.busiz.course.NotCourseFrag;
import com.drabetor.english.event.ClassGradeEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course tab of a student without a class (NotClassFrag > NotCourseFrag), its twin CourseFrag. */
public class NotClassFragTest extends AppTestBase {

    /**
     * commitNow adds the fragment synchronously, so its view exists when host returns;
     * android.R.id.content is the activity's content frame.
     */
    static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    @Test
    public void courseTabsBannerDetailAndGradePicker() {
        loginAs("13800000002", "abc123");
        NotClassFrag tab = new NotClassFrag();
        FragmentActivity a = host(tab);
        // The child fragment and the server texts arrive later, so the test waits for both.
        waitUntil(() -> !tab.getChildFragmentManager().getFragments().isEmpty()
                && texts(tab.getView()).containsAll(Arrays.asList("KET备考课程", "Ben老师")));
        assertTrue(tab.getChildFragmentManager().getFragments().get(0) instanceof NotCourseFrag);
        List<String> shown = texts(tab.getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("课程", "全部课程", "Amy老师", "擅长KET/PET备考与口语训练。")));

        // A banner opens its detail.
        ViewPager banner = tab.getView().findViewById(R.id.autoScrollViewPager);
        waitUntil(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        CourseBannerDetailAty detail = (CourseBannerDetailAty) next(a);
        String title = ((TextView) detail.findViewById(R.id.title_tv)).getText().toString();
        // Which banner comes first is not fixed, so the title may be either course, and the
        // expected entry text follows from it.
        assertTrue(title, Arrays.asList("KET备考课程", "自然拼读").contains(title));
        RecyclerView entries = detail.findViewById(R.id.recycler);
        assertTrue(texts(entries).contains(title.equals("自然拼读") ? "掌握字母发音规律，轻松拼读。" : "系统备考剑桥KET，小班教学。"));

        // CourseFrag: the grade picker relabels the tab and keeps the grade in the session.
        CourseFrag course = new CourseFrag();
        FragmentActivity b = host(course);
        TextView grade = course.getView().findViewById(R.id.grade);
        // The label shown for this student matches picker index 6; moving to 8 should give 初三 and
        // the grade set 2-3.
        assertEquals("初一", grade.getText().toString());
        course.getView().findViewById(R.id.grade_layout).performClick();
        waitUntil(() -> dialog(b, "show") != null);
        NumberPicker picker = dialog(b, "show").findViewById(R.id.picker);
        assertEquals(6, picker.getValue());
        picker.setValue(8);
        // NumberPicker.setValue does not notify the change listener, so the test calls it
        // directly, as a scroll would, with old value 6 and new value 8.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 6, 8);
        dialog(b, "show").findViewById(R.id.confirm).performClick();
        assertEquals("初三", grade.getText().toString());
        assertEquals("2-3", SSession.getInstance().getStudent().gradeSet);
        // Confirming without scrolling keeps the grade that the picker shows.
        waitUntil(() -> dialog(b, "show") == null);
        course.getView().findViewById(R.id.grade_layout).performClick();
        waitUntil(() -> dialog(b, "show") != null);
        dialog(b, "show").findViewById(R.id.confirm).performClick();
        assertEquals("初三", grade.getText().toString());
        assertEquals("2-3", SSession.getInstance().getStudent().gradeSet);
        // A grade event posted from outside the picker reaches the fragment and relabels the tab
        // with no dialog.
        new ClassGradeEvent("1-6").post();
        assertEquals("六年级", grade.getText().toString());
    }
}
