/*
 * Null-tolerant helpers: blank text counts as empty, null trims to empty, and non-integer text
 * parses as 0, so " 12 " gives 12 and "1.5" gives 0.
 */
package com.ixretro.zsqyp.utils;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String StrTrim(String s) {
        return s == null ? "" : s.trim();
    }

    public static int StrTrimInt(String s) {
        try {
            return Integer.parseInt(StrTrim(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int StrTrimInt(int i) {
        return i;
    }
}
