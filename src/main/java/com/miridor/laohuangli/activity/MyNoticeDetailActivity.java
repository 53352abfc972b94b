/*
 * Shows one push notification's page in a WebView. onCreate takes the message either as a
 * parcelable JPushMes extra or as a JSON string parsed into PushMessageBean, whose link URL fills
 * a new JPushMes when no parcelable was passed. initData lowers the stored unread count, installs
 * the WebView clients and loads the URL, adding platform and region query parameters to article
 * links. Page links ending in .apk start a download service, links starting with "fy" open in-app
 * screens through appJump, and page script can report views through the "app" bridge. EventBus
 * registration spans onPostCreate to onDestroy, so network-change events can reload the page.
 */
package com.miridor.laohuangli.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quasalin.ToastUtils;
import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.dream.OliveDreamActivity;
import com.miridor.laohuangli.activity.jinqiangua.DivinationActivity;
import com.miridor.laohuangli.commonutils.FortuneUtil;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.event.NetBroadcastReceiverEvent;
import com.miridor.laohuangli.event.UnReaderCountEvent;
import com.miridor.laohuangli.model.JPushMes;
import com.miridor.laohuangli.model.PushMessageBean;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.parame.StatisticsParams;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.service.DownService;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.LoadingView;
import com.miridor.laohuangli.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: MyNoticeDetailActivity.java
 * @Description: 消息通知
 */

public class MyNoticeDetailActivity extends BaseActivity {
    /**
     * Intent extra key for a parcelable JPushMes; when present it takes priority over the JSON
     * extra below.
     */
    public static final String MESSAGE_TAG = "JPushMes";
    /**
     * Intent extra key for a JSON-encoded PushMessageBean, used when the sender has only a string
     * payload.
     */
    public static final String EXTRA_PUSH_MESSAGE = "push";
    private TextView backTV, titleTV;
    private JPushMes jPushMes;
    private LoadingView mLoadingView;
    private TextView right1TV;
    /**
     * Read from the "notifiationFlag" intent extra in onPostCreate and cleared there once the
     * count has been lowered.
     */
    private boolean notifiationFlag = false;

    private WebView webView;

    /**
     * Reset to 0 before each reload; onProgressChanged hides the loading view only while this is
     * non-negative.
     */
    private int mErrorCode = 0;
    private PushMessageBean pmb = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setHintColor(getResources().getColor(R.color.color7));
        setContentView(R.layout.activity_mynotice_detail);
        SliderUtils.attachActivity(this, null);
        // May be null; the JSON extra below is then the only source of a URL, and with neither
        // extra nothing is loaded.
        jPushMes = getIntent().getParcelableExtra(MESSAGE_TAG);
        String value = getIntent().getStringExtra(EXTRA_PUSH_MESSAGE);
        if (!TextUtils.isEmpty(value)) {
            // Parsed only when the string extra is non-empty, so pmb stays null otherwise.
            pmb = NetworkConnect.jsonDataToObj(value, PushMessageBean.class);
            // Only linkUrl is copied from the bean; a parcelable JPushMes, when given, is kept as
            // is.
            if (jPushMes == null) {
                jPushMes = new JPushMes();
                jPushMes.setUrl(pmb.linkUrl);
            }
        }

