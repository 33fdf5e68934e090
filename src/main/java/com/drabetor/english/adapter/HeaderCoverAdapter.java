/*
 * Shows supporters' avatars from two lists as one sequence. Positions below the app count come
 * from avatars, the rest from weixinAvatars. Each item view is itself the ImageView Glide loads
 * into.
 */
package com.drabetor.english.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.leancloud.meta.Avatar;
import cn.leancloud.meta.WeiXinAvatar;

import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;

import java.util.List;

/**
 * Strip of supporters' heads: app users first, then WeChat users. Either list may be null.
 */
public class HeaderCoverAdapter extends RecyclerView.Adapter<HeaderCoverAdapter.Holder> {
    private final Context context;
    private final List<Avatar> avatars;
    private final List<WeiXinAvatar> weixinAvatars;

    public HeaderCoverAdapter(Context context, List<Avatar> avatars, List<WeiXinAvatar> weixinAvatars) {
        this.context = context;
        this.avatars = avatars;
        this.weixinAvatars = weixinAvatars;
    }

    /**
     * A null list counts as empty, so two null lists give zero items.
     */
    private int appCount() {
        return avatars == null ? 0 : avatars.size();
    }

    @Override
    public int getItemCount() {
        return appCount() + (weixinAvatars == null ? 0 : weixinAvatars.size());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_header_cover, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // With 3 app avatars and 2 WeChat ones, position 4 maps to weixinAvatars index 1.
        String url = position < appCount() ? avatars.get(position).avatarUrl
                : weixinAvatars.get(position - appCount()).avatarUrl;
        // The cast requires the root of item_header_cover to be an ImageView.
        GlideApp.with(context).load(url).placeholder(R.drawable.mine_head_default).into((ImageView) holder.itemView);
    }

    /**
     * No view fields are held, since the item view itself is the image.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
