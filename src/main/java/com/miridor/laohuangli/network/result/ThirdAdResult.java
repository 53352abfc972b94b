/*
 * Gson wraps a list of ThirdAd entries found under the list key.
 */
package com.miridor.laohuangli.network.result;

import com.miridor.laohuangli.model.ThirdAd;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ThirdAdResult {
    @SerializedName("list")
    public ArrayList<ThirdAd> list;
}
