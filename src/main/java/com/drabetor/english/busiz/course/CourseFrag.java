/*
 * Builds the course home screen from three independent network requests: a banner of recommended
 * items with page dots, a horizontal list of recommended teachers and a vertical list of courses
 * for the student's city. The logged-in student is read from the session when the view is created
 * and again whenever an UpdataCityEvent arrives. That student supplies the avatar, the grade label
 * and the city used for the course request. EventBus delivers grade and city changes between
 * onCreateView and onDestroyView. The grade picker writes the chosen grade back to the session and
 * reloads the course list.
 */
package com.drabetor.english.busiz.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.leancloud.chatkit.view.PopupWindowList;

import com.allen.library.CircleImageView;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.toolbar.BaseToolBarFragment;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.adapter.CourseBannerAdapter;
import com.drabetor.english.adapter.RecommendCourseInfoAdapter;
import com.drabetor.english.adapter.RecommendTeacherAdapter;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.dialog.BottomSeletorDialog;
import com.drabetor.english.event.ClassGradeEvent;
import com.drabetor.english.event.OpenDrawerEvent;
import com.drabetor.english.event.UpdataCityEvent;
import com.drabetor.english.meta.resp.ClassSubjectInfo;
import com.drabetor.english.meta.resp.Recommend;
import com.drabetor.english.meta.resp.RecommendList;
import com.drabetor.english.meta.resp.RecommendTeacher;
import com.drabetor.english.meta.resp.ServiceState;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.meta.resp.StudentLessonPage;
import com.drabetor.english.meta.resp.TeacherRecommendResp;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.StringUtil;
import com.drabetor.english.widget.AutoScrollViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class CourseFrag extends BaseToolBarFragment {

    /**
     * Shows the grade as a display label; show() reads this text back to preselect the picker.
     */
    private TextView grade;
    private RelativeLayout gradeLayout;
    private RecyclerView teacherRecyclerView;
    private RecyclerView courseRecyclerView;

    private PopupWindowList mPopupWindowList;

    private int courseType = 1;

    private AutoScrollViewPager mAutoScrollViewPager;
    private CourseBannerAdapter mImagePagerAdapter;
    private LinearLayout mDotsLinearLayout;
    private RelativeLayout mBannerLayout;
    /**
     * Overwritten from bannerData.size() before any use, so this starting value never reaches the
     * dots or the page index.
     */
    private int mBannerCount = 6;
    /**
     * Position of the selected banner within bannerData, always in the range 0 to mBannerCount -
     * 1, or 0 when there are no banners.
     */
    private int mCurrentItemIndex = 0;
    private List<Recommend> bannerData = new ArrayList<>();
    private List<String> popWindowDataList = new ArrayList<>();

    /**
     * Session snapshot taken in onViewCreated; it can be null, and most callers check it before
     * reading city or grade.
     */
    private Student student;
    private CircleImageView head;

    private TextView teacherTv;
    private TextView courseTypeTv;

    // 所有课程列表
    private List<ClassSubjectInfo> allCourseList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Registering here and unregistering in onDestroyView means the onEvent handlers only run
        // while views exist, so they can touch grade safely.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hideToolBar();

        // Read before initView, because initView uses it for the avatar and the grade label.
        student = SSession.getInstance().getStudent();

        // Views must be bound first, since every network callback below writes into them.
        initView();
        getBannerInfo();
        getRecommendTeacher();
        if (student != null) {
            getRecommendCourse(student.citySet, student.gradeSet);

            // Added once per view creation and only for a logged-in student; refreshCourse
            // replaces the adapter but not this divider.
            courseRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, SystemManage.dip2px(getContext(), 12), getContext().getResources().getColor(R.color.colorBg)));
        }
    }

    private void initView() {
        head = findViewById(R.id.head);
        ImageView headVip = findViewById(R.id.head_vip);
        // Advanced service wins over basic, and state 3 is checked only when neither applies; if
        // none match, the icon from the layout stays.
        ServiceState serviceState = SSession.getInstance().getServiceState();
        if (serviceState.basicServiceState == 1 && serviceState.advanceServiceState != 1) {//基础服务
            headVip.setImageResource(R.drawable.head_basic_service);
        } else if (serviceState.advanceServiceState == 1) {//高级服务
            headVip.setImageResource(R.drawable.head_advance_service);
        } else if (serviceState.state == 3) {
            headVip.setImageResource(R.drawable.head_state);
        }
        gradeLayout = findViewById(R.id.grade_layout);
        grade = findViewById(R.id.grade);

        mBannerLayout = findViewById(R.id.banner_layout);

        teacherTv = findViewById(R.id.teacher_tv);
        mAutoScrollViewPager = findViewById(R.id.autoScrollViewPager);
        mAutoScrollViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        mAutoScrollViewPager.setInterval(3000);

        mImagePagerAdapter = new CourseBannerAdapter(getActivity());
        mImagePagerAdapter.setInfiniteLoop(true);

        mDotsLinearLayout = findViewById(R.id.view_pager_indicator);

        courseTypeTv = findViewById(R.id.course_type_tv);
        courseRecyclerView = findViewById(R.id.course_recycler);
        teacherRecyclerView = findViewById(R.id.teacher_recycler);
        // Requests a 200-wide version of the avatar; with no student the load gets null and Glide
        // shows the default head placeholder.
        String imageUrlWithWidth = student != null ? StringUtil.imageUrlWithWidth(student.avatarUrl, 200) : null;
        GlideApp.with(this)
                .load(imageUrlWithWidth)
                .placeholder(R.drawable.mine_head_default)
                .circleCrop()
                .into(head);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OpenDrawerEvent().post();
            }
        });
        if (student != null) {
            // A null gradeSet clears the label instead of passing null to getGrade, whose switch
            // would throw on it.
            grade.setText(student.gradeSet == null ? null : getGrade(student.gradeSet));
        }

        findViewById(R.id.course_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CourseAllAty.class);
                // The cast holds because allCourseList is created as an ArrayList and never
                // reassigned; its ClassSubjectInfo items go into the intent as Parcelables.
                intent.putParcelableArrayListExtra("courseInfoList", (ArrayList<? extends Parcelable>) allCourseList);
                startActivity(intent);
            }
        });
        gradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(student.citySet);
            }
        });
    }

    /**
     * Maps a grade code such as "1-1" or "2-3" to its display label. Any code not listed,
     * including one that is already a label, comes back unchanged, so calling this twice on the
     * same value is harmless.
     */
    public String getGrade(String gradeSet) {
        switch (gradeSet) {
            case "1-1":
                gradeSet = "一年级";
                break;
            case "1-2":
                gradeSet = "二年级";
                break;
            case "1-3":
                gradeSet = "三年级";
                break;
            case "1-4":
                gradeSet = "四年级";
                break;
            case "1-5":
                gradeSet = "五年级";
                break;
            case "1-6":
                gradeSet = "六年级";
                break;
            case "2-1":
                gradeSet = "初一";
                break;
            case "2-2":
                gradeSet = "初二";
                break;
            case "2-3":
                gradeSet = "初三";
                break;
            case "9-1":
                gradeSet = "其他";
                break;
        }
        return gradeSet;
    }

    private void getBannerInfo() {
        // 推荐课banner
        BusizTask.getSubjectRecommendList()
                .subscribe(new NetSubscriber<RecommendList>() {
                    @Override
                    public void onNext(RecommendList recommendList) {
                        // At least one item shows the banner and replaces its data; an empty
                        // response hides the whole banner area.
                        if (recommendList != null && recommendList.getList().size() >= 1) {
                            mBannerLayout.setVisibility(View.VISIBLE);
                            bannerData.clear();
                            for (Recommend recommend : recommendList.getList()) {
                                bannerData.add(recommend);
                            }
                            updateBannerView(bannerData);
                        } else {
                            mBannerLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Resets to the first page, rebuilds the dots, then attaches the adapter again so the pager
     * picks up the new list.
     */
    private void updateBannerView(List<Recommend> bannerData) {
        mBannerCount = bannerData.size();
        mCurrentItemIndex = 0;
        refreshDotsLayout();
        mImagePagerAdapter.setData(bannerData);
        mImagePagerAdapter.notifyDataSetChanged();
        mAutoScrollViewPager.setAdapter(mImagePagerAdapter);
        mAutoScrollViewPager.setCurrentItem(0);
        // With a single banner there is nothing to rotate, so auto-scroll is stopped instead of
        // started.
        if (mBannerCount > 1) {
            mAutoScrollViewPager.startAutoScroll();
        } else {
            mAutoScrollViewPager.stopAutoScroll();
        }
    }

    /**
     * The adapter loops endlessly, so page positions can exceed the banner count and have to be
     * folded back into the dot range.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int i) {
            if (mBannerCount > 0) {
                // For example, with 3 banners, page 7 gives 7 % 3 = 1, so the second dot is
                // highlighted.
                mCurrentItemIndex = i % mBannerCount;
            } else {
                mCurrentItemIndex = 0;
            }
            refreshDotsLayout();
        }

    }

    private void refreshDotsLayout() {
        // Network callbacks can arrive after the fragment has detached; without an activity there
        // is no context to build the dot views with.
        if (getActivity() == null) {
            return;
        }
        // Takes the count from the data again, so the number of dots always matches the banners
        // actually loaded.
        mBannerCount = bannerData.size();
        mDotsLinearLayout.removeAllViews();
        for (int index = 0; index < mBannerCount; index++) {
            // Each dot gets an equal-weight slot, so the dots spread evenly across the indicator
            // bar.
            LinearLayout.LayoutParams lp_W = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            lp_W.weight = 1;
            RelativeLayout relativeLayout = new RelativeLayout(getActivity());

            ImageView lineV = new ImageView(getActivity());
            if (index == mCurrentItemIndex) {
                lineV.setBackgroundResource(R.mipmap.ic_dot_page_selected);
            } else {
                lineV.setBackgroundResource(R.mipmap.ic_dot_page_unselected);
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.leftMargin = 10;

            relativeLayout.addView(lineV, lp);
            mDotsLinearLayout.addView(relativeLayout, lp_W);
        }
        // INVISIBLE rather than GONE keeps the indicator's space when there are zero or one
        // banners.
        if (mBannerCount > 1) {
            mDotsLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mDotsLinearLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void getRecommendTeacher() {
        // 获取推荐老师
        BusizTask.getTeacherRecommendList()
                .subscribe(new NetSubscriber<TeacherRecommendResp>() {
                    @Override
                    public void onNext(TeacherRecommendResp teacherRecommendResp) {
                        // Only a non-empty list reaches refreshTeacher, so after an empty response
                        // the teacher header keeps its layout visibility and any earlier list
                        // stays in place.
                        if (teacherRecommendResp != null && teacherRecommendResp.getTeacherList().size() >= 1) {
                            refreshTeacher(teacherRecommendResp.getTeacherList());
                        }
                    }
                });
    }

    private void show(String citySet) {
        // The picker opens on the grade label currently shown.
        final BottomSeletorDialog dialog = BottomSeletorDialog.getInstance(grade.getText().toString());
        dialog.setOnClickListener(new OnClickListenerImpl() {

            @Override
            public void onPositiveClick(DialogInterface dialog1) {
                String values = dialog.getValues();
                // An empty selection changes nothing; otherwise the label, the session grade and
                // the course list are all updated.
                if (StringUtil.isNotEmpty(values)) {
                    grade.setText(getGrade(values));
                    SSession.getInstance().updateGrade(values);
                    getRecommendCourse(student.citySet, grade.getText().toString());
                }
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
            }
        });
        dialog.show(getFragmentManager(), "show");
    }

    /**
     * Updates only the label; the course list is not reloaded for a grade change that comes from
     * elsewhere.
     */
    public void onEvent(ClassGradeEvent event) {
        grade.setText(getGrade(event.getGrade()));
    }

    /**
     * Rereads the student so that the new city is used for the course request.
     */
    public void onEvent(UpdataCityEvent event) {
        student = SSession.getInstance().getStudent();
        if (student != null) {
            getRecommendCourse(student.citySet, student.gradeSet);
        }
    }

    /**
     * Fetches courses by city only and does nothing when no student is logged in.
     */
    private void getRecommendCourse(String citySet, String gradeSet) {
        if (SSession.getInstance().getStudent() == null) {
            return;
        }
        BusizTask.getStudentLessonPage(citySet)
                .subscribe(new NetSubscriber<StudentLessonPage>() {
                    @Override
                    public void onNext(StudentLessonPage studentLessonPage) {
                        if (studentLessonPage != null) {
                            // The four type lists are joined in order type1, type2, type3, type4,
                            // skipping null or empty ones, so list order and click positions
                            // follow that sequence.
                            allCourseList.clear();
                            if (studentLessonPage.type1List != null && studentLessonPage.type1List.size() > 0) {
                                allCourseList.addAll(studentLessonPage.type1List);
                            }
                            if (studentLessonPage.type2List != null && studentLessonPage.type2List.size() > 0) {
                                allCourseList.addAll(studentLessonPage.type2List);
                            }
                            if (studentLessonPage.type3List != null && studentLessonPage.type3List.size() > 0) {
                                allCourseList.addAll(studentLessonPage.type3List);
                            }
                            if (studentLessonPage.type4List != null && studentLessonPage.type4List.size() > 0) {
                                allCourseList.addAll(studentLessonPage.type4List);
                            }
                            // Passes the shared allCourseList itself rather than a copy, so clicks
                            // look up positions in whatever that list currently holds.
                            refreshCourse(allCourseList);
                        }
                    }
                });
    }

    /**
     * Builds a new adapter on every call, and hides the course header when the list is empty.
     */
    private void refreshCourse(final List<ClassSubjectInfo> data) {
        if (data == null || data.isEmpty()) {
            courseTypeTv.setVisibility(View.GONE);
        } else {
            courseTypeTv.setVisibility(View.VISIBLE);
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        RecommendCourseInfoAdapter recommendCourseInfoAdapter = new RecommendCourseInfoAdapter();
        adapter.register(ClassSubjectInfo.class, recommendCourseInfoAdapter.setOnClickListener(new AbsHolderBinder.OnClickListener() {
            @Override
            public void onClick(Object data0, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CourseDetailAty.class);
                // data is the list bound to the adapter, so position indexes the same item that
                // was tapped.
                intent.putExtra("courseInfo", (Parcelable) data.get(position));
                intent.putExtra("schedule", data.get(position).classDto.schedule.toString());
                // Type 2 marks this detail launch as coming from the recommended courses;
                // CourseXukeAty opens the same screen with type 0.
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        }));
        adapter.setItems(data);
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        courseRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        courseRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Works like refreshCourse but lays teachers out horizontally and opens the teacher detail
     * screen with the tapped teacher.
     */
    private void refreshTeacher(final List<RecommendTeacher> data) {
        if (data == null || data.isEmpty()) {
            teacherTv.setVisibility(View.GONE);
        } else {
            teacherTv.setVisibility(View.VISIBLE);
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        RecommendTeacherAdapter recommendTeacherAdapter = new RecommendTeacherAdapter();
        adapter.register(RecommendTeacher.class, recommendTeacherAdapter.setOnClickListener(new AbsHolderBinder.OnClickListener() {
            @Override
            public void onClick(Object data0, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), TeacherDetailAty.class);
                intent.putExtra("courseInfo", (Parcelable) data.get(position));
                startActivity(intent);
            }
        }));
        adapter.setItems(data);
        teacherRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        teacherRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teacherRecyclerView.setLayoutManager(layoutManager);
        // Runs on every refresh, adding a further 12dp divider decoration to the teacher list each
        // time.
        teacherRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, SystemManage.dip2px(getContext(), 12), getContext().getResources().getColor(R.color.colorBg)));
    }

    /**
     * Layout resource that the base class inflates in onCreateView, before this class registers
     * for events.
     */
    @Override
    protected int getContainerView() {
        return R.layout.course_frag;
    }

}
