/*
 * Lists the total star ranking from BusizTask.starRankTotal in a pull-to-refresh list with no
 * load-more. Setup registers StarRankAdapter for StarRank rows and loads once, and every pull-down
 * runs fetchData again, replacing the whole list with the response.
 */
package com.drabetor.english.busiz.mine;

import android.support.v7.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.yuanyires.BaseRecyclerFrag;
import com.drabetor.english.R;
import com.drabetor.english.busiz.awards.StarRankAdapter;
import com.drabetor.english.meta.resp.StarRank;
import com.drabetor.english.service.BusizTask;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class StarRankTotalFrag extends BaseRecyclerFrag {

    MultiTypeAdapter adapter;

    @Override
    public void onInitView() {
        super.onInitView();
        // Load-more stays off because fetchData takes no page argument and requests the same list
        // each time.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData();
            }
        });
        adapter = new MultiTypeAdapter();
        adapter.register(StarRank.class, new StarRankAdapter());

        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeTarget.setAdapter(adapter);
        swipeTarget.setBackgroundResource(R.color.colorBg);
        fetchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void fetchData() {
        BusizTask.starRankTotal().subscribe(new NetSubscriber<List<StarRank>>() {
            @Override
            public void onNext(List<StarRank> list) {
                // setItems swaps the adapter's backing list for the response, and
                // notifyDataSetChanged redraws every row.
                adapter.setItems(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismiss();
            }

            @Override
            protected void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // Dismissing in both onCompleted and onError means the base dismiss step is
                // reached whether the request ends normally or fails.
                dismiss();
            }
        });
    }
}
