/*
 * Gson maps a yearly forecast onto this holder, with a yunshi object whose five category keys all
 * share one jx and content shape.
 */
package com.miridor.laohuangli.network.result;

import com.google.gson.annotations.SerializedName;

public class ShengxiaoYearResultData {
    @SerializedName("yunshi")
    public Yunshi yunshi;

    /**
     * The all key sits alongside the four topic keys and uses the same All type.
     */
    public class Yunshi {
        @SerializedName("love")
        public All love;
        @SerializedName("career")
        public All career;
        @SerializedName("health")
        public All health;
        @SerializedName("money")
        public All money;
        @SerializedName("all")
        public All all;
    }

    /**
     * All is reused for every category, so a change to it affects all five categories at once.
     */
    public class All {
        public String jx;
        public String content;
    }
}
