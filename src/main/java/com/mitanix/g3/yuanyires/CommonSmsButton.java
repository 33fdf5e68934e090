/*
 * Row combining an input, a label icon and a CounterView button inflated from a fixed layout; it
 * shares the CommonEditText styleable but reads only the label icon. The divider takes the accent
 * colour while the input has focus and colorDiv otherwise, and callers reach the input and button
 * through getters.
 */
package com.mitanix.g3.yuanyires;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanix.g3.widget.CounterView;

public class CommonSmsButton extends RelativeLayout {

    //输入框
    EditText inputEt;
    TextView nameTv;
    CounterView counterBtn;
    ImageView dividerlineIv;


    public CommonSmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reuses the CommonEditText styleable, so the same XML attribute names apply to this row.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonEditText);
        init();

        //标签文字图标
        Drawable labelIcon = ta.getDrawable(R.styleable.CommonEditText_sLabelIcon);
        // A missing icon passes null, which clears the background instead of hiding the view as
        // CommonEditText does.
        nameTv.setBackground(labelIcon);
        ta.recycle();
    }


    private void init() {
        // Attaches the layout's views directly as children of this row.
        inflate(getContext(), R.layout.common_smscode, this);
        nameTv = findViewById(R.id.name_tv);
        counterBtn = findViewById(R.id.counter_btn);
        inputEt = findViewById(R.id.input_et);
        dividerlineIv = findViewById(R.id.dividerline_iv);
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


    /**
     * 系统输入框
     */
    public EditText getEditText() {
        return inputEt;
    }

    /**
     * 按钮
     */
    public CounterView getButton() {
        // No counting or click behaviour is set up here; callers work with the returned view.
        return counterBtn;
    }

    /**
     * 输入框输入的字符串
     */
    public String getCenterString() {
        return inputEt.getText().toString();
    }
}
