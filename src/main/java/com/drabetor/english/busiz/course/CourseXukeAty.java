/*
 * Lists the student's current charges from getMyChargeList, each row bound by the same
 * ChargeInfoAdapter that the history screen uses. The list is loaded once in onCreate, and a null
 * response or request error is reported with a toast. Tapping a row opens CourseDetailAty with
 * that charge and type 0. Unlike the history screen, there is no text for an empty list.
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
import com.drabetor.english.adapter.ChargeInfoAdapter;
import com.drabetor.english.meta.resp.ChargeHistoryList;
import com.drabetor.english.meta.resp.ChargeInfo;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.ToastUtils;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class CourseXukeAty extends BaseToolBarActivity {

    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_xuke);

        // The layout's own back button finishes the activity instead of the base toolbar doing so.
        hideToolBar();
        initView();
        getXukeInfo();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recycler);
    }

    private void getXukeInfo() {
        BusizTask.getMyChargeList()
                .subscribe(new NetSubscriber<ChargeHistoryList>() {
                    @Override
                    public void onNext(ChargeHistoryList chargeInfoList) {
                        if (chargeInfoList != null) {
                            // A non-null response with an empty list just shows an empty list.
                            refreshUI(chargeInfoList.getList());
                        } else {
                            ToastUtils.shortShow("系统异常");
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        ToastUtils.shortShow(message);
                    }
                });
    }

    /**
     * Rows open the detail screen; the vertical layout manager set last is the one the list uses.
     */
    private void refreshUI(final List<ChargeInfo> data) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        ChargeInfoAdapter chargeInfoAdapter = new ChargeInfoAdapter();
        adapter.register(ChargeInfo.class, chargeInfoAdapter.setOnClickListener(new AbsHolderBinder.OnClickListener() {
            @Override
            public void onClick(Object data0, int position) {
                Intent intent = new Intent();
                intent.setClass(CourseXukeAty.this, CourseDetailAty.class);
                // The tapped ChargeInfo is sent as a Parcelable under "chargeInfo"; type 0 tells
                // CourseDetailAty this launch came from a charge and not from a recommended
                // course.
                intent.putExtra("chargeInfo", (Parcelable) data.get(position));
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        }));
        adapter.setItems(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Adds one 12dp divider decoration, because refreshUI runs once per activity.
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, SystemManage.dip2px(getContext(), 12), getContext().getResources().getColor(R.color.colorDiv)));
    }
}
