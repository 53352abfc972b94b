/*
 * Shows "this day in history" events for the current month and day. onCreateView keeps a single
 * inflated view and calls getHistoryDay with today's date on every call. getHistoryDay first shows
 * any list cached under the month and day, or a no-network state when there is no cache and no
 * connection. It then always requests the day's events. The response is parsed as a JSON array,
 * stored back into the cache, and shown, or an empty state is shown when nothing usable arrives.
 */
package com.miridor.laohuangli.fragment.calendar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.cache.HistoryTodayCache;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.model.HistoryToday;
import com.miridor.laohuangli.ui.view.HistoryTodayView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 历史今日
 */

public class HistoryTodayFragment extends Fragment {
    private View rootView=null;
    private HistoryTodayView historyTodayView = null;
    private List<HistoryToday> mHistoryTodayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView==null){
            rootView = inflater.inflate(R.layout.fragment_history_today, container, false);
            historyTodayView = rootView.findViewById(R.id.historyToadyView);
        }else {
            // A reused root view is detached from its old parent because a View cannot be added to
            // a second parent.
            ViewGroup parentView = (ViewGroup) rootView.getParent();
            if ( parentView != null) {
                parentView.removeView( rootView);
            }
        }
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The date is passed as yyyy-MM-dd; getHistoryDay depends on that dash-separated form.
        getHistoryDay(simpleDateFormat.format(new Date(System.currentTimeMillis())));
        return rootView;
    }


    private void getHistoryDay(String today){
        // Splitting on "-" gives year, month and day, so index 1 is the two-digit month and index
        // 2 is the two-digit day.
        String[] month = today.split("-");
        final String month1 = month[1];
        final String day = month[2];
        historyTodayView.setMonthAndDay(month1,day);
        // The cache is keyed by month and day only, so the same cached list is used for that
        // calendar day in every year.
        List<HistoryToday> list= (List<HistoryToday>) HistoryTodayCache.getInstance(getActivity()).get(month1,day);
        if (list!=null && list.size()>0){
            historyTodayView.setListView(list);
        }else {
            // The no-network state is shown only when there is nothing cached. Cached data stays
            // on screen while offline.
            if (!NetworkUtils.isConnectInternet(getActivity())){
                historyTodayView.setNoAndNoData();
            }
        }
        // Month and day are joined into a four-character MMdd value for the request, for example
        // "03" and "07" become "0307".
        final String date = month1 + day;
        GetRequest request = OkGo.get(String.format("http://holiday.calendar.example/index.php?d=holiday&m=history&lang=cn&date=%s",date)).tag(this);
        // The request is made even when cached data was shown, so a successful response replaces
        // the cached list.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The old list is cleared before being replaced by the parse result below.
                if (mHistoryTodayList != null && mHistoryTodayList.size()>0){
                    mHistoryTodayList.clear();
                }
                try {
                    // Malformed JSON leaves the cache untouched, and the view shows its empty
                    // state.
                    mHistoryTodayList = JSON.parseArray(s, HistoryToday.class);
                } catch (Exception e) {
                    if (historyTodayView != null) {
                        historyTodayView.setEmptyData();
                    }
                    return;
                }
                // The parsed result is cached before the emptiness check, so an empty array also
                // overwrites earlier cached events for this day.
                HistoryTodayCache.getInstance(getActivity()).put(mHistoryTodayList,month1,day);
                if (historyTodayView!=null) {
                    if (mHistoryTodayList!=null && mHistoryTodayList.size()>0){
                        historyTodayView.setListView(mHistoryTodayList);
                    }else {
                        historyTodayView.setEmptyData();
                    }
                }
            }
        });
    }
}
