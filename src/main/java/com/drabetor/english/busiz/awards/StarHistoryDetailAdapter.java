/*
 * Binds each StarLog entry to a starhistorydetail_item row, putting its description and star count
 * into the two text views that TextHolder keeps for reuse.
 */
package com.drabetor.english.busiz.awards;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.StarHistory;

public class StarHistoryDetailAdapter extends AbsHolderBinder<StarHistory.StarHistoryList.StarLog, StarHistoryDetailAdapter.TextHolder> {
    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.starhistorydetail_item, parent, false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(TextHolder view, StarHistory.StarHistoryList.StarLog data) {
        view.desc.setText(data.getStarLogDesc());
        view.count.setText(data.getStarCount());
    }

    static public class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.count)
        TextView count;

        public TextHolder(View itemView) {
            super(itemView);
            // Fills desc and count from itemView through the matching view binding, so both are
            // set once the holder exists.
            ButterKnife.bind(this, itemView);
        }
    }
}
