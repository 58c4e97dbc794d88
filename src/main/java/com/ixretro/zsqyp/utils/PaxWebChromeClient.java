/*
 * Drives a loading view from page progress and answers a page's file inputs with the system
 * picker. onShowFileChooser keeps the WebView's callback and starts the picker for a result with
 * code 201. The owning activity has to forward onActivityResult here; that method hands back the
 * picked Uri, or null on cancel, and then clears the callback.
 */
package com.ixretro.zsqyp.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Hides the loading view once a page is loaded; lets the page pick a file. */
public class PaxWebChromeClient extends WebChromeClient {
    private static final int FILE_CHOOSER = 201;
    private final Activity activity;
    private final View loadingView;
    private ValueCallback<Uri[]> filePathCallback;

    public PaxWebChromeClient(Activity activity, View loadingView) {
        this.activity = activity;
        this.loadingView = loadingView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Any progress below 100 shows the view again, so each new load brings it back.
        loadingView.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (filePathCallback != null) {
            // An earlier callback still waiting is answered with null, which releases its file
            // input before the new one takes over.
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_CHOOSER);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        filePathCallback = null;
    }
}
