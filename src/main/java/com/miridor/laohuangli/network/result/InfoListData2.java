/*
 * Has the same shape as InfoListData, but its list elements are DateGoodBean and infoH5Url again
 * maps to url.
 */
package com.miridor.laohuangli.network.result;

import com.miridor.laohuangli.model.DateGoodBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfoListData2 {
    @SerializedName("list")
    public List<DateGoodBean> list;
    @SerializedName("infoH5Url")
    public String url;
}
