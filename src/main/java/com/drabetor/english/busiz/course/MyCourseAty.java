/*
 * Shows the signed-in user's courses in a vertical list and opens the class screen for the one
 * tapped. On creation it sets up the back button and the RecyclerView, then fetches all class and
 * subject entries; the adapter is built only once the response arrives.
 */
package com.drabetor.english.busiz.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.adapter.MyCourseInfoAdapter;
import com.drabetor.english.busiz.mine.MineClassAty;
import com.drabetor.english.meta.resp.ClassSubjectInfo;
import com.drabetor.english.meta.resp.MyCourseResp;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.ToastUtils;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 我的课程ui
 */
public class MyCourseAty extends BaseToolBarActivity {

    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        hideToolBar();
        initView();
        getMyCourse();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recycler);
    }

    private void getMyCourse() {
        // A null response shows a generic toast, while transport errors show the server's message;
        // in either case the list is left without an adapter.
        BusizTask.getMyClassSubjectAll().subscribe(new NetSubscriber<MyCourseResp>() {
            @Override
            public void onNext(MyCourseResp s) {
                if (s != null) {
                    refreshUI(s.list);
                } else {
                    ToastUtils.shortShow("系统异常");
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                ToastUtils.shortShow(errMsg);
            }
        });
    }

    /**
     * Builds a fresh adapter for each response; the click handler reads from data, so data must be
     * the same list that is passed to setItems.
     */
    private void refreshUI(final List<ClassSubjectInfo> data) {
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(ClassSubjectInfo.class, new MyCourseInfoAdapter()
                .setOnClickListener(new AbsHolderBinder.OnClickListener() {
                    @Override
                    public void onClick(Object data1, int position) {
                        Intent intent = new Intent();
                        intent.setClass(MyCourseAty.this, MineClassAty.class);
                        // position indexes data, so the tapped row's class id and name are passed
                        // to MineClassAty as "id" and "name".
                        intent.putExtra("id", data.get(position).classDto.id);
                        intent.putExtra("name", data.get(position).classDto.name);
                        startActivity(intent);
                    }
                }));
        multiTypeAdapter.setItems(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(multiTypeAdapter);
        // This vertical manager is set last, so it is the one the RecyclerView uses to lay out the
        // rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }
}
