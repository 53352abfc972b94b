/*
 * Replacement for NoHttp's StorageSpaceNotEnoughError (not served): the failure the download listener tells apart.
 */
package com.yanzhenjie.nohttp.error;

public class StorageSpaceNotEnoughError extends Exception {

    public StorageSpaceNotEnoughError(String message, Throwable cause) {
        super(message, cause);
    }
}
