/*
 * Compound form row: a labelled text input inflated from a layout and configured in the
 * constructor from CommonEditText styleable attributes. init must run first because every
 * attribute is applied to the child views it assigns. Besides hint, length limit, input type,
 * alignment, icons and a required marker, the row records a field name and an optional
 * key-to-value dictionary parsed from a string array. When the row is not editable, a registered
 * click listener receives taps on the whole row; subclasses swap the layout by overriding
 * getInnerLayout.
 */
package com.mitanix.g3.yuanyires;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanix.g3.framework.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonEditText extends RelativeLayout {

    //输入框
    EditText inputEt;
    /**
     * Taken only from sFieldName; null when that attribute is absent.
     */
    private final String mFieldName;
    private final boolean mIsMust;
    private final boolean mEditable;
    /**
     * Stays null unless sDictArray names a non-empty array, which is what hasDictMap tests.
     */
    private Map<String, String> mDictMap = null;
    TextView nameTv, isMustTv, lebelTv;
    ImageView dividerlineIv;
    android.widget.CheckBox arrowIv;

    public CommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonEditText);
        // getInnerLayout is called from here, inside the superclass constructor, so a subclass
        // override runs before that subclass's own fields are initialised.
        init();
        String editHint = ta.getString(R.styleable.CommonEditText_sEditHint);
        inputEt.setHint(editHint);

        //最大长度
        int maxLength = ta.getInt(R.styleable.CommonEditText_sMaxLength, Integer.MAX_VALUE);
        // The default Integer.MAX_VALUE means no practical limit, yet a LengthFilter is always
        // installed and replaces any filters the layout set.
        inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        int type = ta.getInt(R.styleable.CommonEditText_android_inputType, InputType.TYPE_NULL);

        //格式
        if (type != InputType.TYPE_NULL) {
            // A class in the attribute replaces the existing class and variation; the other bits
            // are OR-ed onto the existing type.
            int current = inputEt.getInputType();
            // Example: current text class with password variation and attribute number class gives
            // class bits set, so class and variation are cleared and the result is the number
            // class with the remaining flags kept.
            if ((type & InputType.TYPE_MASK_CLASS) != 0) {
                current &= ~(InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
            }
            inputEt.setInputType(current | type);
        }

        //对齐方式
        boolean align = ta.getBoolean(R.styleable.CommonEditText_sGravityRight, true);
        // Right alignment is the default when the attribute is absent.
        inputEt.setGravity(align ? Gravity.RIGHT : Gravity.LEFT);

        //字段名
        mFieldName = ta.getString(R.styleable.CommonEditText_sFieldName);

        //文本内容
        String textHint = ta.getString(R.styleable.CommonEditText_sTextHint);
        if (StringUtil.isEmpty(textHint)) {
            lebelTv.setVisibility(GONE);
        } else {
            lebelTv.setText(textHint);
        }

        //标签文字图标
        Drawable labelIcon = ta.getDrawable(R.styleable.CommonEditText_sLabelIcon);
        if (labelIcon != null) {
            // The icon becomes the label view's background rather than a compound drawable.
            nameTv.setBackground(labelIcon);
        } else {
            nameTv.setVisibility(View.GONE);
        }

        //标签文字右图标
        Drawable arrowIcon = ta.getDrawable(R.styleable.CommonEditText_sArrowIcon);
        if (arrowIcon != null) {
            arrowIv.setButtonDrawable(arrowIcon);
        } else {
            // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
            arrowIv.setVisibility(INVISIBLE);
        }
        setBackgroundResource(R.drawable.selector_white);

        //必填
        mIsMust = ta.getBoolean(R.styleable.CommonEditText_sIsMust, false);
        // Together with the next block the net result is VISIBLE when required and GONE otherwise.
        isMustTv.setVisibility(mIsMust ? VISIBLE : View.INVISIBLE);

        if (!mIsMust) {
            isMustTv.setText("");
            isMustTv.setVisibility(View.GONE);
        }

        //是否可编辑
        mEditable = ta.getBoolean(R.styleable.CommonEditText_android_editable, true);
        // A non-focusable input cannot be typed into; dispatchTouchEvent then hands taps to the
        // row's click listener.
        inputEt.setFocusable(mEditable);

        //字典
        int dictRes = ta.getResourceId(R.styleable.CommonEditText_sDictArray, -1);
        // -1 means sDictArray was not set.
        if (dictRes != -1) {
            Resources r = context.getResources();
            //读取字典数组资源,每项格式为 key#value
            String[] ary = r.getStringArray(dictRes);
            if (ary.length > 0) {
                mDictMap = new LinkedHashMap<>();

                for (String str : ary) {
                    // Each entry needs a '#': "m#Male" maps "m" to "Male", "a#b#c" keeps only "b",
                    // and an entry without '#' makes vals[1] throw; a repeated key overwrites the
                    // value but keeps its first position.
                    String[] vals = str.split("#");
                    mDictMap.put(vals[0], vals[1]);
                }
            }
        }

        // Recycled only after the last attribute read.
        ta.recycle();
    }


    protected int getInnerLayout() {
        return R.layout.common_edit_text;
    }


    public void setCenterString(CharSequence text) {
        inputEt.setText(text);
    }

    private void init() {
        // Passing this as root attaches the layout's views directly as children of this row.
        inflate(getContext(), getInnerLayout(), this);
        nameTv = findViewById(R.id.name_tv);
        arrowIv = findViewById(R.id.arrow_iv);
        inputEt = findViewById(R.id.input_et);
        dividerlineIv = findViewById(R.id.dividerline_iv);
        isMustTv = findViewById(R.id.is_must_tv);
        lebelTv = findViewById(R.id.lebel_tv);

        // The row's drawable state, such as pressed or focused for the selector background,
        // follows its children.
        setAddStatesFromChildren(true);
        inputEt.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                toggle(hasFocus);
            }
        });
    }


    /**
     * Accent colour on the divider while the input has focus, colorDiv otherwise.
     */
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
     * 右侧按钮checkBox
     */
    public CheckBox getCheckBox() {
        return arrowIv;
    }

    /**
     * 输入框输入的字符串
     */
    public String getCenterString() {
        return inputEt.getText().toString();
    }


    /**
     * 是否必填
     */
    public boolean isMust() {
        return mIsMust;
    }

    public String getTextHint() {
        return lebelTv.getText().toString();
    }


    public String getEditHint() {
        CharSequence hint = inputEt.getHint();
        // Returns null when no hint is set, unlike getCenterString which always returns a string.
        return hint == null ? null : hint.toString();
    }

    public String getFieldName() {
        return mFieldName;
    }

    public boolean hasDictMap() {
        return null != mDictMap;
    }

    public Map<String, String> getDictMap() {
        return mDictMap;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Intercepts only when not editable and a listener is registered; ACTION_UP calls the
        // listener and is consumed, while other actions still reach the children.
        if (!mEditable && hasOnClickListeners()) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                callOnClick();
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }
}
