/*
 * Plain FragmentActivity base with the same two keyboard-hiding helpers and the inflate helper as
 * the other wrappers, without dialogs, permissions or lifecycle subjects.
 */
package com.mitanix.g3.widget.wrap;

import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

@SuppressWarnings("unused")
public class WrapperFragmentActivity extends FragmentActivity {
    /** 隐藏键盘 **/
    protected void hideKeyboard(IBinder token) {
        // A null token returns without calling the input method service.
        if (token == null) {
            return;
        }
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(token, 0);
    }

    /** 隐藏键盘 **/
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (this.getCurrentFocus() != null) {
            // Only a focused view supplies a window token; without one nothing is hidden.
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 填充布局
     */
    public View inflate(int ResLayout) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Null root: the layout's root LayoutParams take effect only once the view is attached to
        // a parent.
        return inflater.inflate(ResLayout, null);

    }
}
