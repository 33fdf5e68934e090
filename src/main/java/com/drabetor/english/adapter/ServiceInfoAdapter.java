/*
 * Renders a list of service plans, each row showing a name and a price in yuan, and highlights the
 * row whose adapter position matches the last clicked row. onCreateViewHolder inflates
 * service_item and onBindViewHolder fills it. The click listener stores the clicked position in
 * the shared position field and then forwards the item and position to the base binder's
 * onClickListener. The click handler here does not redraw any row, so the orange highlight appears
 * on a row only when that row is bound again.
 */
package com.drabetor.english.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.BasicServer;

public class ServiceInfoAdapter extends AbsHolderBinder<BasicServer, ServiceInfoAdapter.TextHolder>
{
    public static class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout)
        RelativeLayout layout;
        @BindView(R.id.month)
        TextView month;
        @BindView(R.id.money)
        TextView money;

        public TextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Position of the highlighted row; it starts at 0, so the first row is highlighted until
     * another row is clicked.
     */
    private int position = 0;

    @Override
    protected ServiceInfoAdapter.TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.service_item, parent, false);
        return new ServiceInfoAdapter.TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(final TextHolder holder, final BasicServer item) {

        // Reset to the plain background first because holders are reused; without it a recycled
        // row that was highlighted would keep the orange background.
        holder.layout.setBackgroundResource(R.drawable.bg_white_rectangle);
        holder.month.setText(item.name);

        // The integer price is divided by 100 and rounded to two places, e.g. 1990 becomes "19.90"
        // and 2000 becomes "20.00".
        String money = String.format("%.2f", (double)item.price / 100);

        // Drop the fractional part when it is ".00"
        String moneyShow = money;
        String[] moneyArr = money.split("\\.");
        // Only an exact "00" is dropped: "20.00" shows as "20", while "19.50" keeps both decimals.
        if (moneyArr != null && moneyArr.length > 1) {
            if (moneyArr[1].equals("00")) {
                moneyShow = moneyArr[0];
            }
        }

        holder.money.setText("¥ " + moneyShow);
        if (position == holder.getPosition())
        {
            holder.layout.setBackgroundResource(R.drawable.bg_ff8f00_rectangle);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Remembered so that the next bind of this row draws it with the orange
                // background.
                position = holder.getPosition();
                if (onClickListener != null) {
                    onClickListener.onClick(item, holder.getPosition());
                }
            }
        });
    }
}
