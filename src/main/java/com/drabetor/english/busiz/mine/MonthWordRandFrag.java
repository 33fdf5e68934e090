/*
 * Shows the monthly word rank as a pull-to-refresh list with load-more turned off. onInitView
 * registers MonthWordRankAdapter, attaches it to swipeTarget and loads once; each later refresh
 * calls fetchData again. fetchData requests BusizTask.wordMonthRank, keeps only entries with a
 * positive monthAbilityCount and replaces the adapter items with them.
 */
package com.drabetor.english.busiz.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.yuanyires.BaseRecyclerFrag;
import com.drabetor.english.R;
import com.drabetor.english.busiz.awards.MonthWordRankAdapter;
import com.drabetor.english.meta.resp.WordRank;
import com.drabetor.english.service.BusizTask;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class MonthWordRandFrag extends BaseRecyclerFrag {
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
        adapter.register(WordRank.class,new MonthWordRankAdapter());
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
        Log.e("fetchData","===wordMonthRank==========》");
        BusizTask.wordMonthRank().subscribe(new NetSubscriber<List<WordRank>>() {
            @Override
            public void onNext(List<WordRank> wordRanks) {
                List<WordRank> list = new ArrayList<>();
                // For example, counts of 5, 0 and 3 give a list of two rows; an entry with a zero
                // or negative count never appears.
                for (WordRank wordRank : wordRanks) {
                    if(wordRank.monthAbilityCount>0){
                        list.add(wordRank);
                    }
                }
                // The new list replaces the old items rather than adding to them, so a refresh
                // never duplicates rows.
                adapter.setItems(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // dismiss is called both here and in onError, so it runs whichever way the request
                // ends.
                dismiss();
            }

            @Override
            protected void onError(String code, String message) {
                super.onError(code, message);
                dismiss();
            }
        });
    }
}
