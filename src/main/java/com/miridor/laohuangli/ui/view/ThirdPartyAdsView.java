/*
 * Ad slot that shows either a clickable image or an HTML snippet in a WebView, above a 10dp grey
 * spacer. getAdsImg and loadUrl switch which of the two is visible. The image click handler
 * expects an AdsResultData.Content as the image's tag. Clicks and web displays are reported
 * through AdClickAsyncTask, with type 1 for image clicks and type 3 for web displays.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.laohuangli.activity.WebViewActivity;
import com.miridor.laohuangli.App;
import com.miridor.laohuangli.model.ThirdAd;
import com.miridor.laohuangli.network.result.AdsResultData;
import com.miridor.laohuangli.service.DownService;
import com.miridor.laohuangli.utils.AdClickAsyncTask;

public class ThirdPartyAdsView extends LinearLayout {

    private ImageView adsImg = null;
    private WebView webView = null;
    private TextView line = null;

    public ThirdPartyAdsView(Context context) {
        this(context, null);
    }

    public ThirdPartyAdsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThirdPartyAdsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three children are created in code. The image and the web view start GONE until a show
     * method picks one of them.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        adsImg = new ImageView(context);
        adsImg.setVisibility(GONE);
        adsImg.setAdjustViewBounds(true);
        adsImg.setScaleType(ImageView.ScaleType.FIT_XY);
        adsImg.setOnClickListener(adsOnClickListener);
        addView(adsImg);

        webView = new WebView(context);
        webView.setVisibility(GONE);
        webView.getSettings().setJavaScriptEnabled(true); // 设置使用够执行JS脚本
        webView.getSettings().setDatabaseEnabled(true);//设置数据库缓存
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口
        webView.getSettings().setLoadsImagesAutomatically(true);//自动加载图片

        // From Lollipop on, third-party cookie acceptance is a per-WebView setting. Older versions
        // only get the global cookie switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.webkit.CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        // The web ad height is fixed at 60dp converted to pixels, for example 180px at density
        // 3.0. setFullScreenAds replaces it.
        addView(webView, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics())));

        line = new TextView(context);
        line.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics())));
        line.setBackgroundColor(Color.parseColor("#eeeeee"));
        addView(line);
    }

    private OnClickListener adsOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The tag must be a Content. A null tag does nothing, and a tag of the wrong type
                // throws ClassCastException, which is caught below.
                AdsResultData.Content content = (AdsResultData.Content) v.getTag();
                if (content != null) {
                    //点击接口通知
                    AdClickAsyncTask.getInstance().requestAdClick(getContext(), 1, content.id);
                    // jumpType arrives as a string, and a non-numeric value throws after the click
                    // has already been reported. 0 hands the url to App.appJump, 1 opens it in
                    // WebViewActivity, 2 downloads it, and any other number does nothing.
                    int jumpType = Integer.parseInt(content.jumpType);
                    switch (jumpType) {
                        case 0:
                            App.appJump(getContext(), content.url);
                            break;
                        case 1:
                            Intent intent = WebViewActivity.startURLAction(getContext(), content.url, content.caption,Boolean.valueOf(true));
                            getContext().startActivity(intent);
                            break;
                        case 2:
                            download(content.url);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void download(String url) {
        // An empty url starts no download.
        if ("".equals(url)) {
            return;
        }
        String tempUrl = url;
        if (url.endsWith("apk")) {
            tempUrl = url.substring(0, url.lastIndexOf("apk")) + "apk";
        }

        Intent intent = new Intent(getContext(), DownService.class);
        intent.putExtra("url", tempUrl);
        // The current time in milliseconds is used as the download title.
        intent.putExtra("title", String.valueOf(System.currentTimeMillis()));
        getContext().startService(intent);
        ToastUtil.TextToast(getContext(), "开始下载...", ToastUtil.LENGTH_LONG);
    }

    public void hideMargin() {
        line.setVisibility(GONE);
    }

    /**
     * Switches the slot to image mode and returns the view, so the caller can load the picture and
     * set its tag.
     */
    public ImageView getAdsImg() {
        adsImg.setVisibility(VISIBLE);
        webView.setVisibility(GONE);
        return adsImg;
    }

    /**
     * Must be called before loadUrl for the display to be reported.
     */
    public void setWebTag(ThirdAd ad) {
        webView.setTag(ad);
    }

    public void loadUrl(String url) {
        adsImg.setVisibility(GONE);
        webView.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The string is rendered as HTML content, not fetched as an address.
        webView.loadData(url, "text/html; charset=UTF-8", null);

        //上报展示次数
        int id;
        // Reports type 3 with the ad's SDK id only when setWebTag has supplied a ThirdAd. A
        // non-numeric id throws NumberFormatException here.
        if (webView.getTag() != null) {
            ThirdAd ad = (ThirdAd) webView.getTag();
            id = Integer.parseInt(ad.getAdSdkId());
            AdClickAsyncTask.getInstance().requestAdClick(getContext(), 3, id);
        }
    }

    /**
     * Makes the WebView fill its parent in both directions, replacing the 60dp height.
     */
    public void setFullScreenAds() {
        if (webView == null)
            return;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
    }
}
