/*
 * Binds one charge into item_charge_info through TextHolder. Row taps go to the binder's
 * onClickListener with the item and its current position.
 */
package com.drabetor.english.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.ChargeInfo;

/**
 * A bought course (charge): name, kind (classtype 3 online, else face-to-face), lesson count,
 * place, price (cents) and date. A tap goes to the click listener.
 */
public class ChargeInfoAdapter extends AbsHolderBinder<ChargeInfo, ChargeInfoAdapter.TextHolder> {

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return new TextHolder(inflater.inflate(R.layout.item_charge_info, group, false));
    }

    @Override
    protected void onBindViewHolder(final TextHolder holder, final ChargeInfo item) {
        holder.name.setText(item.subjectName);
        // A null location drops both the text and its two-space separator, giving e.g. 在线, two
        // spaces and 10次.
        holder.desc.setText((item.classtype == 3 ? "在线" : "面授") + "  " + item.count + "次"
                + (item.location == null ? "" : "  " + item.location));
        // The price in cents is divided by 100 and formatted with two decimals, then ".00" is
        // removed. So 19900 gives ¥199, while 1950 stays ¥19.50. The date follows as yyyy-MM-dd.
        holder.price.setText("¥" + String.format("%.2f", item.price / 100.0).replace(".00", "")
                + "  " + DateUtil.formatDate(item.createtime, "yyyy-MM-dd"));
        // The position is read when the tap happens, so it reflects moves since the bind. Without
        // a listener the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(item, holder.getAdapterPosition());
            }
        });
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        TextView name, desc, price;

        public TextHolder(View view) {
            super(view);
            name = view.findViewById(R.id.charge_name);
            desc = view.findViewById(R.id.charge_desc);
            price = view.findViewById(R.id.charge_price);
        }
    }
}
