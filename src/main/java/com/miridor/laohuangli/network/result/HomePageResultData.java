/*
 * Gson maps a home-page payload onto this holder, whose nested Start object carries a time window,
 * an image, a link and an activity type.
 */
package com.miridor.laohuangli.network.result;

import com.google.gson.annotations.SerializedName;

public class HomePageResultData {
    /**
     * The JSON key is the capitalised Start, while the Java field is lowercase start.
     */
    @SerializedName("Start")
    public Start start;

    public class Start {
        /**
         * startTime, endTime and lastUpdateTime are longs, so large epoch-style numbers fit.
         */
        @SerializedName("startTime")
        public long startTime;
        @SerializedName("endTime")
        public long endTime;
        @SerializedName("image")
        public String image;
        @SerializedName("url")
        public String url;
        @SerializedName("actType")
        public int actType;
        @SerializedName("lastUpdateTime")
        public long lastUpdateTime;
    }
}
