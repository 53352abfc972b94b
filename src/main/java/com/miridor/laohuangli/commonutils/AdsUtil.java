/*
 * Fetches advertisement entries from the network and hands them to a caller-supplied callback as
 * Ads objects. getAdsUtil keeps one shared instance, whose Context supplies the language and area
 * settings for each request. getAds builds the request, enqueues it asynchronously, and on a
 * response maps each returned content item into an Ads before calling CallBack.setAdList once with
 * the whole list.
 */
package com.miridor.laohuangli.commonutils;

import android.content.Context;
import android.text.TextUtils;

import com.miridor.laohuangli.model.Ads;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.AdsParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.AdsResultData;
import com.miridor.laohuangli.network.result.ResultData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsUtil {
    private Context context;
    private CallBack callBack;

    private static AdsUtil adsUtil;
    private List<Ads> adsList;
    private AdsUtil(Context context){
        this.context = context;


    }
    /**
     * Lazily creates the shared instance; later calls return it unchanged, so only the Context
     * from the first call is kept.
     */
    public static AdsUtil getAdsUtil(Context context){
        if (null == adsUtil){
            adsUtil = new AdsUtil(context);
        }
        return adsUtil;
    }
    public void getAds(int resourceType, CallBack callBack){
        int l = PreferenceUtil.getLanguage(context);
        int a = PreferenceUtil.getArea(context);
        RequestParams<AdsParams> requestParams = new RequestParams<>("ad",l,a);


        AdsParams adsParams = new AdsParams(2);
        requestParams.setInfo(adsParams);
        // enqueue runs the call asynchronously, and the callback methods run when the response or
        // failure arrives, not before getAds returns.
        NetworkConnect.genCall().getAds(NetworkConnect.objToJsonData(requestParams)).enqueue(new Callback<ResultData<AdsResultData>>() {
            @Override
            public void onResponse(Call<ResultData<AdsResultData>> call, Response<ResultData<AdsResultData>> response) {
                ResultData<AdsResultData> resultData = response.body();
                // A null body, a missing result or a non-numeric jumpType throws inside this
                // block. The exception is only printed and setAdList is not called, so one bad
                // item drops the whole list.
                try {

                    if (null != resultData.result.data){
                        List<Ads> adsList = new ArrayList<>();
                        ArrayList<AdsResultData.Content> contentList = resultData.result.data.list;
                        for (int i = 0; i<contentList.size();i++){
                            AdsResultData.Content content = contentList.get(i);
                            Ads ads = new Ads();
                            ads.setId(content.id);
                            ads.setUrl(content.url);//广告所前往的地址
                            ads.setActType(TextUtils.isEmpty(content.jumpType)?0:Integer.parseInt(content.jumpType));//广告点击之后所进行的动作，为空时为0
                            ads.setImage(content.imgUrl);//网路广告图片地址。
                            ads.setText(content.caption);//广告内容简述。

                            adsList.add(ads);
                        }
                        callBack.setAdList(adsList);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the caller's callback receives nothing when the request
            // fails.
            @Override
            public void onFailure(Call<ResultData<AdsResultData>> call, Throwable t) {

            }
        });

    }

    public interface CallBack{
        void setAdList(List<Ads> list);
    }
}
