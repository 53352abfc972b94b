/*
 * Runs the perpetual-calendar page: a month grid under a title bar that shows the selected date, a
 * weather panel, up to twelve card fragments chosen from stored settings, and ad slots among them.
 * onCreateView builds the view once and reuses it, then adds the card fragments and starts the
 * banner ad; onResume refreshes the remind card, the ad slots and the weather each time the page
 * returns. Date changes from the grid, the title-bar buttons and the date picker all write the
 * shared selectDate string, and grid changes also write the calendar field; the cards, the picker
 * and the EventBus handlers read these. Ads come from an ad-list request followed by a
 * per-position switch request that may load web markup into a slot, and slot 0 is also shown when
 * the banner fails.
 */
package com.miridor.laohuangli.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.miridor.laohuangli.App;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.CityWeatherActivity;
import com.miridor.laohuangli.activity.RemindActivity;
import com.miridor.laohuangli.cache.FileCache;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.commonutils.WeatherUtil;
import com.miridor.laohuangli.dao.CardManagerDao;
import com.miridor.laohuangli.dao.CityIdDao;
import com.miridor.laohuangli.event.HolidayFinishEvent;
import com.miridor.laohuangli.event.SetStatusBarEvent;
import com.miridor.laohuangli.fragment.calendar.CalendarInfoFragment;
import com.miridor.laohuangli.fragment.calendar.CompassFragment;
import com.miridor.laohuangli.fragment.calendar.ConstellationFragment;
import com.miridor.laohuangli.fragment.calendar.DivinationFragment;
import com.miridor.laohuangli.fragment.calendar.FestiveCountdownFragment;
import com.miridor.laohuangli.fragment.calendar.GoodTimeFragment;
import com.miridor.laohuangli.fragment.calendar.HistoryTodayFragment;
import com.miridor.laohuangli.fragment.calendar.JieqiHealthFragment;
import com.miridor.laohuangli.fragment.calendar.NumerologyInfoFragment;
import com.miridor.laohuangli.fragment.calendar.OliveDreamCacheFragment;
import com.miridor.laohuangli.fragment.calendar.PersonalluckFragment;
import com.miridor.laohuangli.fragment.calendar.RemindFragment;
import com.miridor.laohuangli.model.Body;
import com.miridor.laohuangli.model.EventList;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.model.ThirdAd;
import com.miridor.laohuangli.model.weather.CityIdBean;
import com.miridor.laohuangli.model.weather.CityReadTimeBean;
import com.miridor.laohuangli.model.weather.ReadTimeBean;
import com.miridor.laohuangli.network.LaoHuangLiAPI;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.AdsParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.parame.ThirdAdParams;
import com.miridor.laohuangli.network.parame.ThirdPartyAdsParams;
import com.miridor.laohuangli.network.parame.WeatherParams;
import com.miridor.laohuangli.network.result.AdsResultData;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.network.result.ThirdAdResult;
import com.miridor.laohuangli.ui.view.DatePickerDialog;
import com.miridor.laohuangli.ui.view.ThirdPartyAdsView;
import com.miridor.laohuangli.ui.widget.calendar.CalendarView;
import com.miridor.laohuangli.ui.widget.pickerwidget.DatePicker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yuyue.android.adcube.ads.AdCubeErrorCode;
import com.yuyue.android.adcube.ads.AdCubeView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CalendarFragment extends Fragment {

    /**
     * Held weakly so the banner listener below does not keep the activity alive; it is set in
     * onAttach from getActivity().
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * Written by the banner callbacks: true when the banner failed or reported a negative width or
     * height, which makes adsViewList[0] visible in its place.
     */
    private Boolean mAdFailed = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivityRef = new WeakReference<>(getActivity());
    }

    private RelativeLayout mTopLayout;
    /**
     * Inflated once and kept across view recreation, so every field below that points into it
     * stays valid after onDestroyView; later onCreateView calls only detach it from its old
     * parent.
     */
    private View view = null;
    /**
     * currentDate is today as yyyy-MM-dd, fixed when the view is first built; selectDate is the
     * date in the title; calendar holds the selected day and is what the EventBus handlers pass to
     * updateUI.
     */
    private String currentDate = null;
    private String selectDate = null;
    private Calendar calendar = null;
    private String cityName = null;
    protected TextView actionbar_title;
    private CityIdDao cityIdDao = null;
    private WeatherUtil weatherUtil = null;
    private RelativeLayout city_sele_layout = null;
    private RelativeLayout no_weather = null;
    private RelativeLayout have_weather = null;
    private TextView temperatureTV, cityTV, weatherTV;
    private ImageView weatherImg;
    private View actionbar_title_icon, actionbar_rbtn_edge, actionbar_rl_title, actionbar_rbtn;
    private CalendarView calendarView = null;
    private CalendarInfoFragment calendarInfoFragment = null;
    private RemindFragment remindFragment = null;
    private ConstellationFragment constellationFragment = null;
    private PersonalluckFragment personalluckFragment = null;
    private FestiveCountdownFragment fcFragment = null;
    private GoodTimeFragment goodTimeFragment = null;
    private NumerologyInfoFragment numerologyInfoFragment = null;
    private HistoryTodayFragment historyTodayFragment = null;
    private JieqiHealthFragment jieqiHealthFragment = null;
    private CompassFragment compassFragment = null;
    private OliveDreamCacheFragment oliveDreamFragment = null;
    private DivinationFragment divinationFragment = null;
    private FragmentManager fm = null;
    private CardManagerDao mDao = null;
    /**
     * Card containers in display order: the card at index i of the shown list goes into
     * cardList[i], so there are twelve slots.
     */
    private int[] cardList = {
            R.id.calendar_pos_1, R.id.calendar_pos_2, R.id.calendar_pos_3, R.id.calendar_pos_4,
            R.id.calendar_pos_5, R.id.calendar_pos_6, R.id.calendar_pos_7, R.id.calendar_pos_8,
            R.id.calendar_pos_9, R.id.calendar_pos_10, R.id.calendar_pos_11, R.id.calendar_pos_12
    };
    /**
     * Set by initFragment to the shown card count minus one; an ad at position p is kept visible
     * only when p <= cardNum. Example: the remind card plus four others gives 5 - 1 = 4, so
     * positions 1 to 4 qualify and 5 does not.
     */
    private int cardNum = 0;
    //三方广告
    private int[] adsIdList = new int[]{
            R.id.calendar_ads_1, R.id.calendar_ads_2, R.id.calendar_ads_3, R.id.calendar_ads_4,
            R.id.calendar_ads_5, R.id.calendar_ads_6, R.id.calendar_ads_7, R.id.calendar_ads_8,
            R.id.calendar_ads_9, R.id.calendar_ads_10
    };
    /**
     * Parallel to adsIdList: an ad with 1-based position p uses adsViewList[p - 1]; initAds fills
     * it.
     */
    private ThirdPartyAdsView[] adsViewList = new ThirdPartyAdsView[adsIdList.length];

    /**
     * Shared click handler for the title bar: the city panel opens the city weather screen,
     * actionbar_rbtn moves the grid back to today and hides itself, actionbar_rbtn_edge opens the
     * reminder screen, and the title opens the date picker.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.city_sele_layout:
                    Intent cityWeaIntent = new Intent(getActivity(), CityWeatherActivity.class);
                    getActivity().startActivity(cityWeaIntent);
                    break;
                case R.id.actionbar_rbtn:
                    calendarView.backToCurrentDate();
                    actionbar_rbtn.setVisibility(View.GONE);
                    break;
                case R.id.actionbar_rbtn_edge:
                    Intent intent = new Intent(getActivity(), RemindActivity.class);
                    startActivity(intent);
                    break;
                case R.id.actionbar_rl_title:
                    showDatePickerDialog();
                    break;
            }
        }
    };

    /**
     * Called by the grid when the user picks a day; month arrives 0-based, as in Calendar.
     */
    private CalendarView.OnDateChangeListener onDateChangeListener = new CalendarView.OnDateChangeListener() {
        @Override
        public void onDateChange(int year, int month, int dayOfMonth, String dateString) {
            actionbar_title.setText(dateString);
            // The jump-to-today button is shown only while the selected day differs from
            // currentDate; the check is a string comparison, so dateString has to use the same
            // yyyy-MM-dd format.
            actionbar_rbtn.setVisibility(dateString.equals(currentDate) ? View.GONE : View.VISIBLE);
            // The almanac card is queried only while visible; month + 1 turns the 0-based index
            // into the calendar month, so 0 is sent as "1".
            if (calendarInfoFragment != null && calendarInfoFragment.isVisible())
                calendarInfoFragment.queryChinaAlmanac(Integer.toString(year), Integer.toString(month + 1), Integer.toString(dayOfMonth));
            if (remindFragment != null) remindFragment.updateRemind(dateString);
            selectDate = dateString;
            // clear() drops the time-of-day fields left from Calendar.getInstance(), so after
            // set() the field holds only the chosen year, month and day.
            calendar.clear();
            calendar.set(year, month, dayOfMonth);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only on first creation is the layout inflated and the title bar, grid, card fragments
        // and ad slots wired up; later calls reuse view.
        if (view == null) {
            // the grid's reminder dots read the stored reminders
            EventList.getInstance().getEventList(getActivity());
            view = inflater.inflate(R.layout.perpetual_calendar, container, false);
            initTitelbar();
            initView();
            initAds();
        } else {
            // A reused view can still be attached to the container from the previous creation, and
            // returning it without detaching would make the new parent throw IllegalStateException
            // when it adds the view.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        // Runs on every creation, because onDestroyView removes all card fragments through
        // clearFragment.
        initFragment();

        // The banner view gets a new listener on each creation, and loadAd starts a fresh request.
        AdCubeView mAdCubeView = (AdCubeView) view.findViewById(R.id.adcube_sdk_view);
        mAdCubeView.setBannerAdListener(new AdCubeView.IBannerStateListener() {
            @Override
            public void onBannerLoaded(AdCubeView adCubeView) {
                // A loaded banner with a negative width or height counts as failed; slot 0 is then
                // shown, and hidden otherwise.
                mAdFailed = adCubeView.getAdWidth() < 0 || adCubeView.getAdHeight() < 0;
                // runOnUiThread lets the visibility change reach the view from whichever thread
                // calls back; it is skipped when the weakly held activity has been collected.
                Activity activity = mActivityRef.get();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        adsViewList[0].setVisibility(mAdFailed ? View.VISIBLE : View.GONE);
                    });
                }
            }

            @Override
            public void onBannerFailed(AdCubeView adCubeView, AdCubeErrorCode adCubeErrorCode) {
                // On failure the banner is emptied and slot 0 is shown in its place.
                mAdFailed = true;
                adCubeView.removeAllViews();
                Activity activity = mActivityRef.get();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        adsViewList[0].setVisibility(mAdFailed ? View.VISIBLE : View.GONE);
                    });
                }
            }

            @Override
            public void onBannerClicked(AdCubeView adCubeView) {
            }

            @Override
            public void onBannerExpanded(AdCubeView adCubeView) {
            }

            @Override
            public void onBannerCollapsed(AdCubeView adCubeView) {
            }

        });
        mAdCubeView.loadAd();
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so the two must stay matched.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        // Runs on each return to the page; the remind card is refreshed for selectDate, not for
        // today.
        super.onResume();
        SetStatusBarEvent setStatusBarEvent = new SetStatusBarEvent();
        setStatusBarEvent.setColor(7);
        EventBus.getDefault().post(setStatusBarEvent);
        if (remindFragment != null) remindFragment.updateRemind(selectDate);
        getAds();
        queryWeather(PreferenceUtil.getCityName(getActivity()));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        clearFragment();
    }

    private void initTitelbar() {
        // currentDate and selectDate both start as today in the yyyy-MM-dd pattern that
        // showDatePickerDialog later parses.
        calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = sdf.format(calendar.getTime());
        selectDate = currentDate;

        mTopLayout = (RelativeLayout) view.findViewById(R.id.ca_top_layout);
        mTopLayout.setBackgroundColor(getResources().getColor(R.color.color7));

        city_sele_layout = (RelativeLayout) view.findViewById(R.id.city_sele_layout);
        city_sele_layout.setOnClickListener(onClickListener);

        no_weather = (RelativeLayout) view.findViewById(R.id.no_weather);
        have_weather = (RelativeLayout) view.findViewById(R.id.have_weather);

        temperatureTV = (TextView) view.findViewById(R.id.temperature_tv);
        cityTV = (TextView) view.findViewById(R.id.city_tv);
        weatherTV = (TextView) view.findViewById(R.id.weather_tv);
        weatherImg = (ImageView) view.findViewById(R.id.weather_img);

        actionbar_rl_title = view.findViewById(R.id.actionbar_rl_title);
        actionbar_rl_title.setOnClickListener(onClickListener);

        actionbar_title = (TextView) view.findViewById(R.id.actionbar_title);
        actionbar_title.setText(currentDate);
        actionbar_title_icon = view.findViewById(R.id.actionbar_title_icon);

        actionbar_rbtn = view.findViewById(R.id.actionbar_rbtn);
        // Hidden at start because the grid opens on today.
        actionbar_rbtn.setVisibility(View.GONE);
        actionbar_rbtn.setOnClickListener(onClickListener);

        actionbar_rbtn_edge = view.findViewById(R.id.actionbar_rbtn_edge);
        actionbar_rbtn_edge.setBackgroundResource(R.drawable.man_btn_bg);
        actionbar_rbtn_edge.setOnClickListener(onClickListener);

        // This first city is replaced on every onResume, when queryWeather stores the name from
        // PreferenceUtil.getCityName.
        cityName = PreferenceUtil.getString(getActivity(), "city");
        cityIdDao = CityIdDao.getInstance(getActivity());
        weatherUtil = WeatherUtil.getInstance();
    }

    /**
     * Creates one instance of each card fragment; getCardFragment hands out these same instances
     * and clearFragment removes all of them.
     */
    private void initView() {
        calendarView = (CalendarView) view.findViewById(R.id.calendar_view);
        calendarView.setOnDateChangeListener(onDateChangeListener);
        remindFragment = new RemindFragment();
        calendarInfoFragment = new CalendarInfoFragment();
        constellationFragment = new ConstellationFragment();
        personalluckFragment = new PersonalluckFragment();
        fcFragment = new FestiveCountdownFragment();
        goodTimeFragment = new GoodTimeFragment();
        numerologyInfoFragment = new NumerologyInfoFragment();
        historyTodayFragment = new HistoryTodayFragment();
        jieqiHealthFragment = new JieqiHealthFragment();
        compassFragment = new CompassFragment();
        oliveDreamFragment = new OliveDreamCacheFragment();
        divinationFragment = new DivinationFragment();
        // getFragmentManager() is the manager this fragment is attached to, not its child manager,
        // so the cards are added through the host's manager into containers inside this layout.
        fm = getFragmentManager();
    }

    /**
     * All slots start hidden; the ad responses and the banner fallback later decide which become
     * visible.
     */
    private void initAds() {
        for (int i = 0; i < adsIdList.length; i++) {
            adsViewList[i] = (ThirdPartyAdsView) view.findViewById(adsIdList[i]);
            adsViewList[i].setVisibility(View.GONE);
        }
    }


    /**
     * Reads the stored card list, puts the remind card first and adds each card's fragment to the
     * next slot, all in one transaction.
     */
    private void initFragment() {
        if (mDao == null) mDao = CardManagerDao.getInstance(getActivity());
        ArrayList<Body> showCards = (ArrayList<Body>) mDao.findDrop();
        // With no stored list nothing is added and cardNum keeps its earlier value, which is 0 on
        // the first run, so no ad position qualifies.
        if (showCards == null) return;
        // the remind card is always shown first
        showCards.remove(new Body("提醒"));
        // Removing before inserting keeps a single remind entry when the stored list already holds
        // one, provided Body matches on the name; the card then lands in calendar_pos_1.
        showCards.add(0, new Body("提醒"));
        cardNum = showCards.size();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < cardNum; i++) {
            String cardName = showCards.get(i).getName();
            Fragment fragment = getCardFragment(cardName);
            // A name getCardFragment does not know leaves cardList[i] empty; the following cards
            // still use their own index.
            if (fragment != null) {
                transaction.add(cardList[i], fragment);
            }
        }
        transaction.commit();
        // The remind card is left out of the count that ad positions are checked against.
        cardNum--;
    }

    /**
     * Maps a stored card name to its single fragment instance; any other name returns null.
     */
    private Fragment getCardFragment(String cardName) {
        if (cardName.equals("提醒")) {
            return remindFragment;
        } else if (cardName.equals("星座运程")) {
            return constellationFragment;
        } else if (cardName.equals("今日运势")) {
            return personalluckFragment;
        } else if (cardName.equals("命理资讯")) {
            return numerologyInfoFragment;
        } else if (cardName.equals("历史今天")) {
            return historyTodayFragment;
        } else if (cardName.equals("节气养生")) {
            return jieqiHealthFragment;
        } else if (cardName.equals("节日倒数")) {
            return fcFragment;
        } else if (cardName.equals("时辰吉凶")) {
            return goodTimeFragment;
        } else if (cardName.equals("财喜罗盘")) {
            return compassFragment;
        } else if (cardName.equals("周公解梦")) {
            return oliveDreamFragment;
        } else if (cardName.equals("金钱卦")) {
            return divinationFragment;
        } else if (cardName.equals("每日黄历")) {
            return calendarInfoFragment;
        }
        return null;
    }

    private void clearFragment() {
        // When the activity is finishing the cards are left in place and nothing is committed.
        if (getActivity().isFinishing()) return;
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(remindFragment);
        transaction.remove(constellationFragment);
        transaction.remove(personalluckFragment);
        transaction.remove(fcFragment);
        transaction.remove(goodTimeFragment);
        transaction.remove(numerologyInfoFragment);
        transaction.remove(historyTodayFragment);
        transaction.remove(jieqiHealthFragment);
        transaction.remove(compassFragment);
        transaction.remove(oliveDreamFragment);
        transaction.remove(divinationFragment);
        transaction.remove(calendarInfoFragment);
        // commitAllowingStateLoss is used because onDestroyView can run after the state has been
        // saved, where commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows image ads in their slots and then asks for the per-position switches; a null or empty
     * list goes straight to that request.
     */
    private void setAdvImage(ArrayList<AdsResultData.Content> contentList) {
        if (contentList == null || contentList.isEmpty()) {
            getThirdAdState();
            return;
        }
        App app = (App) getActivity().getApplication();
        ImageLoader imageLoader = ImageLoader.getInstance();
        try {
            for (int i = 0; i < contentList.size(); i++) {
                AdsResultData.Content content = contentList.get(i);
                // content.position is 1-based and has to lie in 1 to 10 to index adsViewList.
                ThirdPartyAdsView adsView = adsViewList[content.position - 1];
                adsView.setVisibility(View.VISIBLE);
                // Slots past cardNum are hidden again right after being shown. Example: with
                // cardNum 4, an ad at position 6 ends up GONE.
                if (content.position <= cardNum) {
                    ImageView adsImg = adsView.getAdsImg();
                    // The tag marks a slot as already loaded, so later onResume calls keep the
                    // first image instead of loading it again.
                    if (adsImg.getTag() == null) {
                        adsImg.setTag(content);
                        imageLoader.displayImage(content.imgUrl, adsImg, app.getOptions());
                    }
                } else {
                    adsView.setVisibility(View.GONE);
                }
            }
            // Reached only when every entry was handled without an exception.
            getThirdAdState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks which positions may show a web ad; a position is used when getSdkEnabled is "1" and it
     * is within cardNum.
     */
    private void getThirdAdState() {//获取第三方广告开关
        int language = PreferenceUtil.getLanguage(getActivity());
        int area = PreferenceUtil.getArea(getActivity());
        RequestParams<ThirdAdParams> params = new RequestParams<>("adSdkCorpize", language, area);
        params.setInfo(new ThirdAdParams(3));
        Call<ResultData<ThirdAdResult>> call = NetworkConnect.genCall().getThirdAd(NetworkConnect.objToJsonData(params));
        call.enqueue(new Callback<ResultData<ThirdAdResult>>() {
            @Override
            public void onResponse(Call<ResultData<ThirdAdResult>> call, Response<ResultData<ThirdAdResult>> response) {
                // Retrofit delivers these callbacks on the main thread on Android, so the views
                // are changed directly.
                ResultData<ThirdAdResult> resultData = response.body();
                if (resultData == null) return;
                if (resultData.result.data == null || resultData.result.data.list.isEmpty()) return;
                ArrayList<ThirdAd> list = resultData.result.data.list;
                for (int i = 0; i < list.size(); i++) {
                    ThirdAd ad = list.get(i);
                    // getArrange_posi is parsed as a number with the same 1-based meaning as
                    // content.position.
                    int position = Integer.parseInt(ad.getArrange_posi());
                    if (ad.getSdkEnabled().equals("1") && position <= cardNum) {
                        ThirdPartyAdsView adsView = adsViewList[position - 1];
                        adsView.setVisibility(View.VISIBLE);
                        // The ad object is stored on the view before its markup request starts.
                        adsView.setWebTag(ad);
                        getThirdPartyAds(adsView);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultData<ThirdAdResult>> call, Throwable t) {
            }
        });
    }


    /**
     * Requests the ad list for the stored language and area; an exception in the handler, such as
     * from an empty body, is only printed and the slots stay as they are.
     */
    private void getAds() {
        int language = PreferenceUtil.getLanguage(getActivity());
        int area = PreferenceUtil.getArea(getActivity());
        RequestParams<AdsParams> params = new RequestParams<>("ad", language, area);
        params.setInfo(new AdsParams(3));
        Call<ResultData<AdsResultData>> call = NetworkConnect.genCall().getAds(NetworkConnect.objToJsonData(params));
        call.enqueue(new Callback<ResultData<AdsResultData>>() {
            @Override
            public void onResponse(Call<ResultData<AdsResultData>> call, Response<ResultData<AdsResultData>> response) {
                try {
                    ResultData<AdsResultData> resultData = response.body();
                    if (resultData.result.data == null) return;
                    AdsResultData adsResultData = resultData.result.data;
                    setAdvImage(adsResultData.list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResultData<AdsResultData>> call, Throwable t) {
            }
        });
    }

    // 获取三方广告
    private void getThirdPartyAds(ThirdPartyAdsView adsView) {
        // The screen width in pixels goes into the request.
        int width = getResources().getDisplayMetrics().widthPixels;
        ThirdPartyAdsParams params = new ThirdPartyAdsParams(getActivity(), 201, "YOUR_ADX_APP_ID", 2, width, 50);
        // A separate Retrofit instance with its own base address is built on each call, with a
        // Gson that reads dates as yyyy-MM-dd hh:mm:ss, where hh is SimpleDateFormat's 12-hour
        // field.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd hh:mm:ss")
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://adx.corpize.com/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        LaoHuangLiAPI laoHuangLiAPI = retrofit.create(LaoHuangLiAPI.class);
        Call<ResponseBody> call = laoHuangLiAPI.thirdPartyAds(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only HTTP 200 is handled, by passing the body's adm field to loadUrl; other
                    // codes change nothing.
                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String url = jsonObject.optString("adm");
                        adsView.loadUrl(url);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure hides the slot that getThirdAdState made visible.
                adsView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Keeps the last picker choice; its calendar type and status are passed back so the picker
     * reopens in the same mode.
     */
    private Matter mMatter = new Matter();

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public boolean onDateSet(DatePicker view, int calendar, int year, int month,
                                 int day, int lYear, int lMonth, int lDay, int status) {
            // Calendar.getInstance() keeps the current time of day, so the stored millis include
            // it.
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);

            mMatter.setLunarDay(lDay);
            mMatter.setLunarMonth(lMonth);
            mMatter.setLunarYear(lYear);
            mMatter.setDate(c.getTimeInMillis());
            mMatter.setCalendar(calendar);
            mMatter.setStatus(status);

            Calendar c2 = Calendar.getInstance();
            c2.set(year, month, day);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // selectDate keeps the yyyy-MM-dd format of currentDate, which the comparison below
            // and the parse in showDatePickerDialog depend on.
            selectDate = sdf.format(c2.getTime());
            actionbar_title.setText(selectDate);
            actionbar_rbtn.setVisibility(currentDate.equals(selectDate) ? View.GONE : View.VISIBLE);
            calendarView.goToDate(c2);
            return true;
        }
    };

    /**
     * Opens the picker on the day in selectDate; a parse failure is only printed and no dialog
     * opens.
     */
    private void showDatePickerDialog() {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(selectDate));

            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            int calendar = mMatter.getCalendar();

            DatePickerDialog picker = new DatePickerDialog(getActivity(),
                    datePickerListener, calendar, year, month, day, mMatter.getStatus(), false, 2099);
            picker.show();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the city up in the local city table and requests weather with the first match's
     * getJingdu and getWeidu values; with no match no request is made and the panel keeps its
     * state.
     */
    private void queryWeather(String cityName) {
        this.cityName = cityName;
        List<CityIdBean> list = cityIdDao.searCityId(cityName);
        if (list.size() > 0) {
            CityIdBean bean = list.get(0);
            int language = PreferenceUtil.getLanguage(getContext());
            int area = PreferenceUtil.getArea(getContext());
            RequestParams<WeatherParams> params = new RequestParams<>("weatherForcast", language, area);
            params.setInfo(new WeatherParams(this.cityName, 1, bean.getJingdu(), bean.getWeidu()));
            Call<ResultData<CityReadTimeBean>> call = NetworkConnect.genCall().getWeather(NetworkConnect.objToJsonData(params));
            call.enqueue(new Callback<ResultData<CityReadTimeBean>>() {
                @Override
                public void onResponse(Call<ResultData<CityReadTimeBean>> call, Response<ResultData<CityReadTimeBean>> response) {
                    ResultData<CityReadTimeBean> body = response.body();
                    if (body == null || body.result.data == null) {
                        // An empty body or result falls back to the JSON cached by the last
                        // success; if that read gives null, setWeatherData shows the no-weather
                        // panel.
                        setWeatherData(FileCache.getCache(getContext(), "weather"));
                        return;
                    }
                    CityReadTimeBean bean = body.result.data;
                    Gson gson = new Gson();
                    // The result is stored as Gson JSON under the "weather" key and then goes
                    // through the same parse path as a cached copy.
                    String jsonString = gson.toJson(bean);
                    FileCache.putCache(getContext(), "weather", jsonString);
                    setWeatherData(jsonString);
                }

                @Override
                public void onFailure(Call<ResultData<CityReadTimeBean>> call, Throwable t) {
                    setWeatherData(FileCache.getCache(getContext(), "weather"));
                }
            });
        }
    }

    private void setWeatherData(String result) {
        if (result == null) {
            have_weather.setVisibility(View.GONE);
            no_weather.setVisibility(View.VISIBLE);
        } else {
            // The string is parsed with fastjson whether it came from the network or the cache.
            CityReadTimeBean resultBean = JSON.parseObject(result, CityReadTimeBean.class);
            ReadTimeBean bean = resultBean.getResult();
            // The int cast truncates toward zero, so 23.7 shows as 23℃ and -0.6 as 0℃.
            temperatureTV.setText((int) bean.getTemperature() + "℃");
            weatherImg.setImageResource(weatherUtil.getWeatherImg(bean.getSkycon()));
            weatherTV.setText(weatherUtil.getSkycon(bean.getSkycon()));
            // cityName is the name last passed to queryWeather.
            cityTV.setText(cityName);
            have_weather.setVisibility(View.VISIBLE);
            no_weather.setVisibility(View.GONE);
        }
    }

    /** The holidays have arrived (the home page has read them in): the grid shows 休/班 at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HolidayFinishEvent event) {
        // The grid redraws around the calendar field, the selected day.
        calendarView.updateUI(calendar);
    }

    /**
     * Sticky, so a "calendar_event" String posted before registration is delivered as soon as
     * onCreateView registers; any other String is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateCalendarEvent(String str) {
        if (str.equals("calendar_event")) {
            calendarView.updateUI(calendar);
        }
    }
}
