/*
 * Binds the header row of a post's detail page into CircleAdapter's TextHolder, using
 * item_circle_header. onCreateViewHolder wires the like, comment and delete controls once to the
 * owning CircleDetailAty, so binds only refresh content. onBindViewHolder fills author, level
 * badge, time, video cover, likers and like state from the HomeworkTask. It shows delete only when
 * the author is the session's student.
 */
package com.drabetor.english.busiz.circle;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.yuanyires.imagepicker.VideoPlayActivity;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.glide.GlideRoundTransform;
import com.drabetor.english.busiz.glide.RoundedCornersTransformation;
import com.drabetor.english.busiz.homework.MineWorkAty;
import com.drabetor.english.meta.resp.HomeworkTask;
import com.drabetor.english.util.StringUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Header of the post detail: the post as in the circle feed (author, level, time, video, likes)
 * plus "评论" (top-level comment) and, on one's own post, "删除". Like, comment and delete go to
 * the activity.
 */
public class CircleHeaderAdapter extends ItemViewBinder<HomeworkTask, CircleAdapter.TextHolder> {
    private final CircleDetailAty activity;

    public CircleHeaderAdapter(CircleDetailAty activity) {
        this.activity = activity;
    }

    @Override
    protected CircleAdapter.TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        CircleAdapter.TextHolder holder = new CircleAdapter.TextHolder(inflater.inflate(R.layout.item_circle_header, parent, false));
        // like() subscribes to clicks, so it is called once per view.
        holder.likeIv.setOnLikecall(like -> activity.like(holder.likeIv));
        holder.likeIv.like();
        // The comment and delete handlers do not depend on the bound item, so rebinding needs no
        // new listeners.
        holder.itemView.findViewById(R.id.header_comment).setOnClickListener(v -> activity.addComment(null, 0));
        holder.itemView.findViewById(R.id.header_delete).setOnClickListener(v -> activity.delCircle());
        return holder;
    }

    @Override
    protected void onBindViewHolder(CircleAdapter.TextHolder holder, final HomeworkTask item) {
        // Without a student, the avatar, name and avatar tap are left as they were.
        if (item.student != null) {
            // A fixed query suffix is appended to the avatar URL before loading, and the image is
            // circle-cropped.
            GlideApp.with(activity).load(item.student.avatarUrl + "?imageView2/2/w/200")
                    .placeholder(R.drawable.mine_head_default).circleCrop().into(holder.avatarStv);
            holder.nameTv.setText(item.student.nickname);
            // Tapping the avatar opens MineWorkAty for that student, passing the id and using the
            // nickname as the title.
            holder.avatarStv.setOnClickListener(v -> {
                Intent intent = new Intent(activity, MineWorkAty.class);
                intent.putExtra("studentId", item.student.id);
                intent.putExtra("title", item.student.nickname);
                activity.startActivity(intent);
            });
        }
        int[] levelBg = {R.drawable.icon_head_img_level_bg_default, R.drawable.icon_head_img_level_bg_1,
                R.drawable.icon_head_img_level_bg_2, R.drawable.icon_head_img_level_bg_3};
        // rewardLevel 1 to 3 picks the matching badge. Any other value, such as 0 or 4, uses the
        // default, so the array index stays in range.
        holder.classLevelTv.setBackgroundResource(levelBg[item.rewardLevel >= 1 && item.rewardLevel <= 3 ? item.rewardLevel : 0]);
        holder.classLevelTv.setText(item.level + "");
        holder.timeTv.setText(DateUtil.formatTimeString(item.sendTime));
        // The cover is derived from the video URL at width 360, centre-cropped, then rounded by
        // 12dp with the OTHER_TOP_LEFT corner type.
        GlideApp.with(activity)
                .load(StringUtil.videoCoverUrlWithWidth(item.videoUrl, 360))
                .transforms(new CenterCrop(), new GlideRoundTransform(SystemManage.dip2px(activity, 12.0F),
                        RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT))
                .placeholder(R.drawable.default_video)
                .into(holder.contentIv);
        holder.containerParent.setOnClickListener(v -> VideoPlayActivity.externalPictureVideo(activity, item.videoUrl));
        // The liker list is hidden when likeUsers is null or empty and filled only otherwise.
        boolean liked = item.likeUsers != null && !item.likeUsers.isEmpty();
        holder.likeAllLl.setVisibility(liked ? View.VISIBLE : View.GONE);
        if (liked) holder.likeAllLl.setList(item.likeUsers);
        // init sets the icon's state from the item. Later taps reach the activity through the
        // listener set at creation.
        holder.likeIv.init(item.liked);
        // The author counts as mine when their id equals the id of SSession's current student.
        boolean mine = item.student != null && item.student.id == SSession.getInstance().getStudent().id;
        holder.itemView.findViewById(R.id.header_delete).setVisibility(mine ? View.VISIBLE : View.GONE);
    }
}
