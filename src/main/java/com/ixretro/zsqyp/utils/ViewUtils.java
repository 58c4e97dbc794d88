/*
 * Starts the system chooser around a plain-text ACTION_SEND whose subject is the title and whose
 * text is the title, a newline and the url.
 */
package com.ixretro.zsqyp.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class ViewUtils {

    /** Shares the title and link through the system's share chooser. */
    public static void sharePopWindow(Activity activity, View anchor, String title, String img, String brief, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        activity.startActivity(Intent.createChooser(send, "分享到"));
    }
}
