/*
 * Butter Knife binding for ProtocolAty. The constructor looks up the webview in a source view and
 * stores it on the target. unbind clears that field and the target, so a second unbind throws.
 */
package com.mitanix.g3.yuanyires;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProtocolAty_ViewBinding<T extends ProtocolAty> implements Unbinder {
    protected T target;

    @UiThread
    public ProtocolAty_ViewBinding(T target) {
        // For an activity target, the window's decor view is the root of the search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProtocolAty_ViewBinding(T target, View source) {
        this.target = target;
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.webview = null;
        this.target = null;
    }
}
