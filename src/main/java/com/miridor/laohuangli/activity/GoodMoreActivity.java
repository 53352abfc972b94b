package com.miridor.laohuangli.activity;

import android.text.TextUtils;

import com.miridor.laohuangli.R;

/**
 * All the solar-term health articles: the page of the "h5Url" extra.
 */
public class GoodMoreActivity extends WebViewActivity {

    @Override
    protected String getPageTitle() {
        return getString(R.string.date_good);
    }

    @Override
    protected void loadPage() {
        String url = getIntent().getStringExtra("h5Url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
