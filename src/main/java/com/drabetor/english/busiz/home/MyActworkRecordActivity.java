/*
 * Shows one student's upload records for a single activity in a vertical list. onCreate reads the
 * activity id from the "actId" extra, which is 0 when absent, and the student id from SSession.
 * getRecord then sets up the list and requests the records, and a non-empty reply replaces the
 * adapter's items.
 */
package com.drabetor.english.busiz.home;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.adapter.ActRecordAdapter;
import com.drabetor.english.meta.resp.ActRecordList;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.service.BusizTask;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @description 我的上传 页面，展示点击活动的上传记录
 */
public class MyActworkRecordActivity extends BaseToolBarActivity {

    private MultiTypeAdapter mAdapter;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actwork_upload_history);
        setTitle("我的上传");
        int actId = getIntent().getIntExtra("actId", 0);
        Student student = SSession.getInstance().getStudent();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        getRecord(actId,student.id);
    }

    /**
     * The adapter, divider and layout are set up before the request, so the reply only has to set
     * items; each ActRecord is drawn by ActRecordAdapter.
     */
    private void getRecord(int actId,int studentId) {
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(ActRecordList.ActRecord.class, new ActRecordAdapter());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        BusizTask.getActRecord(actId,studentId).subscribe(new NetSubscriber<ActRecordList>(){
            @Override
            public void onNext(ActRecordList actRecordList) {
                // A null reply, a null list or an empty list leaves the list unchanged, which on
                // first load means it stays empty.
                if(actRecordList!=null) {
                    if (actRecordList.getList() != null && actRecordList.getList().size() > 0){
                        mAdapter.setItems(actRecordList.getList());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onError(String id, String message) {
                super.onError(id, message);
            }
        });
    }


}
