/*
 * Shows the student's charge history in a vertical list, loading it once when the activity is
 * created. A response with an empty list shows a "no records" text in the tag view. A null
 * response or a request error is reported with a toast.
 */
package com.drabetor.english.busiz.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

public class CourseHistoryAty extends BaseToolBarActivity {

    private TextView tag;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_history);

        // The layout provides its own back button in place of the base toolbar.
        hideToolBar();
        initView();
        getMyCourse();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tag = findViewById(R.id.tag);
        recyclerView = findViewById(R.id.recycler);
    }

    private void getMyCourse() {
        BusizTask.getMyChargeHistoryList()
                .subscribe(new NetSubscriber<ChargeHistoryList>() {
                    @Override
                    public void onNext(ChargeHistoryList chargeInfoList) {
                        if (chargeInfoList != null) {
                            // The list is passed on as it arrives; refreshUI reads its size before
                            // anything else.
                            refreshUI(chargeInfoList.getList());
                        } else {
                            ToastUtils.shortShow("系统异常");
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Shows the server or framework message from the failed request.
                        ToastUtils.shortShow(message);
                    }
                });
    }

    private void refreshUI(final List<ChargeInfo> data) {
        // The tag is changed only for an empty list; otherwise it keeps its layout text.
        if (data.size() == 0) {
            tag.setText("暂无记录");
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        ChargeInfoAdapter chargeInfoAdapter = new ChargeInfoAdapter();
        // Items are bound with a listener that does nothing, so rows in this list cannot be
        // opened.
        adapter.register(ChargeInfo.class, chargeInfoAdapter.setOnClickListener(new AbsHolderBinder.OnClickListener() {
            @Override
            public void onClick(Object data0, int position) {
            }
        }));
        adapter.setItems(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 12dp dividers in colorDiv go between rows; the activity calls refreshUI only once, so
        // only one divider is added.
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, SystemManage.dip2px(getContext(), 12), getContext().getResources().getColor(R.color.colorDiv)));
    }
}
