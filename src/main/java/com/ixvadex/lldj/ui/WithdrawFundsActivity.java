/*
 * Opens the withdrawal page in a WebView with JavaScript enabled. The address is a format string
 * filled with the stored token and placed after the client's base URL. The loading cover is lifted
 * each time a page finishes loading.
 */
package com.ixvadex.lldj.ui;

import api.LotoClient;
import app.util.AppPreferences2;
import com.ixvadex.lldj.R;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WithdrawFundsActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_withdraw, true, true, R.layout.fragment_yawmiyeh_bottom);

        webView = (WebView) findViewById(R.id.webView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loader.showContent();
            }

            // Each link is loaded into this same WebView, so navigation stays inside the screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return false;
            }
        });

        String token = AppPreferences2.getToken(getActivity());
        // The token is put into the withdraw URL format, and the base URL is added in front. For
        // example, a format "/w?t=%s" with token "abc" gives base + "/w?t=abc".
        String url = String.format(getString(R.string.fmt_url_withdraw), token);
        url = LotoClient.baseUrl() + url;
        webView.loadUrl(url);
    }
}
