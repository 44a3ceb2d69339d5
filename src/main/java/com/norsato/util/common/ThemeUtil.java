package com.norsato.util.common;

/** Reads the numbers (theme, item, filter ids, types) that web links carry as text. */
public class ThemeUtil {

    public static int parseIntOrDefault(String value, int defValue) {
        if (value == null) return defValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static int parseInt(String value) { return parseIntOrDefault(value, 0); }
    public static int toInt(String value) { return parseIntOrDefault(value, 0); }
    public static int toInt(String value, int defValue) { return parseIntOrDefault(value, defValue); }
    public static int parseId(String value) { return parseIntOrDefault(value, 0); }
    public static int parseType(String value) { return parseIntOrDefault(value, 0); }
    public static int getThemeId(String value) { return parseIntOrDefault(value, 0); }

    /** A theme id is a positive number. */
    public static boolean isThemeId(String value) { return parseIntOrDefault(value, 0) > 0; }
}
