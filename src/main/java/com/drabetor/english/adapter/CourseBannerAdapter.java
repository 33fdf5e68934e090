/*
 * Supplies banner pages to a ViewPager through RecyclingPagerAdapter, which passes pages it
 * dropped back to getView as view. Each page shows one recommendation's picture with 12dp corners.
 * Positions map to the list modulo its size, so loop mode can report a very large count.
 */
package com.drabetor.english.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mitanix.g3.framework.util.SystemManage;
import com.drabetor.english.R;
import com.drabetor.english.busiz.course.CourseBannerDetailAty;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.glide.GlideRoundTransform;
import com.drabetor.english.meta.resp.Recommend;

import java.util.List;

/**
 * Banner pager over recommended courses; a tap opens the banner's detail (its remark). setData
 * must come before the pager asks for pages; in loop mode the list must not be empty.
 */
public class CourseBannerAdapter extends RecyclingPagerAdapter {
    private final Activity context;
    private List<Recommend> data;
    private boolean isInfiniteLoop;

    public CourseBannerAdapter(Activity context) {
        this.context = context;
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        isInfiniteLoop = infiniteLoop;
    }

    public void setData(List<Recommend> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // In loop mode the pager sees Integer.MAX_VALUE pages so swiping can go on. The real item
        // is picked by the modulo in getView.
        return isInfiniteLoop ? Integer.MAX_VALUE : data.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_banner_img, container, false);
        }
        // With 5 items, page 12 shows item 2. Positions below the size map to themselves, so
        // non-loop mode is unchanged.
        final Recommend item = data.get(position % data.size());
        GlideApp.with(context)
                .load(item.imageUrl)
                .placeholder(R.drawable.default_video)
                .transforms(new CenterCrop(), new GlideRoundTransform(SystemManage.dip2px(context, 12)))
                .into((ImageView) view.findViewById(R.id.banner_img));
        // The listener is replaced on every bind; otherwise a recycled page would open the item it
        // showed before.
        view.setOnClickListener(v -> CourseBannerDetailAty.start(context, item.title, item.remark));
        return view;
    }
}
