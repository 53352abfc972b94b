/*
 * Shows a monthly zodiac fortune in four sections (love, career, wealth, health) for the zodiac
 * index and name held by the hosting ZodiacFateActivity. Each time the view is created, initData
 * asks the app's backend for the current month's forecast and, separately, whether a third-party
 * ad should be shown. The forecast response flows into setViewData, which fills text views and
 * turns percentage strings into progress values. The ad path is two chained calls: an enable
 * check, then a fetch of HTML markup that is loaded into the ad view. The host can call
 * onShengxiaoChange to reload the forecast for another zodiac.
 */
package com.miridor.laohuangli.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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
import com.miridor.laohuangli.network.parame.ShengXiaoMonthParams;
import com.miridor.laohuangli.network.parame.ThirdAdParams;
import com.miridor.laohuangli.network.parame.ThirdPartyAdsParams;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.network.result.ShengXiaoMonthResultData;
import com.miridor.laohuangli.network.result.ThirdAdResult;
import com.miridor.laohuangli.ui.view.RoundProgressView;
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

public class MonthFragment extends Fragment{
    /**
     * Inflated once and kept for the fragment's lifetime, so the view lookups in initView run only
     * on the first onCreateView.
     */
    private View rootView = null;
    //爱情运
    private TextView loveTitle = null;
    private TextView loveTag = null;
    private TextView loveSummary = null;
    private RoundProgressView loveLonely = null;
    private RoundProgressView loveCharm = null;
    private RoundProgressView loveOffair = null;
    private ProgressBar loveMarry = null;
    private TextView loveMarryPercentage = null;
    private TextView loveGood = null;
    private TextView loveBad = null;
    private TextView loveAnalysis = null;
    private RoundProgressView loveTryst = null;
    private RoundProgressView loveSweet = null;
    private RoundProgressView loveQuarrel = null;
    private ProgressBar loveFeeling = null;
    private TextView loveFeelingPercentage = null;
    private TextView loveFate = null;
    private TextView loveExclude = null;
    private TextView lovePartnerAnalysis = null;
    private TextView loveFlower = null;
    private TextView loveAroma = null;
    private TextView loveOrnaments = null;
    //事业运
    private TextView causeTitle = null;
    private TextView causeTag = null;
    private TextView causeContent = null;
    private RoundProgressView causeStudy = null;
    private RoundProgressView causeComprehend = null;
    private RoundProgressView causeExpress = null;
    private TextView causeElegant = null;
    private TextView causeVillain = null;
    private TextView causeAnalysis = null;
    private RoundProgressView causeCreate = null;
    private RoundProgressView causeAction = null;
    private RoundProgressView causeCooperate = null;
    private TextView causeShiyeElegant = null;
    private TextView causeShiyeVillain = null;
    private TextView causeJobAnalysis = null;
    private TextView causeLuckyStone = null;
    private TextView casueLuckBotany = null;
    private TextView casueLuckClothes = null;
    //财富运
    private TextView wealthTitle = null;
    private TextView wealthTag = null;
    private TextView wealthContent = null;
    private RoundProgressView wealthQuiChai = null;
    private RoundProgressView wealthMiser = null;
    private RoundProgressView wealthLeak = null;
    private TextView wealthElegant = null;
    private TextView wealthVillain = null;
    private TextView wealthAnalysis = null;
    private TextView wealthDecoration = null;
    private TextView wealthTotems = null;
    private TextView wealthPosition = null;
    //健康运
    private TextView healthyTitle = null;
    private TextView healthTag = null;
    private TextView healthContent = null;
    private RoundProgressView healthLark = null;
    private RoundProgressView healthJiankang = null;
    private RoundProgressView healthPressure = null;
    private ProgressBar healthMood = null;
    private TextView healthMoodIndex = null;
    private TextView healthAnalysis = null;
    private TextView healthMaintain = null;
    private TextView healthDecompression = null;
    private TextView healthDiet = null;
    private TextView healthArder = null;
    /**
     * Current month label such as "3月", computed once in initView and inserted into all four
     * section titles.
     */
    private String month = null;
    /**
     * Host activity, cast in initData; the network callbacks use it to toggle its no-network
     * layout.
     */
    private ZodiacFateActivity activity = null;
    /**
     * Receives the third-party ad markup and is made visible only after an ad loads.
     */
    private ThirdPartyAdsView thirdPartyAdsView;
    /**
     * Shown until an ad loads, then hidden in favour of thirdPartyAdsView.
     */
    private RelativeLayout rlAds;

