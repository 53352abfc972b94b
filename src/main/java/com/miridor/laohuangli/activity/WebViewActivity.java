package com.miridor.laohuangli.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miridor.laohuangli.App;
import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.ShareDialogView;
import com.miridor.laohuangli.ui.view.TitleView;

/**
 * A web page under a title (extras "url" and "title"). Links to fy:// open the app's own
 * screens; with "share" the page can be shared.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Protected so subclasses can reach the title bar and WebView; both are set in onCreate before
     * loadPage runs.
     */
    protected TitleView titleView;
    protected WebView webView;

    public static Intent startURLAction(Context context, String url, String title, boolean share) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("share", share);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        SliderUtils.attachActivity(this, null);
        titleView = (TitleView) findViewById(R.id.titleview);
        titleView.setTitle(getPageTitle());
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Set before loadPage, so links on the first page already go through this client.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("fy://")) {
                    App.appJump(WebViewActivity.this, url);
                    // Returning true keeps the WebView from loading the custom scheme itself.
                    // Other links return false and open in place.
                    return true;
                }
                return false;
            }
        });
        if (getIntent().getBooleanExtra("share", false)) {
            titleView.getShareTv().setVisibility(View.VISIBLE);
            titleView.getShareTv().setOnClickListener(v -> {
                ShareDialogView share = new ShareDialogView(this, R.style.MyDialog);
                // These values are read at click time. The link is the page now shown, which may
                // differ from the starting URL after the user navigates.
                share.setShareTitle(getPageTitle());
                share.setShareFriends(getPageTitle());
                share.setShareWeixinCircle(getPageTitle());
                share.setShareWeibo(getPageTitle());
                share.setShareLink(webView.getUrl());
                share.show();
            });
        }
        loadPage();
    }

    /**
     * A missing title gives an empty string.
     */
    protected String getPageTitle() {
        String title = getIntent().getStringExtra("title");
        return title == null ? "" : title;
    }

    /** Loads the page of the "url" extra. */
    protected void loadPage() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history, and the screen closes only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
