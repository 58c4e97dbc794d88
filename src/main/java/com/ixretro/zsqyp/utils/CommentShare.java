/*
 * Keeps one item's share fields so that a later shareMessage call can open the share chooser
 * through ViewUtils, anchored on the activity's decor view.
 */
package com.ixretro.zsqyp.utils;

import android.app.Activity;

public class CommentShare {
    private final Activity activity;
    private final String url, title, subTitle, img;

    public CommentShare(Activity activity, String url, String title, String subTitle, String img) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.subTitle = subTitle;
        this.img = img;
    }

    public void shareMessage() {
        ViewUtils.sharePopWindow(activity, activity.getWindow().getDecorView(), title, img, subTitle, url);
    }
}
