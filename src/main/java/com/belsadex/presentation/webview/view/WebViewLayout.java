/*
 * Builds a fixed two-child column: a toolbar on top and a web view that takes the remaining
 * height. Every address the web view opens passes through checkRedirect, whether it is loaded from
 * code or followed inside a page. mRedirected becomes true on a match even when no listener is
 * attached, so the redirect URL and the listener must both be set before loading for the listener
 * to hear the match.
 */
package com.belsadex.presentation.webview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.belsadex.R;

/**
 * A toolbar over a web view that keeps its navigation inside. When a page whose address starts
 * with the redirect URL opens (the end of a payment), the redirect listener is told so, once.
 */
public class WebViewLayout extends LinearLayout {

    /** Told whether the redirect URL was reached. */
    public interface RedirectListener {
        void onRedirect(boolean redirected);
    }

    private final Toolbar mToolbar;
    private final WebView mWebView;
    private String mRedirectUrl;
    private RedirectListener mRedirectListener;
    /**
     * It becomes true at the first match and is never reset, which makes the listener fire at most
     * once for each layout.
     */
    private boolean mRedirected;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);

        mToolbar = new Toolbar(context);
        mToolbar.setId(R.id.webview_toolbar);
        mToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.deep_blue));
        addView(mToolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mWebView = new WebView(context);
        mWebView.setId(R.id.webview_content);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                checkRedirect(request.getUrl().toString());
                // Returning false lets the web view load the address itself, so links stay inside
                // it; the check only watches the address.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The address is also checked when a page starts, which covers loads that never
                // pass through shouldOverrideUrlLoading, such as those started by loadUrl.
                // mRedirected keeps a second match from firing again.
                checkRedirect(url);
            }
        });
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private void checkRedirect(String url) {
        // Matching is by prefix: an address made of the redirect URL followed by a query string
        // matches, while a null redirect URL matches nothing.
        if (mRedirected || mRedirectUrl == null || url == null || !url.startsWith(mRedirectUrl)) return;
        mRedirected = true;
        if (mRedirectListener != null) mRedirectListener.onRedirect(true);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
    }

    public void setRedirectListener(RedirectListener listener) {
        mRedirectListener = listener;
    }

    public void loadUrl(String url) {
        // Checking before loading means an address that already starts with the redirect URL is
        // reported at once.
        checkRedirect(url);
        mWebView.loadUrl(url);
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void destroy() {
        // The listener is cleared first, so no onRedirect can reach its owner during teardown, and
        // the web view is detached before it is destroyed.
        mRedirectListener = null;
        removeView(mWebView);
        mWebView.destroy();
    }
}
