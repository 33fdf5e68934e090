/*
 * Holds one AVIMMessage in a public field so it can be passed along as a single event object.
 */
package cn.leancloud.chatkit.event;

import com.avos.avoscloud.im.v2.AVIMMessage;

public class LCIMMessageItemEvent {
    public AVIMMessage message;

    public LCIMMessageItemEvent(AVIMMessage message) {
        this.message = message;
    }
}
