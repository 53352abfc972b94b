/*
 * Gson maps an app-update payload onto this holder: download link, name, icon, version, change log
 * and update flags.
 */
package com.miridor.laohuangli.network.result;

import com.google.gson.annotations.SerializedName;

public class AutoUpdateResultData {
    @SerializedName("apkUrl")
    public String apkUrl;
    @SerializedName("appName")
    public String appName;
    @SerializedName("iconUrl")
    public String iconUrl;
    /**
     * isForceUpdate and releaseTs are ints, so the JSON must send numbers, and releaseTs must fit
     * in int range.
     */
    @SerializedName("isForceUpdate")
    public int isForceUpdate;
    @SerializedName("releaseTs")
    public int releaseTs;
    @SerializedName("updateLog")
    public String updateLog;
    @SerializedName("version")
    public String version;
}
