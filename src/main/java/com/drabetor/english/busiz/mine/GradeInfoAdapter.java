package com.drabetor.english.busiz.mine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.Grade;

/**
 * Grade chip showing the grade's name. A tap hands the click listener the grade's key (a String,
 * the code the server stores, e.g. "2-1"), not the Grade.
 */
public class GradeInfoAdapter extends AbsHolderBinder<Grade, GradeInfoAdapter.Holder> {

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return new Holder(inflater.inflate(R.layout.item_text_chip, group, false));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected void onBindViewHolder(final Holder holder, final Grade item) {
        ((TextView) holder.itemView).setText(item.name);
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                ((OnClickListener) onClickListener).onClick(item.key, holder.getAdapterPosition());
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
