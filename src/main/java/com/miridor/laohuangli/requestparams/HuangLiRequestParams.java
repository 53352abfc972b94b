/*
 * Builds the JSON body for the almanac API from five fastjson groups: base request params,
 * required Info, Ad, Start and Stat. The groups are filled through the add* calls and serialized
 * together by getJSONObject. The constructor seeds the base group with the interface name,
 * platform 1, the client version and the device identifiers from App, so every request carries
 * them.
 */
package com.miridor.laohuangli.requestparams;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.miridor.laohuangli.App;

/**
 * 老黄历接口统一格式
 */
public class HuangLiRequestParams {
    /**
     * 基础参数
     */
    private JSONObject RequestParams = null;

    /**
     * 必填参数
     */
    private JSONObject Info = null;

    /**
     * 广告参数
     */
    private JSONObject Ad = null;

    /**
     * 开机参数
     */
    private JSONObject Start = null;

    /**
     * 统计参数
     */
    private JSONObject Stat = null;

    public HuangLiRequestParams(String interfaceName) {
        RequestParams = new JSONObject();
        RequestParams.put("interfaceName", interfaceName);
        RequestParams.put("platform", 1);
        RequestParams.put("version", "5.0.3");
        RequestParams.put("deviceId", App.DEVICE_ID);
        RequestParams.put("imei", App.IMEI);

        Info = new JSONObject();
        Ad = new JSONObject();
        Start = new JSONObject();
        Stat = new JSONObject();
    }

    /**
     * Empty keys and null values are ignored. A repeated key overwrites the earlier value,
     * including the constructor's defaults.
     */
    public void addRequestParams(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            RequestParams.put(key, value);
        }
    }

    public void addInfoParams(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            Info.put(key, value);
        }
    }

    public void addAdParams(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            Ad.put(key, value);
        }
    }

    public void addStarParams(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            Start.put(key, value);
        }
    }

    public void addStatParams(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            Stat.put(key, value);
        }
    }

    /**
     * Can be called more than once: each call serializes the current state, and an empty group is
     * written as {}.
     */
    public String getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("RequestParams", RequestParams);
        jsonObject.put("Info", Info);
        jsonObject.put("Ad", Ad);
        jsonObject.put("Start", Start);
        jsonObject.put("Stat", Stat);
        return jsonObject.toJSONString();
    }
}
