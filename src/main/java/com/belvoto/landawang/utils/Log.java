/*
 * Forwards info-level messages to android.util.Log under the given tag.
 */
package com.belvoto.landawang.utils;

/**
 * 日志
 */
public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
