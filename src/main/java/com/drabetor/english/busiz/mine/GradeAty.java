/*
 * Completes the city, school and grade selection. The city name and school arrive as intent
 * extras, and the grade options are fetched from the server and shown by GradeNewAdapter. Tapping
 * a grade submits all three values. A "0" response stores the school in the session and opens
 * NickEditAty with the login flag set; any other response or an error shows a toast. The back view
 * simply finishes the screen.
 */
package com.drabetor.english.busiz.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.meta.req.SubmitStudentExtraReq;
import com.drabetor.english.meta.resp.CityGradeList;
import com.drabetor.english.meta.resp.Grade;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.ToastUtils;

import java.util.List;

public class GradeAty extends BaseToolBarActivity{
    private RecyclerView gradeRy;
    private GradeNewAdapter adapter;
    private String cityName;
    private String school;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        hideToolBar();
        initview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initview() {
        // Both extras are read once here and later sent exactly as received.
        cityName = getIntent().getStringExtra("cityName");
        school=getIntent().getStringExtra("school");
        gradeRy = findViewById(R.id.grade_ry);
        adapter=new GradeNewAdapter();
        gradeRy.setLayoutManager(new LinearLayoutManager(this));
        gradeRy.setAdapter(adapter);
        // The grade request starts before the click listener is set; the listener only matters
        // once rows exist and are tapped.
        getSchoolInfo();
        adapter.setOnClickListener(new GradeNewAdapter.OnClickListeners() {
            @Override
            public void onClick(String grade) {
                // setCity submits the city, the school and the tapped grade together in one
                // request.
                setCity(grade);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds one SubmitStudentExtraReq from the two intent extras plus the tapped grade.
     */
    private void setCity(String grade) {
        SubmitStudentExtraReq req=new SubmitStudentExtraReq();
        req.city=cityName;
        req.school=school;
        req.grade=grade;
        BusizTask.submitStudentExtra(req).subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY gradeList) {
                // There are three outcomes: a null body gives a generic error toast, code "0"
                // stores the school and moves on, and any other code shows the server's message.
                if (gradeList!=null) {
                    if ("0".equals(gradeList.code))
                    {
                        // The school is saved in the session only after the server has accepted
                        // it.
                        SSession.getInstance().setSchool(school);
                        Intent intent = new Intent(GradeAty.this, NickEditAty.class);
                        // The login extra is set to true for NickEditAty; this screen stays on the
                        // back stack.
                        intent.putExtra("login", true);
                        startActivity(intent);
                    }else{
                        ToastUtils.shortShow(gradeList.message);
                    }
                }else {
                    ToastUtils.shortShow("系统异常");
                }
            }

            @Override
            protected void onError(String code, String message) {
                ToastUtils.shortShow(message);
                super.onError(code, message);
            }
        });
    }

    /**
     * Calls the same endpoint as CityInfoAty but reads only the grade groups.
     */
    private void getSchoolInfo() {
        BusizTask.getExtraChooseInfo().subscribe(new NetSubscriber<CityGradeList>() {
            @Override
            public void onNext(CityGradeList cityGradeList) {
                if (cityGradeList != null) {
                    Log.d("tag",cityGradeList.toString());
                    // Grades come as a list of lists; GradeNewAdapter receives this nested
                    // structure together with this activity as its context.
                    List<List<Grade>> gradeList = cityGradeList.getGradeList();
                    adapter.setGradeNew(GradeAty.this,gradeList);
                }else {
                    ToastUtils.shortShow("系统异常");
                }
            }

            @Override
            protected void onError(String code, String message) {
                ToastUtils.shortShow(message);
                super.onError(code, message);
            }
        });
    }
}
