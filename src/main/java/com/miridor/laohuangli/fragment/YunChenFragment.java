/*
 * Shows a fortune page in an embedded WebView inside a fragment whose view is built once and
 * reused each time the fragment is recreated. Page loading waits for the banner ad to either load
 * or fail, and runs again on every resume. With a connection the page URL is fetched from the
 * server and saved to preferences; offline the saved URL is used, and the no-network layout
 * appears when no URL exists. Every link tapped in the page is reported through the Handler, then
 * opens a native screen, a download, or a separate WebView activity. The page calls native code
 * through a JavaScript bridge, and an EventBus subscription keeps the unread badge current.
 */
package com.miridor.laohuangli.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.BlessingActivity;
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
import com.miridor.laohuangli.activity.MyMessageActivity;
import com.miridor.laohuangli.activity.RecommendActivity;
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
import com.miridor.laohuangli.commonutils.FortuneUtil;
import com.miridor.laohuangli.commonutils.HunangLiToast;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.event.SetStatusBarEvent;
import com.miridor.laohuangli.event.UnReaderCountEvent;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.AdsParams;
import com.miridor.laohuangli.network.parame.LuckParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.parame.StatisticsParams;
import com.miridor.laohuangli.network.result.AdsResultData;
import com.miridor.laohuangli.network.result.LuckResultData;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.service.DownService;
import com.miridor.laohuangli.ui.view.ShareDialogView;
import com.miridor.laohuangli.utils.AdClickAsyncTask;
import com.miridor.laohuangli.utils.PreferenceUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yuyue.android.adcube.ads.AdCubeErrorCode;
import com.yuyue.android.adcube.ads.AdCubeView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YunChenFragment extends Fragment {
    private static final String TAG = "YunChenFragment";
    /** 联网 */
    private RelativeLayout nonetLayout = null;
    private Button refreshBtn = null;
    private View view;
    private TextView titleLeft;
    private WebView webView;
    private ImageView title_right_img;
    private TextView title_right;
    private String[] langAarray = new String[] { "cn", "tw" };
    private String[] areaAarray = new String[] { "cn", "tw", "hk", "mo", "sg" };
    private Context mContext;
    private ArrayList<AdsResultData.Content> list;
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructed the fragment. Each message carries a tapped URL in obj, which is passed on for
     * ad-click reporting. Messages whose obj is null are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                String url = (String) msg.obj;
                AdClickAsyncTask.getInstance().requestAdClick(url);
            }
        }
    };
    private int updateTime = 0;

    public YunChenFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is held weakly because the banner callbacks use it to post reloadUrl with
        // runOnUiThread. If the activity has already been collected, that reload is simply
        // skipped.
        mActivityRef = new WeakReference<>(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached for the life of the fragment. Only the first call sets up the ad,
        // requests the ad list, wires the views and registers with EventBus, so none of this
        // repeats. Later calls detach the cached view from its old parent, because a view can have
        // only one parent and adding it again would throw.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_item3, null);
            mAdCubeView = view.findViewById(R.id.adcube_sdk_view);
            mAdCubeView.setBannerAdListener(new AdCubeView.IBannerStateListener() {
                @Override
                public void onBannerLoaded(AdCubeView adView) {
                    boolean failed = mAdFailed;
                    // A negative width or height counts as a failed ad. The page later reads this
                    // flag to decide whether to hide its own ad area.
                    mAdFailed = adView.getAdWidth() < 0 || adView.getAdHeight() < 0;
                    boolean loaded = mAdLoaded;
                    mAdLoaded = true;
                    // Reloads on the first load, or when the failed state flips; a repeat load in
                    // the same state returns early. Example: the first callback has loaded false,
                    // so it reloads. A later refresh with size 320x50 after a success has loaded
                    // true and failed false both times, so it returns.
                    if (loaded && failed == mAdFailed) {
                        return;
                    }
                    Activity activity = mActivityRef.get();
                    if (activity != null) {
                        activity.runOnUiThread(() -> reloadUrl());
                    }
                }
                @Override
                public void onBannerFailed(AdCubeView adView, AdCubeErrorCode errorCode) {
                    // Both flags are set so that reloadUrl stops waiting. Because failed is true,
                    // onPageFinished leaves the page's own ad block visible. The failed banner's
                    // child views are removed.
                    mAdFailed = true;
                    mAdLoaded = true;
                    adView.removeAllViews();
                    Activity activity = mActivityRef.get();
                    if (activity != null) {
                        activity.runOnUiThread(() -> reloadUrl());
                    }
                }
                @Override
                public void onBannerExpanded(AdCubeView adView) {
                    // do nothing
                }
                @Override
                public void onBannerCollapsed(AdCubeView adView) {
                    // do nothing
                }
                @Override
                public void onBannerClicked(AdCubeView adView) {
                    // do nothing
                }
            });
            // The listener is attached before loadAd so that no banner callback is missed.
            mAdCubeView.loadAd();
            list = new ArrayList<>();
            getData();
            initView();

            mContext = getActivity();
            // The fragment registers once here and unregisters in onDestroy, not onDestroyView,
            // which matches a view kept for the fragment's whole lifetime.
            EventBus.getDefault().register(this);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    /**
     * Fetches the ad entries that shouldOverrideUrlLoading checks for downloads. A null body
     * leaves the list as it is, and a failure is ignored. In either case taps simply find no ad
     * match.
     */
    public void getData() {
        int language = PreferenceUtil.getLanguage(getActivity());
        int area = PreferenceUtil.getArea(getActivity());

        RequestParams<AdsParams> requestParams = new RequestParams<AdsParams>("ad", language, area);
        requestParams.setInfo(new AdsParams(7));

        NetworkConnect.genCall().getAds(NetworkConnect.objToJsonData(requestParams)).enqueue(new Callback<ResultData<AdsResultData>>() {
            @Override
            public void onResponse(Call<ResultData<AdsResultData>> call, Response<ResultData<AdsResultData>> response) {
                ResultData resultData = response.body();
                if (resultData == null) {
                    return;
                }
                list = ((AdsResultData) resultData.result.data).list;
            }

            @Override
            public void onFailure(Call<ResultData<AdsResultData>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 更新statusbar颜色
        SetStatusBarEvent setStatusBarEvent = new SetStatusBarEvent();
        setStatusBarEvent.setColor(7);
        EventBus.getDefault().post(setStatusBarEvent);
        // Reloads the page each time the fragment resumes. Until the banner settles, reloadUrl
        // drops the call, and the banner callback performs the first load instead.
        reloadUrl();
    }

    /**
     * Boxed flags that the banner callbacks write and reloadUrl and onPageFinished read. mAdLoaded
     * becomes true once the banner has either loaded or failed.
     */
    private Boolean mAdLoaded = false;
    private Boolean mAdFailed = false;
    private AdCubeView mAdCubeView = null;
    private WeakReference<Activity> mActivityRef;

    private void reloadUrl() {
        // Compares by unboxing. While the ad is still pending, nothing is loaded and the
        // no-network layout keeps its current state.
        if (mAdLoaded != true) {
            return;
        }
        if (NetworkUtils.isConnectInternet(getActivity())) {
            loadYunChenUrl();
        } else {
            loadCacheUrl();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mAdCubeView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Holds the last URL the server returned and stays empty until a success. onPageFinished
     * compares against it, so a cached URL gets the ad-hiding script only if it equals a URL
     * fetched earlier by this instance.
     */
    private String mRemoteURL = "";

    /**
     * Asks the server for the page URL. A non-empty answer is saved under the key
     * "YunChenFragment" so that loadCacheUrl can read it offline. A null body, an empty URL or a
     * network failure each fall back to the cache. The refresh button also calls this method
     * directly, which bypasses both the ad gate and the connectivity check.
     */
    private void loadYunChenUrl() {
        int language = PreferenceUtil.getLanguage(getActivity());
        int area = PreferenceUtil.getArea(getActivity());
        RequestParams<LuckParams> requestParams = new RequestParams<>("yunchengH5Url", language, area);
        requestParams.setInfo(new LuckParams("0", "0"));

        NetworkConnect.genCall().getLuckURL(NetworkConnect.objToJsonData(requestParams)).enqueue(new Callback<ResultData<LuckResultData>>() {
            @Override
            public void onResponse(Call<ResultData<LuckResultData>> call, Response<ResultData<LuckResultData>> response) {
                ResultData resultData = response.body();
                if (resultData == null) {
                    loadCacheUrl();
                    return;
                }
                mRemoteURL = ((LuckResultData) resultData.result.data).url;
                if (TextUtils.isEmpty(mRemoteURL)) {
                    loadCacheUrl();
                } else {
                    // The no-network layout is hidden before loading, since an earlier offline
                    // attempt may have shown it.
                    nonetLayout.setVisibility(View.GONE);
                    PreferenceUtil.saveYunChenURL(getActivity(), "YunChenFragment", mRemoteURL);
                    webView.loadUrl(mRemoteURL);
                }
            }

            @Override
            public void onFailure(Call<ResultData<LuckResultData>> call, Throwable t) {
                loadCacheUrl();
            }
        });
    }

    private void loadCacheUrl() {
        // Reads the URL saved by loadYunChenUrl under the same key. If none was ever saved, the
        // no-network layout with its refresh button is shown instead.
        String cacheUrl = PreferenceUtil.getYunChenURL(getActivity(), "YunChenFragment");
        if (TextUtils.isEmpty(cacheUrl)) {
            nonetLayout.setVisibility(View.VISIBLE);
        } else {
            nonetLayout.setVisibility(View.GONE);
            webView.loadUrl(cacheUrl);
        }
    }

    private void initView() {
        nonetLayout = (RelativeLayout) view.findViewById(R.id.yuncheng_nonet_layout);
        refreshBtn = (Button) view.findViewById(R.id.yuncheng_nonet_btn);
        refreshBtn.setOnClickListener(onClickListener);

        titleLeft = (TextView) view.findViewById(R.id.title_left);
        titleLeft.setOnClickListener(onClickListener);
        title_right_img = (ImageView) view.findViewById(R.id.title_right_img);
        title_right_img.setOnClickListener(onClickListener);
        title_right = (TextView) view.findViewById(R.id.title_right);
        webView = (WebView) view.findViewById(R.id.view);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The extension is null when the extended WebView core is not in use, so scrollbar fading
        // is set only when it exists.
        IX5WebViewExtension x5WebViewExtension = webView.getX5WebViewExtension();
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setScrollBarFadingEnabled(false);
        }
        // Exposes the bridge object to page scripts as window.app. Only the methods annotated with
        // @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(new JsCallNativeMethod(), "app");

        com.tencent.smtt.sdk.WebSettings settings = webView.getSettings();
        // JavaScript must be enabled for both the bridge and the script injected in
        // onPageFinished.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + "/webcache";
        settings.setAppCachePath(cacheDirPath);
        // With this cache mode, cached resources are used even when stale, and the network is
        // consulted only when no cached copy exists.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Message message = handler.obtainMessage(1, url);
                message.sendToTarget();
                Log.d("fwp", "url->" + url);
                if (url.startsWith("fy")) {
                    startAct(url);
                } else if (url.endsWith(".apk") || url.contains(".apk")) {
                    HunangLiToast.shows(getActivity(), "开始下载", 0);
                    Intent downloadIntent = new Intent(getActivity(), DownService.class);
                    downloadIntent.putExtra("url", url);
                    downloadIntent.putExtra("title", "");
                    getActivity().startService(downloadIntent);
                } else {
                    // Each ad URL is compared with its query string removed, and only entries with
                    // jump type "2" start a download. Example: an entry url p?q=1 becomes p and
                    // matches a tapped p.
                    for (int i = 0; i < list.size(); i++) {
                        String relUrl = list.get(i).url;
                        String realUrl = relUrl.split("\\?")[0];
                        if (realUrl.equals(url) && list.get(i).jumpType.equals("2")) {
                            Log.d("fwp", "1111");
                            HunangLiToast.shows(getActivity(), "开始下载", 0);
                            Intent downloadIntent = new Intent(getActivity(), DownService.class);
                            downloadIntent.putExtra("url", url);
                            downloadIntent.putExtra("title", "");
                            getActivity().startService(downloadIntent);
                            return true;
                        }
                    }
                    // Uses the text after the last '=' as the title. With no '=' in the URL,
                    // lastIndexOf gives -1, so the whole URL becomes the title. Example:
                    // name=a%20b decodes to "a b".
                    String title = url.substring(url.lastIndexOf("=") + 1);
                    try {
                        title = URLDecoder.decode(title, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Intent intent = WebViewActivity.startURLAction(getActivity(), url, title, false);
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                /** ------ 隐藏页面，只有当页面完全渲染以后才显示------ **/
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // 运程页HTML5传递过来时，隐藏 haul_adpic_Area 区域
                if (!mAdFailed && !mRemoteURL.isEmpty() && url.equals(mRemoteURL)) {
                    String loadJs = "function hideHeader() {"
                            + "document.getElementsByClassName('haul_adpic_Area')[0].style.display='none'"
                            + "}";
                    view.loadUrl("javascript:" + loadJs);
                    view.loadUrl("javascript:hideHeader();");
                }

                // Shows the view again for every finished URL, undoing the hiding done in
                // onPageStarted.
                view.setVisibility(View.VISIBLE);

                super.onPageFinished(view, url);
            }
        });
        setUnReadCountView();
    }

    private View.OnClickListener onClickListener = (view) -> {
        switch (view.getId()) {
            case R.id.title_left:
                startActivity(new Intent(getActivity(), RecommendActivity.class));
                break;
            case R.id.title_right_img:
                Intent intent = new Intent(getActivity(), MyMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.yuncheng_nonet_btn:
                // Retries the server request directly, without the ad gate or the connectivity
                // check in reloadUrl.
                loadYunChenUrl();
                break;
            default:
                break;
        }
    };

    /**
     * Matches the URL case-insensitively against fixed codes and against tag constants defined by
     * the target activities. The first match wins. An "fy" URL that matches nothing does nothing,
     * because the caller still returns true.
     */
    private void startAct(String url) {


        if (url.equalsIgnoreCase("fy://1011")) {
            //吉日查询
            startActivity(new Intent(getActivity(),
                    JiriQueryActivity.class));
        } else if (url.equalsIgnoreCase("fy://1013")) {
            //节气查询
            startActivity(new Intent(getActivity(), SolarTermsActivity.class));
        } else if (url.equalsIgnoreCase("fy://1010")) {
            startActivity(new Intent(getActivity(), ZhugeActivity.class));
        } else if (url.equalsIgnoreCase("fy://1015")) {
            //名词解释
            startActivity(new Intent(getActivity(), GlossaryActivity.class));
        } else if (url.equalsIgnoreCase("fy://1005")) {
            // 指纹测试
            startActivity(new Intent(getActivity(), FingerprintActivity.class));
        } else if (url.equalsIgnoreCase("fy://1014")) {
            //命理排盘
            startActivity(new Intent(getActivity(), MingLiListActivity.class));
        } else if (url.equalsIgnoreCase("fy://1006")) {
            // 观音起签
            startActivity(new Intent(getActivity(), ShakeChouQianGuanYinActivity.class));
        } else if (url.equalsIgnoreCase("fy://1007")) {
            // 吕祖起签
            startActivity(new Intent(getActivity(), ShakeChouQianLvZuActivity.class));
        } else if (url.equalsIgnoreCase("fy://1008")) {
            // 关圣帝君起签
            startActivity(new Intent(getActivity(), ShakeChouQianGuanShengDiActivity.class));
        } else if (url.equalsIgnoreCase("fy://1009")) {
            // 大仙灵签起签
            startActivity(new Intent(getActivity(), ShakeChouQianDaXianActivity.class));
        } else if (url.equalsIgnoreCase("fy://1001")) {
            // 运势播报
            FortuneUtil.getFortuneUtil(getActivity()).startYunShi(0);
        } else if (url.equalsIgnoreCase("fy://1003")) {
            // 抽取返回当日星座运势
            startActivity(ConstellationsActivity.startAction(getActivity()));
        } else if (url.equalsIgnoreCase(ZodiacFateActivity.ZTAG)) {
            // 测算生肖流年运势
            startActivity(ZodiacFateActivity.startAction(getActivity()));
        } else if (url.equalsIgnoreCase(JiShiQueryActivity.JSTAG)) {
            // 吉时查询
            startActivity(JiShiQueryActivity.startAction(getActivity()));
        } else if (url.equalsIgnoreCase(LuckyStarActivity.SYTAG)) {
            // 幸运星
            startActivity(new Intent(getActivity(), LuckyStarActivity.class));
        } else if (url.equalsIgnoreCase(CompassActivity.CXTAG)) {
            // 中华风水仪
            startActivity(new Intent(getActivity(), CompassActivity.class));
        } else if (url.equalsIgnoreCase(DateMatterActivity.DMTAG)) {
            // 搜索宜忌
            startActivity(new Intent(getActivity(), DateMatterActivity.class));
        } else if (url.equalsIgnoreCase("fy://1019")) {
            // 测试痣相
            startActivity(new Intent(getActivity(), MolesActivity.class));
        } else if (url.equalsIgnoreCase("fy://1018")) {
            // 给亲友送祝福
            startActivity(new Intent(getActivity(), BlessingActivity.class));
        } else if (url.equalsIgnoreCase("fy://1021")) {
            // 橄榄解梦
            startActivity(new Intent(getActivity(), OliveDreamActivity.class));
        } else if (url.equalsIgnoreCase("fy://1020")) {
            // 求签算卦
            startActivity(new Intent(getActivity(), DivinationActivity.class));
        } else if (url.equalsIgnoreCase("fy://1022")) {
            // 今日民俗
            startActivity(new Intent(getActivity(), MinSuActivity.class));
        } else if (url.equalsIgnoreCase("fy://1019")) {
            startActivity(new Intent(getActivity(), MolesActivity.class));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnReaderCountEvent event) {
        setUnReadCountView();
    }

    /**
     * description: 设置未读条数view
     */
    public void setUnReadCountView() {
        // Zero hides the badge. Counts of 99 and above show "99+". Example: 5 shows "5", while 99
        // and 150 both show "99+".
        int totalUnReadCount = PreferenceUtils.getInstance(getActivity()).getJushUnreadCount();
        if (totalUnReadCount == 0) {
            title_right.setVisibility(View.GONE);
        } else {
            title_right.setVisibility(View.VISIBLE);
            if (totalUnReadCount >= 99) {
                title_right.setText("99+");
            } else {
                title_right.setText("" + totalUnReadCount);
            }
        }
    }

    private void applyKitKatTranslucency() {
        // Applies only on API 19 and above. It sets the status bar translucent and then tints both
        // the status and navigation bars with color7.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setTintColor(getResources().getColor(R.color.color7));
        }
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // FLAG_TRANSLUCENT_STATUS
        final int bits = 0x4000000;
        if (on) {
            // Sets or clears just this one bit, leaving the other window flags unchanged.
            // setAttributes must then be called for the change to take effect.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Page scripts call these methods as app.share() and app.accessStat(...).
     */
    public class JsCallNativeMethod {
        @JavascriptInterface
        public void share() {
            // Posted to the WebView so that the dialog is created on the UI thread rather than on
            // the thread that delivers bridge calls.
            webView.post(() -> {
                ShareDialogView  shareDialogView= new ShareDialogView(getActivity(), R.style.MyDialog);
                shareDialogView.setShareTitle("今日运势");
                shareDialogView.setShareFriends("我在中华老黄历上查看每日运势，快来看看吧~");
                shareDialogView.setShareWeixinCircle("今日运势");
                shareDialogView.setShareWeibo("中国传统日历，看黄历，查宜忌，测运势，求姻缘，知晓命理。来中华老黄历每日一测吧~ @中华老黄历官博   戳链接： http://a.app.qq.com/o/simple.jsp?pkgname=com.miridor.laohuangli");
                shareDialogView.setShareLink("http://a.app.qq.com/o/simple.jsp?pkgname=com.miridor.laohuangli");

                shareDialogView.show();
            });
        }
        @JavascriptInterface
        public void accessStat(String position, String isonclick) {

            int language = PreferenceUtil.getLanguage(getActivity());
            int area = PreferenceUtil.getArea(getActivity());

            RequestParams<StatisticsParams> requestParams = new RequestParams<StatisticsParams>("accessStat", language, area);
            // Both arguments are parsed with Integer.parseInt. Non-numeric text throws
            // NumberFormatException before any request is sent.
            requestParams.setInfo(new StatisticsParams(Integer.parseInt(position), Integer.parseInt(isonclick)));

            // The response body is only logged, and failures are ignored, so the page gets no
            // result back.
            NetworkConnect.genCall().accessStat(NetworkConnect.objToJsonData(requestParams)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {

                    ResultData resultData = response.body();
                    Log.d("------广告------", NetworkConnect.objToJsonData(resultData));
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {

                }
            });
            Log.d("------广告------", "运程首页：" + NetworkConnect.objToJsonData(requestParams));
        }
    }

}
