/*
 * Replacement for NoHttp's TimeoutError (not served): the failure the download listener tells apart.
 */
package com.yanzhenjie.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
