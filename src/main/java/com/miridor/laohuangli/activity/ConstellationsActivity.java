/*
 * Shows today's fortune for one star sign, fetched from the server. onCreate picks the sign from
 * the extra or from the saved choice and titles the screen with it. It then queues one request
 * keyed by today's date and the sign's 1-based number. The reply callback builds a single block of
 * text from the summary, the lucky details and one star line per aspect, or it shows the network
 * error text.
 */
package com.miridor.laohuangli.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.ConstellationParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.ConstellationResultData;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A star sign's fortune of today in full: the summary and what it says of the whole day, love,
 * career, wealth and health. The sign is the one named, or the one last chosen.
 */
public class ConstellationsActivity extends BaseActivity {

    /**
     * Holds a sign's name exactly as it appears in R.array.constellation_list; any other text
     * counts as missing.
     */
    private static final String EXTRA_SIGN = "sign";

    public static Intent startAction(Context context) {
        return new Intent(context, ConstellationsActivity.class);
    }

    /**
     * The sign is passed by name and matched against the array, so a name written differently
     * falls back to the saved sign.
     */
    public static Intent startAction(Context context, String sign) {
        return startAction(context).putExtra(EXTRA_SIGN, sign);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constellations);
        SliderUtils.attachActivity(this, null);
        List<String> signs = Arrays.asList(getResources().getStringArray(R.array.constellation_list));
        // indexOf compares with equals, so a missing extra (null) gives -1, and so does a name
        // that is not in the list; either case uses the saved choice below.
        int index = signs.indexOf(getIntent().getStringExtra(EXTRA_SIGN));
        if (index < 0) {
            index = PreferenceUtil.getConstellationP(this);
        }
        ((TitleView) findViewById(R.id.titleview)).setTitle(signs.get(index));
        final TextView content = (TextView) findViewById(R.id.constellations_content);
        RequestParams<ConstellationParams> params = new RequestParams<>("xingzuoYuncheng",
                PreferenceUtil.getLanguage(this), PreferenceUtil.getArea(this));
        // The server counts signs from 1 and the array from 0: the third sign in the array, index
        // 2, is sent as "3". The date is the device's local day, written year-month-day.
        params.setInfo(new ConstellationParams(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), String.valueOf(index + 1)));
        NetworkConnect.genCall().getConstellation(NetworkConnect.objToJsonData(params)).enqueue(new Callback<ResultData<ConstellationResultData>>() {
            @Override
            public void onResponse(Call<ResultData<ConstellationResultData>> call, Response<ResultData<ConstellationResultData>> response) {
                ResultData<ConstellationResultData> body = response.body();
                // An empty body, a failed status in the reply and a reply without data all show
                // the same error text instead of a partial result.
                if (body == null || !body.isSuccess() || body.result.data == null) {
                    content.setText(R.string.net_error);
                    return;
                }
                ConstellationResultData data = body.result.data;
                // Missing text fields become empty strings so the text never reads "null". The
                // lucky line fills the string resource's five placeholders in this order: numbers,
                // colour, friends, time, direction.
                StringBuilder text = new StringBuilder(nonNull(data.shorts)).append("\n").append(getString(R.string.constellation_lucky,
                        nonNull(data.numbers), nonNull(data.lucklyColor), nonNull(data.friends), nonNull(data.lucklyTime),
                        nonNull(data.direction))).append("\n");
                // Without points the text ends after the lucky line, and section leaves out any
                // aspect that has no stars.
                if (data.points != null) {
                    section(text, R.string.constellation_all, data.points.all);
                    section(text, R.string.constellation_love, data.points.love);
                    section(text, R.string.constellation_career, data.points.career);
                    section(text, R.string.constellation_fortune, data.points.fortune);
                    section(text, R.string.constellation_health, data.points.health);
                }
                content.setText(text);
            }

            @Override
            public void onFailure(Call<ResultData<ConstellationResultData>> call, Throwable t) {
                content.setText(R.string.net_error);
            }
        });
    }

    /** One line per aspect: its title and its stars, "1" a whole star and "0.5" a half. */
    private void section(StringBuilder text, int title, List<String> stars) {
        if (stars != null && !stars.isEmpty()) {
            text.append("\n").append(getString(title)).append("  ");
            for (String star : stars) {
                // Any value other than "1" or "0.5" adds nothing, so ["1","1","0.5","0"] prints
                // ★★☆.
                text.append("1".equals(star) ? "★" : "0.5".equals(star) ? "☆" : "");
            }
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
