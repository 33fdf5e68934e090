/*
 * Lists courses for the student's city and filters them by level and class type. Two horizontal
 * strips show the level labels and type labels. A tap in either strip stores that position in
 * levels or classType, with position 0 stored as -1. It then reruns the search with both filters
 * together. Each search response goes to refreshUI, which puts a new adapter on the main list.
 * Tapping a course opens CourseDetailAty with the course, its schedule text and type 2.
 */
package com.drabetor.english.busiz.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.adapter.RecommendCourseInfoAdapter;
import com.drabetor.english.meta.resp.ClassSubjectInfo;
import com.drabetor.english.meta.resp.CourseAllInfo;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class CourseAllAty extends BaseToolBarActivity {
    /**
     * Filled from the launching intent in onCreate, but the rows on screen come from the list that
     * each search response passes to refreshUI.
     */
    private List<ClassSubjectInfo> courseList = new ArrayList<>();
    private String[] level = {"全部级别","0级","1级","2级","3级","4级","5级", "6级"};
    private String[] type = {"全部类型","主课班", "副课短期班", "副课在线班", "副课主题班"};
    private RecyclerView recyclerView;
    /**
     * Level filter sent with every search: -1 means no filter, otherwise it holds the tapped
     * position in level.
     */
    private int levels = -1;
    /**
     * Class type filter, using the same rule as levels: -1 for no filter, otherwise the tapped
     * position in type.
     */
    private int classType = -1;

    private RecyclerView levelRy;
    private RecyclerView typeRy;
    /**
     * Makes sure the divider is added only once; refreshUI runs after every search, and each
     * addItemDecoration call would add another divider.
     */
    private boolean dividerAdded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_all);
        hideToolBar();
        courseList = getIntent().getParcelableArrayListExtra("courseInfoList");
        initView();
        // First search runs with both filters at -1, before any tap.
        refreshUI2(levels, classType);

    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * Set up RecyclerView
         */
        recyclerView = findViewById(R.id.recycler);
        levelRy = findViewById(R.id.level_ry);
        typeRy = findViewById(R.id.type_ry);

        final MultiTypeAdapter levelAdapter = new MultiTypeAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        levelAdapter.setItems(Arrays.asList(level));
        levelRy.setLayoutManager(layoutManager);
        levelRy.setAdapter(levelAdapter);

        final MultiTypeAdapter typeAdapter = new MultiTypeAdapter();
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeAdapter.setItems(Arrays.asList(type));
        typeRy.setLayoutManager(layoutManager1);
        typeRy.setAdapter(typeAdapter);

        // Position 0 ("all") means no filter (-1)
        levelAdapter.register(String.class, new CourseLevelAdapter().setOnClickListener(new AbsHolderBinder.OnClickListener<String>() {
            @Override
            public void onClick(String o, int p) {
                levelAdapter.notifyDataSetChanged();
                if (p == 0) {
                    levels = -1;
                } else {
                    // Positions go straight to the server: tapping position 3 sends 3 and position
                    // 1 sends 1. The current classType is sent along with it, so the two filters
                    // combine.
                    levels = p;
                }
                refreshUI2(levels, classType);
            }
        }));

        typeAdapter.register(String.class, new CourseTypeAdapter().setOnClickListener(new AbsHolderBinder.OnClickListener<String>() {
            @Override
            public void onClick(String o, int p) {
                typeAdapter.notifyDataSetChanged();
                if (p == 0) {
                    classType = -1;
                } else {
                    // Tapping position 2 sends classType 2 together with the level already stored
                    // in levels.
                    classType = p;
                }
                refreshUI2(levels, classType);
            }
        }));

    }

    /**
     * The parameters shadow the fields, and every caller passes the fields. The query is scoped to
     * the session student's citySet. A null response shows a generic error toast, and a network
     * error shows the server's message.
     */
    private void refreshUI2(int levels, int classType) {
        BusizTask.searchStudentLessonList(SSession.getInstance().getStudent().citySet, levels, classType)
                .subscribe(new NetSubscriber<CourseAllInfo>() {
                    @Override
                    public void onNext(CourseAllInfo courseAllInfo) {
                        if (courseAllInfo != null) {
                            refreshUI(courseAllInfo.classList);
                        } else {
                            ToastUtils.shortShow("系统异常");
                        }
                    }

                    @Override
                    public void onError(String errCode, String msg) {
                        ToastUtils.shortShow(msg);
                    }
                });
    }

    /**
     * Builds a new adapter for each result list. The click handler captures data, so position
     * indexes the same list that is on screen. The detail screen gets the schedule as the list's
     * toString(), which CourseDetailAty splits back into parts, and type 2, which selects its
     * evaluation-button layout.
     */
    private void refreshUI(final List<ClassSubjectInfo> data) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(ClassSubjectInfo.class, new RecommendCourseInfoAdapter().setOnClickListener(new AbsHolderBinder.OnClickListener<ClassSubjectInfo>() {
            @Override
            public void onClick(ClassSubjectInfo item, int position) {
                Intent intent = new Intent();
                intent.setClass(CourseAllAty.this, CourseDetailAty.class);
                intent.putExtra("courseInfo", (Parcelable) data.get(position));
                intent.putExtra("schedule", data.get(position).classDto.schedule.toString());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        }));
        adapter.setItems(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // This vertical manager replaces the one set two lines above, so it is the one in use.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        if (!dividerAdded) {
            recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL
                    , SystemManage.dip2px(getContext(), 12), getContext().getResources().getColor(R.color.colorDiv)));
            dividerAdded = true;
        }
    }
}
