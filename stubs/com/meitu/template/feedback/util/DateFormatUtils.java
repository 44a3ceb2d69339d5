package com.meitu.template.feedback.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for Meitu's date helper (proprietary, not available): formats a date as yyyy-MM-dd.
 */
public class DateFormatUtils {

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
