package com.drabetor.english.emotion;

/**
 * The emoji/keyboard switcher is EmotionInputDetector2; this name keeps its layout listener.
 */
public class EmotionInputDetector {

    /**
     * Told when the keyboard or the bottom panel opens, so the screen can scroll its list.
     */
    public interface OnLayoutListener {
        void onInputShow();
    }
}
