/*
 * Binds audio chat messages by creating a chat-kit audio holder on the side given by isLeft and
 * filling it with a TaskMessageData.
 */
package com.drabetor.english.chat;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.leancloud.chatkit.viewholder.LCIMChatItemAudioHolder;
import cn.leancloud.meta.TaskMessageData;

public class ItemAudioHolderBinder extends ItemAbsHolderBinder<TaskMessageData, LCIMChatItemAudioHolder> {

    public ItemAudioHolderBinder(boolean isLeft) {
        super(isLeft);
    }

    @Override
    protected LCIMChatItemAudioHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new LCIMChatItemAudioHolder(viewGroup.getContext(), viewGroup, isLeft);
    }

    @Override
    protected void onBindViewHolder(@NonNull LCIMChatItemAudioHolder viewHolder, @NonNull TaskMessageData audioMessage) {
        // The holder is filled first, then the base class applies the name, time and mark options
        // to it.
        viewHolder.bindData(audioMessage);
        super.onBindViewHolder(viewHolder, audioMessage);
    }
}
