/*
 * Gson fills this holder from JSON with a url and a content string.
 */
package com.miridor.laohuangli.network.result;

import com.google.gson.annotations.SerializedName;

public class OliveDreamH5DetailData {
    @SerializedName("url")
    public String url;
    @SerializedName("content")
    public String content;
}
