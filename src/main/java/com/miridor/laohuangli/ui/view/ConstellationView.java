/*
 * Shows the daily horoscope for one of twelve signs. The selected index (selPostion) drives the
 * sign name, the icon and the request sent to the "xingzuoYuncheng" service, and the reply fills
 * the text fields and four rating bars. The index is restored from preferences in the constructor,
 * can be replaced by the first saved member's sign in getData, and is changed through a bottom
 * picker dialog. postData fetches today's data over the network and caches the reply under
 * "constellation"; when offline it shows that cached reply, or a no-network panel whose tap
 * retries. The constructor only inflates the layout, so nothing is shown until getData is called.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.ConstellationsActivity;
import com.miridor.laohuangli.cache.FileCache;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.commonutils.ScreenWidthHeight;
import com.miridor.laohuangli.dao.CardManagerDao;
import com.miridor.laohuangli.model.Member;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.ConstellationParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.ConstellationResultData;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.ui.dialog.ConstellationsDialog;
import com.miridor.laohuangli.utils.AdClickAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 星座界面
 */
public class ConstellationView extends LinearLayout {

    private ImageView icon = null;

    private TextView constellationTV = null;

    private TextView changeConstellation = null;

    private TextView comment = null;

    private RatingBar combineStar = null;

    private RatingBar loveStar = null;

    private RatingBar careerStar = null;

    private RatingBar wealthStar = null;

    private TextView luckyNumber = null;

    private TextView luckyColour = null;

    private TextView helpsYou = null;

    private TextView goodOccasion = null;

    private TextView luckyPosition = null;

    private LinearLayout notNetworkView = null;

    private Context mContext;

    private List<String> conList;

    private ConstellationsDialog dialog;

    private int width ;

    private int height ;

    private OptionsPickerView horoscopeView;

    /**
     * Uses the same zero-based sign position as conList and the picker rows, so all three must
     * keep the same aries-to-pisces order; position 0 shows the aries icon.
     */
    private int[] iconResId = {R.mipmap.yuncheng_aries, R.mipmap.yuncheng_taurus, R.mipmap.yuncheng_gemini,
            R.mipmap.yuncheng_cancer, R.mipmap.yuncheng_leo, R.mipmap.yuncheng_virgo,
            R.mipmap.yuncheng_libra, R.mipmap.yuncheng_scorpio, R.mipmap.yuncheng_sagittarius,
            R.mipmap.yuncheng_capricorn, R.mipmap.yuncheng_aquarius, R.mipmap.yuncheng_pisces};

    /**
     * Zero-based index of the current sign into conList and iconResId; postData sends it plus one,
     * so 0 goes out as "1".
     */
    private int selPostion = 0;

    /**
     * Name of the sign last chosen from the picker or the list, taken from conList at the chosen
     * position.
     */
    private String lastXingZuo = "";

    public ConstellationView(final Context context) {
        this(context, null);
    }

    public ConstellationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Restores the sign index saved by the picker, so the view reopens on the last choice
        // unless getData finds a member sign.
        selPostion = PreferenceUtil.getConstellationP(mContext);

        width = ScreenWidthHeight.getScreenWidth(mContext);
        height = ScreenWidthHeight.getScreenHeight(mContext);

