/*
 * Forms the outer envelope of a response: the Result object holds a status code and a typed
 * payload, and success means a zero code.
 */
package com.miridor.laohuangli.network.result;

import com.google.gson.annotations.SerializedName;

public class ResultData<T> {
    @SerializedName("Result")
    public ResultDataContent<T> result;

    /**
     * Throws NullPointerException when the payload had no Result key, because result is then null.
     */
    public boolean isSuccess() {
        return result.resultCode == 0;
    }
}
