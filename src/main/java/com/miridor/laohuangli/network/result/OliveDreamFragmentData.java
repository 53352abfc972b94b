/*
 * Gson reads the dream key as an array of JSON objects, each turned into a string-to-string map.
 */
package com.miridor.laohuangli.network.result;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class OliveDreamFragmentData {
    @SerializedName("dream")
    public ArrayList<Map<String, String>> dream;
}
