/*
 * Fills a province picker from CityUtil and refills the city picker whenever the province changes.
 * Confirming saves the chosen city and passes it to the callback. Locating posts the event and
 * closes without a choice.
 */
package com.miridor.laohuangli.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.NumberPicker;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.CityUtil;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.event.TypeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the weather city from the city list, by province and city, or asks for the device's
 * own city (a "location" TypeEvent).
 */
public class CitySelectDialog extends Dialog {

    public interface CallBack {
        void onBack(String city);
    }

    /**
     * May stay null; confirming then only saves the city.
     */
    private CallBack callBack;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;

    public CitySelectDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public void setOnCallBakc(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_city_select);
        provincePicker = (NumberPicker) findViewById(R.id.city_province);
        cityPicker = (NumberPicker) findViewById(R.id.city_city);
        String[] provinces = CityUtil.getInstance().getProvinceDatas();
        // With no provinces, the city picker never gets names, so confirming saves nothing.
        if (provinces != null && provinces.length > 0) {
            provincePicker.setMinValue(0);
            provincePicker.setMaxValue(provinces.length - 1);
            provincePicker.setDisplayedValues(provinces);
            provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> showCities(provinces[newVal]));
            // The change listener fires only on a change, so the first province's cities are
            // loaded by hand.
            showCities(provinces[0]);
        }
        findViewById(R.id.city_locate).setOnClickListener(v -> {
            EventBus.getDefault().post(new TypeEvent("location"));
            dismiss();
        });
        findViewById(R.id.city_sure).setOnClickListener(v -> {
            String[] cities = cityPicker.getDisplayedValues();
            if (cities != null) {
                // kept as the weather city, as a located city is
                PreferenceUtil.saveCityName(cities[cityPicker.getValue()], getContext());
            }
            if (cities != null && callBack != null) {
                callBack.onBack(cities[cityPicker.getValue()]);
            }
            dismiss();
        });
    }

    private void showCities(String province) {
        String[] cities = CityUtil.getInstance().getCitisDatasMap().get(province);
        // Clearing the old names first lets the range change without the picker indexing the
        // previous array.
        cityPicker.setDisplayedValues(null);
        cityPicker.setMinValue(0);
        // Five cities give the range 0..4. No cities give the single value 0 with no names, so
        // confirming then saves nothing.
        cityPicker.setMaxValue(cities == null ? 0 : cities.length - 1);
        cityPicker.setDisplayedValues(cities);
        // Resets to the first city so an old index cannot point past the new list.
        cityPicker.setValue(0);
    }
}
