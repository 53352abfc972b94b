/*
 * Shows one zodiac sign's fortune for the current year in five sections (overall, love, career,
 * wealth, health) and can show a third-party ad. The root view is inflated once and cached; each
 * onCreateView then runs initData, which reads the sign index and name from the host
 * ZodiacFateActivity and starts two asynchronous requests. The fortune reply goes through
 * setViewData, which fills each section and styles its level label. The ad-status reply, when it
 * enables the SDK, leads to a second request whose returned markup is loaded into the ad view. The
 * host activity can ask for another sign through onShengxiaoChange.
 */
package com.miridor.laohuangli.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.WebViewActivity;
import com.miridor.laohuangli.activity.ZodiacFateActivity;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.model.ThirdAd;
import com.miridor.laohuangli.network.LaoHuangLiAPI;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.parame.ShengXiaoYearParams;
import com.miridor.laohuangli.network.parame.ThirdAdParams;
import com.miridor.laohuangli.network.parame.ThirdPartyAdsParams;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.network.result.ShengxiaoYearResultData;
import com.miridor.laohuangli.network.result.ThirdAdResult;
import com.miridor.laohuangli.ui.view.ThirdPartyAdsView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class YearFragment extends Fragment {
    private View rootView = null;
    private TextView whole_title = null;
    private TextView whole_level = null;
    private TextView whole_content = null;
    private TextView love_title = null;
    private TextView love_level = null;
    private TextView love_content = null;
    private TextView career_title = null;
    private TextView career_level = null;
    private TextView career_content = null;
    private TextView wealth_title = null;
    private TextView wealth_level = null;
    private TextView wealth_content = null;
    private TextView healthy_title = null;
    private TextView healthy_level = null;
    private TextView healthy_content = null;
    /**
     * Four-digit current year, set only when the root view is first inflated. It goes into the
     * fortune request and every section title, so it must be set before getData runs.
     */
    private String year = null;
    /**
     * Host activity, reassigned on each initData; the fortune callbacks use it to show or hide its
     * no-network layout.
     */
    private ZodiacFateActivity activity = null;
    private ThirdPartyAdsView thirdPartyAdsView;
    /**
     * Layout that stays visible until a third-party ad has loaded, then is hidden so only one ad
     * area shows.
     */
    private RelativeLayout rlAds;
    /**
     * Attached in initView to the data-sources text; opens WebViewActivity with a fixed address
     * under the "url" extra.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent WebViewIntent = new Intent(getActivity(), WebViewActivity.class);
            WebViewIntent.putExtra("url", "http://m.go108.com.cn/");
            startActivity(WebViewIntent);

        }
    };

    /**
     * The cached rootView keeps its child views and the year across view recreation, so initView
     * runs only on the first pass, while initData runs on every pass and refetches both the
     * fortune and the ad state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shengxiao_year, null);
            initView();
        } else {
            // A reused view may still be attached to the container from the previous pass; Android
            // throws if a view that already has a parent is added again, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();

            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initData();
        return rootView;
    }

    /**
     * Looks up every section's title, level and content views plus the two ad views, then derives
     * the year from the current date. Because it is called only on first inflation, the year is
     * not recomputed for later view recreations.
     */
    private void initView() {
        whole_title = (TextView) rootView.findViewById(R.id.shengxiao_whole_title_text);
        whole_level = (TextView) rootView.findViewById(R.id.shengxiao_whole_level_text);
        whole_content = (TextView) rootView.findViewById(R.id.shengxiao_year_whole_content_text);
        love_title = (TextView) rootView.findViewById(R.id.shengxiao_love_title_text);
        love_level = (TextView) rootView.findViewById(R.id.shengxiao_love_level_text);
        love_content = (TextView) rootView.findViewById(R.id.shengxiao_year_love_content_text);
        career_title = (TextView) rootView.findViewById(R.id.shengxiao_career_title_text);
        career_level = (TextView) rootView.findViewById(R.id.shengxiao_career_level_text);
        career_content = (TextView) rootView.findViewById(R.id.shengxiao_year_career_content_text);
        wealth_title = (TextView) rootView.findViewById(R.id.shengxiao_wealth_title_text);
        wealth_level = (TextView) rootView.findViewById(R.id.shengxiao_wealth_level_text);
        wealth_content = (TextView) rootView.findViewById(R.id.shengxiao_year_wealth_content_text);
        healthy_title = (TextView) rootView.findViewById(R.id.shengxiao_healthy_title_text);
        healthy_level = (TextView) rootView.findViewById(R.id.shengxiao_healthy_level_text);
        healthy_content = (TextView) rootView.findViewById(R.id.shengxiao_year_healthy_content_text);
        thirdPartyAdsView = rootView.findViewById(R.id.third_ads);
        rlAds = rootView.findViewById(R.id.rl_ads);
        rootView.findViewById(R.id.year_datasources_text).setOnClickListener(onClickListener);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date();
        year = sdf.format(date);
    }

    /**
     * The cast requires the host to be a ZodiacFateActivity; any other host throws
     * ClassCastException here. The fortune and ad requests run independently and may finish in
     * either order.
     */
    private void initData() {
        activity = (ZodiacFateActivity) getActivity();
        getData(activity.getIndex(), activity.getName());
        //第三方广告
        getThirdAdState();

    }

    //第三方广告状态
    private void getThirdAdState() {
        // Language and area come from stored preferences and travel in the request envelope, the
        // same way as in getData.
        int language = PreferenceUtil.getLanguage(getContext());
        int zone = PreferenceUtil.getArea(getContext());
        RequestParams thirdParam = new RequestParams<ThirdAdParams>("adSdkCorpize", language, zone);
        ThirdAdParams ThirdAdParams = new ThirdAdParams(10);
        thirdParam.setInfo(ThirdAdParams);
        NetworkConnect.genCall().getThirdAd(NetworkConnect.objToJsonData(thirdParam)).enqueue(new Callback<ResultData<ThirdAdResult>>() {
            @Override
            public void onResponse(Call<ResultData<ThirdAdResult>> call, Response<ResultData<ThirdAdResult>> response) {
                ResultData<ThirdAdResult> resultData = response.body();
                if (resultData != null) {
                    int resultCode = resultData.result.resultCode;
                    if (resultCode == 0) {
                        ThirdAdResult result = resultData.result.data;
                        // Only the first entry of the returned list is consulted.
                        ThirdAd thirdAd = result.list.get(0);
                        String sdkEnabled = thirdAd.getSdkEnabled();
                        // The callback arrives after the request completes, possibly after the
                        // fragment has left its activity; isAdded keeps the ad fetch, which needs
                        // resources and the activity, from running then.
                        if (sdkEnabled.equals("1") && isAdded()) {
                            //开启
                            //View 设置数据，拉取第三方广告
                            thirdPartyAdsView.setWebTag(thirdAd);
                            // The ad itself is fetched only on this path, so no ad is requested
                            // unless the status call succeeds with result code 0 and the flag "1".
                            getThirdPartyAds(thirdPartyAdsView);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultData<ThirdAdResult>> call, Throwable t) {

            }
        });
    }

    /**
     * Requests ad markup from a separate ad server through its own Retrofit instance rather than
     * NetworkConnect's client, then loads that markup into the given view.
     */
    private void getThirdPartyAds(final ThirdPartyAdsView webView) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The ad is requested at the full screen width in pixels with a fixed height of 50; for
        // example, a 1080-pixel-wide screen asks for 1080 by 50.
        int width = dm.widthPixels;
        int height = 50;
        ThirdPartyAdsParams params = new ThirdPartyAdsParams(getActivity(), 201, "YOUR_CORPIZE_APP_ID", 2, width, height);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://adx.corpize.com/").addConverterFactory(GsonConverterFactory.create(gson)).build();
        LaoHuangLiAPI apiService = retrofit.create(LaoHuangLiAPI.class);
        apiService.thirdPartyAds(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    int responseCode = response.code();
                    // Any status other than 200 is ignored, leaving both ad views as they were.
                    if (responseCode == 200) {
                        // An OkHttp body can be read only once, so its text is taken into a local
                        // string before parsing.
                        String s = response.body().string();
                        JSONObject resultJson = new JSONObject(s);
                        // optString returns an empty string instead of throwing when "adm" is
                        // absent, so a reply without it still reaches loadUrl and still switches
                        // the visible ad area.
                        String adm = resultJson.optString("adm");
                        webView.loadUrl(adm);
                        // The ad view is shown and rlAds hidden together, so at most one of the
                        // two ad areas is visible afterwards.
                        webView.setVisibility(View.VISIBLE);
                        rlAds.setVisibility(View.GONE);

                    }
                } catch (IOException e) {
                    // A failed body read or JSON parse is only printed; the visibility of both ad
                    // views stays unchanged.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Called from initData and onShengxiaoChange. The sign index is sent as a string alongside the
     * stored year, and the name is used only locally for the titles. The fortune reply arrives
     * asynchronously and updates the views only while the fragment is added.
     */
    public void getData(int shengxiaoNum, final String shengxiaoName) {
        int language = PreferenceUtil.getLanguage(getContext());
        int zone = PreferenceUtil.getArea(getContext());
        RequestParams requestParams = new RequestParams<ShengXiaoYearParams>("shengxiaoYear", language, zone);
        ShengXiaoYearParams params = new ShengXiaoYearParams(year, String.valueOf(shengxiaoNum));
        requestParams.setInfo(params);
        NetworkConnect.genCall().getShengXiaoYear(NetworkConnect.objToJsonData(requestParams)).enqueue(new Callback<ResultData<ShengxiaoYearResultData>>() {
            @Override
            public void onResponse(Call<ResultData<ShengxiaoYearResultData>> call, Response<ResultData<ShengxiaoYearResultData>> response) {

                // Any HTTP response, including an error status, counts as reaching the network, so
                // the no-network layout is hidden before the body is checked.
                activity.nonetLayout.setVisibility(View.GONE);

                ResultData<ShengxiaoYearResultData> resultDataResultData = response.body();
                // no body on an HTTP error response; the colours need the screen still shown
                if (resultDataResultData == null || resultDataResultData.result.resultCode != 0 || !isAdded()) {
                    return;
                }
                // Only a body with result code 0 gets here; every other case leaves the previously
                // shown text and styling in place.
                ShengxiaoYearResultData data = resultDataResultData.result.data;

                setViewData(data, shengxiaoName);
            }

            @Override
            public void onFailure(Call<ResultData<ShengxiaoYearResultData>> call, Throwable t) {
                // A transport failure shows the host's no-network layout. The toast is skipped
                // when getContext returns null, which happens once the fragment is detached.
                activity.nonetLayout.setVisibility(View.VISIBLE);
                if (getContext() != null) {
                    Toast.makeText(getContext(), "获取数据失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills the five sections from matching fields of data.yunshi: all, love, career, money for
     * wealth, and health for healthy. Each title is "属" + name + "的人" + year + "年" + a section
     * word; for example, name X and year Y give "属X的人Y年整体运：" for the overall section.
     */
    private void setViewData(ShengxiaoYearResultData data, String shengxiaoName) {

        whole_title.setText(String.format("属%s的人%s年整体运：", shengxiaoName, year));

        whole_level.setText(data.yunshi.all.jx);

        whole_content.setText(data.yunshi.all.content);
        // All five sections map the same five level labels to the same styles: 大吉 uses title3bg
        // with white text, 小吉 title1 with the small-luck colour, 中吉 title4bg with white text, 略差
        // title2bg with the slightly-worse colour, and 不佳 title5bg with the worse colour. Because
        // the constant string is the receiver of equals, a null label matches nothing instead of
        // throwing.
        if ("大吉".equals(data.yunshi.all.jx)) {
            whole_level.setBackgroundResource(R.mipmap.luck_year_title3bg);
            whole_level.setTextColor(Color.WHITE);
        } else if ("小吉".equals(data.yunshi.all.jx)) {
            whole_level.setBackgroundResource(R.mipmap.luck_year_title1);
            whole_level.setTextColor(getResources().getColor(R.color.shengxiao_small_luck));
        } else if ("中吉".equals(data.yunshi.all.jx)) {
            whole_level.setBackgroundResource(R.mipmap.luck_year_title4bg);
            whole_level.setTextColor(Color.WHITE);
        } else if ("略差".equals(data.yunshi.all.jx)) {
            whole_level.setBackgroundResource(R.mipmap.luck_year_title2bg);
            whole_level.setTextColor(getResources().getColor(R.color.shengxiao_slightly_worse));
        } else if ("不佳".equals(data.yunshi.all.jx)) {
            whole_level.setBackgroundResource(R.mipmap.luck_year_title5bg);
            whole_level.setTextColor(getResources().getColor(R.color.shengxiao_worse));
        }

        love_title.setText(String.format("属%s的人%s年桃花运：", shengxiaoName, year));
        love_level.setText(data.yunshi.love.jx);
        love_content.setText(data.yunshi.love.content);
        if ("大吉".equals(data.yunshi.love.jx)) {
            love_level.setBackgroundResource(R.mipmap.luck_year_title3bg);
            love_level.setTextColor(Color.WHITE);
        } else if ("小吉".equals(data.yunshi.love.jx)) {
            love_level.setBackgroundResource(R.mipmap.luck_year_title1);
            love_level.setTextColor(getResources().getColor(R.color.shengxiao_small_luck));
        } else if ("中吉".equals(data.yunshi.love.jx)) {
            love_level.setBackgroundResource(R.mipmap.luck_year_title4bg);
            love_level.setTextColor(Color.WHITE);
        } else if ("略差".equals(data.yunshi.love.jx)) {
            love_level.setBackgroundResource(R.mipmap.luck_year_title2bg);
            love_level.setTextColor(getResources().getColor(R.color.shengxiao_slightly_worse));
        } else if ("不佳".equals(data.yunshi.love.jx)) {
            love_level.setBackgroundResource(R.mipmap.luck_year_title5bg);
            love_level.setTextColor(getResources().getColor(R.color.shengxiao_worse));
        }

        career_title.setText(String.format("属%s的人%s年事业运：", shengxiaoName, year));
        career_level.setText(data.yunshi.career.jx);
        career_content.setText(data.yunshi.career.content);
        if ("大吉".equals(data.yunshi.career.jx)) {
            career_level.setBackgroundResource(R.mipmap.luck_year_title3bg);
            career_level.setTextColor(Color.WHITE);
        } else if ("小吉".equals(data.yunshi.career.jx)) {
            career_level.setBackgroundResource(R.mipmap.luck_year_title1);
            career_level.setTextColor(getResources().getColor(R.color.shengxiao_small_luck));
        } else if ("中吉".equals(data.yunshi.career.jx)) {
            career_level.setBackgroundResource(R.mipmap.luck_year_title4bg);
            career_level.setTextColor(Color.WHITE);
        } else if ("略差".equals(data.yunshi.career.jx)) {
            career_level.setBackgroundResource(R.mipmap.luck_year_title2bg);
            career_level.setTextColor(getResources().getColor(R.color.shengxiao_slightly_worse));
        } else if ("不佳".equals(data.yunshi.career.jx)) {
            career_level.setBackgroundResource(R.mipmap.luck_year_title5bg);
            career_level.setTextColor(getResources().getColor(R.color.shengxiao_worse));
        }

        wealth_title.setText(String.format("属%s的人%s年财富运：", shengxiaoName, year));
        wealth_level.setText(data.yunshi.money.jx);
        wealth_content.setText(data.yunshi.money.content);
        if ("大吉".equals(data.yunshi.money.jx)) {
            wealth_level.setBackgroundResource(R.mipmap.luck_year_title3bg);
            wealth_level.setTextColor(Color.WHITE);
        } else if ("小吉".equals(data.yunshi.money.jx)) {
            wealth_level.setBackgroundResource(R.mipmap.luck_year_title1);
            wealth_level.setTextColor(getResources().getColor(R.color.shengxiao_small_luck));
        } else if ("中吉".equals(data.yunshi.money.jx)) {
            wealth_level.setBackgroundResource(R.mipmap.luck_year_title4bg);
            wealth_level.setTextColor(Color.WHITE);
        } else if ("略差".equals(data.yunshi.money.jx)) {
            wealth_level.setBackgroundResource(R.mipmap.luck_year_title2bg);
            wealth_level.setTextColor(getResources().getColor(R.color.shengxiao_slightly_worse));
        } else if ("不佳".equals(data.yunshi.money.jx)) {
            wealth_level.setBackgroundResource(R.mipmap.luck_year_title5bg);
            wealth_level.setTextColor(getResources().getColor(R.color.shengxiao_worse));
        }

        healthy_title.setText(String.format("属%s的人%s年健康运：", shengxiaoName, year));
        healthy_level.setText(data.yunshi.health.jx);
        healthy_content.setText(data.yunshi.health.content);
        if ("大吉".equals(data.yunshi.health.jx)) {
            healthy_level.setBackgroundResource(R.mipmap.luck_year_title3bg);
            healthy_level.setTextColor(Color.WHITE);
        } else if ("小吉".equals(data.yunshi.health.jx)) {
            healthy_level.setBackgroundResource(R.mipmap.luck_year_title1);
            healthy_level.setTextColor(getResources().getColor(R.color.shengxiao_small_luck));
        } else if ("中吉".equals(data.yunshi.health.jx)) {
            healthy_level.setBackgroundResource(R.mipmap.luck_year_title4bg);
            healthy_level.setTextColor(Color.WHITE);
        } else if ("略差".equals(data.yunshi.health.jx)) {
            healthy_level.setBackgroundResource(R.mipmap.luck_year_title2bg);
            healthy_level.setTextColor(getResources().getColor(R.color.shengxiao_slightly_worse));
        } else if ("不佳".equals(data.yunshi.health.jx)) {
            healthy_level.setBackgroundResource(R.mipmap.luck_year_title5bg);
            healthy_level.setTextColor(getResources().getColor(R.color.shengxiao_worse));
        }

    }

    /**
     * Refetches only the fortune, for the new sign index and name and with the year already
     * stored. The ad state is not requested again.
     */
    public void onShengxiaoChange(int index, String name) {
        getData(index, name);
    }
}
