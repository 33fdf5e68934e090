/*
 * Test-status screen for one subject. It reads the ClassSubjectInfo from the intent, asks the
 * server for that subject's test state, and shows one of three panels with an optional submit
 * button. States 4 and -1 show a submit button that opens EnrollAty with the same course, state 5
 * shows the third panel with no button, and any other value shows the first panel with no button.
 * Without a subject in the intent no request is made, and the layout's default visibility stays.
 */
package com.drabetor.english.busiz.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.ClassSubjectInfo;
import com.drabetor.english.meta.resp.SubjectTestResp;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.ToastUtils;

public class PingceAty extends BaseToolBarActivity {
    private ClassSubjectInfo courseSubjectInfo;

    private RelativeLayout layout1;
    private RelativeLayout layout2;
    private RelativeLayout layout3;
    private TextView submit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_pingce);
        hideToolBar();
        courseSubjectInfo = getIntent().getParcelableExtra("courseInfo");
        // initView runs first because refreshUI writes to the panels and button once the reply
        // arrives.
        initView();
        getPingceStatus();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout1 = (RelativeLayout) findViewById(R.id.layout1);
        layout2 = (RelativeLayout) findViewById(R.id.layout2);
        layout3 = (RelativeLayout) findViewById(R.id.layout3);
        submit = (TextView) findViewById(R.id.submit);
    }

    private void getPingceStatus() {
        // With no subject there is no id to query, so the screen stays as laid out.
        if (courseSubjectInfo != null && courseSubjectInfo.subjectDto != null) {
            BusizTask.getSubjectTestState(courseSubjectInfo.subjectDto.id)
                    .subscribe(new NetSubscriber<SubjectTestResp>() {
                        @Override
                        public void onNext(SubjectTestResp ret) {
                            refreshUI(ret);
                        }

                        @Override
                        protected void onError(String errCode, String errMsg) {
                            ToastUtils.shortShow(errMsg);
                            super.onError(errCode, errMsg);
                        }
                    });
        }
    }

    // Shows the panel and submit button that match the test state
    private void refreshUI(SubjectTestResp rsp) {
        // Every branch sets all four views, so a repeated call never leaves the previous state's
        // panel showing.
        if (rsp.state == 4) {
            layout1.setVisibility(View.INVISIBLE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.INVISIBLE);
            submit.setVisibility(View.VISIBLE);
            // Only this branch changes the button text. State -1 keeps the text from the layout.
            submit.setText("试听课报名");
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(PingceAty.this, EnrollAty.class);
                    intent.putExtra("courseInfo",courseSubjectInfo);
                    startActivity(intent);
                }
            });
        } else if (rsp.state == 5) {
            layout1.setVisibility(View.INVISIBLE);
            layout2.setVisibility(View.INVISIBLE);
            layout3.setVisibility(View.VISIBLE);
            submit.setVisibility(View.INVISIBLE);
        } else if (rsp.state == -1) {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.INVISIBLE);
            layout3.setVisibility(View.INVISIBLE);
            submit.setVisibility(View.VISIBLE);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(PingceAty.this, EnrollAty.class);
                    intent.putExtra("courseInfo",courseSubjectInfo);
                    startActivity(intent);
                }
            });
        } else {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.INVISIBLE);
            layout3.setVisibility(View.INVISIBLE);
            submit.setVisibility(View.INVISIBLE);
        }
    }
}
