/*
 * Shows a short toast through the application instance, so callers need no Context.
 */
package com.ixretro.zsqyp.utils;

import android.widget.Toast;

import com.ixretro.zsqyp.activity.ZSNCApplication;

public class ToastUtil {

    public static void showToast(String text) {
        Toast.makeText(ZSNCApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
