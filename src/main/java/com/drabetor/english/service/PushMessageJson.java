/*
 * Plain bean for a push payload. type selects how the payload is handled, title and desc hold its
 * text, and message holds the chat data that type 1 carries. It holds no logic: each getter and
 * setter only reads or writes one of the four fields.
 */
package com.drabetor.english.service;

import cn.leancloud.meta.TaskMessageData;

/**
 * Payload of a Getui transmission: type 1 carries a chat message, 2 a notice, 99 an approved
 * class change.
 */
public class PushMessageJson {
    private int type;
    private String title;
    private String desc;
    private TaskMessageData message;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public TaskMessageData getMessage() {
        return message;
    }

    public void setMessage(TaskMessageData message) {
        this.message = message;
    }
}
