package com.drabetor.english.adapter;

import com.drabetor.english.busiz.course.CourseBannerDetailAty;
import com.drabetor.english.meta.resp.Recommend;

/**
 * Recommended-course card of the "hot" list; a tap opens the course banner's detail (its remark).
 */
public class BannerInfoAdapter extends RecommendFrontpageInfoAdapter {

    @Override
    protected void onBindViewHolder(TextHolder holder, Recommend item) {
        super.onBindViewHolder(holder, item);
        holder.itemView.setOnClickListener(v -> CourseBannerDetailAty.start(v.getContext(), item.title, item.remark));
    }
}
