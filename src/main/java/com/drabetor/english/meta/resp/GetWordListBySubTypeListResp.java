/*
 * Wraps a WordItem list, reachable directly as a public field or through the matching getter and
 * setter.
 */
package com.drabetor.english.meta.resp;

import cn.leancloud.chatkit.event.WordItem;

import java.util.List;

public class GetWordListBySubTypeListResp {
    public List<WordItem> list;

    public List<WordItem> getList() {
        return list;
    }

    public void setList(List<WordItem> list) {
        this.list = list;
    }
}
