/*
 * Binds video chat messages by creating this app's video holder on the side given by isLeft and
 * filling it with a TaskMessageData.
 */
package com.drabetor.english.chat;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.leancloud.meta.TaskMessageData;

import com.drabetor.english.chat.viewholder.ChatItemVideoHolder;

public class ItemVideoHolderBinder extends ItemAbsHolderBinder<TaskMessageData, ChatItemVideoHolder> {

    public ItemVideoHolderBinder(boolean isLeft) {
        super(isLeft);
    }

    @Override
    protected ChatItemVideoHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new ChatItemVideoHolder(viewGroup.getContext(), viewGroup, isLeft);
    }

    @Override
    protected void onBindViewHolder(@NonNull ChatItemVideoHolder viewHolder, @NonNull TaskMessageData videoMessage) {
        // The holder is filled first, then the base class sets name, time and mark options on it.
        viewHolder.bindData(videoMessage);
        super.onBindViewHolder(viewHolder, videoMessage);
    }
}
