/*
 * Shows grade groups as a vertical list of sections, each with a heading and a three-column grid
 * of Grade items. setGradeNew supplies the context and one inner list per section. For each
 * section, onBindViewHolder builds a fresh MultiTypeAdapter backed by GradeInfoAdapter. A tap on a
 * grid item is cast to String and forwarded to the listener set with setOnClickListener.
 */
package com.drabetor.english.busiz.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.Grade;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class GradeNewAdapter extends RecyclerView.Adapter<GradeNewAdapter.TextHolder> {
    private Context mContext;

    /**
     * One inner list per section; the size of this outer list is the section count that
     * getItemCount returns.
     */
    private List<List<Grade>> list = new ArrayList<>();

    protected OnClickListeners onClickListener;

    /**
     * Stores the given list itself, not a copy. Because the initial list is empty, rows only exist
     * after this call, so mContext is set before onCreateViewHolder inflates with it.
     */
    public void setGradeNew(Context mContext, List<List<Grade>> items) {
        this.mContext = mContext;
        this.list = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.grade_item, parent, false);
        return new TextHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, int position) {
        Context context = holder.itemView.getContext();

        // Only positions 0, 1 and 2 get a heading. At position 3 or more no text is set, so a
        // recycled holder keeps its previous heading.
        if (position == 0) {
            holder.cityCategory.setText("小学");
        } else if (position == 1) {
            holder.cityCategory.setText("初中");
        } else if (position == 2) {
            holder.cityCategory.setText("其他");
        }

        MultiTypeAdapter adapters = new MultiTypeAdapter();
        adapters.register(Grade.class, new GradeInfoAdapter().setOnClickListener(new AbsHolderBinder.OnClickListener() {
            @Override
            public void onClick(Object info, int index) {
                // The listener field is read at click time, so a listener set after binding still
                // receives taps; with none set, taps are ignored.
                if (onClickListener != null) {
                    onClickListener.onClick((String) info);
                }
            }
        }));
        holder.categoryRy.setLayoutManager(new GridLayoutManager(context, 3));
        holder.categoryRy.setAdapter(adapters);

        adapters.setItems(list.get(position));
        adapters.notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListeners onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.city_category)
        TextView cityCategory;
        @BindView(R.id.category_ry)
        RecyclerView categoryRy;


        public TextHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClickListeners {
        void onClick(String data);
    }
}
