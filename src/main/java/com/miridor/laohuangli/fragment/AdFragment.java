/*
 * Fetches one ad slot from the server and shows it as a text line, a single image or a grid of
 * images, then sends taps to an in-app screen, a web page or a download. onCreateView inflates the
 * layout once, initView binds the views and reads the slot number from the fragment tag, and
 * getData sends the request whose callback passes the result to setAds. The chosen Content travels
 * as a view tag or inside a grid ViewHolder, and each tap hands it to jump, which reports a click
 * through accessStat before opening the target. initView must run before getData so that the
 * request carries the right slot.
 */
package com.miridor.laohuangli.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.CompassActivity;
import com.miridor.laohuangli.activity.ConstellationsActivity;
import com.miridor.laohuangli.activity.DateMatterActivity;
import com.miridor.laohuangli.activity.FingerprintActivity;
import com.miridor.laohuangli.activity.GlossaryActivity;
import com.miridor.laohuangli.activity.JiShiQueryActivity;
import com.miridor.laohuangli.activity.JiriQueryActivity;
import com.miridor.laohuangli.activity.LuckyStarActivity;
import com.miridor.laohuangli.activity.MinSuActivity;
import com.miridor.laohuangli.activity.MingLiListActivity;
import com.miridor.laohuangli.activity.MolesActivity;
import com.miridor.laohuangli.activity.ShakeChouQianDaXianActivity;
import com.miridor.laohuangli.activity.ShakeChouQianGuanShengDiActivity;
import com.miridor.laohuangli.activity.ShakeChouQianGuanYinActivity;
import com.miridor.laohuangli.activity.ShakeChouQianLvZuActivity;
import com.miridor.laohuangli.activity.SolarTermsActivity;
import com.miridor.laohuangli.activity.WebViewActivity;
import com.miridor.laohuangli.activity.ZhugeActivity;
import com.miridor.laohuangli.activity.ZodiacFateActivity;
import com.miridor.laohuangli.activity.dream.OliveDreamActivity;
import com.miridor.laohuangli.activity.jinqiangua.DivinationActivity;
import com.miridor.laohuangli.commonutils.FortuneUtil;
import com.miridor.laohuangli.commonutils.HunangLiToast;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.AdsParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.parame.StatisticsParams;
import com.miridor.laohuangli.network.result.AdsResultData;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.service.DownService;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 广告位
 */
