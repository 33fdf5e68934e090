package com.drabetor.english.event;

/**
 * Filter for the finished-homework list: 0 = all, n = n-1 stars.
 */
public class HomeworkByScoreEvent extends BaseEventBus {
    private final int score;

    public HomeworkByScoreEvent(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }
}
