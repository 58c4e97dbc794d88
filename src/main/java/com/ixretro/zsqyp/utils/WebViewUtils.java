/*
 * Holds the shared camera permission list and request codes, plus cookie helpers. webloadUrl turns
 * cookie acceptance on before loading, and removeCookie clears all cookies asynchronously, with no
 * callback to wait on.
 */
package com.ixretro.zsqyp.utils;

import android.Manifest;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

public class WebViewUtils {
    public static final String[] perms = {Manifest.permission.CAMERA};
    /** Request code of the camera permission request. */
    public static final int CAMERRESULTCODE = 101;
    /** Request code of the scanner screen. */
    public static final int CAMERREQUESTCODE = 102;

    public static void webloadUrl(WebView webView, String url, Context context) {
        CookieManager.getInstance().setAcceptCookie(true);
        webView.loadUrl(url);
    }

    public static void removeCookie(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
