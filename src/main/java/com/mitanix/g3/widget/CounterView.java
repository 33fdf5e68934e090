package com.mitanix.g3.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The SMS-code button of CommonSmsButton (common_smscode, id counter_btn). Callers only look it up
 * by type.
 */
public class CounterView extends AppCompatButton {

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
