/*
 * Loads one fixed remote page into a WebView and overlays a loading view until it finishes.
 * mErrorCode is shared by the two WebView callbacks: it is reset when a page starts and set when a
 * load fails. The progress callback reads it to decide whether to hide the loading view. The back
 * key steps back through the WebView history before it closes the activity.
 */
package com.miridor.laohuangli.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.LoadingView;
import com.miridor.laohuangli.ui.view.TitleView;

public class LuckyStarActivity extends BaseActivity {
    public static String SYTAG = "fy://1004";
    private WebView mWebView;
    /**
     * Cache mode LOAD_CACHE_ELSE_NETWORK, set below, serves cached pages when present and goes to
     * the network only on a miss.
     */
    private String tag = "LuckyStarActivity";

    private ProgressDialog progressDialog;
    private TitleView titleView;
    private LoadingView mLoadingView;

    private String url = "http://shop.calendar.example/index.php?m=taobaoke";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.luckystar);
        super.onCreate(savedInstanceState);
        initViews();
        SliderUtils.attachActivity(this, null);

        loadTaobao();
    }

    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.titleview);
        mLoadingView = (LoadingView) findViewById(R.id.webloadingView);
        titleView.setTitle("时来运转");
        mWebView = (WebView) findViewById(R.id.luckstar_taobaolist);
        initWebView();
    }


    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        // 滚动条覆盖在内容之上
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 垂直不显示
        mWebView.setVerticalScrollBarEnabled(false);
        // 支持执行javascript
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Returning the default from shouldOverrideUrlLoading keeps link loads in this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // 在当前程序打开网页，而不是跳到浏览器
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Clears any earlier failure so that a fresh page can hide the loading view when
                // it completes.
                mErrorCode = 0;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the failure text in the loading view and records the code for
                // onProgressChanged.
                mLoadingView.setLoading("网络开小差");
                mErrorCode = errorCode;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // 显示加载进度
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebViewClient error codes are negative, so after a failure mErrorCode is below
                // zero and the loading view keeps showing the error text at 100%; after a clean
                // load it is 0 and the view is hidden.
                if (newProgress == 100 && mErrorCode >= 0) {
                    mLoadingView.setLoading(false);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    /**
     * Zero means no failure since the last page start; it is set to the WebView error code on
     * failure.
     */
    private int mErrorCode = 0;

    /**
     * The null check guards against a call made before initViews has bound the WebView.
     */
    private void loadTaobao() {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Back with history goes back one page and consumes the key. Other keys take the default path.
     * Back with no history finishes the activity and returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 处理webview可以回退历史页面
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return false;

    }

}
