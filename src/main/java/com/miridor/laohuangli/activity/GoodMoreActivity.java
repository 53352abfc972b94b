package com.miridor.laohuangli.activity;

import android.text.TextUtils;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.cache.FileCache;

/**
 * All the solar-term health articles: the page of the "h5Url" extra, or of the one cached.
 */
public class GoodMoreActivity extends WebViewActivity {

    @Override
    protected String getPageTitle() {
        return getString(R.string.date_good);
    }

    @Override
    protected void loadPage() {
        String url = getIntent().getStringExtra("h5Url");
        if (TextUtils.isEmpty(url)) { // the card's reply has not come: the page it named last time
            url = FileCache.getCache(this, "jieqi_url");
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
