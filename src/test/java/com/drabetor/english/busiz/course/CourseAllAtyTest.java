/*
 * open reaches the course catalogue through the discover tab's course_all button and waits for its
 * two classes. The tests open a class's detail, its teacher's profile and the level test screen,
 * check that a class with no lessons or no subject still opens, and tap filter chips, each time
 * checking the count the server sends back. filter waits for a new adapter object, so a result
 * cannot be mistaken for the list shown before the tap.
 */
package com.drabetor.english.busiz.course;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.home.MainAty;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Course catalogue from the discover tab, its filters, a course's detail and test screen; its teacher. */
public class CourseAllAtyTest extends AppTestBase {
    CourseAllAty all;
    RecyclerView list;

    void open() {
        loginAs("13800000001", "123456");
        MainAty main = start(MainAty.class, null);
        ((ViewGroup) main.findViewById(R.id.bottombar)).getChildAt(1).performClick();
        main.findViewById(R.id.course_all).performClick();
        all = (CourseAllAty) next(main);
        list = all.findViewById(R.id.recycler);
        waitUntil(() -> list.getChildCount() == 2);
    }

    /** Taps the chip and waits for the list the server sends back. */
    void filter(int row, String chip, int expected) {
        RecyclerView.Adapter<?> before = list.getAdapter();
        find(all.findViewById(row), chip).performClick();
        // A new adapter is required as well as the count: "全部类型" follows a list that already has
        // two rows, so the count alone would pass before the answer.
        waitUntil(() -> list.getAdapter() != before && list.getChildCount() == expected);
        // The chip's text is the failure message.
        assertEquals(chip, expected, list.getAdapter().getItemCount());
    }

    @Test
    public void catalogueOpensDetailTeacherAndTest() {
        open();
        list.getChildAt(0).performClick();
        Activity detail = next(all);
        assertEquals(CourseDetailAty.class, detail.getClass());
        RecyclerView desc = detail.findViewById(R.id.course_desc_recycler);
        waitUntil(() -> desc.getChildCount() == 1);
        // The title is expected with a leading tab character.
        assertTrue(texts(detail.getWindow().getDecorView()).toString(), texts(detail.getWindow().getDecorView())
                .containsAll(java.util.List.of("面授", "\tKET备考课程", "16次  面授课", "金华", "Amy老师", "每周一次，每次90分钟")));

        // The teacher opens their profile: introduction and courses.
        detail.findViewById(R.id.teacher_layout).performClick();
        Activity teacher = next(detail);
        assertEquals(TeacherDetailAty.class, teacher.getClass());
        // The wait is for the profile's introduction line to appear.
        waitUntil(() -> find(teacher.getWindow().getDecorView(), "剑桥英语考官，教龄8年") != null);
        assertTrue(texts(teacher.getWindow().getDecorView()).toString(), texts(teacher.getWindow().getDecorView())
                .containsAll(java.util.List.of("Amy老师", "擅长KET/PET备考与口语训练。", "介绍", "课程", "剑桥英语考官，教龄8年")));
        find(teacher.getWindow().getDecorView(), "课程").performClick();
        // The 课程 tab moves the pager to its second page.
        assertEquals(1, teacher.<android.support.v4.view.ViewPager>findViewById(R.id.vp_content).getCurrentItem());
        waitUntil(() -> find(teacher.getWindow().getDecorView(), "KET备考课程") != null);
        assertTrue(texts(teacher.getWindow().getDecorView()).toString(), find(teacher.getWindow().getDecorView(), "KET备考课程") != null);

        // The test button opens the level test screen for this course: its state picks one panel.
        detail.findViewById(R.id.bottom_pingce).performClick();
        Activity pingce = next(detail);
        assertEquals(PingceAty.class, pingce.getClass());
        // Waits until layout2 leaves the visible state; its exact state and layout1's are checked
        // next.
        waitUntil(() -> pingce.findViewById(R.id.layout2).getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, pingce.findViewById(R.id.layout2).getVisibility());
        assertEquals(View.VISIBLE, pingce.findViewById(R.id.layout1).getVisibility());
    }

    @Test
    public void classWithoutLessonsOpensDetail() {
        // Set before open so the catalogue and detail are loaded from classes with lessonCount 0.
        server.state.classes.forEach(c -> c.lessonCount = 0);
        open();
        list.getChildAt(0).performClick();
        Activity detail = next(all);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.List.of("\tKET备考课程", "金华")));
    }

    @Test
    public void classWithoutSubjectIsListedByItsNameAndOpens() {
        // The second class loses its subject and is then looked for by its name.
        server.state.classes.get(1).subjectId = 0;
        open();
        // Scrolls so the second class's row is laid out before its text is looked for.
        list.scrollToPosition(1);
        waitUntil(() -> texts(list).contains("KET冲刺B班"));
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains("KET冲刺B班")) list.getChildAt(i).performClick();
        Activity detail = next(all);
        assertEquals(CourseDetailAty.class, detail.getClass());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("金华"));
    }

    @Test
    public void eachFilterAsksTheServer() {
        open();
        // A chip sends its position: "3级" is sent as 4, "主课班" is class type 1. Both classes are level 3.
        filter(R.id.level_ry, "2级", 0);
        filter(R.id.level_ry, "3级", 2);
        filter(R.id.type_ry, "副课短期班", 0);
        filter(R.id.type_ry, "主课班", 2);
        filter(R.id.level_ry, "2级", 0);
        filter(R.id.level_ry, "全部级别", 2);
        filter(R.id.type_ry, "全部类型", 2);
    }
}
