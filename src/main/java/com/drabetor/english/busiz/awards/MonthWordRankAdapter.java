/*
 * Shows one row of a monthly ranking: avatar, rank number and badge, nickname, ability count and a
 * superman medal count. The rank comes from the row's adapter position, so the items must arrive
 * sorted by rank. The row of the logged-in student, taken from SSession, gets a different
 * background.
 */
package com.drabetor.english.busiz.awards;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.meta.resp.WordRank;
import com.drabetor.english.util.StringUtil;

public class MonthWordRankAdapter extends AbsHolderBinder<WordRank, MonthWordRankAdapter.TextHolder> {

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.starrank_item, viewGroup, false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(final TextHolder holder, WordRank t) {
        Context context = holder.itemView.getContext();
        // Asks StringUtil for a 200-wide variant of the avatar URL; the default head image shows
        // while it loads, and the result is cropped to a circle.
        String avt = StringUtil.imageUrlWithWidth(t.avatar, 200);
        GlideApp.with(context)
                .load(avt)
                .placeholder(R.drawable.mine_head_default)
                .circleCrop()
                .into(holder.avatar);
        // The position is zero-based, so the first row shows "1".
        holder.indexTv.setText(holder.getAdapterPosition() + 1 + "");
        // Positions 0, 1 and 2 get the first, second and third badges; every later row shares
        // rank_fourth.
        if (holder.getAdapterPosition() == 0) {
            holder.indexIv.setBackgroundResource(R.drawable.rank_first);
        } else if (holder.getAdapterPosition() == 1) {
            holder.indexIv.setBackgroundResource(R.drawable.rank_second);
        } else if (holder.getAdapterPosition() == 2) {
            holder.indexIv.setBackgroundResource(R.drawable.rank_third);
        } else {
            holder.indexIv.setBackgroundResource(R.drawable.rank_fourth);
        }
        holder.name.setText(t.nickName);
        holder.count.setText(t.monthAbilityCount + "能力值");

        // The medal icon and both texts show only for a positive count and are GONE otherwise;
        // both branches run on every bind because holders are reused.
        if (t.medalSupermanSum > 0) {
            holder.supermanIV.setVisibility(View.VISIBLE);
            holder.supermanx.setVisibility(View.VISIBLE);
            holder.superman.setVisibility(View.VISIBLE);
            holder.superman.setText(String.valueOf(t.medalSupermanSum));
        } else {
            holder.supermanIV.setVisibility(View.GONE);
            holder.supermanx.setVisibility(View.GONE);
            holder.superman.setVisibility(View.GONE);
        }
        Student student = SSession.getInstance().getStudent();
        // With no logged-in student every row gets the white background; both branches set a
        // background, so a reused holder never keeps the highlight.
        if (student != null && t.userId == student.id) {
            holder.itemLayout.setBackgroundResource(R.drawable.bg_bluegray_corner);
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.bg_white_corner2);
        }
    }

    public static class TextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.index_tv)
        TextView indexTv;
        @BindView(R.id.index_iv)
        ImageView indexIv;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.superman_iv)
        ImageView supermanIV;
        @BindView(R.id.supermanx)
        TextView supermanx;
        @BindView(R.id.superman)
        TextView superman;
        @BindView(R.id.count)
        TextView count;

        public TextHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
