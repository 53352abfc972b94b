/*
 * Shows a list of numerology articles with a link URL, drawn first from a local cache and then
 * from a network request. getMingLiZiXun shows the cached list and URL when a list exists and
 * switches to a no-network state when offline. It then always sends an "infoList" request with
 * category "1" and the saved language and area. A reply with a non-null list refreshes the view if
 * the list is non-empty and rewrites the list and URL caches.
 */
package com.miridor.laohuangli.fragment.calendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.cache.FCache;
import com.miridor.laohuangli.cache.FileCache;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.model.MingLi;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.InfoListParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.InfoListData;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.ui.view.MingliView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 命理资讯
 */

public class NumerologyInfoFragment extends Fragment {
    private View rootView = null;
    private MingliView mingliView;

    private List<MingLi> mMingLiList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once. Later calls reuse the view after removing it from its old parent,
        // since a View can have only one parent.
        if (rootView==null){
            rootView = inflater.inflate(R.layout.fragment_numerology_info, container, false);
            mingliView = (MingliView) rootView.findViewById(R.id.mingliView);
        }else {
            ViewGroup parentView = (ViewGroup) rootView.getParent();
            if ( parentView != null) {
                parentView.removeView( rootView);
            }
        }
        getMingLiZiXun();
        return rootView;
    }


    /**
     * 获取命理资讯信息
     */
    public void getMingLiZiXun() {
        // "mingli_cache" and "mingli_url" are the same keys that onResponse writes, so each load
        // starts from the last stored reply.
        List<MingLi> listTemp = (List<MingLi>) FCache.getInstance(getActivity()).getCache(MingLi.class, "mingli_cache");
        String url = FileCache.getCache(getContext(), "mingli_url");

        if (listTemp != null) {
            mingliView.setListView(listTemp);
            // The URL is only applied when a cached list exists and the stored URL is non-empty.
            if (!TextUtils.isEmpty(url)) {
                mingliView.setUrl(url);
            }
        }
        // Checked after the cached list is shown, so offline the view is switched to its
        // no-network state even when cached items exist.
        if (!NetworkUtils.isConnectInternet(getActivity()) && mingliView!=null){
            mingliView.setNoAndNoData();
        }

        int lang= PreferenceUtil.getLanguage(getContext());
        int area = PreferenceUtil.getArea(getContext());
        RequestParams<InfoListParams> requestParams = new RequestParams<InfoListParams>("infoList",lang,area);
        // Category "1" selects this fragment's list; the solar-term health fragment uses "2".
        InfoListParams infoListParams = new InfoListParams("1");
        requestParams.setInfo(infoListParams);
        NetworkConnect.genCall().getInfoList(NetworkConnect.objToJsonData(requestParams)).enqueue(new Callback<ResultData<InfoListData>>() {
            @Override
            public void onResponse(Call<ResultData<InfoListData>> call, Response<ResultData<InfoListData>> response) {
                ResultData<InfoListData> data = response.body();
                // A reply without a list is dropped entirely, which leaves the view and caches
                // unchanged; mMingLiList is therefore non-null below.
                if (data == null || data.result == null || data.result.data == null || data.result.data.list == null) {
                    return;
                }
                mMingLiList=data.result.data.list;
                // An empty list is not pushed to the view, so the cached items remain visible.
                if (mingliView!=null  && mMingLiList.size()>0){
                    mingliView.setListView(mMingLiList);
                    mingliView.setUrl(data.result.data.url);
                }
                // Writing happens even for an empty list, which replaces the cache, so the next
                // load starts with no cached items.
                FCache.getInstance(getActivity()).putsCahce(mMingLiList,MingLi.class,"mingli_cache");
                FileCache.putCache(getContext(),"mingli_url",data.result.data.url);
            }

            @Override
            public void onFailure(Call<ResultData<InfoListData>> call, Throwable t) {

            }
        });
    }
}
