package com.drabetor.english.dialog;

/**
 * Question with two buttons named by the caller; either one closes it and tells the listener.
 */
public class ConfirmExitDialog extends CommonDialog {
    public static ConfirmExitDialog getInstance(String content, String cancel, String sure) {
        return new ConfirmExitDialog().with(null, null, content, cancel, sure, null);
    }
}
