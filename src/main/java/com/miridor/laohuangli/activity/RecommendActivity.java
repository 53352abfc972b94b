package com.miridor.laohuangli.activity;

import com.miridor.laohuangli.App;
import com.miridor.laohuangli.R;

/**
 * The apps the maker recommends, a page of its server.
 */
public class RecommendActivity extends WebViewActivity {

    @Override
    protected String getPageTitle() {
        return getString(R.string.recommend_title);
    }

    @Override
    protected void loadPage() {
        webView.loadUrl(App.OtherFunctionUrl);
    }
}
