/*
 * Display row that mirrors CommonEditText's attributes but shows its value in a TextView, with an
 * optional tip line. A non-empty sTipHint makes the whole row clickable with a selector
 * background; without one the tip is removed. setCenterString fills the value and hides the tip
 * but ignores empty text, and disable hides the arrow and stops clicks.
 */
package com.mitanix.g3.yuanyires;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanix.g3.framework.util.StringUtil;

public class CommonText extends RelativeLayout {

    TextView nameTv, isMustTv, lebelTv;
    ImageView dividerlineIv;
    CheckBox arrowIv;
    /**
     * A TextView, yet it receives hint, filters and input type as an editor would.
     */
    TextView inputEt;
    TextView tipsTv;

    public CommonText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must come before any use of the child views below.
        init();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonEditText);

        String editHint = ta.getString(R.styleable.CommonEditText_sEditHint);
        inputEt.setHint(editHint);

        //最大长度
        int maxLength = ta.getInt(R.styleable.CommonEditText_sMaxLength, -1);
        // The default -1, like any non-positive value, installs no filter, whereas CommonEditText
        // always installs one.
        if(maxLength > 0){
            inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        int type = ta.getInt(R.styleable.CommonEditText_android_inputType, InputType.TYPE_NULL);
        //格式
        if (type != InputType.TYPE_NULL) {
            // Plain OR without clearing existing class bits: if the view already holds the text
            // class (1), adding number (2) yields 3, the phone class.
            inputEt.setInputType(inputEt.getInputType() | type);
        }
        String centerText = ta.getString(R.styleable.CommonEditText_sTextHint);
        // The label stays visible, with null text, when sTextHint is absent.
        lebelTv.setText(centerText);


        //标签文字图标
        Drawable labelIcon = ta.getDrawable(R.styleable.CommonEditText_sLabelIcon);
        if (labelIcon != null) {
            nameTv.setBackground(labelIcon);
        } else {
            nameTv.setVisibility(View.GONE);
        }

        //标签文字右图标
        Drawable arrowIcon = ta.getDrawable(R.styleable.CommonEditText_sArrowIcon);
        if (arrowIcon != null) {
            arrowIv.setButtonDrawable(arrowIcon);
        } else {
            arrowIv.setVisibility(INVISIBLE);
        }

        // With focus and clicks off, touches on the arrow are not consumed by it and reach the
        // row.
        arrowIv.setFocusable(false);
        arrowIv.setFocusableInTouchMode(false);
        arrowIv.setClickable(false);
        String tip = ta.getString(R.styleable.CommonEditText_sTipHint);
        if(StringUtil.isNotEmpty(tip)){
            tipsTv.setHint(tip);
            setBackgroundResource(R.drawable.selector_white);
            // Clickable so the row takes taps and shows the pressed state of its selector.
            setClickable(true);
        }else{
            tipsTv.setVisibility(GONE);
        }

        //必填
        boolean mIsMust  = ta.getBoolean(R.styleable.CommonEditText_sIsMust, false);
        // Together with the next block the net result is VISIBLE when required and GONE otherwise.
        isMustTv.setVisibility(mIsMust? VISIBLE: View.INVISIBLE);
        if(!mIsMust){
            isMustTv.setText("");
            isMustTv.setVisibility(GONE);
        }
        ta.recycle();
    }


    private void init() {
        inflate(getContext(), R.layout.common_text, this);
        nameTv = findViewById(R.id.name_tv);
        arrowIv = findViewById(R.id.arrow_iv);
        inputEt = findViewById(R.id.input_et);
        dividerlineIv = findViewById(R.id.dividerline_iv);
        tipsTv = findViewById(R.id.tips_tv);
        isMustTv = findViewById(R.id.is_must_tv);
        lebelTv = findViewById(R.id.lebel_tv);

        setAddStatesFromChildren(true);
        inputEt.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                toggle(hasFocus);
            }
        });
    }


    private void toggle(boolean focus) {
        if (focus) {
            dividerlineIv.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else {
            dividerlineIv.setBackgroundColor(getResources().getColor(R.color.colorDiv));
        }
    }

    public void disable(){
        arrowIv.setVisibility(INVISIBLE);
        // View.setOnClickListener sets clickable back to true, so a listener registered later
        // re-enables clicks.
        setClickable(false);
    }
    public void setCenterString(CharSequence text){
        // Null or empty text leaves the previous value and the tip as they were.
        if(StringUtil.isNotEmpty(text)) {
            inputEt.setText(text);
            // Nothing in this class shows the tip again afterwards.
            tipsTv.setVisibility(GONE);
        }
    }

    /**
     * 输入框输入的字符串
     */
    public String getCenterString() {
        return inputEt.getText().toString();
    }
}
