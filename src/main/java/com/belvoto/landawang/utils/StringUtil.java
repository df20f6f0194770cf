/*
 * Null-safe string checks and conversions between year-month and full dates.
 */
package com.belvoto.landawang.utils;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * "2015-09-01" -> "2015-09"
     */
    public static String removeDay(String date) {
        // Null, empty and strings of seven characters or fewer come back unchanged.
        if (isEmpty(date) || date.length() <= 7) {
            return date;
        }
        return date.substring(0, 7);
    }

    /**
     * "2015-09" -> "2015-09-01"
     */
    public static String addDay(String month) {
        if (isEmpty(month)) {
            return month;
        }
        // There is no format check: any non-empty input gets -01 appended.
        return month + "-01";
    }
}
