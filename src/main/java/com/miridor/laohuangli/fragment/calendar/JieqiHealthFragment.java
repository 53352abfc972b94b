/*
 * Shows a list of solar-term health items with a link URL. It draws them first from a local cache
 * and then from a network request. getJieQiGood loads the cached list and URL, shows them if
 * present, and switches to a no-network state when offline. It then always sends an "infoList"
 * request with category "2" and the saved language and area. A reply containing data updates the
 * view when its list is non-empty and always rewrites both caches.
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
import com.miridor.laohuangli.model.DateGoodBean;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.InfoListParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.InfoListData2;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.ui.view.DateGoodView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 节气养生
 */

public class JieqiHealthFragment extends Fragment {
    private View rootView=null;
    private DateGoodView dateGoodView;

    private List<DateGoodBean> dateBeanList = new ArrayList();

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused across onCreateView calls, and a reused one is first
        // detached from its previous parent.
        if (rootView==null){
            rootView = inflater.inflate(R.layout.fragment_jieqi_health, container, false);
            dateGoodView = rootView.findViewById(R.id.dateGoodView);
        }else {
            ViewGroup parentView = (ViewGroup) rootView.getParent();
            if ( parentView != null) {
                parentView.removeView( rootView);
            }
        }
        getJieQiGood();
        return rootView;
    }


    /**
     * 获取节气养生信息
     */
    public void getJieQiGood() {
        // The cached list is stored under "date_good_cache" and the URL separately under
        // "jieqi_url"; onResponse writes both keys.
        List<DateGoodBean> listTemp = (List<DateGoodBean>) FCache.getInstance(getActivity()).getCache(DateGoodBean.class, "date_good_cache");
        String url = FileCache.getCache(getContext(), "jieqi_url");
        if (listTemp != null) {
            dateGoodView.setList(listTemp);
            // The URL is applied only together with a cached list, and only when it is non-empty.
            if (!TextUtils.isEmpty(url)) {
                dateGoodView.setUrl(url);
            }
        }
        // This runs after the cached list was set, so while offline the no-network state is
        // applied even when cached items exist.
        if (!NetworkUtils.isConnectInternet(getActivity()) && dateGoodView!=null){
            dateGoodView.setNoAndNoData();
        }

        int lang= PreferenceUtil.getLanguage(getContext());
        int area = PreferenceUtil.getArea(getContext());
        RequestParams<InfoListParams> requestParams = new RequestParams<InfoListParams>("infoList",lang,area);
        // Category "2" selects this fragment's list. The numerology fragment sends the same
        // request type with "1".
        InfoListParams mInfoListParams= new InfoListParams("2");
        requestParams.setInfo(mInfoListParams);
        NetworkConnect.genCall().getInfoList2(NetworkConnect.objToJsonData(requestParams)).enqueue(new Callback<ResultData<InfoListData2>>() {
            @Override
            public void onResponse(Call<ResultData<InfoListData2>> call, Response<ResultData<InfoListData2>> response) {
                ResultData<InfoListData2> data = response.body();
                // A missing body or missing result levels leaves both the view and the caches
                // unchanged.
                if (data == null || data.result == null || data.result.data == null) {
                    return;
                }
                dateBeanList=data.result.data.list;
                // Only a non-empty list reaches the view, so an empty reply keeps whatever the
                // view already shows.
                if (dateBeanList!=null&& dateBeanList.size()>0){
                    dateGoodView.setList(dateBeanList);
                    dateGoodView.setUrl(data.result.data.url);
                }
                // The cache and URL are overwritten on every response carrying data, empty or not, so the next
                // load starts from the latest response.
                FCache.getInstance(getActivity()).putsCahce(dateBeanList,DateGoodBean.class,"date_good_cache");
                FileCache.putCache(getContext(),"jieqi_url",data.result.data.url);
            }

            @Override
            public void onFailure(Call<ResultData<InfoListData2>> call, Throwable t) {

            }
        });

    }
}
