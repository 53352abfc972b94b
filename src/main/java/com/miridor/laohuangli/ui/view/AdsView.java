/*
 * Fetches one advertisement for a position from the server and shows it in one of three prebuilt
 * layouts: a text line, an image-and-caption row or a single image. getAdsData sends the request
 * with language and area read from preferences. The Retrofit callback hands the payload to setAds,
 * which picks the layout by subType and stores the first list item as that view's tag. The shared
 * click listener reads the tag back, records the click, then opens an in-app target, a web page or
 * a download according to jumpType. An empty reply or a failed request hides the whole view.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.WebViewActivity;
import com.miridor.laohuangli.App;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.AdsParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.AdsResultData;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.service.DownService;
import com.miridor.laohuangli.utils.AdClickAsyncTask;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 广告默认样式1          ads_type_1    广告样式2    ads_type_2
 */

public class AdsView extends FrameLayout {
    private TextView adsType1 = null;
    private LinearLayout adsType2 = null;

    private TextView adsText = null;
    private RoundedImageView img = null;
    private RoundedImageView adsType3 = null;
    private DisplayImageOptions options = null;


    public AdsView(Context context) {
        this(context, null);
    }

    public AdsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Inflating with a null parent drops the layout root's own layout_ attributes; addView
        // then gives it FrameLayout's default match-parent size.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.view_ads, null));


        adsType1 = (TextView) findViewById(R.id.ads_type_1);
        // onClickListener is a field initializer, which Java runs before this constructor body, so
        // it is already set here even though it is declared further down.
        adsType1.setOnClickListener(onClickListener);

        adsType2 = (LinearLayout) findViewById(R.id.ads_type_2);
        adsType2.setOnClickListener(onClickListener);

        adsText = (TextView) findViewById(R.id.ads_text);
        img = (RoundedImageView) findViewById(R.id.ads_image);

        adsType3 = (RoundedImageView) findViewById(R.id.ads_type_3);
        adsType3.setOnClickListener(onClickListener);

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(25))//是否图片加载好后渐入的动画时间
                .build();
    }

    /**
     * Shared by all three ad layouts; a view whose tag is still null, because no ad has been bound
     * to it, ignores clicks.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                AdsResultData.Content content = (AdsResultData.Content) v.getTag();
                if (content != null) {
                    // 点击统计
                    AdClickAsyncTask.getInstance().requestAdClick(getContext(), 1, content.id);

                    // jumpType arrives as a string; a non-numeric value throws, and the catch
                    // below only logs it after the click has already been counted. Values other
                    // than 0, 1 and 2 do nothing further.
                    switch (Integer.parseInt(content.jumpType)) {
                        case 0:
                            App.appJump(getContext(), content.url);
                            break;
                        case 1:
                            Intent intent = WebViewActivity.startURLAction(getContext(), content.url, content.caption, true);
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
        // An empty url returns before any service start or toast.
        if ("".equals(url)) {
            return;
        }
        if (url.endsWith("apk")) {
            String lastStr = "apk";
            String previousStr = url.substring(0, url.lastIndexOf(lastStr));
            url = previousStr + lastStr;
        }

        Intent mIntent = new Intent(getContext(), DownService.class);
        mIntent.putExtra("url", url);
        // The download title is the current time in milliseconds turned into a string, not the ad
        // caption.
        mIntent.putExtra("title", String.valueOf(System.currentTimeMillis()));

        getContext().startService(mIntent);
        ToastUtil.TextToast(getContext(), "开始下载...", ToastUtil.LENGTH_LONG);
    }

    private void setAds(AdsResultData resultData) {
        ArrayList<AdsResultData.Content> list = resultData.list;

        // A null or empty list hides the whole view; otherwise only the first entry is shown and
        // the rest are ignored.
        if (list == null || list.isEmpty()) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        AdsResultData.Content content = list.get(0);

        ImageLoader imageLoader = ImageLoader.getInstance();

        // subType 1 shows the image-and-caption row, 2 the image alone and 3 the text line. Any
        // other value leaves the view visible without changing which child shows.
        switch (resultData.subType) {
            case 1:
                adsType1.setVisibility(GONE);
                adsType3.setVisibility(GONE);
                adsType2.setVisibility(VISIBLE);
                // Types 1 and 2 bind only once. After the first ad sets the tag, later responses
                // still switch visibility but keep the earlier caption, image and click target.
                if (adsType2.getTag() == null) {
                    adsType2.setTag(content);
                    adsText.setText(content.caption);
                    imageLoader.displayImage(content.imgUrl, img, options);
                }
                break;
            case 2:
                adsType1.setVisibility(GONE);
                adsType2.setVisibility(GONE);
                adsType3.setVisibility(VISIBLE);
                if (adsType3.getTag() == null) {
                    adsType3.setTag(content);
                    imageLoader.displayImage(content.imgUrl, adsType3, options);
                }
                break;
            case 3:
                adsType2.setVisibility(GONE);
                adsType3.setVisibility(GONE);
                adsType1.setVisibility(VISIBLE);

                // Unlike the other two types, the text layout is rebound on every response, so it
                // always reflects the latest ad.
                adsType1.setTag(content);
                adsType1.setText(content.caption);
                break;
        }
    }

    /**
     * Asynchronous: this returns at once and the view updates later from the callback. position is
     * sent to the server inside AdsParams.
     */
    public void getAdsData(final int position) {
        int language = PreferenceUtil.getLanguage(getContext());
        int area = PreferenceUtil.getArea(getContext());
        RequestParams requestParams = new RequestParams<>("ad", language, area);
        AdsParams adsParams = new AdsParams(position);

        requestParams.setInfo(adsParams);
        String jsonStr = NetworkConnect.objToJsonData(requestParams);
        Call<ResultData<AdsResultData>> call = NetworkConnect.genCall().getAds(jsonStr);
        // enqueue runs the request off the calling thread, and on Android Retrofit delivers these
        // callbacks on the main thread, so they can change views directly.
        call.enqueue(new Callback<ResultData<AdsResultData>>() {
            @Override
            public void onResponse(Call<ResultData<AdsResultData>> call, Response<ResultData<AdsResultData>> response) {
                try {
                    ResultData<AdsResultData> resultDatas = response.body();
                    // A missing body, result or data hides the view. An exception thrown inside
                    // setAds is only logged and leaves the view as it was.
                    if (resultDatas != null && resultDatas.result != null && resultDatas.result.data != null) {
                        AdsResultData resultData = resultDatas.result.data;
                        setAds(resultData);
                    } else {
                        setVisibility(GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<ResultData<AdsResultData>> call, Throwable t) {
                setVisibility(GONE);
            }
        });
    }

}
