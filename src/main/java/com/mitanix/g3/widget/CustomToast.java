package com.mitanix.g3.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mitanix.g3.G3Application;

/**
 * Application-wide toast; callable from any thread (posted to the main thread).
 */
public class CustomToast {

    public static void longShow(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(G3Application.getContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
