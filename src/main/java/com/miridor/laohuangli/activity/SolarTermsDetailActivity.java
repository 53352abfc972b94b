/*
 * Shows one solar term passed in the "solarterms_detail" extra. Two header lines give the year and
 * name, and the month, day and time of day parsed from the term's yyyy-MM-dd HH:mm:ss time. Below
 * them, a one-column grid built by StickyGridViewAdapter shows four titled sections: description,
 * origin, customs and health.
 */
package com.miridor.laohuangli.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.StickyGridViewAdapter;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.commonutils.LogUtil;
import com.miridor.laohuangli.model.SolarTermsDetail;
import com.miridor.laohuangli.model.StickyGridViewData;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

// 节气详情
public class SolarTermsDetailActivity extends BaseActivity {
    private TitleView titleView; // 顶部bar

    private TextView titleType;
    private GridView solarterms_detail_gridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHintColor(getResources().getColor(R.color.color7));
        setContentView(R.layout.activity_solar_terms_detail2);
        super.onCreate(savedInstanceState);
        initViews();
    }

    protected void initViews() {
        SliderUtils.attachActivity(this, null);

        titleView = (TitleView) findViewById(R.id.titleview);
        // The extra must be present under the key SolarTermsActivity uses, and its time must be in
        // the format parsed below.
        SolarTermsDetail entity = (SolarTermsDetail) getIntent().getExtras().get("solarterms_detail");
        // 设置数据
        String startTime = entity.getTime();
        String endTime = entity.getTime();
        Date d1 = DateUtil.str2Date(startTime, "yyyy-MM-dd HH:mm:ss");
        Date d2 = DateUtil.str2Date(endTime, "yyyy-MM-dd HH:mm:ss");
        // Keeps only the time of day for the second header line.
        String dateTime = DateUtil.date2Str(d1, "HH:mm:ss");

        Calendar c = Calendar.getInstance();
        c.setTime(d1);
        String year = c.get(Calendar.YEAR) + "";
        String type = entity.getType();
        // Calendar.MONTH counts from 0, so 1 is added for display.
        String month = (c.get(Calendar.MONTH) + 1) + "";
        String day = c.get(Calendar.DAY_OF_MONTH) + "";

        // The first resource gets the year and the term name; the second gets month, day and time
        // of day, in that order.
        String time1 = String.format(getResources().getString(R.string.solarterms_detail_time1), year, type);
        String time2 = String.format(getResources().getString(R.string.solarterms_detail_time2), month, day, dateTime);

        TextView solarterms_detail_time = (TextView) findViewById(R.id.solarterms_detail_time);
        solarterms_detail_time.setText(time1);

        TextView solarterms_detail_time2 = (TextView) findViewById(R.id.solarterms_detail_time2);
        solarterms_detail_time2.setText(time2);

        titleType = (TextView) findViewById(R.id.tv_title_type);
        titleType.setText(type);

        titleView.setTitle("24节气");

        solarterms_detail_gridview = (GridView) findViewById(R.id.solarterms_detail_gridview);
        // A single column makes each section span the full width, and the transparent selector
        // shows no highlight when a row is touched.
        solarterms_detail_gridview.setNumColumns(1);
        solarterms_detail_gridview.setSelector(android.R.color.transparent);
        adapterGridView(entity);
    }

    private void adapterGridView(SolarTermsDetail entity) {
        LogUtil.Sysout(entity.toString());

        if (entity == null) {
            return;
        }
        // Sections are added in display order, each with a title resource and matching content
        // from the entity.
        ArrayList<StickyGridViewData> list = new ArrayList<StickyGridViewData>();
        StickyGridViewData sg = new StickyGridViewData();
        sg.setTitle(getResources().getString(R.string.solarterms_detail_desc));
        sg.setContent(entity.getSummary());
        list.add(sg);

        StickyGridViewData sg1 = new StickyGridViewData();
        sg1.setTitle(getResources().getString(R.string.solarterms_detail_comefrom));
        sg1.setContent(entity.getComeFrom());
        list.add(sg1);

        StickyGridViewData sg2 = new StickyGridViewData();
        sg2.setTitle(getResources().getString(R.string.solarterms_detail_custom));
        sg2.setContent(entity.getCustom());
        list.add(sg2);

        StickyGridViewData sg3 = new StickyGridViewData();
        sg3.setTitle(getResources().getString(R.string.solarterms_detail_health));
        sg3.setContent(entity.getHealth());
        list.add(sg3);

        // The adapter receives both a header layout and an item layout, so each section's title is
        // laid out separately from its content.
        StickyGridViewAdapter gridViewAdapter = new StickyGridViewAdapter(getApplicationContext(),
                R.layout.sticky_gridview_header2, R.layout.sticky_gridview_item2, list);
        solarterms_detail_gridview.setAdapter(gridViewAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
