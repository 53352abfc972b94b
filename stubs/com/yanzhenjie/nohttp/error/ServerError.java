/*
 * Replacement for NoHttp's ServerError (not served): the failure the download listener tells apart.
 */
package com.yanzhenjie.nohttp.error;

public class ServerError extends Exception {

    public ServerError(String message, Throwable cause) {
        super(message, cause);
    }
}
