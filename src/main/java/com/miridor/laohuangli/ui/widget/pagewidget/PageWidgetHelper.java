package com.miridor.laohuangli.ui.widget.pagewidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.miridor.laohuangli.App;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.CityWeatherActivity;
import com.miridor.laohuangli.activity.CompassActivity;
import com.miridor.laohuangli.activity.ConstellationsActivity;
import com.miridor.laohuangli.activity.DateMatterActivity;
import com.miridor.laohuangli.activity.FingerprintActivity;
import com.miridor.laohuangli.activity.GlossaryActivity;
import com.miridor.laohuangli.activity.JiShiQueryActivity;
import com.miridor.laohuangli.activity.JiriQueryActivity;
import com.miridor.laohuangli.activity.LuckyStarActivity;
import com.miridor.laohuangli.activity.MinSuActivity;
import com.miridor.laohuangli.activity.MingLiListActivity;
import com.miridor.laohuangli.activity.MolesActivity;
import com.miridor.laohuangli.activity.ShakeChouQianDaXianActivity;
import com.miridor.laohuangli.activity.ShakeChouQianGuanShengDiActivity;
import com.miridor.laohuangli.activity.ShakeChouQianGuanYinActivity;
import com.miridor.laohuangli.activity.ShakeChouQianLvZuActivity;
import com.miridor.laohuangli.activity.SolarTermsActivity;
import com.miridor.laohuangli.activity.WebViewActivity;
import com.miridor.laohuangli.activity.ZhugeActivity;
import com.miridor.laohuangli.activity.ZodiacFateActivity;
import com.miridor.laohuangli.activity.dream.OliveDreamActivity;
import com.miridor.laohuangli.activity.jinqiangua.DivinationActivity;
import com.miridor.laohuangli.cache.FileCache;
import com.miridor.laohuangli.commonutils.ChinaAlmanacUtil;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.commonutils.FortuneUtil;
import com.miridor.laohuangli.commonutils.HolidayFormat;
import com.miridor.laohuangli.commonutils.HunangLiToast;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.commonutils.ScreenWidthHeight;
import com.miridor.laohuangli.utils.HuangLiUtils.SolarTermUtil;
import com.miridor.laohuangli.commonutils.WeatherUtil;
import com.miridor.laohuangli.dao.CityIdDao;
import com.miridor.laohuangli.db.GanZhiDB;
import com.miridor.laohuangli.db.HuangLiDB;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.db.SolarTermDBHelper;
import com.miridor.laohuangli.db.SolarTermsTimeDB;
import com.miridor.laohuangli.event.SetStatusBarEvent;
import com.miridor.laohuangli.model.ChinaAlmanac;
import com.miridor.laohuangli.model.GanZhi;
import com.miridor.laohuangli.model.DateBean;
import com.miridor.laohuangli.model.LunarCalendar;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.model.Weather;
import com.miridor.laohuangli.model.weather.CityIdBean;
import com.miridor.laohuangli.model.weather.CityReadTimeBean;
import com.miridor.laohuangli.model.weather.ReadTimeBean;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.AdsParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.parame.StatisticsParams;
import com.miridor.laohuangli.network.parame.WeatherParams;
import com.miridor.laohuangli.network.result.AdsResultData;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.service.DownService;
import com.miridor.laohuangli.service.LocationService;
import com.miridor.laohuangli.service.WeatherSer;
import com.miridor.laohuangli.ui.dialog.GoodOccasionDialog;
import com.miridor.laohuangli.ui.dialog.HomeDialog;
import com.miridor.laohuangli.ui.dialog.YiJiDialog;
import com.miridor.laohuangli.ui.view.DatePickerDialog;
import com.miridor.laohuangli.ui.view.ShareDialogView;
import com.miridor.laohuangli.ui.view.ToastUtil;
import com.miridor.laohuangli.ui.widget.calendar.utils.LunarCalendarUtils;
import com.miridor.laohuangli.ui.widget.pickerwidget.DatePicker;
import com.miridor.laohuangli.utils.AdClickAsyncTask;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;
import com.miridor.laohuangli.utils.FestivalsImageUtils2;
import com.miridor.laohuangli.utils.HuangLiUtils.HolidayUtil;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the almanac page in mViewGroup for one date and renders page snapshots for the page-turn
 * widget. The date is held twice, as currentDate "yyyy-MM-dd" and as zero-padded parts year_c,
 * month_c and day_c, and every method that moves the date keeps the two in step.
 */
public class PageWidgetHelper implements View.OnClickListener {

    private final static int LINEARLAYOUT_DIALOG_TYPE = 1;
    private final static int RELATIVELAYOUT_DIALOG_TYPE = 2;
    private final static int JIXIONG_DIALOG_TYPE = 3;
    private final static int FANGWEI_DIALOG_TYPE = 4;
    static final int NONE = -1;
    static final int RED = 1;//天红界面
    static final int GREEN = 0;//天绿界面

    public static final String[] lunarHoliday = {"春节", "元宵节", "端午节", "七夕节",
            "中秋节", "元旦", "劳动节", "国庆节", "除夕", "春節", "元宵節", "端午節",
            "七夕節", "中秋節", "勞動節", "國慶節"};//农历节假日

