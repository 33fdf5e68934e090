/*
 * Binds one ranking entry into item_act_row. The avatar is circle-cropped, the title joins rank
 * and nickname, the note shows the length in seconds, and a tap plays actUrl. Holder is shared
 * with ActRecordAdapter, which uses the same layout.
 */
package com.drabetor.english.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.yuanyires.imagepicker.VideoPlayActivity;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.meta.resp.ActRankList;

/**
 * Ranking row of an activity: place, head, name and the entry's video length (actTimes, ms); a
 * tap plays the entry.
 */
public class ActRankAdapter extends AbsHolderBinder<ActRankList.ActrankDto, ActRankAdapter.Holder> {

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return new Holder(inflater.inflate(R.layout.item_act_row, group, false));
    }

    @Override
    protected void onBindViewHolder(Holder holder, final ActRankList.ActrankDto item) {
        GlideApp.with(holder.itemView.getContext()).load(item.avatar)
                .placeholder(R.drawable.mine_head_default).circleCrop().into(holder.image);
        // Rank is the adapter position plus one, so the first row reads "1" followed by two spaces
        // and the nickname.
        holder.title.setText((holder.getAdapterPosition() + 1) + "  " + item.nickName);
        // Milliseconds are divided by 1000, so an actTimes of 15000 shows 15秒.
        holder.desc.setText(item.actTimes / 1000 + "秒");
        holder.itemView.setOnClickListener(v -> VideoPlayActivity.externalPictureVideo(v.getContext(), item.actUrl));
    }

    /** Row of item_act_row: picture, title, right-hand note. */
    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * Filled once from the inflated view, so binds only set content.
         */
        ImageView image;
        TextView title, desc;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.act_iv);
            title = view.findViewById(R.id.act_title);
            desc = view.findViewById(R.id.act_desc);
        }
    }
}
