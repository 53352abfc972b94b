/*
 * Gson maps a constellation reading onto this holder: short text fields plus a nested Points
 * object that holds per-category lists.
 */
package com.miridor.laohuangli.network.result;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConstellationResultData {
    @SerializedName("direction")
    public String direction;
    @SerializedName("friends")
    public String friends;
    /**
     * The serialized keys lucklyColor and lucklyTime must match the JSON spelling exactly, so
     * leave them as they stand.
     */
    @SerializedName("lucklyColor")
    public String lucklyColor;
    @SerializedName("lucklyTime")
    public String lucklyTime;
    @SerializedName("numbers")
    public String numbers;
    @SerializedName("points")
    public Points points;
    @SerializedName("shorts")
    public String shorts;

    /**
     * Each category key holds a JSON array of strings; a key missing from the payload leaves its
     * list null.
     */
    public class Points {
        @SerializedName("all")
        public ArrayList<String> all;
        @SerializedName("career")
        public ArrayList<String> career;
        @SerializedName("fortune")
        public ArrayList<String> fortune;
        @SerializedName("health")
        public ArrayList<String> health;
        @SerializedName("love")
        public ArrayList<String> love;
    }
}
