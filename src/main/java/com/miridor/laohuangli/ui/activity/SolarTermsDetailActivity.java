/*
 * Shows the detail page for a solar term passed in the launching intent under the key
 * solarterms_detail. initViews sets up the action bar and parses the term's time string into a
 * date. It fills a formatted headline with the year, name, month, day and time, then hands the
 * term to showDetailList. showDetailList builds four titled sections and binds them to a
 * single-column grid through StickyGridAdapter. Back and exit both end the activity.
 */
package com.miridor.laohuangli.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.StickyGridAdapter;
import com.miridor.laohuangli.commonutils.DateUtils;
import com.miridor.laohuangli.commonutils.LogUtils;
import com.miridor.laohuangli.data.DetailItem;
import com.miridor.laohuangli.data.SolarTerm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SolarTermsDetailActivity extends BaseActivity {

    private RelativeLayout actionBar;
    private TextView leftButton;
    private TextView titleView;
    private TextView titleIcon;
    private TextView rightButton;
    private TextView rightButtonEdge;
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class runs and before initViews, so every findViewById
        // call in initViews finds a view in solarterms_detail.
        setContentView(R.layout.solarterms_detail);
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void initViews() {

        leftButton = (TextView) findViewById(R.id.actionbar_lbtn);
        actionBar = (RelativeLayout) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.left_page_title_bg));
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleIcon = (TextView) findViewById(R.id.actionbar_title_icon);
        // The action bar is tinted, and its title icon and both right-hand buttons are hidden,
        // leaving only the left button and the title visible.
        titleIcon.setVisibility(View.INVISIBLE);
        rightButton = (TextView) findViewById(R.id.actionbar_rbtn);
        rightButtonEdge = (TextView) findViewById(R.id.actionbar_rbtn_edge);
        rightButton.setVisibility(View.INVISIBLE);
        rightButtonEdge.setVisibility(View.INVISIBLE);

        // The term arrives as an extra object and is cast straight to SolarTerm; its time string
        // must match the pattern yyyy-MM-dd HH:mm:ss for the parsing below to work.
        SolarTerm solarterm = (SolarTerm) getIntent().getExtras().get("solarterms_detail");
        Date TermDate = DateUtils.parseDate(solarterm.getTime(), "yyyy-MM-dd HH:mm:ss");
        String TermTime = DateUtils.formatDate(TermDate, "HH:mm:ss");

        Calendar c = Calendar.getInstance();
        c.setTime(TermDate);
        String year = c.get(Calendar.YEAR) + "";
        String term_name = solarterm.getName();
        // Calendar.MONTH counts from zero, so one is added: a term that falls in March gives 2
        // here and is shown as 3.
        String month = (c.get(Calendar.MONTH) + 1) + "";
        String day = c.get(Calendar.DAY_OF_MONTH) + "";

        // The template gets five arguments in this order: year, term name, month, day and the
        // HH:mm:ss time of day.
        String result = String.format(getResources().getString(R.string.solarterms_detail_time), year, term_name, month, day, TermTime);

        TextView detailTime = (TextView) findViewById(R.id.solarterms_detail_time);
        detailTime.setText(result);

        titleView.setText(term_name);

        gridView = (GridView) findViewById(R.id.solarterms_detail_gridview);
        // One column makes each section span the full width, and the transparent selector stops
        // rows from highlighting when touched.
        gridView.setNumColumns(1);
        gridView.setSelector(android.R.color.transparent);
        showDetailList(solarterm);
    }

    /**
     * Builds four sections in a fixed order (description, origin, custom and health). Each takes
     * its title from a string resource and its content from the term's matching text, and the
     * adapter renders them with the header and item layouts.
     */
    private void showDetailList(SolarTerm solarTerm) {
        LogUtils.log(solarTerm.toString());
        if (solarTerm != null){
            ArrayList<DetailItem> solarTermsDetail = new ArrayList<DetailItem>();

            DetailItem termDesc = new DetailItem();
            termDesc.setTitle(getResources().getString(R.string.solarterms_detail_desc));
            termDesc.setContent(solarTerm.getDescription());
            solarTermsDetail.add(termDesc);

            DetailItem termComefrom = new DetailItem();
            termComefrom.setTitle(getResources().getString(R.string.solarterms_detail_comefrom));
            termComefrom.setContent(solarTerm.getOrigin());
            solarTermsDetail.add(termComefrom);

            DetailItem termCustom = new DetailItem();
            termCustom.setTitle(getResources().getString(R.string.solarterms_detail_custom));
            termCustom.setContent(solarTerm.getCustom());
            solarTermsDetail.add(termCustom);

            DetailItem termHealth = new DetailItem();
            termHealth.setTitle(getResources().getString(R.string.solarterms_detail_health));
            termHealth.setContent(solarTerm.getHealth());
            solarTermsDetail.add(termHealth);

            StickyGridAdapter stickyGridAdapter = new StickyGridAdapter(getApplicationContext(), R.layout.sticky_gridview_header, R.layout.sticky_gridview_item, solarTermsDetail);
            gridView.setAdapter(stickyGridAdapter);
        }

    }

    @Override
    protected void exitPage() {
        finish();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // After the base class handles back, the activity is finished explicitly, the same as
        // exitPage.
        finish();
    }
}
