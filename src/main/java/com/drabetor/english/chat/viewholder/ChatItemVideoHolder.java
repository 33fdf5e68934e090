/*
 * Chat row that shows a video message as a rounded thumbnail loaded with Glide. Taps and long
 * presses on the thumbnail are forwarded as chat-kit events over EventBus. initView adds the video
 * layout to the inherited content container and wires the listeners once. bindData runs for each
 * bound message; it clears the previous image and starts a load for the new one.
 */
package com.drabetor.english.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.leancloud.chatkit.event.LCIMItemClickEvent;
import cn.leancloud.chatkit.event.LCIMItemLongClickEvent;
import cn.leancloud.chatkit.viewholder.LCIMChatItemHolder;
import cn.leancloud.meta.TaskMessageData;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mitanix.g3.framework.util.SystemManage;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.glide.GlideRoundTransform;

import de.greenrobot.event.EventBus;

public class ChatItemVideoHolder extends LCIMChatItemHolder {

    protected ImageView contentView;

    public ChatItemVideoHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initView() {
        super.initView();
        // The local variable holds the inflated layout. The field is looked up from itemView only
        // after the layout is attached, so the lookup finds the image view inside it.
        View contentView = View.inflate(getContext(), R.layout.lcim_chat_item_video_layout, null);
        conventLayout.addView(contentView);
        this.contentView = (ImageView) itemView.findViewById(R.id.chat_item_image_view);
        this.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // message is read when the tap happens, so the event carries whichever message was
                // bound last.
                EventBus.getDefault().post(new LCIMItemClickEvent(message));
            }
        });

        this.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new LCIMItemLongClickEvent(message, v));
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public void bindData(Object o) {
        super.bindData(o);
        // Blanking the image first keeps a recycled row from showing the previous message's
        // thumbnail while the new one loads.
        progressBar.setVisibility(View.GONE);
        contentView.setImageResource(0);
        TaskMessageData videoMessage = (TaskMessageData) o;

        if (!TextUtils.isEmpty(videoMessage.content)) {
            // Uses the application context, so the request is not tied to an activity's lifecycle.
            // The content URL gets a fixed query suffix with width 360. The image is
            // center-cropped before its corners are rounded with a 4 dp radius converted to
            // pixels.
            GlideApp.with(getContext().getApplicationContext())
                    .load(videoMessage.content + "?vframe/jpg/offset/1|imageView2/0/w/" + "360")
                    .transforms(new CenterCrop(), new GlideRoundTransform(SystemManage.dip2px(getContext(), 4.0F)))
                    .into(contentView);
        } else {
            // Clearing cancels any load still pending for this view before the image is blanked.
            GlideApp.with(getContext().getApplicationContext()).clear(contentView);
            contentView.setImageResource(0);
        }
    }
}