    public static final String[] shuZhi = {"一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static final String[] showHoliday = {"春节","元宵节","龙抬头","端午节","七夕节","中元节","中秋节","重阳节","腊八节","北方小年","南方小年","除夕","元旦","情人节","妇女节","植树节","消费者权益日","愚人节","劳动节","青年节","父亲节","母亲节","儿童节","建党节","建军节","教师节","国庆节","万圣节","光棍节","感恩节","平安夜","圣诞节"};

    /**
     * Static, so it is shared by every instance. Each upDateUI call overwrites it with RED or
     * GREEN.
     */
    public static int isCurrentGreen = NONE;//判断当前是否是非工作日

    private LocationService locationService;
    private LocationClient mLocationClient;
    private RequestQueue mQueue;// 网络请求对象
    private Weather weather; // 天气信息对象
    private WeatherUtil weatherUtil;//天气工具类
    private CityIdDao cityIdDao;
    private String mContent;// 消息内容
    private int mMaxLines;
    private TextView mTextView;
    ImageView mImageView;
    ViewGroup mViewGroup;
    Activity mActivity;
    private LaoHuangLiDbHelper mDbHelper;
    private LunarCalendar lunarCalendar = null;
    private ChinaAlmanac chinaAlmanac;
    private ArrayList<ChinaAlmanac> chinaAlmanacList;
    private String currentDate = "";
    private String todayDate = "";//今天的日期
    private String year_c = "";
    private String month_c = "";
    private String day_c = "";
    private String currentWeek = "星期日";
    private String currentEnWeek = "Sunday";
    private String nongLiYear = "";
    private String nongLiMonth = "";
    private String nongLiDate = "";
    private StringBuilder jiXiongBd;
    private ArrayList<String> jiXiongList;
    private String[] importantFestivals = null;

    private String shengXiaoPath = "";// 生肖Drawable id
    private String xingZuoPath = "";
    private String chongPath = "";
    private Matter mMatter;// 存储爱记的信息的对象
    private HolidayFormat format;
    private final int LOAD_WEATHER_SUCCESS = 1001;
    private final int LOAD_WEATHER_ERROR = 1002;
    private final String weatherData = "weather";//天气信息的文件名
    private String cityName;
    private String jieqi = "";//当天的节气
    int isLastGreen = NONE;

    ViewHolder holder;
    private Map<String, String> jieQiMap;
    private WeatherSer weatherSer;
    private SQLiteDatabase df;

    public ViewHolder getHolder() {
        return holder;
    }

    /**
     * View references looked up once by initViews and reused on every redraw.
     */
    public static class ViewHolder {
        public RelativeLayout have_weather,//有天气的布局
                no_weather,//无天气的布局
                actionbar,
                selectCity,//选择城市按钮
                selectDate_rl;//选择日期
        public ImageView weatherImg,//天气图片
                noWeatherImg;
        public TextView temperatureTv,//温度
                noWeatherTV,//无天气状态时，显示的文本
                weatherTV,//天气描述
                cityTv,//城市
                shareIc_tv,//分享
                todayIc_tv,//回今天
                topDate_tv;//顶部显示的年_月的日期
        private TextView
                holiday,//公休、班
                ca_holiday_tv,
                holiday_two_tv,//节日2
                ca_triangel_tv,//吉神宜趋
                ca_demon_tv,//凶神宜忌
                ca_fetus_tv,//胎神
                ca_star_tv,//日五行
                ca_cardinal_direction_tv,//祭神方位
                ca_shujiu_tv,//数九
                ca_jieqi_tv,//节气
                ca_jiri_tv,//彭祖百忌
                number_tv,
                adsTextView;//广告

        private ImageView constellationIc,//星座
                shengXiaoIc_tv,//生肖
                chongZodiacIc;//冲生肖

        //第二部分
        private TextView
                nongLiDate_tv,//农历日期(农历闰月)
                week_tv,//英文星期
                cnWeek_tv,//中文星期
                yi_title_tv,//宜
                yi_tv,
                ji_title_tv,//忌
                ji_tv,
                jiShenYiSha_tv,//吉神宜趋
                xiongShenYiJi_tv,//凶神宜忌
                jiRi_tv,//彭祖百忌
                taiShen_tv,//胎神占方
                constellation_tv,//星座
                chongZodiac_tv,//冲生肖
                suiCiDate_tv,//岁次
                caiShen_tv,//财神
                fuShen_tv,//福神
                xiShen_tv,//喜神
                zhishi,//子时
                choushi,//丑时
                yinshi,//寅时
                maoshi,//卯时
                chengshi,//辰时
                sishi,//巳时
                wushi,//午时
                weishi,//未时
                shengshi,//申时
                youshi,//酉时
                xushi,//戌时
                haishi,//亥时
                jiereNumber,
                xingShen_tv;//日五行

        private LinearLayout
                yi_rl,
                ji_rl, ca_zodiac_right_layout,
                ca_zodiac_left_layout, jiRi_rl,
                taiShen_rl, xiongShenYiJi_rl,
                jiShenYiSha_rl, xingShen_rl;

        private RelativeLayout first_rl;

        private ConstraintLayout
                fangWei_rl, xiongJi_rl, ca_tv_bk;//方位，凶吉

        private ImageView
                jierImage;

        private ImageView adsImageView;

        private ImageView
                dotImg;//小圆点
    }

    public PageWidgetHelper() {
    }

    public PageWidgetHelper(Activity activity, ViewGroup viewGroup, LaoHuangLiDbHelper dbHelper) {
        // The solar-term database is opened first, because initViews ends in upDateUI, which
        // queries it.
        df = new SolarTermDBHelper(activity).getReadableDatabase();
        this.mActivity = activity;
        this.mViewGroup = viewGroup;
        this.mDbHelper = dbHelper;
        mQueue = NoHttp.newRequestQueue();
        weatherUtil = WeatherUtil.getInstance();//天气工具类初始化
        weatherSer = WeatherSer.getInstance();
        // The callback writes to holder, which is assigned further down in this constructor.
        readAds();
        mMatter = new Matter();
        cityIdDao = CityIdDao.getInstance(mActivity);
        // Today's date as yyyy-MM-dd. Its parts stay zero-padded (month "03", day "07"), the form
        // every later comparison uses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = sdf.format(Calendar.getInstance().getTime());
        todayDate = currentDate;
        year_c = currentDate.split("-")[0];
        month_c = currentDate.split("-")[1];
        day_c = currentDate.split("-")[2];
        format = HolidayFormat.getHolidayFormat(activity);
        format.getCacheHoliday(0, PreferenceUtil.getArea(mActivity));
        lunarCalendar = new LunarCalendar(activity);
        holder = new ViewHolder();
        initViews(holder);
        cityName = PreferenceUtil.getString(activity, "city");
    }

    private void initViews(ViewHolder holder) {
        //天气布局
        holder.noWeatherImg = (ImageView) mViewGroup.findViewById(R.id.no_weather_img);
        holder.noWeatherTV = (TextView) mViewGroup.findViewById(R.id.no_weather_tv);
        holder.have_weather = (RelativeLayout) mViewGroup.findViewById(R.id.have_weather);
        holder.no_weather = (RelativeLayout) mViewGroup.findViewById(R.id.no_weather);
        holder.actionbar = (RelativeLayout) mViewGroup.findViewById(R.id.ca_top_layout);
        holder.weatherImg = (ImageView) mViewGroup.findViewById(R.id.weather_img);
        holder.temperatureTv = (TextView) mViewGroup.findViewById(R.id.temperature_tv);
        holder.weatherTV = (TextView) mViewGroup.findViewById(R.id.weather_tv);
        holder.cityTv = (TextView) mViewGroup.findViewById(R.id.city_tv);
        holder.selectCity = (RelativeLayout) mViewGroup.findViewById(R.id.city_sele_layout);
        holder.selectCity.setOnClickListener(this);

        //标题栏布局初始化
        holder.selectDate_rl = (RelativeLayout) mViewGroup.findViewById(R.id.actionbar_rl_title);
        holder.selectDate_rl.setOnClickListener(this);
        holder.topDate_tv = (TextView) mViewGroup.findViewById(R.id.actionbar_title);//标题栏日期
        holder.shareIc_tv = (TextView) mViewGroup.findViewById(R.id.actionbar_rbtn_edge);
        holder.shareIc_tv.setOnClickListener(this);
        holder.todayIc_tv = (TextView) mViewGroup.findViewById(R.id.actionbar_rbtn);
        holder.todayIc_tv.setVisibility(View.GONE);
        holder.todayIc_tv.setOnClickListener(this);
        //日历View初始化
        holder.holiday = (TextView) mViewGroup.findViewById(R.id.home_page_work_text);//公休、班
        holder.ca_holiday_tv = (TextView) mViewGroup.findViewById(R.id.home_page_festival_text);//节日
        holder.holiday_two_tv = (TextView) mViewGroup.findViewById(R.id.home_page_festival2_text);//节日2
        holder.ca_jieqi_tv = (TextView) mViewGroup.findViewById(R.id.home_page_jieqi_text);//节气
        holder.ca_shujiu_tv = (TextView) mViewGroup.findViewById(R.id.home_page_count_text);//数九
        holder.number_tv = (TextView) mViewGroup.findViewById(R.id.home_page_date_text);//日期
        holder.shengXiaoIc_tv = (ImageView) mViewGroup.findViewById(R.id.home_page_shengxiao_img);
        holder.jiereNumber = (TextView) mViewGroup.findViewById(R.id.home_page_jieri_date_text);
        holder.jierImage = (ImageView) mViewGroup.findViewById(R.id.home_page_jieri_img);
        holder.ca_zodiac_left_layout = (LinearLayout) mViewGroup.findViewById(R.id.home_page_constellation_layout);
        holder.ca_zodiac_left_layout.setOnClickListener(this);
        holder.constellationIc = (ImageView) mViewGroup.findViewById(R.id.home_page_constellation_img);
        holder.constellation_tv = (TextView) mViewGroup.findViewById(R.id.home_page_constellation_text);
        holder.ca_zodiac_right_layout = (LinearLayout) mViewGroup.findViewById(R.id.home_page_chongsha_layout);
        holder.ca_zodiac_right_layout.setOnClickListener(this);
        holder.chongZodiacIc = (ImageView) mViewGroup.findViewById(R.id.home_page_chongsha_img);
        holder.chongZodiac_tv = (TextView) mViewGroup.findViewById(R.id.home_page_shengxiao_text);

        holder.suiCiDate_tv = (TextView) mViewGroup.findViewById(R.id.home_page_shuici_text);
        holder.suiCiDate_tv.setOnClickListener(this);
        holder.nongLiDate_tv = (TextView) mViewGroup.findViewById(R.id.home_page_calendar_text);
        holder.nongLiDate_tv.setOnClickListener(this);
        holder.week_tv = (TextView) mViewGroup.findViewById(R.id.home_page_week_en_text);
        holder.week_tv.setOnClickListener(this);
        holder.cnWeek_tv = (TextView) mViewGroup.findViewById(R.id.home_page_week_cn_text);
        holder.cnWeek_tv.setOnClickListener(this);
        holder.yi_rl = (LinearLayout) mViewGroup.findViewById(R.id.home_page_yi_layout);
        holder.yi_rl.setOnClickListener(this);
        holder.yi_title_tv = (TextView) mViewGroup.findViewById(R.id.home_page_yi_title_text);
        holder.yi_tv = (TextView) mViewGroup.findViewById(R.id.home_page_yi_text);
        holder.ji_rl = (LinearLayout) mViewGroup.findViewById(R.id.home_page_ji_layout);
        holder.ji_rl.setOnClickListener(this);
        holder.ji_title_tv = (TextView) mViewGroup.findViewById(R.id.home_page_ji_title_text);
        holder.ji_tv = (TextView) mViewGroup.findViewById(R.id.home_page_ji_text);
        holder.jiShenYiSha_rl = (LinearLayout) mViewGroup.findViewById(R.id.home_page_jiyi_layout);
        holder.jiShenYiSha_rl.setOnClickListener(this);
        holder.ca_triangel_tv = (TextView) mViewGroup.findViewById(R.id.home_page_jiyi_title_text);
        holder.jiShenYiSha_tv = (TextView) mViewGroup.findViewById(R.id.home_page_jiyi_text);
        // 按可用高度计算能显示的行数
        holder.jiShenYiSha_tv.post(new Runnable() {
            @Override
            public void run() {
                Paint.FontMetrics fontMetrics = holder.jiShenYiSha_tv.getPaint().getFontMetrics();
                float v = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
                float line = (holder.jiShenYiSha_tv.getMeasuredHeight()) / v;
                holder.jiShenYiSha_tv.setLines((int) line);
            }
        });
        holder.xiongShenYiJi_rl = (LinearLayout) mViewGroup.findViewById(R.id.home_page_xiongyi_layout);
        holder.xiongShenYiJi_rl.setOnClickListener(this);
        holder.ca_demon_tv = (TextView) mViewGroup.findViewById(R.id.home_page_xiongyi_title_text);
        holder.xiongShenYiJi_tv = (TextView) mViewGroup.findViewById(R.id.home_page_xiongyi_text);
        holder.xiongShenYiJi_tv.post(new Runnable() {
            @Override
            public void run() {
                Paint.FontMetrics fontMetrics = holder.xiongShenYiJi_tv.getPaint().getFontMetrics();
                float v = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
                float line = (holder.xiongShenYiJi_tv.getMeasuredHeight()) / v;
                holder.xiongShenYiJi_tv.setLines((int) line);
            }
        });

        holder.jiRi_rl = (LinearLayout) mViewGroup.findViewById(R.id.home_page_pengzhu_layout);
        holder.jiRi_rl.setOnClickListener(this);
        holder.ca_jiri_tv = (TextView) mViewGroup.findViewById(R.id.home_page_pengzhu_title_text);
        holder.jiRi_tv = (TextView) mViewGroup.findViewById(R.id.home_page_pengzhu_text);
        holder.taiShen_rl = (LinearLayout) mViewGroup.findViewById(R.id.home_page_taisheng_layout);
        holder.taiShen_rl.setOnClickListener(this);
        holder.ca_fetus_tv = (TextView) mViewGroup.findViewById(R.id.home_page_taisheng_title_text);
        holder.taiShen_tv = (TextView) mViewGroup.findViewById(R.id.home_page_taisheng_text);
        holder.xingShen_rl = (LinearLayout) mViewGroup.findViewById(R.id.home_page_riwuxing_layout);
        holder.xingShen_rl.setOnClickListener(this);
        holder.ca_star_tv = (TextView) mViewGroup.findViewById(R.id.home_page_riwuxing_title_text);
        holder.xingShen_tv = (TextView) mViewGroup.findViewById(R.id.home_page_riwuxing_text);
        holder.fangWei_rl = (ConstraintLayout) mViewGroup.findViewById(R.id.home_page_jishengwei_layout);
        holder.fangWei_rl.setOnClickListener(this);
        holder.ca_cardinal_direction_tv = (TextView) mViewGroup.findViewById(R.id.home_page_jisheng_text);
        holder.caiShen_tv = (TextView) mViewGroup.findViewById(R.id.home_page_chaisheng_text);
        holder.xiShen_tv = (TextView) mViewGroup.findViewById(R.id.home_page_xisheng_text);
        holder.fuShen_tv = (TextView) mViewGroup.findViewById(R.id.home_page_fusheng_text);
        holder.xiongJi_rl = (ConstraintLayout) mViewGroup.findViewById(R.id.home_page_shichen_layout);
        holder.xiongJi_rl.setOnClickListener(this);
        holder.zhishi = (TextView) mViewGroup.findViewById(R.id.home_page_zhishi_text);
        holder.choushi = (TextView) mViewGroup.findViewById(R.id.home_page_choushi_text);
        holder.yinshi = (TextView) mViewGroup.findViewById(R.id.home_page_yinshi_text);
        holder.maoshi = (TextView) mViewGroup.findViewById(R.id.home_page_maoshi_text);
        holder.chengshi = (TextView) mViewGroup.findViewById(R.id.home_page_chengshi_text);
        holder.sishi = (TextView) mViewGroup.findViewById(R.id.home_page_sishi_text);
        holder.wushi = (TextView) mViewGroup.findViewById(R.id.home_page_wushi_text);
        holder.weishi = (TextView) mViewGroup.findViewById(R.id.home_page_weishi_text);
        holder.shengshi = (TextView) mViewGroup.findViewById(R.id.home_page_shengshi_text);
        holder.youshi = (TextView) mViewGroup.findViewById(R.id.home_page_youshi_text);
        holder.xushi = (TextView) mViewGroup.findViewById(R.id.home_page_xushi_text);
        holder.haishi = (TextView) mViewGroup.findViewById(R.id.home_page_haishi_text);
        holder.adsImageView = (ImageView) mViewGroup.findViewById(R.id.home_page_ad_img);

        // The layout must give the ad image an AnimationDrawable or no drawable; any other type
        // makes this cast throw.
        AnimationDrawable drawable = (AnimationDrawable) holder.adsImageView.getDrawable();
        if (drawable != null)
            drawable.start();

        holder.adsTextView = (TextView) mViewGroup.findViewById(R.id.home_page_ad_text);
        holder.adsTextView.setOnClickListener(this);
        holder.adsTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13f);

        holder.dotImg = (ImageView) mViewGroup.findViewById(R.id.home_page_dot_img);

        holder.ca_tv_bk = (ConstraintLayout) mViewGroup.findViewById(R.id.constraintLayout);

        // An optional checkedDate extra replaces today. It must use the same yyyy-MM-dd padded
        // form, because it is split and compared with todayDate.
        String checkedDate = mActivity.getIntent().getStringExtra("checkedDate");
        if (checkedDate != null) {
            currentDate = checkedDate;
            year_c = currentDate.split("-")[0];
            month_c = currentDate.split("-")[1];
            day_c = currentDate.split("-")[2];
            holder.topDate_tv.setText(year_c + "-" + month_c);

            if (currentDate.equals(todayDate)) {
                holder.todayIc_tv.setVisibility(View.GONE);
            } else {
                holder.todayIc_tv.setVisibility(View.VISIBLE);
            }
        }
        // queryChinaAlmanac also fills jiXiongList and loads jieQiMap. upDateUI returns early
        // while either is null, so this query must come first.
        chinaAlmanac = queryChinaAlmanac(mDbHelper, currentDate);
        ((App) mActivity.getApplication()).setChinaAlmanac(chinaAlmanac);
        upDateUI(chinaAlmanac, holder);
    }

