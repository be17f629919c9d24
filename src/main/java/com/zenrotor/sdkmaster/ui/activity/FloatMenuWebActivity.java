/*
 * Shows the page named by the "url" extra in a full-screen WebView with JavaScript on. Back goes
 * through the page's own history first.
 */
package com.zenrotor.sdkmaster.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A page of the game server (user centre, real-name form) in a WebView. With "forbid_back_close"
 * Back only goes back inside the page.
 */
public class FloatMenuWebActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load inside this WebView instead of being handed to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (!getIntent().getBooleanExtra("forbid_back_close", false)) {
            // This runs only when the page has no history left. Without the flag the activity
            // closes; with it, Back does nothing.
            super.onBackPressed();
        }
    }
}
