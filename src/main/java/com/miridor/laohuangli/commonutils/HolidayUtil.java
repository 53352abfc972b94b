/*
 * Fetches one year's holiday list over HTTP in the background and stores it in the local cache
 * under the key "holiday". The shared instance keeps the context from the first getHolidayUtil
 * call, and that context is later handed to FCache from OkHttp's callback thread. getHoliday
 * returns at once, so callers can only see the list by reading the cache after the response has
 * arrived and parsed.
 */
package com.miridor.laohuangli.commonutils;

import android.content.Context;
import android.text.TextUtils;

import com.miridor.laohuangli.cache.FCache;
import com.miridor.laohuangli.model.Holiday;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取节假日
 *
 */
public class HolidayUtil {
    /**
     * Created lazily on first request; later calls reuse this instance and ignore the context they
     * pass.
     */
    private static HolidayUtil holidayUtil;
    private Context context;

    private HolidayUtil(Context context) {
        super();
        this.context = context;
    }

    public static HolidayUtil getHolidayUtil(Context context) {
        if (holidayUtil == null) {
            holidayUtil = new HolidayUtil(context);
        }
        return holidayUtil;
    }

    /**
     * 获取节假日
     * @param year
     */
    public void getHoliday(String year) {

        // The year string is appended as is, without URL encoding.
        String url = "http://api.example/index.php?d=holiday&m=holiday&year=" + year;
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(final Response response) throws IOException {
                // Reading the body as a string consumes it; an empty body skips parsing and leaves
                // the cache untouched.
                final String res = response.body().string();
                if (!TextUtils.isEmpty(res)) {
                    List<Holiday> list = new ArrayList<>();
                    try {
                        JSONObject object1 = new JSONObject(res);
                        // The response must be a JSON object whose "res" field is an array; each
                        // element is turned back into text and mapped onto Holiday by Gson.
                        JSONArray object = object1.getJSONArray("res");
                        Holiday holiday;
                        Gson gson = new Gson();
                        for (int i = 0; i < object.length(); i++) {
                            holiday = gson.fromJson(object.get(i).toString(), Holiday.class);
                            list.add(holiday);
                        }
                        //缓存节日
                        FCache.getInstance(context).putsCahce(list, Holiday.class, "holiday");
                    } catch (JSONException e) {
                        // Malformed JSON or a missing "res" array lands here before the cache
                        // write, so nothing from this response is cached.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
