/*
 * Item taps reach onButton as list positions, which index CODES in the same order as the labels.
 * The dialog closes before the request is sent, so the result shows only as a toast or as the
 * posted events.
 */
package com.drabetor.english.dialog;

import com.drabetor.english.SSession;
import com.drabetor.english.event.ClassGradeEvent;
import com.drabetor.english.event.UpdataCityEvent;
import com.drabetor.english.meta.req.SubmitStudentExtraReq;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.ToastUtils;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grade list. A tap submits the grade code (e.g. 初一 is "2-1"); once the server accepts it the
 * session is updated and ClassGradeEvent and UpdataCityEvent are posted.
 */
public class GradeSettingDialog extends CommonDialog {
    /**
     * Parallel to the labels: position 6 (初一) maps to "2-1" and position 9 (其他) to "9-1".
     */
    private static final String[] CODES = {"1-1", "1-2", "1-3", "1-4", "1-5", "1-6", "2-1", "2-2", "2-3", "9-1"};

    public GradeSettingDialog() {
        with(null, "选择年级", null, null, null, new ArrayList<>(Arrays.asList(
                "一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "初一", "初二", "初三", "其他")));
    }

    @Override
    void onButton(int which) {
        // Replaces the base onButton entirely, so the inherited listener is never called. With no
        // buttons shown, which is always an item position. The request goes on after the dialog
        // has closed.
        dismiss();
        final String grade = CODES[which];
        SubmitStudentExtraReq req = new SubmitStudentExtraReq();
        req.grade = grade;
        BusizTask.submitStudentExtra(req).subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY resp) {
                if ("0".equals(resp.code)) {
                    // The session and both events are updated only when the code is "0"; any other
                    // code only shows a toast.
                    SSession.getInstance().updateGrade(grade);
                    new ClassGradeEvent(grade).post();
                    new UpdataCityEvent().post();
                } else {
                    ToastUtils.shortShow(resp.message);
                }
            }

            @Override
            protected void onError(String code, String message) {
                ToastUtils.shortShow(message);
            }
        });
    }
}
