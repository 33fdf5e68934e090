/*
 * Renders one award exchange record as a row: the award's image, name and star price, when the
 * exchange was requested, and whether the award has been handed over. The holder's views are
 * filled by ButterKnife through the matching binding class. Image, name and price come from the
 * nested Award, while time and state come from the request itself.
 */
package com.drabetor.english.busiz.awards;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.framework.util.DateUtil;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.meta.resp.Award;
import com.drabetor.english.meta.resp.AwardExchangeRequest;

import me.drakeet.multitype.ItemViewBinder;

public class AwardRecordsAdapter extends ItemViewBinder<AwardExchangeRequest, AwardRecordsAdapter.TextHolder> {

    public static class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_stv)
        ImageView avatarStv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.count_tv)
        TextView countTv;
        @BindView(R.id.status_tv)
        TextView statusTv;

        public TextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup root) {
        View itemView = inflater.inflate(R.layout.award_records_item, root, false);
        return new TextHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(TextHolder holder, AwardExchangeRequest item) {
        Context context = holder.itemView.getContext();
        // item.award is dereferenced without a check, so every record must carry its award.
        Award award = item.award;
        GlideApp.with(context).load(award.imageUrl).into(holder.avatarStv);
        holder.nameTv.setText(award.name);
        holder.countTv.setText(award.price + "星");
        // The time is shown as year/month/day followed by hour:minute in 24-hour form.
        holder.timeTv.setText(DateUtil.formatDate(item.time, "yyyy/MM/dd HH:mm"));
        // State 0 shows that the gift is still with the teacher, in the tertiary text colour. Any
        // other state value counts as exchanged and shows green.
        if (item.state == 0) {
            holder.statusTv.setText("礼物还在老师手里");
            holder.statusTv.setTextColor(context.getResources().getColor(R.color.meta_text_tertiary));
        } else {
            holder.statusTv.setText("兑换成功");
            holder.statusTv.setTextColor(Color.parseColor("#00CE00"));
        }
    }
}
