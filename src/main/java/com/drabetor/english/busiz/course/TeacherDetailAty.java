/*
 * Shows a teacher's profile from the RecommendTeacher passed as the "courseInfo" extra: name,
 * description and portrait in the header, then a two-tab ViewPager. The first tab is
 * TeacherFragment, built from the teacher's remark, and the second is TeacherCourseFragment, built
 * from the teacher's user id. ContentPagerAdapter serves both fragments from tabFragments and
 * their titles from mTitles by position, and the SlidingTabLayout is bound to the pager. Tab
 * selection callbacks are empty.
 */
package com.drabetor.english.busiz.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.meta.resp.RecommendTeacher;
import com.drabetor.english.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 老师详情
 */
public class TeacherDetailAty extends BaseToolBarActivity implements SlidingTabLayout.OnTabSelectListener {


    private SlidingTabLayout tlTab;
    private ViewPager vpContent;
    private ContentPagerAdapter contentAdapter;
    private List<Fragment> tabFragments;
    private ImageView photo;
    private TextView teacherName;
    private TextView teacherSchool;
    /**
     * Titles are looked up by page position, so their order has to match tabFragments: the
     * introduction first, the courses second.
     */
    private final String[] mTitles = {
            "介绍", "课程"
    } ;
    private RecommendTeacher courseInfo;
    private ImageView back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
        hideToolBar();
        // The extra must be present, because the following lines dereference courseInfo without a
        // null check.
        courseInfo = getIntent().getParcelableExtra("courseInfo");
        photo = (ImageView) findViewById(R.id.photo);
        back = (ImageView) findViewById(R.id.back);
        tlTab = (SlidingTabLayout) findViewById(R.id.tl_tab);
        teacherName = (TextView) findViewById(R.id.teacher_name);
        teacherSchool = (TextView) findViewById(R.id.teacher_school);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
        teacherName.setText(courseInfo.name);
        teacherSchool.setText(courseInfo.description);
        // Binding Glide to this activity ties the image request to the activity's lifecycle.
        GlideApp.with(this).load(courseInfo.portrait).into(photo);
        initContent();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * tabFragments is filled before the adapter is attached, because getCount and getItem read
     * from it.
     */
    private void initContent(){
        tabFragments = new ArrayList<>();
        tabFragments.add(TeacherFragment.newInstance(courseInfo.remark));
        tabFragments.add(TeacherCourseFragment.newInstance(courseInfo.userid));
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(contentAdapter);
        tlTab.setViewPager(vpContent);
        tlTab.setOnTabSelectListener(this);
    }


    /**
     * Being an inner class, it reads the activity's tabFragments and mTitles directly;
     * FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold the
     * fragment for that position.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return tabFragments.get(i);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // mTitles has two entries for the two fragments; a third fragment without a matching
            // title would throw ArrayIndexOutOfBoundsException here.
            return mTitles[position];
        }
    }
}