public class AdFragment extends Fragment {
    /**
     * Inflated only once and then reused; later onCreateView calls detach it from its old parent
     * before returning it.
     */
    private View rootView = null;
    private RelativeLayout textAdLayout = null;
    private TextView text = null;
    private GridView appAd = null;
    private AppAdapter adapter = null;
    private ImageView imageAd = null;
    //广告位
    private int locationId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so a reused rootView must be removed from its previous
        // container, or adding it again throws IllegalStateException.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_ad, null);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every onCreateView, so each recreation of the view sends a new ad request;
        // locationId is already set by then from the first pass through initView.
        getData();
        return rootView;
    }

    private void initView() {
        text = (TextView) rootView.findViewById(R.id.ad_name_text);
        textAdLayout = (RelativeLayout) rootView.findViewById(R.id.ad_type_text_layout);
        // The text layout and the single image share onClickListener, while the grid uses
        // onItemClickListener because its cells hold their Content in a ViewHolder.
        textAdLayout.setOnClickListener(onClickListener);

        adapter = new AppAdapter(getContext());
        appAd = (GridView) rootView.findViewById(R.id.ad_type_app_grid);
        appAd.setAdapter(adapter);
        appAd.setOnItemClickListener(onItemClickListener);

        imageAd = (ImageView) rootView.findViewById(R.id.ad_type_image);
        imageAd.setOnClickListener(onClickListener);

        String tag = getTag();
        // The fragment tag is used as the ad slot, e.g. a tag of "12" requests slot 12. A
        // non-numeric tag throws NumberFormatException, and an empty or missing tag falls back to
        // slot 10.
        if (!TextUtils.isEmpty(tag)) {
            locationId = Integer.parseInt(tag);
        } else {
            locationId = 10;
        }
    }

    public void getData() {
        int language = PreferenceUtil.getLanguage(getActivity());
        int area = PreferenceUtil.getArea(getActivity());
        // The request names the "ad" action, carries the saved language and area settings, and
        // wraps the slot in AdsParams.
        RequestParams<AdsParams> rp = new RequestParams<AdsParams>("ad", language, area);
        rp.setInfo(new AdsParams(locationId));
        // The params are serialized to JSON for the call. enqueue returns at once, and Retrofit on
        // Android delivers the callbacks on the main thread by default, so the views can be
        // touched in onResponse.
        Call<ResultData<AdsResultData>> adsCall = NetworkConnect.genCall().getAds(NetworkConnect.objToJsonData(rp));
        adsCall.enqueue(new Callback<ResultData<AdsResultData>>() {
            @Override
            public void onResponse(Call<ResultData<AdsResultData>> call, Response<ResultData<AdsResultData>> response) {
                ResultData<AdsResultData> data = response.body();
                // 请求失败时没有响应体
                // An answer that comes after the fragment has left its activity is dropped.
                if (data == null || data.result == null || !isAdded()) {
                    return;
                }
                // Only the nested result.data reaches setAds, which picks the layout from its
                // subType.
                setAds(data.result.data);
            }

            @Override
            public void onFailure(Call<ResultData<AdsResultData>> call, Throwable t) {

            }
        });

    }

    /**
     * Each known subType hides the other two ad views. For text or single image, a null or empty
     * list leaves the target view's own visibility unchanged, and an unknown subType changes
     * nothing.
     */
    private void setAds(AdsResultData data) {
        if (data == null) {
            return;
        }
        switch (data.subType) {//子类型
            //文字
            case 3:
                appAd.setVisibility(View.GONE);
                imageAd.setVisibility(View.GONE);
                if (data.list != null && !data.list.isEmpty()) {
                    // Only the first item is used. The Content object becomes the view's tag so
                    // that onClickListener can hand it to jump.
                    AdsResultData.Content content = data.list.get(0);
                    text.setText(content.caption);
                    textAdLayout.setTag(content);
                    textAdLayout.setVisibility(View.VISIBLE);
                }
                break;
            //单张图片
            case 2:
                textAdLayout.setVisibility(View.GONE);
                appAd.setVisibility(View.GONE);
                if (data.list != null && !data.list.isEmpty()) {
                    AdsResultData.Content content = data.list.get(0);
                    // Glide loads the image asynchronously into imageAd, tied to the activity's
                    // lifecycle.
                    Glide.with(getActivity()).load(content.imgUrl).into(imageAd);
                    imageAd.setTag(content);
                    imageAd.setVisibility(View.VISIBLE);
                }
                break;
            //多个图片九宫布局
            case 1:
                textAdLayout.setVisibility(View.GONE);
                imageAd.setVisibility(View.GONE);
                appAd.setVisibility(View.VISIBLE);
                // The adapter keeps this list reference rather than a copy; no list shows none.
                adapter.setList(data.list != null ? data.list : new ArrayList<AdsResultData.Content>());
                break;
            default:
                break;
        }
    }

    /**
     * Reads the Content stored as the clicked view's tag. A view whose tag was never set yields
     * null, which jump ignores.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdsResultData.Content content = (AdsResultData.Content) v.getTag();
            jump(content);
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cell's tag is the ViewHolder from getView, whose content field holds the item
            // last bound to that cell.
            AppAdapter.ViewHolder viewHolder = (AppAdapter.ViewHolder) view.getTag();
            if (viewHolder != null) {
                jump(viewHolder.content);
            }
        }
    };

    /**
     * Each known jumpType first reports a click of type 1 through accessStat and then opens the
     * target. jumpType is a string parsed as an int, so a null or non-numeric value throws, and
     * any other number does nothing.
     */
    private void jump(AdsResultData.Content content) {
        if (content == null) {
            return;
        }
        // 广告落地点（0代表原生app，跳转需要内部路由，1，跳转到网页，2代表跳转去去下载地址）
        switch (Integer.parseInt(content.jumpType)) {
            case 0:
                accessStat(1, content.id);
                appJump(content.url);
                break;
            case 1:
                accessStat(1, content.id);
                // WebViewActivity receives the ad caption as "title" and the ad link as "url".
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", content.caption);
                intent.putExtra("url", content.url);
                startActivity(intent);
                break;
            case 2:
                accessStat(1, content.id);
                HunangLiToast.shows(getActivity(), "开始下载", 0);
                // The download goes to DownService with the url and an empty title, and the toast
                // appears before the service is started.
                Intent downServiceIntent = new Intent(getActivity(), DownService.class);
                downServiceIntent.putExtra("url", content.url);
                downServiceIntent.putExtra("title", "");
                getActivity().startService(downServiceIntent);
                break;
            default:
                break;
        }
    }

    private void appJump(String url) {
        if (url.equalsIgnoreCase("fy://1011")) {
            startActivity(new Intent(getActivity(), JiriQueryActivity.class));
        } else if (url.equalsIgnoreCase("fy://1013")) {
            startActivity(new Intent(getActivity(), SolarTermsActivity.class));
        } else if (url.equalsIgnoreCase("fy://1010")) {
            startActivity(new Intent(getActivity(), ZhugeActivity.class));
        } else if (url.equalsIgnoreCase("fy://1015")) {
            startActivity(new Intent(getActivity(), GlossaryActivity.class));
        } else if (url.equalsIgnoreCase("fy://1005")) {
            startActivity(new Intent(getActivity(), FingerprintActivity.class));
        } else if (url.equalsIgnoreCase("fy://1014")) {
            startActivity(new Intent(getActivity(), MingLiListActivity.class));
        } else if (url.equalsIgnoreCase("fy://1006")) {
            startActivity(new Intent(getActivity(), ShakeChouQianGuanYinActivity.class));
        } else if (url.equalsIgnoreCase("fy://1007")) {
            startActivity(new Intent(getActivity(), ShakeChouQianLvZuActivity.class));
        } else if (url.equalsIgnoreCase("fy://1008")) {
            startActivity(new Intent(getActivity(), ShakeChouQianGuanShengDiActivity.class));
        } else if (url.equalsIgnoreCase("fy://1009")) {
            startActivity(new Intent(getActivity(), ShakeChouQianDaXianActivity.class));
        } else if (url.equalsIgnoreCase("fy://1001")) {
            // Unlike the other branches, no Intent is built here; the work is handed to
            // FortuneUtil.startYunShi(0).
            FortuneUtil fortuneUtil = FortuneUtil.getFortuneUtil(getActivity());
            fortuneUtil.startYunShi(0);

        } else if (url.equalsIgnoreCase("fy://1003")) {
            // ConstellationsActivity, ZodiacFateActivity and JiShiQueryActivity build their own
            // Intents through startAction, and the tag constants in the next branches are compared
            // just like the literal codes.
            startActivity(ConstellationsActivity.startAction(getActivity()));
        } else if (url.equalsIgnoreCase(ZodiacFateActivity.ZTAG)) {
            startActivity(ZodiacFateActivity.startAction(getActivity()));
        } else if (url.equalsIgnoreCase(JiShiQueryActivity.JSTAG)) {
            startActivity(JiShiQueryActivity.startAction(getActivity()));
        } else if (url.equalsIgnoreCase(LuckyStarActivity.SYTAG)) {
            startActivity(new Intent(getActivity(), LuckyStarActivity.class));
        } else if (url.equalsIgnoreCase(CompassActivity.CXTAG)) {
            startActivity(new Intent(getActivity(), CompassActivity.class));
        } else if (url.equalsIgnoreCase(DateMatterActivity.DMTAG)) {
            startActivity(new Intent(getActivity(), DateMatterActivity.class));
        } else if (url.equalsIgnoreCase("fy://1021")) {
            startActivity(new Intent(getActivity(), OliveDreamActivity.class));
        } else if (url.equalsIgnoreCase("fy://1020")) {
            startActivity(new Intent(getActivity(), DivinationActivity.class));
        } else if (url.equalsIgnoreCase("fy://1022")) {
            startActivity(new Intent(getActivity(), MinSuActivity.class));
        } else if (url.equalsIgnoreCase("fy://1019")) {
            startActivity(new Intent(getActivity(), MolesActivity.class));
        }

    }

    /**
     * 上报广告统计
     *
     * @param type    统计类型
     * @param adverId 广告id
     */
    public void accessStat(int type, int adverId) {
        int language = PreferenceUtil.getLanguage(getActivity());
        int area = PreferenceUtil.getArea(getActivity());
        RequestParams<StatisticsParams> rp = new RequestParams<StatisticsParams>("accessStat", language, area);
        rp.setInfo(new StatisticsParams(type, adverId));
        Call<ResultData> reportCall = NetworkConnect.genCall().accessStat(NetworkConnect.objToJsonData(rp));
        reportCall.enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                ResultData data = response.body();
                Log.d("------广告------", NetworkConnect.objToJsonData(data));
            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {

            }
        });
        // Logs the request JSON right after enqueue, so this line normally appears before the
        // response log.
        Log.d("------广告------", "生肖运程：" + NetworkConnect.objToJsonData(rp));
    }

    /**
     * Backs the grid. It starts empty and shows the list that setList last supplied, calling
     * notifyDataSetChanged so that the GridView redraws.
     */
    public class AppAdapter extends BaseAdapter {

        private Context context = null;
        /**
         * Replaced by reference in setList; setAds passes an empty list in place of null so that
         * getCount does not fail.
         */
        private ArrayList<AdsResultData.Content> list = null;

        public AppAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the position as the id, so ids do not stay stable across setList calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new cell gets a ViewHolder attached as its tag and a recycled cell reads it back,
            // so findViewById runs only once per cell.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_ad, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Binding content on every call keeps the holder matched to the current position,
            // which onItemClickListener relies on when it reads viewHolder.content.
            viewHolder.content = list.get(position);
            viewHolder.name.setText(viewHolder.content.caption);
            Glide.with(context).load(viewHolder.content.imgUrl).into(viewHolder.image);

            return convertView;
        }

        public void setList(ArrayList<AdsResultData.Content> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        /**
         * Caches a cell's image and name views, plus the Content last bound to that cell.
         */
        public class ViewHolder {
            public RoundedImageView image = null;
            public TextView name = null;
            public AdsResultData.Content content = null;

            public ViewHolder(View view) {
                name = (TextView) view.findViewById(R.id.ad_type_app_name);
                image = (RoundedImageView) view.findViewById(R.id.ad_type_app_image);
            }
        }
    }


}
