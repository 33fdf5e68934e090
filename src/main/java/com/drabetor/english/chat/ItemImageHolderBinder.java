/*
 * Binds image chat messages by creating this app's image holder on the side given by isLeft and
 * filling it with a TaskMessageData.
 */
package com.drabetor.english.chat;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.leancloud.meta.TaskMessageData;

import com.drabetor.english.chat.viewholder.ChatItemImageHolder;

public class ItemImageHolderBinder extends ItemAbsHolderBinder<TaskMessageData, ChatItemImageHolder> {

    public ItemImageHolderBinder(boolean isLeft) {
        super(isLeft);
    }

    @Override
    protected ChatItemImageHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new ChatItemImageHolder(viewGroup.getContext(), viewGroup, isLeft);
    }

    @Override
    protected void onBindViewHolder(@NonNull ChatItemImageHolder viewHolder, @NonNull TaskMessageData imageMessage) {
        // The holder is filled first, then the base class sets name, time and mark options on it.
        viewHolder.bindData(imageMessage);
        super.onBindViewHolder(viewHolder, imageMessage);
    }
}
