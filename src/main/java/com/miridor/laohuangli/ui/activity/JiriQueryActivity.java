/*
 * Builds a date-range search screen whose results fill a ListView through ResultAdapter. initViews
 * sets the default range, which starts on the last day of the current month and ends on the last
 * day of the next month. It writes both dates as display text and parses them back into
 * "yyyy-MM-dd" strings, records column "yi" and index 0 through PreferenceUtils, and starts the
 * first search. queryAsync runs a QueryTask on a new thread for each search. resultHandler is
 * created on the main thread, so messages sent to it are handled there. The two date dialogs and
 * ShouldAvoidDialog report choices through listener classes that are given this activity.
 */
package com.miridor.laohuangli.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.ResultAdapter;
import com.miridor.laohuangli.commonutils.PreferenceUtils;
import com.miridor.laohuangli.commonutils.ScreenUtils;
import com.miridor.laohuangli.db.DatabaseHelper;
import com.miridor.laohuangli.model.DayQueryFilter;
import com.miridor.laohuangli.ui.view.DateSelectDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class JiriQueryActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout startTimeLayout, endTimeLayout, shouldLayout, actionbarLayout;
    /**
     * Screen size cached in initViews and reused to size the top panel and the should/avoid
     * dialog.
     */
    private int screenWidth, screenHeight;
    DatabaseHelper dbHelper;
    private ListView resultList;
    ResultAdapter resultAdapter;
    private LinearLayout topLayout;
    private TextView leftButton, rightButton, rightEdge, titleIcon, titleView;
    TextView dataLine;
    private String tag;
    TextView startTimeText, endTimeText, shouldViewText;
    private DateSelectDialog startDatePicker, endDatePicker;
    /**
     * Filter for the current search; it starts with the should label, column "yi" and the opening
     * option.
     */
    DayQueryFilter queryFilter;
    TextView shouldLabel,dataTitle;
    /**
     * Labels shown in ShouldAvoidDialog; filled in onCreate right after initViews, before any
     * click can open the dialog.
     */
    private ArrayList<String> shouldOptions;
    ShouldAvoidDialog shouldDialog = null;
    /**
     * Bounds of the current search in "yyyy-MM-dd" form, derived from the two display texts.
     */
    String startDate = "";
    String endDate = "";
    /**
     * Handler built as a field initializer, so it is bound to the main thread's looper.
     */
    Handler resultHandler = new ResultHandler(this);

    private String pendingTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate so the views exist when the base class's
        // onCreate runs.
        setContentView(R.layout.jiriquery_layout);
        super.onCreate(savedInstanceState);
        dbHelper = DatabaseHelper.getInstance(this);


        initViews();

        loadOptions();
    }

    @Override
    protected void initViews() {
        leftButton = (TextView) findViewById(R.id.actionbar_lbtn);
        actionbarLayout = (RelativeLayout) findViewById(R.id.actionbar);
        actionbarLayout.setBackgroundColor(getResources().getColor(R.color.left_page_title_bg));
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(getString(R.string.menu_jiri_inquiry));

        dataLine= (TextView) findViewById(R.id.jiriquery_data_lv_line);
        titleIcon = (TextView) findViewById(R.id.actionbar_title_icon);
        titleIcon.setVisibility(View.INVISIBLE);
        rightButton = (TextView) findViewById(R.id.actionbar_rbtn);
        rightEdge = (TextView) findViewById(R.id.actionbar_rbtn_edge);
        rightButton.setVisibility(View.INVISIBLE);
        rightEdge.setVisibility(View.INVISIBLE);

        startTimeLayout = (RelativeLayout) findViewById(R.id.start_timelayout);
        endTimeLayout = (RelativeLayout) findViewById(R.id.end_timelayout);
        shouldLayout = (RelativeLayout) findViewById(R.id.should_or_avoidlayout);
        topLayout = (LinearLayout) findViewById(R.id.jiri_query_toplayout);

        dataTitle= (TextView) findViewById(R.id.jiriquery_data_title);
        resultList = (ListView) findViewById(R.id.jiriquery_data_lv);

        resultAdapter = new ResultAdapter(this, null);
        resultList.setAdapter(resultAdapter);

        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        // The top panel is given 80% of the screen width and 22% of its height, e.g. 1080x1920
        // gives 864x422.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (screenWidth * 0.80),
                (int) (screenHeight * 0.22));
        topLayout.setLayoutParams(params);

        startTimeText = (TextView) findViewById(R.id.jiri_query_start_time);
        endTimeText = (TextView) findViewById(R.id.jiri_query_end_time);
        shouldLabel = (TextView) findViewById(R.id.jiri_query_should);
        shouldViewText = (TextView) findViewById(R.id.jiri_query_shouldview);

        EndDateListener endDateListener = new EndDateListener(this);
        StartDateListener startDateListener = new StartDateListener(this);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        // day is the month's actual maximum, so the start date is the last day of the current
        // month, e.g. 30 in a 30-day month.
        int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        startDatePicker = new DateSelectDialog(this,
                startDateListener, 0, year,
                month - 1, day, 0,	true);
        startTimeText.setText(year + getString(R.string.year)
                + (month < 10 ? "0" + month : month) + getString(R.string.month)
                + (day < 10 ? "0" + day : day) + getString(R.string.day));

        // In December the year is moved ahead; only the end picker and end text use it, since the
        // start values have already been applied.
        if (month == 12) {
            year += 1;
        }

        // The end month wraps from 12 to 1, matching the year step above.
        int endMonth = month + 1;
        if (month == 12) {
            endMonth = 1;
        }

        // The end day is the last day of the month one month ahead, e.g. 29 when that month is a
        // leap-year February.
        Calendar nextCalendar = Calendar.getInstance();
        nextCalendar.add(Calendar.MONTH, 1);
        int endDay = nextCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        System.out.println("endDay: "+endDay+" endMonth: "+endMonth);
        endDatePicker = new DateSelectDialog(this,
                endDateListener, 0, year,
                endMonth - 1, endDay, 0,true);
        endTimeText.setText(year + getString(R.string.year)
                + (endMonth < 10 ? "0" + endMonth : endMonth) + getString(R.string.month)
                + (endDay < 10 ? "0" + endDay : endDay) + getString(R.string.day));

        //事件
        leftButton.setOnClickListener(this);
        shouldLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);

        queryFilter=new DayQueryFilter(getResources().getString(R.string.should),"yi",
                getResources().getString(R.string.opening));

        // The display texts are split on the characters 年, 月 and 日, which assumes the year, month
        // and day strings are those characters. The parts are rejoined with dashes, and because
        // month and day were padded above, the result has the "yyyy-MM-dd" shape.
        String sDate= startTimeText.getText().toString().trim();
        String[] startDates= sDate.split("[年月日]");

        String eDate= endTimeText.getText().toString().trim();
        String[] endDates= eDate.split("[年月日]");
        startDate=new String(startDates[0]+"-"+startDates[1]+"-"+startDates[2]);
        endDate=new String(endDates[0]+"-"+endDates[1]+"-"+endDates[2]);

        // Saved preferences match the default filter: column "yi" and option index 0.
        PreferenceUtils.saveQueryColumn("yi",this);
        PreferenceUtils.saveSelectedIndex(0,this);

        // The first search starts here, before loadOptions runs in onCreate.
        queryAsync(startDate,endDate,queryFilter);
    }

    private void loadOptions() {
        shouldOptions = new ArrayList<>();
        shouldOptions.add(getString(R.string.opening));
        shouldOptions.add(getString(R.string.fiscal));
        shouldOptions.add(getString(R.string.transaction));
        shouldOptions.add(getString(R.string.home));
        shouldOptions.add(getString(R.string.partnership));
        shouldOptions.add(getString(R.string.travel));
        shouldOptions.add(getString(R.string.appointment));
        shouldOptions.add(getString(R.string.travel));
        shouldOptions.add(getString(R.string.praying));
        shouldOptions.add(getString(R.string.clifford));
        shouldOptions.add(getString(R.string.open_light));
        shouldOptions.add(getString(R.string.sacrifice));
        shouldOptions.add(getString(R.string.buried));
        shouldOptions.add(getString(R.string.marriage));
        shouldOptions.add(getString(R.string.engagement));
        shouldOptions.add(getString(R.string.blind));
        shouldOptions.add(getString(R.string.sweep_house));
        shouldOptions.add(getString(R.string.into_house));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        // The left action bar button finishes the activity, each date row shows its own picker,
        // and the should row builds a new ShouldAvoidDialog on each click.
        switch (v.getId()) {
            case R.id.actionbar_lbtn:
                finish();
                break;
            case R.id.start_timelayout:
                startDatePicker.show();
                break;
            case R.id.end_timelayout:
                endDatePicker.show();
                break;
            case R.id.should_or_avoidlayout:
                shouldDialog = new ShouldAvoidDialog(this, R.style.Dialog, shouldOptions,
                        new ShouldSelectListener(this));
                if (shouldDialog != null) {
                    shouldDialog.show();
                    // The dialog window is sized after show() to 80% by 60% of the screen, e.g.
                    // 864x1152 on a 1080x1920 display.
                    shouldDialog.getWindow().setLayout((int) (screenWidth * 0.8),
                            (int) (screenHeight * 0.6));
                }
                break;
        }
    }

    /**
     * Each call starts its own thread. Nothing here stops an earlier search, so several searches
     * may run at the same time.
     */
    final void queryAsync(String startDate,String endDate,DayQueryFilter queryFilter){
        Runnable runnable=new QueryTask(this,startDate,endDate,queryFilter);
        Thread thread=new Thread(runnable);
        thread.start();
    }

    /**
     * Parses a "yyyy-MM-dd" string and formats it as the full weekday name in the default locale;
     * if parsing fails, the stack trace is printed and "" is returned.
     */
    final String getWeekday(String dateString){
        String weekDay="";
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2=new SimpleDateFormat("EEEE");
        try {
            Date date = sdf.parse(dateString);
            weekDay = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return weekDay;
    }



}
