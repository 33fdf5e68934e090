/*
 * Binds text chat messages by creating a chat-kit text holder on the side given by isLeft and
 * filling it with a TaskMessageData.
 */
package com.drabetor.english.chat;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.leancloud.chatkit.viewholder.LCIMChatItemTextHolder;
import cn.leancloud.meta.TaskMessageData;

public class ItemTextHolderBinder extends ItemAbsHolderBinder<TaskMessageData, LCIMChatItemTextHolder> {

    public ItemTextHolderBinder(boolean isLeft) {
        super(isLeft);
    }

    @Override
    @NonNull
    protected LCIMChatItemTextHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new LCIMChatItemTextHolder(viewGroup.getContext(), viewGroup, isLeft);
    }

    @Override
    protected void onBindViewHolder(@NonNull LCIMChatItemTextHolder viewHolder, @NonNull TaskMessageData textMessage) {
        // The holder is filled first, then the base class applies the name, time and mark options.
        viewHolder.bindData(textMessage);
        super.onBindViewHolder(viewHolder, textMessage);
    }
}
