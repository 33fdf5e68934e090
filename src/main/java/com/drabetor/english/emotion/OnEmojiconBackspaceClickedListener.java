/*
 * Callback that receives the clicked View when an emojicon backspace control fires.
 */
package com.drabetor.english.emotion;

import android.view.View;

public interface OnEmojiconBackspaceClickedListener {

    void onEmojiconBackspaceClicked(View v);

}