        // initViews must run first because initData uses webView and mLoadingView, which would
        // still be null and throw NullPointerException.
        initViews();
        initData();
    }


    private PreferenceUtils preferenceUtils;

    private void initData() {
        preferenceUtils = PreferenceUtils.getInstance(mContext);
        // Clamped at zero: a stored 3 becomes 2, while 0 or a negative value is written back as 0.
        int count = preferenceUtils.getJushUnreadCount(); // 未读数量-1
        if (count > 0) {
            preferenceUtils.setJushUnreadCount(count - 1);
        } else {
            preferenceUtils.setJushUnreadCount(0);
        }
        // The posted event always carries 3, whatever count was just stored.
        EventBus.getDefault().post(new UnReaderCountEvent(3));

        // Without a message the WebView gets no clients and no URL, and the loading view is left
        // as it is.
        if (null != jPushMes) {
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Only the URL's ending is checked, so query strings after ".apk" are not
                    // caught here.
                    if (url.endsWith(".apk")) {
                        String apkUrl = url.substring(0, url.lastIndexOf("apk")) + "apk";
                        Intent intent = new Intent(MyNoticeDetailActivity.this, DownService.class);
                        intent.putExtra("url", apkUrl);
                        intent.putExtra("title", "");
                        startService(intent);
                        ToastUtils.Toast(MyNoticeDetailActivity.this, "开始下载...");
                    } else if (url.startsWith("fy")) {
                        appJump(url);

                        return true;
                    }

                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress 100 means the page finished loading, so the loading overlay is
                    // hidden.
                    if (newProgress == 100 && mErrorCode >= 0) {
                        mLoadingView.setLoading(false);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });
            // Offline, the retry prompt is shown instead of loading; tapping it goes through the
            // listener set in initViews.
            if (!NetworkUtils.isConnectInternet(this)) {
                mLoadingView.setLoading("网络开小差,请点击刷新");
            } else {
                String url = jPushMes.getUrl();
                if (url.contains("infoArticle")) {
                    url = url + (url.contains("?") ? "&" : "?") + "platform=android&region=cn";
                }
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so network events reach this activity
        // only during that span.
        EventBus.getDefault().register(this);
        // When the extra is true and the stored count is positive, the count is lowered again and
        // the new value posted; initData already lowered it once during onCreate.
        notifiationFlag = this.getIntent().getBooleanExtra("notifiationFlag", false);
        if (notifiationFlag) {
            int count = PreferenceUtils.getInstance(this).getJushUnreadCount();
            if (count > 0) {
                PreferenceUtils.getInstance(this).setJushUnreadCount(count - 1);//未读数量-1
                EventBus.getDefault().post(new UnReaderCountEvent(count - 1));
                notifiationFlag = false;
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    protected void initViews() {


        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        webView = (WebView) findViewById(R.id.view);
        backTV = (TextView) findViewById(R.id.title_left);
        // The title back button walks WebView history before closing, matching the hardware back
        // key in onKeyDown.
        backTV.setOnClickListener(new BackListner());
        titleTV = (TextView) findViewById(R.id.title);
        right1TV = (TextView) findViewById(R.id.title_right);
        titleTV.setText("消息详情");
        mLoadingView.setOnLoadingViewListener(new LoadingView.OnLoadingViewClickFailListener() {

            @Override
            public void onClickFailView() {//失败后点击重新加载，重新加载数据
                if (jPushMes != null) {
                    mErrorCode = 0;
                    webView.loadUrl(articleUrl(jPushMes.getUrl()));
                }
            }
        });
        WebSettings webSettings = webView.getSettings();
        // Exposes JsCallNativeMethod to page script as window.app; only methods annotated
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(new JsCallNativeMethod(), "app");
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先从缓存取数据
        // Single-column layout with a wide viewport and overview mode lets pages fit the screen
        // width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);//设置DOM 存储
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);//设置Database
        webSettings.setLoadWithOverviewMode(true);    //适应屏幕大小
        webSettings.setBuiltInZoomControls(true);    //设置是否支持进行缩放
        webSettings.setDisplayZoomControls(false);//不显示缩放控件
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置字符集

    }

    /**
     * 添加订阅者方法，当有NetBroadcastReceiverEvent事件发布时，回调这个方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetBroadcastReceiverEvent event) {
        // A network state of 0 shows the retry prompt; any other state reloads the current
        // message's page.
        if (NetworkUtils.getNetworkState(this) == 0) {
            mLoadingView.setLoading("网络开小差,请点击刷新");
        } else {
            if (jPushMes != null) {//网络恢复重新加载数据
                mErrorCode = 0;
                webView.loadUrl(articleUrl(jPushMes.getUrl()));
            }

        }
    }


    /**
     * Click handler for the title bar's back view.
     */
    private class BackListner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // The exit animation is set before finish here, while onKeyDown sets it after
                // finish.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                MyNoticeDetailActivity.this.finish();
            }


        }
    }

    /**
     * Adds platform and region query parameters to article links only; null and other URLs are
     * returned unchanged.
     */
    private String articleUrl(String url) {
        if (url != null && url.contains("infoArticle")) {
            url = url + (url.contains("?") ? "&" : "?") + "platform=android&region=cn";
        }
        return url;
    }

    private void appJump(String url) {
        // 格式 // fy://1001
        if (url.equalsIgnoreCase("fy://1011")) {
            // 吉日查询
            startActivity(new Intent(this, JiriQueryActivity.class));
        } else if (url.equalsIgnoreCase("fy://1013")) {
            // 节气时令
            startActivity(new Intent(this, SolarTermsActivity.class));
        } else if (url.equalsIgnoreCase("fy://1010")) {
            // 诸葛神算
            startActivity(new Intent(this, ZhugeActivity.class));
        } else if (url.equalsIgnoreCase("fy://1015")) {
            // 词条
            startActivity(new Intent(this, GlossaryActivity.class));
        } else if (url.equalsIgnoreCase("fy://1005")) {
            // 手相
            startActivity(new Intent(this, FingerprintActivity.class));
        } else if (url.equalsIgnoreCase("fy://1014")) {
            // 八字测算
            startActivity(new Intent(this, MingLiListActivity.class));
        } else if (url.equalsIgnoreCase("fy://1006")) {
            // 观音签
            startActivity(new Intent(this, ShakeChouQianGuanYinActivity.class));
        } else if (url.equalsIgnoreCase("fy://1007")) {
            // 吕祖签
            startActivity(new Intent(this, ShakeChouQianLvZuActivity.class));
        } else if (url.equalsIgnoreCase("fy://1008")) {
            // 圣帝签
            startActivity(new Intent(this, ShakeChouQianGuanShengDiActivity.class));
        } else if (url.equalsIgnoreCase("fy://1009")) {
            // 大仙签
            startActivity(new Intent(this, ShakeChouQianDaXianActivity.class));
        } else if (url.equalsIgnoreCase("fy://1001")) {
            // 运势
            FortuneUtil.getFortuneUtil(this).startYunShi(0);
        } else if (url.equalsIgnoreCase("fy://1003")) {
            // 星座
            startActivity(ConstellationsActivity.startAction(this));
        } else if (url.equalsIgnoreCase(ZodiacFateActivity.ZTAG)) {
            // 十二生肖缘分配对
            startActivity(ZodiacFateActivity.startAction(this));
        } else if (url.equalsIgnoreCase(JiShiQueryActivity.JSTAG)) {
            // 吉时查询
            startActivity(JiShiQueryActivity.startAction(this));
        } else if (url.equalsIgnoreCase(LuckyStarActivity.SYTAG)) {
            // Matched against the tag constant that LuckyStarActivity defines.
            startActivity(new Intent(this, LuckyStarActivity.class));
        } else if (url.equalsIgnoreCase(CompassActivity.CXTAG)) {
            // 风水罗盘
            startActivity(new Intent(this, CompassActivity.class));
        } else if (url.equalsIgnoreCase(DateMatterActivity.DMTAG)) {
            //纪念日提醒
            startActivity(new Intent(this, DateMatterActivity.class));
        } else if (url.equalsIgnoreCase("fy://1018")) {
            // Code 1018 opens BlessingActivity.
            startActivity(new Intent(this, BlessingActivity.class));
        } else if (url.equalsIgnoreCase("fy://1021")) {
            // 解梦
            startActivity(new Intent(this, OliveDreamActivity.class));
        } else if (url.equalsIgnoreCase("fy://1020")) {
            // Code 1020 opens DivinationActivity.
            startActivity(new Intent(this, DivinationActivity.class));
        } else if (url.equalsIgnoreCase("fy://1022")) {
            // Code 1022 opens MinSuActivity.
            startActivity(new Intent(this, MinSuActivity.class));
        } else if (url.equalsIgnoreCase("fy://1019")) {
            // Code 1019 opens MolesActivity.
            startActivity(new Intent(this, MolesActivity.class));
        }
    }

    /**
     * Bridge object that page script reaches under the name "app"; it reads the language and area
     * settings when it sends a statistics request.
     */
    private class JsCallNativeMethod {

        //统计接口
        @JavascriptInterface
        public void accessStat(String articleId, String typeId) {
            // Language and area from saved preferences go into every statistics request.
            int language = PreferenceUtil.getLanguage(MyNoticeDetailActivity.this);
            int area = PreferenceUtil.getArea(MyNoticeDetailActivity.this);
            RequestParams<StatisticsParams> params = new RequestParams<>("accessStat", language, area);
            // Both ids arrive as strings from script; a non-numeric value makes Integer.parseInt
            // throw NumberFormatException before any request is sent.
            params.setInfo(new StatisticsParams(Integer.parseInt(articleId), Integer.parseInt(typeId)));
            Call<ResultData> call = NetworkConnect.genCall().accessStat(NetworkConnect.objToJsonData(params));
            // Sent asynchronously, and both callbacks are empty, so the response and any failure
            // are ignored.
            call.enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                }
            });
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks WebView history and only closes the activity when there is
        // nothing left to go back to; all other keys go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                // super.onKeyDown is not called for the back key, so only the handling above
                // applies.
                return false;
            } else {
                this.finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
