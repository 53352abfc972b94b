/*
 * Opens the numerology article list in the shared web screen. loadPage shows the page the caller
 * gives when there is one. Otherwise it asks the server's "infoList" action for page 1 and loads
 * the URL from the reply.
 */
package com.miridor.laohuangli.activity;

import android.text.TextUtils;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.InfoListParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.InfoListData;
import com.miridor.laohuangli.network.result.ResultData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All the numerology articles: the page of the "h5Url" extra, or, without it, the list page the
 * server names.
 */
public class MingLiListActivity extends WebViewActivity {

    @Override
    protected String getPageTitle() {
        return getString(R.string.mingli_info);
    }

    @Override
    protected void loadPage() {
        String url = getIntent().getStringExtra("h5Url");
        // An empty extra is treated the same as a missing one.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            return;
        }
        RequestParams<InfoListParams> params = new RequestParams<>("infoList",
                PreferenceUtil.getLanguage(this), PreferenceUtil.getArea(this));
        // Only the first page is requested.
        params.setInfo(new InfoListParams("1"));
        NetworkConnect.genCall().getInfoList(NetworkConnect.objToJsonData(params)).enqueue(new Callback<ResultData<InfoListData>>() {
            @Override
            public void onResponse(Call<ResultData<InfoListData>> call, Response<ResultData<InfoListData>> response) {
                ResultData<InfoListData> body = response.body();
                // If any part of the reply is missing, or its URL is empty, the web view stays
                // blank and no error is shown.
                if (body != null && body.isSuccess() && body.result.data != null && !TextUtils.isEmpty(body.result.data.url)) {
                    webView.loadUrl(body.result.data.url);
                }
            }

            // A network failure also leaves the page blank.
            @Override
            public void onFailure(Call<ResultData<InfoListData>> call, Throwable t) {
            }
        });
    }
}
