package com.drabetor.english.dialog;

/**
 * Title, text and one button that closes it.
 */
public class SingleChoiceDialog extends CommonDialog {
    public static SingleChoiceDialog getInstance(String title, String content, String button) {
        return new SingleChoiceDialog().with(null, title, content, null, button, null);
    }
}
