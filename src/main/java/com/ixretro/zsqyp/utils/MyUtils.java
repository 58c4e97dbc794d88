/*
 * Converts dp to pixels by screen density, rounding half up: 3 dp at density 1.5 gives 5.
 */
package com.ixretro.zsqyp.utils;

import android.content.Context;

public class MyUtils {

    public static int dp2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
