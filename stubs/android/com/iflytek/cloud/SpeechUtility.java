// Stand-in for iFlytek's SpeechUtility (speech engine, native and online, not available here):
// creating it starts nothing.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
