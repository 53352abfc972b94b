/*
 * Displays zodiac fortune text read from the database for a selected sign. onCreate builds the
 * views and loads the sign at position 0 in whole-year mode. queryZodiac picks a table from
 * queryMode and fetches rows for the fixed YEAR and the sign key through ZodiacDao. showResults
 * shows a big title in whole-year mode, then binds the rows to a single-column grid. onResume
 * rebuilds the bottom sign grid from zodiacNames and selectedIndex; tab and grid clicks go to
 * separate listener objects that receive this activity.
 */
package com.miridor.laohuangli.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.HourGridAdapter;
import com.miridor.laohuangli.adapter.StickyGridAdapter;
import com.miridor.laohuangli.commonutils.ScreenUtils;
import com.miridor.laohuangli.data.FateItem;
import com.miridor.laohuangli.db.DatabaseHelper;
import com.miridor.laohuangli.db.ZodiacDao;

import java.util.ArrayList;
import java.util.Calendar;

public class ZodiacFateActivity extends BaseActivity {

    private RelativeLayout actionBar;
    private TextView leftButton;
    private TextView titleIcon;
    private TextView rightButton;
    private TextView rightButtonEdge;

    /**
     * queryMode holds one of these three values, and queryZodiac uses it to choose the table to
     * read.
     */
    private static final int TYPE_ALL = 0;// 全年
    private static final int TYPE_MONTH = 1;
    private static final int TYPE_BIRTH = 2;// 根据生日

    /**
     * Every fate query is made with this year value.
     */
    private static final int YEAR = 2014;
    int queryMode = TYPE_ALL;
    String zodiacKey;
    private Context context;
    private Calendar calendar;
    GridView gridView;
    GridView bottomGridView;
    private LinearLayout headerLayout;
    private LinearLayout contentLayout;
    private LinearLayout bigTitleLayout;
    TextView bigTitleText;
    String[] zodiacNames;
    int selectedIndex;
    int selectedPosition = 0;
    SpannableString titleSpan = null;
    String titleSuffix = "";
    TextView titleView;

