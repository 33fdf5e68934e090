// Stand-in for LeanCloud 4.x's AVIMMessage: a chat message and its sender.
package com.avos.avoscloud.im.v2;

public class AVIMMessage {
    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
