/*
 * Reads and writes the two login tokens in the private "user" preferences. A token never stored
 * reads as the empty string, and writes go through apply, so they show at once in memory and reach
 * disk in the background.
 */
package com.ixretro.zsqyp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user's tokens: token for the web pages, access_token for comments. */
public class PreferencesUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static void setToken(Context context, String token) {
        prefs(context).edit().putString("token", token).apply();
    }

    public static String getTokenHoge(Context context) {
        return prefs(context).getString("access_token", "");
    }

    public static void setTokenHoge(Context context, String token) {
        prefs(context).edit().putString("access_token", token).apply();
    }
}
