/*
 * Stand-in for umeng's log (not served): writes to the Android log.
 */
package com.umeng.socialize.utils;

public final class Log {

    private Log() {
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }
}
