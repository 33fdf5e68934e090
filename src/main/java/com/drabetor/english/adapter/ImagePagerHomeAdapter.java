/*
 * Shows a row of banner images for a list of Actwork items in a pager, loading each cover with
 * Glide and opening ActworkActivity for the tapped item. setData must run before the pager asks
 * for a count or a view, because getCount and getView read the list it stores. With the loop flag
 * on, getCount reports Integer.MAX_VALUE and getPosition folds each pager position back onto the
 * list, so the banner keeps scrolling past its last item.
 */
package com.drabetor.english.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mitanix.g3.framework.util.SystemManage;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.glide.GlideRoundTransform;
import com.drabetor.english.busiz.home.ActworkActivity;
import com.drabetor.english.meta.resp.ActWorkList;
import com.drabetor.english.util.StringUtil;

import java.util.List;

public class ImagePagerHomeAdapter extends RecyclingPagerAdapter {
    private Activity context;

    private List<ActWorkList.Actwork> noticeDataList;

    /**
     * List length captured by setData; getPosition uses it as the modulus in the looping case.
     */
    private int size;
    private boolean isInfiniteLoop;

    public ImagePagerHomeAdapter(Activity context) {
        this.context = context;
        this.isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : noticeDataList.size();

    }

    /**
     * get real position in the data list
     */
    private int getPosition(int position) {
        // Looping positions wrap onto the list: with 3 items, position 7 maps to 7 % 3 = 1.
        // Without looping the position is used as is.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_banner_img, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ActWorkList.Actwork data = noticeDataList.get(getPosition(position));

        // Starts empty so that an item without a cover falls into the default-image branch below.
        String actCoverUrl = "";
        if(noticeDataList !=null && noticeDataList.size()>0)
            actCoverUrl = data.getActCoverUrl();
        if (StringUtil.isStringEmpty(actCoverUrl)) {
            Glide.with(context)
                    .load(R.drawable.default_video)
                    .into(holder.imageView);
        } else {
            // Center-crop runs before the rounding transform, so the 12dp corners, converted to
            // pixels, are cut from the already cropped image.
            GlideApp.with(context)
                    .load(actCoverUrl)
                    .placeholder(R.drawable.default_video)
                    .transforms(new CenterCrop(), new GlideRoundTransform(SystemManage.dip2px(context,12)))
                    .into(holder.imageView);
        }

        // Set again on every bind because a recycled view still carries the previous item's
        // listener; it captures this item's title and id as extras.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("title",data.getTitle());
                intent.putExtra("actId",data.getId());
                intent.setClass(context, ActworkActivity.class);
                context.startActivity(intent);
            }
        });
        return view;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns the adapter so that calls can be chained after construction.
     */
    public ImagePagerHomeAdapter setInfiniteLoop(boolean infiniteLoop) {
        isInfiniteLoop = infiniteLoop;
        return this;
    }

    public void setData(List<ActWorkList.Actwork> data) {
        this.noticeDataList= data;
        this.size = data.size();
    }

    private static class ViewHolder {
        ImageView imageView;

        public ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.banner_img);
        }
    }
}
