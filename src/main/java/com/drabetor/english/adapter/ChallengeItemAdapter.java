/*
 * Fills one row of a challenge result list: avatar, nickname, ordinal rank, either a word-task
 * summary or a video thumbnail, a strip of supporter avatars, the support count and a thumb
 * button. onCreateViewHolder inflates the row and TextHolder binds its views. onBindViewHolder
 * fills them from a ChallengeDetailItem each time the row is shown. Pressing the thumb sends a
 * support request through BusizTask; on a "0" response code it marks the item supported, raises
 * its count and updates the row if the row still shows that item. pendingItems is shared by all
 * rows so an item is not sent twice while its request is open.
 */
package com.drabetor.english.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.CircleImageView;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.yuanyires.imagepicker.VideoPlayActivity;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.glide.GlideRoundTransform;
import com.drabetor.english.busiz.glide.RoundedCornersTransformation;
import com.drabetor.english.meta.resp.ChallengeDetail;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

public class ChallengeItemAdapter extends AbsHolderBinder<ChallengeDetail.ChallengeDetailItem, ChallengeItemAdapter.TextHolder> {

    /**
     * Items whose support request has been sent but not answered yet. Entries are added on click
     * and removed in both onNext and onError, so a rejected or failed request lets the user press
     * again. Membership depends on the item type's equals and hashCode.
     */
    private final Set<ChallengeDetail.ChallengeDetailItem> pendingItems = new HashSet<>();

    @Override
    protected void onBindViewHolder(TextHolder holder, final ChallengeDetail.ChallengeDetailItem item) {

        final Context context = holder.itemView.getContext();

        GlideApp.with(context)
                .load(item.avatar.avatarUrl + "?imageView2/2/w/200")
                .placeholder(R.drawable.mine_head_default)
                .into(holder.head);
        holder.nameTv.setText(item.avatar.nickname);
        // Ordinal suffix comes from the last digit, and the last-two-digit checks keep 11, 12 and
        // 13 on "th". For example, 21 gives "21st", 3 gives "3rd", and 112 has last digit 2 but
        // last two digits 12, so it falls through to "112th".
        if (item.rank % 10 == 1&&item.rank % 100!=11) {
            holder.rankTv.setText(item.rank + "st");
        } else if (item.rank % 10 == 2&&item.rank % 100!=12) {
            holder.rankTv.setText(item.rank + "nd");
        } else if (item.rank % 10 == 3&&item.rank % 100!=13) {
            holder.rankTv.setText(item.rank + "rd");
        } else {
            holder.rankTv.setText(item.rank + "th");
        }

        // taskType 2 shows the word-count and time-cost panel, and every other type shows the
        // video thumbnail. Both visibilities are set on each bind because a recycled row may still
        // carry the other state.
        if (item.submit.taskType == 2) {
            holder.videoLayout.setVisibility(View.GONE);
            holder.wordLayout.setVisibility(View.VISIBLE);

            holder.correctCount.setText("" + item.submit.extInfo.wordCount);
            holder.timeCost.setText("" + item.submit.extInfo.timeCost);
        } else {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.wordLayout.setVisibility(View.GONE);

            // Thumbnail is a cover image derived from the video URL at width 360. It is
            // centre-cropped, then rounded by 12dp converted to pixels with the given corner type.
            String url = StringUtil.videoCoverUrlWithWidth(item.submit.videoUrl, 360);
            GlideApp.with(context)
                    .load(url)
                    .transforms(new CenterCrop(),
                            new GlideRoundTransform(SystemManage.dip2px(context, 12f),
                                    RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT))
                    .placeholder(R.drawable.default_video)
                    .into(holder.videoThumb);

            holder.videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = view.getContext();
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("video_path", item.submit.videoUrl);
                    context.startActivity(intent);
                }
            });
        }

        // A new avatar adapter and layout manager are built on every bind, so the strip always
        // reflects this item's avatars and weixinAvatars. The horizontal layout has both
        // reverseLayout and stackFromEnd set.
        HeaderCoverAdapter adapter = new HeaderCoverAdapter(context, item.avatars, item.weixinAvatars);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        manager.setStackFromEnd(true);
        holder.headRv.setLayoutManager(manager);
        holder.headRv.setAdapter(adapter);
        holder.countTv.setText(item.supportCount + " 人支持");
        // Tag records which item this row currently shows, and the support callback checks it
        // before touching the views.
        holder.countTv.setTag(R.id.count, item);

        if (item.supported) {
            holder.praise.setImageResource(R.drawable.icon_thumb_blue);
            holder.praise.setBackground(null);
        } else {
            holder.praise.setImageResource(R.drawable.icon_thumb_white);
            holder.praise.setBackgroundResource(R.drawable.bg_blue_ring);
        }

        holder.praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Already supported items and items with a request in flight ignore the press, so
                // repeated taps send at most one request per item at a time.
                if (item.supported || pendingItems.contains(item)) {
                    // 已经点过
                    return;
                }
                pendingItems.add(item);
                BusizTask.supportChallengeItem(item.submit.submitId)
                        .subscribe(new NetSubscriber<ResponseYY>() {
                            @Override
                            public void onNext(ResponseYY responseYY) {
                                pendingItems.remove(item);
                                // Only a non-null response with code "0" counts as success. Any
                                // other code just clears the pending mark and leaves the item
                                // unsupported.
                                if (responseYY != null && "0".equals(responseYY.code)) {

                                    item.supported = true;
                                    // supportCount is raised so that a later bind shows the same
                                    // count. For example, 5 becomes 6 and is shown as "6 人支持".
                                    item.supportCount++;
                                    // The holder may have been rebound to another item before the
                                    // response arrived. The identity check against the tag keeps
                                    // this item's count out of another row, while the item fields
                                    // above are updated regardless so the next bind shows them.
                                    if (holder.countTv.getTag(R.id.count) == item) {
                                        holder.countTv.setText(item.supportCount + " 人支持");
                                        holder.praise.setImageResource(R.drawable.icon_thumb_blue);
                                        holder.praise.setBackground(null);
                                    }

                                    // onClickListener is held by the base binder. When it is set,
                                    // it receives the supported item and the holder's position.
                                    if (onClickListener != null) {
                                        onClickListener.onClick(item, holder.getPosition());
                                    }
                                }
                            }

                            @Override
                            protected void onError(String code, String msg) {
                                pendingItems.remove(item);
                                // The pending mark is cleared first so the item can be tried
                                // again. Error handling is then left to NetSubscriber.
                                super.onError(code, msg);
                            }
                        });
            }
        });
    }

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.challenge_detail_item, viewGroup, false);
        return new TextHolder(view);
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head)
        CircleImageView head;
        @BindView(R.id.name)
        TextView nameTv;
        @BindView(R.id.video_layout)
        FrameLayout videoLayout;
        @BindView(R.id.video_thumb)
        ImageView videoThumb;
        @BindView(R.id.word_layout)
        RelativeLayout wordLayout;
        @BindView(R.id.correct_count)
        TextView correctCount;
        @BindView(R.id.time_cost)
        TextView timeCost;
        @BindView(R.id.count)
        TextView countTv;
        @BindView(R.id.head_recyclerview)
        RecyclerView headRv;
        @BindView(R.id.rank)
        TextView rankTv;
        @BindView(R.id.praise)
        ImageView praise;

        public TextHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, which must happen before any bind reads
            // them.
            ButterKnife.bind(this, itemView);
        }

    }
}
