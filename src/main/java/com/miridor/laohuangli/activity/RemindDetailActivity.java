/*
 * Shows one reminder ("matter") taken from the launching intent. When a date extra is present, it
 * first moves a repeating matter forward to its first occurrence on or after that date, then
 * rebuilds the matter's lunar fields, timestamp, date string and good/bad (yi/ji) texts from the
 * almanac database. updateViews fills the screen from the matter field and reruns on time, date
 * and timezone broadcasts until onDestroy unregisters the receiver. Editing round-trips through
 * AddRemindActivity with request 200. A 201 result replaces the matter, and a later back press
 * returns it with result 101; deleting removes it, cancels its alarm, broadcasts and refreshes
 * widgets.
 */
package com.miridor.laohuangli.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.commonutils.ScreenWidthHeight;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.provider.FourWidgetProvider;
import com.miridor.laohuangli.service.ThirdWidgetService2;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleView;
import com.miridor.laohuangli.ui.widget.pickerwidget.MyDateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RemindDetailActivity extends BaseActivity {
    /**
     * Intent extra key whose value is a yyyy-MM-dd string; the mere presence of the key makes init
     * recompute the matter's date and almanac data.
     */
    public static final String UPDATE_MATTER_TIME = "update_time";

    private TextView matter_detail_event;
    private TextView matter_detail_date;
    private TextView matter_detail_remark;
    private TextView matter_detail_day;
    private TextView matter_detail_bad;
    private TextView matter_detail_good;
    private TitleView titleView;
    private Matter matter;

    private String checkDate;// 更新到当前提醒的时间

    private MyReceiver myReceiver;

    /**
     * Set only by a 201 edit result; onBackPressed uses it to decide whether to hand the matter
     * back to the caller.
     */
    boolean isModified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_detail);
        SliderUtils.attachActivity(this, null);
        init();
    }

    private void init(){
        // The launching intent must carry extras, since getExtras() is dereferenced here and again
        // below without a null check.
        matter = (Matter) getIntent().getExtras().get(Matter.class.getSimpleName());
        //如果包含该值，说明是需要更新一下时间
        boolean hasTime = getIntent().getExtras().containsKey(UPDATE_MATTER_TIME);
        if(hasTime){
            checkDate = getIntent().getExtras().getString(UPDATE_MATTER_TIME);

            Calendar mCalendar = Calendar.getInstance();

            mCalendar.setTime(new Date(matter.getDate()));

            // Packs the date into a yyyyMMdd integer so that plain integer comparison orders
            // dates; Calendar.MONTH is zero-based, hence the +1, so month index 2, day 5 adds 300
            // + 5.
            int matterdate = mCalendar.get(Calendar.YEAR) * 10000 + (mCalendar.get(Calendar.MONTH) + 1) * 100 +
                    mCalendar.get(Calendar.DAY_OF_MONTH);
            // Removing the dashes turns the yyyy-MM-dd extra into the same yyyyMMdd form; anything
            // else in the string makes parseInt throw NumberFormatException.
            int today = Integer.parseInt(checkDate.replace("-", ""));

            // Repeat codes as handled below: 1 daily, 2 weekly, 3 monthly, 4 yearly; zero or
            // negative skips the loop, so the matter keeps its own date.
            if(matter.getRepeat() > 0){
                // Advances to the first occurrence on or after checkDate; an occurrence already on
                // or after it is left unchanged. Monthly and yearly steps count from the matter's
                // own date, so a short month clamps only its own day.
                int steps = 0;
                while(matterdate < today){
                    if(matter.getRepeat() == 1){
                        //每天
                        mCalendar.add(Calendar.DATE, 1);
                    } else if(matter.getRepeat() == 2){
                        //每周
                        mCalendar.add(Calendar.DAY_OF_WEEK, 7);
                    } else if(matter.getRepeat() == 3){
                        //每月
                        mCalendar.setTime(new Date(matter.getDate()));
                        // Counting from the original date each time keeps the day stable: a matter
                        // on the 31st lands on the 30th after one step into a 30-day month, but
                        // the second step adds two months to the original and returns to the 31st
                        // where that month has one.
                        mCalendar.add(Calendar.MONTH, ++steps);
                    } else if(matter.getRepeat() == 4){
                        //每年
                        mCalendar.setTime(new Date(matter.getDate()));
                        mCalendar.add(Calendar.YEAR, ++steps);
                    } else {
                        // Any other repeat code leaves the loop at once, keeping the last date
                        // reached.
                        break;
                    }

                    // Recomputed after every step so the loop condition sees the advanced date.
                    matterdate = mCalendar.get(Calendar.YEAR) * 10000 + (mCalendar.get(Calendar.MONTH) + 1) * 100 +
                            mCalendar.get(Calendar.DAY_OF_MONTH);
                }
            }

            String s = String.valueOf(matterdate);
            // Assumes a four-digit year, so the packed value has exactly eight digits to slice
            // into yyyy-MM-dd.
            String resultTime = s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8);

            // Runs whenever the extra is present, including non-repeating matters, which are
            // refreshed on their own unchanged date.
            updateMatter(matter, mCalendar, resultTime);
        }

        initViews();
        initReceiver();
    }

    /**
     * Changes only the in-memory matter: the day comes from c, the hour and minute are kept from
     * the matter with seconds set to zero, and the good/bad texts are looked up for the dateTime
     * string; nothing here writes to the database.
     */
    private void updateMatter(Matter m, Calendar c, String dateTime){
        String resultTime = dateTime;
        int newDay = c.get(Calendar.DAY_OF_MONTH);
        int newMonth = c.get(Calendar.MONTH);
        int newYear = c.get(Calendar.YEAR);

        Calendar calendar = Calendar.getInstance();

        // Takes day, one-based month and year, and yields lunar day, month, year and a status flag
        // in that order.
        int[] lunars = MyDateHelper.convertSolar2Lunar(newDay, newMonth+1, newYear);
        int lunarDay = lunars[0];
        int lunarMonth = lunars[1];
        int lunarYear = lunars[2];
        int lunarStatus = lunars[3];
        m.setLunarDay(lunarDay);
        m.setLunarMonth(lunarMonth);
        m.setLunarYear(lunarYear);
        m.setStatus(lunarStatus);

        calendar.set(newYear, newMonth, newDay, m.getHour(), m.getMin(), 0);
        m.setDate(calendar.getTimeInMillis());
        m.setDateTime(resultTime);

        // 取出新的信息
        Cursor c2 = queryYiJi(resultTime);
        // Only the first hl_huangli row for the date is used; its yi and ji values are ids
        // resolved to text through hl_yiji. A missing row or empty text falls back to the hint
        // string.
        if (c2 != null && c2.getCount() > 0 && c2.moveToFirst()) {
            String yi = c2.getString(c2.getColumnIndex("yi"));
            String ji = c2.getString(c2.getColumnIndex("ji"));

            String gg = queryYi_Ji(yi);
            String bb = queryYi_Ji(ji);

            if(gg == null || gg.equals("")){
                m.setGood(getString(R.string.matter_yiorji_hint));
            } else {
                m.setGood(gg);
            }
            if(bb == null || bb.equals("")){
                m.setBad(getString(R.string.matter_yiorji_hint));
            } else {
                m.setBad(bb);
            }
        } else {
            m.setGood(getString(R.string.matter_yiorji_hint));
            m.setBad(getString(R.string.matter_yiorji_hint));
        }
        // Closed in both branches; queryYiJi hands ownership of the open cursor to this method.
        if (c2 != null) {
            c2.close();
        }
    }

    /**
     * Returns an open cursor that the caller must close.
     */
    private Cursor queryYiJi(String time){
        String sql = "select yi,ji from  hl_huangli where time = ?";
        SQLiteDatabase db = LaoHuangLiDbHelper.getDbHelper(this).getReadableDatabase();
        return db.rawQuery(sql, new String[]{time});
    }

    /**
     * With several matching rows the last one wins; no match returns "".
     */
    private String queryYi_Ji(String id){
        String result = "";
        String sql = "select yiji from  hl_yiji where id = ?";
        SQLiteDatabase db = LaoHuangLiDbHelper.getDbHelper(this).getReadableDatabase();
        Cursor c = db.rawQuery(sql, new String[]{id});
        while(c.moveToNext()){
            result = c.getString(c.getColumnIndex("yiji"));
        }
        c.close();

        return result;
    }

    /**
     * Right button 2 opens the editor and right button 1 the delete dialog.
     */
    protected void initViews(){
        titleView = (TitleView) findViewById(R.id.titleview);
        titleView.setTitle(getString(R.string.matter_detail));

        matter_detail_event = (TextView) findViewById(R.id.matter_detail_event);
        matter_detail_date = (TextView) findViewById(R.id.matter_detail_date);
        matter_detail_remark = (TextView) findViewById(R.id.matter_detail_remark);
        matter_detail_day = (TextView) findViewById(R.id.matter_detail_day);
        matter_detail_bad = (TextView) findViewById(R.id.matter_detail_bad);
        matter_detail_good = (TextView) findViewById(R.id.matter_detail_good);

        titleView.setRight2TVClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRightAction();
            }
        });
        titleView.getRight2TV().setBackgroundResource(R.drawable.edit_remind_btn);
        titleView.getRight1TV().setBackgroundResource(R.drawable.delete_btn);

        titleView.setRight1TVClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRightEdgeAction();
            }
        });

        updateViews();
    }

    /**
     * Reads only from the matter field, so it is safe to rerun after an edit result and on each
     * time broadcast, which keeps the day count current.
     */
    private void updateViews(){
        matter_detail_event.setText(matter.getMatter());
        long date = matter.getDate();
        int lun_month = matter.getLunarMonth();
        int lun_day = matter.getLunarDay();
        // Zero-pads to two digits, so 7 becomes "07" and 12 stays "12".
        String str_hour = matter.getHour() < 10 ? "0" + matter.getHour() : "" + matter.getHour();
        String str_min = matter.getMin() < 10 ? "0" + matter.getMin() : "" + matter.getMin();

        // Calendar 0 shows the Gregorian date and 1 the lunar date; any other value leaves the
        // date text as it was.
        if (matter.getCalendar() == 0) {
            matter_detail_date.setText(getString(R.string.gregorian) + " " + DateUtil
                    .long2str(date, "yyyy-MM-dd HH:mm") + " " + DateUtil
                    .convertWeek(DateUtil.long2str(date, "yyyy-MM-dd HH:mm").substring(0,10)));
        } else if (matter.getCalendar() == 1) {
            String[] months = getResources().getStringArray(R.array.date_picker_lunar_month);

            // Gives the leap month number for that lunar year, or Integer.MIN_VALUE when the year
            // has none.
            int leapMonth = MyDateHelper.isLunarLeapYear(matter.getLunarYear());
            final boolean isLeapYear = leapMonth != Integer.MIN_VALUE;
            if (isLeapYear) {
                // For leap months 1 to 12, (leapMonth + 12) % 13 equals leapMonth - 1, so leap
                // month 4 is labelled with the run prefix plus months[3], the fourth month's name.
                String leapMonthString = getResources().getString(R.string.run) + months[(leapMonth + 12) % 13];
                // Shifts entries from index leapMonth through 11 up by one to make room; writing
                // months[12] needs an array of at least 13 entries.
                for (int i = 11; i >= leapMonth; i--) {
                    months[i + 1] = months[i];
                }
                months[leapMonth] = leapMonthString;

                // Keeps the one-based month aligned with the shifted array. With leap month 4,
                // status 1 and month 4 give index 4, the leap label, while status 0 and month 5
                // become 6, giving index 5, the fifth month.
                if (matter.getStatus() == 1 || (matter.getStatus() == 0 && lun_month > leapMonth)) {
                    lun_month += 1;
                }

            }

            System.out.println("month: " +lun_month + " ,day:  " + lun_day);
            // Lunar month and day are one-based; a zero value would index -1 and throw.
            String resultMonth = months[lun_month-1];
            String[] days = getResources().getStringArray(R.array.date_picker_lunar_day);
            String resultDay = days[lun_day-1];

            String str_lunar = String.format(getString(R.string.matter_calendar_lunar_date_format),
                    matter.getLunarYear()) + resultMonth + resultDay + " " + str_hour + ":" + str_min + " " + DateUtil
                    .convertWeek(DateUtil.long2str(date, "yyyy-MM-dd HH:mm").substring(0,10));
            matter_detail_date.setText(str_lunar);
        }

        if(matter.getReMark() == null || matter.getReMark().equals("")){
            matter_detail_remark.setVisibility(View.GONE);
        } else {
            matter_detail_remark.setVisibility(View.VISIBLE);
            matter_detail_remark.setText(matter.getReMark());
        }

        // Day count from DateUtil.getDaysBetween followed by the unit string.
        matter_detail_day.setText(DateUtil.getDaysBetween(matter) + getString(R.string.tian));

        matter_detail_bad.setText(matter.getBad());
        matter_detail_good.setText(matter.getGood());
    }

    /**
     * Parses a yyyy-MM-dd string with the default-locale parser.
     */
    private String convertWeek(String time){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        // Gives the full Chinese weekday name. A parse failure gives "" instead.
        SimpleDateFormat format2 = new SimpleDateFormat("EEEE", java.util.Locale.CHINA);
        String str_week = format2.format(date);
        return str_week;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 编辑事件提醒
     */
    protected void doRightAction(){
        // Passes the current matter, an edit flag and the position from this activity's own intent
        // (-1 when absent); request code 200 is matched in onActivityResult.
        Intent intent=new Intent(this,AddRemindActivity.class);
        intent.putExtra(Matter.class.getSimpleName(), matter);
        intent.putExtra("key_matter_modify", true);
        intent.putExtra("position", getIntent().getIntExtra("position", -1));
        startActivityForResult(intent, 200);
    }

    /**
     * 删除事件提醒
     */
    protected void doRightEdgeAction(){
        // The dialog acts on the activity's matter field at the moment of confirmation.
        new MatterDelHintDialog(RemindDetailActivity.this, R.style.dialog, matter).show();
    }

    class MatterDelHintDialog extends Dialog implements View.OnClickListener{
        private Context context;
        private RelativeLayout layout;
        private TextView sure;
        private TextView cancel;

        public MatterDelHintDialog(Context context, int themeResId, Matter mat) {
            super(context, themeResId);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.matter_del_dialog);

            layout = (RelativeLayout) findViewById(R.id.matter_del_hint_layout);
            int width = ScreenWidthHeight.getScreenWidth(context);
            // The dialog body is 70% of the screen width, so a 1080-pixel screen gives 756.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)((double)width * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);

            layout.setLayoutParams(params);

            sure = (TextView) this.findViewById(R.id.matter_del_sure);
            cancel = (TextView) this.findViewById(R.id.matter_del_cancel);

            sure.setOnClickListener(this);
            cancel.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.matter_del_sure:
                    // Order on confirm: delete the row, cancel the alarm by matter id, set result
                    // 101, broadcast to RemindActivity, refresh both widgets, then close the
                    // dialog and finish.
                    MatterDB.delete(MatterDbHelper.getDbHelper(context), matter);
                    DateUtil.cancelAlarm(context, matter.getId());
                    back2Matter();

                    Intent intent1 = new Intent(RemindActivity.TAG);
                    sendBroadcast(intent1);

                    //广播值小部件
                    FourWidgetProvider.sentReiver(context, matter);

                    //直接更新小部件
                    ThirdWidgetService2.updateThridWidget(context);

                    dismiss();
                    RemindDetailActivity.this.finish();
                    break;
                case R.id.matter_del_cancel:
                    dismiss();
                    break;
            }
        }
    }

    /**
     * The null check keeps repeated calls from registering a second receiver; onDestroy
     * unregisters it.
     */
    private void initReceiver(){
        if(myReceiver == null){
            myReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIME_TICK);
            registerReceiver(myReceiver, filter);
        }
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // ACTION_TIME_TICK arrives once a minute, so the view, including the day count, is
            // refreshed at that rate.
            if (action.equals(Intent.ACTION_DATE_CHANGED)
                    || action.equals(Intent.ACTION_TIMEZONE_CHANGED)
                    || action.equals(Intent.ACTION_TIME_CHANGED)
                    || action.equals(Intent.ACTION_TIME_TICK)) {
                updateViews();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver, which init performs on every creation.
        unregisterReceiver(myReceiver);
    }

    /**
     * Result code 101 carries the current matter back to the caller, after deletion as well as
     * after an edit.
     */
    private void back2Matter(){
        Intent intent = new Intent();
        intent.putExtra(Matter.class.getSimpleName(), matter);
        setResult(101, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 201 reply to request 200 is taken; any other result, such as a cancelled edit,
        // leaves the matter and isModified untouched.
        if(requestCode == 200 && resultCode == 201){
            isModified = true;
            matter = (Matter)data.getExtras().get(Matter.class.getSimpleName());
            System.out.println("detail : top: " + matter.getTop());
            updateViews();
        }
    }

    @Override
    public void onBackPressed() {
        // Without an edit, no result is set here, so the caller receives whatever result was last
        // set.
        if(isModified){
            back2Matter();
        }
        super.onBackPressed();
        finish();
    }

}
