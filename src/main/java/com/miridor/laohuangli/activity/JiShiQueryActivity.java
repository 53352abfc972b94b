/*
 * Shows one HTML page per hour slot for a chosen date. onCreate binds the views first, then
 * initData labels today's solar and lunar date and calls postData. postData stores the date in
 * rtime and shows any cached list at once. It then calls requestData when online, or swaps in the
 * error layout when not. requestData posts the date and language, keeps the returned list in
 * jiShiList and the cache, and showData renders the entry at mPosition. A grid tap changes
 * mPosition and re-renders from the same list with no new request; tapping the input layout opens
 * the date picker, whose listener calls postData again.
 */
package com.miridor.laohuangli.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.JiTimeAdapter;
import com.miridor.laohuangli.cache.FCache;
import com.miridor.laohuangli.callback.JsonCallback;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.commonutils.ScreenWidthHeight;
import com.miridor.laohuangli.model.HuangLiBean;
import com.miridor.laohuangli.requestparams.HuangLiRequestParams;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.DatePickerDialog;
import com.miridor.laohuangli.ui.view.TitleView;
import com.miridor.laohuangli.ui.widget.calendar.utils.LunarCalendarUtils;
import com.miridor.laohuangli.ui.widget.pickerwidget.DatePicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JiShiQueryActivity extends BaseActivity implements View.OnClickListener {


    public static String JSTAG = "fy://1012";

    /**
     * Only builds the Intent; the caller still has to pass it to startActivity.
     */
    public static Intent startAction(Context context) {
        return new Intent(context, JiShiQueryActivity.class);
    }


    private WebView webView;
    private GridView gridView;
    /**
     * Loaded in onCreate before initJiShi, because the grid adapter is built from this array.
     */
    private String[] jishiArray;
    /**
     * Index of the selected grid cell, also used as the index into jiShiList; it starts at 0, so
     * the first entry shows until a cell is tapped.
     */
    private int mPosition;
    private RelativeLayout inputLayout;
    private RelativeLayout netErrorLayout;
    private TitleView titleView;
    private DatePickerDialog dialog;
    private TextView timeTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_shi_query);
        SliderUtils.attachActivity(this, null);
        // initJiShi must run before initData, since initData reaches postData, which touches
        // netErrorLayout, webView and gridView.
        jishiArray = getResources().getStringArray(R.array.jishi);
        initJiShi();

        initData();

    }


    private void initData() {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        // Calendar.MONTH is zero-based, so March comes back as 2 and becomes 3 here.
        int month = calendar.get(Calendar.MONTH) + 1;

        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        Date date = new Date();
        // Unlike month, day is formatted two-digit, so the 5th of March is posted as "year-3-05".
        SimpleDateFormat dateFormat3 = new SimpleDateFormat("dd");
        String day = dateFormat3.format(date);

        // The lunar conversion feeds only the header label; the request itself uses the solar date
        // string.
        LunarCalendarUtils.Lunar lunarCalendar = LunarCalendarUtils.solarToLunar(new LunarCalendarUtils.Solar(year, month, mDay));
        String lunarDay = LunarCalendarUtils.getLunarDayString(lunarCalendar.lunarDay);
        String lunarMonth = LunarCalendarUtils.getLunarMonthString(lunarCalendar.lunarMonth);
        timeTV = (TextView) findViewById(R.id.time_tv);
        timeTV.setText(year + "年" + month + "月" + day + "日  " + lunarMonth + lunarDay);

        postData(year + "-" + month + "-" + day);

        // The picker takes a zero-based month like Calendar, hence month - 1; the dialog is only
        // shown later from onClick.
        dialog = new DatePickerDialog(this,
                datePickerListener, 0, year, month - 1, mDay, 0,
                true, 2021);
    }

    /**
     * The picker reports a zero-based month; it is shifted up and both month and day are
     * zero-padded, so month 2, day 7 gives "year-03-07" for postData and the header.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public boolean onDateSet(DatePicker view, int type, int year, int monthOfYear, int dayOfMonth, int newYear, int newMonth, int newDay, int shengxiao) {

            String year_s = String.valueOf(year);
            String month_s, day_s;
            monthOfYear += 1;
            if (monthOfYear < 10) {
                month_s = "0" + monthOfYear;
            } else {
                month_s = monthOfYear + "";
            }

            if (dayOfMonth < 10) {
                day_s = "0" + dayOfMonth;
            } else {
                day_s = dayOfMonth + "";
            }
            String ymd = year_s + "-" + month_s + "-" + day_s;

            postData(ymd);
            // The lunar conversion uses the unpadded int month and day, not the padded strings.
            LunarCalendarUtils.Solar solar = new LunarCalendarUtils.Solar(year, monthOfYear, dayOfMonth);
            LunarCalendarUtils.Lunar lunarCalendar = LunarCalendarUtils.solarToLunar(solar);
            String lunarDay = LunarCalendarUtils.getLunarDayString(lunarCalendar.lunarDay);//取得农历日期
            String lunarMonth = LunarCalendarUtils.getLunarMonthString(lunarCalendar.lunarMonth);//取得农历月份
            timeTV.setText(year + "年" + month_s + "月" + day_s + "日  " + lunarMonth + lunarDay);
            return true;

        }

    };

    /**
     * Date string from the last postData call; requestData reads it when building the payload.
     */
    private String rtime;

    /**
     * Builds the "jishi" payload with the language from the stored preference index and the date
     * in rtime, then posts it tagged with this activity so OkGo can cancel it by tag. A null item
     * list in the reply shows the error layout instead of the page.
     */
    private void requestData() {
        HuangLiRequestParams params = new HuangLiRequestParams("jishi");
        params.addRequestParams("lang", langAarray[PreferenceUtil.getLanguage(getApplicationContext())]);
        params.addInfoParams("date", rtime);
        String data = params.getJSONObject();
        PostRequest postRequest = OkGo.post("http://api.calendar.example/index.php").tag(this)
                .params("data", data);
        postRequest.execute(new JsonCallback<HuangLiBean<List<String>>>() {
            @Override
            public void onSuccess(HuangLiBean<List<String>> jiShiInfoBean, Call call, Response response) {
                jiShiList = jiShiInfoBean.getItem();
                if (jiShiList != null) {
                    showData(mPosition);
                    // The cache key is fixed and does not include the date, so the next postData
                    // first shows this list for whatever date is picked, until the new reply
                    // replaces it.
                    FCache.getInstance(getBaseContext()).putsCahce(jiShiList, "jishi_cache", "jishi_cache");//返回的数据做缓存
                } else {
                    netErrorLayout.setVisibility(View.VISIBLE);
                    AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_anim_drawable);
                    findViewById(R.id.net_error_img).setBackgroundDrawable(drawable);
                    drawable.start();
                    webView.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * One HTML string per grid cell, indexed by cell position and filled from the cache or the
     * server.
     */
    private List<String> jiShiList;

    /**
     * Does nothing on a null or empty list. Each entry is URL-decoded and loaded as HTML with no
     * base URL. An out-of-range position is caught by the outer catch and only logged, which
     * leaves the previous page on screen.
     */
    private void showData(int position) {
        if (jiShiList != null && jiShiList.size() > 0) {
            netErrorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            try {
                String url = jiShiList.get(position);
                try {
                    url = URLDecoder.decode(url, "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Rebinds and reconfigures the WebView if the field is ever null.
                if (webView == null) {
                    webView = (WebView) findViewById(R.id.webView);
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
                webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void postData(String time) {
        rtime = time;
        // Unchecked cast of whatever object was stored under the shared cache key.
        jiShiList = (List<String>) FCache.getInstance(getBaseContext()).getCache1("jishi_cache", "jishi_cache");
        if (jiShiList != null) {
            showData(mPosition);
        }
        // When offline, the error layout and its animation replace the WebView and grid, even if a
        // cached page was just shown above.
        boolean network = NetworkUtils.isConnectInternet(getBaseContext());
        if (network) {
            requestData();
        } else {
            netErrorLayout.setVisibility(View.VISIBLE);
            AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_anim_drawable);
            findViewById(R.id.net_error_img).setBackgroundDrawable(drawable);
            drawable.start();
            webView.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the title, the input layout (which opens the picker), the JavaScript-enabled WebView
     * and the hour grid with its tap handler.
     */
    private void initJiShi() {
        netErrorLayout = (RelativeLayout) findViewById(R.id.net_error_layout);
        titleView = (TitleView) findViewById(R.id.titleview);
        titleView.setTitle(getString(R.string.menu_time_inquiry));
        inputLayout = (RelativeLayout) findViewById(R.id.input_layout);
        inputLayout.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        gridView = (GridView) findViewById(R.id.jishi_gridview);
        JiTimeAdapter adapter = new JiTimeAdapter(
                JiShiQueryActivity.this, jishiArray, mPosition);
        gridView.setAdapter(adapter);
        // Each column is a twelfth of the screen width, for example 90 px on a 1080 px screen;
        // with AUTO_FIT and NO_STRETCH the grid fits as many columns of that width as it can.
        int w = ScreenWidthHeight.getScreenWidth(JiShiQueryActivity.this) / 12;
        gridView.setColumnWidth(w);// 设置列表项宽
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setGravity(Gravity.CENTER);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Resets the text colour and hides the underline on every cell before the tapped
                // cell is highlighted, so only one cell looks selected.
                for (int i = 0; i < parent.getCount(); i++) {
                    TextView mHourTv = (TextView) parent.getChildAt(i).findViewById(R.id.hour_gridview_item_hour);
                    TextView mHourV = (TextView) parent.getChildAt(i).findViewById(R.id.hour_gridview_item_hour_buttomline);
                    mHourTv.setTextColor(getResources().getColor(R.color.color37));
                    mHourV.setVisibility(View.GONE);
                }
                // Stored so that a later request for another date shows the same hour slot.
                mPosition = position;
                TextView mHourTv = (TextView) v.findViewById(R.id.hour_gridview_item_hour);
                TextView mHourV = (TextView) v.findViewById(R.id.hour_gridview_item_hour_buttomline);

                mHourTv.setTextColor(getResources().getColor(R.color.color5));
                mHourV.setVisibility(View.VISIBLE);
                showData(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the input layout registers this listener, so any click opens the date picker.
        dialog.show();
    }
}
