package com.drabetor.english.meta.resp;

import java.util.List;

/**
 * The student's charges (renewable courses or payment history).
 */
public class ChargeHistoryList {
    private List<ChargeInfo> list;

    public List<ChargeInfo> getList() {
        return list;
    }
}
