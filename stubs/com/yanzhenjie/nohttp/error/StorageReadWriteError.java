/*
 * Replacement for NoHttp's StorageReadWriteError (not served): the failure the download listener tells apart.
 */
package com.yanzhenjie.nohttp.error;

public class StorageReadWriteError extends Exception {

    public StorageReadWriteError(String message, Throwable cause) {
        super(message, cause);
    }
}
