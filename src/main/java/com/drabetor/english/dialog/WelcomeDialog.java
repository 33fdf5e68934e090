package com.drabetor.english.dialog;

/**
 * Greeting shown on the first login; its button only closes it.
 */
public class WelcomeDialog extends CommonDialog {
    public static WelcomeDialog getInstance(String content) {
        return new WelcomeDialog().with(null, "欢迎", content, null, "开始学习", null);
    }
}
