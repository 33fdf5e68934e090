/*
 * Shows the user agreement and privacy statement page from Config.POLICY_URL in a zoomable
 * WebView, under a toolbar title.
 */
package com.mitanix.g3.yuanyires;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.Config;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

public class ProtocolAty extends BaseToolBarActivity {

    @BindView(R.id.webview) WebView webview;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_show_frag);
        // Binding must come after setContentView, because the webview field is looked up in the
        // layout just set.
        ButterKnife.bind(this);
        setTitle("用户协议及隐私声明");
        webview.getSettings().setSupportZoom(true);
        webview.loadUrl(Config.POLICY_URL);
    }
}
