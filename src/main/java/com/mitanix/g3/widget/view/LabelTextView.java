/*
 * Appends a unit to the text and, when a label is set, puts the label and a full-width colon in
 * front. Label, unit and initial text come from XML attributes, and the override formats whatever
 * is passed to setText.
 */
package com.mitanix.g3.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.mitanix.g3.widget.R;

import java.util.Locale;

public class LabelTextView extends AppCompatTextView {

    private String label = "";
    private String unit = "";
    private String text = "";

    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelTextView);
        // orEmpty keeps a missing attribute from appearing as "null" in the formatted text.
        label = orEmpty(typedArray.getString(R.styleable.LabelTextView_label));
        unit = orEmpty(typedArray.getString(R.styleable.LabelTextView_unit));
        text = orEmpty(typedArray.getString(R.styleable.LabelTextView_android_text));

        typedArray.recycle();

        // Field initializers run only after super(), so any setText during super() saw null label
        // and unit; this call reformats with the loaded values.
        setText(text);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(label)) {
            // For example, text "5" and unit "kg" give "5 kg"; with an empty unit a trailing space
            // remains.
            String lastText = String.format(Locale.US, "%s %s", text, unit);
            super.setText(lastText, type);
        } else {
            // With label "Weight" this gives "Weight：5 kg".
            String lastText = String.format(Locale.US, "%s：%s %s", label, text, unit);
            super.setText(lastText, type);
        }
    }

}
