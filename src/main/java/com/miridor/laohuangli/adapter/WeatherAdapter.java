/*
 * Zips two lists from a DailyBean, daily temperatures and daily sky codes, into one row per day,
 * pairing the i-th item of each. setList swaps both lists at once and refreshes the view.
 * WeatherUtil turns each sky code into an icon and a text.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.commonutils.WeatherUtil;
import com.miridor.laohuangli.model.weather.DailyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The coming days of the city weather screen: date, weekday, sky and temperature range.
 */
public class WeatherAdapter extends BaseAdapter {

    private final Context context;
    private List<DailyBean.TemperatureBean> temperatures = new ArrayList<>();
    /**
     * Both lists start empty, so getCount is 0 before the first setList. setList keeps the lists
     * it is given, and neither may be null, since getCount reads both sizes.
     */
    private List<DailyBean.SkyconBean> skycons = new ArrayList<>();

    public WeatherAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<DailyBean.TemperatureBean> temperatures, List<DailyBean.SkyconBean> skycons) {
        this.temperatures = temperatures;
        this.skycons = skycons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Takes the shorter list so that every position is valid in both. Example: 5 temperatures
        // and 4 sky codes show 4 rows.
        return Math.min(temperatures.size(), skycons.size());
    }

    @Override
    public DailyBean.TemperatureBean getItem(int position) {
        return temperatures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_weather, parent, false);
        }
        // For a date written yyyy-MM-dd, substring(5) leaves MM-dd, followed by the weekday from
        // DateUtil.convertWeek. Temperatures are cast to int, which truncates, so a minimum of 3.2
        // and a maximum of 12.8 show as 3~12℃.
        DailyBean.TemperatureBean t = temperatures.get(position);
        String skycon = skycons.get(position).getValue();
        WeatherUtil util = WeatherUtil.getInstance();
        ((TextView) convertView.findViewById(R.id.weather_date)).setText(t.getDate().substring(5) + " " + DateUtil.convertWeek(t.getDate()));
        ((ImageView) convertView.findViewById(R.id.weather_icon)).setImageResource(util.getWeatherImg(skycon));
        ((TextView) convertView.findViewById(R.id.weather_sky)).setText(util.getSkycon(skycon));
        ((TextView) convertView.findViewById(R.id.weather_temperature)).setText((int) t.getMin() + "~" + (int) t.getMax() + "℃");
        return convertView;
    }
}
