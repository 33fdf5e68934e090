/*
 * Keeps one eagerly created, process-wide holder for a Context, set through attatch and read
 * through getContext; getContext returns null until attatch is called.
 */
package com.drabetor.english.util;

import android.content.Context;

public class ContextUtils {
    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    public void attatch(Context context) {
        this.mContext = context;
    }

    private static final ContextUtils INSTANCE = new ContextUtils();

    public static ContextUtils getInstance() {
        return INSTANCE;
    }

}
