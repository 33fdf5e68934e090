/*
 * Shows one circle post in detail with its comments below it, and lets the user like it, comment,
 * reply to a comment, delete a comment or delete the post. onCreate binds the views and requests
 * the task whose id came in the taskId extra; initView builds the adapter and emoji input, and
 * setupListView fills the list once the task arrives. The list holds the HomeworkTask first, drawn
 * by CircleHeaderAdapter, then its Comments, which is why like updates refresh position 0.
 * targetComment holds the comment being replied to: addComment sets it, resetEditLayout clears it,
 * and sendComment reads it to choose between a reply and a new comment.
 */
package com.drabetor.english.busiz.circle;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.dialog.DelDialog;
import com.drabetor.english.emotion.EmojiconUtil;
import com.drabetor.english.emotion.EmotionBottomFragment;
import com.drabetor.english.emotion.EmotionInputDetector;
import com.drabetor.english.emotion.OnEmojiconBackspaceClickedListener;
import com.drabetor.english.emotion.OnEmojiconClickedListener;
import com.drabetor.english.meta.req.AddCommentReq;
import com.drabetor.english.meta.req.DeleteCircleReq;
import com.drabetor.english.meta.req.DeleteCommentReq;
import com.drabetor.english.meta.req.LikeReq;
import com.drabetor.english.meta.req.UnLikeReq;
import com.drabetor.english.meta.resp.AddCommentResp;
import com.drabetor.english.meta.resp.Comment;
import com.drabetor.english.meta.resp.HomeworkTask;
import com.drabetor.english.meta.resp.User;
import com.drabetor.english.service.BusizTask;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The emoji callbacks edit editText, and the layout callback scrolls the list when the input
 * opens.
 */
public class CircleDetailAty extends BaseToolBarActivity implements OnEmojiconClickedListener, OnEmojiconBackspaceClickedListener, EmotionInputDetector.OnLayoutListener {
    @BindView(R.id.remark_all_rv)
    RecyclerView remarkAllRv;
    @BindView(R.id.edit_text)
    EmojiconEditText editText;
    @BindView(R.id.emotion_button)
    ImageView emotionButton;
    @BindView(R.id.send_text_sb)
    Button sendTextSb;
    @BindView(R.id.fl_emogi)
    FrameLayout flEmogi;
    @BindView(R.id.emotion_layout)
    FrameLayout emotionLayout;
    @BindView(R.id.root)
    LinearLayout root;

    /**
     * items backs the list: setupListView fills it and hands it to the adapter, and sendComment
     * appends to it.
     */
    MultiTypeAdapter adapter;
    Items items = new Items();
    /**
     * homeworkTask stays null until circleTask's onNext. setupListView returns early while it is
     * null.
     */
    HomeworkTask homeworkTask;
    /**
     * The comment being replied to, or null for a top-level comment. Its position field keeps the
     * list index to scroll to when the input shows.
     */
    Comment targetComment;

