/*
 * Replacement for NoHttp's NetworkError (not served): the failure the download listener tells apart.
 */
package com.yanzhenjie.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
