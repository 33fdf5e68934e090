/*
 * Draws its own digit boxes in place of ordinary text. The constructor limits input to six numeric
 * characters and hides the cursor and background, and onDraw splits the width into six cells, each
 * with a box and, once typed, its digit.
 */
package com.drabetor.english.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Input for the 6-digit SMS code: digits only, each drawn in its own box; the next box to fill is
 * outlined in blue.
 */
public class PwdEditText extends AppCompatEditText {
    private static final int COUNT = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        setCursorVisible(false);
        setBackground(null);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String code = getText().toString();
        // Each cell is a sixth of the width, with an inset of an eighth of a cell. For example, a
        // 480 px view gives 80 px cells inset by 10 px.
        float width = getWidth() / (float) COUNT, gap = width / 8, height = getHeight();
        paint.setTextSize(getTextSize());
        for (int i = 0; i < COUNT; i++) {
            paint.setStyle(Paint.Style.STROKE);
            // The box at index code.length() is the next one to fill. With all six filled, no
            // index matches, so no box is blue.
            paint.setColor(i == code.length() ? 0xFF2F9BFF : 0xFFCCCCCC);
            canvas.drawRect(i * width + gap, gap, (i + 1) * width - gap, height - gap, paint);
            if (i < code.length()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(getCurrentTextColor());
                // Subtracting half of descent plus ascent from the baseline centres the glyph
                // vertically on height/2.
                canvas.drawText(code.substring(i, i + 1), i * width + width / 2,
                        height / 2 - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }
    }
}
