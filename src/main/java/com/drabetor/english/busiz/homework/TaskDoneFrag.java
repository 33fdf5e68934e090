/*
 * Lists finished homework in pages of pageNum, choosing between the plain task request and the
 * by-score request from the score field that HomeworkByScoreEvent sets. fetchData resets to page 1
 * and replaces the list; loadMore appends the next page and steps pageNo back if that request
 * fails. A refetch happens on resume or on any Boolean bus event, but only while the page is
 * visible, and tapping a row opens TaskConversationAty with isFinished set to true.
 */
package com.drabetor.english.busiz.homework;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.yuanyires.BaseRecyclerFrag;
import com.drabetor.english.R;
import com.drabetor.english.event.HomeworkByScoreEvent;
import com.drabetor.english.meta.resp.HomeworkTask;
import com.drabetor.english.meta.resp.HomeworkTasksResp;
import com.drabetor.english.service.BusizTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import rx.Observable;

/**
 * Lists finished homework tasks, all of them or only those scored with the stars picked in
 * TaskFrag's sort popup (HomeworkByScoreEvent). Refetches like TaskTodoFrag while visible.
 */
public class TaskDoneFrag extends BaseRecyclerFrag
        implements AbsHolderBinder.OnClickListener {
    MultiTypeAdapter adapter;
    /**
     * Page size; a page returning at least this many tasks is taken to mean more may follow, which
     * turns load-more on.
     */
    private int pageNum = 99;
    private int pageNo = 1;
    /**
     * 0 = every finished task, n = tasks scored n-1 stars.
     */
    private int score;
    /**
     * Replaced by fetchData and appended to by loadMore; the adapter is handed this same list.
     */
    private List<HomeworkTask> homeworkDataAll = new ArrayList<HomeworkTask>();
    private boolean isVisibleToUser;

    @Override
    public void onInitView() {
        super.onInitView();
        adapter = new MultiTypeAdapter();
        adapter.register(HomeworkTask.class, new TaskDoneBinder().setOnClickListener(this));
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeTarget.setAdapter(adapter);
        swipeTarget.setBackgroundResource(R.color.colorBg);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Registered here and unregistered in onDestroyView, so bus events arrive only while the
        // view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentView() {
        return R.layout.homework_todo_frag;
    }

    /**
     * score 0 asks homeworkTasks with 1 as its first argument; any other score asks by score minus
     * one, e.g. score 3 requests tasks rated 2 stars.
     */
    private Observable<HomeworkTasksResp> request(int page) {
        return score == 0 ? BusizTask.homeworkTasks(1, pageNum, page)
                : BusizTask.getHomeworkByScore(score - 1, pageNum, page);
    }

    @Override
    protected void fetchData() {
        // show() is matched by dismiss() in both onError and onCompleted.
        show();
        pageNo = 1;
        request(pageNo).subscribe(new NetSubscriber<HomeworkTasksResp>() {
            @Override
            public void onNext(HomeworkTasksResp homeworkTasksResp) {
                // A null list is replaced by an empty one so showNoContent, the adapter and the
                // size check below all get a list.
                homeworkDataAll = homeworkTasksResp.list != null ? homeworkTasksResp.list : new ArrayList<HomeworkTask>();
                showNoContent(homeworkDataAll);
                adapter.setItems(homeworkDataAll);
                adapter.notifyDataSetChanged();
                // E.g. with pageNum 99, a first page of 99 tasks enables load-more and a page of
                // 40 disables it.
                swipeToLoadLayout.setLoadMoreEnabled(homeworkDataAll.size() >= pageNum);
            }

            @Override
            protected void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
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
        // pageNo is advanced before the request so the next page is asked for; onError steps it
        // back so the next attempt asks for the same page again.
        request(++pageNo).subscribe(new NetSubscriber<HomeworkTasksResp>() {
            @Override
            public void onNext(HomeworkTasksResp homeworkTasksResp) {
                List<HomeworkTask> homeworkData = homeworkTasksResp.list;
                if (homeworkData != null && homeworkData.size() > 0) {
                    homeworkDataAll.addAll(homeworkData);
                    adapter.setItems(homeworkDataAll);
                    adapter.notifyDataSetChanged();
                }
                // A null or short page turns load-more off; an empty page leaves the shown list
                // unchanged.
                swipeToLoadLayout.setLoadMoreEnabled(homeworkData != null && homeworkData.size() >= pageNum);
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                pageNo--;
                // Ends the swipe layout's loading state on failure as onCompleted does on success.
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Cached because onResume and onEvent refetch only while the page is visible.
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden page skips the refetch on resume.
        if (isVisibleToUser) {
            fetchData();
        }
    }

    @Override
    public void onClick(Object object, int pos) {
        // The cast to HomeworkTask holds because onInitView registers only that item type with the
        // adapter.
        startActivity(new Intent(getContext(), TaskConversationAty.class).putExtra("item", (HomeworkTask) object)
                .putExtra("isFinished", true));
    }

    /**
     * Any Boolean posted on the bus triggers a refetch, whatever its value, but only while the
     * page is visible.
     */
    public void onEvent(Boolean r) {
        if (isVisibleToUser) {
            fetchData();
        }
    }

    /**
     * Runs on the main thread and refetches even when hidden, so the new star filter applies at
     * once.
     */
    public void onEventMainThread(HomeworkByScoreEvent event) {
        score = event.getScore();
        fetchData();
    }

    /**
     * One finished task: title, correcting teacher, stars (or 待批改 while unscored) and the time of
     * the last change.
     */
    static class TaskDoneBinder extends AbsHolderBinder<HomeworkTask, TaskDoneBinder.Holder> {
        static class Holder extends RecyclerView.ViewHolder {
            TextView titleTv, teacherTv, scoreTv, timeTv;

            Holder(View itemView) {
                super(itemView);
                titleTv = itemView.findViewById(R.id.text_tv);
                teacherTv = itemView.findViewById(R.id.teacher_tv);
                scoreTv = itemView.findViewById(R.id.score_tv);
                timeTv = itemView.findViewById(R.id.time_tv);
            }
        }

        @NonNull
        @Override
        protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new Holder(inflater.inflate(R.layout.homework_done_item, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull final Holder holder, @NonNull final HomeworkTask item) {
            // Expects the homework to have at least one item and a correctTeacher; the title is
            // the first item's text.
            holder.titleTv.setText(item.homework.items.get(0).text);
            holder.teacherTv.setText(item.correctTeacher.nickname);
            // A negative score means not yet marked: 3 shows 3星 and -1 shows 待批改.
            holder.scoreTv.setText(item.score < 0 ? "待批改" : item.score + "星");
            holder.timeTv.setText(DateUtil.formatDate(item.updateTime, "yyyy-MM-dd HH:mm"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        // The position is read at click time, so it reflects any moves since the
                        // row was bound.
                        onClickListener.onClick(item, holder.getAdapterPosition());
                    }
                }
            });
        }
    }
}
