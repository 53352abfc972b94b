/*
 * Shows the current weather and a multi-day forecast for one city, plus an ad panel below them. On
 * creation, when the device is online, it reads the saved city name and looks up that city's
 * coordinates in a local city table. It then sends two asynchronous requests: the real-time result
 * fills the header through initView, and the forecast result fills the list adapter. The title's
 * city picker, the refresh button and a "location" EventBus event all rerun the same two queries,
 * sharing the cityName field and a loading dialog that the forecast and location callbacks
 * dismiss. Separately, the ad panel first asks the server whether a third-party SDK ad is enabled;
 * if so, it loads that ad's markup into a web view, and otherwise it falls back to the app's own
 * ads, whose clicks are reported and then routed by action type.
 */
package com.miridor.laohuangli.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.miridor.laohuangli.App;
import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.dream.OliveDreamActivity;
import com.miridor.laohuangli.activity.jinqiangua.DivinationActivity;
import com.miridor.laohuangli.adapter.WeatherAdapter;
import com.miridor.laohuangli.commonutils.AdsUtil;
import com.miridor.laohuangli.commonutils.CityUtil;
import com.miridor.laohuangli.commonutils.DisplayUtil;
import com.miridor.laohuangli.commonutils.FortuneUtil;
import com.miridor.laohuangli.commonutils.HunangLiToast;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.commonutils.Utils;
import com.miridor.laohuangli.commonutils.WeatherUtil;
import com.miridor.laohuangli.dao.CityIdDao;
import com.miridor.laohuangli.event.TypeEvent;
import com.miridor.laohuangli.model.Ads;
import com.miridor.laohuangli.model.ThirdAd;
import com.miridor.laohuangli.model.Weather;
import com.miridor.laohuangli.model.weather.CityFutureTimeBean;
import com.miridor.laohuangli.model.weather.CityIdBean;
import com.miridor.laohuangli.model.weather.CityReadTimeBean;
import com.miridor.laohuangli.model.weather.DailyBean;
import com.miridor.laohuangli.model.weather.ReadTimeBean;
import com.miridor.laohuangli.network.LaoHuangLiAPI;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.parame.StatisticsParams;
import com.miridor.laohuangli.network.parame.ThirdAdParams;
import com.miridor.laohuangli.network.parame.ThirdPartyAdsParams;
import com.miridor.laohuangli.network.parame.WeatherParams;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.network.result.ThirdAdResult;
import com.miridor.laohuangli.service.DownService;
import com.miridor.laohuangli.service.LocationService;
import com.miridor.laohuangli.service.WeatherSer;
import com.miridor.laohuangli.ui.dialog.LoadingDialog;
import com.miridor.laohuangli.ui.view.ActionBar;
import com.miridor.laohuangli.ui.view.CitySelectDialog;
import com.miridor.laohuangli.ui.view.SildingFinishLayout;
import com.miridor.laohuangli.ui.view.ThirdPartyAdsView;
import com.miridor.laohuangli.utils.AdClickAsyncTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/*
 * 获取并展示城市天气
 *
 */
