/*
 * Writes debug lines to Logcat under a fixed tag or under the calling context's class name.
 * isDebug asks whether the fixed tag is enabled at debug level.
 */
package com.miridor.laohuangli.commonutils;

import android.content.Context;
import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtil {

    private static final String TAG = "laohuangli";

    /** Whether debug output is wanted (setprop log.tag.laohuangli DEBUG). */
    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void Sysout(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * This overload tags the line with the context's simple class name, so the line does not
     * appear under the app tag.
     */
    public static void Sysout(Context context, String msg) {
        Log.d(context.getClass().getSimpleName(), msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
