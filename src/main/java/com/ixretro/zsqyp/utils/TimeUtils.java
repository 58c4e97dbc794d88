/*
 * Formats epoch milliseconds with the given pattern, the Chinese locale and the default time zone.
 */
package com.ixretro.zsqyp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String timeStamp2Date(long millis, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }
}
