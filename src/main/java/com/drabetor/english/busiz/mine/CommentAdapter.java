/*
 * Renders one Comment as a list row for the multitype adapter in CommentFrag. onCreateViewHolder
 * inflates comment_item, and TextHolder binds its views through annotations. onBindViewHolder
 * loads the author avatar and the video cover through Glide, fills the name, text and time, and
 * installs a click handler. Clicking a deleted comment only shows a toast; otherwise the click
 * opens the circle detail screen for the comment's taskId.
 */
package com.drabetor.english.busiz.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.CircleImageView;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.widget.CustomToast;
import com.drabetor.english.R;
import com.drabetor.english.busiz.circle.CircleDetailAty;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.meta.resp.Comment;
import com.drabetor.english.meta.resp.User;
import com.drabetor.english.util.StringUtil;

import me.drakeet.multitype.ItemViewBinder;

public class CommentAdapter extends ItemViewBinder<Comment, CommentAdapter.TextHolder> {

    @NonNull
    @Override
    protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View root = inflater.inflate(R.layout.comment_item, parent, false);
        return new TextHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull Comment item) {
        Context ctx = holder.itemView.getContext();

        // The author's avatar and nickname are read straight from item.user, so each bound comment
        // needs a user.
        User author = item.user;
        GlideApp.with(ctx)
                .load(author.avatarUrl)
                .placeholder(R.drawable.mine_head_default)
                .circleCrop()
                .into(holder.avatarStv);

        // The cover URL is derived from the video URL by StringUtil with a width of 360, then
        // center-cropped into the content image.
        String coverUrl = StringUtil.videoCoverUrlWithWidth(item.videoUrl, 360);
        GlideApp.with(ctx)
                .load(coverUrl)
                .centerCrop()
                .into(holder.contentIv);

        holder.contentTv.setText(item.content);
        holder.nameTv.setText(author.nickname);
        holder.timeTv.setText(DateUtil.formatTimeString(item.time));

        // A new listener replaces the previous item's listener on every rebind, so a click always
        // refers to the item currently shown in the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.deleted) {
                    CustomToast.longShow("该评论已经删除");
                } else {
                    // The context is taken from the clicked view at click time, not from the ctx
                    // captured during binding.
                    Context ctx = view.getContext();
                    // CircleDetailAty receives the commented task under the "taskId" extra.
                    ctx.startActivity(new Intent(ctx, CircleDetailAty.class).putExtra("taskId", item.taskId));
                }
            }
        });
    }


    public static class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_stv)
        CircleImageView avatarStv;
        @BindView(R.id.content_iv)
        ImageView contentIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.time_tv)
        TextView timeTv;

        public TextHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
