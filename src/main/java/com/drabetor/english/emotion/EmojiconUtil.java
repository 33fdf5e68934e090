package com.drabetor.english.emotion;

import android.widget.EditText;

import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Emoji editing of a text field, done by the emojicon library.
 */
public class EmojiconUtil {

    /**
     * Puts the emoji in place of the selection.
     */
    public static void input(EditText editText, Emojicon emojicon) {
        EmojiconsFragment.input(editText, emojicon);
    }

    /**
     * Deletes the character (or emoji) before the cursor.
     */
    public static void backspace(EditText editText) {
        EmojiconsFragment.backspace(editText);
    }
}
