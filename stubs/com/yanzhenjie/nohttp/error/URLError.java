/*
 * Replacement for NoHttp's URLError (not served): the failure the download listener tells apart.
 */
package com.yanzhenjie.nohttp.error;

public class URLError extends Exception {

    public URLError(String message, Throwable cause) {
        super(message, cause);
    }
}
