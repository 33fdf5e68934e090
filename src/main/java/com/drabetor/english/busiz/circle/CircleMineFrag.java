/*
 * Shows a paged list of homework tasks in a RecyclerView and lets the current student like,
 * unlike, comment on and delete comments on them. The `position` argument picks the query: 0
 * filters by the student's class year (or the session school when the student has no class), 1
 * sends the default filters, and 2 filters by the given student id. `fetchData` reloads page 1 and
 * replaces the shared list `homeworkDataAll`; `loadMore` asks for the next page and appends to
 * that same list. Pull-up loading stays enabled only while the last page came back full. The like
 * and comment methods take an adapter index, send a request through `BusizTask`, and on success
 * change that `HomeworkTask` in place and refresh only its row.
 */
package com.drabetor.english.busiz.circle;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.BaseRecyclerFrag;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.dialog.CommentDialog;
import com.drabetor.english.dialog.DelDialog;
import com.drabetor.english.meta.req.AddCommentReq;
import com.drabetor.english.meta.req.DeleteCommentReq;
import com.drabetor.english.meta.req.LikeReq;
import com.drabetor.english.meta.req.UnLikeReq;
import com.drabetor.english.meta.resp.AddCommentResp;
import com.drabetor.english.meta.resp.Comment;
import com.drabetor.english.meta.resp.HomeworkTask;
import com.drabetor.english.meta.resp.HomeworkTasksResp;
import com.drabetor.english.meta.resp.User;
import com.drabetor.english.service.BusizTask;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class CircleMineFrag extends BaseRecyclerFrag {


    /**
     * Packs the four settings into the arguments bundle. `onInitView` reads them back under the
     * same keys, so a key renamed here must be renamed there too.
     */
    public static CircleMineFrag getInstance(int position, int studentId,boolean clickable,boolean commentable) {
        CircleMineFrag fragBase = new CircleMineFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("studentId", studentId);
        bundle.putBoolean("clickable", clickable);
        bundle.putBoolean("commentable", commentable);
        fragBase.setArguments(bundle);
        return fragBase;
    }
    /**
     * Query mode, 0, 1 or 2. The like and comment methods declare a parameter of the same name,
     * and inside them it is an adapter index instead.
     */
    int position;
    int mStudentId;
    boolean bClickable;
    boolean bCommentable;
    MultiTypeAdapter adapter;

    /**
     * `pageNum` is the page size sent to the server, and `pageNo` is the 1-based page index. The
     * load-more checks compare against a literal 20 that matches this size.
     */
    private int pageNum = 20;
    private int pageNo = 1;
    /**
     * `homeworkData` holds only the page most recently returned to `loadMore`. `homeworkDataAll`
     * is the full list that is handed to the adapter.
     */
    private List<HomeworkTask> homeworkData = new ArrayList<>();
    private List<HomeworkTask> homeworkDataAll = new ArrayList<>();

    /**
     * Restores the arguments, registers `CircleAdapter` as the row binder for `HomeworkTask` and
     * sets up the list and its load-more listener. This must run before any fetch because the
     * callbacks use `adapter`.
     */
    @Override public void onInitView() {
        super.onInitView();
        position = getArguments().getInt("position");
        mStudentId = getArguments().getInt("studentId");
        bClickable = getArguments().getBoolean("clickable");
        bCommentable = getArguments().getBoolean("commentable");
        adapter = new MultiTypeAdapter();
        // The binder receives this fragment and the two flags, so every row is built with the same
        // clickable and commentable settings.
        adapter.register(HomeworkTask.class, new CircleAdapter(this, bClickable, bCommentable));
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeTarget.setAdapter(adapter);
        swipeTarget.setBackgroundResource(R.color.colorBg);


        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The indicator is switched on here, and each `loadMore` callback (`onNext`,
                // `onError`, `onCompleted`) switches it off again.
                swipeToLoadLayout.setLoadingMore(true);
                loadMore();
            }
        });

        // Only mode 2 starts loading as soon as the view is initialised.
        if (position == 2) {
            fetchData();
        }
    }

    /**
     * Starts again from page 1 and shows the progress indicator, which is dismissed on either
     * error or completion.
     */
    @Override protected void fetchData() {
        pageNo = 1;
        show();

        // These defaults are sent unchanged unless the mode overrides one of them. Mode 0 sets
        // only the class year, mode 2 sets only the student id, and mode 1 leaves all three at
        // their defaults.
        String clsYear = "";
        int clsId = -1;
        int studentId = -1;
        if (position == 0) {
            clsYear = SSession.getInstance().getStudent().clazz != null ? SSession.getInstance()
                    .getStudent().clazz.clsYear : SSession.getInstance().getSchool();
        } else if (position == 1) {
            studentId = -1;
        } else if (position == 2) {
            studentId = mStudentId;
        }
        BusizTask.circleTasks(clsYear, clsId, studentId, pageNum, pageNo)
                .subscribe(new NetSubscriber<HomeworkTasksResp>() {
                    @Override public void onNext(HomeworkTasksResp homeworkTasksResp) {
                        // Replaces the whole list. A null list becomes an empty one, so
                        // `showNoContent` and the adapter never receive null.
                        homeworkDataAll = homeworkTasksResp.list != null ? homeworkTasksResp.list : new ArrayList<HomeworkTask>();
                        showNoContent(homeworkDataAll);
                        adapter.setItems(homeworkDataAll);
                        adapter.notifyDataSetChanged();
                        // A full page suggests there are more items. For example, 20 items keeps
                        // load-more on, while 7 items turns it off.
                        if (homeworkDataAll.size() >= 20) {
                            swipeToLoadLayout.setLoadMoreEnabled(true);
                        } else {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                    }

                    @Override public void onError(String code, String message) {
                        super.onError(code, message);
                        dismiss();
                    }

                    @Override public void onCompleted() {
                        super.onCompleted();
                        dismiss();
                    }
                });
    }

    // 加载更多数据
    protected void loadMore() {
        // The page number is advanced before the request. `onError` steps it back, so if page 2
        // fails, the next pull asks for page 2 again.
        pageNo++;

        String clsYear = "";
        int clsId = -1;
        int studentId = -1;
        if (position == 0) {
            clsYear = SSession.getInstance().getStudent().clazz != null ? SSession.getInstance()
                    .getStudent().clazz.clsYear : SSession.getInstance().getSchool();
        } else if (position == 1) {
            studentId = -1;
        } else if (position == 2) {
            studentId = mStudentId;
        }
        BusizTask.circleTasks(clsYear, clsId, studentId, pageNum, pageNo)
                .subscribe(new NetSubscriber<HomeworkTasksResp>() {
                    @Override public void onNext(HomeworkTasksResp homeworkTasksResp) {
                        showNoContent(homeworkDataAll);
                        swipeToLoadLayout.setLoadingMore(false);
                        // The new page is appended to `homeworkDataAll`, and that same list object
                        // is set on the adapter again. A page shorter than 20, or a null or empty
                        // page, turns off further loading.
                        homeworkData = homeworkTasksResp.list;
                        if (homeworkData != null && homeworkData.size() > 0) {
                            homeworkDataAll.addAll(homeworkData);
                            adapter.setItems(homeworkDataAll);
                            adapter.notifyDataSetChanged();
                            if (homeworkData.size() < 20) {
                                swipeToLoadLayout.setLoadMoreEnabled(false);
                            } else {
                                swipeToLoadLayout.setLoadMoreEnabled(true);
                            }
                        } else {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                    }

                    @Override public void onError(String code, String message) {
                        super.onError(code, message);
                        pageNo--;
                        swipeToLoadLayout.setLoadingMore(false);
                    }

                    @Override public void onCompleted() {
                        super.onCompleted();
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                });
    }

    /**
     * 点赞或者取消点赞
     */
    public void like(final int position, final LikeButton likeIv) {
        boolean islike = likeIv.islike();
        // `position` is the adapter index of the tapped row, and it is used to find the task and
        // to refresh its row afterwards.
        final HomeworkTask homeworkTask = ((HomeworkTask) adapter.getItems().get(position));
        if (islike) {
            LikeReq req = new LikeReq();
            req.id = homeworkTask.id;
            BusizTask.like(req).subscribe(new NetSubscriber<ResponseYY>() {
                @Override public void onNext(ResponseYY responseYY) {
                    notifyInsertLikeData(homeworkTask, position);
                }

                @Override public void onError(String code, String message) {
                    super.onError(code, message);
                    likeIv.onError();
                }
            });
        } else {
            UnLikeReq req = new UnLikeReq();
            req.id = homeworkTask.id;
            BusizTask.unlike(req).subscribe(new NetSubscriber<ResponseYY>() {
                @Override public void onNext(ResponseYY responseYY) {
                    notifyRemoveLikeData(homeworkTask, position);
                }

                @Override public void onError(String code, String message) {
                    super.onError(code, message);
                    likeIv.onError();
                }
            });
        }
    }

    /**
     * Runs only after the like request succeeds. It creates the like list if it is missing, marks
     * the task as liked, appends the session student as a `User`, and redraws that one row.
     */
    private void notifyInsertLikeData(HomeworkTask homeworkTask, int position) {
        User user = new User();
        user.id = SSession.getInstance().getStudent().id;
        user.nickname = SSession.getInstance().getStudent().nickname;
        if (homeworkTask.likeUsers == null) {
            homeworkTask.likeUsers = Lists.newArrayList();
        }
        homeworkTask.liked = true;
        homeworkTask.likeUsers.add(user);
        adapter.notifyItemChanged(position);
    }

    public void notifyRemoveLikeData(HomeworkTask homeworkTask, int position) {
        User user = new User();
        user.id = SSession.getInstance().getStudent().id;
        user.nickname = SSession.getInstance().getStudent().nickname;
        // Removes the student by `User.equals` against a freshly built `User` that has the session
        // id and nickname.
        homeworkTask.likeUsers.remove(user);
        homeworkTask.liked = false;
        adapter.notifyItemChanged(position);
    }

    /**
     * Tapping your own comment offers to delete it. Tapping anyone else's comment opens a reply
     * box addressed to its author.
     */
    public void reply(Comment comment, int position) {
        if (comment.user.id == SSession.getInstance().getStudent().id) {
            delComment(comment, position);
        } else {

            addComment(comment, position);
        }
    }

    /**
     * Nothing is sent until the dialog's confirm button is pressed. On success the same `Comment`
     * object is removed from the task at `position`, and that row is redrawn.
     */
    public void delComment(final Comment item, final int position) {
        DelDialog instance = DelDialog.getInstance("删除我的评论");
        instance.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DeleteCommentReq req = new DeleteCommentReq();
                req.id = item.id;
                BusizTask.deleteComment(req).subscribe(new NetSubscriber<ResponseYY>() {
                    @Override public void onNext(ResponseYY responseYY) {
                        ((HomeworkTask) adapter.getItems().get(position)).comments.remove(item);
                        adapter.notifyItemChanged(position);
                    }
                });
            }
        });
        instance.show(getChildFragmentManager(), "delcomment");
    }

    /**
     * The dialog is built with the target author's nickname. Sending from it passes the typed
     * text, together with the same task index and target comment, to `sendComment`.
     */
    public void addComment(final Comment target, final int position) {
        final CommentDialog instance = CommentDialog.getInstance(target.user.nickname);
        instance.setOnSendListener(new CommentDialog.OnSendListener() {
            @Override public void done(String content) {
                sendComment(target, position, content);
            }
        }).show(getChildFragmentManager(), "reply");
    }

    /**
     * Builds the request from the task id, the reply text and the id of the comment being
     * answered. The server response is added directly to the task's comment list as the new
     * comment, and then the row is redrawn.
     */
    private void sendComment(final Comment comment, final int position, String content) {
        final HomeworkTask homeworkTask = ((HomeworkTask) adapter.getItems().get(position));
        AddCommentReq req = new AddCommentReq();
        req.id = homeworkTask.id;
        req.originalCommentId = comment.id;
        req.content = content;
        if (comment != null) {
            req.originalCommentId = comment.id;
        }
        BusizTask.addComment(req).subscribe(new NetSubscriber<AddCommentResp>() {
            @Override public void onNext(AddCommentResp addcommentResp) {
                homeworkTask.comments.add(addcommentResp);
                adapter.notifyItemChanged(position);
            }
        });
    }
}
