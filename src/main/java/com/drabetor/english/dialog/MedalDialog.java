package com.drabetor.english.dialog;

/**
 * Medal picture (URL) with the medal reached and its reward.
 */
public class MedalDialog extends CommonDialog {
    public static MedalDialog getInstance(String url, String title, String content) {
        return new MedalDialog().with(url, title, content, null, "我知道了", null);
    }
}
