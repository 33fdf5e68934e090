// Stand-in for LeanCloud 4.x's AVIMMessage: a chat message and its sender.
package com.avos.avoscloud.im.v2;

public class AVIMMessage {
    protected String from;

    public String getFrom() {
        return from;
    }
}
