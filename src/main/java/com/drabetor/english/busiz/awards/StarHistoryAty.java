/*
 * Shows the signed-in student's star history as a paged list that grows on pull-up. onCreate wires
 * the recycler view and load-more listener, then calls getHistory, which fetches page 1 and
 * replaces the list. Each pull-up calls loadMore, which requests the next page and appends it to
 * starHistoryAll. pageNo is the cursor the two requests share, and pageNum is both the page size
 * sent and the row count that decides whether another page may exist.
 */
package com.drabetor.english.busiz.awards;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.meta.resp.StarHistory;
import com.drabetor.english.service.BusizTask;

import java.util.ArrayList;
import java.util.List;

public class StarHistoryAty extends BaseRecyclerActivity {
    /**
     * Page size; any response with fewer rows than this is treated as the last page.
     */
    private int pageNum = 20;
    private int pageNo = 1;
    /**
     * Holds only the most recent page from loadMore, while starHistoryAll collects every row shown
     * so far.
     */
    private List<StarHistory.StarHistoryList>starHistory = new ArrayList<>();
    private List<StarHistory.StarHistoryList>starHistoryAll = new ArrayList<>();

    @Override
    public void register() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.star_history_aty);
        setTitle("星星记录");
        adapter.register(StarHistory.StarHistoryList.class, new StarHistoryAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundResource(R.color.colorBg);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The spinner is turned off again in loadMore's onNext or onError.
                swipeToLoadLayout.setLoadingMore(true);
                loadMore();
            }
        });
        getHistory();


    }

    private void getHistory(){
        // Resets the cursor so a reload always starts from page 1.
        pageNo =1;
        BusizTask.starHistory(0,SSession.getInstance().getStudent().id,pageNum,pageNo).subscribe(new NetSubscriber<StarHistory>() {
            @Override
            public void onNext(StarHistory starHistory) {
                    // Here starHistory is the response parameter, which hides the field of that
                    // name; the field is set to the response's own list object, so loadMore's
                    // addAll appends to that same list.
                    starHistoryAll = starHistory.list;
                    adapter.setItems(starHistory.list);
                    adapter.notifyDataSetChanged();
                // With pageNum at 20, a first page of 20 rows leaves load-more on, while 13 rows
                // turns it off.
                if (starHistory.list.size() >= pageNum) {
                    swipeToLoadLayout.setLoadMoreEnabled(true);
                } else {
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                }
            }


        });
    }
    private void loadMore(){
        // Advanced before the request, for example from 1 to 2 on the first pull-up.
        pageNo++;
        BusizTask.starHistory(0,SSession.getInstance().getStudent().id,pageNum,pageNo).subscribe(new NetSubscriber<StarHistory>() {
            @Override
            public void onNext(StarHistory starHistory) {
                swipeToLoadLayout.setLoadingMore(false);
                    // Qualified with StarHistoryAty.this because the onNext parameter hides the
                    // field.
                    StarHistoryAty.this.starHistory = starHistory.list;
                // A null or empty page ends paging without changing the rows already shown.
                if (null != StarHistoryAty.this.starHistory && StarHistoryAty.this.starHistory.size() > 0){
                        StarHistoryAty.this.starHistoryAll.addAll(StarHistoryAty.this.starHistory);
                    adapter.setItems(StarHistoryAty.this.starHistoryAll);
                    adapter.notifyDataSetChanged();
                    if (StarHistoryAty.this.starHistory.size() < pageNum) {
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                    } else {
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                } else {
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                }
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                swipeToLoadLayout.setLoadingMore(false);
                // Rolls the cursor back, so after a failed request for page 2 the next pull-up
                // asks for page 2 again.
                pageNo--;
            }


        });
    }

}
