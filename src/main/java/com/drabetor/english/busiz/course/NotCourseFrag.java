/*
 * Builds a course home screen from three separate network requests: a banner carousel of
 * recommended subjects, a vertical list of recommended courses for the signed-in student's city
 * set, and a horizontal row of recommended teachers. onViewCreated binds the views in initView
 * before it starts the requests, because each reply writes into those views. Course replies are
 * merged into allCourseList, which both the course list and the all-courses screen read, and an
 * UpdataCityEvent from EventBus reloads them. Banner paging keeps mBannerCount and
 * mCurrentItemIndex in step with the indicator dots, which are rebuilt on every page change.
 */
package com.drabetor.english.busiz.course;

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

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.toolbar.BaseToolBarFragment;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.adapter.CourseBannerAdapter;
import com.drabetor.english.adapter.RecommendCourseInfoAdapter;
import com.drabetor.english.adapter.RecommendTeacherAdapter;
import com.drabetor.english.event.UpdataCityEvent;
import com.drabetor.english.meta.resp.ClassSubjectInfo;
import com.drabetor.english.meta.resp.Recommend;
import com.drabetor.english.meta.resp.RecommendList;
import com.drabetor.english.meta.resp.RecommendTeacher;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.meta.resp.StudentLessonPage;
import com.drabetor.english.meta.resp.TeacherRecommendResp;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.widget.AutoScrollViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class NotCourseFrag extends BaseToolBarFragment {
    private int courseType = 1;
    private RecyclerView teacherRecyclerView;
    private RecyclerView courseRecyclerView;
    // banner
    private AutoScrollViewPager mAutoScrollViewPager;
    private LinearLayout mDotsLinearLayout;
    private RelativeLayout mBannerLayout;
    private RelativeLayout topLayout;
    private CourseBannerAdapter mImagePagerAdapter;
    /**
     * Number of banner pages. updateBannerView and refreshDotsLayout replace the starting 6 with
     * bannerData's size before any dot is drawn, and onPageSelected uses it as the modulus.
     */
    private int mBannerCount = 6;// 默认分页器
    /**
     * Index of the banner item on screen, kept in 0..mBannerCount-1 once items exist. It decides
     * which dot gets the selected image.
     */
    private int mCurrentItemIndex = 0;
    /**
     * Holds the latest banner list. refreshDotsLayout reads its size, so it must be filled before
     * updateBannerView runs.
     */
    private List<Recommend> bannerData = new ArrayList<>();
    private TextView courseTypeTv;
    private TextView teacherTv;

    private PopupWindowList mPopupWindowList;
    private List<String> popWindowDataList = new ArrayList<>();
    /**
     * Merged list from the last lesson-page reply. The course click handler indexes this same list
     * object, and the all-courses button sends it, so clearing it in getRecommendCourse changes
     * what both see.
     */
    private List<ClassSubjectInfo> allCourseList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Registration here pairs with unregister in onDestroyView, so onEvent only runs while the
        // course views exist.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    protected int getContainerView() {
        return R.layout.course_frag;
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
        initView();
        Student student = SSession.getInstance().getStudent();
        SSession.getInstance().getServiceState();
        getBannerInfo();
        // The banner and teacher requests run for every visitor. The course request and its
        // divider need a signed-in student, because the query uses the student's citySet.
        if (student != null) {
            getRecommendCourse();
            // The divider is added here once per view creation. refreshCourse runs again on each
            // city change and adds no divider of its own.
            courseRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, SystemManage.dip2px(getContext(), 12.0F), getContext().getResources().getColor(R.color.colorBg)));
        }
        getRecommendTeacher();
    }

    /**
     * Looks up every view that the async replies write to and attaches the page listener. It must
     * run before the requests in onViewCreated.
     */
    private void initView() {
        SSession.getInstance().getStudent();
        mBannerLayout = (RelativeLayout) findViewById(R.id.banner_layout);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        mAutoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.autoScrollViewPager);
        mAutoScrollViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        // Scrolling only starts in updateBannerView, and only when there is more than one banner.
        mAutoScrollViewPager.setInterval(3000L);
        mImagePagerAdapter = new CourseBannerAdapter(getActivity());
        // With looping on, pager positions are reduced modulo mBannerCount in onPageSelected, so
        // the dot index stays in range.
        mImagePagerAdapter.setInfiniteLoop(true);
        mDotsLinearLayout = (LinearLayout) findViewById(R.id.view_pager_indicator);
        teacherTv = (TextView) findViewById(R.id.teacher_tv);
        courseTypeTv = (TextView) findViewById(R.id.course_type_tv);
        courseRecyclerView = (RecyclerView) findViewById(R.id.course_recycler);
        teacherRecyclerView = (RecyclerView) findViewById(R.id.teacher_recycler);
        topLayout.setVisibility(View.GONE);
        findViewById(R.id.course_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CourseAllAty.class);
                // The raw cast lets the ClassSubjectInfo list go out as a parcelable list. It
                // holds whatever the last course reply left, and it is empty before any reply and
                // for a guest.
                intent.putParcelableArrayListExtra("courseInfoList", (ArrayList) allCourseList);
                startActivity(intent);
            }
        });
    }

    private void getBannerInfo() {
        BusizTask.getSubjectRecommendList()
                .subscribe(new NetSubscriber<RecommendList>() {
                    @Override
                    public void onNext(RecommendList ret) {
                        // A null reply or an empty list hides the whole banner block. Otherwise
                        // bannerData is replaced in full, not appended to, so a repeated call
                        // shows only the newest banners.
                        if (ret == null || ret.getList().size() < 1) {
                            mBannerLayout.setVisibility(View.GONE);
                            return;
                        }
                        mBannerLayout.setVisibility(View.VISIBLE);
                        bannerData.clear();
                        for (Recommend info : ret.getList()) {
                            bannerData.add(info);
                        }
                        updateBannerView(bannerData);
                    }
                });
    }

    /**
     * Goes back to the first page and rebuilds the dots before it attaches the adapter, so dot 0
     * starts selected. Example: 3 banners give 3 dots, dot 0 selected, with auto-scroll on. 1
     * banner gives a hidden dot row and no scrolling.
     */
    private void updateBannerView(List<Recommend> infoList) {
        mBannerCount = infoList.size();
        mCurrentItemIndex = 0;
        refreshDotsLayout();
        mImagePagerAdapter.setData(infoList);
        mImagePagerAdapter.notifyDataSetChanged();
        mAutoScrollViewPager.setAdapter(mImagePagerAdapter);
        mAutoScrollViewPager.setCurrentItem(0);
        if (mBannerCount > 1) {
            mAutoScrollViewPager.startAutoScroll();
        } else {
            mAutoScrollViewPager.stopAutoScroll();
        }
    }

    // 刷新banner下导航小点的布局
    private void refreshDotsLayout() {
        // Returns while detached, since each dot view is built from the activity.
        if (getActivity() == null)
            return;
        // Re-reads the count from bannerData so the dots match the loaded list even when called
        // from the page listener.
        mBannerCount = bannerData.size();
        mDotsLinearLayout.removeAllViews();
        for (int i = 0; i < mBannerCount; i++) {
            // Zero width with weight 1 splits the row evenly. With 4 banners, each slot gets a
            // quarter of the width and its dot sits centred in it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;

            RelativeLayout container = new RelativeLayout(getActivity());
            ImageView dot = new ImageView(getActivity());
            if (i == mCurrentItemIndex) {
                dot.setBackgroundResource(R.mipmap.ic_dot_page_selected);
            } else {
                dot.setBackgroundResource(R.mipmap.ic_dot_page_unselected);
            }
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            // This margin is raw pixels, unlike the dip-converted divider sizes.
            rlp.leftMargin = 10;
            container.addView(dot, rlp);

            mDotsLinearLayout.addView(container, params);
        }
        // One page hides the dots but keeps their space, because INVISIBLE is used rather than
        // GONE.
        if (mBannerCount > 1) {
            mDotsLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mDotsLinearLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Keeps the selected dot in step with the pager. Only onPageSelected does any work.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if (mBannerCount > 0) {
                // Example: with 3 banners, pager position 7 gives index 1. The zero branch avoids
                // a modulo by zero before any banner arrives.
                mCurrentItemIndex = (position) % mBannerCount;
            } else {
                mCurrentItemIndex = 0;
            }
            // Rebuilds every dot on each page change rather than swapping the images of two.
            refreshDotsLayout();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * EventBus delivers city changes here. Only the course list is reloaded, since only its query
     * depends on the student's citySet.
     */
    public void onEvent(UpdataCityEvent event) {
        getRecommendCourse();
    }

    private void getRecommendTeacher() {
        BusizTask.getTeacherRecommendList().subscribe(new NetSubscriber<TeacherRecommendResp>() {
            @Override
            public void onNext(TeacherRecommendResp teacherRecommendResp) {
                // Nothing is drawn for a null or empty reply, so the teacher heading keeps the
                // visibility set by the layout.
                if (teacherRecommendResp == null || teacherRecommendResp.getTeacherList().size() < 1)
                    return;
                refreshTeacher(teacherRecommendResp.getTeacherList());
            }
        });
    }

    private void getRecommendCourse() {
        Student student = SSession.getInstance().getStudent();
        // Returns for guests, so a city event without a signed-in student does nothing.
        if (student == null)
            return;
        BusizTask.getStudentLessonPage(student.citySet).subscribe(new NetSubscriber<StudentLessonPage>() {
            @Override
            public void onNext(StudentLessonPage studentLessonPage) {
                if (studentLessonPage != null) {
                    // The list is cleared only when a non-null reply arrives, so the old courses
                    // stay shown until then. The four type lists are appended in order from type1
                    // to type4, and null or empty ones are skipped. Example: 2 type1 items and 3
                    // type3 items give a 5-item list with the type1 items first.
                    allCourseList.clear();
                    if(studentLessonPage.type1List!=null&&studentLessonPage.type1List.size()>0){
                        allCourseList.addAll(studentLessonPage.type1List);
                    }
                    if(studentLessonPage.type2List!=null&&studentLessonPage.type2List.size()>0){
                        allCourseList.addAll(studentLessonPage.type2List);
                    }
                    if(studentLessonPage.type3List!=null&&studentLessonPage.type3List.size()>0){
                        allCourseList.addAll(studentLessonPage.type3List);
                    }
                    if(studentLessonPage.type4List!=null&&studentLessonPage.type4List.size()>0){
                        allCourseList.addAll(studentLessonPage.type4List);
                    }
                    refreshCourse(allCourseList);
                }
            }
        });
    }

    /**
     * Builds a new adapter on every call instead of updating the old one. The click handler reads
     * data by position, so the list must keep its order while shown. The detail screen receives
     * the item, its schedule text and type 2.
     */
    private void refreshCourse(List<ClassSubjectInfo> data) {
        // An empty list hides the section title but still installs an adapter with no items.
        if (data != null && !data.isEmpty()) {
            courseTypeTv.setVisibility(View.VISIBLE);
        } else {
            courseTypeTv.setVisibility(View.GONE);
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(ClassSubjectInfo.class, new RecommendCourseInfoAdapter()
                .setOnClickListener(new AbsHolderBinder.OnClickListener() {
                    @Override
                    public void onClick(Object info, int position) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), CourseDetailAty.class);
                        intent.putExtra("courseInfo", (Parcelable) data.get(position));
                        intent.putExtra("schedule", data.get(position).classDto.schedule.toString());
                        intent.putExtra("type",2);
                        startActivity(intent);
                    }
                }));
        adapter.setItems(data);
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        courseRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The vertical manager set last is the one in effect for the list.
        courseRecyclerView.setLayoutManager(layoutManager);
    }

    private void refreshTeacher(List<RecommendTeacher> data) {
        // Returns when detached, because the divider needs a context.
        if (getContext() == null)
            return;
        if (data != null && !data.isEmpty()) {
            teacherTv.setVisibility(View.VISIBLE);
        } else {
            teacherTv.setVisibility(View.GONE);
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(RecommendTeacher.class, new RecommendTeacherAdapter()
                .setOnClickListener(new AbsHolderBinder.OnClickListener() {
                    @Override
                    public void onClick(Object info, int position) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), TeacherDetailAty.class);
                        // The chosen teacher travels under the same extra key, courseInfo, that
                        // the course screen uses.
                        intent.putExtra("courseInfo", (Parcelable) data.get(position));
                        startActivity(intent);
                    }
                }));
        adapter.setItems(data);
        teacherRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        teacherRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Teachers scroll sideways, unlike the vertical course list.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teacherRecyclerView.setLayoutManager(layoutManager);
        teacherRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, SystemManage.dip2px(getContext(), 12.0F), getContext().getResources().getColor(R.color.colorBg)));
    }
}
