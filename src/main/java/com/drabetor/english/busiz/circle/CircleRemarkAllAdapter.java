/*
 * Binds one `Comment` to a row in the comment list of `CircleDetailAty`: avatar, nickname, time,
 * and body text that is prefixed with the reply target when there is one. The delete button is
 * shown to the comment's author and to the student who owns the task; taps go to
 * `DeleteCommentListener`, and row taps go to the inherited `onClickListener`. A label icon marks
 * a comment whose previous adapter item is not a `Comment`.
 */
package com.drabetor.english.busiz.circle;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.CircleImageView;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.meta.resp.Comment;
import com.drabetor.english.meta.resp.User;
import com.drabetor.english.util.StringUtil;

/**
 * 描述: 评论列表项
 */
public class CircleRemarkAllAdapter
        extends AbsHolderBinder<Comment, CircleRemarkAllAdapter.TextHolder> {

    /**
     * Read on every bind to get the owner of the task being viewed, for the delete-permission
     * check.
     */
    private CircleDetailAty mCircleDetailAty;

    @NonNull @Override
    protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.circle_remark_item, parent, false);
        return new TextHolder(view);
    }

    public CircleRemarkAllAdapter(CircleDetailAty circleDetailAty) {
        this.mCircleDetailAty = circleDetailAty;
    }

    /**
     * `item.user` must be non-null because its avatar, nickname and id are all read here.
     */
    @Override protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull Comment item) {
        User user = item.user;

        // Requests the avatar scaled to width 200 through `StringUtil`, shows the default head
        // image until it loads, and crops it to a circle.
        GlideApp.with(holder.itemView.getContext())
                .load(StringUtil.imageUrlWithWidth(user.avatarUrl, 200))
                .placeholder(R.drawable.mine_head_default)
                .circleCrop()
                .into(holder.avatarStv);
        holder.nameTv.setText(user.nickname);
        holder.timeTv.setText(DateUtil.formatTimeString(item.time));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // A reply is shown as the reply marker, then the original author's "nickname: " in the
        // name colour, then the body; a plain comment is just the body. The author's own name goes
        // in `nameTv`, not in this text.
        if (item.originalComment != null) {
            spannableStringBuilder.append("回复");
            spannableStringBuilder.append(
                    setClickableSpan(item.originalComment.user.nickname + ": ",
                            item.originalComment.user));
            spannableStringBuilder.append(setClickableSpanContent(item.content, 0));
        } else {
            spannableStringBuilder.append(setClickableSpanContent(item.content, 0));
        }

        // The delete button is visible when the current student wrote the comment or owns the
        // homework task, and hidden otherwise. The click listener is attached in every case.
        if (SSession.getInstance().getStudent().id == item.user.id) {
            holder.deleteTv.setVisibility(View.VISIBLE);
        } else if (SSession.getInstance().getStudent().id
                == mCircleDetailAty.homeworkTask.student.id) {
            holder.deleteTv.setVisibility(View.VISIBLE);
        } else {
            holder.deleteTv.setVisibility(View.GONE);
            Log.e("deleteComment", "与我无关，无法删除");
        }
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Log.e("deleteComment",
                        "删除评论  user = " + user + "," + "user = " + user.id + ",user.nick =" + user.nickname);
                if (mDeleteCommentListener != null) {
                    // The position is read when the tap happens rather than at bind time, so it
                    // stays correct after rows above it move.
                    mDeleteCommentListener.onDeleteComment(holder.getAdapterPosition(), item);
                }
            }
        });
        holder.contentTv.setText(spannableStringBuilder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(item, holder.getAdapterPosition());
                }
            }
        });

        // Looks at the adapter item just before this row. If that item is not a `Comment`, the
        // label is shown, which marks the first comment after a non-comment row.
        Object o = getAdapter().getItems().get(holder.getAdapterPosition() - 1);
        boolean notComment = !(o instanceof Comment);
        holder.labelIv.setVisibility(notComment ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * When this is null, taps on delete do nothing.
     */
    private DeleteCommentListener mDeleteCommentListener;

    /**
     * Returns this binder so the call can be chained where the binder is created.
     */
    public CircleRemarkAllAdapter setDeleteCommentListener(
            DeleteCommentListener deleteCommentListener) {
        this.mDeleteCommentListener = deleteCommentListener;
        return this;
    }

    public interface DeleteCommentListener {
        void onDeleteComment(int position, Comment comment);
    }

    /**
     * Wraps the whole string in one span drawn in the nickname colour with no underline. Its click
     * handler is empty, so the span only changes how the text looks.
     */
    public SpannableString setClickableSpan(final String content, final User user) {
        SpannableString spanStr = new SpannableString(content);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override public void onClick(View view) {
            }

            @Override public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.rgb(0x70, 0x72, 0xB4));    //设置文字颜色
                ds.setUnderlineText(false);
            }
        };
        spanStr.setSpan(clickableSpan, 0, spanStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Same as `setClickableSpan`, but in the darker body-text colour.
     */
    public SpannableString setClickableSpanContent(final String content, final int position) {
        SpannableString spanStr = new SpannableString(content);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override public void onClick(View view) {
            }

            @Override public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.rgb(0x2A, 0x2A, 0x2A));    //设置文字颜色
                ds.setUnderlineText(false);
            }
        };
        spanStr.setSpan(clickableSpan, 0, spanStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * `ButterKnife.bind` fills the six view fields in the constructor, so they are ready before
     * `onBindViewHolder` runs.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.label_iv) ImageView labelIv;
        @BindView(R.id.avatar_stv) CircleImageView avatarStv;
        @BindView(R.id.name_tv) TextView nameTv;
        @BindView(R.id.time_tv) TextView timeTv;
        @BindView(R.id.delete_tv) TextView deleteTv;
        @BindView(R.id.content_tv) TextView contentTv;

        public TextHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
