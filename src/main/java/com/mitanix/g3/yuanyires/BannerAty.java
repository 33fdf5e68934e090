package com.mitanix.g3.yuanyires;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

/**
 * Shows the web page of the "url" extra in the app, titled by the "title" extra.
 */
public class BannerAty extends BaseToolBarActivity {

    public static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, BannerAty.class).putExtra("url", url).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_show_frag);
        setTitle(getIntent().getStringExtra("title"));
        WebView webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page rather than in a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
