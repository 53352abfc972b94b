/*
 * Gson fills this holder from JSON with a url and a numeric updateTime read as a long.
 */
package com.miridor.laohuangli.network.result;

import com.google.gson.annotations.SerializedName;

public class LuckResultData {
    @SerializedName("updateTime")
    public long updateTime;
    @SerializedName("url")
    public String url;
}
