/*
 * Shows the user's stored matters in two expandable lists, upcoming ones and a history of past
 * one-off ones, and the two title tabs switch between them through pageId. Every reload goes
 * through doRefresh. getAllMatter reads all matters from the database, rolls each past repeating
 * matter forward to today or later and saves it, and moves past non-repeating ones into history.
 * When the screen is opened in check-more mode with a date, it narrows the list to matters that
 * fall on that date, and the matching set method then feeds the adapter while updateEmptyViews
 * picks what is visible. Clock and refresh broadcasts, results from the add and detail screens,
 * and a long-press delete dialog all change what is shown. The static mcheckMore flag is set by
 * startAction before launch and cleared in onDestroy.
 */
package com.miridor.laohuangli.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.MatterAdapter;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.commonutils.ScreenWidthHeight;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;
import com.miridor.laohuangli.model.EventList;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.provider.FourWidgetProvider;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleTwoTabView;
import com.miridor.laohuangli.ui.widget.pickerwidget.MyDateHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class RemindActivity extends BaseActivity {
    /**
     * Also registered as a broadcast action in initReceiver, so an intent sent with this action
     * string makes the screen reload.
     */
    public static String TAG = "RemindActivity";
    /**
     * Values for pageId; getAllMatter compares pageId against the literal 0, which is PAGE_REMIND.
     */
    public static final int PAGE_REMIND = 0;
    public static final int PAGE_HISTORY = 1;
    /**
     * Gates the Log.e traces of the date roll-forward in getAllMatter.
     */
    private static boolean DEBUG = false;

    /**
     * Registered once in initReceiver and unregistered in onDestroy.
     */
    private MyReceiver myReceiver;
    /**
     * Intent extra keys: LIST_MATTER carries a serialized list, and DATE_MATTER carries a
     * yyyy-MM-dd date string that onCreate copies into checkDate.
     */
    public static String LIST_MATTER = "list_matter";
    public static String DATE_MATTER = "date_matter";
    private TitleTwoTabView titleView;

    /**
     * Upcoming matters, rebuilt on every doRefresh; in check-more mode with a date it holds only
     * the matters that land on that date.
     */
    private List<Matter> listMatter;
    /**
     * Past matters whose repeat code is 0, rebuilt as a fresh list on every doRefresh.
     */
    private List<Matter> listHistoryMatter;
    private MatterAdapter matterAdapter;
    private MatterAdapter historyAdapter;
    private MatterDbHelper mDbHelper;
    private ExpandableListView mListView;
    private ExpandableListView mHistoryListView;
    private Context mContext;
    private LaoHuangLiDbHelper mLaoHuangLiDbHelper;
    private RelativeLayout nodataRl;
    private RelativeLayout addRemindRl;
    private RelativeLayout matter_top;
    private RelativeLayout matter_cancel_top;
    /**
     * Today as yyyy-MM-dd, set in onCreate and again by the receiver on each clock broadcast; it
     * is the cutoff between upcoming and past.
     */
    private String mtime = "";
    /**
     * Date taken from DATE_MATTER, empty when absent; it is also handed to AddRemindActivity as
     * its checkdate extra.
     */
    private String checkDate = "";
    private boolean isTop = false;
    private boolean isDel = false;
    private boolean isCancle = false;
    /**
     * Which tab is showing; read by the set methods, updateEmptyViews, getAllMatter and the delete
     * dialog.
     */
    private int pageId = PAGE_REMIND;
    /**
     * Static, so it is shared by every instance: startAction sets it before the activity is
     * created, initViews and getAllMatter read it, and onDestroy clears it.
     */
    private static boolean mcheckMore = false;

    /**
     * Builds the launch intent and sets the static check-more flag as a side effect. The cast
     * throws ClassCastException when the list implementation is not Serializable. The list put
     * here does not last, because doRefresh in onCreate reloads listMatter from the database.
     */
    public static Intent startAction(Context context, List<Matter> listMatter,
                                     boolean moreCheck) {
        mcheckMore = moreCheck;
        Intent intent = new Intent(context, RemindActivity.class);
        intent.putExtra(LIST_MATTER, (Serializable) listMatter);
        return intent;
    }

    /**
     * The date must be digits joined by dashes, because getAllMatter parses it with
     * Integer.parseInt after removing the dashes; it narrows the list only when moreCheck is true.
     */
    public static Intent startAction(Context context, String slectdate, boolean moreCheck) {
        mcheckMore = moreCheck;
        Intent intent = new Intent(context, RemindActivity.class);
        intent.putExtra(DATE_MATTER, (Serializable) slectdate);
        return intent;
    }

    /**
     * Shows the upcoming list, feeds it to its adapter and expands every group; because initViews
     * consumes group clicks, the groups stay expanded. The adapter's remind flag is true only when
     * pageId is PAGE_REMIND, so the tab handlers set pageId before calling this.
     */
    public void setMatterList() {
        mListView.setVisibility(View.VISIBLE);
        mHistoryListView.setVisibility(View.GONE);
        boolean isRemind = (pageId == PAGE_REMIND);
        matterAdapter.setList(listMatter, isRemind);
        int gcount = matterAdapter.getGroupCount();
        for (int i = 0; i < gcount; i++) {
            mListView.expandGroup(i);
        }
        matterAdapter.notifyDataSetChanged();
        updateEmptyViews();
    }

    /**
     * Same steps as setMatterList, applied to the history list and its own adapter.
     */
    public void setHistoryMatterList() {
        mListView.setVisibility(View.GONE);
        mHistoryListView.setVisibility(View.VISIBLE);
        boolean isRemind = (pageId == PAGE_REMIND);
        historyAdapter.setList(listHistoryMatter, isRemind);
        int gcount = historyAdapter.getGroupCount();
        for (int i = 0; i < gcount; i++) {
            mHistoryListView.expandGroup(i);
        }
        historyAdapter.notifyDataSetChanged();
        updateEmptyViews();
    }

    /**
     * Has the final say on visibility and runs after the set methods. An empty or null current
     * list hides both lists and shows the no-data layout on the history tab or the add-reminder
     * prompt on the remind tab. A non-empty list shows only the list for pageId and hides both
     * placeholders.
     */
    private void updateEmptyViews() {
        List<Matter> thisMatterList = (pageId == PAGE_REMIND) ? listMatter
                : listHistoryMatter;
        if (thisMatterList == null || thisMatterList.size() == 0) {
            if (pageId == PAGE_HISTORY) {
                nodataRl.setVisibility(View.VISIBLE);
                addRemindRl.setVisibility(View.GONE);
            } else {
                nodataRl.setVisibility(View.GONE);
                addRemindRl.setVisibility(View.VISIBLE);
            }
            mListView.setVisibility(View.GONE);
            mHistoryListView.setVisibility(View.GONE);
        } else {
            if (pageId == PAGE_REMIND) {
                mListView.setVisibility(View.VISIBLE);
                mHistoryListView.setVisibility(View.GONE);
            } else {
                mListView.setVisibility(View.GONE);
                mHistoryListView.setVisibility(View.VISIBLE);
            }
            nodataRl.setVisibility(View.GONE);
            addRemindRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remind2);
        super.onCreate(savedInstanceState);
        mContext = this;
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Today's date as a zero-padded yyyy-MM-dd string, so getAllMatter can compare it with
        // each matter's dateTime by plain string order.
        mtime = DateUtil.long2str(cal.getTimeInMillis(), "yyyy-MM-dd");

        if (getIntent().hasExtra(DATE_MATTER)) {
            checkDate = (String) getIntent().getSerializableExtra(DATE_MATTER);
        }
        // init must come first, because it creates the adapters and views that doRefresh fills.
        init();
        doRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static flag so a later launch that skips startAction does not inherit
        // check-more mode.
        mcheckMore = false;
        // Reloads the shared event list and notifies EventBus subscribers, so other screens see
        // the changes made here.
        updateRemind();
        unregisterReceiver(myReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is used for both AddRemindActivity and RemindDetailActivity; only
        // result code 101 from either of them triggers a reload.
        if (requestCode == 100 && resultCode == 101) {
            doRefresh();
        }
    }

    /**
     * The database helpers come first, then the views, then the receiver, whose broadcasts call
     * doRefresh and so need the views and adapters in place.
     */
    private void init() {
        mDbHelper = MatterDbHelper.getDbHelper(this);
        mLaoHuangLiDbHelper = LaoHuangLiDbHelper.getDbHelper(this);
        initViews();
        initReceiver();
    }

    protected void initViews() {
        titleView = (TitleTwoTabView) findViewById(R.id.titleview);
        getString(R.string.remind);
        getString(R.string.history);
        // The right title button opens AddRemindActivity with the current checkDate, and its
        // result comes back through onActivityResult.
        titleView.getRight1TV().setBackgroundResource(R.mipmap.add_day_nor2);
        titleView.getRight1TV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RemindActivity.this,
                        AddRemindActivity.class);
                intent.putExtra("checkdate", checkDate);
                RemindActivity.this.startActivityForResult(
                        intent, 100);
            }
        });

        // Each tab handler moves the highlight between the two tab labels, then sets pageId before
        // calling the set method, which reads it.
        titleView.getTvMatter().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.getTvMatter().setBackgroundResource(R.drawable.rounded_remind_item);
                titleView.getTvMatter().setTextColor(Color.parseColor("#C3954A"));
                titleView.getTvHistory().setBackgroundResource(0);
                titleView.getTvHistory().setTextColor(0xFFFFFFFF);
                pageId = PAGE_REMIND;
                setMatterList();
            }
        });
        titleView.getTvHistory().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.getTvHistory().setBackgroundResource(R.drawable.rounded_remind_item);
                titleView.getTvHistory().setTextColor(Color.parseColor("#C3954A"));
                titleView.getTvMatter().setBackgroundResource(0);
                titleView.getTvMatter().setTextColor(0xFFFFFFFF);
                pageId = PAGE_HISTORY;
                setHistoryMatterList();
            }
        });
        // In check-more mode the tab pair is hidden and a single title is shown, so only the
        // remind page can be reached.
        if (mcheckMore) {
            titleView.getLlMatHis().setVisibility(View.GONE);
            titleView.getTitleTV().setVisibility(View.VISIBLE);
            titleView.getTitleTV().setText(getString(R.string.remind));
        } else {
            titleView.getLlMatHis().setVisibility(View.VISIBLE);
            titleView.getTitleTV().setVisibility(View.GONE);
        }
        nodataRl = (RelativeLayout) findViewById(R.id.nodata_layout);
        addRemindRl = (RelativeLayout) findViewById(R.id.add_remind_layout);

        matterAdapter = new MatterAdapter(this);
        mListView = (ExpandableListView) findViewById(R.id.matter_elv);
        // Returning true consumes group clicks, so the default expand and collapse never happens
        // and the groups opened in setMatterList stay open.
        mListView
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v,
                                                int groupPosition, long id) {

                        return true;
                    }
                });
        mListView
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition, int childPosition, long id) {
                        // Finds the clicked matter's index in listMatter by reference, not by
                        // equals; the last match wins, and -1 is sent when nothing matches.
                        if (groupPosition > -1 && childPosition > -1) {
                            Matter matter = matterAdapter.getChild(groupPosition,
                                    childPosition);
                            if (matter != null) {
                                Intent intent = new Intent(RemindActivity.this,
                                        RemindDetailActivity.class);
                                int position = -1;
                                for (int i = 0; i < listMatter.size(); i++) {
                                    if (listMatter.get(i) == matter) {
                                        position = i;
                                    }
                                }
                                intent.putExtra("position", position);
                                intent.putExtra(Matter.class.getSimpleName(), matter);
                                RemindActivity.this.startActivityForResult(
                                        intent, 100);
                            }
                        }
                        return false;
                    }
                });
        mListView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, final View view,
                                                   int position, long id) {
                        // The row view must carry Integer tags under group_position and
                        // child_position. Returning true stops a long press from also firing the
                        // child click.
                        int group_position = (Integer) view.getTag(R.id.group_position);
                        int child_position = (Integer) view.getTag(R.id.child_position);
                        if (group_position > -1 && child_position > -1) {
                            Matter matter = matterAdapter.getChild(group_position,
                                    child_position);
                            if (matter != null) {
                                new MatterDelHingDialog(RemindActivity.this,
                                        R.style.dialog, matter).show();
                            }
                        }

                        return true;
                    }
                });
        mListView.setAdapter(matterAdapter);
        historyAdapter = new MatterAdapter(this);
        mHistoryListView = (ExpandableListView) findViewById(R.id.history_elv);
        mHistoryListView
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v,
                                                int groupPosition, long id) {
                        return true;
                    }
                });
        // Mirrors the upcoming list's handlers, but resolves the child and its index against the
        // history adapter and listHistoryMatter.
        mHistoryListView
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition, int childPosition, long id) {
                        if (groupPosition > -1 && childPosition > -1) {
                            Matter matter = historyAdapter.getChild(groupPosition,
                                    childPosition);
                            if (matter != null) {
                                Intent intent = new Intent(RemindActivity.this,
                                        RemindDetailActivity.class);
                                int position = -1;
                                for (int i = 0; i < listHistoryMatter.size(); i++) {
                                    if (listHistoryMatter.get(i) == matter) {
                                        position = i;
                                    }
                                }
                                intent.putExtra("position", position);
                                intent.putExtra(Matter.class.getSimpleName(), matter);
                                RemindActivity.this.startActivityForResult(
                                        intent, 100);
                            }
                        }
                        return false;
                    }
                });
        mHistoryListView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                                   int position, long id) {
                        int group_position = (Integer) view.getTag(R.id.group_position);
                        int child_position = (Integer) view.getTag(R.id.child_position);
                        if (group_position > -1 && child_position > -1) {
                            Matter matter = historyAdapter.getChild(group_position,
                                    child_position);
                            if (matter != null) {
                                new MatterDelHingDialog(RemindActivity.this,
                                        R.style.dialog, matter).show();
                            }
                        }
                        return true;
                    }
                });
        mHistoryListView.setAdapter(historyAdapter);
        SliderUtils.attachActivity(this, null);
        // Read after the adapters exist, but doRefresh, which runs next in onCreate, overwrites
        // listMatter with the database contents.
        if (getIntent().hasExtra(LIST_MATTER)) {
            listMatter = (List<Matter>) getIntent().getSerializableExtra(
                    LIST_MATTER);
        }
    }

    private void initReceiver() {
        // Prevents a second registration, which the single unregister in onDestroy would not undo.
        if (myReceiver == null) {
            myReceiver = new MyReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);// 修改时区广播
            mFilter.addAction(Intent.ACTION_DATE_CHANGED);// 修改日期广播
            mFilter.addAction(Intent.ACTION_TIME_CHANGED);// 修改时间广播
            // TIME_TICK arrives every minute, so the whole list is reloaded from the database once
            // a minute while the activity is alive.
            mFilter.addAction(Intent.ACTION_TIME_TICK);// 分钟广播
            mFilter.addAction("android.intent.action.REFRESH");// 定义刷新广播
            mFilter.addAction(TAG);
            registerReceiver(myReceiver, mFilter);
        }
    }

    /**
     * Every reload path comes here: both lists are rebuilt, then whichever tab pageId names is
     * shown.
     */
    private void doRefresh() {
        getAllMatter();
        if (pageId == PAGE_REMIND) {
            setMatterList();
        } else {
            setHistoryMatterList();
        }
    }

    /**
     * 获取事件列表
     */
    private void getAllMatter() {
        // Matters arrive in the order MatterDB.queryASCAll returns them; this method does no
        // sorting of its own.
        listMatter = getLocAllMatter();
        listHistoryMatter = new ArrayList<Matter>();
        if (listMatter != null && listMatter.size() > 0) {
            Date date = null;
            Calendar c = Calendar.getInstance();
            for (int i = 0; i < listMatter.size(); i++) {
                Matter matter = listMatter.get(i);
                // Uses plain string order on yyyy-MM-dd values, the format updateMatter writes. A
                // matter dated today counts as upcoming; only strictly earlier ones are past.
                if (matter.getDateTime().compareTo(mtime) < 0) {
                    // A past repeating matter is rolled forward, saved and pushed to the widget
                    // instead of going to history, so it stays in listMatter.
                    if (matter.getRepeat() != 0) {
                        date = new Date(matter.getDate());
                        c.setTime(date);
                        // Dates are packed as year*10000 + month*100 + day so that integer order
                        // matches date order; for example, 15 Mar 2024 becomes 20240315.
                        int oldtime = (c.get(Calendar.YEAR)) * 10000
                                + (c.get(Calendar.MONTH) + 1) * 100
                                + c.get(Calendar.DAY_OF_MONTH);
                        // Today packed the same way by removing the dashes: 2024-03-15 gives
                        // 20240315.
                        int time = Integer.parseInt(mtime.replace("-", ""));
                        if (DEBUG) {
                            Log.e("TEST", "updateTime = "
                                    + oldtime
                                    + ", time = " + time);
                        }

                        // Steps forward until the date is on or after today. Repeat codes: 1 is
                        // daily, 2 weekly, 3 monthly, 4 yearly. Any other non-zero code stops at
                        // once and keeps the old date. Monthly and yearly steps count from the
                        // matter's own date, so a short month clamps only its own day: 31 Jan
                        // plus one month is 29 Feb 2024, plus two is 31 Mar.
                        int steps = 0;
                        // Daily from 20240310 with today at 20240315 takes five one-day steps and
                        // stops on 20240315. Weekly from 20240301 goes to 20240308, then 20240315,
                        // and stops there.
                        while (oldtime < time) {
                            // 如果是每日事件，增加天数
                            if (matter.getRepeat() == 1) {
                                c.add(Calendar.DAY_OF_MONTH, 1);
                            } else if (matter.getRepeat() == 2) {
                                // Adding 7 to DAY_OF_WEEK moves the calendar forward seven days,
                                // rolling into the next month or year as needed.
                                c.add(Calendar.DAY_OF_WEEK, 7);
                            } else if (matter.getRepeat() == 3) {
                                c.setTime(date);
                                c.add(Calendar.MONTH, ++steps);
                            } else if (matter.getRepeat() == 4) {
                                c.setTime(date);
                                c.add(Calendar.YEAR, ++steps);
                            } else {
                                break;
                            }
                            oldtime = (c.get(Calendar.YEAR)) * 10000
                                    + (c.get(Calendar.MONTH) + 1) * 100
                                    + c.get(Calendar.DAY_OF_MONTH);
                            if (DEBUG) {
                                Log.e("TEST", "updateTime = "
                                        + oldtime);
                            }
                        }

                        // Turns the packed number back into yyyy-MM-dd, so 20240331 becomes
                        // 2024-03-31; this needs an eight-digit value, that is, a four-digit year.
                        String dateStr = String.valueOf(oldtime);
                        String datetime = dateStr.substring(0, 4) + "-" + dateStr.substring(4, 6)
                                + "-" + dateStr.substring(6, 8);
                        // Recomputes the lunar fields, millis and yi/ji text for the new date,
                        // then saves the matter under a new uid and refreshes its widget entry.
                        // This also runs when an unknown repeat code left the date unchanged.
                        updateMatter(matter, c, datetime);
                        saveMatter(matter);
                        FourWidgetProvider.UpdateMatter(this, matter);
                    } else {
                        // Past one-off matters go to history; they are still in listMatter at this
                        // point and are taken out below.
                        listHistoryMatter.add(matter);
                    }
                }
            }
            // This condition and the next are exact opposites, so exactly one of the two blocks
            // runs. Outside check-date mode, history matters are removed from the upcoming list
            // with List.remove(Object), which matches by equals.
            if (!mcheckMore || TextUtils.isEmpty(checkDate) || pageId != 0) {
                for (int i = 0; i < listHistoryMatter.size(); i++) {
                    listMatter.remove(listHistoryMatter.get(i));
                }
            }
            // Check-date mode keeps history matters in the list as well and filters everything by
            // checkDate. Each matter is rolled from its stored date toward checkDate and kept only
            // if it lands on it exactly. Weekly from 20240301 with checkDate 2024-03-15 goes to
            // 0308, then 0315, and is kept; with 2024-03-16 it passes to 0322 and is dropped. A
            // one-off matter is kept only when its own date equals checkDate.
            if (mcheckMore && !TextUtils.isEmpty(checkDate) && pageId == 0) {
                int count = listMatter.size();
                for (int i = 0; i < count; i++) {
                    final Matter matter = listMatter.get(i);
                    // date is reassigned for each matter so the monthly and yearly steps below
                    // restart from that matter's own date.
                    date = new Date(matter.getDate());
                    c.setTime(date);
                    int oldTime = (c.get(Calendar.YEAR)) * 10000
                            + (c.get(Calendar.MONTH) + 1) * 100
                            + c.get(Calendar.DAY_OF_MONTH);
                    int newTime = Integer.parseInt(checkDate.replace("-", ""));
                    if (matter.getRepeat() > 0) {
                        int steps = 0;
                        while (oldTime < newTime) {
                            if (matter.getRepeat() == 1) {
                                c.add(Calendar.DAY_OF_MONTH, 1);
                            } else if (matter.getRepeat() == 2) {
                                c.add(Calendar.DAY_OF_WEEK, 7);
                            } else if (matter.getRepeat() == 3) {
                                c.setTime(date);
                                c.add(Calendar.MONTH, ++steps);
                            } else if (matter.getRepeat() == 4) {
                                c.setTime(date);
                                c.add(Calendar.YEAR, ++steps);
                            } else {
                                break;
                            }
                            oldTime = (c.get(Calendar.YEAR)) * 10000
                                    + (c.get(Calendar.MONTH) + 1) * 100
                                    + c.get(Calendar.DAY_OF_MONTH);
                        }
                    }

                    String dateStr = String.valueOf(oldTime);
                    String datetime = dateStr.substring(0, 4) + "-" + dateStr.substring(4, 6)
                            + "-" + dateStr.substring(6, 8);
                    // Updates each matter in memory only. Unlike the loop above, nothing is saved,
                    // and matters removed on the next line are updated too.
                    updateMatter(matter, c, datetime);
                    // Moving i and count back after a removal keeps the next matter, which has
                    // shifted into slot i, from being skipped.
                    if (oldTime != newTime) {
                        listMatter.remove(matter);
                        i--;
                        count--;
                    }
                }
            }
        } else {
            // A null or empty database result becomes an empty list, so the adapters and
            // updateEmptyViews never see null; history was already made empty above.
            listMatter = new ArrayList<Matter>();
        }
        // Sent on every rebuild, even an empty one, so the widget listening for this action can
        // refresh.
        sendBroadcast(new Intent("com.miridor.laohuangli.thirdwidget"));
    }

    /**
     * Rewrites a matter for the date held in c. The lunar fields come from MyDateHelper, which is
     * fed a one-based month and returns lunar day, month, year and a solar-term value in that
     * order. The date millis come from that day at the matter's own hour and minute with seconds
     * zeroed, dateTime comes from the given string, and the good and bad text comes from the
     * almanac tables.
     */
    private void updateMatter(Matter matter, Calendar c, String datetime) {
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        int[] lunar = MyDateHelper.convertSolar2Lunar(day, (month + 1), year);

        int lunarDay = lunar[0];
        int lunarMonth = lunar[1];
        int lunarYear = lunar[2];
        int solarTerms = lunar[3];
        matter.setLunarDay(lunarDay);
        matter.setLunarMonth(lunarMonth);
        matter.setLunarYear(lunarYear);
        // The solar-term value is stored in the status field.
        matter.setStatus(solarTerms);

        Calendar cc = Calendar.getInstance();
        cc.set(year, month, day, matter.getHour(), matter.getMin(), 0);
        matter.setDate(cc.getTimeInMillis());
        matter.setDateTime(datetime);
        // A two-step lookup: hl_huangli maps the date to yi and ji ids, and queryYi_Ji maps each
        // id to its text. A missing row or empty text falls back to the matter_yiorji_hint string
        // for that side.
        Cursor cursor = queryYiJi(datetime);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            String yi = cursor.getString(cursor.getColumnIndex("yi"));
            String ji = cursor.getString(cursor.getColumnIndex("ji"));
            String strYi = queryYi_Ji(yi);
            String strJi = queryYi_Ji(ji);
            if (strYi != null && !strYi.equals("")) {
                matter.setGood(strYi);
            } else {
                matter.setGood(getString(R.string.matter_yiorji_hint));
            }
            if (strJi != null && !strJi.equals("")) {
                matter.setBad(strJi);
            } else {
                matter.setBad(getString(R.string.matter_yiorji_hint));
            }
        } else {
            matter.setGood(getString(R.string.matter_yiorji_hint));
            matter.setBad(getString(R.string.matter_yiorji_hint));
        }
        // Closed in every branch, including an empty result.
        if (cursor != null) {
            cursor.close();
        }

    }

    /**
     * Keeps the current uid, replaces it with a random UUID and passes both to MatterDB.update, so
     * each roll-forward leaves the matter with a new uid.
     */
    private void saveMatter(Matter matter) {
        String previousUid = matter.getUid();
        matter.setUid(UUID.randomUUID().toString());
        MatterDbHelper db = MatterDbHelper.getDbHelper(this);
        MatterDB.update(db, matter, previousUid);
    }


    /**
     * Returns an open cursor, which the caller, updateMatter, must close.
     */
    private Cursor queryYiJi(String datetime) {
        String sql = "select yi,ji from " + " hl_huangli where time = ?";
        SQLiteDatabase db = mLaoHuangLiDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(datetime)});
        return cursor;
    }

    /**
     * Returns the yiji text of the last matching row, or an empty string when no row matches.
     */
    private String queryYi_Ji(String yi) {
        String result = "";
        String sql = "select yiji from " + " hl_yiji where id = ?";
        SQLiteDatabase db = mLaoHuangLiDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(yi)});
        while (cursor.moveToNext()) {
            result = cursor.getString(cursor.getColumnIndex("yiji"));
        }
        cursor.close();
        return result;
    }

    /**
     * Puts a matter whose top value is above -1 at the head of a new list, followed by the rest.
     * The input list is changed by the removal; when no such matter is found, that same list is
     * returned.
     */
    @Deprecated
    private List<Matter> setTop(List<Matter> list) {
        Matter topMatter = null;
        List<Matter> listMatters = new ArrayList<Matter>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTop() > -1) {
                topMatter = list.get(i);
                list.remove(i);
            }
        }
        if (topMatter != null) {
            listMatters.add(topMatter);
            for (Matter matter : list) {
                listMatters.add(matter);
            }
            return listMatters;
        } else
            return list;
    }

    /**
     * Collects the matters stored for checkDate, then adds repeating ones from the full list by
     * their code. Daily ones need only the date test; weekly ones also need DateUtil.convertWeek
     * to give the same result for both dates; monthly ones need characters 8 to 10, the day in
     * yyyy-MM-dd, to match; yearly ones need characters 6 to 10 to match. The result is sorted by
     * Matter's natural order.
     */
    @Deprecated
    public List<Matter> getLocDate(String checkDate) {
        List<Matter> list = MatterDB.queryDateMatter(
                MatterDbHelper.getDbHelper(mContext), checkDate);
        List<Matter> listAll = MatterDB.queryASCAll(MatterDbHelper
                .getDbHelper(mContext));
        for (int i = 0; i < listAll.size(); i++) {
            Matter matter = listAll.get(i);
            if (matter.getRepeat() == 1
                    && !DateUtil.before(matter.getDateTime(), checkDate)) {
                list.add(matter);
            }

            if (matter.getRepeat() == 2
                    && !DateUtil.before(matter.getDateTime(), checkDate) && DateUtil.convertWeek(checkDate)
                    .equals(DateUtil.convertWeek(matter.getDateTime()))) {
                list.add(matter);
            }

            if (matter.getRepeat() == 3
                    && !DateUtil.before(matter.getDateTime(), checkDate)
                    && matter.getDateTime().substring(8, 10)
                    .equals(checkDate.substring(8, 10))) {
                list.add(matter);
            }

            if (matter.getRepeat() == 4
                    && !DateUtil.before(matter.getDateTime(), checkDate)
                    && checkDate.substring(6, 10).equals(matter.getDateTime().substring(6, 10))) {
                list.add(matter);
            }

        }
        Collections.sort(list);
        return list;
    }

    /**
     * 查询本地所有事件
     */
    private List<Matter> getLocAllMatter() {
        List<Matter> list = MatterDB.queryASCAll(MatterDbHelper
                .getDbHelper(mContext));
        return list;
    }

    /**
     * Confirm dialog for deleting one matter. It is built with the activity as context and reads
     * and changes the activity's lists, adapters and pageId.
     */
    private class MatterDelHingDialog extends Dialog implements
            View.OnClickListener {

        private Context context;
        private Matter matter;
        private TextView sure;
        private TextView cancel;

        public MatterDelHingDialog(Context context, int theme, Matter matter) {
            super(context, theme);
            this.context = context;
            this.matter = matter;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.matter_del_dialog);
            RelativeLayout hingLayout = (RelativeLayout) findViewById(R.id.matter_del_hint_layout);
            // The content box is set to 70% of the screen width, so 756 px on a 1080 px wide
            // screen, with its height wrapping the content.
            double screenWidth = ScreenWidthHeight.getScreenWidth(context);
            hingLayout
                    .setLayoutParams(new FrameLayout.LayoutParams(
                            (int) (screenWidth * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT));
            sure = (TextView) findViewById(R.id.matter_del_sure);
            cancel = (TextView) findViewById(R.id.matter_del_cancel);
            sure.setOnClickListener(this);
            cancel.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.matter_del_cancel:
                    this.dismiss();
                    break;
                // Deletes the row and cancels its alarm by id, then drops the matter from the list
                // and adapter of the current page; the dialog opens from the visible list, and the
                // set methods tie the visible list to pageId. Widgets are told through
                // FourWidgetProvider and the thirdwidget broadcast.
                case R.id.matter_del_sure:
                    //删除
                    MatterDB
                            .delete(MatterDbHelper.getDbHelper(context), matter);
                    DateUtil.cancelAlarm(context, matter.getId());

                    if (pageId == PAGE_REMIND) {
                        listMatter.remove(matter);
                        matterAdapter.remove(matter);
                    } else {
                        listHistoryMatter.remove(matter);
                        historyAdapter.remove(matter);
                    }
                    updateEmptyViews();
                    FourWidgetProvider.sentReiver(context, matter);
                    Intent intent = new Intent("com.miridor.laohuangli.thirdwidget");
                    context.sendBroadcast(intent);
                    this.dismiss();
                    break;
            }
        }

    }

    /**
     * Each listed action recomputes today's date before reloading, so after midnight past one-off
     * matters move to history and repeating ones roll forward; a null action is ignored.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_DATE_CHANGED)
                    || action.equals(Intent.ACTION_TIMEZONE_CHANGED)
                    || action.equals(Intent.ACTION_TIME_CHANGED)
                    || action.equals(Intent.ACTION_TIME_TICK)
                    || action.equals("android.intent.action.TIME_RESUME")
                    || action.equals("android.intent.action.REFRESH")
                    || action.equals(TAG)) {
                mtime = DateUtil.long2str(System.currentTimeMillis(), "yyyy-MM-dd");
                doRefresh();
            }
        }

    }

    /**
     * Reloads the shared EventList, then posts the plain string calendar_event on the default
     * EventBus for subscribers to act on.
     */
    private void updateRemind() {
        // 查询本地所有事件
        EventList.getInstance().getEventList(this);
        EventBus.getDefault().post("calendar_event");
    }

}
