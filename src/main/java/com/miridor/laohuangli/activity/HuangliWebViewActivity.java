/*
 * Opens a web search for the word passed in the "url" extra inside an in-app WebView, under a
 * fixed title. initView finds the three views. initData then configures the WebView settings,
 * loads the page through loadWeb, and wires the loading view's retry tap back to loadWeb. loadWeb
 * shows either the WebView or the offline message, and onPause reloads the current page.
 */
package com.miridor.laohuangli.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.LoadingView;
import com.miridor.laohuangli.ui.view.TitleView;

/**
* 黄历webview
 */
public class HuangliWebViewActivity extends BaseActivity {
	
	/**
	 * Intent extra key; its value is the search word stored in title, not a full address.
	 */
	public  static final String WEB_URL = "url";
	private TitleView		tv_title;
	private WebView 		wb_date;
	private LoadingView lv_nodata;
	private String 		url;
	private String 		title;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huangliwebview);
        
        initView();
        initData();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	wb_date.reload();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    /**
     * Must run after initView, since every setting goes through wb_date.
     */
    private void initData() {
    	SliderUtils.attachActivity(this, null);
    	
		WebSettings webSettings = wb_date.getSettings();  
		webSettings.setJavaScriptEnabled(true);  
		webSettings.setDatabaseEnabled(true);  
		//设置是否开启DOM存储API权限  
		webSettings.setDomStorageEnabled(true);  
		//设置缓存模式  
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  
		wb_date.setWebChromeClient(new WebChromeClient() {  
		});  
		//WebViewClient处理一些页面通知之类的  
		wb_date.setWebViewClient(new WebViewClient());  
		// The settings are fetched again from the same WebView, so later calls override earlier
		// ones; the final cache mode is the one passed to setCacheMode(2), not
		// LOAD_CACHE_ELSE_NETWORK.
		WebSettings set = wb_date.getSettings();
		// 设置使WebView能够支持缩放
		set.setBuiltInZoomControls(true);
		set.setDisplayZoomControls(false);
		set.setSupportZoom(true);
		set.setDatabaseEnabled(true);
		set.setLoadWithOverviewMode(true);
		set.setUseWideViewPort(true);
		
		WebSettings webSettings2 = wb_date.getSettings();
		webSettings2.setLoadWithOverviewMode(true);
		webSettings2.setJavaScriptEnabled(true);
		// 设置插件支持
		webSettings2.setPluginState(WebSettings.PluginState.ON);
		// 设置加载进来的页面自适应手机屏幕
		// 自适应屏幕大小，放大缩小
		webSettings2.setUseWideViewPort(true);

		webSettings2.setAllowFileAccess(false);
		webSettings2.setSupportZoom(true);
		webSettings2.setLoadWithOverviewMode(true);
		webSettings2.setCacheMode(2);
		// setMixedContentMode exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= 21) {
			// MIXED_CONTENT_ALWAYS_ALLOW:允许从任何来源加载内容，即使起源是不安全的；
			// MIXED_CONTENT_NEVER_ALLOW：不允许Https加载Http的内容，即不允许从安全的起源去加载一个不安全的资源；
			// MIXED_CONTENT_COMPATIBILITY_MODE：当涉及到混合式内容时，WebView 会尝试去兼容最新Web浏览器的风格。
			// android 5.0以上默认不支持Mixed Content
			webSettings2
					.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		wb_date.getSettings().setUseWideViewPort(true);
		
		// If the extra is absent, title stays null.
		if (getIntent().hasExtra(WEB_URL)) {
			title = getIntent().getStringExtra(WEB_URL);
		}

		tv_title.setTitle("节日小贴士");
		loadWeb();

		lv_nodata.setOnLoadingViewListener(new LoadingView.OnLoadingViewClickFailListener() {
			
			@Override
			public void onClickFailView() {
				loadWeb();
			}
		});
    	
    }
    
	/**
	 * Runs on every load and retry: when offline it shows a tappable message and hides the
	 * WebView; otherwise it puts the encoded title into the query and swaps visibility the other
	 * way.
	 */
	private void loadWeb(){
		if (!NetworkUtils.isConnectInternet(this)) {
			lv_nodata.setLoading("网络开小差,请点击刷新");
			lv_nodata.setVisibility(View.VISIBLE);
			wb_date.setVisibility(View.GONE);
			return;
		}
		
		// Uri.encode percent-encodes the word, so spaces and non-ASCII characters stay together as
		// one query value.
		url = "http://wapbaike.baidu.com/search?word="+ Uri.encode(title) +"&submit=%E8%BF%9B%E5%85%A5%E8%AF%8D%E6%9D%A1&uid=bk_1345472299_718&ssid=&st=1&bd_page_type=1&bk_fr=srch";
		wb_date.loadUrl(url);
		
		lv_nodata.setVisibility(View.GONE);
		wb_date.setVisibility(View.VISIBLE);
	}
	
	private void initView() {   	
		tv_title = (TitleView) findViewById(R.id.tv_title);
		wb_date = (WebView) findViewById(R.id.wb_date);
		lv_nodata = (LoadingView) findViewById(R.id.lv_nodata);
    }
}
