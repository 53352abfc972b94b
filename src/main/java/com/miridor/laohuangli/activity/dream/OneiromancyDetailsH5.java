package com.miridor.laohuangli.activity.dream;

import android.text.TextUtils;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.WebViewActivity;

/**
 * The meaning of a dream (extra "name"): the page of the "url" extra, or, when there is none
 * ("" or the error mark "1"), the text of the "content" extra.
 */
public class OneiromancyDetailsH5 extends WebViewActivity {

    @Override
    protected String getPageTitle() {
        return getIntent().getStringExtra("name");
    }

    @Override
    protected void loadPage() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url) && !"1".equals(url)) {
            webView.loadUrl(url);
        } else {
            String content = getIntent().getStringExtra("content");
            webView.loadDataWithBaseURL(null, TextUtils.isEmpty(content) ? getString(R.string.net_error) : content,
                    "text/html", "utf-8", null);
        }
    }
}
