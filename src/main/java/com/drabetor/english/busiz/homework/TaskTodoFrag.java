/*
 * Shows the student's to-do homework tasks in a swipe-to-refresh RecyclerView list. onInitView
 * registers TaskTodoAdapter as the binder for HomeworkTask items and subscribes the fragment to
 * the default EventBus. fetchData reloads page 1 and replaces homeworkDataAll. loadMore fetches
 * the next page and appends it to that same list. Reloads run when the fragment becomes visible,
 * and on resume or on any Boolean event only while it is visible. A tapped row opens
 * TaskConversationAty with that task.
 */
package com.drabetor.english.busiz.homework;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.yuanyires.BaseRecyclerFrag;
import com.drabetor.english.R;
import com.drabetor.english.chat.CustomUserProvider;
import com.drabetor.english.meta.resp.HomeworkTask;
import com.drabetor.english.meta.resp.HomeworkTasksResp;
import com.drabetor.english.service.BusizTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class TaskTodoFrag extends BaseRecyclerFrag
        implements AbsHolderBinder.OnClickListener {
    MultiTypeAdapter adapter;
    TaskTodoAdapter taskTodoAdapter;
    /**
     * pageNum is the page size sent with each request, and pageNo is the last page requested.
     */
    private int pageNum = 99;
    private int pageNo = 1;

    @Override
    public void onInitView() {
        super.onInitView();
        // Load-more stays off until the first page comes back full.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        adapter = new MultiTypeAdapter();
        taskTodoAdapter = new TaskTodoAdapter();
        taskTodoAdapter.setOnClickListener(this);
        adapter.register(HomeworkTask.class, taskTodoAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeTarget.setAdapter(adapter);
        swipeTarget.setBackgroundResource(R.color.colorBg);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Registered here and unregistered in onDestroyView. EventBus delivers Boolean posts to
        // onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentView() {
        return R.layout.homework_todo_frag;
    }


    @Override
    protected void fetchData() {
        show();
        // pageNo is reset so that the next loadMore asks for page 2.
        pageNo = 1;
        // The third argument is the page, since loadMore passes its incremented counter in that
        // position.
        BusizTask.homeworkTasks(0, pageNum, 1).subscribe(new NetSubscriber<HomeworkTasksResp>() {
            @Override
            public void onNext(HomeworkTasksResp homeworkTasksResp) {
                // A null list becomes an empty list, so the size check and later addAll calls
                // work.
                homeworkDataAll = homeworkTasksResp.list != null ? homeworkTasksResp.list : new ArrayList<HomeworkTask>();
                showNoContent(homeworkDataAll);
                adapter.setItems(homeworkDataAll);
                adapter.notifyDataSetChanged();
                // Only a full page suggests that more items exist. For example, 99 items turn
                // load-more on, while 40 turn it off.
                if (homeworkDataAll.size() >=pageNum) {
                    swipeToLoadLayout.setLoadMoreEnabled(true);
                } else {
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                }
                // Each teacher's id, nickname and avatar is stored in CustomUserProvider. Every
                // task needs a non-null correctTeacher.
                for (HomeworkTask homeworkTask : homeworkDataAll) {
                    CustomUserProvider.getInstance().addUser(String.valueOf(homeworkTask.correctTeacher.id), homeworkTask.correctTeacher.nickname, homeworkTask.correctTeacher.avatarUrl);
                }
            }

            @Override
            protected void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // The progress indicator is dismissed on error as well as on completion, so it
                // never stays up.
                dismiss();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismiss();
            }
        });
    }

    private void loadMore() {
        // pageNo is incremented before the request, and onError decrements it, so a failed page is
        // asked for again next time.
        int mPage = ++pageNo;
        BusizTask.homeworkTasks(0, pageNum, mPage).subscribe(new NetSubscriber<HomeworkTasksResp>() {
            @Override
            public void onNext(HomeworkTasksResp homeworkTasksResp) {
                // showNoContent runs on the list as it was before this page is appended.
                showNoContent(homeworkDataAll);
                swipeToLoadLayout.setLoadingMore(false);
                homeworkData = homeworkTasksResp.list;
                if (homeworkData != null && homeworkData.size() > 0) {
                    homeworkDataAll.addAll(homeworkData);
                    adapter.setItems(homeworkDataAll);
                    adapter.notifyDataSetChanged();
                    // A short page ends paging. An empty or null page does the same in the else
                    // branch.
                    if (homeworkData.size() < pageNum) {
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                    } else {
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                } else {
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                // Rolls back the increment made before the request.
                pageNo--;
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    /**
     * homeworkData holds the latest page, and homeworkDataAll the full list given to the adapter.
     */
    private List<HomeworkTask> homeworkData = new ArrayList<HomeworkTask>();
    private List<HomeworkTask> homeworkDataAll = new ArrayList<HomeworkTask>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set by setUserVisibleHint. All three reload triggers check it.
     */
    private boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i(this, "wmz setUserVisibleHint:" + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            fetchData();
        }
    }

    @Override
    public void onClick(Object object, int pos) {
        // The cast assumes that every clicked item is a HomeworkTask, which is the only type
        // registered in onInitView.
        HomeworkTask param = (HomeworkTask) object;
        startActivity(new Intent(getContext(), TaskConversationAty.class).putExtra("item", param));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(this, "wmz onResume:" + isVisibleToUser);
        // This reloads when the user comes back to a visible list, for example after closing the
        // conversation screen.
        if (isVisibleToUser) {
            fetchData();
        }
    }

    /**
     * Any Boolean posted on the default bus reloads the list while it is visible. The value of r
     * is ignored.
     */
    public void onEvent(Boolean r) {
        LogUtil.i(this, "wmz onEvent:" + isVisibleToUser);
        if (isVisibleToUser) {
            fetchData();
        }
    }
}
