/*
 * Binds deleted-message placeholder rows by creating a chat-kit delete-text holder and filling it
 * with a TaskMessageData.
 */
package com.drabetor.english.chat;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.leancloud.chatkit.viewholder.LCIMChatItemDeleteTextHolder;
import cn.leancloud.meta.TaskMessageData;

public class ItemDeleteTextHolderBinder extends ItemAbsHolderBinder<TaskMessageData, LCIMChatItemDeleteTextHolder> {

    public ItemDeleteTextHolderBinder(boolean isLeft) {
        super(isLeft);
    }

    @Override
    protected LCIMChatItemDeleteTextHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The holder is built without the isLeft flag; the flag is kept only in this binder.
        return  new LCIMChatItemDeleteTextHolder(viewGroup.getContext(),viewGroup);
    }

    @Override
    protected void onBindViewHolder(@NonNull LCIMChatItemDeleteTextHolder  viewHolder, @NonNull TaskMessageData textMessage) {
        // The holder is filled before the base class applies its display options.
        viewHolder.bindData(textMessage);
        super.onBindViewHolder(viewHolder,textMessage);
    }
}
