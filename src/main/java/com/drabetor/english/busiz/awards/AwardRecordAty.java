/*
 * Lists the student's past award exchanges in a single-column list. register() attaches
 * AwardRecordsAdapter for AwardExchangeRequest items and starts loading the records from the
 * server.
 */
package com.drabetor.english.busiz.awards;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.AwardExchangeRequest;
import com.drabetor.english.meta.resp.ExchangeRequestRecordsResp;
import com.drabetor.english.service.BusizTask;

public class AwardRecordAty extends BaseRecyclerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_records_aty);
        setTitle("兑换记录");
    }

    @Override
    public void register() {
        removeItemDecoration();
        adapter.register(AwardExchangeRequest.class, new AwardRecordsAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The fetch starts inside register(), so each call to register issues a new request. The
        // adapter's items are replaced wholesale when the response arrives.
        BusizTask.exchangeRequestRecords().subscribe(new NetSubscriber<ExchangeRequestRecordsResp>() {
            @Override
            public void onNext(ExchangeRequestRecordsResp resp) {
                adapter.setItems(resp.list);
                adapter.notifyDataSetChanged();
            }
        });
    }

}
