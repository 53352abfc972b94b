/*
 * Shows, for one date and one hour slot, the fortune fields stored in the hl_goodtime table of the
 * shared database. initViews sets up the action bar and the eleven result TextViews. It then turns
 * today's date into both display text and a "yyyy-MM-dd" key, builds the date dialog with a
 * DateSetListener2 callback, and loads the row for that key with hourType. onResume rebuilds the
 * hour grid, whose item clicks go to an HourClickListener holding this activity. loadDayInfo takes
 * the date key and hour type as strings, so it can be run again to refresh the fields, and each
 * run first scrolls back to the offsets captured in initScrollView.
 */
package com.miridor.laohuangli.ui.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.HourGridAdapter;
import com.miridor.laohuangli.commonutils.ScreenUtils;
import com.miridor.laohuangli.db.DatabaseHelper;
import com.miridor.laohuangli.ui.view.DateSelectDialog;

import java.util.Calendar;

public class JiTimeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout actionbarLayout;
    private TextView leftButton, rightButton, rightEdge, titleIcon, titleView;
    private DatabaseHelper dbHelper;
    private GridView hourGrid;
    private String[] hourNames;
    private RelativeLayout searchTimeLayout, secondLayout, thirdLayout, fourthLayout,
            fifthLayout, sixthLayout, headerLayout;
    TextView dateText;
    private Calendar calendar;
    /**
     * Calendar fields for today; month is 1-based here (Calendar.MONTH plus one), so it is turned
     * back to 0-based when handed to the date dialog.
     */
    private int year, month, day;
    private String monthText = "", dayText = "";
    private DateSelectDialog datePicker;
    TextView hourText;
    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private ListView listView;
    /**
     * Scroll offsets read in initScrollView before any content is loaded, so they hold the
     * starting position that loadDayInfo scrolls back to on every query.
     */
    private int scrollX, scrollY;
    private TextView jixiongText, xiongStarText, shouldText, avoidText, chongText, shaText, ganZhiText,
            wuXingText, caiShenText, xiShenText, fuShenText;
    /**
     * Hour slot sent as the type column of the query; it starts at 0, paired with the child_time
     * label that hourText shows at start.
     */
    int hourType = 0;
    /**
     * Index handed to HourGridAdapter whenever the grid is rebuilt in onResume; it defaults to 0.
     */
    int selectedHour;
    /**
     * Date key in "yyyy-MM-dd" form, matched against the time column of hl_goodtime.
     */
    String dateString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, so the views are already in place when the
        // base class's onCreate runs.
        setContentView(R.layout.jitimelayout);
        super.onCreate(savedInstanceState);

        dbHelper = DatabaseHelper.getInstance(this);

        // initScrollView has to run before initViews, because initViews ends with loadDayInfo,
        // which scrolls scrollView.
        initScrollView();
        initViews();
    }

    @Override
    protected void initViews() {
        leftButton = (TextView) findViewById(R.id.actionbar_lbtn);
        actionbarLayout = (RelativeLayout) findViewById(R.id.actionbar);
        actionbarLayout.setBackgroundColor(getResources().getColor(R.color.left_page_title_bg));
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(getString(R.string.menu_time_inquiry));

        titleIcon = (TextView) findViewById(R.id.actionbar_title_icon);
        titleIcon.setVisibility(View.INVISIBLE);
        rightButton = (TextView) findViewById(R.id.actionbar_rbtn);
        rightEdge = (TextView) findViewById(R.id.actionbar_rbtn_edge);
        rightButton.setVisibility(View.INVISIBLE);
        rightEdge.setVisibility(View.INVISIBLE);
        hourText= (TextView) findViewById(R.id.jitime_hour);
        hourText.setText(getResources().getString(R.string.child_time));

        jixiongText = (TextView) findViewById(R.id.jitime_jixiong);
        xiongStarText = (TextView) findViewById(R.id.jitime_xiongstar);
        shouldText = (TextView) findViewById(R.id.jitime_shouldview);
        avoidText = (TextView) findViewById(R.id.jitime_avoidview);
        chongText = (TextView) findViewById(R.id.jitime_chong);
        shaText = (TextView) findViewById(R.id.jitime_sha);
        ganZhiText = (TextView) findViewById(R.id.jitime_ganzhi);
        wuXingText = (TextView) findViewById(R.id.jitime_wuxing);
        caiShenText = (TextView) findViewById(R.id.jitime_caishen);
        xiShenText = (TextView) findViewById(R.id.jitime_xishen);
        fuShenText = (TextView) findViewById(R.id.jitime_fushen);


        // The search row is sized to 85% of the screen width, e.g. 1080 px gives (int) 918.0 = 918
        // px.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        searchTimeLayout = (RelativeLayout) findViewById(R.id.search_timelayout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchTimeLayout.getLayoutParams();
        params.width = (int) (screenWidth * 0.85);
        searchTimeLayout.setLayoutParams(params);
        searchTimeLayout.setOnClickListener(this);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        dateText = (TextView) findViewById(R.id.search_timeview);

        // Month and day are zero-padded to two digits so the key has the "yyyy-MM-dd" shape, e.g.
        // month 3 becomes "03" while month 11 stays "11".
        if (month < 10) {
            this.monthText = "0" + month;
        } else {
            this.monthText = "" + month;
        }

        if (day < 10) {
            this.dayText = "0" + day;
        } else {
            this.dayText = "" + day;
        }

        dateText.setText(year + getString(R.string.year) + monthText
                + getString(R.string.month) + dayText + getString(R.string.day));
        dateString = year + "-" + monthText + "-" + dayText;
        DateSetListener2 dateListener = new DateSetListener2(this);
        // The dialog receives the 0-based month (month - 1) and today's year and day as its
        // starting selection.
        datePicker = new DateSelectDialog(this,
                dateListener, 0, year, month - 1,
                day, 0, true);
        // The first load uses today's key and hourType turned into the string "0".
        loadDayInfo(dateString, hourType + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid is rebuilt each time the activity comes to the front, so it gets a fresh
        // adapter carrying the current selectedHour.
        loadHourGrid();
    }

    private void initScrollView() {
        scrollView = (ScrollView) findViewById(R.id.mScrollView);
        scrollX = scrollView.getScrollX();
        scrollY = scrollView.getScrollY();
    }

    private void loadHourGrid() {
        hourGrid = (GridView) findViewById(R.id.jitime_gridview);
        hourNames = getResources().getStringArray(R.array.hour_array);

        // Columns are a twelfth of the screen width with AUTO_FIT, aiming at twelve hour cells per
        // row, e.g. 1080 px gives 90 px columns.
        hourGrid.setColumnWidth(ScreenUtils.getScreenWidth(this) / 12);
        hourGrid.setNumColumns(GridView.AUTO_FIT);
        hourGrid.setGravity(Gravity.CENTER);
        HourGridAdapter adapter = new HourGridAdapter(this,
                getResources().getStringArray(R.array.hour_array), selectedHour);
        hourGrid.setAdapter(adapter);
        bindHourClick();

    }

    private void bindHourClick() {
        hourGrid.setOnItemClickListener(new HourClickListener(this));
    }

    @Override
    protected void onBack() {
        super.onBack();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; here only the date row has an action, opening
        // the date dialog.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.search_timelayout:
                datePicker.show();
                break;
        }
    }

    /**
     * Scrolls back to the start, then binds date and hour as query parameters and copies the first
     * matching row into the eleven TextViews. If no row matches, the TextViews keep whatever text
     * they had before. The cursor is closed whether or not a row was found.
     */
    final void loadDayInfo(String date, String hour) {
        String query = "select * from hl_goodtime where time=? and type=?";
        scrollView.scrollTo(scrollX, scrollY);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(date), String.valueOf(hour)});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Each column is looked up by name; yi fills the should field and ji fills the
                // avoid field.
                String jiXiong = cursor.getString(cursor.getColumnIndex("jiXiong"));
                String xingStar = cursor.getString(cursor.getColumnIndex("xingStar"));
                String should = cursor.getString(cursor.getColumnIndex("yi"));
                String avoid = cursor.getString(cursor.getColumnIndex("ji"));
                String chong = cursor.getString(cursor.getColumnIndex("chong"));
                String sha = cursor.getString(cursor.getColumnIndex("sha"));
                String ganZhi = cursor.getString(cursor.getColumnIndex("ganZhi"));
                String wuXing = cursor.getString(cursor.getColumnIndex("wuXing"));
                String caiShen = cursor.getString(cursor.getColumnIndex("caiShen"));
                String xiShen = cursor.getString(cursor.getColumnIndex("xiShen"));
                String fuShen = cursor.getString(cursor.getColumnIndex("fuShen"));

                jixiongText.setText(jiXiong);
                xiongStarText.setText(xingStar);
                shouldText.setText(should);
                avoidText.setText(avoid);

                chongText.setText(chong);
                shaText.setText(sha);

                ganZhiText.setText(ganZhi);
                wuXingText.setText(wuXing);

                caiShenText.setText(caiShen);
                xiShenText.setText(xiShen);
                fuShenText.setText(fuShen);

            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }


}