    boolean flag = true;
    Bitmap mCurrentBitmap, mNextBitmap;

    /**
     * Draws the current page into mCurrentBitmap, moves one day and draws the new page into
     * mNextBitmap. next == true moves to the previous day and false to the following day. Returns
     * {current, next}, or null when the target year is outside 1901..2021; in that case no date
     * field changes.
     */
    public final Bitmap[] getBitmaps(boolean next) {
        boolean isLoad = true;
        // Both bitmaps are created once, at the view group's size at the first call, and reused
        // after that. The view must be laid out by then, because Bitmap.createBitmap throws on a
        // zero width or height. RGB_565 stores no alpha.
        if (mCurrentBitmap == null || mNextBitmap == null) {
            mCurrentBitmap = Bitmap.createBitmap(mViewGroup.getWidth(),
                    mViewGroup.getHeight(), Bitmap.Config.RGB_565);
            mNextBitmap = Bitmap.createBitmap(mViewGroup.getWidth(),
                    mViewGroup.getHeight(), Bitmap.Config.RGB_565);
        }
        updagteBitmap(mCurrentBitmap);
        int today = Integer.parseInt(day_c);
        int currentMonth = Integer.parseInt(month_c);
        int currentYear = Integer.parseInt(year_c);
        String monthZeor = month_c;
        String yearZeor = year_c;
        int number = ChinaAlmanacUtil.getDayNumber(currentYear, currentMonth);
        if (next) {
            //点击上一页按钮
            today--;
            String dayZeor = "";
            String currentDate_tmp = "";
            // Stepping back from day 1. From month "03" this gives month "02" with its last day.
            // From month "01", prevMonth is 0 and gives "00", which the check below turns into
            // December of the previous year.
            if (today < 1) {
                int prevMonth = currentMonth - 1;
                monthZeor = prevMonth < 10 ? "0" + prevMonth : "" + prevMonth;
                int month = Integer.parseInt(monthZeor);
                if (month < 1) {
                    //需要做年份减法
                    yearZeor = (currentYear - 1) + "";
                    monthZeor = "12";
                }
                // The day becomes the month's length, so going back from the 1st of a month always
                // lands on the last day of the previous month.
                int lastDayNumber = ChinaAlmanacUtil.getDayNumber(Integer.parseInt(yearZeor), Integer.parseInt(monthZeor));
                dayZeor = lastDayNumber + "";
            } else {
                dayZeor = today < 10 ? "0" + today : "" + today;
            }
            currentDate_tmp = yearZeor + "-" + monthZeor + "-" + dayZeor;

            //判断是否是今天，显示回今天图标
            if (currentDate_tmp.equals(todayDate)) {
                holder.todayIc_tv.setVisibility(View.GONE);
            } else {
                holder.todayIc_tv.setVisibility(View.VISIBLE);
            }
            // Dates before 1901 are refused: a toast is shown, the state stays as it was and the
            // method returns null.
            if (Integer.parseInt(yearZeor) >= 1901) {
                day_c = dayZeor;
                month_c = monthZeor;
                year_c = yearZeor;
                currentDate = currentDate_tmp;
                chinaAlmanac = queryChinaAlmanac(mDbHelper, currentDate_tmp);
                upDateUI(chinaAlmanac, holder);
            } else {
                ToastUtil.TextToast(mActivity, "暂无数据", ToastUtil.LENGTH_SHORT);
                isLoad = false;
            }
        } else {
            //点击下一页按钮
            today++;
            String dayZeor = "01";
            String currentDate_tmp = "";
            // Moving past the current month's last day gives day "01" of the next month. From
            // month "12" the next month is "13", which rolls over to "01" of the following year.
            if (today > number) {
                int nextMonth = currentMonth + 1;
                monthZeor = nextMonth < 10 ? "0" + nextMonth : "" + nextMonth;
                int month = Integer.parseInt(monthZeor);
                if (month > 12) {
                    //需要做年份加法
                    yearZeor = (currentYear + 1) + "";
                    monthZeor = "01";
                }
            } else {
                dayZeor = today < 10 ? "0" + today : "" + today;
            }
            currentDate_tmp = yearZeor + "-" + monthZeor + "-" + dayZeor;
            System.out.println("---------zc----currentDate_tmp=" + currentDate_tmp);

            //判断是否是今天，显示回今天图标
            if (currentDate_tmp.equals(todayDate)) {
                holder.todayIc_tv.setVisibility(View.GONE);
            } else {
                holder.todayIc_tv.setVisibility(View.VISIBLE);
            }
            // 2021 is the upper limit here, the same as the maximum year passed to the date picker
            // in showDatePickerDialog.
            if (Integer.parseInt(yearZeor) <= 2021) {
                day_c = dayZeor;
                month_c = monthZeor;
                year_c = yearZeor;
                currentDate = currentDate_tmp;
                chinaAlmanac = queryChinaAlmanac(mDbHelper, currentDate_tmp);
                upDateUI(chinaAlmanac, holder);
            } else {
                ToastUtil.TextToast(mActivity, "暂无数据", ToastUtil.LENGTH_SHORT);
                isLoad = false;
            }
        }

        flag = !flag;
        // The second snapshot is taken after upDateUI has drawn the new date. When the step was
        // refused, it shows the same page as the first.
        updagteBitmap(mNextBitmap);
        Bitmap[] bitmaps = { mCurrentBitmap, mNextBitmap };
        if (!isLoad) {
            bitmaps = null;
        }
        return bitmaps;
    }

