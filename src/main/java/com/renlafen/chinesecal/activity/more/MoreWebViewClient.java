/*
 * Keeps link navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true tells the WebView that the load was already handled.
 */
package com.renlafen.chinesecal.activity.more;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MoreWebViewClient extends WebViewClient {

    private MoreWebViewClient(Sinaweibo sinaweibo) {
    }

    MoreWebViewClient(Sinaweibo sinaweibo, byte b) {
        this(sinaweibo);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view,
            final String url) {
        view.loadUrl(url);
        return true;
    }

}
