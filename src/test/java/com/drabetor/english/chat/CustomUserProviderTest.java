/*
 * Checks that, after MainAty has loaded, the singleton CustomUserProvider knows the student and
 * the correcting teacher of the student's first homework task. The teacher id comes from a direct
 * BusizTask.homeworkTasks call. The test then waits until getAllUsers holds that teacher and asks
 * fetchProfiles for the teacher, an unknown id and the student.
 */
package com.drabetor.english.chat;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.meta.resp.HomeworkTask;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.service.BusizTask;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.leancloud.chatkit.LCChatKitUser;

import static org.junit.Assert.assertEquals;

/** The chat profile provider knows the student and the correcting teachers once the home screen has loaded. */
public class CustomUserProviderTest extends AppTestBase {

    @Test
    public void homeScreenFillsProfiles() {
        Student me = loginAs("13800000001", "123456");
        HomeworkTask task = await(BusizTask.homeworkTasks(0, 99, 1)).list.get(0);
        String teacher = String.valueOf(task.correctTeacher.id), student = String.valueOf(me.id);
        start(MainAty.class, null);
        waitUntil(() -> CustomUserProvider.getInstance().getAllUsers().contains(new LCChatKitUser(teacher, null, null)));

        List<String> found = new ArrayList<>();
        CustomUserProvider.getInstance().fetchProfiles(Arrays.asList(teacher, "999999", student),
                (users, e) -> users.forEach(u -> found.add(u.getUserId())));
        // The unknown 999999 is dropped while the order of the asked ids is kept; checking right
        // after the call also needs the callback to have run before fetchProfiles returns.
        assertEquals(Arrays.asList(teacher, student), found);
    }
}
