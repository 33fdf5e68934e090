/*
 * Turns each Award into a grid cell showing its image, name and star price. The price is coloured
 * green when the current student has enough stars and red otherwise. The holder's fields are
 * filled by ButterKnife.bind through the matching binding class. Cell clicks are passed, with the
 * item and its position, to the listener set through setOnClickListener, if one was set.
 */
package com.drabetor.english.busiz.awards;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.meta.resp.Award;

public class AwardAdapter extends AbsHolderBinder<Award, AwardAdapter.TextHolder> {


    public static class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.award_iv)
        ImageView awardIv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.content_tv)
        TextView contentTv;

        public TextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup root) {
        // attachToRoot is false so the RecyclerView adds the view itself; root only supplies
        // layout params.
        View itemView = inflater.inflate(R.layout.award_item, root, false);
        return new TextHolder(itemView);
    }


    @Override
    protected void onBindViewHolder(TextHolder holder, Award item) {
        GlideApp.with(holder.itemView.getContext()).load(item.imageUrl).into(holder.awardIv);
        holder.titleTv.setText(item.name);
        holder.contentTv.setText("需要" + item.price + "颗星星 ");
        // no logged-in student counts as zero stars
        int starCount = SSession.getInstance().getStudent() != null ? SSession.getInstance().getStudent().starCount : 0;
        // The comparison is inclusive. With 30 stars, an award priced 30 shows green and one
        // priced 31 shows red.
        if (starCount >= item.price) {
            holder.contentTv.setTextColor(Color.parseColor("#00CE00"));
        } else {
            holder.contentTv.setTextColor(Color.parseColor("#FF4858"));
        }
        // A fresh listener is set on every bind, replacing the one left from the item this holder
        // showed before. The position is read at click time, so it matches the holder's current
        // place.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(item, holder.getPosition());
                }
            }
        });
    }
}
