/*
 * Shows the page at taobaoUrl in a WebView with JavaScript enabled, loading it on create and again
 * whenever onRefresh is called. The action bar comes from BaseActivity and is set up with a
 * visible right button. Going back finishes the activity.
 */
package com.miridor.laohuangli.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.miridor.laohuangli.R;

public class LuckyStarActivity extends BaseActivity {
    String tag = "LuckyStarActivity";

    WebView webView;

    String taobaoUrl = "http://api.shop.example/index.php?m=taobaoke";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.luckystar);
        super.onCreate(savedInstanceState);

        initViews();
        loadPage();
    }

    @Override
    protected void initViews() {
        // titleIcon, rightButton and the other action bar fields are not looked up here, so they
        // come from BaseActivity.
        titleIcon.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.drawable.icon_list_click);
        rightButtonEdge.setVisibility(View.INVISIBLE);
        actionBar.setBackgroundResource(R.color.actionbar_bg_black);
        titleText.setText(getString(R.string.menu_luckystar));

        webView = (WebView) findViewById(R.id.luckstar_taobaolist);
        initWebView();
    }

    private void initWebView() {
        // Page loading inside the view is handled by a TaobaoWebClient that holds this activity.
        webView.setWebViewClient(new TaobaoWebClient(this));
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);


    }

    private void loadPage() {
        // The null check keeps onRefresh from failing if it is called before initViews has set
        // webView.
        if (webView != null) {
            webView.loadUrl(taobaoUrl);
        }
    }

    @Override
    protected void onRefresh() {
        loadPage();
    }

    @Override
    protected void onBack() {
        finish();
    }
}
