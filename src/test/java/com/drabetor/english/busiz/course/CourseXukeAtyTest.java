/*
 * Drives the renewal list into the course detail, then checks the payment history twice: before
 * any order exists and after a lesson payment is made and marked paid on the test server. Each
 * history screen is started after the state it should show, so it loads that state on opening.
 */
package com.drabetor.english.busiz.course;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.meta.req.LessonPayReq;
import com.drabetor.english.service.BusizTask;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The course to renew (CourseXukeAty > CourseDetailAty) and the payment history (CourseHistoryAty). */
public class CourseXukeAtyTest extends AppTestBase {

    @Test
    public void renewalOpensDetailAndHistoryListsPaidCourses() {
        loginAs("13800000001", "123456");
        CourseXukeAty xuke = start(CourseXukeAty.class, null);
        RecyclerView list = xuke.findViewById(R.id.recycler);
        // The list fills asynchronously, so the test waits for its single row before reading or
        // clicking it.
        waitUntil(() -> list.getChildCount() == 1);
        assertTrue(texts(list).toString(), texts(list).contains("KET备考课程"));
        list.getChildAt(0).performClick();
        CourseDetailAty detail = (CourseDetailAty) next(xuke);
        // The detail title is compared with a leading tab character included.
        assertEquals("\tKET备考课程", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("金华", ((TextView) detail.findViewById(R.id.location)).getText().toString());

        // This screen is opened before any payment exists, so the history shows its empty-record
        // label.
        CourseHistoryAty none = start(CourseHistoryAty.class, null);
        waitUntil(() -> "暂无记录".equals(((TextView) none.findViewById(R.id.tag)).getText().toString()));
        assertEquals("暂无记录", ((TextView) none.findViewById(R.id.tag)).getText().toString());

        LessonPayReq pay = new LessonPayReq();
        pay.classId = 12;
        pay.subjectId = 1;
        pay.location = "金华";
        // The payment request only creates an order; marking its order number paid on the server
        // is what makes it appear in the history opened next.
        server.state.markPaid(await(BusizTask.doLessonPay(pay)).payBizOrderNum);
        CourseHistoryAty history = start(CourseHistoryAty.class, null);
        RecyclerView rows = history.findViewById(R.id.recycler);
        waitUntil(() -> rows.getChildCount() == 1);
        assertTrue(texts(rows).toString(), texts(rows).get(2).startsWith("¥24  "));
    }
}
