/*
 * Gson wraps a list of MingLi items together with a page link.
 */
package com.miridor.laohuangli.network.result;

import com.miridor.laohuangli.model.MingLi;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfoListData {
    @SerializedName("list")
    public List<MingLi> list;
    /**
     * The JSON key infoH5Url maps to the Java field url.
     */
    @SerializedName("infoH5Url")
    public String url;
}
