package com.drabetor.english.util;

import com.drabetor.english.SApplication;

/**
 * Short toasts from any thread (through the application's single reused Toast).
 */
public class ToastUtils {

    public static void shortShow(String text) {
        SApplication.getsInstance().showtoast(text);
    }
}
