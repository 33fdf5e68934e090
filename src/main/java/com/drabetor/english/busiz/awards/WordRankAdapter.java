/*
 * Renders one word leaderboard row per WordRank, using the same starrank_item layout and view ids
 * as StarRankAdapter. Each row gets a round avatar, a rank number and badge from its adapter
 * position, the nickname, the ability count, an optional superman medal count, and a highlight
 * when it belongs to the signed-in student. Because rank comes from position, the items must
 * arrive already sorted.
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

public class WordRankAdapter extends AbsHolderBinder<WordRank, WordRankAdapter.TextHolder> {
    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.starrank_item, parent, false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(TextHolder view, WordRank data) {
        Context context = view.itemView.getContext();
        // The avatar URL is requested at width 200, with the default head image shown while
        // loading.
        String imageUrl = StringUtil.imageUrlWithWidth(data.avatar, 200);
        GlideApp.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.mine_head_default)
                .circleCrop()
                .into(view.avatar);
        // Rank text is position plus one, so position 0 reads 1.
        view.indexTv.setText(""+(view.getAdapterPosition()+1));
        // Only positions 0, 1 and 2 get distinct badges; position 5, for example, gets
        // rank_fourth.
        if (view.getAdapterPosition()==0){
            view.indexIv.setBackgroundResource(R.drawable.rank_first) ;
        }else if (view.getAdapterPosition()==1){
            view.indexIv.setBackgroundResource(R.drawable.rank_second);
        }else if (view.getAdapterPosition()==2){
            view.indexIv.setBackgroundResource(R.drawable.rank_third);
        }else {
            view.indexIv.setBackgroundResource(R.drawable.rank_fourth);
        }
        view.name.setText(data.nickName);
        // Unlike StarRankAdapter, the count field shows allAbilityCount with its own unit text.
        view.count.setText(data.allAbilityCount+"能力值");
        // All three medal views are set in both branches so a recycled holder never keeps the
        // previous row's visibility.
        if (data.medalSupermanSum > 0) {
            view.supermanIV.setVisibility(View.VISIBLE);
            view.supermanx.setVisibility(View.VISIBLE);
            view.superman.setVisibility(View.VISIBLE);
            view.superman.setText(String.valueOf(data.medalSupermanSum));
        } else {
            view.supermanIV.setVisibility(View.GONE);
            view.supermanx.setVisibility(View.GONE);
            view.superman.setVisibility(View.GONE);
        }
        Student student =SSession.getInstance().getStudent();
        // A null session student leaves every row white; the else branch also restores the white
        // background on recycled holders.
        if (student != null && data.userId == student.id) {
            view.itemLayout.setBackgroundResource(R.drawable.bg_bluegray_corner);
        }else {
            view.itemLayout.setBackgroundResource(R.drawable.bg_white_corner2);


        }
    }

    /**
     * Holds the row's views, filled by ButterKnife.bind when the holder is constructed.
     */
    static public class TextHolder extends RecyclerView.ViewHolder {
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
