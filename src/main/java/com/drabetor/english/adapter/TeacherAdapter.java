/*
 * Shows teacher introduction blocks using a layout the caller chooses. Each row takes its
 * TeacherIntroduceReq by position and passes it to the static bind helper. CourseRemarkAdapter
 * uses the same helper for course-description blocks.
 */
package com.drabetor.english.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.meta.req.TeacherIntroduceReq;
import com.drabetor.english.util.StringUtil;

import java.util.List;

/**
 * Teacher introduction blocks: each shows its picture and/or its text. The item layout must hold
 * the ImageView iv and the TextView text_tv.
 */
public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.Holder> {
    private final Context context;
    private final List<TeacherIntroduceReq> list;
    /**
     * Any layout works as long as it contains iv and text_tv, since Holder looks both up.
     */
    private final int layoutId;

    public TeacherAdapter(Context context, List<TeacherIntroduceReq> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The list must be non-null, since getItemCount reads its size.
        TeacherIntroduceReq item = list.get(position);
        bind(holder.iv, holder.text, item.imageUrl, item.text);
    }

    /** Shows the picture and the text that are present and hides the others. */
    static void bind(ImageView iv, TextView text, String imageUrl, String content) {
        // A missing or empty URL hides the picture and skips the Glide request. The load runs only
        // when a URL is present.
        iv.setVisibility(StringUtil.isStringEmpty(imageUrl) ? View.GONE : View.VISIBLE);
        if (!StringUtil.isStringEmpty(imageUrl)) {
            GlideApp.with(iv.getContext()).load(imageUrl).placeholder(R.drawable.default_video).into(iv);
        }
        text.setVisibility(StringUtil.isStringEmpty(content) ? View.GONE : View.VISIBLE);
        // Text is set even when empty so a recycled row loses the previous block's text.
        text.setText(content);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView text;

        public Holder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            text = view.findViewById(R.id.text_tv);
        }
    }
}
