/*
 * Adds a fixed square ImageView to the inherited conventLayout in initView, and fills it from the
 * TaskMessageData's content URL in bindData. The click and long-click listeners read the inherited
 * message field at tap time, so they report whichever message was bound to this holder last.
 * initView must run before bindData, since bindData uses contentView.
 */
package com.drabetor.english.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.leancloud.chatkit.event.LCIMItemClickEvent;
import cn.leancloud.chatkit.event.LCIMItemLongClickEvent;
import cn.leancloud.chatkit.viewholder.LCIMChatItemHolder;
import cn.leancloud.meta.TaskMessageData;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mitanix.g3.framework.util.SystemManage;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.glide.GlideRoundTransform;
import com.drabetor.english.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * Chat row for an image message, shown as a rounded square thumbnail. A tap posts the click event
 * (the conversation opens the preview), a long press the withdraw event.
 */
public class ChatItemImageHolder extends LCIMChatItemHolder {

    protected ImageView contentView;

    public ChatItemImageHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initView() {
        super.initView();
        // 120dp is converted to pixels and used for both sides of the square.
        int size = SystemManage.dip2px(getContext(), 120);
        contentView = new ImageView(getContext());
        conventLayout.addView(contentView, new LinearLayout.LayoutParams(size, size));
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new LCIMItemClickEvent(message));
            }
        });
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new LCIMItemLongClickEvent(message, v));
                return true;
            }
        });
    }

    @Override
    public void bindData(Object o) {
        super.bindData(o);
        // Clears the old picture first, so a recycled row does not show the previous image while
        // Glide loads.
        contentView.setImageResource(0);
        TaskMessageData imageMessage = (TaskMessageData) o;
        // Loads through the application context, requesting the URL that StringUtil builds for
        // width 360. The image is center-cropped before 4dp corners are rounded, so the rounding
        // applies to the cropped square.
        GlideApp.with(getContext().getApplicationContext())
                .load(StringUtil.imageUrlWithWidth(imageMessage.content, 360))
                .transforms(new CenterCrop(), new GlideRoundTransform(SystemManage.dip2px(getContext(), 4.0F)))
                .into(contentView);
    }
}