    /**
     * Reuses the cached rootView when the fragment's view is recreated, but re-runs initData every
     * time, so each creation triggers fresh network requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates with a null parent and binds all child views once.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_shengxiao_month,null);
            initView();
        }else {
            // A view can have only one parent, so the cached rootView is detached from its
            // previous container before being returned again; otherwise adding it to the new
            // container throws IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null){
                parent.removeView(rootView);
            }
        }
        // Runs on both paths, so returning to this fragment always refreshes the data.
        initData();
        return rootView;
    }

    /**
     * Binds every section's widgets from the inflated layout and sets up the data-source link;
     * must run before setViewData, which writes to all these fields.
     */
    private void initView() {
        loveTitle = (TextView) rootView.findViewById(R.id.shengxiao_month_love_title_text);
        loveTag = (TextView) rootView.findViewById(R.id.shengxiao_month_love_tag_text);
        loveSummary = (TextView) rootView.findViewById(R.id.shengxiao_month_love_content_text);
        loveLonely = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_love_lonely);
        loveCharm = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_love_charm);
        loveOffair = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_love_offair);
        loveMarry = (ProgressBar) rootView.findViewById(R.id.shengxiao_month_love_marry);
        loveMarryPercentage = (TextView) rootView.findViewById(R.id.shengxiao_month_love_marry_percentage);
        loveGood = (TextView) rootView.findViewById(R.id.shengxiao_month_love_good);
        loveBad = (TextView) rootView.findViewById(R.id.shengxiao_month_love_bad);
        loveAnalysis = (TextView) rootView.findViewById(R.id.shengxiao_month_love_analysis);
        loveTryst = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_love_tryst);
        loveSweet = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_love_sweet);
        loveQuarrel = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_love_quarrel);
        loveFeeling = (ProgressBar) rootView.findViewById(R.id.shengxiao_month_love_feeling);
        loveFeelingPercentage = (TextView) rootView.findViewById(R.id.shengxiao_month_love_feeling_percentage);
        loveFate = (TextView) rootView.findViewById(R.id.shengxiao_month_love_fate);
        loveExclude = (TextView) rootView.findViewById(R.id.shengxiao_month_love_exclude);
        lovePartnerAnalysis = (TextView) rootView.findViewById(R.id.shengxiao_month_love_partner_analysis);
        loveFlower = (TextView) rootView.findViewById(R.id.shengxiao_month_love_flower);
        loveAroma = (TextView) rootView.findViewById(R.id.shengxiao_month_love_aroma);
        loveOrnaments = (TextView) rootView.findViewById(R.id.shengxiao_month_love_ornaments);
        //事业运
        causeTitle = (TextView) rootView.findViewById(R.id.shengxiao_month_cause_title_text);
        causeTag = (TextView) rootView.findViewById(R.id.shengxiao_month_cause_tag);
        causeContent = (TextView) rootView.findViewById(R.id.shengxiao_month_cause_content_text);
        causeStudy = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_cause_study);
        causeComprehend = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_cause_comprehend);
        causeExpress = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_cause_express);
        causeElegant = (TextView) rootView.findViewById(R.id.shengxiao_month_cause_elegant);
        causeVillain = (TextView) rootView.findViewById(R.id.shengxiao_month_cause_villain);
        causeAnalysis = (TextView) rootView.findViewById(R.id.shengxiao_month_cause_analysis);
        causeCreate = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_cause_create);
        causeAction = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_cause_action);
        causeCooperate = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_cause_cooperate);
        causeShiyeElegant = (TextView) rootView.findViewById(R.id.shengxiao_month_cause_shiye_elegant);
        causeShiyeVillain = (TextView) rootView.findViewById(R.id.shengxiao_month_cause_shiye_villain);
        causeJobAnalysis = (TextView) rootView.findViewById(R.id.shengxiao_month_cause_job_analysis);
        causeLuckyStone = (TextView) rootView.findViewById(R.id.shengxiao_month_cause_luckystone);
        casueLuckBotany = (TextView) rootView.findViewById(R.id.shengxiao_month_cause_luckbotany);
        casueLuckClothes = (TextView) rootView.findViewById(R.id.shengxiao_month_cause_luckclothes);
        //财富运
        wealthTitle = (TextView) rootView.findViewById(R.id.shengxiao_month_wealth_title_text);
        wealthTag = (TextView) rootView.findViewById(R.id.shengxiao_month_wealth_tag);
        wealthContent = (TextView) rootView.findViewById(R.id.shengxiao_month_wealth_content_text);
        wealthQuiChai = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_wealth_quichai);
        wealthMiser = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_wealth_miser);
        wealthLeak = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_wealth_leak);
        wealthElegant = (TextView) rootView.findViewById(R.id.shengxiao_month_wealth_elegant);
        wealthVillain = (TextView) rootView.findViewById(R.id.shengxiao_month_wealth_villain);
        wealthAnalysis = (TextView) rootView.findViewById(R.id.shengxiao_month_wealth_analysis);
        wealthDecoration = (TextView) rootView.findViewById(R.id.shengxiao_month_wealth_decoration);
        wealthTotems = (TextView) rootView.findViewById(R.id.shengxiao_month_wealth_totems);
        wealthPosition = (TextView) rootView.findViewById(R.id.shengxiao_month_wealth_position);
        //健康运
        healthyTitle = (TextView) rootView.findViewById(R.id.shengxiao_month_healthy_title_text);
        healthTag = (TextView) rootView.findViewById(R.id.shengxiao_month_healthy_tag);
        healthContent = (TextView) rootView.findViewById(R.id.shengxiao_month_healthy_content_text);
        healthLark = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_healthy_lark);
        healthJiankang = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_healthy);
        healthPressure = (RoundProgressView) rootView.findViewById(R.id.shengxiao_month_healthy_pressure);
        healthMood = (ProgressBar) rootView.findViewById(R.id.shengxiao_month_healthy_mood);
        healthMoodIndex = (TextView) rootView.findViewById(R.id.shengxiao_month_healthy_moodindex);
        healthAnalysis = (TextView) rootView.findViewById(R.id.shengxiao_month_healthy_analysis);
        healthMaintain = (TextView) rootView.findViewById(R.id.shengxiao_month_healthy_maintain);
        healthDecompression = (TextView) rootView.findViewById(R.id.shengxiao_month_healthy_decompression);
        healthDiet = (TextView) rootView.findViewById(R.id.shengxiao_month_healthy_diet);
        healthArder = (TextView) rootView.findViewById(R.id.shengxiao_month_healthy_arder);

        // The ad view and its placeholder layout swap visibility in getThirdPartyAds once an ad
        // loads.
        thirdPartyAdsView = (ThirdPartyAdsView) rootView.findViewById(R.id.third_ads);
        rlAds = rootView.findViewById(R.id.rl_ads);
        //数据来源
        TextView sources = (TextView) rootView.findViewById(R.id.month_datasources_text);
        // Tapping the data-source text opens an in-app web page.
        sources.setOnClickListener(onClickListener);
        // Pattern "M" gives the month without a leading zero, so March becomes "3" and, after
        // concat, "3月"; because this runs only on first inflation, the label stays fixed while the
        // view is cached.
        SimpleDateFormat monthSdf = new SimpleDateFormat("M");
        month = monthSdf.format(new Date()).concat("月");
    }

    /**
     * Shared click handler for the data-source text; it takes no account of which view was
     * clicked.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // WebViewActivity reads the page address from the "url" extra.
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url","http://m.go108.com.cn/");
            startActivity(intent);
        }
    };

    /**
     * Reads the selected zodiac from the host and starts both network requests; the two run
     * independently and may complete in either order.
     */
    private void initData() {
        // The host must be a ZodiacFateActivity; any other activity makes this cast throw
        // ClassCastException.
        activity = (ZodiacFateActivity) getActivity();
        // index identifies the zodiac to the server; name is used only for display in the section
        // titles.
        int index = activity.getIndex();
        String name = activity.getName();
        getData(index,name);

        // Ad loading is checked only here, so onShengxiaoChange reloads the forecast but not the
        // ad.
        getThirdAdState();
    }

    /**
     * 是否打开了第三方广告SDK
     */
    private void getThirdAdState() {
        // Language and area from preferences go into every request envelope so the server can pick
        // the localised content.
        int language = PreferenceUtil.getLanguage(getContext());
        int area = PreferenceUtil.getArea(getContext());
        // The first argument is the request action name the backend dispatches on; ThirdAdParams
        // supplies the per-request info block.
        RequestParams params = new RequestParams("adSdkCorpize", language, area);
        ThirdAdParams info = new ThirdAdParams(10);
        params.setInfo(info);

        // The request object is serialized to JSON by NetworkConnect and the call is queued
        // asynchronously; the callback runs later, possibly after the fragment has been detached.
        NetworkConnect.genCall().getThirdAd(NetworkConnect.objToJsonData(params)).enqueue(new Callback<ResultData<ThirdAdResult>>() {
            @Override
            public void onResponse(Call<ResultData<ThirdAdResult>> call, Response<ResultData<ThirdAdResult>> response) {

                // body() is null for an HTTP error response, so the null check must come first.
                ResultData<ThirdAdResult> resultData = response.body();
                if (resultData != null && resultData.result.resultCode == 0) {
                    // Only the first entry of the returned list is used to decide whether ads are
                    // enabled.
                    ThirdAd thirdAd = resultData.result.data.list.get(0);
                    // The ad is fetched only when sdkEnabled equals "1" and the fragment is still
                    // attached; the isAdded check matters because getThirdPartyAds calls
                    // getResources, which needs an attached fragment.
                    if(thirdAd.getSdkEnabled().equals("1") && isAdded()){
                        thirdPartyAdsView.setWebTag(thirdAd);
                        getThirdPartyAds(thirdPartyAdsView);
                    }
                }
            }

            // Failure is ignored: the ad view stays hidden and the placeholder layout stays
            // visible.
            @Override
            public void onFailure(Call<ResultData<ThirdAdResult>> call, Throwable t) {

            }
        });
    }

    /**
     * 获取第三方广告内容
     */
    private void getThirdPartyAds(final ThirdPartyAdsView thirdPartyAdsView) {
        // The ad is requested at the full screen width in pixels, so it spans the display
        // horizontally.
        int screenWidthPixels = getResources().getDisplayMetrics().widthPixels;
        // The activity is passed as a context, along with fixed slot settings and the computed
        // width.
        ThirdPartyAdsParams params = new ThirdPartyAdsParams(
                getActivity(),
                201,
                "YOUR_CORPIZE_AD_SID",
                2,
                screenWidthPixels,
                50
        );

        // This Gson is used only by the converter attached to this Retrofit instance below, which
        // has its own base URL separate from the app's backend client.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd hh:mm:ss")
                .create();

        // A new Retrofit client is built on every call, pointed at the ad server rather than the
        // backend used by NetworkConnect.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://adx.corpize.com/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        LaoHuangLiAPI service = retrofit.create(LaoHuangLiAPI.class);
        // The response is taken as a raw ResponseBody so its JSON can be read by hand below
        // instead of being mapped to a model class.
        Call<ResponseBody> call = service.thirdPartyAds(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only an HTTP 200 is handled; any other status leaves the ad hidden.
                    if (response.code() == 200) {
                        // string() reads and closes the body, so it can be called only once; a
                        // read failure lands in the IOException branch and malformed JSON in the
                        // JSONException branch.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // optString returns an empty string when "adm" is missing, so the view is
                        // still shown, just with empty content.
                        String html = jsonObject.optString("adm");
                        // The ad markup from "adm" is handed straight to the web view.
                        thirdPartyAdsView.loadUrl(html);
                        thirdPartyAdsView.setVisibility(View.VISIBLE);
                        // The placeholder is hidden only after the ad content has been passed to
                        // the view, so the two never both disappear.
                        rlAds.setVisibility(View.GONE);
                    }
                } catch (IOException e) {
                    // Errors are only logged; the ad remains hidden and nothing is shown to the
                    // user.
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
     * Requests the current month's forecast for the given zodiac and, on success, fills the whole
     * screen through setViewData; also called from onShengxiaoChange when the user picks another
     * zodiac.
     */
    public void getData(int index,final String name){
        // The server receives today's date in yyyy-MM-dd form and works out the month from it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String s1 = sdf.format(new Date());
        int language = PreferenceUtil.getLanguage(getContext());
        int area = PreferenceUtil.getArea(getContext());
        RequestParams params = new RequestParams("shengxiaoMonth",language,area);
        // The zodiac index is sent as a string, for example index 3 becomes "3".
        ShengXiaoMonthParams shengXiaoMonthParams = new ShengXiaoMonthParams(s1, String.valueOf(index));
        params.setInfo(shengXiaoMonthParams);
        // The forecast request is queued asynchronously, so several quick zodiac changes can
        // produce responses that overwrite each other in arrival order.
        NetworkConnect.genCall().getShengXiaoMonth(NetworkConnect.objToJsonData(params)).enqueue(new Callback<ResultData<ShengXiaoMonthResultData>>() {
            @Override
            public void onResponse(Call<ResultData<ShengXiaoMonthResultData>> call, Response<ResultData<ShengXiaoMonthResultData>> response) {
                // Any HTTP response, even an error status, counts as having a network, so the
                // no-network layout is hidden before the body is checked.
                activity.nonetLayout.setVisibility(View.GONE);
                ResultData<ShengXiaoMonthResultData> resultData = response.body();
                // no body on an HTTP error response, and no data with a non-zero code
                if (resultData == null || resultData.result.resultCode != 0) {
                    return;
                }
                // data holds the yunshi object with love, career, money and health sub-objects
                // that setViewData reads.
                ShengXiaoMonthResultData data = resultData.result.data;
                // name is captured from the getData call, so titles match the zodiac that was
                // requested.
                setViewData(data,name);
            }

            @Override
            public void onFailure(Call<ResultData<ShengXiaoMonthResultData>> call, Throwable t) {
                // Only a transport failure, such as no connection or a timeout, shows the
                // no-network layout.
                activity.nonetLayout.setVisibility(View.VISIBLE);
                // getContext returns null once the fragment is detached, so the toast is skipped
                // in that case.
                if (getContext() != null) {
                    Toast.makeText(getContext(),"获取数据失败！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Writes each section's fields to its views; percentage fields arrive as strings such as "85%"
     * and are converted to int progress, while descriptive fields are set as text directly.
     */
    private void setViewData(ShengXiaoMonthResultData data, String name) {
        //本月爱情运
        loveTitle.setText(String.format("属%s的人本月（%s）爱情运：",name,month));
        // The title sets the month and zodiac: for name "鼠" and month "3月" it reads
        // "属鼠的人本月（3月）爱情运：".
        loveTag.setText(data.yunshi.love.label);
        loveSummary.setText(data.yunshi.love.summary);
        // An empty or null percentage skips the update, so the progress view keeps whatever value
        // it had before.
        if(!TextUtils.isEmpty(data.yunshi.love.lonely)){
            // The "%" is stripped before parsing, so "85%" becomes 85; a value that is still not
            // an integer after stripping makes parseInt throw NumberFormatException.
            int value = Integer.parseInt(data.yunshi.love.lonely.replace("%",""));
            loveLonely.setProgress(value);
        }
        if(!TextUtils.isEmpty(data.yunshi.love.charm)){
            int value = Integer.parseInt(data.yunshi.love.charm.replace("%", ""));
            loveCharm.setProgress(value);
        }
        if(!TextUtils.isEmpty(data.yunshi.love.loving)){
            int value = Integer.parseInt(data.yunshi.love.loving.replace("%",""));
            loveOffair.setProgress(value);
        }
        // The marriage value drives both a linear bar and its label, so "70%" sets progress 70 and
        // shows "70%" again after the round trip through int.
        if(!TextUtils.isEmpty(data.yunshi.love.marry)){
            int value = Integer.parseInt(data.yunshi.love.marry.replace("%",""));
            loveMarry.setProgress(value);
            loveMarryPercentage.setText(value+"%");
        }
        // Fixed Chinese prefixes are concatenated with the server value, so these lines always
        // show a label even when the value is empty.
        loveGood.setText("好桃花生肖："+data.yunshi.love.good);
        loveBad.setText("烂桃花生肖："+data.yunshi.love.bad);
        loveAnalysis.setText(data.yunshi.love.singleAnalysis);
        if(!TextUtils.isEmpty(data.yunshi.love.meet)){
            int value = Integer.parseInt(data.yunshi.love.meet.replace("%",""));
            loveTryst.setProgress(value);
        }
        if(!TextUtils.isEmpty(data.yunshi.love.sweet)){
            int value = Integer.parseInt(data.yunshi.love.sweet.replace("%",""));
            loveSweet.setProgress(value);
        }
        if(!TextUtils.isEmpty(data.yunshi.love.quarrel)){
            int value = Integer.parseInt(data.yunshi.love.quarrel.replace("%",""));
            loveQuarrel.setProgress(value);
        }
        // Same pattern as the marriage bar: the feeling-change value drives a progress bar and the
        // percentage text beside it.
        if(!TextUtils.isEmpty(data.yunshi.love.change)){
            int value = Integer.parseInt(data.yunshi.love.change.replace("%",""));
            loveFeeling.setProgress(value);
            loveFeelingPercentage.setText(value+"%");
        }
        loveFate.setText("最有缘生肖："+data.yunshi.love.affinity);
        loveExclude.setText("最相克生肖："+data.yunshi.love.enemy);
        lovePartnerAnalysis.setText(data.yunshi.love.pairAnalysis);
        loveFlower.setText(data.yunshi.love.flower);
        loveAroma.setText(data.yunshi.love.perfume);
        loveOrnaments.setText(data.yunshi.love.ornament);

        //事业运
        causeTitle.setText(String.format("属%s的人本月（%s）事业运：",name,month));
        // The career section reads from data.yunshi.career, with study values first and work
        // values second, each followed by helper and obstacle text.
        causeTag.setText(data.yunshi.career.label);
        causeContent.setText(data.yunshi.career.summary);
        if(!TextUtils.isEmpty(data.yunshi.career.learn)){
            int value = Integer.parseInt(data.yunshi.career.learn.replace("%",""));
            causeStudy.setProgress(value);
        }
        if(!TextUtils.isEmpty(data.yunshi.career.digestion)){
            int value = Integer.parseInt(data.yunshi.career.digestion.replace("%",""));
            causeComprehend.setProgress(value);
        }
        if(!TextUtils.isEmpty(data.yunshi.career.expression)){
            int value = Integer.parseInt(data.yunshi.career.expression.replace("%",""));
            causeExpress.setProgress(value);
        }
        causeElegant.setText("学业贵人："+data.yunshi.career.good);
        causeVillain.setText("学业小人："+data.yunshi.career.bad);
        causeAnalysis.setText(data.yunshi.career.studyAnalysis);
        if(!TextUtils.isEmpty(data.yunshi.career.create)){
            int value = Integer.parseInt(data.yunshi.career.create.replace("%",""));
            causeCreate.setProgress(value);
        }
        if(!TextUtils.isEmpty(data.yunshi.career.action)){
            int value = Integer.parseInt(data.yunshi.career.action.replace("%",""));
            causeAction.setProgress(value);
        }
        if(!TextUtils.isEmpty(data.yunshi.career.cooperation)){
            int value = Integer.parseInt(data.yunshi.career.cooperation.replace("%",""));
            causeCooperate.setProgress(value);
        }
        causeShiyeElegant.setText("事业贵人："+data.yunshi.career.rich);
        causeShiyeVillain.setText("事业小人："+data.yunshi.career.small);
        causeJobAnalysis.setText(data.yunshi.career.workAnalysis);
        causeLuckyStone.setText(data.yunshi.career.stone);
        casueLuckBotany.setText(data.yunshi.career.plant);
        casueLuckClothes.setText(data.yunshi.career.clothes);
        // Values longer than four characters are shrunk to 12 (scaled pixels, the setTextSize
        // default unit); a five-character value shrinks, a four-character one does not.
        if(!TextUtils.isEmpty(data.yunshi.career.clothes) && data.yunshi.career.clothes.length() > 4){
            casueLuckClothes.setTextSize(12);
        }

        //财富运
        wealthTitle.setText(String.format("属%s的人本月（%s）财富运：",name,month));
        // The wealth section has only three round progress values and no linear bar.
        wealthTag.setText(data.yunshi.money.label);
        wealthContent.setText(data.yunshi.money.summary);
        if(!TextUtils.isEmpty(data.yunshi.money.request)){
            int value = Integer.parseInt(data.yunshi.money.request.replace("%",""));
            wealthQuiChai.setProgress(value);
        }
        if(!TextUtils.isEmpty(data.yunshi.money.observe)){
            int value = Integer.parseInt(data.yunshi.money.observe.replace("%",""));
            wealthMiser.setProgress(value);
        }
        if(!TextUtils.isEmpty(data.yunshi.money.lose)){
            int value = Integer.parseInt(data.yunshi.money.lose.replace("%",""));
            wealthLeak.setProgress(value);
        }
        wealthElegant.setText("财运贵人："+data.yunshi.money.rich);
        wealthVillain.setText("财运小人："+data.yunshi.money.small);
        wealthAnalysis.setText(data.yunshi.money.analysis);
        wealthDecoration.setText(data.yunshi.money.recruit);
        wealthTotems.setText(data.yunshi.money.totem);
        wealthPosition.setText(data.yunshi.money.path);

        //健康运
        healthyTitle.setText(String.format("属%s的人本月（%s）健康运：",name,month));
        // The health section mixes three round indicators with one linear mood bar.
        healthTag.setText(data.yunshi.health.label);
        healthContent.setText(data.yunshi.health.summary);
        if(!TextUtils.isEmpty(data.yunshi.health.play)){
            int value = Integer.parseInt(data.yunshi.health.play.replace("%",""));
            healthLark.setProgress(value);
        }
        if(!TextUtils.isEmpty(data.yunshi.health.healthNum)){
            int value = Integer.parseInt(data.yunshi.health.healthNum.replace("%",""));
            healthJiankang.setProgress(value);
        }
        if(!TextUtils.isEmpty(data.yunshi.health.pressure)){
            int value = Integer.parseInt(data.yunshi.health.pressure.replace("%",""));
            healthPressure.setProgress(value);
        }
        // The mood value both fills the bar and is shown as text, as with the love bars.
        if(!TextUtils.isEmpty(data.yunshi.health.mood)){
            int value = Integer.parseInt(data.yunshi.health.mood.replace("%",""));
            healthMood.setProgress(value);
            healthMoodIndex.setText(value+"%");
        }
        healthAnalysis.setText(data.yunshi.health.analysis);
        healthMaintain.setText(data.yunshi.health.health);
        healthDecompression.setText(data.yunshi.health.reduce);
        healthDiet.setText(data.yunshi.health.food);
        healthArder.setText(data.yunshi.health.place);
        // Diet and place texts use the same rule as the lucky-clothes text: more than four
        // characters drops the size to 12.
        if(!TextUtils.isEmpty(data.yunshi.health.food) && data.yunshi.health.food.length() > 4){
            healthDiet.setTextSize(12);
        }
        if(!TextUtils.isEmpty(data.yunshi.health.place) && data.yunshi.health.place.length() > 4){
            healthArder.setTextSize(12);
        }
    }

    /**
     * Entry point for the host when the selected zodiac changes; it reloads only the forecast,
     * with month and ad state left as they are.
     */
    public void onShengxiaoChange(int index,String name){
        getData(index,name);
    }
}
