/*
 * Shows a comment in an inflated CommentsView next to a delete label. The label is visible only
 * when the logged-in student's id matches the sendUser passed in or the comment's own user.
 * Tapping the label forwards to the listener set by setDeleteClickListener and then logs the ids
 * involved. setComments must be called before any tap, because the click handler reads comment and
 * sendUser.
 */
package com.drabetor.english.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.circle.CommentsView;
import com.drabetor.english.meta.resp.Comment;
import com.drabetor.english.meta.resp.User;

/**
 *
 * 评论删除View
 */

public class DeleteCommentView extends LinearLayout {

    private static final String TAG = "DeleteCommentView";

    private CommentsView commentsView;
    private TextView tvDelete;

    private View.OnClickListener mDeleteClickListener;

    public  DeleteCommentView(Context context) {
        this(context, null);
    }

    public DeleteCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private Comment comment;
    private User sendUser;

    public DeleteCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        // Inflates into this layout itself, so the two views below are found among its children.
        LayoutInflater.from(context).inflate(R.layout.layout_delete_comment_view, this);
        commentsView = (CommentsView) findViewById(R.id.commentsView);
        tvDelete = (TextView) findViewById(R.id.tvDelete);

        tvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDeleteClickListener != null) {
                    // The delete label, not this view, is passed as the clicked view.
                    mDeleteClickListener.onClick(tvDelete);
                }
                Log.e(TAG, "======comment=> " + comment);
                Log.e(TAG, "=======> " + sendUser.nickname +
                        ",sendUser.id="+sendUser.id+",comment = " + comment.user.id+",comment.nick="+comment.user.nickname+", current.id = "+ SSession.getInstance().getStudent().id);
            }
        });
    }

    public void setDeleteClickListener(OnClickListener listener) {
        this.mDeleteClickListener = listener;
    }

    public void setComments(Comment comment, User sendUser) {
        this.comment = comment;
        this.sendUser = sendUser;
        // The content and the label's visibility are both recomputed on every call.
        commentsView.setList(comment);
        //判断删除按钮是否可以显示
        if ((SSession.getInstance().getStudent().id == sendUser.id)) {
            tvDelete.setVisibility(VISIBLE);
        } else if (SSession.getInstance().getStudent().id == comment.user.id) {
            tvDelete.setVisibility(VISIBLE);
        } else {
            Log.e("deleteComment","与我无关，无法删除");
            tvDelete.setVisibility(GONE);
        }
    }
}
