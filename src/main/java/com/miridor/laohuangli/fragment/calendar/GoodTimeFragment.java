/*
 * Shows the twelve two-hour periods of the current day with a per-period verdict and star name,
 * and highlights the period that contains the current clock hour. onResume builds a fresh adapter
 * for the current hour, whose lookup also sets the title text, and then starts getData. getData
 * sends a request for today's date through NetworkConnect. Its callback either fills the adapter
 * and shows the content layout or shows the not-network layout. Adapter positions, the index from
 * getCurrentHour and the server list are all matched by position, starting with the period that
 * spans midnight at 0.
 */
package com.miridor.laohuangli.fragment.calendar;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miridor.laohuangli.App;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.JiShiQueryActivity;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.GoodOccasionParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.GoodOccasionResultData;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 吉日时辰
 */

public class GoodTimeFragment extends Fragment {
    /**
     * Inflated once and reused, so the views found in initView stay valid across onCreateView
     * calls.
     */
    private View rootView = null;
    private LinearLayout conentLayout = null;
    private LinearLayout notNetworkLayout = null;
    private TextView goodtimeTitle = null;
    private RecyclerView timeList = null;
    private GoodTimeAdapter adapter = null;

    /**
     * Entry 0 is the period that crosses midnight, and each later entry covers the next two hours.
     * The array index equals the highlight index returned by getCurrentHour.
     */
    private String date[] = new String[]{"23:00～00:59", "01:00～02:59", "03:00～04:59", "05:00～06:59", "07:00～08:59",
            "09:00～10:59", "11:00～12:59", "13:00～14:59", "15:00～16:59", "17:00～18:59", "19:00～20:59", "21:00～22:59"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_good_time, container, false);
            initView();
        } else {
            // A View can have only one parent, so a reused root is removed from its previous
            // container before it is returned for the new one.
            ViewGroup parentView = (ViewGroup) rootView.getParent();
            if (parentView != null) {
                parentView.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume so the highlighted position and the title follow
        // the clock. Until getData's response arrives, the new adapter has no data and shows only
        // hour labels.
        adapter = new GoodTimeAdapter(getActivity(), getCurrentHour());
        timeList.setAdapter(adapter);
        getData();
    }

    private void initView() {
        conentLayout = rootView.findViewById(R.id.good_time_content_layout);
        notNetworkLayout = rootView.findViewById(R.id.good_time_not_layout);
        goodtimeTitle = rootView.findViewById(R.id.good_time_title);
        timeList = rootView.findViewById(R.id.time_list);
        // Twelve spans put up to twelve period cells side by side in one row.
        timeList.setLayoutManager(new GridLayoutManager(getActivity(), 12));
        rootView.findViewById(R.id.check_more).setOnClickListener(onClickListener);
    }


    /**
     * Maps the current clock hour to a period index from 0 to 11, writes the period name and time
     * range into the title, and returns the index for highlighting. For example, at hour 14 the
     * branch 13 ≤ 14 < 15 matches, so the index is 7 and the range is "13:00～14:59".
     */
    private int getCurrentHour() {
        int index = 0;
        String title = "子时";
        String dates = "";
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH");
        // The "HH" pattern yields 0 to 23, so the parsed hour is always in that range.
        int mCurrentHour = Integer.parseInt(mSimpleDateFormat.format(new Date()));
        if (mCurrentHour >= 1 && mCurrentHour < 3) {
            dates = date[1];
            title = "丑时";
            index = 1;
        } else if (mCurrentHour >= 3 && mCurrentHour < 5) {
            dates = date[2];
            title = "寅时";
            index = 2;
        } else if (mCurrentHour >= 5 && mCurrentHour < 7) {
            dates = date[3];
            title = "卯时";
            index = 3;
        } else if (mCurrentHour >= 7 && mCurrentHour < 9) {
            dates = date[4];
            title = "辰时";
            index = 4;
        } else if (mCurrentHour >= 9 && mCurrentHour < 11) {
            dates = date[5];
            title = "巳时";
            index = 5;
        } else if (mCurrentHour >= 11 && mCurrentHour < 13) {
            dates = date[6];
            title = "午时";
            index = 6;
        } else if (mCurrentHour >= 13 && mCurrentHour < 15) {
            dates = date[7];
            title = "未时";
            index = 7;
        } else if (mCurrentHour >= 15 && mCurrentHour < 17) {
            dates = date[8];
            title = "申时";
            index = 8;
        } else if (mCurrentHour >= 17 && mCurrentHour < 19) {
            dates = date[9];
            title = "酉时";
            index = 9;
        } else if (mCurrentHour >= 19 && mCurrentHour < 21) {
            dates = date[10];
            title = "戌时";
            index = 10;
        } else if (mCurrentHour >= 21 && mCurrentHour < 23) {
            dates = date[11];
            title = "亥时";
            index = 11;
        } else {
            dates = date[0];
        }
        goodtimeTitle.setText(String.format("当前时辰：%1$s（%2$s）", title, dates));
        return index;
    }


    /**
     * Opens the detailed query screen when the "check more" view is tapped.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(JiShiQueryActivity.startAction(getActivity()));
        }
    };

    /**
     * One cell per entry of R.array.jishi. Position p shows hours[p] together with the server
     * entry at the same position once setData has been called.
     */
    private class GoodTimeAdapter extends RecyclerView.Adapter<GoodTimeAdapter.GoodTimeHolder> {

        private String[] hours = null;
        private ArrayList<GoodOccasionResultData.Data> dataList = null;
        private Context context = null;
        /**
         * The position of the current period: its cell gets the highlight background and a
         * coloured star name.
         */
        private int index = 0;

        public GoodTimeAdapter(Context context, int index) {
            hours = context.getResources().getStringArray(R.array.jishi);
            this.context = context;
            this.index = index;
        }

        /**
         * Replaces the list and redraws every cell. Called from getData's callback on the main
         * thread that Retrofit's enqueue delivers to.
         */
        public void setData(ArrayList<GoodOccasionResultData.Data> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            return hours.length;
        }

        @Override
        public GoodTimeHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_good_time, viewGroup, false);
            return new GoodTimeHolder(view);
        }

        @Override
        public void onBindViewHolder(GoodTimeHolder holder, int position) {
            Spanned spanned = null;
            // With no data yet, spanned stays null, so the luck text is cleared and only the hour
            // label shows.
            if (null != this.dataList && !this.dataList.isEmpty()) {
                GoodOccasionResultData.Data data = this.dataList.get(position);
                // The verdict text is coloured jiColor when it equals "吉" and xiongColor
                // otherwise.
                String jiXiongColor = data.jixiong.equals("吉") ? holder.jiColor : holder.xiongColor;
                String jixiong = "";
                String typeStr = "";
                // Only the current period colours its star name by the verdict. All other
                // positions use defaultColor, so the current cell stands out.
                String typeStrColor = index == position ? (data.jixiong.equals("吉") ? holder.jiColor : holder.xiongColor) : holder.defaultColor;
                // When App.lang is 0, the server text is shown unchanged. For any other value,
                // both strings go through ChineseUtils.toTraditional.
                if (App.lang == 0) {
                    jixiong = data.jixiong;
                    typeStr = data.xingstar;
                } else {
                    jixiong = ChineseUtils.toTraditional(data.jixiong);
                    typeStr = ChineseUtils.toTraditional(data.xingstar);
                }
                // The template is filled in the order verdict colour, verdict, star colour, star,
                // giving two font runs with "|" between verdict and star.
                spanned = Html.fromHtml(String.format(holder.hmtl, jiXiongColor, jixiong, typeStrColor, typeStr));
            }
            holder.hour.setText(hours[position]);
            holder.luck.setText(spanned);
            // A background resource of 0 clears the background, so recycled holders lose a
            // highlight they had at another position.
            holder.convertView.setBackgroundResource(index == position ? R.mipmap.calendar_hour_sel : 0);
        }

        public class GoodTimeHolder extends RecyclerView.ViewHolder {
            private LinearLayout convertView = null;
            private TextView hour = null;
            private TextView luck = null;

            private String jiColor = "#d4473d";
            private String xiongColor = "#148a40";
            private String defaultColor = "#444444";
            /**
             * Its four positional placeholders are consumed by String.format in onBindViewHolder
             * before Html.fromHtml parses the result.
             */
            private String hmtl = "<font color='%1$s'>%2$s</font><font color='%3$s'>|%4$s</font>";


            public GoodTimeHolder(View convertView) {
                super(convertView);
                this.convertView = convertView.findViewById(R.id.goodtime_layout);
                this.hour = convertView.findViewById(R.id.goodtime_hour);
                this.luck = convertView.findViewById(R.id.goodtime_luck);
            }
        }
    }

    /**
     * Requests the "jishiShichen" data for today's date, formatted yyyy-MM-dd, with the saved
     * language and area. The reply fills whichever adapter the field holds when the callback runs.
     */
    private void getData() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = format.format(new Date());
        int lang = PreferenceUtil.getLanguage(getContext());
        int area = PreferenceUtil.getArea(getContext());
        RequestParams<GoodOccasionParams> requestParams = new RequestParams<>("jishiShichen", lang, area);
        requestParams.setInfo(new GoodOccasionParams(currentDate));
        NetworkConnect.genCall().goodOccasionQuery(NetworkConnect.objToJsonData(requestParams)).enqueue(new Callback<ResultData<GoodOccasionResultData>>() {
            @Override
            public void onResponse(Call<ResultData<GoodOccasionResultData>> call, Response<ResultData<GoodOccasionResultData>> response) {
                ResultData<GoodOccasionResultData> data = response.body();
                // A missing body, for example from a non-2xx response, is treated like a failure:
                // content is hidden and the not-network layout is shown.
                if (data == null) {
                    conentLayout.setVisibility(View.GONE);
                    notNetworkLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Expects result, result.data and list to be present whenever the body is
                // non-null.
                adapter.setData(data.result.data.list);
                conentLayout.setVisibility(View.VISIBLE);
                notNetworkLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResultData<GoodOccasionResultData>> call, Throwable t) {
                conentLayout.setVisibility(View.GONE);
                notNetworkLayout.setVisibility(View.VISIBLE);
            }
        });
    }


}
