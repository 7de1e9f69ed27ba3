package com.selvabex.final_tag;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time, formatted or in epoch milliseconds.
 */
public class DateUtils {

    /** The current time in the pattern, e.g. "yyyy/MM/dd HH:mm". */
    public static String getDateTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static long getCurrentLong() {
        return System.currentTimeMillis();
    }
}
