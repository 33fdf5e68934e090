/*
 * Shows a star ranking list from BusizTask.starRank in a pull-to-refresh list with load-more
 * turned off. Setup registers StarRankAdapter for StarRank items and then loads once; every later
 * refresh calls the same fetchData, which swaps in the whole returned list.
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

public class StarRankFrag extends BaseRecyclerFrag {

    MultiTypeAdapter adapter;

    @Override
    public void onInitView() {
        super.onInitView();
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData();
            }
        });
        adapter = new MultiTypeAdapter();
        // StarRank is the only registered type, so every item handed to the adapter must be one.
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
        BusizTask.starRank().subscribe(new NetSubscriber<List<StarRank>>() {
            @Override
            public void onNext(List<StarRank> list) {
                // The new list replaces the old one outright and a full redraw follows, so a
                // refresh never merges with previous rows.
                adapter.setItems(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // dismiss is called on both completion and error, so the base class's dismiss step
                // runs on either outcome.
                dismiss();
            }

            @Override
            protected void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                dismiss();
            }
        });
    }
}
