/*
 * Status-bar helpers: one colors the bar from a color resource, the other adds the
 * light-status-bar flag to the flags already set.
 */
package com.ixretro.zsqyp.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    /** Dark status bar text on a light bar. */
    public static void StatusBarLightMode(Activity activity) {
        // The flag exists from API 23; older versions keep their bar unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