@ContentView(R.layout.activity_city_weather)
public class CityWeatherActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "CityWeatherActivity";


    /**
     * Intent extra key for the city name written by the startActivity factory; initData itself
     * reads the city from preferences, not from this extra.
     */
    public static final String CITYNAME = "city_name";
    /**
     * Intent extra key for the Weather object the factory puts next to the city name.
     */
    private static final String weatherCache = "weather";
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.no_weather_img)
    private ImageView noImgView;
    @ViewInject(R.id.cy_weather_img)
    private ImageView weatherImg;
    @ViewInject(R.id.cy_weather_tv)
    private TextView weatherTv;
    @ViewInject(R.id.cy_temperature_tv)
    private TextView temperatureTv;
    @ViewInject(R.id.cy_pm_rank)
    private TextView pmRankTv;
    @ViewInject(R.id.cy_humidity_rank)
    private TextView humidityRankTv;
    @ViewInject(R.id.cy_wind_rank)
    private TextView windRankTv;
    @ViewInject(R.id.cy_wuran_rank)
    private TextView wuranRankTv;
    @ViewInject(R.id.weather_nodata_ll)
    private LinearLayout weather_nodata_ll;
    @ViewInject(R.id.closeView)
    private ImageView closeView;
    @ViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @ViewInject(R.id.image)
    private ImageView adImage;
    @ViewInject(R.id.generalize_layout)
    private RelativeLayout generalizeLayout;
    @ViewInject(R.id.ll_title)
    private LinearLayout ll_title;
    @ViewInject(R.id.tv_title_name)
    private TextView tv_title_name;
    @ViewInject(R.id.third_ads)
    private ThirdPartyAdsView thirdPartyAdsView;
    @ViewInject(R.id.rl_weather_refresh)
    private RelativeLayout rl_weather_refresh;
    @ViewInject(R.id.tv_weather_refresh)
    private TextView tv_weather_refresh;
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;
    @ViewInject(R.id.tv_wind)
    private TextView tv_wind;
    @ViewInject(R.id.tv_desc)
    private TextView tv_desc;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.actionbar)
    private ActionBar actionBar;


    private WeatherAdapter weatherAdapter;
    private CityIdDao cityIdDao;
    private CitySelectDialog dialog;
    private WeatherSer weatherSer;
    private LocationClient mLocationClient;
    private Context context;
    /**
     * Latest real-time result, overwritten by each successful initView call.
     */
    private ReadTimeBean result;
    /**
     * Maps the sky-condition code and wind values from a result to display text and drawable
     * resource ids.
     */
    private WeatherUtil weatherUtil;
    private ObjectAnimator objectAnimator;
    private final int LOAD_WEATHER_SUCCESS = 1001;
    private final int LOAD_WEATHER_ERROR = 1002;
    private final String weatherData = "weather";

    /**
     * Only builds the Intent with the two extras; the caller must still pass it to startActivity.
     */
    public static Intent startActivity(Context context, String cityName, Weather weather) {
        Intent intent = new Intent(context, CityWeatherActivity.class);
        intent.putExtra(CITYNAME, cityName);
        intent.putExtra(weatherCache, weather);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHintColor(getResources().getColor(R.color.color44));
        initData();
    }

    private void initData() {

        // Every collaborator is fetched before any query runs, because queryWeather and
        // queryFutureWeather both depend on cityIdDao and weatherAdapter.
        weatherUtil = WeatherUtil.getInstance();
        CityUtil.getInstance();
        context = this;
        // Local table that turns a city name into the coordinates sent with each weather request.
        cityIdDao = CityIdDao.getInstance(this);
        weatherSer = WeatherSer.getInstance();

        weatherAdapter = new WeatherAdapter(this);
        listView.setAdapter(weatherAdapter);
        if (NetworkUtils.isConnectInternet(this)) {
            // Both requests use the saved city; queryWeather also copies the name into cityName,
            // so later refreshes and the title use it.
            queryWeather(PreferenceUtil.getCityName(context));
            queryFutureWeather(PreferenceUtil.getCityName(context));
        } else {
            // Offline, the no-data panel replaces the scroll content, and the time field shows a
            // tap-to-refresh hint; the refresh click checks the network again before retrying.
            weather_nodata_ll.setVisibility(View.VISIBLE);
            tv_desc.setText("网络开小差");
            scrollView.setVisibility(View.GONE);
            tv_time.setText("点击刷新");
        }

        // The ad slot is requested only when online; offline, the whole ad panel is removed from
        // the layout.
        if (NetworkUtils.isConnectInternet(this)) {
            getThirdAdState();
        } else {
            generalizeLayout.setVisibility(View.GONE);
        }
        // Giving focus to the header image keeps the initial focus off the ListView inside the
        // ScrollView.
        weatherImg.setFocusable(true);
        weatherImg.setFocusableInTouchMode(true);
        weatherImg.requestFocus();
        setListener();
        // Registered last and unregistered in onDestroy, so onMessageEvent runs on the main thread
        // only while the activity exists.
        EventBus.getDefault().register(this);
    }


    /**
     * Reacts only to events whose type is "location". Any earlier location service is stopped
     * first, so only one listener is active. The "from" extra picks the option set: 0 (also the
     * default when absent) uses the default client option, 1 uses getOption, and other values set
     * no option. A loading dialog that ignores outside touches stays up until the location
     * listener dismisses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypeEvent event) {
        if ("location".equals(event.getType())) {
            Log.i("BDLocationListener: ", " onMessageEvent ");
            stopLocation();
            locationService = new LocationService(this);
            locationService.registerListener(mLocationListener);
            int type = getIntent().getIntExtra("from", 0);
            if (type == 0) {
                locationService.setLocationOption(locationService
                        .getDefaultLocationClientOption());
            } else if (type == 1) {
                locationService.setLocationOption(locationService
                        .getOption());
            }
            locationService.start();

            loadingDialog = new LoadingDialog(this, R.style.mdialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Unregisters from EventBus and stops any location service still running, so no location
     * callback reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopLocation();
    }

    /**
     * Safe to call before any location event, since it does nothing while locationService is still
     * null.
     */
    private void stopLocation() {
        if (locationService != null) {
            locationService.unregisterListener(mLocationListener);
            locationService.stop();
        }
    }


    /**
     * Binds one real-time result to the header. The title comes from the cityName field that
     * queryWeather set just before the request. It also wires the slide-to-finish gesture, using
     * the scroll view as its touch area, so swiping closes the activity.
     */
    private void initView(CityReadTimeBean cityReadTimeBean) {
        tv_title_name.setText(cityName);
        SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) this
                .findViewById(R.id.sildingFinishLayout);
        mSildingFinishLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {

            @Override
            public void onSildingFinish() {
                CityWeatherActivity.this.finish();
            }
        });
        mSildingFinishLayout.setTouchView(scrollView);
        if (cityReadTimeBean == null) {
            weather_nodata_ll.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            tv_desc.setText("暂无数据");
        } else {
            weather_nodata_ll.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            // The time shown is the device clock at the moment of binding, formatted as HH:mm, and
            // not a timestamp from the response.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            tv_time.setText(format);
            result = cityReadTimeBean.getResult();
            /**
             * 设置实时温度
             * */
            temperatureTv.setText((int) result.getTemperature() + "°");
            weatherTv.setText(weatherUtil.getSkycon(result.getSkycon()));
            weatherImg.setImageResource(weatherUtil.getWeatherImg(result.getSkycon()));
            pmRankTv.setText(result.getPm25() + "");
            // The direction value is truncated to int before WeatherUtil turns it into text; the
            // speed text goes into wuranRankTv.
            tv_wind.setText(weatherUtil.getWind((int) result.getWind().getDirection()));
            wuranRankTv.setText(weatherUtil.getSpeed(result.getWind().getSpeed()));
            // Humidity arrives as a fractional string: "0.56" becomes 0.56 × 100 = 56, shown as
            // "56%". Float.parseFloat throws NumberFormatException for a non-numeric string.
            humidityRankTv.setText((int) (Float.parseFloat(result.getHumidity()) * 100) + "%");
            // AQI buckets, each with an upper bound inclusive: (0,50] excellent, (50,100] good,
            // (100,150] light, (150,200] moderate, (200,300] heavy, and above 300 severe. For
            // example, 120 falls in the third branch and shows 轻度污染. A value of 0 or below reaches
            // the else branch, which shows 暂无 and clears the background with resource 0.
            float aqi = result.getAqi();
            if (0.0f < aqi && aqi <= 50.0f) {
                windRankTv.setBackgroundResource(R.drawable.pm_excellent_bg);
                windRankTv.setText("   优   ");
            } else if (50.0f < aqi && aqi <= 100.0f) {
                windRankTv.setBackgroundResource(R.drawable.pm_good_bg);
                windRankTv.setText("   良    ");
            } else if (100.0f < aqi && aqi <= 150.0f) {
                windRankTv.setText("轻度污染");
                windRankTv.setBackgroundResource(R.drawable.pm_q_wr_bg);
            } else if (150.0f < aqi && aqi <= 200.0f) {
                windRankTv.setText("中度污染");
                windRankTv.setBackgroundResource(R.drawable.pm_z_wr_bg);
            } else if (200.0f < aqi && aqi <= 300.0f) {
                windRankTv.setText("重度污染");
                windRankTv.setBackgroundResource(R.drawable.pm_zh_wr_bg);
            } else if (aqi > 300.0f) {
                windRankTv.setText("严重污染");
                windRankTv.setBackgroundResource(R.drawable.pm_yz_wr_bg);
            } else {
                windRankTv.setText("暂无");
                windRankTv.setBackgroundResource(0);
            }
        }
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Every clickable view is routed to the single onClick switch below.
     */
    private void setListener() {
        closeView.setOnClickListener(this);
        adImage.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        ll_title.setOnClickListener(this);
        rl_weather_refresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeView:
                // INVISIBLE hides the ad panel but keeps its space in the layout, unlike the GONE
                // used elsewhere.
                generalizeLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.image:
                // The tag is the Ads object that readAds stored when it showed the image; the
                // click is reported by URL before jump handles the ad's action.
                Ads ads = (Ads)adImage.getTag();
                AdClickAsyncTask.getInstance().requestAdClick(ads.getUrl());
                jump(ads);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_weather_refresh:
                //刷新当前城市天气
                if (!NetworkUtils.isConnectInternet(this)) {
                    Utils.Toast(this, "请先检测网络连接");
                    return;
                }
                // The arrow turns 0 to 360 degrees over 500 ms with one repeat, so it plays twice,
                // about one second in total, no matter when the requests finish.
                objectAnimator = ObjectAnimator.ofFloat(tv_weather_refresh, "rotation", 0f, 360f);
                objectAnimator.setDuration(500);
                objectAnimator.setRepeatCount(1);// 设置动画重复次数
                objectAnimator.start();
                // The refresh reuses the cityName field, which holds the last city queried by the
                // picker, the locator or the start-up query.
                queryWeather(cityName);
                queryFutureWeather(cityName);
                break;
            case R.id.ll_title:
                // The picker is centered and sized to 220 × 250 dp, converted to pixels for this
                // screen; the chosen city comes back through CallBackListener.onBack.
                dialog = new CitySelectDialog(this);
                dialog.setOnCallBakc(new CallBackListener());
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);
                int width = DisplayUtil.dip2px(this, 220);//宽高可设置具体大小
                int height = DisplayUtil.dip2px(this, 250);
                lp.width = width;
                lp.height = height;
                // 将属性设置给窗体
                dialogWindow.setAttributes(lp);
                dialog.show();
                break;
        }
    }

    /**
     * Handles the ad's action type: 0 routes inside the app by URL, 1 opens the URL in
     * WebViewActivity with the ad text as the title, and 2 starts DownService to download the URL.
     * Each of these first reports accessStat(1, id); any other type does nothing.
     */
    private void jump(Ads ads) {
        switch (ads.getActType()) {
            case 0:
                accessStat(1, ads.getId());
                String url = ads.getUrl();
                appJump(url);
                break;
            case 1:
                accessStat(1, ads.getId());
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("title", ads.getText());
                intent1.putExtra("url", ads.getUrl());
                startActivity(intent1);
                break;
            case 2:
                accessStat(1, ads.getId());
                HunangLiToast.shows(this, "开始下载", 0);
                Intent loadIntent = new Intent(this, DownService.class);
                loadIntent.putExtra("url", ads.getUrl());
                loadIntent.putExtra("title", "");
                startService(loadIntent);
                break;
        }
    }

    /**
     * Compares the URL case-insensitively against fixed route strings and against tag constants on
     * the target activities, and starts the first screen that matches. One route calls FortuneUtil
     * instead of starting an activity, and a URL with no match does nothing.
     */
    private void appJump(String url) {

        if (url.equalsIgnoreCase("fy://1011")) {
            startActivity(new Intent(this, JiriQueryActivity.class));
        } else if (url.equalsIgnoreCase("fy://1013")) {
            startActivity(new Intent(this, SolarTermsActivity.class));
        } else if (url.equalsIgnoreCase("fy://1010")) {
            startActivity(new Intent(this, ZhugeActivity.class));
        } else if (url.equalsIgnoreCase("fy://1015")) {
            startActivity(new Intent(this, GlossaryActivity.class));
        } else if (url.equalsIgnoreCase("fy://1005")) {
            startActivity(new Intent(this, FingerprintActivity.class));
        } else if (url.equalsIgnoreCase("fy://1014")) {
            startActivity(new Intent(this, MingLiListActivity.class));
        } else if (url.equalsIgnoreCase("fy://1006")) {
            startActivity(new Intent(this, ShakeChouQianGuanYinActivity.class));
        } else if (url.equalsIgnoreCase("fy://1007")) {
            startActivity(new Intent(this, ShakeChouQianLvZuActivity.class));
        } else if (url.equalsIgnoreCase("fy://1008")) {
            startActivity(new Intent(this, ShakeChouQianGuanShengDiActivity.class));
        } else if (url.equalsIgnoreCase("fy://1009")) {
            startActivity(new Intent(this, ShakeChouQianDaXianActivity.class));
        } else if (url.equalsIgnoreCase("fy://1001")) {
            FortuneUtil.getFortuneUtil(this).startYunShi(0);
        } else if (url.equalsIgnoreCase("fy://1003")) {
            startActivity(ConstellationsActivity.startAction(this));
        } else if (url.equalsIgnoreCase(ZodiacFateActivity.ZTAG)) {
            startActivity(ZodiacFateActivity.startAction(this));
        } else if (url.equalsIgnoreCase(JiShiQueryActivity.JSTAG)) {
            startActivity(JiShiQueryActivity.startAction(this));
        } else if (url.equalsIgnoreCase(LuckyStarActivity.SYTAG)) {
            startActivity(new Intent(this, LuckyStarActivity.class));
        } else if (url.equalsIgnoreCase(CompassActivity.CXTAG)) {
            startActivity(new Intent(this, CompassActivity.class));
        } else if (url.equalsIgnoreCase(DateMatterActivity.DMTAG)) {
            startActivity(new Intent(this, DateMatterActivity.class));
        } else if (url.equalsIgnoreCase("fy://1021")) {
            startActivity(new Intent(this, OliveDreamActivity.class));
        } else if (url.equalsIgnoreCase("fy://1020")) {
            startActivity(new Intent(this, DivinationActivity.class));
        } else if (url.equalsIgnoreCase("fy://1022")) {
            startActivity(new Intent(this, MinSuActivity.class));
        } else if (url.equalsIgnoreCase("fy://1019")) {
            startActivity(new Intent(this, MolesActivity.class));
        }
    }

    /**
     * Sends a statistics record tagged "accessStat" with the saved language and area. Its response
     * body is read but never used, and failures are ignored, so reporting never affects the UI.
     */
    public void accessStat(int statType, int id) {
        int language2 = PreferenceUtil.getLanguage(context);
        int area2 = PreferenceUtil.getArea(context);

        RequestParams<StatisticsParams> json = new RequestParams<>("accessStat",
                language2, area2);
        StatisticsParams customServiceParams = new StatisticsParams(statType, id);
        json.setInfo(customServiceParams);
        NetworkConnect.genCall().accessStat(NetworkConnect
                .objToJsonData(json))
                .enqueue(new Callback<ResultData>() {
                    @Override
                    public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                        ResultData body2 = response.body();
                    }

                    @Override
                    public void onFailure(Call<ResultData> call, Throwable t) {

                    }
                });
    }


    /**
     * Requests the forecast for the city's first matching table row. If the city has no row,
     * nothing is sent and this method does not touch the loading dialog.
     */
    public void queryFutureWeather(final String cityName) {
        List<CityIdBean> cityIdBeans = cityIdDao.searCityId(cityName);
        if (cityIdBeans.size() > 0) {
            CityIdBean cityIdBean = cityIdBeans.get(0);
            int language = PreferenceUtil.getLanguage(this);
            int area = PreferenceUtil.getArea(this);
            // Uses the same action name as queryWeather. It differs in the type argument, 2 here
            // and 1 there, and in the endpoint, getFutureWeather instead of getWeather.
            RequestParams<WeatherParams> json = new RequestParams<>("weatherForcast",
                    language, area);
            WeatherParams weatherParams = new WeatherParams(cityName, 2,
                    cityIdBean.getJingdu(), cityIdBean.getWeidu());
            json.setInfo(weatherParams);
            NetworkConnect.genCall().getFutureWeather(NetworkConnect
                    .objToJsonData(json))
                    .enqueue(new Callback<ResultData<CityFutureTimeBean>>() {
                        @Override
                        public void onResponse(Call<ResultData<CityFutureTimeBean>> call, Response<ResultData<CityFutureTimeBean>> response) {
                            ResultData<CityFutureTimeBean> body = response.body();
                            // Every exit path of this callback dismisses any loading dialog, so
                            // this response is what ends the wait started by the picker or the
                            // location event.
                            if (body == null || body.result == null || body.result.data == null) {
                                if (loadingDialog != null)
                                    loadingDialog.dismiss();
                                return;
                            }
                            CityFutureTimeBean readDatasBean = body.result.data;
                            DailyBean daily = readDatasBean.getResult().getDaily();
                            // The adapter receives the daily temperature and sky-condition lists
                            // side by side.
                            weatherAdapter.setList(daily.getTemperature(), daily.getSkycon());
                            listView.setVisibility(View.VISIBLE);
                            if (loadingDialog != null)
                                loadingDialog.dismiss();


                        }

                        @Override
                        public void onFailure(Call<ResultData<CityFutureTimeBean>> call, Throwable t) {
                            // A forecast failure replaces the whole scroll content with the error
                            // panel, even if the real-time header has already loaded.
                            t.printStackTrace();
                            weather_nodata_ll.setVisibility(View.VISIBLE);
                            tv_desc.setText("请求数据出错");
                            scrollView.setVisibility(View.GONE);
                            if (loadingDialog != null)
                                loadingDialog.dismiss();

                        }
                    });
        }
    }

    /**
     * City name shared by the queries, the title in initView, the refresh button, the picker
     * callback and the location listener.
     */
    private String cityName = "";

    /**
     * Stores the name before looking it up, so the title and later refreshes use it even when the
     * table has no row and no request is sent.
     */
    private void queryWeather(final String name) {
        cityName = name;
        List<CityIdBean> cityIdBeans = cityIdDao.searCityId(cityName);
        if (cityIdBeans.size() > 0) {
            CityIdBean cityIdBean = cityIdBeans.get(0);
            int language = PreferenceUtil.getLanguage(this);
            int area = PreferenceUtil.getArea(this);
            RequestParams<WeatherParams> json = new RequestParams<>("weatherForcast",
                    language, area);
            WeatherParams weatherParams = new WeatherParams(cityName, 1,
                    cityIdBean.getJingdu(), cityIdBean.getWeidu());
            json.setInfo(weatherParams);
            NetworkConnect.genCall().getWeather(NetworkConnect
                    .objToJsonData(json))
                    .enqueue(new Callback<ResultData<CityReadTimeBean>>() {
                        @Override
                        public void onResponse(Call<ResultData<CityReadTimeBean>> call, Response<ResultData<CityReadTimeBean>> response) {
                            ResultData<CityReadTimeBean> body = response.body();
                            // A missing body or result returns silently. A null data field skips
                            // initView as well, so the previous screen stays as it is.
                            if (body == null || body.result == null) {
                                return;
                            }
                            CityReadTimeBean cityReadTimeBean = body.result.data;
                            if (cityReadTimeBean != null) {
                                initView(cityReadTimeBean);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultData<CityReadTimeBean>> call, Throwable t) {
                            // On a real-time failure, the error panel replaces the scroll content.
                            weather_nodata_ll.setVisibility(View.VISIBLE);
                            tv_desc.setText("请求数据出错");
                            scrollView.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Loads the app's own ads for slot 2. The panel is shown first and then hidden again if the
     * list is empty. Otherwise the first ad's image is displayed and the ad is stored as the
     * image's tag for the click handler.
     */
    private void readAds() {
        AdsUtil.getAdsUtil(this).getAds(2, new AdsUtil.CallBack() {
            @Override
            public void setAdList(List<Ads> adList) {
                generalizeLayout.setVisibility(View.VISIBLE);
                if (adList.size() > 0) {
                    Ads ads = adList.get(0);
                    App app = (App) getApplication();
                    ImageLoader.getInstance().displayImage(ads.getImage(), adImage, app.getOptions(), new AnimateFirstDisplayListener());
                    adImage.setTag(ads);
                } else {
                    generalizeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The URI list is static, so all instances share it for the life of the process; an image
     * fades in over 500 ms only on its first successful load, and later loads appear at once.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            ImageView imageView = (ImageView) view;
            if (loadedImage != null && !displayedImages.contains(imageUri)) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedImages.add(imageUri);
            }
        }
    }

    /**
     * Receives the city chosen in the picker. It shows a loading dialog before the two queries,
     * and the forecast callbacks dismiss that dialog.
     */
    private class CallBackListener implements CitySelectDialog.CallBack {

        @Override
        public void onBack(String s) {
            loadingDialog = new LoadingDialog(CityWeatherActivity.this, R.style.mdialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            cityName = s;
            queryWeather(s);
            queryFutureWeather(s);

        }
    }

    /**
     * Asks the server, under "adSdkCorpize", for slot 2's ad setting. With resultCode 0, the first
     * list entry decides: an sdkEnabled value of "1" loads the third-party web ad, and anything
     * else falls back to readAds. A non-zero code, a null body or a failure leaves the ad panel
     * untouched.
     */
    private void getThirdAdState() {
        int language2 = PreferenceUtil.getLanguage(this);
        int area2 = PreferenceUtil.getArea(this);

        RequestParams<ThirdAdParams> json = new RequestParams<>("adSdkCorpize",
                language2, area2);
        ThirdAdParams inspiringSentenceParams = new ThirdAdParams(2);

        json.setInfo(inspiringSentenceParams);
        NetworkConnect.genCall().getThirdAd(NetworkConnect
                .objToJsonData(json))
                .enqueue(new Callback<ResultData<ThirdAdResult>>() {
                    @Override
                    public void onResponse(Call<ResultData<ThirdAdResult>> call, Response<ResultData<ThirdAdResult>> response) {
                        final ResultData<ThirdAdResult> resultData = response.body();
                        if (resultData != null && resultData.result.resultCode == 0) {
                            ThirdAd thirdAd = resultData.result.data.list.get(0);
                            if (thirdAd.getSdkEnabled().equals("1")) {
                                thirdPartyAdsView.setWebTag(thirdAd);
                                getThirdPartyAds(thirdPartyAdsView);
                            } else {
                                readAds();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultData<ThirdAdResult>> call, Throwable t) {

                    }
                });
    }

    /**
     * Builds a separate Retrofit client for the external ad exchange and requests a banner sized
     * to the full screen width in pixels by 50. On HTTP 200, the JSON body's "adm" field is loaded
     * into the web view, and the own-ad image is hidden. Other status codes fall back to readAds.
     * IO and JSON errors are only printed, so nothing is shown.
     */
    private void getThirdPartyAds(final ThirdPartyAdsView web) {
        int width = getResources().getDisplayMetrics().widthPixels;
        ThirdPartyAdsParams params = new ThirdPartyAdsParams(this, 201, "YOUR_ADX_APP_ID", 2, width, 50);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://adx.corpize.com/").addConverterFactory(GsonConverterFactory.create(gson)).build();
        LaoHuangLiAPI service = retrofit.create(LaoHuangLiAPI.class);
        service.thirdPartyAds(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    int code = response.code();
                    if (code == 200) {
                        String html = response.body().string();
                        JSONObject jsonObject = new JSONObject(html);
                        // optString returns an empty string when "adm" is absent, so the web view
                        // is still asked to load something.
                        String adm = jsonObject.optString("adm");
                        web.loadUrl(adm);
                        adImage.setVisibility(View.GONE);
                        generalizeLayout.setVisibility(View.VISIBLE);
                        web.setVisibility(View.VISIBLE);
                    } else {
                        readAds();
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
     * Created anew for each location event by onMessageEvent and stopped by stopLocation.
     */
    private LocationService locationService;
    /**
     * One-shot location handler. It dismisses the loading dialog first. A null location or a
     * server-error type leaves the service running and changes nothing. Otherwise it saves the
     * city and province, reruns both queries for the new city and then stops the service.
     */
    private BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.i("BDLocationListener: ", location.getCity() + " - ");
            if (loadingDialog != null)
                loadingDialog.dismiss();

            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                String cityName = location.getCity();//获取城市
                String province = location.getProvince();//获取省份
                // A trailing 市 is removed before saving, so 北京市 becomes 北京 to match the saved
                // names. A city without that suffix is not saved, but it is still queried.
                if (cityName != null && cityName.endsWith("市")) {
                    cityName = cityName.substring(0, cityName.length() - 1);
                    PreferenceUtil.saveCityName(cityName, context);
                }
                if (province != null) {
                    // These two provinces keep their first three characters and all others keep
                    // two, so 广东省 becomes 广东 and 黑龙江省 becomes 黑龙江.
                    if (province.contains("黑龙江") || province.contains("内蒙古")) {
                        province = province.substring(0, 3);
                    } else {
                        province = province.substring(0, 2);
                    }
                    PreferenceUtil.saveProvince(province, context);
                }
                CityWeatherActivity.this.cityName = cityName;
                queryWeather(CityWeatherActivity.this.cityName);
                queryFutureWeather(CityWeatherActivity.this.cityName);
                locationService.unregisterListener(mLocationListener); //注销掉监听
                locationService.stop(); //停止定位服务
            }

        }

        public void onConnectHotSpotMessage(String s, int i) {
        }
    };
    /**
     * Shared by the picker callback and the location event that create it, and by the forecast
     * callbacks and location listener that dismiss it; it stays null until one of the creators
     * runs.
     */
    LoadingDialog loadingDialog = null;
}
