/*
 * Callback that receives the Emojicon object when an emoji item is clicked.
 */
package com.drabetor.english.emotion;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public interface OnEmojiconClickedListener {
    void onEmojiconClicked(Emojicon emojicon);

}
