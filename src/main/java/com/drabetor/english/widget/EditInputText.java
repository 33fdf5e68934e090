/*
 * Draws a fixed number of letter slots as rounded boxes and paints the typed letters into them
 * itself, while the underlying edit text keeps the real input but is invisible. Typed text passes
 * through typeFilter, reaches onTextChanged, and is copied into mText, which onDraw lays out slot
 * by slot. setTextLength sets the slot count and the slot indices kept blank (spaceList), and
 * setTexts can replace mText directly. Up to ten slots share one row, and longer words wrap into a
 * second row.
 */
package com.drabetor.english.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.drabetor.english.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInputText extends AppCompatEditText {
    /**
     * Only context, mText, the three paints, rectFS and spaceList are read when drawing; the other
     * setters just store values.
     */
    private Context mContext;
    private String mText;
    private Paint sidePaint;
    private Paint backPaint;
    private Paint textPaint;

    private OnTextChangeListener OnTextChangeListener;

    private int backColor;
    private int checkedColor;
    private int textColor;

    private int defaultColor;
    private int StrokeWidth;
    private int textLength;
    private int spzceX;
    private int spzceY;

    private int Circle;
    private int Round;
    private int textSize;
    private int waitInputColor;
    /**
     * Rebuilt on every draw with exactly one rectangle per slot, so a slot index doubles as an
     * index into this list.
     */
    private List<RectF> rectFS;
    /**
     * Slot indices shown as blank gaps. setTextLength replaces this with the caller's own list
     * object rather than a copy.
     */
    private List<Integer> spaceList = new ArrayList<>();

    private boolean isWaitInput;

    public EditInputText(final Context context) {
        super(context);
        mContext = context;
        // A null attribute set makes every value below fall back to its default.
        setAttrs(null);
        init();
    }

    public EditInputText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setAttrs(attrs);
        init();
    }

    public EditInputText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setAttrs(attrs);
        init();
    }

    private void setAttrs(final AttributeSet attrs) {
        //在这里获得自定义属性并且赋值
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.EditInputText);
        if (typedArray != null) {
            // Each attribute is read by its index in the styleable array, and dimension defaults
            // are given in dp or sp and converted to pixels for the current display.
            textLength = typedArray.getInt(10, 7);
            spzceX = typedArray.getDimensionPixelSize(7, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
            spzceY = typedArray.getDimensionPixelSize(7, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
            StrokeWidth = typedArray.getDimensionPixelSize(8, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
            Round = typedArray.getDimensionPixelSize(6, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
            Circle = typedArray.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
            textSize = typedArray.getDimensionPixelSize(11, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
            checkedColor = typedArray.getColor(1, 0xffd0d0d0);
            defaultColor = typedArray.getColor(3, 0xffd0d0d0);
            backColor = typedArray.getColor(0, 0xfff1f1f1);
            textColor = typedArray.getColor(9, 0xff444444);
            waitInputColor = typedArray.getColor(12, 0xff444444);
            isWaitInput = typedArray.getBoolean(5, false);
            typedArray.recycle();
        }
    }

    private void init() {
        // Fully transparent so the widget's own text rendering is hidden, leaving onDraw to paint
        // every visible letter.
        setTextColor(0x00ffffff);
        setFilters(new InputFilter[]{typeFilter});
        sidePaint = new Paint();
        backPaint = new Paint();
        textPaint = new Paint();
        rectFS = new ArrayList<>();
        mText = "";

        // Without the default background, cursor, selection or long press, the only visible
        // content is the slot boxes drawn in onDraw.
        setBackgroundDrawable(null);
        setLongClickable(false);
        setTextIsSelectable(false);
        setCursorVisible(false);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The superclass constructor can fire this callback before this class's fields are set,
        // while mText and spaceList are still null, and the guard returns before spaceList.size()
        // is reached.
        if (mText == null) {
            return;
        }
        // Input that would not fit once the gap slots are counted is ignored, and mText keeps its
        // previous value. With textLength 7 and one gap, a seventh letter gives 7 + 1 > 7, so
        // mText stays at six letters and the listener is not called.
        if (text.toString().length() + spaceList.size() > textLength) {
            return;
        }
        mText = text.toString();
        if (OnTextChangeListener != null) {
            OnTextChangeListener.onTextChange(mText);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = dp2px(32);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Each slot is 24dp wide, and a row holds at most ten. Twelve slots give 240dp of width,
        // and under AT_MOST height they get 66dp for two rows instead of 32dp.
        int sizeWidth = dp2px(24) * (textLength <= 10 ? textLength : 10);
        if (mode == MeasureSpec.AT_MOST) {
            sizeHeight = dp2px(32);
            if (textLength > 10) {
                sizeHeight = dp2px(66);
            }
        }
        setMeasuredDimension(sizeWidth, sizeHeight);

    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Cleared so the list ends with exactly textLength entries for the text loop below.
        rectFS.clear();
        sidePaint.setAntiAlias(true);
        sidePaint.setStrokeWidth(StrokeWidth);
        sidePaint.setStyle(Paint.Style.STROKE);
        sidePaint.setColor(defaultColor);

        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(backColor);

        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        final int width = dp2px(24);
        final int height = dp2px(32);
        RectF rect;

        int startPosition;
        for (int i = 0; i < textLength; i++) {
            boolean isSpace = false;
            if (mText.length() >= i) {
                sidePaint.setColor(checkedColor); //设置笔的颜色
            } else {
                sidePaint.setColor(defaultColor); //设置笔的颜色
            }
            rect = new RectF();
            // Slots 0–9 go in the top row, and slots from 10 on restart at x = 0 in a row below,
            // pushed down by one box height plus spzceY.
            if (textLength > 10) {
                if (i < 10) {
                    for (int j = 0; j < spaceList.size(); j++) {
                        if (i == spaceList.get(j)) {
                            isSpace = true;
                        }
                    }
                    // A gap slot keeps the empty RectF made above, which is still drawn and added
                    // so later slots keep their indices.
                    if (!isSpace) {
                        startPosition = width * i;
                        rect = new RectF(startPosition + spzceX, 0, startPosition + width - spzceX, height);
                    }
                } else {
                    startPosition = width * (i - 10);
                    for (int j = 0; j < spaceList.size(); j++) {
                        if (i == spaceList.get(j)) {
                            isSpace = true;
                        }
                    }
                    if (!isSpace) {
                        rect = new RectF(startPosition + spzceX, height + spzceY, startPosition + width - spzceX, height + height + spzceX);
                    }
                }
            } else {
                startPosition = width * i;
                for (int j = 0; j < spaceList.size(); j++) {
                    if (i == spaceList.get(j)) {
                        isSpace = true;
                    }
                }
                if (!isSpace) {
                    rect = new RectF(startPosition + spzceX, spzceY * 2, startPosition + width - spzceX, height);
                }
            }

            canvas.drawRoundRect(rect, Round, Round, backPaint);

            rectFS.add(rect);
        }
        char[] chars = mText.toCharArray();
        StringBuilder builder = new StringBuilder();
        // Gap slots are turned into spaces inside the text so each character's index matches its
        // slot. offset counts the gaps already placed plus one. With mText "abcdefg" and gaps [3,
        // 6], a space follows index 2, then index 4 (6 − 2), giving "abc de fg", and d lands in
        // slot 4 and f in slot 7.
        int offset = 1;
        for (int i = 0; i < chars.length; i++) {
            boolean isContain = false;
            for (int j = 0; j < spaceList.size(); j++) {
                // A gap at slot 0 has to come before the first character, which the general rule
                // below cannot express.
                if (i == 0 && j == 0 && spaceList.get(0) == 0) {
                    isContain = true;
                    offset++;
                    builder.append(" ");
                    builder.append(chars[i]);
                } else if (spaceList.get(j) != 0 && i == spaceList.get(j) - offset) {
                    offset++;
                    if (!isContain) {
                        builder.append(chars[i]);
                    }
                    isContain = true;
                    builder.append(" ");
                }
            }
            if (!isContain) {
                builder.append(chars[i]);
            }
        }
        String displayText = builder.toString();
        // Character i is drawn into rectFS slot i, so displayText must not be longer than
        // textLength. The check in onTextChanged keeps typed input within that.
        for (int i = 0; i < displayText.length(); i++) {
            // Subtracting half the glyph width centres each character horizontally in its box.
            float textMeasure = textPaint.measureText(displayText.substring(i, i + 1)) / 2;
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;
            // Two-row boxes are centred using the font's ascent-to-descent height, and single-row
            // boxes use a fixed third of the box height.
            if (textLength > 10) {
                canvas.drawText(displayText.substring(i, i + 1), rectFS.get(i).centerX() - textMeasure, rectFS.get(i).centerY() + (height - fontTotalHeight) / 2, textPaint);
            } else {
                canvas.drawText(displayText.substring(i, i + 1), rectFS.get(i).centerX() - textMeasure, rectFS.get(i).centerY() + height / 3, textPaint);
            }
        }
    }

    private int dp2px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 24dp at density
        // 2.75 gives 66.5 and returns 66.
        return (int) (dp * scale + 0.5f);
    }


    public void setOnTextChangeListener(final OnTextChangeListener OnTextChangeListener) {
        this.OnTextChangeListener = OnTextChangeListener;
    }

    public void clearText() {
        setText("");
        // Reapplies the letters-only filter after the text is emptied.
        setFilters(new InputFilter[]{typeFilter});
    }

    InputFilter typeFilter = new InputFilter() {
        @Override
        public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
            // Only an insertion made up entirely of ASCII letters is kept, and anything else is
            // replaced with nothing. A deletion has an empty source, which also maps to "", so
            // deleting still works.
            Pattern pattern = Pattern.compile("[a-zA-Z]+");
            Matcher matcher = pattern.matcher(source.toString());
            if (!matcher.matches()) {
                return "";
            }
            return null;
        }
    };

    public void setSpace(final int spzce) {
        this.spzceX = spzce;
        this.spzceY = spzce;
    }

    public void setTextLength(final int length, final List<Integer> list) {
        this.spaceList = list;
        // The slot count drives the measured width, so layout is requested as well as a redraw.
        textLength = length;
        if (rectFS != null) {
            rectFS.clear();
        }
        requestLayout();
        invalidate();
    }

    public void setTexts(final String text) {
        // This bypasses the edit text and the length check in onTextChanged, and only the drawn
        // letters change.
        this.mText = text;
        if (rectFS != null) {
            rectFS.clear();
        }
        invalidate();
    }

    public int getTextLength() {
        return textLength;
    }

    public void setcheckedColorColor(final int checkedColor) {
        // Color setters like this one do not redraw, so a new value appears on the next draw.
        this.checkedColor = checkedColor;
    }

    public void setdefaultColorColor(final int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setBackColor(final int backColor) {
        this.backColor = backColor;
    }

    public void setPwdTextColor(final int textColor) {
        this.textColor = textColor;
    }

    public void setStrokeWidth(final int strokeWidth) {
        StrokeWidth = strokeWidth;
    }

    public void setCircle(final int circle) {
        Circle = circle;
    }

    public void setRound(final int round) {
        Round = round;
    }

    public int getStrokeWidth() {
        return StrokeWidth;
    }

    public int getSpzceX() {
        return spzceX;
    }

    public int getSpzceY() {
        return spzceY;
    }

    public int getCheckedColor() {
        return checkedColor;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public int getBackColor() {
        return backColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getCircle() {
        return Circle;
    }

    public int getRound() {
        return Round;
    }

    public int gettextSize() {
        return textSize;
    }

    public void settextSize(final int textSize) {
        this.textSize = textSize;
    }

    public int getWaitInputColor() {
        return waitInputColor;
    }

    public void setWaitInputColor(final int waitInputColor) {
        this.waitInputColor = waitInputColor;
    }

    public boolean isWaitInput() {
        return isWaitInput;
    }

    public void setWaitInput(final boolean waitInput) {
        isWaitInput = waitInput;
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }
}
