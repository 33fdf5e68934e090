/*
 * Fills ChangePswAty's annotated fields with views found in the layout and sends submit clicks to
 * onViewClicked through a debouncing listener. The unbind method clears those fields, detaches the
 * listener and forbids a second unbind.
 */
package com.drabetor.english.busiz.login;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.CommonEditText;
import com.drabetor.english.R;

public class ChangePswAty_ViewBinding implements Unbinder {
    private ChangePswAty target;

    private View view2131297157;

    public ChangePswAty_ViewBinding(ChangePswAty target) {
        // Uses the window's decor view as the source, so the activity's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePswAty_ViewBinding(final ChangePswAty target, View source) {
        this.target = target;

        View view;
        target.oldPasswdTil = Utils.findRequiredViewAsType(source, R.id.old_passwd_til, "field 'oldPasswdTil'", CommonEditText.class);
        target.newPasswdTil = Utils.findRequiredViewAsType(source, R.id.new_passwd_til, "field 'newPasswdTil'", CommonEditText.class);
        target.newPasswdConfirmTil = Utils.findRequiredViewAsType(source, R.id.new_passwd_confirm_til, "field 'newPasswdConfirmTil'", CommonEditText.class);
        // Butter Knife's required lookups throw if the id is missing or the view has the wrong
        // type.
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
        // Keeps the button so that unbind can remove its listener.
        view2131297157 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePswAty target = this.target;
        // Clearing target first makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldPasswdTil = null;
        target.newPasswdTil = null;
        target.newPasswdConfirmTil = null;
        target.submitBtn = null;

        view2131297157.setOnClickListener(null);
        view2131297157 = null;
    }
}
