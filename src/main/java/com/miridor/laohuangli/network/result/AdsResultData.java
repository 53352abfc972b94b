/*
 * Gson maps an ad payload onto this holder: a subType code plus a list of entries, each carrying
 * an image, a link, a jump type and placement data.
 */
package com.miridor.laohuangli.network.result;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdsResultData {
    @SerializedName("subType")
    public int subType;
    @SerializedName("list")
    public ArrayList<Content> list;

    public class Content {
        @SerializedName("id")
        public int id;
        @SerializedName("caption")
        public String caption;
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("jumpType")
        public String jumpType;
        @SerializedName("url")
        public String url;
        @SerializedName("description")
        public String description;
        /**
         * The JSON key arrange_posi maps to the Java field position, so renaming either side
         * breaks that mapping.
         */
        @SerializedName("arrange_posi")
        public int position;
        /**
         * sdkEnabled is read as an int rather than a boolean, so the JSON must send a number here.
         */
        @SerializedName("sdkEnabled")
        public int sdkEnabled;
    }
}
