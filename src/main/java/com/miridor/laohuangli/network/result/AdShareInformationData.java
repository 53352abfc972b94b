/*
 * Gson fills this holder with sharing details from a JSON payload: a caption, description text,
 * picture reference and target link.
 */
package com.miridor.laohuangli.network.result;

import com.google.gson.annotations.SerializedName;

public class AdShareInformationData {
    @SerializedName("caption")
    public String caption;
    @SerializedName("shareDesc")
    public String shareDesc;
    @SerializedName("sharePic")
    public String sharePic;
    @SerializedName("shareUrl")
    public String shareUrl;
}
