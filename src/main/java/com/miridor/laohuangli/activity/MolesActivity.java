/*
 * Shows two mole-reading pages in tabs under a title bar with a share button, then checks with the
 * app's backend whether a third-party ad is switched on for this screen. If it is, the ad markup
 * is fetched from a separate ad server and loaded into the ad view, replacing the default banner
 * area. Both requests run asynchronously through Retrofit's enqueue, and the ad fetch starts only
 * from inside the switch request's success callback. Every touch event reaching the activity is
 * also handed to up to two registered fragment listeners before normal dispatch.
 */
package com.miridor.laohuangli.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.MolesAdapter;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.fragment.moles.BoyMoleFragment;
import com.miridor.laohuangli.fragment.moles.GirlMoleFragment;
import com.miridor.laohuangli.model.ThirdAd;
import com.miridor.laohuangli.network.LaoHuangLiAPI;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.parame.StatisticsParams;
import com.miridor.laohuangli.network.parame.ThirdAdParams;
import com.miridor.laohuangli.network.parame.ThirdPartyAdsParams;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.network.result.ThirdAdResult;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.MoleViewPager;
import com.miridor.laohuangli.ui.view.ShareDialogView;
import com.miridor.laohuangli.ui.view.ThirdPartyAdsView;
import com.miridor.laohuangli.ui.view.TitleView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MolesActivity extends BaseActivity {

    private MoleViewPager viewPager;

    /**
     * Callback that fragments register to receive the raw coordinates of each touch event the
     * activity dispatches, including events a child view later consumes.
     */
    public interface MyFragmentTouchListener{
        void onFragmentTouch(float downX, float downY);
    }

    private TabLayout tabLayout;
    private List<Fragment> fragmentList;
    private TitleView titleView;
    private TextView tvShare;

    /**
     * Two independent slots, so two listeners can be active at once; each setter replaces only its
     * own slot.
     */
    private MyFragmentTouchListener myFragmentTouchListener;
    private MyFragmentTouchListener myFragmentTouchListenerNan;

    /**
     * Created together with the activity and placed into the pager list in init.
     */
    private GirlMoleFragment girlMoleFragment = new GirlMoleFragment();
    private BoyMoleFragment boyMoleFragment = new BoyMoleFragment();

    private ThirdPartyAdsView thirdPartyAdsView;
    private RelativeLayout rlAds;

    public static final String MOLES_TAG = "fy://1019";

    public static final int AD_TAG = 13;//第三方广告---痣相解析

    //显示分享的内容
    private static final String SHARE_CONTENT = "我在中华老黄历上查看痣相图解，准到哭，快来看看~";
    //新浪微博的分享内容
    private static final String SHARE_WEIBO = "中国传统日历，看黄历，查宜忌，测运势，求姻缘，知晓命理。来中华老黄历每日一测~ @中华老黄历官博   戳链接： http://a.app.qq.com/o/simple.jsp?pkgname=com.miridor.laohuangli";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.color7);
        setContentView(R.layout.activity_moles);
        SliderUtils.attachActivity(this, null);
        // Must follow setContentView, because init looks up views from the inflated layout.
        init();
    }

    private void init() {

        viewPager = (MoleViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        titleView = (TitleView) findViewById(R.id.titleview);

        thirdPartyAdsView = (ThirdPartyAdsView) findViewById(R.id.third_ads);
        rlAds = (RelativeLayout) findViewById(R.id.rl_ads);

        // Selected and unselected text use the same colour, so the selected tab is marked only by
        // the indicator colour set next.
        tabLayout.setTabTextColors(getResources().getColor(R.color.black),
                getResources().getColor(R.color.black));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_press_bg));
        tabLayout.setBackgroundColor(Color.WHITE);

        titleView.setTitle(getString(R.string.moles_title));
        tvShare = titleView.getShareTv();
        tvShare.setVisibility(View.VISIBLE);
        // Each click builds a new dialog, filling the title, friend text, timeline text, microblog
        // text and link before showing it.
        tvShare.setOnClickListener(v->{
            ShareDialogView shareDialogView = new ShareDialogView(MolesActivity.this, R.style.MyDialog);
            shareDialogView.setShareTitle(getString(R.string.moles_title));
            shareDialogView.setShareFriends(SHARE_CONTENT);
            shareDialogView.setShareWeixinCircle(getString(R.string.moles_title));
            shareDialogView.setShareWeibo(SHARE_WEIBO);
            shareDialogView.setShareLink("http://a.app.qq.com/o/simple.jsp?pkgname=com.miridor.laohuangli");
            shareDialogView.show();
        });

        // List order fixes the tab order: the boy page is index 0 and the girl page is index 1.
        fragmentList = new ArrayList<>();
        fragmentList.add(boyMoleFragment);
        fragmentList.add(girlMoleFragment);

        MolesAdapter molesAdapter = new MolesAdapter(getSupportFragmentManager(),fragmentList);
        viewPager.setAdapter(molesAdapter);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

        // Runs last because its callback writes into thirdPartyAdsView, which must already be
        // bound.
        getThirdAdState();
    }

    /**
     * 请求第三方广告的开关状态
     */
    private void getThirdAdState(){
        int language = PreferenceUtil.getLanguage(this);
        int area = PreferenceUtil.getArea(this);
        // Request named by the method string, carrying the saved language and area preferences;
        // the info payload tells the backend which screen's ad switch is wanted.
        RequestParams<ThirdAdParams> requestParams = new RequestParams<ThirdAdParams>("adSdkCorpize", language, area);
        requestParams.setInfo(new ThirdAdParams(AD_TAG));
        LaoHuangLiAPI api = NetworkConnect.genCall();
        Call<ResultData<ThirdAdResult>> thirdAdCall = api.getThirdAd(NetworkConnect.objToJsonData(requestParams));
        thirdAdCall.enqueue(new Callback<ResultData<ThirdAdResult>>() {
            @Override
            public void onResponse(Call<ResultData<ThirdAdResult>> call, Response<ResultData<ThirdAdResult>> response) {
                ResultData<ThirdAdResult> resultData = response.body();
                // A null body, which Retrofit returns for an unsuccessful HTTP response, or any
                // non-zero resultCode leaves the ad hidden without notice.
                if (resultData != null && resultData.result.resultCode == 0){
                    List<ThirdAd> adList = resultData.result.data.list;
                    // Only the first entry of the returned list is consulted.
                    ThirdAd ad = adList.get(0);
                    // The switch is a string flag; only exactly "1" turns the ad on, and any other
                    // value skips the fetch.
                    if (ad.getSdkEnabled().equals("1")){
                        thirdPartyAdsView.setWebTag(ad);
                        // The ad record is set on the view before its content is fetched.
                        getThirdPartyAds(thirdPartyAdsView);
                    }
                }
            }
            @Override
            public void onFailure(Call<ResultData<ThirdAdResult>> call, Throwable t) {
            }
        });
    }

    /**
     * 获取第三方广告的广告内容
     */
    private void getThirdPartyAds(final ThirdPartyAdsView adsView){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The full screen width in pixels goes out as the requested ad width, so a 1080-pixel-wide
        // screen asks for a 1080-wide ad.
        int width = dm.widthPixels;

        ThirdPartyAdsParams adsParams = new ThirdPartyAdsParams(this, 201, "YOUR_CORPIZE_APP_ID", 2, width, 50);
        // A separate Retrofit instance is built on every call against the ad server rather than
        // through NetworkConnect; its Gson formats dates with a 12-hour hour field.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://adx.corpize.com/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        LaoHuangLiAPI api = retrofit.create(LaoHuangLiAPI.class);
        Call<ResponseBody> call = api.thirdPartyAds(adsParams);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only an exact 200 status is handled; any other code leaves the views
                    // unchanged.
                    if (response.code() == 200){
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        // optString returns a default instead of throwing when "adm" is absent, so
                        // only malformed JSON reaches the JSONException branch.
                        String tag = object.optString("adm");
                        adsView.loadUrl(tag);
                        // The loaded ad view is shown and the default ad area hidden in the same
                        // step, so only one of them is visible.
                        adsView.setVisibility(View.VISIBLE);
                        rlAds.setVisibility(View.GONE);
                    }
                } catch (IOException e) {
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
     * 访问统计
     */
    public void accessStat(){
        int language = PreferenceUtil.getLanguage(this);
        int area = PreferenceUtil.getArea(this);
        RequestParams<StatisticsParams> requestParams = new RequestParams<StatisticsParams>("accessStat", language, area);
        StatisticsParams calendarParams = new StatisticsParams(1, 0);
        requestParams.setInfo(calendarParams);
        LaoHuangLiAPI api = NetworkConnect.genCall();
        Call<ResultData> calendarCall= api.accessStat(NetworkConnect.objToJsonData(requestParams));
        calendarCall.enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                ResultData resultData = response.body();
            }
            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (myFragmentTouchListener != null){
            myFragmentTouchListener.onFragmentTouch(ev.getX(), ev.getY());
        }
        if (myFragmentTouchListenerNan != null){
            myFragmentTouchListenerNan.onFragmentTouch(ev.getX(), ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Passing null stops notifications to this slot.
     */
    public void setMyFragmentTouchListener(MyFragmentTouchListener myFragmentTouchListener) {
        this.myFragmentTouchListener = myFragmentTouchListener;
    }

    public void setMyFragmentTouchListenerNan(MyFragmentTouchListener myFragmentTouchListener) {
        this.myFragmentTouchListenerNan = myFragmentTouchListener;
    }
}
