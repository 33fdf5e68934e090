/*
 * Holds a list of TaskMessageData items, reached through its getter and setter, together with a
 * public next string.
 */
package com.drabetor.english.meta.resp;

import cn.leancloud.meta.TaskMessageData;

import java.util.List;

/**
 * 任务消息数据返回
 */
public class TaskMessageDataResp {
    public String next;
    private List<TaskMessageData> list;

    public List<TaskMessageData> getList() {
        return list;
    }

    public void setList(List<TaskMessageData> list) {
        this.list = list;
    }
}
