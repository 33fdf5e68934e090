/*
 * Binds each HomeworkTask of a circle feed onto a circle_item row: avatar, name, reward-level
 * badge, send time, rounded video cover, like button with its liker list, and comment rows.
 * onCreateViewHolder inflates the row, and TextHolder fills its view fields through ButterKnife;
 * onBindViewHolder then sets them for each item. Like and comment taps are forwarded to the
 * CircleMineFrag given at construction, with the holder's current adapter position, only when
 * mbCommentable is set. Avatar taps open MineWorkAty only when mbClickable is set.
 */
package com.drabetor.english.busiz.circle;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.yuanyires.imagepicker.VideoPlayActivity;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.glide.GlideRoundTransform;
import com.drabetor.english.busiz.glide.RoundedCornersTransformation;
import com.drabetor.english.busiz.homework.MineWorkAty;
import com.drabetor.english.meta.resp.Comment;
import com.drabetor.english.meta.resp.HomeworkTask;
import com.drabetor.english.meta.resp.User;
import com.drabetor.english.util.StringUtil;

public class CircleAdapter extends AbsHolderBinder<HomeworkTask, CircleAdapter.TextHolder> {
    /**
     * The fragment receives like and reply callbacks. The two flags are fixed at construction and
     * gate avatar navigation and like/comment forwarding.
     */
    CircleMineFrag circleMineFrag;
    boolean mbClickable;
    boolean mbCommentable;


    public CircleAdapter(CircleMineFrag circleMineFrag, boolean mbClickable, boolean mbCommentable) {
        this.circleMineFrag = circleMineFrag;
        this.mbClickable = mbClickable;
        this.mbCommentable = mbCommentable;
    }

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new TextHolder(inflater.inflate(R.layout.circle_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(final TextHolder holder, final HomeworkTask item) {
        final Context context = holder.itemView.getContext();
        // 头像
        final User user = item.student;
        // Without a student, the avatar, name and avatar listener are not touched in this bind.
        if (user != null) {
            // The query suffix is appended to the avatar URL as is. circleCrop draws the image
            // round, and mine_head_default shows while it loads.
            GlideApp.with(context).load(user.avatarUrl + "?imageView2/2/w/200").placeholder(R.drawable.mine_head_default).circleCrop().into(holder.avatarStv);
            holder.nameTv.setText(user.nickname);
            // The listener opens the student's work list, passing the student's id as studentId
            // and the nickname as title.
            if (mbClickable) {
                holder.avatarStv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(context, MineWorkAty.class);
                        intent.putExtra("studentId", user.id);
                        intent.putExtra("title", user.nickname);
                        context.startActivity(intent);
                    }
                });
            }
        }

        // rewardLevel 1, 2 or 3 picks a matching badge background; any other value, such as 0 or
        // 4, keeps the default. The badge text comes from the separate level field.
        int levelBg = R.drawable.icon_head_img_level_bg_default;
        switch (item.rewardLevel) {
            case 1: {
                levelBg = R.drawable.icon_head_img_level_bg_1;
                break;
            }
            case 2: {
                levelBg = R.drawable.icon_head_img_level_bg_2;
                break;
            }
            case 3: {
                levelBg = R.drawable.icon_head_img_level_bg_3;
                break;
            }
        }
        holder.classLevelTv.setBackgroundResource(levelBg);
        // Concatenating with an empty string turns level into a String for setText.
        holder.classLevelTv.setText(item.level + "");

        // 时间
        holder.timeTv.setText(DateUtil.formatTimeString(item.sendTime));

        // 播放视频
        String url = item.videoUrl;
        // The cover image URL is derived from the video URL with a width of 360. The raw videoUrl
        // is still what a tap passes to the player.
        url = StringUtil.videoCoverUrlWithWidth(url, 360);
        // CenterCrop runs before the rounding transform, so the corners are cut from the already
        // cropped image. The 12dp radius is converted to pixels for the screen density.
        GlideApp.with(context)
                .load(url)
                .transforms(new CenterCrop(),
                        new GlideRoundTransform(SystemManage.dip2px(context, 12.0F), RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT)
                )
                .placeholder(R.drawable.default_video)
                .into(holder.contentIv);
        // A tap anywhere in the container opens VideoPlayActivity with the original video URL
        // under the video_path extra.
        holder.containerParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("video_path", item.videoUrl);
                context.startActivity(intent);
            }
        });

        // 点赞
        if (item.likeUsers != null && !item.likeUsers.isEmpty()) {
            holder.likeAllLl.setVisibility(View.VISIBLE);
            holder.likeAllLl.setList(item.likeUsers);
        } else {
            holder.likeAllLl.setVisibility(View.GONE);
        }
        // init sets the button from item.liked before the like callback is attached.
        holder.likeIv.init(item.liked);
        holder.likeIv.setOnLikecall(new LikeButton.OnLikecall() {
            @Override
            public void call(boolean like) {
                if (mbCommentable) {
                    // getAdapterPosition is read at tap time, not at bind time, so the position
                    // reflects any inserts or removals since the row was bound.
                    circleMineFrag.like(holder.getAdapterPosition(), holder.likeIv);
                }
            }
        });
        holder.likeIv.like();

        // 评论: a tap on one goes to the fragment (reply, or delete one's own)
        ViewGroup commentsLl = holder.itemView.findViewById(R.id.comments_ll);
        // Comment views are rebuilt on every bind. Clearing first keeps a recycled row from piling
        // up the previous item's comments.
        commentsLl.removeAllViews();
        // A null comments list is treated as empty, leaving the container with no children.
        for (final Comment comment : item.comments != null ? item.comments : new ArrayList<Comment>()) {
            CommentsView commentsView = new CommentsView(context);
            commentsView.setList(comment);
            // The tap does nothing unless mbCommentable is set. The position is again read at tap
            // time.
            commentsView.setOnClickListener(v -> { if (mbCommentable) circleMineFrag.reply(comment, holder.getAdapterPosition()); });
            commentsLl.addView(commentsView);
        }
    }

    public static class TextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_stv)
        ImageView avatarStv;
        @BindView(R.id.classLevel)
        TextView classLevelTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.container_parent)
        FrameLayout containerParent;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.like_iv)
        LikeButton likeIv;
        @BindView(R.id.like_all_ll)
        LikeUsersView likeAllLl;
        @BindView(R.id.content_iv)
        ImageView contentIv;
        @BindView(R.id.play_btn)
        ImageButton playBtn;

        public TextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
