/*
 * Shows text through a format pattern read from the label attribute. setText(String...) joins its
 * parts with '#', and the overridden setText splits them back into format arguments. With no
 * pattern or empty text, the text is shown unchanged; too few parts fall back to the raw joined
 * string.
 */
package com.mitanix.g3.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.mitanix.g3.widget.R;

import java.util.Locale;
import java.util.MissingFormatArgumentException;

public class FormatTextView extends AppCompatTextView {
    private final String format;
    private final String text;

    public FormatTextView(Context context) {
        this(context, null);
    }

    public FormatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelTextView);
        format = typedArray.getString(R.styleable.LabelTextView_label);
        text = typedArray.getString(R.styleable.LabelTextView_android_text);
        typedArray.recycle();

        // A single String argument resolves to TextView's setText(CharSequence), not the varargs
        // overload, so this ends in the overridden setText(CharSequence, BufferType).
        setText(text);
    }

    /**
     * For example, with pattern "%s of %s", setText("3", "10") builds "3#10" and shows "3 of 10".
     */
    public void setText(String... texts) {

        StringBuilder textBuilder = new StringBuilder();
        for (int i = 0 ; i < texts.length ;i++) {
            String str = texts[i];
            textBuilder.append(str);
            if (i != texts.length - 1) {
                textBuilder.append("#");
            }
        }

        // One String argument picks setText(CharSequence) rather than this method, so this does
        // not recurse.
        setText(textBuilder.toString());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // If setText runs during super(), format is still unassigned and null, so this branch
        // passes the text through.
        if (TextUtils.isEmpty(format) || TextUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }

        // The '#'-separated parts fill the format's placeholders
        String lastText;
        try {
            // Limit -1 keeps trailing empty parts, so "a#" yields two arguments, "a" and "".
            lastText = String.format(Locale.US, format, (Object[]) text.toString().split("#", -1));
        } catch (MissingFormatArgumentException e) {
            // For example, "%s of %s" given only "3" throws, and "3" is shown as is.
            lastText = text.toString();
        }
        super.setText(lastText, type);
    }
}
