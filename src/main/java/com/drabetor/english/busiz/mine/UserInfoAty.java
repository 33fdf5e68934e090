/*
 * Shows the logged-in student's profile from the session and lets the user change avatar,
 * nickname, city, school and grade. Avatar and nickname edits open other screens for a result
 * (request codes 100 and 200), and on return the views are reloaded from the session. City and
 * school choices come from dialogs and go to the server through uploadUserCityGradeSchool; on a
 * "0" response, updateCityGradeSchool writes them into the views and the session and posts update
 * events. Grade text also changes when a ClassGradeEvent arrives on the EventBus, so the activity
 * registers in onCreate and unregisters in onDestroy.
 */
package com.drabetor.english.busiz.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.dialog.CitySettingDialog;
import com.drabetor.english.dialog.GradeSettingDialog;
import com.drabetor.english.dialog.SchoolSettingDialog;
import com.drabetor.english.event.ClassGradeEvent;
import com.drabetor.english.event.UpdataCityEvent;
import com.drabetor.english.meta.req.SubmitStudentExtraReq;
import com.drabetor.english.meta.resp.City;
import com.drabetor.english.meta.resp.CityGradeList;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.StringUtil;
import com.drabetor.english.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserInfoAty extends BaseToolBarActivity {

    private CircleImageView mHeadIv;
    private TextView mNameTv;
    private TextView mPhoneTv;
    private TextView mCityTv;
    private TextView mSchoolTv;
    private TextView mGradeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_userinfo_aty);
        hideToolBar();
        // Registration is what lets onEvent(ClassGradeEvent) receive posts; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        initview();
    }

    private void initview() {
        Student m = SSession.getInstance().getStudent();

        mHeadIv = findViewById(R.id.head_iv);
        mNameTv = findViewById(R.id.name_tv);
        mPhoneTv = findViewById(R.id.phone_tv);
        mCityTv = findViewById(R.id.city_tv);
        mSchoolTv = findViewById(R.id.school_tv);
        mGradeTv = findViewById(R.id.grade_tv);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mNameTv.setText(m.nickname);
        // Keeps the first three and the last four of eleven characters, e.g. "13812345678" becomes
        // "138****5678"; substring throws if the number has fewer than 11 characters.
        String phone = m.phoneNumber.substring(0, 3) + "****" + m.phoneNumber.substring(7, 11);
        mPhoneTv.setText(phone);
        mCityTv.setText(m.citySet);
        mSchoolTv.setText(m.schoolSet);
        // getGrade switches on the string, so a null gradeSet is not passed to it.
        mGradeTv.setText(m.gradeSet == null ? null : getGrade(m.gradeSet));

        ImageView img_head = findViewById(R.id.head_iv);
        String avtarurl = StringUtil.imageUrlWithWidth(m.avatarUrl, 200);
        GlideApp.with(this)
                .load(avtarurl)
                .placeholder(R.drawable.mine_head_default)
                .circleCrop()
                .into(img_head);

        findViewById(R.id.head_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is matched in onActivityResult to reload the avatar.
                startActivityForResult(new Intent(UserInfoAty.this, UpdateAvatarAty.class).putExtra("title", "个人头像"), 100);
            }
        });
        findViewById(R.id.name_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Student student = SSession.getInstance().getStudent();
                // A value of 2 blocks editing with a toast; any other value opens the nickname
                // editor with request code 200.
                if (student.canModifyName == 2) {
                    ToastUtils.shortShow("修改次数已用完，有问题联系老师哦");
                } else {
                    startActivityForResult(new Intent(UserInfoAty.this, NickEditAty.class), 200);
                }
            }
        });
        findViewById(R.id.city_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CitySettingDialog fragment = new CitySettingDialog();
                fragment.setOnClickListener(new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {
                        dialog.dismiss();
                        // Maps the dialog position to a city name: positions 0 to 3 give the four
                        // named cities, and any other position gives "其他"; e.g. pos 2 gives "武义".
                        // Only the city is sent, with grade and school null.
                        String city = pos == 0 ? "杭州" : pos == 1 ? "金华" : pos == 2 ? "武义" : pos == 3 ? "兰溪" : "其他";
                        uploadUserCityGradeSchool(city, null, null);
                    }
                });
                fragment.show(getSupportFragmentManager(), "city");
            }
        });
        findViewById(R.id.school_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Student student = SSession.getInstance().getStudent();
                // The school list is looked up by city, so a city must be set before schools can
                // be offered.
                if (StringUtil.isStringEmpty(student.citySet)) {
                    ToastUtils.shortShow("请先设置城市信息");
                } else {
                    getSchoolInfo(student.citySet);
                }
            }
        });
        findViewById(R.id.grade_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GradeSettingDialog().show(getSupportFragmentManager(), "grade");
            }
        });
    }

    /**
     * Maps "level-number" grade codes to display labels and returns unknown codes unchanged, e.g.
     * "1-3" gives "三年级" and "3-1" stays "3-1".
     */
    public String getGrade(String str) {
        switch (str) {
            case "1-1":
                return "一年级";
            case "1-2":
                return "二年级";
            case "1-3":
                return "三年级";
            case "1-4":
                return "四年级";
            case "1-5":
                return "五年级";
            case "1-6":
                return "六年级";
            case "2-1":
                return "初一";
            case "2-2":
                return "初二";
            case "2-3":
                return "初三";
            case "9-1":
                return "其他";
            default:
                return str;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches read the new value from the session; the result intent's data is not used.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Student student = SSession.getInstance().getStudent();
            mNameTv.setText(student.nickname);
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            String avtarurl = StringUtil.imageUrlWithWidth(SSession.getInstance().getStudent().avatarUrl, 200);
            GlideApp.with(this)
                    .load(avtarurl)
                    .placeholder(R.drawable.mine_head_default)
                    .circleCrop()
                    .into(mHeadIv);
        }
    }

    /**
     * Also receives the ClassGradeEvent that updateCityGradeSchool posts itself, so the grade view
     * ends up showing getGrade of that value.
     */
    public void onEvent(ClassGradeEvent event) {
        mGradeTv.setText(getGrade(event.getGrade()));
    }

    /**
     * Null or empty arguments are left unset on the request, so each call sets only the fields
     * passed in; the callers here pass one field and null for the others.
     */
    private void uploadUserCityGradeSchool(final String city, final String grade, final String school) {
        SubmitStudentExtraReq req = new SubmitStudentExtraReq();
        if (!StringUtil.isStringEmpty(city)) req.city = city;
        if (!StringUtil.isStringEmpty(grade)) req.grade = grade;
        if (!StringUtil.isStringEmpty(school)) req.school = school;

        BusizTask.submitStudentExtra(req)
                .subscribe(new NetSubscriber<ResponseYY>() {

                    @Override
                    public void onNext(final ResponseYY resp) {
                        if (resp != null) {
                            // Only code "0" updates local views and session; any other code shows
                            // the server message, and a null response shows a generic error toast.
                            if ("0".equals(resp.code)) {
                                updateCityGradeSchool(city,grade,school);
                            } else {
                                ToastUtils.shortShow(resp.message);
                            }
                        } else {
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
     * Fetches the full choose-info list and picks the schools of the city whose name equals the
     * argument exactly; with no match, schoolList stays an empty list.
     */
    private void getSchoolInfo(final String city) {
        BusizTask.getExtraChooseInfo().subscribe(new NetSubscriber<CityGradeList>() {
            @Override
            public void onNext(CityGradeList cityGradeList) {
                if (cityGradeList != null) {
                    Log.d("tag", cityGradeList.toString());
                    List<City> cityList = cityGradeList.getCityList();
                    List<String> schoolList = new ArrayList<>();
                    for (int i = 0; i < cityList.size(); i++) {
                        if (cityList.get(i).name.equals(city)) {
                            schoolList = cityList.get(i).schoolList;
                            break;
                        }
                    }
                    final SchoolSettingDialog dialog = SchoolSettingDialog.getInstance(city, "请选择学校", (ArrayList<String>) schoolList);
                    // A separate final reference is needed because schoolList is reassigned in the
                    // loop and so cannot be captured by the anonymous listener.
                    final List<String> finalGradeList = schoolList;
                    dialog.setOnClickListener(new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int pos) {
                            dialog.dismiss();
                            // pos indexes the same list the dialog was built from.
                            String school = finalGradeList.get(pos);
                            uploadUserCityGradeSchool(null, null, school);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "school");
                } else {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Each non-empty field updates its view and the session; a grade also posts ClassGradeEvent,
     * which onEvent receives and uses to overwrite mGradeTv with the mapped label. UpdataCityEvent
     * is posted on every call, even when all three fields are empty.
     */
    private void updateCityGradeSchool(final String city, final String grade, final String school){
        if (!StringUtil.isStringEmpty(city)) {
            mCityTv.setText(city);
            SSession.getInstance().updateCity(city);
        }
        if (!StringUtil.isStringEmpty(grade)) {
            mGradeTv.setText(grade);
            new ClassGradeEvent(grade).post();
            SSession.getInstance().updateGrade(grade);
        }
        if (!StringUtil.isStringEmpty(school)) {
            mSchoolTv.setText(school);
            SSession.getInstance().updateSchool(school);
        }
        //更新城市年级
        new UpdataCityEvent().post();
    }
}
