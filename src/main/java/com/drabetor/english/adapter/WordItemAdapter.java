/*
 * Shows challenge words as rows with a picture, Chinese text and English text, loading the picture
 * with Glide and giving each row two tap actions. onCreateViewHolder inflates word_list_item, and
 * onBindViewHolder fills the views and sets the listeners. Each listener captures the item bound
 * at that time, so a tap acts on the row's current item. Tapping the audio icon plays the item's
 * sound through the shared audio helper, and tapping the picture opens the picture screen with a
 * one-element list holding the photo URL.
 */
package com.drabetor.english.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.leancloud.chatkit.utils.LCIMAudioHelper;

import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.drabetor.english.R;
import com.drabetor.english.activity.PictureShowActivity;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.meta.resp.ChallengeWordItemList;

import java.util.ArrayList;

public class WordItemAdapter extends AbsHolderBinder<ChallengeWordItemList.ChallengeWordItem, WordItemAdapter.TextHolder> {

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.word_list_item, parent, false);

        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(final TextHolder holder, final ChallengeWordItemList.ChallengeWordItem item) {

        final Context context = holder.itemView.getContext();

        // The fixed query string with height 120 is appended to the photo URL; CenterInside scales
        // the result to fit inside the thumbnail without cropping, and the default head drawable
        // shows while it loads.
        GlideApp.with(context)
                .load(item.photoUrl + "?imageView2/2/h/" + "120")
                .transforms(new CenterInside())
                .placeholder(R.drawable.mine_head_default)
                .into(holder.videoThumb);

        holder.chineseTv.setText(item.chinese);
        holder.englishTv.setText(item.english);

        holder.audioIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The finish callback is removed and the volume set to 0.8 on both channels before
                // the null check, so these run even when the item has no sound; a null soundUrl
                // just plays nothing.
                LCIMAudioHelper.getInstance().removeFinishCallback();
                LCIMAudioHelper.getInstance().getMediaPlayer().setVolume(0.8f, 0.8f);
                if (item.soundUrl != null)
                {
                    LCIMAudioHelper.getInstance().playAudio(item.soundUrl);
                }
            }
        });

        holder.videoThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The list goes under the extra key "picList" and holds only this row's photo URL,
                // which is added even if it is null.
                ArrayList<String> picList = new ArrayList<String>();
                picList.add(item.photoUrl);
                Intent intent = new Intent(context, PictureShowActivity.class);
                intent.putStringArrayListExtra("picList", picList);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds one row's views; ButterKnife.bind fills the annotated fields by id when the holder is
     * constructed.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumb)
        ImageView videoThumb;
        @BindView(R.id.audio)
        ImageView audioIcon;
        @BindView(R.id.chinese)
        TextView chineseTv;
        @BindView(R.id.english)
        TextView englishTv;


        public TextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
