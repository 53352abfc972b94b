package com.miridor.laohuangli.utils;

import android.content.Context;

import com.miridor.laohuangli.App;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.parame.StatisticsParams;
import com.miridor.laohuangli.network.result.ResultData;

import java.util.Collections;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tells the server, in the background, that an ad or a feature link was shown or tapped.
 */
public class AdClickAsyncTask {

    private static final AdClickAsyncTask INSTANCE = new AdClickAsyncTask();

    private static final Callback<ResultData> IGNORE = new Callback<ResultData>() {
        @Override
        public void onResponse(Call<ResultData> call, Response<ResultData> response) {
        }

        @Override
        public void onFailure(Call<ResultData> call, Throwable t) {
        }
    };

    public static AdClickAsyncTask getInstance() {
        return INSTANCE;
    }

    /** A tap on a feature link, such as fy://1014, or on an ad's page. */
    public void requestAdClick(String tag) {
        RequestParams<Map<String, String>> params = new RequestParams<>("adClick",
                PreferenceUtil.getLanguage(App.instance), PreferenceUtil.getArea(App.instance));
        params.setInfo(Collections.singletonMap("tag", tag));
        NetworkConnect.genCall().accessStat(NetworkConnect.objToJsonData(params)).enqueue(IGNORE);
    }

    /** type 1 a tap on an ad, 3 an ad shown; id the ad's id. */
    public void requestAdClick(Context context, int type, int id) {
        RequestParams<StatisticsParams> params = new RequestParams<>("accessStat",
                PreferenceUtil.getLanguage(context), PreferenceUtil.getArea(context));
        params.setInfo(new StatisticsParams(type, id));
        NetworkConnect.genCall().accessStat(NetworkConnect.objToJsonData(params)).enqueue(IGNORE);
    }
}
