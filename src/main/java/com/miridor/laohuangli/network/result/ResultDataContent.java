/*
 * Holds the resultCode and a data payload whose type is set by the type argument T.
 */
package com.miridor.laohuangli.network.result;

import com.google.gson.annotations.SerializedName;

public class ResultDataContent<T> {
    @SerializedName("resultCode")
    public int resultCode;
    @SerializedName("data")
    public T data;
}
