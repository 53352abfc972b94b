/*
 * Shows a web page in a WebView, with the page URL and a state string both passed through the
 * intent that startAction builds. startAction rewrites the URL by the language setting before
 * storing it, and onCreate uses the state to pick the title and, for DATE_GOOD, to show a share
 * view that opens a preset share dialog. initView loads the page only when online; otherwise the
 * loading view shows a tap-to-refresh message, and it hides once the WebChromeClient reports
 * progress 100. onDestroy stops and destroys the WebView before the superclass teardown.
 */
package com.miridor.laohuangli.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.LoadingView;
import com.miridor.laohuangli.ui.view.ShareDialogView;
import com.miridor.laohuangli.ui.view.TitleView;

public class DateWebActivity extends BaseActivity {

    /**
     * Extra key for the page URL; DATE_MATTER and DATE_GOOD are the state values onCreate
     * recognises.
     */
    public static String DATE_DETAIL = "date_detail";
    public static String DATE_GOOD = "date_good";
    public static String DATE_MATTER = "date_matter";
    private WebView wb_date;
    private TitleView tv_titile;
    private TextView date_web_share;
    /**
     * Static; onCreate reads it from the Intent extra that startAction stores.
     */
    private static String state;
    private static final String STATE_EXTRA = "date_state";
    private String url;
    private Handler handler;
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_detail);
        tv_titile = (TitleView) findViewById(R.id.tv_title);
        date_web_share = (TextView) findViewById(R.id.mingni_share);
        // Without this extra, url stays null and the title is left as the layout sets it.
        if (getIntent().hasExtra(DATE_DETAIL)) {
            url = getIntent().getStringExtra(DATE_DETAIL);
            state = getIntent().getStringExtra(STATE_EXTRA);
            // Calling equals on the constant lets a null state fall through; any other state keeps
            // the layout's title and share view visibility.
            if (DATE_MATTER.equals(state)) {
                tv_titile.setTitle("节日小贴士");
            } else if (DATE_GOOD.equals(state)) {
                tv_titile.setTitle("节日节气");
                date_web_share.setVisibility(View.VISIBLE);
            }
        }
        handler = new Handler();
        initShareContentMap();
        initView();
    }


    @Override
    protected void onDestroy() {
        // After destroy the WebView must not be touched again, so this comes last for it and
        // before the activity teardown.
        wb_date.stopLoading();
        wb_date.destroy();
        super.onDestroy();

    }

    /**
     * Sets the static state before the activity exists and also stores it in the extra. Language 1
     * inserts an encoded lang entry right after the encoded infoDetail key; any other value
     * empties the encoded tw value. A URL lacking the searched token passes through unchanged, and
     * url must not be null.
     */
    public static Intent startAction(Context context, String url, String state) {
        DateWebActivity.state = state;
        int i = PreferenceUtil.getLanguage(context);
        if(i == 1){
            url = url.replace("%22infoDetail%22","%22infoDetail%22%2C%22lang%22%3A%22tw%22");
        }else{
            url = url.replace("%22tw%22","%22%22");
        }
        Log.e("DateWebActivity", "startURLAction: url = "+url );
        Intent intent = new Intent(context, DateWebActivity.class);
        intent.putExtra(DATE_DETAIL, url);
        intent.putExtra(STATE_EXTRA, state);
        return intent;
    }

    private void initView() {
        SliderUtils.attachActivity(this, null);
        loadingView = (LoadingView) findViewById(R.id.webloadingView);
        wb_date = (WebView) findViewById(R.id.wb_date);
        // Built once per activity and reused by every tap on the share view.
        final ShareDialogView shareDialogView = new ShareDialogView(this, R.style.MyDialog);
        shareDialogView.setShareContent("我在使用中华老黄历，每日宜忌必看。 @示例账号 \n下载地址：http://www.app.example/works_34.html");
        shareDialogView.setShareTitle("中华老黄历");
        shareDialogView.setShareLink("http://www.app.example/works_34.html?url_type=39&object_type=webpage&pos=1");
        date_web_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialogView.show();
            }
        });
        loadingView.setOnLoadingViewListener(new LoadingView.OnLoadingViewClickFailListener() {
            @Override
            public void onClickFailView() {

                // A tap on the failure view does nothing while no URL was passed in.
                if (url != null) {
                    webViewReload();
                }

            }
        });

        wb_date.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress){
                // Only the final progress report hides the loading view; partial progress leaves
                // it shown.
                if (newProgress == 100) {
                    loadingView.setLoading(false);
                }
                super.onProgressChanged(view,newProgress);
            }
        });
        WebSettings webSettings = wb_date.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置 缓存模式
        webSettings.setDatabaseEnabled(true);
        // LOAD_DEFAULT uses the WebView cache according to the response's HTTP cache headers.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(true);

        // Offline, no request is made here at all; the loading view shows the refresh prompt
        // instead.
        if (!NetworkUtils.isConnectInternet(this)) {
            loadingView.setLoading("网络开小差,请点击刷新");
        } else {
            wb_date.loadUrl(url);
        }
        Log.i("initViewf: ", url);
        // Having a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app; both overrides only defer to the superclass.
        wb_date.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }

    private void initShareContentMap() {

    }

    private void webViewReload() {
        state.equals(DATE_MATTER);
    }

}
