/*
 * Gson fills this holder from a JSON object that carries a single url value.
 */
package com.miridor.laohuangli.network.result;

import com.google.gson.annotations.SerializedName;

public class ConstellResultData {
    @SerializedName("url")
    public String url;
}
