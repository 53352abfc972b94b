/*
 * Gson fills this holder from JSON with a content string and a url.
 */
package com.miridor.laohuangli.network.result;

import com.google.gson.annotations.SerializedName;

public class InfoDetailsData {
    @SerializedName("content")
    public String content;
    @SerializedName("url")
    public String url;
}
