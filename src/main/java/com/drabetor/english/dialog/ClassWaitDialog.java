package com.drabetor.english.dialog;

/**
 * Tells the student that the class change joined the wait list, and how many are waiting.
 */
public class ClassWaitDialog extends CommonDialog {
    public static ClassWaitDialog getInstance(int count) {
        return new ClassWaitDialog().with(null, "已加入等待名单",
                "目标班级暂无空位，当前共有" + count + "人在等待，有空位时会为你安排换班。", null, "我知道了", null);
    }
}
