/*
 * Walks from the home screen's drawer link to the course list, then from the course row to its
 * classmates and from a classmate to their works. Each hop clicks the first child of a list that
 * loads asynchronously, waits for exactly one child, and checks the class of the activity the
 * click started.
 */
package com.drabetor.english.busiz.course;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.busiz.homework.MineWorkAty;
import com.drabetor.english.busiz.mine.MineClassAty;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My courses from MainAty's drawer, the course's classmates, a classmate's works. */
public class MyCourseAtyTest extends AppTestBase {

    @Test
    public void myCourseOpensClassmatesAndTheirWorks() {
        loginAs("13800000001", "123456");
        MainAty main = start(MainAty.class, null);
        main.findViewById(R.id.menu_my_course_layout).performClick();
        Activity courses = next(main);
        assertEquals(MyCourseAty.class, courses.getClass());
        RecyclerView list = courses.findViewById(R.id.recycler);
        waitUntil(() -> list.getChildCount() == 1);
        // Lessons are weekly from four weeks before the server started: four or five are over.
        assertTrue(texts(list.getChildAt(0)).toString().matches("\\[正课, KET冲刺A班, [45]/16, Amy老师]"));

        list.getChildAt(0).performClick();
        Activity mates = next(courses);
        assertEquals(MineClassAty.class, mates.getClass());
        // The classmates screen receives the course's class id 11 in its intent extra.
        assertEquals(11, mates.getIntent().getIntExtra("id", 0));
        RecyclerView grid = mates.findViewById(R.id.swipe_target);
        waitUntil(() -> grid.getChildCount() == 1);
        // The classmate's cell holds one text, the nickname that also heads the classmate's first
        // work post.
        assertEquals("[小明]", texts(grid.getChildAt(0)).toString());

        grid.getChildAt(0).performClick();
        Activity works = next(mates);
        assertEquals(MineWorkAty.class, works.getClass());
        RecyclerView posts = works.findViewById(R.id.swipe_target);
        waitUntil(() -> posts.getChildCount() == 1);
        assertEquals("小明", texts(posts.getChildAt(0)).get(0));
    }
}