        // This array's order must match iconResId and the picker rows, because one index selects
        // from all three.
        conList = Arrays.asList(getResources().getStringArray(R.array.constellation_list));
        // Only inflates and wires the layout; data is requested later, by getData or by a picker
        // choice calling postData.
        loadLayout();
    }

    /**
     * Prefers the sign stored on the first member returned by CardManagerDao; with no members it
     * keeps the preference index. Either way it sets the name and icon before requesting today's
     * data.
     */
    public void getData() {
        List<Member> memberList = CardManagerDao.getInstance(getContext()).findAll(false);
        if (memberList != null && !memberList.isEmpty()) {
            Member mMember = memberList.get(0);
            // The member's sign string must appear exactly as written in conList for indexOf to
            // find a position.
            selPostion = conList.indexOf(mMember.getXingzuo());
        }
        constellationTV.setText(conList.get(selPostion));
        icon.setImageResource(iconResId[selPostion]);

        //数据显示
        postData();
    }

    private void loadLayout() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.constellation_layout, null);
        addView(view);
        constellationTV = (TextView) view.findViewById(R.id.constellation_tv);
        icon = (ImageView) view.findViewById(R.id.constellation_icon);
        comment = (TextView) view.findViewById(R.id.constellation_comment);

        combineStar = (RatingBar) view.findViewById(R.id.constellation_combine_star);
        loveStar = (RatingBar) view.findViewById(R.id.constellation_love_star);
        careerStar = (RatingBar) view.findViewById(R.id.constellation_career_star);
        wealthStar = (RatingBar) view.findViewById(R.id.constellation_wealth_star);

        luckyNumber = (TextView) view.findViewById(R.id.constellation_lucky_number);
        luckyColour = (TextView) view.findViewById(R.id.constellation_lucky_colour);
        helpsYou = (TextView) view.findViewById(R.id.constellation_helps_you);
        goodOccasion = (TextView) view.findViewById(R.id.constellation_good_occasion);
        luckyPosition = (TextView) view.findViewById(R.id.constellation_position);

        changeConstellation = (TextView) view.findViewById(R.id.change_constellation);
        // A new choice immediately requests fresh data, so changing sign needs a connection;
        // offline, the tap only shows a toast.
        changeConstellation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnectInternet(mContext)) {
                    ToastUtil.TextToast(getContext(), "请检查网络连接", ToastUtil.LENGTH_LONG);
                    return;
                }
                showHoroscopeDialog();
            }
        });

        // Tapping the card reports the click through AdClickAsyncTask, then opens the detail
        // screen for the sign name currently displayed.
        view.findViewById(R.id.constellation_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickAsyncTask.getInstance().requestAdClick( "fy://1003");
                Intent intent = ConstellationsActivity.startAction(mContext,constellationTV.getText().toString());
                mContext.startActivity(intent);
            }
        });

        notNetworkView = (LinearLayout) view.findViewById(R.id.constellation_not_network);

        // The no-network panel also works as a retry button: each tap runs postData again, which
        // checks connectivity again.
        notNetworkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                postData();
            }
        });

    }

    private void showHoroscopeDialog() {
        // The picker is built on first use and kept; later calls go straight to positioning and
        // showing it.
        if (horoscopeView == null) {
            ArrayList<String> options1Items = new ArrayList<>();
            options1Items.add("白羊座（3月21日-4月19日）");
            options1Items.add("金牛座（4月20日-5月20日）");
            options1Items.add("双子座（5月21日-6月21日）");
            options1Items.add("巨蟹座（6月22日-7月22日）");
            options1Items.add("狮子座（7月23日-8月22日）");
            options1Items.add("处女座（8月23日-9月22日）");
            options1Items.add("天秤座（9月23日-10月23日）");
            options1Items.add("天蝎座（10月24日-11月22日）");
            options1Items.add("射手座（11月23日-12月21日）");
            options1Items.add("摩羯座（12月22日-1月19日）");
            options1Items.add("水瓶座（1月20日-2月18日）");
            options1Items.add("双鱼座（2月19日-3月20日）");

            // options1 is the zero-based row, so it indexes conList and iconResId directly; the
            // choice is saved, displayed and fetched just as ItemListener does.
            horoscopeView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    PreferenceUtil.saveConstellationP(mContext, options1);
                    lastXingZuo = conList.get(options1);
                    icon.setImageResource(iconResId[options1]);
                    constellationTV.setText(lastXingZuo);
                    selPostion = options1;
                    postData();
                }
            })
                    .setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("周期")//标题
                    .setSubCalSize(18)//确定和取消文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleColor(Color.BLACK)//标题文字颜色
                    .setSubmitColor(Color.parseColor("#FDC756"))//确定按钮文字颜色
                    .setCancelColor(Color.GRAY)//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                    .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                    .setContentTextSize(18)//滚轮文字大小
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(true)//是否显示为对话框样式
                    .isRestoreItem(true) //切换时是否还原，设置默认选中第一项。
                    .build();

            //一条数据展示
            horoscopeView.setPicker(options1Items);
        }


        // Reapplied on every show, these parameters pin the picker container and its dialog window
        // to the bottom edge at full width with wrapped height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        horoscopeView.getDialogContainerLayout().setLayoutParams(layoutParams);

        android.view.Window window = horoscopeView.getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = horoscopeView.getDialog().getWindow().getAttributes();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        horoscopeView.getDialog().getWindow().setAttributes(params);

        horoscopeView.show();
    }

    /**
     * A null reply, such as an unparsable cache entry, leaves the previous content on screen;
     * otherwise data.points must be present, because all four ratings read from it.
     */
    private void setContent(ConstellationResultData data) {
        if (data == null) {
            return;
        }
        comment.setText(data.shorts);
        luckyNumber.setText(data.numbers);
        luckyColour.setText(data.lucklyColor);
        helpsYou.setText(data.friends);
        goodOccasion.setText(data.lucklyTime);
        luckyPosition.setText(data.direction);

        combineStar.setRating(getRatingValue(data.points.all));
        loveStar.setRating(getRatingValue(data.points.love));
        careerStar.setRating(getRatingValue(data.points.career));
        wealthStar.setRating(getRatingValue(data.points.fortune));
    }

    /**
     * Adds a full star for each "1" and half a star for each "0.5", and ignores any other value;
     * for example ["1","1","0.5","0"] gives 2.5. A null or empty list gives 0.
     */
    private float getRatingValue(ArrayList<String> arr) {
        float rating = 0;
        if (arr == null || arr.isEmpty()) {
            return rating;
        }
        for (String value : arr) {
            if (value.equals("1")) {
                rating += 1;
            } else if (value.equals("0.5")) {
                rating += 0.5;
            }
        }
        return rating;
    }

    /*******************************************
     * 创建 请求
     *******************************************
     */
    private void postData() {
        try {
            // Offline, shows the single cached reply and sends no request. The cache holds the
            // last successful response, whichever sign it was for.
            if (!NetworkUtils.isConnectInternet(mContext)) {
                String cacheJson = FileCache.getCache(mContext, "constellation");

                // With no cache there is nothing to show, so only the retry panel appears.
                if (TextUtils.isEmpty(cacheJson)) {
                    notNetworkView.setVisibility(View.VISIBLE);
                } else {
                    ConstellationResultData data = NetworkConnect.jsonDataToObj(cacheJson, ConstellationResultData.class);
                    setContent(data);
                    notNetworkView.setVisibility(View.GONE);
                }

                return;
            } else {
                notNetworkView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Requests today's reading by the device date, formatted as zero-padded year-month-day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date(System.currentTimeMillis());
        String date = formatter.format(currentTime);
        // The request numbers signs from 1, so index 0 is sent as "1" and index 11 as "12".
        String constellation = String.valueOf(selPostion + 1);

        int langcode = PreferenceUtil.getLanguage(mContext);
        int areacode = PreferenceUtil.getArea(mContext);

        // Language and area preferences go with the request, so the reply depends on them as well
        // as on the date and sign.
        RequestParams<ConstellationParams> requestParams = new RequestParams<>("xingzuoYuncheng", langcode, areacode);
        requestParams.setInfo(new ConstellationParams(date, constellation));

        // The parameters are serialized to JSON and passed as the call argument. enqueue runs
        // asynchronously, and Retrofit on Android delivers the callbacks on the main thread, so
        // the views can be updated directly.
        Call<ResultData<ConstellationResultData>> call = NetworkConnect.genCall().getConstellation(NetworkConnect.objToJsonData(requestParams));
        call.enqueue(new Callback<ResultData<ConstellationResultData>>() {
            @Override
            public void onResponse(Call<ResultData<ConstellationResultData>> call, Response<ResultData<ConstellationResultData>> response) {
                ResultData<ConstellationResultData> h = response.body();
                // A missing body, as on an HTTP error, or a missing result leaves both the view
                // and the cache unchanged.
                if (h == null || h.result == null) {
                    return;
                }
                ConstellationResultData constellationresultData = h.result.data;
                setContent(constellationresultData);

                // Caching after display means that the next offline postData shows this reply.
                FileCache.putCache(mContext, "constellation", NetworkConnect.objToJsonData(h.result.data));
            }

            @Override
            public void onFailure(Call<ResultData<ConstellationResultData>> call, Throwable t) {
            }
        });
    }


    /**
     * Applies a tapped list position the same way the picker listener does, after dismissing the
     * dialog; position must be a valid index into conList and iconResId.
     */
    private class ItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            dialog.dismiss();

            PreferenceUtil.saveConstellationP(mContext, position);
            lastXingZuo = conList.get(position);
            icon.setImageResource(iconResId[position]);
            constellationTV.setText(lastXingZuo);
            selPostion = position;

            postData();
        }
    }
}
