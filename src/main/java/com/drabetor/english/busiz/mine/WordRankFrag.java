/*
 * Shows a pull-to-refresh list of word rankings. onInitView turns off load-more, wires refresh to
 * fetchData, binds WordRank items to the adapter and fetches once. Each fetch replaces the whole
 * list with the entries whose allAbilityCount is positive, and dismiss() runs on completion and on
 * error.
 */
package com.drabetor.english.busiz.mine;

import android.support.v7.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.yuanyires.BaseRecyclerFrag;
import com.drabetor.english.R;
import com.drabetor.english.busiz.awards.WordRankAdapter;
import com.drabetor.english.meta.resp.WordRank;
import com.drabetor.english.service.BusizTask;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class WordRankFrag  extends BaseRecyclerFrag {

    MultiTypeAdapter adapter;

    @Override
    public void onInitView() {
        super.onInitView();

        // Only pull-to-refresh is used; there is no paging, since each fetch replaces the full
        // list.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData();
            }
        });

        adapter = new MultiTypeAdapter();
        // WordRank must be registered before items are set, or the adapter has no binder for them.
        adapter.register(WordRank.class, new WordRankAdapter());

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
        BusizTask.wordRank()
                .subscribe(new NetSubscriber<List<WordRank>>() {
                    @Override
                    public void onNext(List<WordRank> ranks) {
                        // Drops entries with a zero or negative allAbilityCount, e.g. counts [5,
                        // 0, 3] yield two rows.
                        List<WordRank> nodes = new ArrayList<>();
                        for (WordRank r : ranks) {
                            if (r.allAbilityCount > 0) {
                                nodes.add(r);
                            }
                        }
                        adapter.setItems(nodes);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // dismiss() is called here and in onError, so it runs whether the request
                        // ends normally or fails.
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
