/*
 * Fetches holiday and workday data per area and year from the network, stores each entry through
 * HolidayDao, and announces each finished year with a HolidayFinishEvent. getCacheHoliday later
 * reads the stored entries for one area and splits their comma-separated date strings into the
 * shared holiday and workday lists, which isHoliDay and isWorkDay search. Those lists are rebuilt
 * on each cache load, so lookups reflect only the area loaded most recently.
 */
package com.miridor.laohuangli.commonutils;

import android.content.Context;

import com.miridor.laohuangli.dao.HolidayDao;
import com.miridor.laohuangli.event.HolidayFinishEvent;
import com.miridor.laohuangli.model.HolidayBean;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.HolidayParame;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.HolidayResultData;
import com.miridor.laohuangli.network.result.ResultData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HolidayFormat {

    private List<String> holiDay;
    private List<String> workDay;
    private List<HolidayBean> holidayList;
    private Context context;
    private String[] langAarray = new String[]{"cn", "tw"};
    /**
     * Indexed by area: 0 cn, 1 tw, 2 hk, 3 mo, 4 sg; getCacheHoliday passes the chosen code to the
     * DAO query.
     */
    private String[] areaAarray = new String[]{"cn", "tw", "hk", "mo", "sg"};
    private boolean isYear = false;
    private static HolidayFormat holidayFormat;

    private HolidayFormat(Context context) {
        this.context = context;
        holiDay = new ArrayList<>();
        workDay = new ArrayList<>();
        holidayList = new ArrayList<>();
    }

    /**
     * Creation is checked again under the class lock so concurrent first calls build one instance;
     * the first Context passed is the one kept.
     */
    public static HolidayFormat getHolidayFormat(Context context) {
        if (holidayFormat == null) {
            synchronized (HolidayFormat.class) {
                if (holidayFormat == null) {
                    holidayFormat = new HolidayFormat(context);
                }
            }
        }
        return holidayFormat;
    }

    public void getNetHolidayList(int language, int area) {//连续10年
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        // Each pass requests one year forward and one back: from current year Y, pass 0 asks for Y
        // and Y-1, pass 1 for Y+1 and Y-2, ending with Y+4 and Y-5, ten requests covering Y-5
        // through Y+4.
        for (int i = 0; i < 5; i++) {
            getNetHolidayList(language, area, calendar.get(Calendar.YEAR));
            calendar.add(Calendar.YEAR, 1);
            calendar1.add(Calendar.YEAR, -1);
            getNetHolidayList(language, area, calendar1.get(Calendar.YEAR));
        }
    }

    public void getNetHolidayList(int language, final int area, final int year) {
        RequestParams<HolidayParame> requestParams = new RequestParams("holiday", language, area);
        HolidayParame holidayParame = new HolidayParame(String.valueOf(year));
        requestParams.setInfo(holidayParame);
        // The call is enqueued asynchronously, so the ten requests can complete and post their
        // events in any order.
        NetworkConnect.genCall()
                .getHoliday(NetworkConnect.objToJsonData(requestParams))
                .enqueue(new Callback<ResultData<HolidayResultData>>() {
                    @Override
                    public void onResponse(Call<ResultData<HolidayResultData>> call, Response<ResultData<HolidayResultData>> response) {
                        // A missing body ends handling with nothing stored and no event posted.
                        if (response.body() == null) {
                            return;
                        }
                        HolidayResultData holidayResultData = response.body().result.data;
                        List<HolidayBean> list = holidayResultData.list;
                        for (HolidayBean holidayBean : list) {
                            HolidayDao.getInstance(context).inster(holidayBean);
                        }
                        // Area and year let subscribers tell which of the parallel requests has
                        // finished.
                        HolidayFinishEvent holidayFinishEvent = new HolidayFinishEvent();
                        holidayFinishEvent.setArea(area);
                        holidayFinishEvent.setYear(year);
                        EventBus.getDefault().post(holidayFinishEvent);
                    }

                    @Override
                    public void onFailure(Call<ResultData<HolidayResultData>> call, Throwable t) {

                    }
                });
    }


    public void getCacheHoliday(int language, int area) {
        formatString(HolidayDao.getInstance(context).queryHoliday(areaAarray[area]));
    }

    private void formatString(List<HolidayBean> list) {
        // Both lists are cleared before refilling, so repeated loads replace the dates rather than
        // accumulate them.
        if (holiDay != null && workDay != null) {
            holiDay.clear();
            workDay.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            HolidayBean holidayBean = list.get(i);
            String hoildayStr = holidayBean.getHoliday();
            String workdayStr = holidayBean.getWorkday();
            formatStirng(hoildayStr, false);
            formatStirng(workdayStr, true);
        }
    }

    private void formatStirng(String str, boolean isWorkDay) {
        // StringTokenizer skips empty tokens, so "a,,b" adds only a and b; spaces around commas
        // stay part of each date.
        StringTokenizer st = new StringTokenizer(str, ",");
        while (st.hasMoreTokens()) {
            if (isWorkDay) {
                workDay.add(st.nextToken());
            } else {
                holiDay.add(st.nextToken());
            }
        }
    }

    public List<String> getHoliDay() {
        return holiDay;
    }

    public List<String> getWorkDay() {
        return workDay;
    }

    /**
     * Linear exact string match, so date must use the same format as the stored tokens; before any
     * cache load the list is empty and this returns false.
     */
    public boolean isHoliDay(String date) {
        for (int i = 0; i < holiDay.size(); i++) {
            if (holiDay.get(i).equals(date)) {
                return true;
            }
        }
        return false;
    }

    public boolean isWorkDay(String date) {
        for (int i = 0; i < workDay.size(); i++) {
            if (workDay.get(i).equals(date)) {
                return true;
            }
        }
        return false;
    }
}
