/*
 * Shows one course, built from either a ClassSubjectInfo or a ChargeInfo extra. onCreate reads the
 * extras, including the schedule string and type, and initView then fills the views through
 * setCourseInfo and/or setChargeInfo. setCourseInfo finishes by asking the server for the test
 * state, which can set buyStates and grey the evaluation button. A tap on the teacher area fetches
 * the teacher and opens TeacherDetailAty. The bottom buttons open PingceAty for a course or
 * OrderInfoAty for a charge.
 */
package com.drabetor.english.busiz.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.allen.library.CircleImageView;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.adapter.CourseRemarkAdapter;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.meta.resp.ChargeInfo;
import com.drabetor.english.meta.resp.ClassSubjectInfo;
import com.drabetor.english.meta.resp.CourseRemark;
import com.drabetor.english.meta.resp.RecommendTeacher;
import com.drabetor.english.meta.resp.SubjectTestResp;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.StringUtil;
import com.drabetor.english.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class CourseDetailAty extends BaseToolBarActivity {
    private ClassSubjectInfo mCourseInfo;
    private ChargeInfo mChargeInfo;
    private TextView tag, title, time, count, location, price, teacherName;
    private CircleImageView head;
    private RecyclerView courseDescRecycler;
    private RelativeLayout bottomLayout;
    private TextView bottomPingce, bottomXuke;
    /**
     * Schedule parts, untrimmed; every part after the first begins with a space.
     */
    private String[] chars;
    private RelativeLayout priceLayout;
    /**
     * Chooses the bottom bar: 0 hides it, 1 shows the bottom_xuke button, and any other value,
     * such as 2 from CourseAllAty, shows the bottom_pingce button. Without the extra it is 0.
     */
    private int type;
    /**
     * Set to true by getPingceStatus when the server reports buyState 1. The evaluation handlers
     * installed in the type branch of setCourseInfo check it.
     */
    private boolean buyStates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        hideToolBar();
        mCourseInfo = getIntent().getParcelableExtra("courseInfo");
        mChargeInfo = getIntent().getParcelableExtra("chargeInfo");
        // The schedule comes as a list's toString(), e.g. "[t1, t2, ...]"
        String data = getIntent().getStringExtra("schedule");
        if (data != null) {
            // Example: "[1500000000000, 1501000000000]" has its brackets stripped, then splits
            // into "1500000000000" and " 1501000000000". "[]" gives a single empty part, which
            // setCourseInfo skips.
            chars = data.substring(1, data.length() - 1).split(",");
        }
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    private void initView() {
        tag = findViewById(R.id.tag);
        title = findViewById(R.id.title);
        time = findViewById(R.id.time);
        count = findViewById(R.id.count);
        location = findViewById(R.id.location);
        price = findViewById(R.id.price);
        head = findViewById(R.id.head);
        teacherName = findViewById(R.id.teacher_name);
        courseDescRecycler = findViewById(R.id.course_desc_recycler);

        bottomLayout = findViewById(R.id.bottom_layout);
        bottomXuke = findViewById(R.id.bottom_xuke);
        bottomPingce = findViewById(R.id.bottom_pingce);
        priceLayout = findViewById(R.id.price_layout);

        // Starts with the normal blue background; getPingceStatus swaps it for the no-click one
        // once the course is bought.
        bottomPingce.setBackgroundResource(R.drawable.bg_blue_rectangle);

        if (mCourseInfo != null) {
            // A needtest of 0 shows the price, and any other value, or no subjectDto, hides it.
            if (mCourseInfo.subjectDto != null && mCourseInfo.subjectDto.needtest == 0) {
                priceLayout.setVisibility(View.VISIBLE);
            } else {
                priceLayout.setVisibility(View.GONE);
            }
            setCourseInfo(mCourseInfo);
        }
        // When both extras are present, setChargeInfo runs last. Its texts, price and xuke
        // listener overwrite those from setCourseInfo, and the price is shown whatever needtest
        // is.
        if (mChargeInfo != null) {
            priceLayout.setVisibility(View.VISIBLE);
            setChargeInfo(mChargeInfo);
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.teacher_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches again on every tap; nothing happens unless classDto has a teacher.
                getTeacherInfo();
            }
        });
    }

    private void getTeacherInfo() {
        if (mCourseInfo != null && mCourseInfo.classDto != null && mCourseInfo.classDto.teacher != null) {
            // The response goes to TeacherDetailAty under the "courseInfo" key. Only onNext is
            // overridden, so errors get NetSubscriber's default handling.
            BusizTask.getTeacherRecommendInfo(mCourseInfo.classDto.teacher.id)
                    .subscribe(new NetSubscriber<RecommendTeacher>() {
                        @Override
                        public void onNext(RecommendTeacher teacher) {
                            Intent intent = new Intent();
                            intent.setClass(CourseDetailAty.this, TeacherDetailAty.class);
                            intent.putExtra("courseInfo", teacher);
                            startActivity(intent);
                        }
                    });
        }
    }

    private void setCourseInfo(final ClassSubjectInfo info) {
        String timeStr = "1月1日";
        if (info.subjectDto != null) {
            // Class type 3 gets the online label and every other value the in-person label. The
            // same label ends the count text: count 12 gives "12次  在线课".
            if (info.subjectDto.classtype == 3) {
                tag.setText("在线");
                timeStr = "在线";
            } else {
                tag.setText("面授");
                timeStr = "面授";
            }
            title.setText("\t" + info.subjectDto.name);
            count.setText(info.subjectDto.count + "次" + "  " + timeStr + "课");
            setCourseDesc(info.subjectDto.remark);
        }

        if (info.classDto != null) {
            // A time is written only when the first schedule part is non-blank; otherwise the time
            // view keeps its layout text.
            if (chars != null && chars.length > 0 && !chars[0].trim().isEmpty()) {
                long startTime = Long.valueOf(chars[0].trim());
                // Only the first and last parts are used, which gives the span of the schedule.
                long endTime = Long.valueOf(chars[chars.length - 1].trim());
                String startTimeTxt = "1月1日";
                String endTimeTxt = "1月1日";
                try {
                    Date startDate1 = new Date(startTime);
                    Date endDate1 = new Date(endTime);
                    // Month and day are formatted in the device's default time zone. A start on
                    // March 5 and an end on June 20 give "03月05日" and "06月20日".
                    SimpleDateFormat simpleDateFormatMonth = new SimpleDateFormat("MM");
                    SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("dd");
                    startTimeTxt = simpleDateFormatMonth.format(startDate1) + "月" + simpleDateFormatDay.format(startDate1) + "日";
                    endTimeTxt = simpleDateFormatMonth.format(endDate1) + "月" + simpleDateFormatDay.format(endDate1) + "日";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The date span and the class's daily start and end times are joined with no
                // space, as in "03月05日~06月20日" followed by startTime-endTime.
                time.setText(startTimeTxt + "~" + endTimeTxt + info.classDto.startTime + "-" + info.classDto.endTime);
            }
            location.setText(info.classDto.location);
            if (info.classDto.teacher != null) {
                // Asks StringUtil for a 200-width version of the avatar. Without a teacher, the
                // default head drawable is loaded instead.
                String url = StringUtil.imageUrlWithWidth(info.classDto.teacher.avatarUrl, 200);
                GlideApp.with(this)
                        .load(url)
                        .placeholder(R.drawable.mine_head_default)
                        .circleCrop()
                        .into(head);
                teacherName.setText(info.classDto.teacher.nickname);
            } else {
                GlideApp.with(this)
                        .load(R.drawable.mine_head_default)
                        .placeholder(R.drawable.mine_head_default)
                        .circleCrop()
                        .into(head);
            }
        }

        // Price is in cents; drop a ".00" fraction
        String shuju = String.format("%.2f", info.price / 100.);
        String[] msg = shuju.split("\\.");
        if(msg != null && msg.length>1 && msg[1].equals("00")) {
            shuju = msg[0];
        }
        price.setText("" + shuju);

        if (type == 0) {
            bottomLayout.setVisibility(View.GONE);
        } else if (type == 1) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomXuke.setVisibility(View.VISIBLE);
            bottomPingce.setVisibility(View.GONE);
            bottomXuke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(CourseDetailAty.this, PingceAty.class);
                    intent.putExtra("courseInfo", info);
                    startActivity(intent);
                }
            });
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomXuke.setVisibility(View.GONE);
            bottomPingce.setVisibility(View.VISIBLE);
            // Both branches install the same handler, which ignores taps while buyStates is true.
            if (info.subjectDto != null && info.subjectDto.needtest == 1) {
                bottomPingce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (buyStates) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(CourseDetailAty.this, PingceAty.class);
                        intent.putExtra("courseInfo", info);
                        startActivity(intent);
                    }
                });
            } else {
                bottomPingce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (buyStates) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(CourseDetailAty.this, PingceAty.class);
                        intent.putExtra("courseInfo", info);
                        startActivity(intent);
                    }
                });
            }
        }

        // A view holds a single click listener, so this one and the next replace whatever the type
        // branch set. The final handlers open PingceAty with the course info.
        bottomPingce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CourseDetailAty.this, PingceAty.class);
                intent.putExtra("courseInfo", info);
                startActivity(intent);
            }
        });

        bottomXuke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CourseDetailAty.this, PingceAty.class);
                intent.putExtra("courseInfo", info);
                startActivity(intent);
            }
        });
        // Called after all listeners are set. The response arrives later and changes only
        // buyStates and the button background.
        getPingceStatus(info);
    }

    /**
     * Formats epoch milliseconds with the given pattern in the default locale and time zone.
     */
    public static String getDateToString(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    private void getPingceStatus(ClassSubjectInfo courseInfo1) {
        if (courseInfo1 == null || courseInfo1.subjectDto == null) {
            return;
        }
        BusizTask.getSubjectTestState(courseInfo1.subjectDto.id)
                .subscribe(new NetSubscriber<SubjectTestResp>() {
                    @Override
                    public void onNext(SubjectTestResp resp) {
                        // Only a buyState of 1 changes anything: the flag is set and the button
                        // gets the no-click background. Nothing here sets the flag back to false.
                        if (resp.buyState == 1) {
                            buyStates = true;
                            bottomPingce.setBackgroundResource(R.drawable.bg_blue_rectangle_noclick);
                        }
                    }

                    @Override
                    protected void onError(String errCode, String msg) {
                        ToastUtils.shortShow(msg);
                        // Shows the server message, then still runs NetSubscriber's default error
                        // handling.
                        super.onError(errCode, msg);
                    }
                });
    }

    /**
     * A charge has no schedule, so the time shows as pending. The bottom bar always shows only the
     * xuke button, which leads to OrderInfoAty with the charge and payType true.
     */
    private void setChargeInfo(final ChargeInfo info) {
        String timeStr = "在线";
        if (info.classtype == 3) {
            tag.setText("在线");
            timeStr = "在线";
        } else {
            tag.setText("面授");
            timeStr = "面授";
        }
        title.setText("\t" + info.subjectName);
        count.setText(info.count + "次" + "  " + timeStr + "课");
        location.setText(info.location);
        time.setText("待定");

        // Pick the city-specific price when the location is known
        String[] msg;
        double jinhua = 0d;
        // A location equal to one of three city names takes that city's price from priceconfigDto.
        // Any other location, or an empty one, uses info.price. The value is in cents, so 9900 is
        // shown as "99".
        if (!(StringUtil.isStringEmpty(info.location))) {
            if (info.location.equals("金华")) {
                jinhua = info.priceconfigDto.jinhuaPrice;
            } else if (info.location.equals("武义")) {
                jinhua = info.priceconfigDto.wuyiPrice;
            } else if (info.location.equals("兰溪")) {
                jinhua = info.priceconfigDto.lanxiPrice;
            }
            else{
                jinhua = info.price;
            }
        }
        else{
            jinhua=info.price;
        }

        String shuju = String.format("%.2f", jinhua / 100.);
        msg = shuju.split("\\.");
        if(msg != null && msg.length>1 && msg[1].equals("00")) {
            shuju = msg[0];
        }
        price.setText("" + shuju);

        setCourseDesc(info.remark);

        bottomLayout.setVisibility(View.VISIBLE);
        bottomXuke.setVisibility(View.VISIBLE);
        bottomPingce.setVisibility(View.GONE);

        bottomXuke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CourseDetailAty.this, OrderInfoAty.class);
                intent.putExtra("chargeInfo", info);
                intent.putExtra("payType", true);
                startActivity(intent);
            }
        });
    }

    private void setCourseDesc(String remark) {
        try {
            // The remark is parsed with fastjson as an array of CourseRemark. Any exception, such
            // as from malformed JSON, is swallowed, and the description list stays as it was.
            List<CourseRemark> data = JSONArray.parseArray(remark, CourseRemark.class);
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.register(CourseRemark.class, new CourseRemarkAdapter());
            adapter.setItems(data);
            courseDescRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            courseDescRecycler.setAdapter(adapter);

            // Replaces the manager set just above, so the vertical one is the one used.
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            courseDescRecycler.setLayoutManager(manager);
            courseDescRecycler.setNestedScrollingEnabled(false);
        } catch (Exception e) {

        }
    }

}
