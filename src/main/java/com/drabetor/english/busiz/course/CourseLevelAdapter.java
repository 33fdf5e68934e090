package com.drabetor.english.busiz.course;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.drabetor.english.R;

/**
 * Filter chip row (course levels); the tapped chip is highlighted, the first one at start. The
 * selection is set before the click listener runs, so the listener may rebind all chips.
 */
public class CourseLevelAdapter extends AbsHolderBinder<String, CourseLevelAdapter.Holder> {
    private int selected;

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return new Holder(inflater.inflate(R.layout.item_text_chip, group, false));
    }

    @Override
    protected void onBindViewHolder(final Holder holder, final String item) {
        TextView tv = (TextView) holder.itemView;
        boolean on = holder.getAdapterPosition() == selected;
        tv.setText(item);
        tv.setBackgroundResource(on ? R.drawable.bg_blue_rectangle : R.drawable.bg_white_corner);
        tv.setTextColor(tv.getResources().getColor(on ? R.color.white : R.color.meta_text_secondary));
        tv.setOnClickListener(v -> {
            selected = holder.getAdapterPosition();
            if (onClickListener != null) {
                onClickListener.onClick(item, selected);
            }
        });
    }

    /** Holder whose item view is the chip TextView itself. */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
