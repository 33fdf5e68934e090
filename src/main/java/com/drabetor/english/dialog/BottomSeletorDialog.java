/*
 * Bottom sheet for choosing a school grade with a number picker. getInstance stores the preset
 * grade name and makes the dialog non-cancelable, so it closes only through its buttons.
 * onCreateView selects that grade on the picker, and each picker change updates the grade code
 * that getValues returns. Both buttons dismiss the dialog and then tell the listener which one was
 * pressed.
 */
package com.drabetor.english.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drabetor.english.R;
import com.drabetor.english.widget.NumberPickerView;

public class BottomSeletorDialog extends BaseDialog implements View.OnClickListener, NumberPickerView.OnValueChangeListener {
    /**
     * Until the picker changes or a preset grade matches, getValues returns the code of the first
     * grade, which the picker then shows.
     */
    private String selectorList = "1-1";
    /**
     * Display names and codes are parallel arrays of ten entries. A picker index into list is also
     * the index into listposition, so both arrays must keep the same length and order.
     */
    private String[] list = {"一年级","二年级","三年级","四年级","五年级","六年级","初一","初二","初三","其他"};
    private String[] listposition = {"1-1","1-2","1-3","1-4","1-5","1-6","2-1","2-2","2-3","9-1"};

    private NumberPickerView picker;
    private TextView cancel;
    private TextView confirm;
    private String grade;

    public static BottomSeletorDialog getInstance(String grade){
        BottomSeletorDialog dialog = new BottomSeletorDialog();
        Bundle bundle = new Bundle();
        bundle.putString("grade", grade);
        dialog.setArguments(bundle);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Read here rather than in onViewCreated because the picker is set up in this same method.
        grade = getArguments().getString("grade");

        // Runs after BaseDialog's window setup and replaces it: the sheet sits at the bottom,
        // spans the full width, and is only as tall as its content instead of full height.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        picker = (NumberPickerView) view.findViewById(R.id.picker);
        cancel = (TextView)view.findViewById(R.id.cancel);
        confirm = (TextView)view.findViewById(R.id.confirm);

        int value = 0;
        // Matches the preset grade by display name; with no match the picker starts at index 0.
        // Example: "初二" is at index 7, so the picker shows it and selectorList becomes "2-2".
        for (int index = 0; index < list.length; index++) {
            if (grade.equals(list[index])) {
                value = index;
                selectorList = listposition[index];
            }
        }
        // Values are set before setValue so that index 0–9 is within the picker's range.
        picker.refreshByNewDisplayedValues(list);
        picker.setValue(value);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        picker.setOnValueChangedListener(this);

        return view;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_bottom_selector;
    }

    public String getValues() {
        return selectorList;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // Only changes on the main thread update the selection; the new index maps straight into
        // listposition.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            selectorList = listposition[newVal];
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // The dialog is dismissed before the listener runs. A caller handling
                // BUTTON_POSITIVE reads the chosen code through getValues.
                dismiss();
                if(onClickListener != null){
                    onClickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                }
                break;
            case R.id.confirm:
                dismiss();
                if(onClickListener != null){
                    onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
                break;
            default:
                break;
        }
    }
}
