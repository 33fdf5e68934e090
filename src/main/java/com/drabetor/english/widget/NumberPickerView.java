package com.drabetor.english.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Wheel picker over a list of labels; the value is the index of the label shown.
 */
public class NumberPickerView extends NumberPicker {
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Labels are picked by scrolling only, not typed in.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void refreshByNewDisplayedValues(String[] values) {
        // The old labels go first, so a shorter new list never falls short of the range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        super.setOnValueChangedListener((NumberPicker.OnValueChangeListener)
                (picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }
}
