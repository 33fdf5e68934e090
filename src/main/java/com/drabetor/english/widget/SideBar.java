/*
 * Draws the 27 index letters in equal horizontal bands and maps touches onto them. onTouchEvent
 * turns the touch y into a band index, stores it in choose, updates the attached TextView and the
 * listener, and redraws so that onDraw colours the chosen letter. choose is -1 whenever no finger
 * is down.
 */
package com.drabetor.english.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A–Z index with # last. Touching or sliding over a letter shows it in the attached text
 * view and tells the listener; lifting the finger hides the text view.
 */
public class SideBar extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int choose = -1;
    private TextView textView;
    private OnTouchingLetterChangedListener listener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets a band of height/27. Placing the baseline at 0.8 of the band sets the
        // text near the band's bottom.
        float height = getHeight() / (float) LETTERS.length();
        paint.setTextSize(Math.min(height * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length(); i++) {
            paint.setColor(i == choose ? 0xFF2F9BFF : 0xFF666666);
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, height * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, y 270 in a 540 px view gives 270/540*27 = 13, the letter N. An index
        // outside 0 to 26, from sliding past either end, is ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) textView.setVisibility(GONE);
        } else if (index != choose && index >= 0 && index < LETTERS.length()) {
            choose = index;
            String letter = LETTERS.substring(index, index + 1);
            if (listener != null) listener.onTouchingLetterChanged(letter);
            if (textView != null) {
                textView.setText(letter);
                textView.setVisibility(VISIBLE);
            }
        }
        invalidate();
        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }
}
