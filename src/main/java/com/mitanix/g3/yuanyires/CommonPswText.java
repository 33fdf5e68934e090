/*
 * Password variant of the edit row that uses its own layout and turns the row's checkbox into a
 * show/hide toggle for the typed text.
 */
package com.mitanix.g3.yuanyires;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class CommonPswText extends CommonEditText {
    public CommonPswText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the superclass constructor has inflated the layout, so getCheckBox returns
        // the inflated box.
        initView();
    }

    private void initView() {
        getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checked shows the plain text; unchecked masks it.
                    inputEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    inputEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Places the caret after the last character once the display changes.
                inputEt.setSelection(inputEt.getText().length());
            }
        });
    }

    @Override
    protected int getInnerLayout() {
        return R.layout.common_psw_text;
    }
}
