/*
 * Serializable configuration entry for an ad placement, mapped by Gson from the JSON keys in each
 * SerializedName annotation, with a getter and setter for every field.
 */
package com.miridor.laohuangli.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThirdAd implements Serializable {
    /**
     * Each annotation's value matches its field name, so the JSON keys are exactly these mixed
     * snake_case and camelCase names.
     */
    @SerializedName(value = "adSdkId")
    private String adSdkId;

    @SerializedName(value = "arrange_posi")
    private String arrange_posi;

    @SerializedName(value = "location_id")
    private String location_id;

    @SerializedName(value = "name")
    private String name;

    /**
     * sdkEnabled is held as a String, not a boolean, so any check of it works on its text.
     */
    @SerializedName(value = "sdkEnabled")
    private String sdkEnabled;

    public String getAdSdkId() {
        return adSdkId;
    }

    public void setAdSdkId(String adSdkId) {
        this.adSdkId = adSdkId;
    }

    public String getArrange_posi() {
        return arrange_posi;
    }

    public void setArrange_posi(String arrange_posi) {
        this.arrange_posi = arrange_posi;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSdkEnabled() {
        return sdkEnabled;
    }

    public void setSdkEnabled(String sdkEnabled) {
        this.sdkEnabled = sdkEnabled;
    }
}
