/*
 * Unlike the CommonDialog family, this is a BaseDialog with its own layout. The spinner lists
 * GRADES, and the submit tap checks the name, builds an EnrollReq from the three inputs and sends
 * it. Any rejection or error leaves the dialog open, so the form can be sent again.
 */
package com.drabetor.english.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.drabetor.english.R;
import com.drabetor.english.event.RefreshEvent;
import com.drabetor.english.meta.req.EnrollReq;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.ToastUtils;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;

/**
 * Enrolment form: the child's name, gender (1 boy, -1 girl) and grade. Once the server accepts it,
 * RefreshEvent is posted and the dialog closes.
 */
public class EnrollDialog extends BaseDialog {
    /**
     * Spinner positions index straight into these labels, and the label itself is sent as the
     * grade; position 1, for example, sends "小学1年级".
     */
    private static final String[] GRADES = {"学前", "小学1年级", "小学2年级", "小学3年级", "小学4年级", "小学5年级",
            "小学6年级", "初中1年级", "初中2年级", "初中3年级"};

    @Override
    protected int getContentView() {
        return R.layout.dialog_enroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText nameEt = view.findViewById(R.id.enroll_name);
        RadioGroup genderRg = view.findViewById(R.id.enroll_gender);
        Spinner gradeSp = view.findViewById(R.id.enroll_grade);
        gradeSp.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, GRADES));
        view.findViewById(R.id.enroll_submit).setOnClickListener(v -> {
            EnrollReq req = new EnrollReq();
            req.nickname = nameEt.getText().toString().trim();
            if (req.nickname.isEmpty()) {
                ToastUtils.shortShow("请输入小朋友的名字");
                return;
            }
            // Any checked id other than enroll_male, including no selection (-1), counts as a
            // girl.
            req.gender = genderRg.getCheckedRadioButtonId() == R.id.enroll_male ? 1 : -1;
            // The spinner selects position 0 by default, so an untouched choice sends "学前".
            req.grade = GRADES[gradeSp.getSelectedItemPosition()];
            BusizTask.enroll(req).subscribe(new NetSubscriber<ResponseYY>() {
                @Override
                public void onNext(ResponseYY resp) {
                    if ("0".equals(resp.code)) {
                        ToastUtils.shortShow("报名成功");
                        // Posted only after code "0", so other screens reload only for a real
                        // enrolment.
                        new RefreshEvent().post();
                        dismiss();
                    } else {
                        ToastUtils.shortShow(resp.message);
                    }
                }

                @Override
                protected void onError(String code, String message) {
                    // A network error only shows a toast; the dialog stays open.
                    ToastUtils.shortShow(message);
                }
            });
        });
    }
}
