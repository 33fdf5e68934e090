/*
 * Binds a recommended teacher's photo, name and description into item_recommend_teacher. Taps go,
 * with the item and current position, to the binder's onClickListener, which alone decides what a
 * tap does.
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
import com.drabetor.english.meta.resp.RecommendTeacher;
import com.drabetor.english.util.StringUtil;

/**
 * Recommended teacher card: photo, name and description. A tap goes to the click listener, which
 * opens the teacher's page.
 */
public class RecommendTeacherAdapter extends AbsHolderBinder<RecommendTeacher, RecommendTeacherAdapter.TextHolder> {

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return new TextHolder(inflater.inflate(R.layout.item_recommend_teacher, group, false));
    }

    @Override
    protected void onBindViewHolder(final TextHolder holder, final RecommendTeacher item) {
        Context context = holder.itemView.getContext();
        // The photo is requested at width 300, centre-cropped, then rounded by 8dp, with
        // mine_head_default shown while it loads.
        GlideApp.with(context)
                .load(StringUtil.imageUrlWithWidth(item.photo, 300))
                .placeholder(R.drawable.mine_head_default)
                .transforms(new CenterCrop(), new GlideRoundTransform(SystemManage.dip2px(context, 8)))
                .into(holder.photo);
        holder.name.setText(item.name);
        // Both texts are set on every bind, so a recycled card never keeps the previous teacher's
        // name or description.
        holder.desc.setText(item.description);
        // Without a listener the tap is ignored, and the position is read at tap time.
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(item, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Holder for teacher_photo, teacher_name and teacher_desc of item_recommend_teacher.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView name, desc;

        public TextHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.teacher_photo);
            name = view.findViewById(R.id.teacher_name);
            desc = view.findViewById(R.id.teacher_desc);
        }
    }
}
