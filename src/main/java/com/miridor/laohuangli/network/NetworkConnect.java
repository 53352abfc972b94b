/*
 * Keeps one Gson that is shared by the Retrofit converter and the two JSON helpers, and builds the
 * API client lazily on first use.
 */
package com.miridor.laohuangli.network;

import com.google.gson.Gson;
import com.miridor.laohuangli.App;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's server API, and the JSON of its requests and caches.
 */
public final class NetworkConnect {

    private static final Gson GSON = new Gson();
    private static LaoHuangLiAPI api;

    private NetworkConnect() {
    }

    /**
     * Synchronized so that threads racing on first use still build only one client; later calls
     * return the cached one.
     */
    public static synchronized LaoHuangLiAPI genCall() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(App.APIHOST)
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .build()
                    .create(LaoHuangLiAPI.class);
        }
        return api;
    }

    public static String objToJsonData(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * Malformed text makes Gson throw JsonSyntaxException; null text gives null.
     */
    public static <T> T jsonDataToObj(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