    /**
     * Redraws the whole view group over the given bitmap, so earlier contents are replaced.
     */
    private void updagteBitmap(Bitmap bmp) {
        bmp.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bmp);
        mViewGroup.draw(canvas);
    }

    /**
     * 计算数九：从冬至起每九天为一九，共九九八十一天。
     *
     * @param year
     * @param month
     * @param day
     * @return 如"一九第一天"，不在数九期间返回空字符串
     */
    public static String getShujiu(String year, String month, String day) {
        String shuJiu = "";
        String currentDate = "";
        int currentYear = 0, currentMonth = 0, currentDay = 0;

        currentYear = Integer.parseInt(year);
        currentDate = year + "-" + month + "-" + day;
        int ssr = 0;//冬至日
        // Only years 1901 to 2099 are computed; any other year returns "".
        if (1900 < currentYear && currentYear < 2100) {
            currentMonth = Integer.parseInt(month);
            currentDay = Integer.parseInt(day);
            int dongZhiYear;
            // Dates from December 21 on count from this year's solstice, all earlier dates from
            // last year's. If the solstice comes out as the 22nd, December 21 gives a difference
            // of −1 and is rejected by the resultLong >= 0 check below.
            if (currentMonth == 12 && currentDay >= 21) {
                dongZhiYear = currentYear;
            } else {
                //  上一年的冬至
                dongZhiYear = currentYear - 1;
            }
            int offset;
            if (dongZhiYear >= 2000) {
                offset = dongZhiYear - 2000;
                // Estimates the December day of the winter solstice as int(C + 0.2422 × Y) − Y/4,
                // with C = 21.94 and Y = years since 2000 from 2000 on, else C = 22.60 and Y =
                // years since 1900. For Y = 19: int(21.94 + 4.6018) = 26, minus 19/4 = 4, gives
                // day 22.
                ssr = (int) (21.940000534057617 + offset * 0.24220000207424164) - (offset / 4);
            } else {
                offset = dongZhiYear - 1900;
                ssr = (int) (22.600000381469727 + offset * 0.24220000207424164) - (offset / 4);
            }
            // For these two solstice years the formula result is lowered by one day; any other
            // correction must be added here as well.
            if (dongZhiYear == 2021 || dongZhiYear == 1918) {
                ssr = ssr - 1;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            Date date = null;
            try {
                String dongZhi = dongZhiYear + "-12-" + ssr;
                date = sdf.parse(dongZhi);// 冬至
                cal.setTime(date);
                long dongZhiDateLong = cal.getTimeInMillis();
                date = sdf.parse(currentDate);// 当前日期
                cal.setTime(date);
                // Whole days from the solstice to the date: the millisecond difference divided by
                // 86,400,000. Both dates are parsed to local midnight.
                Long resultLong = (cal.getTimeInMillis() - dongZhiDateLong) / (1000 * 60 * 60 * 24);
                int shuJiuNumber = (int) (resultLong / 9);
                // Both branches give (resultLong % 9) + 1. Examples: 0 gives 一九第一天, 10 gives 二九第二天
                // (10 / 9 = 1, 10 % 9 + 1 = 2), 80 gives 九九第九天.
                int shuJiuDay = (resultLong % 9 == 0 ? 1 : (int) ((resultLong % 9) + 1));
                // From day 81 on shuJiuNumber reaches 9, past the end of shuZhi, so the result
                // stays "". Earlier December dates measured from the previous year's solstice fall
                // here too.
                if (resultLong >= 0 && shuJiuNumber < shuZhi.length) {
                    shuJiu = shuZhi[shuJiuNumber] + "九" + "第" + shuZhi[shuJiuDay - 1] + "天";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return shuJiu;
    }

    /**
     * 获取农历
     *
     * @param lunarCalendar
     * @param year
     * @param month
     * @param day
     * @return 农历节日
     */
    public static String getLunarDate(LunarCalendar lunarCalendar, String year, String month, String day) {
        String nongLiFestival = "";
        DateBean dateBean = lunarCalendar.getLunarDate(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), false);
        nongLiFestival = HolidayUtil.getInstance().getMainHoliday(dateBean);
        // The main holiday uses "-" as a separator: "-B" becomes "B" and "A-B" becomes "A，B". A
        // value without a dash, or null, is returned unchanged.
        if (nongLiFestival != null && nongLiFestival.contains("-")) {
            if (nongLiFestival.split("-")[0].equals("")) {
                nongLiFestival = nongLiFestival.split("-")[1];
            } else {
                nongLiFestival = nongLiFestival.split("-")[0] + "，" + nongLiFestival.split("-")[1];
            }
        }
        return nongLiFestival;
    }

    /**
     * 获取固定的节日
     *
     * @param lunarCalendar
     * @param holiday
     * @param year
     * @param month
     * @param day
     * @param context
     * @return 固定节日
     */
    public static String getHoliday(LunarCalendar lunarCalendar, String holiday,
                                    String year, String month, String day, Context context) {
        // Returns holiday unchanged when its simplified form is in R.array.HolidayMap, otherwise
        // "".
        if (ChinaAlmanacUtil.contains(context.getResources().getStringArray(R.array.HolidayMap), ChineseUtils.toSimplified(holiday)))
            return holiday;
        return "";
    }

    /**
     * 设置日历界面内容
     *
     * @param chinaAlmanac
     */
    public void upDateUI(ChinaAlmanac chinaAlmanac, PageWidgetHelper.ViewHolder holder) {
        String year = year_c;
        String month = month_c;
        String day = day_c;
        DateBean dateBean = lunarCalendar.getLunarDate(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), false);
        // Nothing is drawn unless the almanac row, the twelve hour entries and the solar-term map
        // are all present. In that case the views keep the previous date's content.
        if (chinaAlmanac == null || jiXiongList == null || jieQiMap == null) {
            return;
        }
        //获取24节气
        String solarTerms = "";
        String str = currentDate.substring(0, 4);
        String str_Temp = currentDate.substring(5, 7);
        String str_last = currentDate.substring(8, 10);

        // Builds the table key yyyyMMdd from currentDate, which must be in yyyy-MM-dd form for
        // these substrings. Only the first matching row is used. When there is no row, jieqi
        // becomes "".
        String timeKey = str + str_Temp + str_last;
        if (df != null) {
            String query_sql = "SELECT solarterm FROM solarterm WHERE time=?";
            Cursor query = df.rawQuery(query_sql, new String[]{timeKey});
            String jiqi = "";
            if (query.moveToNext()) {
                jiqi = query.getString(query.getColumnIndex("solarterm"));
            }
            query.close();
            solarTerms = jiqi;
            jieqi = solarTerms;
            // On the 清明 solar term, 清明节 is added as the lunar holiday and 民族扫墓日 as the term-day
            // entry, so both go into the list below.
            if ("清明".equals(solarTerms)) {
                dateBean.setJieqiDay("民族扫墓日");
                dateBean.setLunarHoliday("清明节");
            }
        }
        // The order of these adds sets priority: the first entry is the main festival line and the
        // second is the secondary line. Every getter must return non-null, because length() is
        // called on each.
        List<String> lunarSolarHolidayList = new ArrayList<>();
        String festival1 = dateBean.getParentDay(); //父亲节、母亲节
        String lunarFestival = dateBean.getLunarHoliday(); //农历节日
        String festival3 = dateBean.getSolarHoliday();//公历节日
        String festival2 = dateBean.getEasterOrhurtDay();
        String thans = dateBean.getThanksDay();
        String jieqiDay = dateBean.getJieqiDay();
        if (festival1.length() > 0) {
            lunarSolarHolidayList.add(festival1);
        }
        if (lunarFestival.length() > 0) {
            lunarSolarHolidayList.add(lunarFestival);
        }
        if (festival3.length() > 0) {
            lunarSolarHolidayList.add(festival3);
        }
        if (festival2.length() > 0) {
            lunarSolarHolidayList.add(festival2);
        }
        if (thans.length() > 0) {
            lunarSolarHolidayList.add(thans);
        }
        if (jieqiDay.length() > 0) {
            lunarSolarHolidayList.add(jieqiDay);
        }

        int area = PreferenceUtil.getArea(mActivity);
        // The area setting picks the list of festivals that turn the page red. Any other value
        // keeps the array from the previous call, which is null on the first call.
        switch (area) {
            case 0:
                importantFestivals = mActivity.getResources().getStringArray(R.array.important_festivals_zh);
                break;
            case 3:
                importantFestivals = mActivity.getResources().getStringArray(R.array.important_festivals_mo);
                break;
            case 2:
                importantFestivals = mActivity.getResources().getStringArray(R.array.important_festivals_hk);
                break;
            case 1:
                importantFestivals = mActivity.getResources().getStringArray(R.array.important_festivals_tw);
                break;
            case 4:
                importantFestivals = mActivity.getResources().getStringArray(R.array.important_festivals_sg);
                break;
            default:
                break;
        }

        String shuJiu = getShujiu(str, str_Temp, str_last);
        holder.ca_shujiu_tv.setText(shuJiu);

        String festival = "";
        if (lunarSolarHolidayList.isEmpty()) festival = "";
        else festival = lunarSolarHolidayList.get(0);
        holder.ca_holiday_tv.setText(festival);
        holder.holiday_two_tv.setText("");
        // In the renaming branches below, the changed value of festival is used only for the image
        // lookup and the red check. ca_holiday_tv has already been set from the list entry.
        if (festival.equals("中華民國開國紀念日") || festival.equals("中华民国开国纪念日")) {
            holder.holiday_two_tv.setText("元旦节");
        } else if (area == 1 && (festival.equals("清明节"))){
            String secondFestival = null;
            if (!lunarSolarHolidayList.isEmpty()) {
                if (lunarSolarHolidayList.size()>1)
                    secondFestival = lunarSolarHolidayList.get(1);
            }
            holder.ca_holiday_tv.setText(secondFestival);
            festival = secondFestival;
        } else if (area == 4 && (festival.equals("国庆节") || festival.equals("國慶節"))) {
            festival = "新加坡国庆节";
        } else if (area == 1 && (festival.equals("國慶日") || festival.equals("国庆日"))) {
            festival = "台湾国庆日";
        } else if (area == 1 && (festival.equals("劳动节") || festival.equals("勞動節"))) {
            festival = "台湾劳功节";
        } else if (area == 4 && jieqi.equals("清明")) {
            holder.ca_holiday_tv.setText("");
            festival = "";
        } else {
            String secondFestival = null;
            if (!lunarSolarHolidayList.isEmpty()) {
                if (lunarSolarHolidayList.size()>1)
                    secondFestival = lunarSolarHolidayList.get(1);
            }
            // The secondary line is left empty when the second entry is 民族扫墓日.
            holder.holiday_two_tv.setText(secondFestival == null ? null: secondFestival.equals("民族扫墓日") ? null : secondFestival);
        }
        if (TextUtils.isEmpty(holder.holiday_two_tv.getText())) {
            holder.holiday_two_tv.setVisibility(View.GONE);
        }else {
            holder.holiday_two_tv.setVisibility(View.VISIBLE);
        }

        //数九和节气同时存在时显示小圆点
        if (!TextUtils.isEmpty(shuJiu) && !TextUtils.isEmpty(jieqi)) {
            holder.dotImg.setVisibility(View.VISIBLE);
        }else{
            holder.dotImg.setVisibility(View.GONE);
        }

        // A festival image takes precedence over a solar-term image. Each result is a pair: [0] is
        // for the red page and [1] for the green page.
        int[] imageId = null;
        if (!TextUtils.isEmpty(jieqi)){
            imageId = FestivalsImageUtils2.getInstance().getFestivalOrJieqiImageId(jieqi);
        }
        if (!TextUtils.isEmpty(festival)){
            int[] fesImageId = FestivalsImageUtils2.getInstance().getFestivalOrJieqiImageId(festival);
            if (fesImageId != null)
                imageId = fesImageId;
        }
        // With an image, the day number is shown on the badge view jiereNumber and the plain
        // number view is hidden. Without one, the reverse.
        if (imageId != null){
            holder.jierImage.setVisibility(View.VISIBLE);
            holder.jiereNumber.setVisibility(View.VISIBLE);
            holder.number_tv.setVisibility(View.GONE);
        }else{
            holder.jierImage.setVisibility(View.GONE);
            holder.jiereNumber.setVisibility(View.GONE);
            holder.number_tv.setVisibility(View.VISIBLE);
        }

        String[] week = ChinaAlmanacUtil.convertWeek(chinaAlmanac.getTime());
        currentWeek = week[0];
        currentEnWeek = week[1];
        // isCurrentGreen is static and is reset for every date. A weekend or an important festival
        // makes the page RED. setCurrentHour reads the value later.
        isCurrentGreen = GREEN;
        //设置节日和周末时变成红色背景
        if (ChinaAlmanacUtil.contains(importantFestivals, festival) || "星期六".equals(currentWeek) || "星期日".equals(currentWeek)) {
            isCurrentGreen = RED;
            // The red status-bar event is posted here and the green one in the GREEN case below,
            // so the event is posted once for every date shown.
            SetStatusBarEvent event = new SetStatusBarEvent();
            event.setColor(4);
            EventBus.getDefault().post(event);
        }
        switch (isCurrentGreen) {
            case RED:
                // A resource id of 0 clears the image when there is no festival or term image.
                holder.jierImage.setImageResource(imageId == null ? 0 : imageId[0]);
                break;
            case GREEN:
                holder.jierImage.setImageResource(imageId == null ? 0 : imageId[1]);
                break;
            default:
                break;
        }
        switch (isCurrentGreen) {
            case RED:
                setViewBackground(holder.actionbar, R.color.almanac_red_date_msg);
                holder.ca_zodiac_left_layout.setBackgroundResource(R.drawable.red_constellation_bg);
                holder.ca_zodiac_right_layout.setBackgroundResource(R.drawable.red_constellation_bg);

                //广告图片
                holder.adsImageView.setImageResource(R.drawable.ads_image_red);

                AnimationDrawable drawable = (AnimationDrawable)holder.adsImageView.getDrawable();
                if (drawable != null)
                drawable.start();

                //数九、节气右侧小圆点背景
                holder.dotImg.setImageResource(R.drawable.red_dot_bg);
                holder.jiereNumber.setBackgroundResource(R.drawable.red_home_page_date_bg);
                //岁次
                setTextColor(holder.suiCiDate_tv, R.color.almanac_red_date_msg);
                holder.suiCiDate_tv.setBackgroundResource(R.drawable.red_text_borders_bg);
                //星期
                setTextColor(holder.week_tv, R.color.almanac_red_date_msg);
                holder.week_tv.setBackgroundResource(R.drawable.red_text_borders_bg);
                holder.nongLiDate_tv.setBackgroundResource(R.drawable.red_text_bg);
                holder.cnWeek_tv.setBackgroundResource(R.drawable.red_text_bg);
                //宜
                holder.yi_title_tv.setBackgroundResource(R.drawable.red_dot_bg);
                holder.yi_rl.setBackgroundResource(R.drawable.red_text_bottom_border_bg);

                //忌
                holder.ji_title_tv.setBackgroundResource(R.drawable.red_dot_bg);
                holder.ji_rl.setBackgroundResource(R.drawable.red_text_bottom_border_bg);

                holder.jiShenYiSha_rl.setBackgroundResource(R.drawable.red_text_right_bottom_border_bg);
                holder.xiongShenYiJi_rl.setBackgroundResource(R.drawable.red_text_left_bottom_border_bg);
                holder.jiRi_rl.setBackgroundResource(R.drawable.red_text_bottom_border_bg);
                holder.taiShen_rl.setBackgroundResource(R.drawable.red_text_right_bottom_border_bg);
                holder.xingShen_rl.setBackgroundResource(R.drawable.red_text_right_bottom_border_bg);
                holder.fangWei_rl.setBackgroundResource(R.drawable.red_text_bottom_border_bg);
                holder.xiongJi_rl.setBackgroundResource(R.drawable.red_text_bottom_border_bg);
                setTextColor(holder.ca_jieqi_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.ca_shujiu_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.ca_holiday_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.holiday_two_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.jiereNumber, R.color.almanac_red_date_msg);
                setTextColor(holder.number_tv, R.color.almanac_red_date_msg);

                setTextColor(holder.constellation_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.chongZodiac_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.yi_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.ji_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.jiShenYiSha_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.xiongShenYiJi_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.jiRi_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.taiShen_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.xingShen_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.caiShen_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.xiShen_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.fuShen_tv, R.color.almanac_red_date_msg);

                setTextColor(holder.ca_triangel_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.ca_jiri_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.ca_demon_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.ca_fetus_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.ca_star_tv, R.color.almanac_red_date_msg);
                setTextColor(holder.ca_cardinal_direction_tv, R.color.almanac_red_date_msg);

                setTextColor(holder.adsTextView, R.color.almanac_red_date_msg);

                // The holiday check comes before the work-day check, so a date reported as both
                // shows 休.
                if (format.isHoliDay(currentDate)) {
                    holder.holiday.setVisibility(View.VISIBLE);
                    holder.holiday.setText("休");
                    holder.holiday.setTextColor(mActivity.getResources().getColor(R.color.color4));
                    holder.holiday.setBackgroundResource(R.drawable.red_work_bg);
                } else if (format.isWorkDay(currentDate)) {
                    holder.holiday.setVisibility(View.VISIBLE);
                    holder.holiday.setText("班");
                    holder.holiday.setTextColor(mActivity.getResources().getColor(R.color.color4));
                    holder.holiday.setBackgroundResource(R.drawable.red_work_bg);
                } else {
                    holder.holiday.setVisibility(View.INVISIBLE);
                }
                break;
            case GREEN:
                SetStatusBarEvent greenEvent = new SetStatusBarEvent();
                greenEvent.setColor(11);
                EventBus.getDefault().post(greenEvent);
                setViewBackground(holder.actionbar, R.color.almanac_date_msg);
                holder.ca_zodiac_left_layout.setBackgroundResource(R.drawable.green_constellation_bg);
                holder.ca_zodiac_right_layout.setBackgroundResource(R.drawable.green_constellation_bg);

                //广告图片
                holder.adsImageView.setImageResource(R.drawable.ads_image_green);
                AnimationDrawable drawable1 = (AnimationDrawable)holder.adsImageView.getDrawable();
                if (drawable1 != null
                )
                drawable1.start();

                //数九、节气右侧小圆点背景
                holder.dotImg.setImageResource(R.drawable.green_dot_bg);
                holder.jiereNumber.setBackgroundResource(R.drawable.green_home_page_date_bg);
                //岁次
                holder.suiCiDate_tv.setBackgroundResource(R.drawable.green_text_borders_bg);
                holder.week_tv.setBackgroundResource(R.drawable.green_text_borders_bg);

                holder.nongLiDate_tv.setBackgroundResource(R.drawable.green_text_bg);
                holder.cnWeek_tv.setBackgroundResource(R.drawable.green_text_bg);
                //宜
                holder.yi_title_tv.setBackgroundResource(R.drawable.green_dot_bg);
                holder.yi_rl.setBackgroundResource(R.drawable.green_text_bottom_border_bg);


                //忌
                holder.ji_title_tv.setBackgroundResource(R.drawable.green_dot_bg);
                holder.ji_rl.setBackgroundResource(R.drawable.green_text_bottom_border_bg);


                holder.jiShenYiSha_rl.setBackgroundResource(R.drawable.green_text_right_bottom_border_bg);
                holder.xiongShenYiJi_rl.setBackgroundResource(R.drawable.green_text_left_bottom_border_bg);
                holder.jiRi_rl.setBackgroundResource(R.drawable.green_text_bottom_border_bg);
                holder.taiShen_rl.setBackgroundResource(R.drawable.green_text_right_bottom_border_bg);
                holder.xingShen_rl.setBackgroundResource(R.drawable.green_text_right_bottom_border_bg);
                holder.fangWei_rl.setBackgroundResource(R.drawable.green_text_bottom_border_bg);
                holder.xiongJi_rl.setBackgroundResource(R.drawable.green_text_bottom_border_bg);
                setTextColor(holder.ca_jieqi_tv, R.color.almanac_date_msg);
                setTextColor(holder.ca_shujiu_tv, R.color.almanac_date_msg);
                setTextColor(holder.ca_holiday_tv, R.color.almanac_date_msg);
                setTextColor(holder.holiday_two_tv, R.color.almanac_date_msg);
                setTextColor(holder.jiereNumber, R.color.almanac_date_msg);
                setTextColor(holder.number_tv, R.color.almanac_date_msg);
                setTextColor(holder.constellation_tv, R.color.almanac_date_msg);
                setTextColor(holder.chongZodiac_tv, R.color.almanac_date_msg);
                //岁次、星期
                setTextColor(holder.suiCiDate_tv, R.color.almanac_date_msg);
                setTextColor(holder.week_tv, R.color.almanac_date_msg);
                setTextColor(holder.yi_tv,R.color.almanac_date_msg);
                setTextColor(holder.ji_tv,R.color.almanac_date_msg);
                setTextColor(holder.jiShenYiSha_tv,R.color.almanac_date_msg);
                setTextColor(holder.xiongShenYiJi_tv,R.color.almanac_date_msg);
                setTextColor(holder.jiRi_tv,R.color.almanac_date_msg);
                setTextColor(holder.taiShen_tv,R.color.almanac_date_msg);
                setTextColor(holder.xingShen_tv,R.color.almanac_date_msg);
                setTextColor(holder.caiShen_tv,R.color.almanac_date_msg);
                setTextColor(holder.xiShen_tv,R.color.almanac_date_msg);
                setTextColor(holder.fuShen_tv,R.color.almanac_date_msg);

                setTextColor(holder.ca_triangel_tv, R.color.almanac_date_msg);
                setTextColor(holder.ca_jiri_tv, R.color.almanac_date_msg);
                setTextColor(holder.ca_demon_tv, R.color.almanac_date_msg);
                setTextColor(holder.ca_fetus_tv, R.color.almanac_date_msg);
                setTextColor(holder.ca_star_tv, R.color.almanac_date_msg);
                setTextColor(holder.ca_cardinal_direction_tv, R.color.almanac_date_msg);

                setTextColor(holder.adsTextView, R.color.almanac_date_msg);
                if (format.isHoliDay(currentDate)) {
                    holder.holiday.setVisibility(View.VISIBLE);
                    holder.holiday.setText("休");
                    holder.holiday.setTextColor(mActivity.getResources().getColor(R.color.color1));
                    holder.holiday.setBackgroundResource(R.drawable.green_work_bg);
                } else if (format.isWorkDay(currentDate)) {
                    holder.holiday.setVisibility(View.VISIBLE);
                    holder.holiday.setText("班");
                    holder.holiday.setTextColor(mActivity.getResources().getColor(R.color.color1));
                    holder.holiday.setBackgroundResource(R.drawable.green_work_bg);
                } else {
                    holder.holiday.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }

        if (isCurrentGreen == GREEN) {
            holder.ca_tv_bk.setBackgroundDrawable(mActivity.getResources().getDrawable(R.mipmap.frame_g));
            String[] temrChinaAlmanac=ChinaAlmanacUtil.getIcon(chinaAlmanac,"_green");
            xingZuoPath = temrChinaAlmanac[1];
            shengXiaoPath = temrChinaAlmanac[0];
            chongPath = temrChinaAlmanac[2];
        } else {
            holder.ca_tv_bk.setBackgroundDrawable(mActivity.getResources().getDrawable(R.mipmap.frame_c));
            String[] temrChinaAlmanac=ChinaAlmanacUtil.getIcon(chinaAlmanac,"_red");
            xingZuoPath = temrChinaAlmanac[1];
            shengXiaoPath = temrChinaAlmanac[0];
            chongPath = temrChinaAlmanac[2];
        }

        //顶栏日期
        holder.topDate_tv.setText(year_c + "-" + month_c);

        // Drops the leading zero of a padded day: "07" becomes "7". day_c must have two
        // characters.
        if (Integer.parseInt(day_c)<10){
            holder.number_tv.setText(day_c.substring(1));
            holder.jiereNumber.setText(day_c.substring(1));
        }else {
            holder.number_tv.setText(day_c);
            holder.jiereNumber.setText(day_c);
        }

        holder.ca_jieqi_tv.setText(jieqi);

        //星座
        holder.constellation_tv.setText(chinaAlmanac.getXingZuo());

        holder.constellationIc.setImageResource(ChinaAlmanacUtil.getIconId(xingZuoPath));// 星座

        holder.shengXiaoIc_tv.setImageResource(ChinaAlmanacUtil.getIconId(shengXiaoPath));// 生肖

        holder.chongZodiacIc.setImageResource(ChinaAlmanacUtil.getIconId(chongPath));// 冲生肖

        String chong = chinaAlmanac.getChong();
        // Keeps the first two characters and everything from index 6 on. getChong() must return at
        // least 6 characters, or substring throws.
        String chongShengXiao = chong.substring(0, 2) + chong.substring(6);
        holder.chongZodiac_tv.setText(chongShengXiao);

        //岁次月、日
        String suiCiDate = chinaAlmanac.getSuiCiYue() + chinaAlmanac.getSuiCiRi();
        holder.suiCiDate_tv.setText(suiCiDate);

        LunarCalendar lunarCalendar = new LunarCalendar(mActivity);
        String year_c1 = year_c;
        String month_c1 = month_c;
        String day_c1 = day_c;


        // getLunarMonth and getIsLeap below are read from this same instance after getLunarDate,
        // so this call has to come first.
        DateBean lunarDate = lunarCalendar.getLunarDate(Integer.valueOf(year_c1), Integer.valueOf(month_c1), Integer.valueOf(day_c1), true);
        String lunarDay = lunarDate.getLunarDate();
        // A lunar day that contains 月 is the first day of a month and is shown as 初一.
        if (lunarDay.contains("月")){
            lunarDay = "初一";
        }

        String lunarMonth = lunarCalendar.getLunarMonth();

        if (lunarMonth.equals("十一月")) {
            lunarMonth = "冬月";
        }
        if (lunarMonth.equals("十二月")) {
            lunarMonth = "腊月";
        }
        if (lunarMonth.equals("一月")) {
            lunarMonth = "正月";
        }
        String isLeap = "";
        boolean isleap = lunarCalendar.getIsLeap();
        // The leap prefix is added after the renames, so a leap eleventh month shows as 闰冬月.
        if (isleap) {
            isLeap = "闰";
            lunarMonth = isLeap + lunarMonth;
        }
        nongLiYear = chinaAlmanac.getSuiCiNian();
        nongLiMonth = lunarMonth;
        nongLiDate = lunarDay;

        // The share text stored in preferences is rewritten every time a date is drawn.
        PreferenceUtil.saveText(App.instance,"text","#中华老黄历#" +year_c1+"年"+month_c1+"月"+day_c1+"日，农历"+nongLiYear+nongLiMonth+nongLiDate+"。");
        holder.nongLiDate_tv.setText(nongLiMonth + nongLiDate);
        holder.week_tv.setText(currentEnWeek);
        holder.cnWeek_tv.setText(currentWeek);

        holder.yi_tv.setText(chinaAlmanac.getYi());
        holder.ji_tv.setText(chinaAlmanac.getJi());
        holder.jiShenYiSha_tv.setText(chinaAlmanac.getJiShenYiSha());
        holder.xiongShenYiJi_tv.setText(chinaAlmanac.getXiongShenYiJi());
        holder.jiRi_tv.setText(chinaAlmanac.getJiRi());
        holder.taiShen_tv.setText(chinaAlmanac.getTaiShen());
        holder.xingShen_tv.setText(chinaAlmanac.getXingShen());
        holder.xiShen_tv.setText("喜神"+chinaAlmanac.getXiShen());
        holder.fuShen_tv.setText("福神"+chinaAlmanac.getFuShen());
        holder.caiShen_tv.setText("财神"+chinaAlmanac.getCaiShen());
        // jiXiongList must hold at least 12 entries, in 子 to 亥 order; index 11 is read below.
        holder.zhishi.setText("子".concat(jiXiongList.get(0)));
        holder.choushi.setText("丑".concat(jiXiongList.get(1)));
        holder.yinshi.setText("寅".concat(jiXiongList.get(2)));
        holder.maoshi.setText("卯".concat(jiXiongList.get(3)));
        holder.chengshi.setText("辰".concat(jiXiongList.get(4)));
        holder.sishi.setText("巳".concat(jiXiongList.get(5)));
        holder.wushi.setText("午".concat(jiXiongList.get(6)));
        holder.weishi.setText("未".concat(jiXiongList.get(7)));
        holder.shengshi.setText("申".concat(jiXiongList.get(8)));
        holder.youshi.setText("酉".concat(jiXiongList.get(9)));
        holder.xushi.setText("戌".concat(jiXiongList.get(10)));
        holder.haishi.setText("亥".concat(jiXiongList.get(11)));

        // Must run after isCurrentGreen is set above, because it picks the base colour from it.
        setCurrentHour();
    }

    /**
     * 设置当前时辰高亮
     */
    public void setCurrentHour() {
        Date tempDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String hour = sdf.format(tempDate);// 获取24小时
        int hour_i = Integer.parseInt(hour);
        if (isCurrentGreen == RED) {
            setTextColor(holder.zhishi, R.color.almanac_red_date_msg);
            setTextColor(holder.choushi, R.color.almanac_red_date_msg);
            setTextColor(holder.yinshi, R.color.almanac_red_date_msg);
            setTextColor(holder.maoshi, R.color.almanac_red_date_msg);
            setTextColor(holder.chengshi, R.color.almanac_red_date_msg);
            setTextColor(holder.sishi, R.color.almanac_red_date_msg);
            setTextColor(holder.wushi, R.color.almanac_red_date_msg);
            setTextColor(holder.weishi, R.color.almanac_red_date_msg);
            setTextColor(holder.shengshi, R.color.almanac_red_date_msg);
            setTextColor(holder.youshi, R.color.almanac_red_date_msg);
            setTextColor(holder.xushi, R.color.almanac_red_date_msg);
            setTextColor(holder.haishi, R.color.almanac_red_date_msg);
        } else {
            setTextColor(holder.zhishi, R.color.almanac_date_msg);
            setTextColor(holder.choushi, R.color.almanac_date_msg);
            setTextColor(holder.yinshi, R.color.almanac_date_msg);
            setTextColor(holder.maoshi, R.color.almanac_date_msg);
            setTextColor(holder.chengshi, R.color.almanac_date_msg);
            setTextColor(holder.sishi, R.color.almanac_date_msg);
            setTextColor(holder.wushi, R.color.almanac_date_msg);
            setTextColor(holder.weishi, R.color.almanac_date_msg);
            setTextColor(holder.shengshi, R.color.almanac_date_msg);
            setTextColor(holder.youshi, R.color.almanac_date_msg);
            setTextColor(holder.xushi, R.color.almanac_date_msg);
            setTextColor(holder.haishi, R.color.almanac_date_msg);
        }
        if (hour_i >= 1 && hour_i < 3) {
            setTextColor(holder.choushi, R.color.current_hour_text);
        } else if (hour_i >= 3 && hour_i < 5) {
            setTextColor(holder.yinshi, R.color.current_hour_text);
        } else if (hour_i >= 5 && hour_i < 7) {
            setTextColor(holder.maoshi, R.color.current_hour_text);
        } else if (hour_i >= 7 && hour_i < 9) {
            setTextColor(holder.chengshi, R.color.current_hour_text);
        } else if (hour_i >= 9 && hour_i < 11) {
            setTextColor(holder.sishi, R.color.current_hour_text);
        } else if (hour_i >= 11 && hour_i < 13) {
            setTextColor(holder.wushi, R.color.current_hour_text);
        } else if (hour_i >= 13 && hour_i < 15) {
            setTextColor(holder.weishi, R.color.current_hour_text);
        } else if (hour_i >= 15 && hour_i < 17) {
            setTextColor(holder.shengshi, R.color.current_hour_text);
        } else if (hour_i >= 17 && hour_i < 19) {
            setTextColor(holder.youshi, R.color.current_hour_text);
        } else if (hour_i >= 19 && hour_i < 21) {
            setTextColor(holder.xushi, R.color.current_hour_text);
        } else if (hour_i >= 21 && hour_i < 23) {
            setTextColor(holder.haishi, R.color.current_hour_text);
        } else {
            setTextColor(holder.zhishi, R.color.current_hour_text);
        }
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    private void setTextColor(View textView, int textIds) {
        ((TextView) textView).setTextColor(mActivity.getResources().getColor(textIds));
    }

    private void setViewBackground(View view, int resourceIds) {
        view.setBackgroundColor(mActivity.getResources().getColor(resourceIds));
    }

    private ArrayList<ChinaAlmanac> queryChinaAlmanacList(LaoHuangLiDbHelper laoHuangLiDbHelper, String based) {
        return HuangLiDB.queryContentList(laoHuangLiDbHelper, based);
    }

    /**
     * Besides returning the row, sets jiXiongList from it and loads jieQiMap on the first call
     * only. Callers store the result in chinaAlmanac themselves.
     */
    public ChinaAlmanac queryChinaAlmanac(LaoHuangLiDbHelper laoHuangLiDbHelper, String based) {
        ChinaAlmanac almanac = HuangLiDB.queryContent(laoHuangLiDbHelper, based);
        GanZhi ganZhi = GanZhiDB.queryGanZhi(laoHuangLiDbHelper, based);
        // The row is used straight away, so queryContent must return one for this date.
        almanac.setGanZhi(ganZhi);

        jiXiongList = almanac.getJishiList();

        if (jieQiMap == null) {
            jieQiMap = SolarTermsTimeDB.queryMap(mDbHelper);
        }
        return almanac;
    }

    /**
     * Requests one ad and shows the first entry of the list. The entry is kept as the text view's
     * tag for the click handler in jump().
     */
    private void readAds() {
        int language = PreferenceUtil.getLanguage(mActivity);
        int area = PreferenceUtil.getArea(mActivity);
        RequestParams<AdsParams> requestParams = new RequestParams<AdsParams>("ad", language, area);
        requestParams.setInfo(new AdsParams(1));
        NetworkConnect.genCall().getAds(NetworkConnect.objToJsonData(requestParams)).enqueue(new Callback<ResultData<AdsResultData>>() {
            @Override
            public void onResponse(Call<ResultData<AdsResultData>> call, Response<ResultData<AdsResultData>> response) {
                // The body can be null for a failed HTTP response. The resulting exception is
                // caught below and the ad views are left as they were.
                ResultData<AdsResultData> data = response.body();
                try {
                    if (data.result.data != null) {
                        ArrayList<AdsResultData.Content> list = data.result.data.list;
                        // An empty list leaves the ad views' visibility as it was. Only a null
                        // data field or a failed call hides them.
                        if (list != null && list.size() > 0) {
                            AdsResultData.Content content = list.get(0);
                            holder.adsImageView.setVisibility(View.VISIBLE);
                            holder.adsTextView.setVisibility(View.VISIBLE);
                            holder.adsTextView.setText(content.caption);
                            holder.adsTextView.setTag(content);
                            AnimationDrawable drawable = (AnimationDrawable) holder.adsImageView.getDrawable();
                            if (drawable != null)
                                drawable.start();

                        }
                    } else {
                        holder.adsImageView.setVisibility(View.GONE);
                        holder.adsTextView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResultData<AdsResultData>> call, Throwable t) {
                holder.adsImageView.setVisibility(View.GONE);
                holder.adsTextView.setVisibility(View.GONE);
            }
        });
    }

    public void queryWeather(String cityName) {
        this.cityName = cityName;
        // Only the first city row matching the name is used. With no match, no request is made and
        // the weather views stay as they were.
        List<CityIdBean> listCityIdBean = cityIdDao.searCityId(cityName);
        if (listCityIdBean.size() > 0) {
            CityIdBean cityIdBean = listCityIdBean.get(0);
            int language = PreferenceUtil.getLanguage(mActivity);
            int area = PreferenceUtil.getArea(mActivity);
            RequestParams<WeatherParams> requestParams = new RequestParams<WeatherParams>("weatherForcast", language, area);
            requestParams.setInfo(new WeatherParams(this.cityName, 1, cityIdBean.getJingdu(),cityIdBean.getWeidu()));
            NetworkConnect.genCall().getWeather(NetworkConnect.objToJsonData(requestParams)).enqueue(new Callback<ResultData<CityReadTimeBean>>() {
                @Override
                public void onResponse(Call<ResultData<CityReadTimeBean>> call, Response<ResultData<CityReadTimeBean>> response) {
                    ResultData<CityReadTimeBean> body = response.body();
                    if (body == null) {
                        setWeather(FileCache.getCache(mActivity, weatherData));
                        return;
                    }
                    CityReadTimeBean data = body.result.data;
                    String json = new Gson().toJson(data);
                    //保存json
                    FileCache.putCache(mActivity, weatherData, json);
                    setWeather(json);
                }

                @Override
                public void onFailure(Call<ResultData<CityReadTimeBean>> call, Throwable t) {
                    // Falls back to the cached JSON. When nothing has been cached, setWeather
                    // shows the no-weather layout.
                    setWeather(FileCache.getCache(mActivity, weatherData));
                }
            });
        }
    }

    /**
     * Expects JSON in the form of a CityReadTimeBean, as written by queryWeather. Empty or null
     * input switches to the no-weather layout.
     */
    private void setWeather(String json) {
        if (TextUtils.isEmpty(json)) {
            holder.have_weather.setVisibility(View.GONE);
            holder.no_weather.setVisibility(View.VISIBLE);
        } else {
            ReadTimeBean readTimeBean = JSON.parseObject(json, CityReadTimeBean.class).getResult();
            // The int cast truncates toward zero: 23.7 shows as 23℃ and −0.5 as 0℃.
            holder.temperatureTv.setText((int)(readTimeBean.getTemperature()) + "℃");
            holder.weatherImg.setImageResource(weatherUtil.getWeatherImg(readTimeBean.getSkycon()));
            holder.weatherTV.setText(weatherUtil.getSkycon(readTimeBean.getSkycon()));
            holder.cityTv.setText(cityName);
            holder.have_weather.setVisibility(View.VISIBLE);
            holder.no_weather.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Most detail handlers dereference chinaAlmanac, so it must have been loaded before any
        // click arrives.
        switch (v.getId()) {
            case R.id.home_page_constellation_layout:
            case R.id.home_page_chongsha_layout:
                new ShowContentDialog(mActivity, LINEARLAYOUT_DIALOG_TYPE, "日常项", null).show();
                break;
            case R.id.home_page_shuici_text:
            case R.id.home_page_calendar_text:
            case R.id.home_page_week_cn_text:
            case R.id.home_page_week_en_text:
                new ShowContentDialog(mActivity, LINEARLAYOUT_DIALOG_TYPE, "日常项", null).show();
                break;
            case R.id.actionbar_rbtn_edge:
                ShareDialogView shareDialogView = new ShareDialogView(mActivity, R.style.MyDialog);
                shareDialogView.setShareTitle("中华老黄历");
                // Built from the fields of the last upDateUI call, so it describes the date on
                // screen.
                shareDialogView.setShareFriends(String.format("#中华老黄历#%s，%s。中国传统日历，看黄历，查宜忌，测运势，求姻缘，知晓命理。来中华老黄历每日一测吧~", year_c + "年" + month_c + "月" + day_c + "日", "农历" + nongLiYear + nongLiMonth + nongLiDate));
                shareDialogView.setShareWeixinCircle("中国传统日历，看黄历，查宜忌，测运势，求姻缘，知晓命理。来中华老黄历每日一测吧~");
                shareDialogView.setShareWeibo("中国传统日历，看黄历，查宜忌，测运势，求姻缘，知晓命理。来中华老黄历每日一测吧~ @ExampleOfficial   戳链接： http://a.app.qq.com/o/simple.jsp?pkgname=com.miridor.laohuangli");
                shareDialogView.setShareLink("http://a.app.qq.com/o/simple.jsp?pkgname=com.miridor.laohuangli");
                shareDialogView.show();
                break;
            case R.id.city_sele_layout:
                Intent intent = new Intent(mActivity, CityWeatherActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.actionbar_rl_title:
                showDatePickerDialog();
                break;
            // Returns to today's date. The picker's calendar mode is reset to 0 before the page is
            // redrawn.
            case R.id.actionbar_rbtn:
                holder.todayIc_tv.setVisibility(View.GONE);
                year_c = todayDate.split("-")[0];
                month_c = todayDate.split("-")[1];
                day_c = todayDate.split("-")[2];
                currentDate = year_c + "-" + month_c + "-" + day_c;
                chinaAlmanac = queryChinaAlmanac(mDbHelper, currentDate);
                mMatter.setCalendar(0);
                upDateUI(chinaAlmanac, holder);
                break;
            case R.id.home_page_ji_layout:
                if (chinaAlmanac.getJi() != null) {
                    new YiJiDialog(mActivity, 1, currentDate, chinaAlmanac.getJi()).show();
                }
                break;
            case R.id.home_page_yi_layout:
                if (chinaAlmanac.getYi() != null) {
                    new YiJiDialog(mActivity, 0, currentDate, chinaAlmanac.getYi()).show();
                }
                break;
            case R.id.home_page_jiyi_layout:
                if (chinaAlmanac.getJiShenYiSha() != null) {
                    new HomeDialog(mActivity, "吉神宜趋", chinaAlmanac.getJiShenYiSha()).show();
                }
                break;
            case R.id.home_page_xiongyi_layout:
                if (chinaAlmanac.getXiongShenYiJi() != null) {
                    new HomeDialog(mActivity, "凶神宜忌", chinaAlmanac.getXiongShenYiJi()).show();
                }
                break;
            case R.id.home_page_pengzhu_layout:
                if (chinaAlmanac.getJiRi() != null) {
                    new HomeDialog(mActivity, "彭祖百忌", chinaAlmanac.getJiRi()).show();
                }
                break;
            case R.id.home_page_taisheng_layout:
                if (chinaAlmanac.getTaiShen() != null) {
                    new HomeDialog(mActivity, "胎神", chinaAlmanac.getTaiShen()).show();
                }
                break;
            case R.id.home_page_riwuxing_layout:
                if (chinaAlmanac.getXingShen() != null) {
                    new HomeDialog(mActivity, "日五行", chinaAlmanac.getXingShen()).show();
                }
                break;
            case R.id.home_page_jishengwei_layout:
                // The click is counted with the compass tag before the activity starts. The three
                // directions are passed as extras.
                AdClickAsyncTask.getInstance().requestAdClick(CompassActivity.CXTAG);
                Intent intent1 = new Intent(mActivity, CompassActivity.class);
                intent1.putExtra("xishen", chinaAlmanac.getXiShen());
                intent1.putExtra("chaishen", chinaAlmanac.getCaiShen());
                intent1.putExtra("fushen", chinaAlmanac.getFuShen());
                mActivity.startActivity(intent1);
                break;
            case R.id.home_page_shichen_layout:
                new GoodOccasionDialog(mActivity, currentDate).show();
                break;
            case R.id.home_page_ad_text:
                jump((AdsResultData.Content) holder.adsTextView.getTag());
                break;
        }
    }

    /**
     * Runs when the ad text is tapped. A null tag, meaning no ad was loaded, does nothing.
     */
    private void jump(AdsResultData.Content content) {
        if (content==null)
            return;
        // jumpType must be a numeric string; parseInt throws on anything else. 0 goes to an in-app
        // page through appJump, 1 opens the URL in WebViewActivity and 2 starts a download in
        // DownService. Other values do nothing.
        switch (Integer.parseInt(content.jumpType)) {
            case 0://native
                // Every handled jump reports a type-1 access for the ad id before it acts.
                accessStat(1, content.id);
                appJump(content.url);
                break;
            case 1://h5
                accessStat(1, content.id);
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("title", content.caption);
                intent.putExtra("url", content.url);
                mActivity.startActivity(intent);
                break;
            case 2://apk
                accessStat(1, content.id);
                HunangLiToast.shows(mActivity, "开始下载", 0);
                intent = new Intent(mActivity, DownService.class);
                intent.putExtra("url", content.url);
                intent.putExtra("title", "");
                mActivity.startService(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Matches the route case-insensitively against fixed routes and activity tags. An unknown
     * route does nothing. jumpUrl must not be null.
     */
    private void appJump(String jumpUrl) {
        if (jumpUrl.equalsIgnoreCase("fy://1011")) {
            Intent intent = new Intent(mActivity, JiriQueryActivity.class);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase("fy://1013")) {
            Intent intent = new Intent(mActivity, SolarTermsActivity.class);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase("fy://1010")) {
            Intent intent = new Intent(mActivity, ZhugeActivity.class);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase("fy://1015")) {
            Intent intent = new Intent(mActivity, GlossaryActivity.class);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase("fy://1005")) {
            Intent intent = new Intent(mActivity, FingerprintActivity.class);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase("fy://1014")) {
            Intent intent = new Intent(mActivity, MingLiListActivity.class);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase("fy://1006")) {
            Intent intent = new Intent(mActivity, ShakeChouQianGuanYinActivity.class);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase("fy://1007")) {
            Intent intent = new Intent(mActivity, ShakeChouQianLvZuActivity.class);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase("fy://1008")) {
            Intent intent = new Intent(mActivity, ShakeChouQianGuanShengDiActivity.class);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase("fy://1009")) {
            Intent intent = new Intent(mActivity, ShakeChouQianDaXianActivity.class);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase("fy://1001")) {
            FortuneUtil.getFortuneUtil(mActivity).startYunShi(0);
        } else if (jumpUrl.equalsIgnoreCase("fy://1003")) {
            Intent intent = ConstellationsActivity.startAction(mActivity);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase(ZodiacFateActivity.ZTAG)) {
            Intent intent = ZodiacFateActivity.startAction(mActivity);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase(JiShiQueryActivity.JSTAG)) {
            Intent intent = JiShiQueryActivity.startAction(mActivity);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase(LuckyStarActivity.SYTAG)) {
            Intent intent = new Intent(mActivity, LuckyStarActivity.class);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase(CompassActivity.CXTAG)) {
            Intent intent = new Intent(mActivity, CompassActivity.class);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase(DateMatterActivity.DMTAG)) {
            Intent intent = new Intent(mActivity, DateMatterActivity.class);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase("fy://1021")) {
            Intent intent = new Intent(mActivity, OliveDreamActivity.class);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase("fy://1020")) {
            Intent intent = new Intent(mActivity, DivinationActivity.class);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase("fy://1022")) {
            Intent intent = new Intent(mActivity, MinSuActivity.class);
            mActivity.startActivity(intent);
        } else if (jumpUrl.equalsIgnoreCase("fy://1019")) {
            Intent intent = new Intent(mActivity, MolesActivity.class);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Fire-and-forget statistics call: neither the response nor a failure is acted on.
     */
    public void accessStat(int type, int id) {
        int language = PreferenceUtil.getLanguage(mActivity);
        int area = PreferenceUtil.getArea(mActivity);
        RequestParams<StatisticsParams> requestParams = new RequestParams<StatisticsParams>("accessStat", language, area);
        requestParams.setInfo(new StatisticsParams(type, id));
        NetworkConnect.genCall().accessStat(NetworkConnect.objToJsonData(requestParams)).enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                ResultData data = response.body();
            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
            }
        });
    }

    private void showDatePickerDialog() {
        // The picker opens in the calendar mode and status saved from its last use in mMatter.
        int lunarCalendar = mMatter.getCalendar();
        int year_ = Integer.parseInt(year_c);
        int month_ = Integer.parseInt(month_c);
        int day_ = Integer.parseInt(day_c);
        // The picker takes a zero-based month: month_c "03" is passed as 2. Its last argument,
        // 2021, matches the upper year bound in getBitmaps.
        DatePickerDialog pickerDialog = new DatePickerDialog(mActivity, datePickerListener, lunarCalendar, year_, month_ - 1, day_, mMatter.getStatus(), true, 2021);
        pickerDialog.show();
    }

    /**
     * 日历日期改变监听器
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public boolean onDateSet(DatePicker view,int calendar,
                                 int year_, int monthOfYear, int dayOfMonth, int lunarYear, int lunarMonth, int lunarDay, int status) {
            // The picked values are saved in mMatter so the next picker opens in the same mode.
            Calendar mCal = Calendar.getInstance();
            mCal.set(year_, monthOfYear, dayOfMonth);
            mMatter.setLunarDay(lunarDay);
            mMatter.setLunarMonth(lunarMonth);
            mMatter.setLunarYear(lunarYear);
            mMatter.setDate(mCal.getTimeInMillis());
            mMatter.setCalendar(calendar);
            mMatter.setStatus(status);

            SolarTermUtil util = new SolarTermUtil();
            util.main(year_);
            int mYear = year_;
            int mMonth = monthOfYear + 1, mDay = dayOfMonth;
            String year_Str = mYear + "";
            String month="";
            // Pads month and day to two digits (3 becomes "03") so the date matches todayDate and
            // the yyyyMMdd key used in upDateUI.
            if (mMonth < 10) {
                month = "0" + mMonth;
            } else {
                month = mMonth + "";
            }
            String date = "";
            if (mDay < 10) {
                date = "0" + mDay;
            } else {
                date = mDay + "";
            }
            String currentDate = year_Str + "-" + month + "-" + date;
            if (currentDate.equals(todayDate)) {
                holder.todayIc_tv.setVisibility(View.GONE);
            } else {
                holder.todayIc_tv.setVisibility(View.VISIBLE);
            }
            // The almanac is queried before the date fields are assigned. upDateUI reads both, so
            // all of them must be set before it runs.
            chinaAlmanac = queryChinaAlmanac(mDbHelper, currentDate);
            year_c = year_Str;
            month_c = month;
            day_c = date;
            // The local currentDate hides the field, so the field is set through the outer
            // instance.
            PageWidgetHelper.this.currentDate = currentDate;
            upDateUI(chinaAlmanac, holder);
            return true;
        }
    };
    public void setWeather(Weather weather) {
        this.weather = weather;
        // Requires the realtime part and its weather part to be non-null.
        int resId = WeatherUtil.getInstance().getImgResId(this.weather.getRealtime().getWeather().getImg());
        holder.weatherImg.setImageResource(resId);
    }

    /**
     * Sets only the year part. currentDate does not change, and upDateUI reads both, so changeTime
     * is the call that keeps them together.
     */
    public void setYear_c(String year_c) {
        this.year_c = year_c;
    }

    public void setMonth_c(String month_c) {
        this.month_c = month_c;
    }

    public void setDay_c(String day_c) {
        this.day_c = day_c;
    }

    /** The date shown, yyyy-MM-dd. */
    public String getCurrentDate() {
        return currentDate;
    }

    /**
     * tempdata must be yyyy-MM-dd with two-digit month and day. It is split into the parts and
     * compared with todayDate.
     */
    public void changeTime(String tempdata) {
        currentDate = tempdata;
        year_c = currentDate.split("-")[0];
        month_c = currentDate.split("-")[1];
        day_c = currentDate.split("-")[2];
        holder.topDate_tv.setText(year_c + "-" + month_c);

        if (currentDate.equals(todayDate)) {
            holder.todayIc_tv.setVisibility(View.GONE);
        } else {
            holder.todayIc_tv.setVisibility(View.VISIBLE);
        }
        chinaAlmanac = queryChinaAlmanac(mDbHelper, currentDate);
        upDateUI(chinaAlmanac, holder);
    }
    //展示中间内容Dialog
    class ShowContentDialog extends AlertDialog {
        private Context context;
        private int type;
        private String title, contentStr;

        public ShowContentDialog(Context context, int type, String title, String contentStr) {
            super(context);
            this.context = context;
            this.type = type;
            this.title = title;
            this.contentStr = contentStr;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.showcontentdialog_layout);
            RelativeLayout dialogRl = (RelativeLayout) findViewById(R.id.showdialog_layout);
            TextView contentTv = (TextView) findViewById(R.id.title_tv);
            contentTv.setText(title);

            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.show_linearlayout);
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.show_relativelayout);
            LinearLayout jiXiongLinearLayout = (LinearLayout) findViewById(R.id.show_jixiong_linearlayout);
            LinearLayout fangWeiLinearLayout = (LinearLayout) findViewById(R.id.show_fangwei_linearlayout);
            Button jsTv = (Button) findViewById(R.id.jishi_tv);
            jsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, JiShiQueryActivity.class));
                    dismiss();
                }
            });

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();

            if (type == LINEARLAYOUT_DIALOG_TYPE) {
                // This type is 80% of screen width by 50% of height. The other types use 80% by
                // wrap-content, 30% or 75%.
                dialogRl.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth * 0.8), (int) (screenHeight * 0.5)));
                linearLayout.setVisibility(View.VISIBLE);
                TextView suiciTv = (TextView) findViewById(R.id.suici_tv);
                TextView nongliTv = (TextView) findViewById(R.id.nongli_tv);
                TextView xingqiTv = (TextView) findViewById(R.id.xingqi_tv);
                TextView shengxiaoTv = (TextView) findViewById(R.id.shengxiao_tv);
                TextView xingzuoTv = (TextView) findViewById(R.id.xingzuo_tv);
                TextView chongTv = (TextView) findViewById(R.id.chong_tv);

                String SuiciContent = "岁次" + "  " + chinaAlmanac.getSuiCiNian() + " " + chinaAlmanac.getSuiCiYue() + " " + chinaAlmanac.getSuiCiRi();
                SpannableString SuiciContentSpan = new SpannableString(SuiciContent);
                // The black span covers the two-character label at the start of each line. The
                // same 0..2 span is used for each row below.
                SuiciContentSpan.setSpan(new ForegroundColorSpan(0xFF000000), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                LunarCalendar lunarCalendar = new LunarCalendar(mActivity);
                DateBean lunarDate1 = lunarCalendar.getLunarDate(Integer.valueOf(year_c), Integer.valueOf(month_c), Integer.valueOf(day_c), true);
                String lunarDay1 = lunarDate1.getLunarDate();
                String lunarMonth1 = lunarCalendar.getLunarMonth();
                boolean isleap = lunarCalendar.getIsLeap();
                if (lunarDay1.contains("月")){
                    lunarDay1 = "初一";
                }
                if (lunarMonth1.equals("十一月")) {
                    lunarMonth1 = "冬月";
                }
                if (lunarMonth1.equals("十二月")) {
                    lunarMonth1 = "腊月";
                }
                if (lunarMonth1.equals("一月")) {
                    lunarMonth1 = "正月";
                }
                if (isleap) {
                    lunarMonth1 = "闰" + lunarMonth1;
                }

                LunarCalendarUtils.Lunar lunar;
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c = Calendar.getInstance();
                    // currentDate must parse; lunar.lunarYear is read below without a further
                    // check.
                    c.setTime(simpleDateFormat.parse(currentDate));
                    int lunarCalendarYeay = c.get(Calendar.YEAR);
                    int lunarCalendarMounth = c.get(Calendar.MONTH) + 1;
                    int lunarCalendarDay = c.get(Calendar.DATE);
                    lunar = LunarCalendarUtils.solarToLunar(new LunarCalendarUtils.Solar(lunarCalendarYeay,lunarCalendarMounth,lunarCalendarDay));
                } catch (ParseException e) {
                    e.printStackTrace();
                    lunar = null;
                }

                String nongli_tvContent = "农历" + "  " + DateUtil.uppercaseDate(String.valueOf(lunar.lunarYear)) + "  [属" + chinaAlmanac.getShengXiao() + "]" + "  " + lunarMonth1+lunarDay1;
                SpannableString nongliContentSpan = new SpannableString(nongli_tvContent);
                nongliContentSpan.setSpan(new ForegroundColorSpan(0xFF000000), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                String xingqiContent = "星期" + "  " + currentWeek + "  " + currentEnWeek;
                SpannableString xingqiContentSpan = new SpannableString(xingqiContent);
                xingqiContentSpan.setSpan(new ForegroundColorSpan(0xFF000000), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                String shengxiaoContent = "生肖" + "  " + chinaAlmanac.getShengXiao();
                SpannableString shengxiaoContentSpan = new SpannableString(shengxiaoContent);
                shengxiaoContentSpan.setSpan(new ForegroundColorSpan(0xFF000000), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                String xingzuoContent = "星座" + "  " + chinaAlmanac.getXingZuo();
                SpannableString xingzuoContentSpan = new SpannableString(xingzuoContent);
                xingzuoContentSpan.setSpan(new ForegroundColorSpan(0xFF000000), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The leading tab lies inside the 0..2 span, so that span covers the tab and 冲.
                String chongContent = "\t" + "冲" + "  " + chinaAlmanac.getChong();
                SpannableString chongContentSpan = new SpannableString(chongContent);
                chongContentSpan.setSpan(new ForegroundColorSpan(0xFF000000), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                suiciTv.setText(SuiciContentSpan);
                nongliTv.setText(nongliContentSpan);
                xingqiTv.setText(xingqiContentSpan);
                shengxiaoTv.setText(shengxiaoContentSpan);
                xingzuoTv.setText(xingzuoContentSpan);
                chongTv.setText(chongContentSpan);

            } else if (type == RELATIVELAYOUT_DIALOG_TYPE) {
                dialogRl.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth * 0.8),
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                relativeLayout.setVisibility(View.VISIBLE);
                contentTv = (TextView) findViewById(R.id.content_tv);
                contentTv.setText(contentStr);
            } else if (type == FANGWEI_DIALOG_TYPE) {
                dialogRl.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth * 0.8),
                        (int) (screenHeight * 0.3)));
                fangWeiLinearLayout.setVisibility(View.VISIBLE);
                String caishen = "财神：" + chinaAlmanac.getCaiShen();
                String xishen = "喜神：" + chinaAlmanac.getXiShen();
                String fushen = "福神：" + chinaAlmanac.getFuShen();
                SpannableString caishen_SS = new SpannableString(caishen);
                // Span 0..3 covers the three-character label such as 财神：.
                caishen_SS.setSpan(new ForegroundColorSpan(0xFF000000), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString xishen_SS = new SpannableString(xishen);
                xishen_SS.setSpan(new ForegroundColorSpan(0xFF000000), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString fushen_SS = new SpannableString(fushen);
                fushen_SS.setSpan(new ForegroundColorSpan(0xFF000000), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                TextView caishen_TV = new TextView(context);
                caishen_TV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                caishen_TV.setText(caishen_SS);
                fangWeiLinearLayout.addView(caishen_TV, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

                TextView xishen_TV = new TextView(context);
                xishen_TV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                xishen_TV.setText(xishen_SS);
                fangWeiLinearLayout.addView(xishen_TV, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

                TextView fushen_TV = new TextView(context);
                fushen_TV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                fushen_TV.setText(fushen_SS);
                fangWeiLinearLayout.addView(fushen_TV, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            } else if (type == JIXIONG_DIALOG_TYPE) {
                dialogRl.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth * 0.8),
                        (int) (screenHeight * 0.75)));
                jiXiongLinearLayout.setVisibility(View.VISIBLE);
                jsTv.setVisibility(View.VISIBLE);
                if (PreferenceUtil.getLanguage(context) == 1) {
                    jsTv.setText(ChineseUtils.toTraditional(context.getResources().getString(R.string.jishi_query)));
                }

                Date tempDate = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("HH");
                String hour = sdf.format(tempDate);// 获取24小时
                int hour_i = Integer.parseInt(hour);
                // Maps the current hour to a row number from 1 to 12; hours 23 and 0 give 1 (子).
                int currentIndex = 1;
                if (hour_i >= 1 && hour_i < 3) {
                    currentIndex = 2;
                } else if (hour_i >= 3 && hour_i < 5) {
                    currentIndex = 3;
                } else if (hour_i >= 5 && hour_i < 7) {
                    currentIndex = 4;
                } else if (hour_i >= 7 && hour_i < 9) {
                    currentIndex = 5;
                } else if (hour_i >= 9 && hour_i < 11) {
                    currentIndex = 6;
                } else if (hour_i >= 11 && hour_i < 13) {
                    currentIndex = 7;
                } else if (hour_i >= 13 && hour_i < 15) {
                    currentIndex = 8;
                } else if (hour_i >= 15 && hour_i < 17) {
                    currentIndex = 9;
                } else if (hour_i >= 17 && hour_i < 19) {
                    currentIndex = 10;
                } else if (hour_i >= 19 && hour_i < 21) {
                    currentIndex = 11;
                } else if (hour_i >= 21 && hour_i < 23) {
                    currentIndex = 12;
                } else {
                    currentIndex = 1;
                }

                for (int i = 1; i <= 12; i++) {
                    TextView jiXiongTv = new TextView(context);
                    jiXiongTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    String contentString = "";
                    // On screens taller than 854 px the gap before the hour's entry is wider.
                    if (ScreenWidthHeight.getScreenHeight(mActivity) > 854) {
                        contentString = shichen[i - 1] + "  " + date[i - 1] + "       " + jiXiongList.get(i - 1);
                    } else {
                        contentString = shichen[i - 1] + "  " + date[i - 1] + "   " + jiXiongList.get(i - 1);
                    }

                    SpannableString span = new SpannableString(contentString);
                    span.setSpan(new ForegroundColorSpan(0xFF000000), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (jiXiongList.get(i - 1).contains("吉")) {
                        // Only the first 吉 in the line is coloured. The hour character and the
                        // time range contain none, so it falls in the entry text.
                        span.setSpan(new ForegroundColorSpan(0xFFFF0000), contentString.indexOf("吉"), contentString.indexOf("吉") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (i == currentIndex) {
                        // Highlights the time range of the current hour. It starts at index 3,
                        // after the hour character and two spaces, and spans its 11 characters, 3
                        // to 14.
                        span.setSpan(new ForegroundColorSpan(0xFFFF0000), 3, date[i - 1].length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    jiXiongTv.setText(span);
                    // View ids 1 to 12 follow the row order.
                    jiXiongTv.setId(i);
                    jiXiongLinearLayout.addView(jiXiongTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                }
            }
        }

        /**
         * shichen and date are aligned by index. date[0] crosses midnight, 23:00-00:59.
         */
        private String[] shichen = new String[]{"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
        private String[] date = new String[]{
                "23:00-00:59", "01:00-02:59", "03:00-04:59", "05:00-06:59", "07:00-08:59",
                "09:00-10:59", "11:00-12:59", "13:00-14:59", "15:00-16:59", "17:00-18:59",
                "19:00-20:59", "21:00-22:59"};
    }
}
