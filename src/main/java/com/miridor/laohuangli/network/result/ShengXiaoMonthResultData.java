/*
 * Gson maps a monthly forecast onto this holder: a yunshi object with four category objects, each
 * of which is a set of text fields. Apart from yunshi and its four keys, no field carries
 * SerializedName, so each JSON key must match the Java field name exactly, and any key missing
 * from the payload leaves that field null.
 */
package com.miridor.laohuangli.network.result;

import com.google.gson.annotations.SerializedName;

public class ShengXiaoMonthResultData {
    /**
     * The whole forecast sits under the single JSON key yunshi.
     */
    @SerializedName("yunshi")
    public Yunshi yunshi;

    /**
     * Each of the four category keys maps to its own class, and each class has a different set of
     * fields.
     */
    public class Yunshi {
        @SerializedName("love")
        public Love love;
        @SerializedName("career")
        public Career career;
        @SerializedName("health")
        public Health health;
        @SerializedName("money")
        public Money money;
    }

    /**
     * Every field is a String, including those whose names suggest yes-or-no values or levels, so
     * the JSON must send text or values Gson can read as strings.
     */
    public class Love {
        public String summary;
        public String label;
        public String perfume;
        public String singleAnalysis;
        public String flower;
        public String meet;
        public String ornament;
        public String pairAnalysis;
        public String change;
        public String lonely;
        public String marry;
        public String quarrel;
        public String sweet;
        public String enemy;
        public String good;
        public String bad;
        public String affinity;
        public String loving;
        public String charm;
    }

    /**
     * The Career fields are read as plain strings, and each summary and label pair sits alongside
     * the detail texts.
     */
    public class Career {
        public String summary;
        public String label;
        public String expression;
        public String workAnalysis;
        public String digestion;
        public String create;
        public String action;
        public String learn;
        public String studyAnalysis;
        public String good;
        public String bad;
        public String plant;
        public String rich;
        public String small;
        public String clothes;
        public String stone;
        public String cooperation;
    }

    /**
     * healthNum is typed as String, so number formatting stays with the server.
     */
    public class Health {
        public String summary;
        public String label;
        public String mood;
        public String pressure;
        public String health;
        public String healthNum;
        public String place;
        public String food;
        public String reduce;
        public String play;
        public String analysis;
    }

    /**
     * small and rich also appear in Career; the two classes are separate and do not share any
     * fields.
     */
    public class Money {
        public String summary;
        public String label;
        public String path;
        public String lose;
        public String recruit;
        public String observe;
        public String analysis;
        public String small;
        public String totem;
        public String request;
        public String rich;
    }
}
