/*
 * Shows one day of star history: the date, that day's star total and a nested vertical list of the
 * day's star log entries. Each bind gives the nested RecyclerView a new MultiTypeAdapter that
 * draws StarLog items with StarHistoryDetailAdapter. The holder remembers whether its divider was
 * already added.
 */
package com.drabetor.english.busiz.awards;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.StarHistory;

import me.drakeet.multitype.MultiTypeAdapter;

public class StarHistoryAdapter extends AbsHolderBinder<StarHistory.StarHistoryList, StarHistoryAdapter.TextHolder> {

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.starhistory_item, viewGroup, false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(final TextHolder holder, StarHistory.StarHistoryList list) {
        Context context = holder.itemView.getContext();

        holder.time.setText(list.getStarLogDate());
        holder.count.setText(list.getDayStarSum());
        // A new adapter is created on every bind, so a reused holder never shows the previous
        // day's entries.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(StarHistory.StarHistoryList.StarLog.class, new StarHistoryDetailAdapter());
        adapter.setItems(list.getStarLogs());
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.recyclerView.setAdapter(adapter);

        holder.recyclerView.setBackgroundResource(R.color.colorBg);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(manager);
        // Item decorations pile up on a RecyclerView, so this flag keeps a reused row from adding
        // a second 2dp divider.
        if (!holder.dividerAdded) {
            holder.recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, SystemManage.dip2px(context, 2),
                    context.getResources().getColor(R.color.colorBg)));
            holder.dividerAdded = true;
        }


    }

    public static class TextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        /**
         * False until the first bind adds the divider; it lasts as long as the holder, since each
         * holder owns one nested RecyclerView.
         */
        boolean dividerAdded;

        public TextHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