    /**
     * Both listeners are given this activity, and the three tab views share tabClickListener.
     */
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    private View.OnClickListener resetClickListener = new ResetClickListener(this);
    TextView totalTextView;
    TextView monthTextView;
    TextView birthTextView;
    TextView ratTextView, oxTextView, tigerTextView, rabbitTextView, dragonTextView, snakeTextView, horseTextView, goatTextView, monkeyTextView, roosterTextView, dogTextView, pigTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.zodiac_fate);
        super.onCreate(savedInstanceState);
        // initViews must run before loadDefaultZodiac, because loading writes into the grid and
        // big-title views that initViews looks up.
        context = this;
        initViews();
        loadDefaultZodiac();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bottom grid is rebuilt on every resume, so it reflects the current selectedIndex and
        // titleSpan each time the page returns to the front.
        setupBottomGrid();
    }

    @Override
    protected void initViews() {
        calendar = Calendar.getInstance();
        leftButton = (TextView) findViewById(R.id.actionbar_lbtn);
        actionBar = (RelativeLayout) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.left_page_title_bg));

        titleView = (TextView) findViewById(R.id.actionbar_title);
        zodiacNames = getResources().getStringArray(R.array.zodiac_fate);
        // The title is the sign name followed by a bracketed suffix holding the current year and
        // the menu label.
        titleSuffix = "(" + calendar.get(Calendar.YEAR) + getString(R.string.menu_zodiac_fate) + ")";
        titleSpan = new SpannableString(zodiacNames[0] + titleSuffix);
        // The 14dp size covers index 1 to the end, so only the first character keeps the title
        // view's own text size.
        titleSpan.setSpan(new AbsoluteSizeSpan(14, true), 1, titleSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(titleSpan);

        titleIcon = (TextView) findViewById(R.id.actionbar_title_icon);
        titleIcon.setVisibility(View.INVISIBLE);
        rightButton = (TextView) findViewById(R.id.actionbar_rbtn);
        rightButtonEdge = (TextView) findViewById(R.id.actionbar_rbtn_edge);
        rightButton.setVisibility(View.INVISIBLE);
        rightButtonEdge.setVisibility(View.INVISIBLE);

        gridView = (GridView) findViewById(R.id.zodiac_fate_gridview);
        gridView.setNumColumns(1);
        gridView.setSelector(android.R.color.transparent);

        bigTitleLayout = (LinearLayout) findViewById(R.id.zodiac_fate_ll_bigtitle);
        bigTitleText = (TextView) findViewById(R.id.zodiac_fate_tv_bigtitle);

        totalTextView = (TextView) findViewById(R.id.zodiac_fate_total_tv);
        monthTextView = (TextView) findViewById(R.id.zodiac_fate_month_tv);
        birthTextView = (TextView) findViewById(R.id.zodiac_fate_birth_tv);

        totalTextView.setOnClickListener(tabClickListener);
        monthTextView.setOnClickListener(tabClickListener);
        birthTextView.setOnClickListener(tabClickListener);

    }

    private void setupBottomGrid() {

        bottomGridView = (GridView) findViewById(R.id.zodiac_fate_bottom_gridview);

        // selectedIndex is handed to the adapter and stays 0 until something assigns it.
        HourGridAdapter adapter = new HourGridAdapter(this, zodiacNames, selectedIndex);

        bottomGridView.setAdapter(adapter);
        titleView.setText(titleSpan);

        // Each column is a twelfth of the screen width, and NO_STRETCH keeps it at that width: 90
        // pixels on a 1080-pixel-wide screen. Auto-fit then lays out as many columns as fit.
        bottomGridView.setColumnWidth(ScreenUtils.getScreenWidth(this) / 12);
        bottomGridView.setStretchMode(GridView.NO_STRETCH);
        bottomGridView.setNumColumns(-1/* GridView.AUTO_FIT */);
        bottomGridView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

        bottomGridView.setOnItemClickListener(new GridItemClickListener(this));

    }

    private void loadDefaultZodiac() {
        // The page opens in whole-year mode for the sign key at position 0.
        queryMode = TYPE_ALL;
        zodiacKey = ZodiacDao.getZodiacKey(0);
        queryZodiac(zodiacKey);
    }

    /**
     * 根据模式YEAR和zodiacName去查特征内容再展示
     */
    private void queryZodiac(String zodiacKey) {
        // 取得表明
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Any mode other than TYPE_ALL or TYPE_MONTH falls through to the birth table.
        String mTableName;
        if (queryMode == TYPE_ALL) {
            mTableName = "hl_shengxiaoall";
        } else if (queryMode == TYPE_MONTH) {
            mTableName = "hl_shengxiaomonth";
        } else {
            mTableName = "hl_shengxiaobirth";
        }

        // Rows are fetched from the chosen table with the fixed YEAR as the year argument and the
        // given sign key.
        ArrayList<FateItem> list = ZodiacDao.queryFateList(DatabaseHelper.getInstance(context), mTableName, String.valueOf(YEAR), zodiacKey);

        showResults(list);
    }

    private void showResults(ArrayList<FateItem> list) {

        // A null or empty list leaves the grid and the big title showing whatever they held
        // before.
        if (list != null && list.size() > 0) {

            // 总运时显示大标题
            if (queryMode == TYPE_ALL) {
                // In whole-year mode the first row's content becomes the big title, and the same
                // row still appears in the grid below.
                bigTitleLayout.setVisibility(View.VISIBLE);
                bigTitleText.setText(list.get(0).getContent());
            } else {
                bigTitleLayout.setVisibility(View.GONE);
            }

            bindResultGrid(list);

        }
    }

    private void bindResultGrid(ArrayList<FateItem> list) {

        // The adapter uses the application context and the same header and item layouts as the
        // solar term detail page.
        StickyGridAdapter stickyGridAdapter = new StickyGridAdapter(getApplicationContext(), R.layout.sticky_gridview_header, R.layout.sticky_gridview_item, list);
        gridView.setAdapter(stickyGridAdapter);
    }

    @Override
    protected void exitPage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The base class handles back first, and then the activity is finished, the same as
        // exitPage.
        super.onBackPressed();
        finish();
    }

}
