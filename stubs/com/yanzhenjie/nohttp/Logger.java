/*
 * Replacement for NoHttp's logger (not served): writes to the Android log.
 */
package com.yanzhenjie.nohttp;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void e(Throwable e) {
        Log.e("NoHttp", "", e);
    }
}
