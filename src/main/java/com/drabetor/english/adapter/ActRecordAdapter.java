/*
 * Binds my activity uploads into the same item_act_row layout and Holder as ActRankAdapter, with
 * the video cover where the rank list shows an avatar.
 */
package com.drabetor.english.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.yuanyires.imagepicker.VideoPlayActivity;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.meta.resp.ActRecordList;
import com.drabetor.english.util.StringUtil;

/**
 * One of my uploads to an activity: video cover, upload time, length (actTimes, ms) and review
 * state (isOK 0 pending, 1 passed, else rejected); a tap plays it.
 */
public class ActRecordAdapter extends AbsHolderBinder<ActRecordList.ActRecord, ActRankAdapter.Holder> {

    @Override
    protected ActRankAdapter.Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return new ActRankAdapter.Holder(inflater.inflate(R.layout.item_act_row, group, false));
    }

    @Override
    protected void onBindViewHolder(ActRankAdapter.Holder holder, final ActRecordList.ActRecord item) {
        // The cover is derived from the video URL at width 200 and, unlike the rank avatar, is not
        // circle-cropped.
        GlideApp.with(holder.itemView.getContext()).load(StringUtil.videoCoverUrlWithWidth(item.actUrl, 200))
                .placeholder(R.drawable.default_video).into(holder.image);
        // The title joins upload time and length, e.g. an actTimes of 30000 gives the upload time,
        // two spaces and 30秒.
        holder.title.setText(item.upTime + "  " + item.actTimes / 1000 + "秒");
        // Any isOK other than 0 or 1, such as 2 or -1, shows 未通过.
        holder.desc.setText(item.isOK == 0 ? "审核中" : item.isOK == 1 ? "已通过" : "未通过");
        holder.itemView.setOnClickListener(v -> VideoPlayActivity.externalPictureVideo(v.getContext(), item.actUrl));
    }
}
