/*
 * Lists the comments returned by BusizTask.comments in the pull-to-refresh recycler that
 * BaseRecyclerFrag supplies. onInitView sets up a multitype adapter that renders each Comment with
 * CommentAdapter. fetchData shows the loading indicator, requests the comments and replaces the
 * adapter's items with the returned list. The indicator is dismissed when the request completes or
 * fails.
 */
package com.drabetor.english.busiz.mine;

import android.support.v7.widget.LinearLayoutManager;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.yuanyires.BaseRecyclerFrag;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.Comment;
import com.drabetor.english.meta.resp.CommentsResp;
import com.drabetor.english.service.BusizTask;

import me.drakeet.multitype.MultiTypeAdapter;

public class CommentFrag extends BaseRecyclerFrag {

    MultiTypeAdapter adapter;

    @Override
    public void onInitView() {
        // The base setup has to run first because it provides swipeTarget.
        super.onInitView();
        adapter = new MultiTypeAdapter();
        adapter.register(Comment.class, new CommentAdapter());
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeTarget.setAdapter(adapter);
        swipeTarget.setBackgroundResource(R.color.colorBg);
    }

    @Override
    protected void fetchData() {
        show();
        BusizTask.comments().subscribe(new NetSubscriber<CommentsResp>() {
            @Override
            public void onNext(CommentsResp commentsResp) {
                // The list goes to the base class's empty-content check before it becomes the
                // adapter's data.
                showNoContent(commentsResp.list);
                adapter.setItems(commentsResp.list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String message) {
                // dismiss is called in both onError and onCompleted, so the loading indicator is
                // hidden whichever way the request ends.
                super.onError(code, message);
                dismiss();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismiss();
            }
        });
    }
}
