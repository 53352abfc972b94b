/*
 * Gson wraps the list of HolidayBean entries found under the list key.
 */
package com.miridor.laohuangli.network.result;

import com.miridor.laohuangli.model.HolidayBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HolidayResultData {
    @SerializedName("list")
    public ArrayList<HolidayBean> list;

}
