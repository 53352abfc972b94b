/*
 * Gson maps a list of time-period entries onto this holder, each entry with text fields and an
 * hour range.
 */
package com.miridor.laohuangli.network.result;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GoodOccasionResultData {
    @SerializedName("list")
    public ArrayList<Data> list;


    public class Data {
        /**
         * Fields without SerializedName are matched by their Java names, so renaming them changes
         * the expected JSON keys.
         */
        public String type;
        public String shichen;
        public String ji;
        /**
         * The alternate name lets Gson accept either jixiong or jiXiong for this field.
         */
        @SerializedName(value = "jixiong", alternate = {"jiXiong"})
        public String jixiong;
        public String yi;
        public String xingstar;
        /**
         * 时间范围
         */
        public TimeRange timeRange;

        /**
         * Holds startHour and endHour as plain ints read from the nested object.
         */
        public class TimeRange {
            public int startHour;
            public int endHour;
        }
    }

}
