/*
 * Replacement for NoHttp's UnKnownHostError (not served): the failure the download listener tells apart.
 */
package com.yanzhenjie.nohttp.error;

public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message, Throwable cause) {
        super(message, cause);
    }
}
