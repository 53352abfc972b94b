/*
 * Shows a folk-prediction web page in a WebView, with the page address fetched from the server.
 * onCreate sets up the window, then initView wires the views and the WebView, then initData asks
 * the server for the page URL. That order matters because the response callback writes to webView
 * and to the no-network views. A failed or unusable answer shows the no-network panel, and its
 * refresh button runs initData again. The loaded page can call back into the activity through the
 * object registered as "app" to close it or to open a share dialog.
 */
package com.miridor.laohuangli.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.MinSuResultData;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.ui.view.ShareDialogView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 民俗预测
 */
public class MinSuActivity extends AppCompatActivity {
    /**
     * Share texts used by share(); the longer one goes to setShareWeibo and also carries the app
     * link.
     */
    private static final String SHARE_WEIBO = "中国传统日历，看黄历，查宜忌，测运势，求姻缘，知晓命理。来中华老黄历每日一测~ @中华老黄历官博   戳链接： http://a.app.qq.com/o/simple.jsp?pkgname=com.miridor.laohuangli";
    private static final String SHARE_CONTENT = "中国传统日历，看黄历，查宜忌，测运势，求姻缘，知晓命理。来中华老黄历每日一测~";
    private static final String TITLE = "民俗预测";

    public static final String MinSu_TAG = "fy://1022";

    private WebView webView;
    private RelativeLayout rlBack;
    private TextView titleTV;
    private RelativeLayout nonetLayout;
    private Button refreshBtn;
    private LinearLayout refreshLayout;
    private FrameLayout person_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the window is set to draw behind the status and navigation bars,
        // with a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // setSystemUiVisibility replaces the whole flag set, so on M and later the layout-stable
        // and hide-navigation flags set above are dropped. Only light status icons and full-screen
        // layout remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置状态栏白色背景字体黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // The layout must be set before initView looks up views, and initView must run before
        // initData, since the network callback uses webView and the no-network views.
        setContentView(R.layout.activity_person_view);
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        int language = PreferenceUtil.getLanguage(this);
        int area = PreferenceUtil.getArea(this);
        // The request carries the key "minsuH5Url" together with the language and area read from
        // preferences.
        RequestParams requestParams = new RequestParams("minsuH5Url", language, area);
        // Retrofit runs this call asynchronously and on Android delivers the callbacks on the main
        // thread, so they can change views directly.
        NetworkConnect.genCall().getMinSu(NetworkConnect.objToJsonData(requestParams)).enqueue(new Callback<ResultData<MinSuResultData>>() {
            @Override
            public void onResponse(Call<ResultData<MinSuResultData>> call, Response<ResultData<MinSuResultData>> response) {
                ResultData<MinSuResultData> resultData = response.body();
                // An error answer has no body, or no result or data in it: shown as a failure.
                if (resultData == null || resultData.result == null || resultData.result.data == null) {
                    showNoNetView();
                    return;
                }
                String url = resultData.result.data.url;
                // A present but empty URL changes nothing: the panel keeps whatever state it had
                // and no page loads.
                if ((!TextUtils.isEmpty(url))) {
                    closeNotNetView();
                    webView.loadUrl(url);
                }
            }

            @Override
            public void onFailure(Call<ResultData<MinSuResultData>> call, Throwable t) {
                // Transport errors, such as no connectivity or a timeout, end here and show the
                // retry panel.
                showNoNetView();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        person_layout = findViewById(R.id.person_layout);
        // Whether the layout fits system windows is chosen once, from connectivity at startup; a
        // later successful refresh does not change it.
        if (NetworkUtils.isConnectInternet(this)) {
            //有网络
            person_layout.setFitsSystemWindows(false);
        } else {
            //无网络
            person_layout.setFitsSystemWindows(true);

        }
        webView = (WebView) findViewById(R.id.webView);

        titleTV = (TextView) findViewById(R.id.title);

        nonetLayout = (RelativeLayout) findViewById(R.id.yuncheng_nonet_layout);
        refreshBtn = findViewById(R.id.yuncheng_nonet_btn);
        refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);

        rlBack = (RelativeLayout) findViewById(R.id.rl_title_left);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleTV.setText("民俗预测");

        // Retry just runs the request again; the panel is hidden only when a non-empty URL
        // arrives.
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        webView.setVerticalScrollBarEnabled(false);
        // Page scripts reach JsCallNativeMethod as the global object app, for example app.share().
        webView.addJavascriptInterface(new JsCallNativeMethod(), "app");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("UTF -8");

        // These overrides only defer to the base class, but setting any WebViewClient keeps link
        // navigation inside this WebView instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private class JsCallNativeMethod {
        @JavascriptInterface
        public void back() {
            finish();
        }

        @JavascriptInterface
        public void share() {
            // The dialog is built and shown on the main thread.
            runOnUiThread(() -> {
                // A new dialog is built on every call and filled with the share text constants and
                // the link.
                ShareDialogView shareDialogView = new ShareDialogView(MinSuActivity.this, R.style.MyDialog);
                shareDialogView.setShareTitle(TITLE);
                shareDialogView.setShareFriends(SHARE_CONTENT);
                shareDialogView.setShareWeixinCircle(TITLE);
                shareDialogView.setShareWeibo(SHARE_WEIBO);
                shareDialogView.setShareLink("http://a.app.qq.com/o/simple.jsp?pkgname=com.miridor.laohuangli");
                shareDialogView.show();
            });
        }
    }

    /**
     * Shows the retry panel over the content; closeNotNetView hides it again.
     */
    private void showNoNetView() {
        refreshLayout.setVisibility(View.VISIBLE);
        nonetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭断网断网页
     */
    private void closeNotNetView() {
        refreshLayout.setVisibility(View.GONE);
        nonetLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page's own history and closes the activity only when none
        // is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
