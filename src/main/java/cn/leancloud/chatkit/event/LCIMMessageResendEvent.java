package cn.leancloud.chatkit.event;

import cn.leancloud.meta.TaskMessageDo;

/**
 * Asks the conversation to send a message again.
 */
public class LCIMMessageResendEvent {
    public TaskMessageDo message;
}
