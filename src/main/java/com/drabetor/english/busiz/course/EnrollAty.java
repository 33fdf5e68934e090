/*
 * Collects a child's enrollment details for one course and sends them to the server. On creation
 * it reads the course from the intent extra "courseInfo" and fetches the city, school and grade
 * options into cityGradeList. The city, school and grade rows each open a SchoolSettingDialog
 * built from that data and store the picked string. A city must be chosen before a school, and
 * picking a different city clears the school. Submit checks that all six inputs are filled before
 * building an AddEnrollInfoReq.
 */
package com.drabetor.english.busiz.course;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.dialog.SchoolSettingDialog;
import com.drabetor.english.meta.req.AddEnrollInfoReq;
import com.drabetor.english.meta.resp.City;
import com.drabetor.english.meta.resp.CityGradeList;
import com.drabetor.english.meta.resp.ClassSubjectInfo;
import com.drabetor.english.meta.resp.Grade;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.StringUtil;
import com.drabetor.english.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名页面
 */
public class EnrollAty extends BaseToolBarActivity {
    /**
     * Course passed in by the caller; doSubmit takes the class id and subject id from it.
     */
    private ClassSubjectInfo classSubjectInfo;
    /**
     * Option data from getCitySchoolInfo; stays null until a non-null response arrives, and the
     * city and grade rows retry the fetch while it is null.
     */
    private CityGradeList cityGradeList;
    private TextView cityTv;
    private EditText name;
    private EditText phone;
    private TextView male;
    private TextView female;
    private TextView schoolTv;
    private TextView gradeTv;
    /**
     * 0 means no choice yet, which doSubmit rejects; only the male and female buttons change it.
     */
    private int gender = 0;//性别 1:男 -1:女
    /**
     * The three selections below hold the picked display strings, which are sent to the server as
     * they are; null or empty means not chosen.
     */
    private String citySelected;
    private String schoolSelected;
    private String gradeSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll);
        hideToolBar();
        classSubjectInfo = getIntent().getParcelableExtra("courseInfo");
        initView();
        // Started after initView so the rows already have listeners; a tap before the response
        // arrives only shows a toast and asks again.
        getCitySchoolInfo();
    }

    private void initView() {
        cityTv = findViewById(R.id.city);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        schoolTv = findViewById(R.id.school);
        gradeTv = findViewById(R.id.grade);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.city_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null list means the fetch failed or has not returned yet, so it is requested
                // again instead of opening an empty dialog.
                if (cityGradeList == null) {
                    ToastUtils.shortShow("系统异常,请稍后再试");
                    getCitySchoolInfo();
                } else {
                    List<City> cities = cityGradeList.getCityList();
                    List<String> cityList = new ArrayList<>();
                    for (int i = 0; i < cities.size(); i++) {
                        cityList.add(cities.get(i).name);
                    }
                    // The dialog reports only an index, so cityList keeps the same order as cities
                    // to turn that index back into a name.
                    SchoolSettingDialog schoolSettingDialog = SchoolSettingDialog.getInstance("请选择城市", (ArrayList<String>) cityList);
                    schoolSettingDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Picking the same city again keeps the chosen school; a different
                            // city clears it, since schools belong to one city and the old school
                            // would not match the new city.
                            if (!cityList.get(which).equals(citySelected)) {
                                citySelected = cityList.get(which);
                                cityTv.setText(cityList.get(which));
                                cityTv.setTextColor(getResources().getColor(R.color.meta_text_primary));
                                schoolSelected = "";
                                schoolTv.setText("请选择小朋友目前所在学校");
                                schoolTv.setTextColor(getResources().getColor(R.color.text_hint));
                            }
                        }
                    });
                    schoolSettingDialog.show(getSupportFragmentManager(), "school");
                }
            }
        });
        findViewById(R.id.school_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // citySelected is set only from the city dialog, which opens only once
                // cityGradeList is loaded, so the list is not null here.
                if (!StringUtil.isStringEmpty(citySelected)) {
                    List<City> cityList = cityGradeList.getCityList();
                    List<String> schoolList = new ArrayList<>();
                    // Looks up the picked city by name; if no name matches, schoolList stays the
                    // empty list created above and the dialog shows no choices.
                    for (int i = 0; i < cityList.size(); i++) {
                        if (cityList.get(i).name.equals(citySelected)) {
                            schoolList = cityList.get(i).schoolList;
                            break;
                        }
                    }
                    SchoolSettingDialog schoolSettingDialog = SchoolSettingDialog.getInstance("请选择学校", (ArrayList<String>) schoolList);
                    // Copied to a final local because the listener below needs a fixed reference
                    // to the list the dialog shows.
                    final List<String> finalSchoolList = schoolList;
                    schoolSettingDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            schoolSelected = finalSchoolList.get(which);
                            schoolTv.setText(schoolSelected);
                            schoolTv.setTextColor(getResources().getColor(R.color.meta_text_primary));
                        }
                    });
                    schoolSettingDialog.show(getSupportFragmentManager(), "school");
                } else {
                    ToastUtils.shortShow("请先选择城市");
                }
            }
        });
        findViewById(R.id.grade_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityGradeList == null) {
                    ToastUtils.shortShow("系统异常,请稍后再试");
                    getCitySchoolInfo();
                } else {
                    // Grades arrive as groups; they are joined into one list so the dialog index
                    // maps straight to a name, e.g. [[A, B], [C]] gives [A, B, C] and index 2
                    // picks C.
                    List<List<Grade>> gradeList = cityGradeList.getGradeList();
                    List<Grade> grades = new ArrayList<>();
                    for (int i = 0; i < gradeList.size(); i++) {
                        grades.addAll(gradeList.get(i));
                    }
                    List<String> gradeNameList = new ArrayList<>();
                    for (int i = 0; i < grades.size(); i++) {
                        gradeNameList.add(grades.get(i).name);
                    }
                    SchoolSettingDialog schoolSettingDialog = SchoolSettingDialog.getInstance("请选择年级",
                            (ArrayList<String>) gradeNameList);
                    schoolSettingDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The grade is not tied to the city, so changing the city leaves it as
                            // it is.
                            gradeSelected = gradeNameList.get(which);
                            gradeTv.setText(gradeNameList.get(which));
                            gradeTv.setTextColor(getResources().getColor(R.color.meta_text_primary));
                        }
                    });
                    schoolSettingDialog.show(getSupportFragmentManager(), "school");
                }
            }
        });
        // The two buttons act as a pair: each sets gender and gives itself the highlighted style
        // and the other button the plain style.
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = 1;
                male.setBackgroundResource(R.drawable.bg_blue_rectangle);
                male.setTextColor(getResources().getColor(R.color.white));
                female.setBackgroundResource(R.drawable.bg_gray_rectangle3);
                female.setTextColor(getResources().getColor(R.color.meta_text_tertiary));
            }
        });
        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = -1;
                female.setBackgroundResource(R.drawable.bg_blue_rectangle);
                female.setTextColor(getResources().getColor(R.color.white));
                male.setBackgroundResource(R.drawable.bg_gray_rectangle3);
                male.setTextColor(getResources().getColor(R.color.meta_text_tertiary));
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });
    }

    /**
     * Loads the city, school and grade options; called on creation and again from the city and
     * grade rows whenever the data is still missing.
     */
    private void getCitySchoolInfo() {
        BusizTask.getExtraChooseInfo().subscribe(new NetSubscriber<CityGradeList>() {
            @Override
            public void onNext(CityGradeList cityGradeList) {
                // A null result leaves the field null, so the next tap on the city or grade row
                // fetches again.
                if (cityGradeList != null) {
                    EnrollAty.this.cityGradeList = cityGradeList;
                } else {
                    ToastUtils.shortShow("系统异常");
                }
            }

            @Override
            protected void onError(String errCode, String errMessage) {
                ToastUtils.shortShow(errMessage);
                super.onError(errCode, errMessage);
            }
        });
    }

    private void doSubmit() {
        // Any empty city, grade, school, name or phone, or a gender of 0, blocks the request; name
        // and phone are read from the fields at this moment.
        if (StringUtil.isStringEmpty(citySelected) || StringUtil.isStringEmpty(gradeSelected)
                || StringUtil.isStringEmpty(schoolSelected) || StringUtil.isStringEmpty(name.getEditableText().toString())
                || StringUtil.isStringEmpty(phone.getEditableText().toString()) || gender == 0) {
            ToastUtils.shortShow("请完善信息");
        } else {
            AddEnrollInfoReq addEnrollInfoReq = new AddEnrollInfoReq();
            // Class and subject ids come from the course in the intent; the other fields come from
            // the choices the user made on this screen.
            addEnrollInfoReq.classId = classSubjectInfo.classDto.id;
            addEnrollInfoReq.gender = gender;
            addEnrollInfoReq.grade = gradeSelected;
            addEnrollInfoReq.location = citySelected;
            addEnrollInfoReq.school = schoolSelected;
            addEnrollInfoReq.name = name.getEditableText().toString();
            addEnrollInfoReq.phone = phone.getEditableText().toString();
            addEnrollInfoReq.subjectId = classSubjectInfo.subjectDto.id;
            BusizTask.addEnrollInfo(addEnrollInfoReq).subscribe(new NetSubscriber<ResponseYY>() {
                @Override
                public void onNext(ResponseYY ss) {
                    // A code of "0" counts as success; any other code shows the server's message,
                    // and transport errors go to onError.
                    if ("0".equals(ss.code)) {
                        ToastUtils.shortShow("报名成功");
                    } else {
                        ToastUtils.shortShow(ss.message);
                    }
                }

                @Override
                protected void onError(String errCode, String errMessage) {
                    ToastUtils.shortShow(errMessage);
                    super.onError(errCode, errMessage);
                }
            });
        }
    }
}
