/*
 * Binds a recommendation's picture and title into item_recommend_banner. Taps go to the binder's
 * onClickListener with the item and position. BannerInfoAdapter extends this class and replaces
 * the tap handler after calling this bind.
 */
package com.drabetor.english.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.glide.GlideRoundTransform;
import com.drabetor.english.meta.resp.Recommend;
import com.drabetor.english.util.StringUtil;

/**
 * Recommendation card (picture and title). A tap goes to the click listener with the row position.
 */
public class RecommendFrontpageInfoAdapter extends AbsHolderBinder<Recommend, RecommendFrontpageInfoAdapter.TextHolder> {

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return new TextHolder(inflater.inflate(R.layout.item_recommend_banner, group, false));
    }

    @Override
    protected void onBindViewHolder(final TextHolder holder, final Recommend item) {
        Context context = holder.itemView.getContext();
        // The image is requested at width 720 and centre-cropped before the 12dp rounding, so the
        // corners fall on the cropped edge. default_video shows while it loads.
        GlideApp.with(context)
                .load(StringUtil.imageUrlWithWidth(item.imageUrl, 720))
                .placeholder(R.drawable.default_video)
                .transforms(new CenterCrop(), new GlideRoundTransform(SystemManage.dip2px(context, 12)))
                .into(holder.image);
        holder.title.setText(item.title);
        // The position is read when tapped, not when bound, so it stays current after items move.
        // Without a listener the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(item, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Holder for recommend_iv and recommend_title, also received by BannerInfoAdapter.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        public TextHolder(View view) {
            super(view);
            image = view.findViewById(R.id.recommend_iv);
            title = view.findViewById(R.id.recommend_title);
        }
    }
}
