/*
 * Base binder for chat rows in a multi-type RecyclerView adapter. Subclasses fill their holder
 * with a message and then call this onBindViewHolder. It builds display options (sender name,
 * timestamp, delivered and read marks) and hands them to any chat-kit item holder. Whether a row
 * shows its time depends on the creation time of the previous adapter item.
 */
package com.drabetor.english.chat;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.viewholder.LCIMChatHolderOption;
import cn.leancloud.chatkit.viewholder.LCIMChatItemHolder;
import cn.leancloud.meta.TaskMessageData;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import me.drakeet.multitype.ItemViewBinder;

public abstract class ItemAbsHolderBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    /**
     * Three minutes in milliseconds (3 × 60 × 1000 = 180000). A message this close to the one
     * before it shows no timestamp.
     */
    private static final long TIME_INTERVAL = 3 * 60 * 1000;
    protected boolean isShowUserName = false;
    protected long lastDeliveredAt = 0;
    protected long lastReadAt = 0;
    protected boolean isLeft = false;

    public ItemAbsHolderBinder(boolean isLeft) {
        this.isLeft = isLeft;
    }

    @Override
    protected void onBindViewHolder(@NonNull VH viewHolder, @NonNull T item) {
        if (viewHolder instanceof LCIMChatItemHolder) {
            LCIMChatHolderOption chatHolderOption = new LCIMChatHolderOption();
            chatHolderOption.setShowName(isShowUserName);
            // Each option is computed from the holder's current adapter position, not from the
            // item passed in.
            chatHolderOption.setShowTime(shouldShowTime(viewHolder.getAdapterPosition()));
            chatHolderOption.setShowDelivered(shouldShowDelivered(viewHolder.getAdapterPosition()));
            chatHolderOption.setShowRead(shouldShowRead(viewHolder.getAdapterPosition()));
            ((LCIMChatItemHolder) viewHolder).setHolderOption(chatHolderOption);
        }
    }

    /**
     * Returns false when the message has no sender; otherwise it compares the sender with the chat
     * kit's current user id.
     */
    protected boolean fromMe(AVIMTypedMessage message) {
        String id = LCChatKit.getInstance().getCurrentUserId();
        return null != message.getFrom() && message.getFrom().equals(id);
    }

    /**
     * Both marks are off here unless a subclass overrides these hooks.
     */
    protected boolean shouldShowDelivered(int position) {
        return false;
    }

    protected boolean shouldShowRead(int position) {
        return false;
    }

    /**
     * The first row always shows its time. If the previous item is a TaskMessageData, the current
     * item is cast to it too and both createTime strings are parsed. A gap of at most 180000 ms
     * hides the time. Example: 10:00:00 then 10:02:30 gives 150000 and is hidden, while 10:03:01
     * gives 181000 and is shown. An unparsable time, or any other previous item type, shows it.
     */
    protected boolean shouldShowTime(int position) {
        if (position == 0) {
            return true;
        }
        Object obj = getAdapter().getItems().get(position - 1);
        if (obj instanceof TaskMessageData) {
            TaskMessageData preMessage = (TaskMessageData) obj;
            TaskMessageData message = (TaskMessageData) getAdapter().getItems().get(position);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                long preMessageTime = format.parse(preMessage.createTime).getTime();
                long messageTime = format.parse(message.createTime).getTime();
                if (messageTime - preMessageTime <= TIME_INTERVAL) {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    protected void showUserName(boolean showUserName) {
        this.isShowUserName = showUserName;
    }

    /**
     * Stored for subclasses; the shouldShow hooks in this class do not read them.
     */
    public void setDeliveredAndReadMark(long deliveredAt, long readAt) {
        this.lastDeliveredAt = deliveredAt;
        this.lastReadAt = readAt;
    }

}
