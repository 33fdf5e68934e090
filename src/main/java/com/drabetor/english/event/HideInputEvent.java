package com.drabetor.english.event;

/**
 * The word quiz is finished; carries the stars it scored ((percent - 70) / 10).
 */
public class HideInputEvent extends BaseEventBus {
    private final int score;

    public HideInputEvent(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }
}
