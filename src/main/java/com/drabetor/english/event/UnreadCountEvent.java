package com.drabetor.english.event;

/**
 * Unread message count for the badge on the first bottom tab.
 */
public class UnreadCountEvent extends BaseEventBus {
    private final int count;

    public UnreadCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
