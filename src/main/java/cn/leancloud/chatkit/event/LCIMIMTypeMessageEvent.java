package cn.leancloud.chatkit.event;

import cn.leancloud.meta.TaskMessageData;

/**
 * A chat message that arrived by push.
 */
public class LCIMIMTypeMessageEvent {
    public TaskMessageData message;
}
