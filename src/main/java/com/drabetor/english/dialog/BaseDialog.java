/*
 * Base for the app's dialog fragments. onCreateView inflates the subclass's layout and sets up the
 * dialog window. getGravity and getWidth are hooks for placement. The stored DialogInterface
 * listener is what subclasses call from their buttons.
 */
package com.drabetor.english.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.drabetor.english.R;

public abstract class BaseDialog extends DialogFragment {

    protected DialogInterface.OnClickListener onClickListener;

    /**
     * Returns this, so the listener can be chained onto a factory call before show.
     */
    public BaseDialog setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressWarnings("ConstantConditions") View view = inflater.inflate(getContentView(), container, false);
        // A transparent background with no decor padding leaves only the layout's own shape
        // visible. Gravity and width come from the hooks, and the height always matches the
        // parent.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = getGravity();
        params.width = getWidth();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return view;
    }

    protected abstract int getContentView();

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, tag);
        // Committing while allowing state loss means show does not throw when called after the
        // host has saved its state.
        transaction.commitAllowingStateLoss();
    }
}
