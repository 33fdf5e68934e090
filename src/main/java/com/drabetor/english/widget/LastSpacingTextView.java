/*
 * Text view that shows its text with one extra non-breaking space after the last character, while
 * getText still returns the text exactly as it was given. Each setText call stores the text and
 * then rebuilds the displayed copy from it.
 */
package com.drabetor.english.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

public class LastSpacingTextView extends AppCompatTextView {

    /**
     * This field has no initializer, so a value stored by setText while the superclass constructor
     * runs is not reset afterwards.
     */
    private CharSequence originalText;
    private static final float SCALE_X = 1f;

    public LastSpacingTextView(Context context) {
        this(context, null);
    }

    public LastSpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LastSpacingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null is stored as an empty string, which then displays as just the trailing space.
        originalText = text == null ? "" : text;
        applyLastLetterSpacing();
    }

    @Override
    public CharSequence getText() {
        return originalText;
    }

    private void applyLastLetterSpacing() {
        if (originalText == null) {
            return;
        }
        // The copy is built from plain characters, so any spans on the incoming text are not
        // carried into what is displayed.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            builder.append("").append(originalText.charAt(i));
        }
        //空格占位
        builder.append("\u00A0");
        SpannableString finalText = new SpannableString(builder.toString());
        // The span covers only the appended last character, and a scale of 1 leaves it at normal
        // width.
        finalText.setSpan(new ScaleXSpan(SCALE_X), builder.toString().length() - 1
                , builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(finalText, BufferType.SPANNABLE);
    }
}
