package com.norritec.common;

import android.os.Bundle;
import android.webkit.WebView;

import com.norritec.calendarmaker2.MyLangCompat;

/**
 * Shows the asset page named by the extra "html" under the extra "title".
 */
public class Activity_webview extends MyLangCompat {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setTitle(bundle.getString("title", ""));
            webView.loadUrl("file:///android_asset/" + bundle.getString("html", ""));
        }
    }
}
