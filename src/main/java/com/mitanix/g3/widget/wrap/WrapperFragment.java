/*
 * Fragment counterpart of the wrapper helpers: keyboard hiding and inflation go through the host
 * activity, so the fragment must be attached, and a typed findViewById searches the fragment's own
 * view tree.
 */
package com.mitanix.g3.widget.wrap;

import android.content.Context;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 用于封装一些结构性的UI功能 关于数据不负责
 *
 */
public class WrapperFragment extends Fragment {

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard(IBinder token) {
        if (token == null) {
            return;
        }
        // getActivity() returns null when the fragment is detached, so this call needs an attached
        // fragment.
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(token, 0);
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 填充布局
     */
    public View inflate(int ResLayout) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(ResLayout, null);
    }

    /**
     * 不允许的空的id
     */
    public final <T extends View> T findViewById(int viewId) {
        // -1 counts as no id, and a null result also comes back before onCreateView has produced a
        // view or after it is destroyed.
        if (viewId == -1 || getView() == null) {
            return null;
        }
        // Unchecked cast: the caller's target type is not checked here, so a wrong type fails at
        // the assignment.
        return (T) getView().findViewById(viewId);
    }
}