    private EmotionInputDetector mDetector;
    private EmotionBottomFragment expressionShowFragment;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_detail_aty);
        ButterKnife.bind(this);
        setTitle("详情");
        // A missing taskId extra yields -1. On success the task is stored and the list is rebuilt
        // from it.
        BusizTask.circleTask(getIntent().getIntExtra("taskId", -1)).subscribe(new NetSubscriber<HomeworkTask>() {
            @Override
            public void onNext(HomeworkTask t) {
                homeworkTask = t;
                setupListView();
            }
        });
        initView();
    }

    private void initView() {
        // The detector ties the emoji panel, root layout, list, edit text and emoji button
        // together, and reports the input showing to onInputShow through bindListener(this).
        mDetector = EmotionInputDetector.with(CircleDetailAty.this)
                .setEmotionView(emotionLayout)
                .bindToRootView(root)
                .bindToContent(findViewById(R.id.remark_all_rv))
                .bindToEditText(editText)
                .bindToEmotionButton(emotionButton)
                .bindListener(this)
                .build();
        replaceEmogi();
        adapter = new MultiTypeAdapter();
        // HomeworkTask items render as the header and Comment items as comment rows, so one
        // adapter serves both kinds.
        adapter.register(HomeworkTask.class, new CircleHeaderAdapter(this));
        // A student may delete their own comment, and any comment on their own post; other delete
        // requests are only logged.
        adapter.register(Comment.class, new CircleRemarkAllAdapter(this).setDeleteCommentListener(new CircleRemarkAllAdapter.DeleteCommentListener() {
            @Override
            public void onDeleteComment(int position, Comment comment) {
                if (SSession.getInstance().getStudent().id == comment.user.id) {
                    delComment(comment.id, position);
                } else {
                    if (SSession.getInstance().getStudent().id == homeworkTask.student.id) {
                        delComment(comment.id, position);
                    } else {
                        Log.e("deleteComment", "与我无关，无法删除");
                    }
                }
            }
        }).setOnClickListener(new AbsHolderBinder.OnClickListener<Comment>() {
            @Override
            public void onClick(Comment comment, int position) {

                // Tapping one's own comment offers to delete it; tapping someone else's starts a
                // reply to it.
                if (comment.user.id == SSession.getInstance().getStudent().id) {
                    delComment(comment.id, position);
                } else {
                    addComment(comment, position);
                }
            }
        }));
        layoutManager = new LinearLayoutManager(CircleDetailAty.this);
        remarkAllRv.setLayoutManager(layoutManager);
        remarkAllRv.setAdapter(adapter);
        ((SimpleItemAnimator) remarkAllRv.getItemAnimator()).setSupportsChangeAnimations(false);

        remarkAllRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        remarkAllRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // resetEditLayout(false) also drops the reply target and clears the typed text,
                // without scrolling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 如果输入法或动作布局显示，则隐藏输入法和动作布局
                    resetEditLayout(false);
                }
            }
        });
    }

    private void setupListView() {
        if (homeworkTask == null) {
            return;
        }
        // The list is rebuilt from scratch: the header at 0, then comments from 1 in the order the
        // server sent them.
        items.clear();
        items.add(homeworkTask);
        if (homeworkTask.comments != null && !homeworkTask.comments.isEmpty()) {
            for (Comment comment : homeworkTask.comments) {
                items.add(comment);
            }
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called with a comment to reply to it, or with null for a plain comment. It sets the hint,
     * records the target and its position, opens the bottom input, and scrolls to position.
     */
    public void addComment(Comment comment, int position) {
        targetComment = comment;
        if (targetComment != null) {
            editText.setHint("回复" + comment.user.nickname + ":");
            // onInputShow reads this stored position to scroll back to the comment being answered.
            targetComment.position = position;
        } else {
            editText.setHint("评论:");
        }
        if (mDetector != null) {
            mDetector.popBottomLayout();
        }
        scrollToBottom(position);
    }

    /**
     * Returns the input to a top-level comment: clears the target, hint and text, and hides the
     * input. With isScroll it scrolls to the last item, such as a comment just sent.
     */
    private void resetEditLayout(boolean isScroll) {
        targetComment = null;
        editText.setHint("评论:");
        editText.setText("");
        hideInputLayout();
        if (isScroll) {
            scrollToBottom(adapter.getItemCount() - 1);
        }
    }

    private void scrollToBottom(int position) {
        // Position 0 is the header, so 0 and negative positions are ignored. With only the header
        // (itemCount 1, last index 0) no scroll happens.
        if (position > 0) {
            remarkAllRv.smoothScrollToPosition(position);
        }
    }

    private void replaceEmogi() {
        // The null check places the emoji fragment into fl_emogi only once per activity instance.
        if (expressionShowFragment == null) {
            expressionShowFragment = EmotionBottomFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_emogi, expressionShowFragment).commit();
        }
    }

    /**
     * Asks for confirmation, then deletes the comment by id on the server. On success it removes
     * the item at position, the list index captured when this method was called.
     */
    public void delComment(final int id, final int position) {
        DelDialog instance = DelDialog.getInstance("删除我的评论");
        instance.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DeleteCommentReq deleteCommentReq = new DeleteCommentReq();
                deleteCommentReq.id = id;
                BusizTask.deleteComment(deleteCommentReq).subscribe(new NetSubscriber<ResponseYY>() {
                    @Override
                    public void onNext(ResponseYY responseYY) {
                        adapter.getItems().remove(position);
                        adapter.notifyItemRemoved(position);
                    }
                });
            }
        });
        instance.show(getSupportFragmentManager(), "delcomment");

    }

    /**
     * ButterKnife routes send button clicks here through CircleDetailAty_ViewBinding.
     */
    @OnClick({
            R.id.send_text_sb
    })

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_text_sb: {
                sendComment();
                break;

            }
        }
    }

    /**
     * Sends the edit text as a comment on the task. When a reply target is set, its id goes in
     * originalCommentId. On success the returned comment is appended, the input is reset, and the
     * list scrolls to the new last item.
     */
    private void sendComment() {
        AddCommentReq addCommentReq = new AddCommentReq();
        addCommentReq.id = homeworkTask.id;
        addCommentReq.content = editText.getText().toString();
        if (targetComment != null) {
            addCommentReq.originalCommentId = targetComment.id;
        }
        BusizTask.addComment(addCommentReq).subscribe(new NetSubscriber<AddCommentResp>() {
            @Override
            public void onNext(AddCommentResp addCommentResp) {
                items.add(addCommentResp);
                // With the header and 3 comments, items has size 5 after the add, so index 4 is
                // reported as inserted and then scrolled to.
                adapter.notifyItemInserted(items.size() - 1);
                resetEditLayout(true);
            }
        });

    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconUtil.input(editText, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        EmojiconUtil.backspace(editText);
    }

    /**
     * Asks for confirmation, deletes the whole post by the task id, and finishes the activity once
     * the server succeeds.
     */
    public void delCircle() {
        DelDialog instance = DelDialog.getInstance("删除这条朋友圈");
        instance.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DeleteCircleReq deleteCircleReq = new DeleteCircleReq();
                deleteCircleReq.id = homeworkTask.id;
                BusizTask.delete(deleteCircleReq).subscribe(new NetSubscriber<ResponseYY>() {
                    @Override
                    public void onNext(ResponseYY responseYY) {
                        finish();
                    }
                });
            }
        });
        instance.show(getSupportFragmentManager(), "delcircle");

    }

    /**
     * Chooses like or unlike from likeIv.islike(). On success the local task is patched and the
     * header redrawn; on failure likeIv.onError is called.
     */
    public void like(final LikeButton likeIv) {
        if (likeIv.islike()) {
            final LikeReq likeReq = new LikeReq();
            likeReq.id = homeworkTask.id;
            BusizTask.like(likeReq).subscribe(new NetSubscriber<ResponseYY>() {
                @Override
                public void onNext(ResponseYY responseYY) {
                    notifyInsertLikeData();
                }

                @Override
                public void onError(String code, String msg) {
                    super.onError(code, msg);
                    likeIv.onError();
                }
            });
        } else {
            final UnLikeReq unLikeReq = new UnLikeReq();
            unLikeReq.id = homeworkTask.id;
            BusizTask.unlike(unLikeReq).subscribe(new NetSubscriber<ResponseYY>() {
                @Override
                public void onNext(ResponseYY responseYY) {
                    notifyRemoveLikeData();
                }

                @Override
                public void onError(String code, String msg) {
                    super.onError(code, msg);
                    likeIv.onError();
                }
            });
        }
    }

    /**
     * Mirrors the like locally: marks the task liked and appends a User built from the session
     * student, creating the list if absent. It then redraws the header at position 0.
     */
    private void notifyInsertLikeData() {
        homeworkTask.liked = true;
        User user = new User();
        user.id = SSession.getInstance().getStudent().id;
        user.nickname = SSession.getInstance().getStudent().nickname;
        user.avatarUrl = SSession.getInstance().getStudent().avatarUrl;
        if (homeworkTask.likeUsers == null) {
            homeworkTask.likeUsers = Lists.newArrayList();
        }
        homeworkTask.likeUsers.add(user);
        adapter.notifyItemChanged(0);
    }


    /**
     * Mirrors the unlike locally. List.remove(Object) looks for the entry through User.equals,
     * because the User built here is a new object holding only id and nickname.
     */
    public void notifyRemoveLikeData() {
        homeworkTask.liked = false;
        User user = new User();
        user.id = SSession.getInstance().getStudent().id;
        user.nickname = SSession.getInstance().getStudent().nickname;
        homeworkTask.likeUsers.remove(user);
        adapter.notifyItemChanged(0);
    }

    /**
     * Closes the emoji panel through the detector, then hides the soft keyboard.
     */
    private void hideInputLayout() {
        // 隐藏输入布局
        mDetector.interceptBackPress();
        hideKeyboard();
    }

    /**
     * When the input opens, the list scrolls to the reply target's stored position, or to the last
     * item for a new comment.
     */
    @Override
    public void onInputShow() {
        if (targetComment == null) {
            scrollToBottom(adapter.getItemCount() - 1);
        } else {
            scrollToBottom(targetComment.position);
        }
    }

}
