/*
 * Adds an emoji-capable text view to the bubble and shows the message content after Java
 * unescaping, so the two characters backslash and n become a line break. A long press posts an
 * event with the message and the pressed view.
 */
package cn.leancloud.chatkit.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.leancloud.chatkit.event.LCIMItemLongClickEvent;

import de.greenrobot.event.EventBus;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Chat row for a text message. Text is sent Java-escaped, so it is unescaped for display; a long
 * press posts the copy/withdraw event.
 */
public class LCIMChatItemTextHolder extends LCIMChatItemHolder {
    protected EmojiconTextView contentView;

    public LCIMChatItemTextHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initView() {
        super.initView();
        contentView = new EmojiconTextView(getContext());
        contentView.setTextColor(0xFF333333);
        contentView.setTextSize(16);
        conventLayout.addView(contentView);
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
        contentView.setText(StringEscapeUtils.unescapeJava(message.content));
    }
}
