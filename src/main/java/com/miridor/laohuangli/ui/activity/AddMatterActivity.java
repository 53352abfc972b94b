/*
 * Lets the user create a new reminder item or edit an existing one, passed as a LunarCalendar
 * extra. onCreate runs loadIntentData, which calls initActionBar, which calls bindViews; each step
 * depends on the one before it. Separate listener classes (time, date and repeat) receive this
 * activity and share its package-visible state: hour, minute, repeatType and the solar and lunar
 * date fields. On confirm, saveAndExit checks the input and looks up the day's yi/ji text from
 * hl_huangli. It then writes the item through MatterDao, schedules the reminder, returns the item
 * with result code 101 (new) or 201 (edit), and refreshes the widgets.
 */
package com.miridor.laohuangli.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.DateUtils;
import com.miridor.laohuangli.commonutils.LogUtils;
import com.miridor.laohuangli.commonutils.ScreenUtils;
import com.miridor.laohuangli.commonutils.ToastUtils;
import com.miridor.laohuangli.data.LunarCalendar;
import com.miridor.laohuangli.db.DatabaseHelper;
import com.miridor.laohuangli.db.DatabaseProvider;
import com.miridor.laohuangli.db.MatterDao;
import com.miridor.laohuangli.ui.view.DatePickerDialog;
import com.miridor.laohuangli.ui.view.TimePickerDialog;
import com.miridor.laohuangli.widget.FourWidgetProvider;

import java.util.Calendar;
import java.util.UUID;

/**
 * Activity to add or modify a matter
 */
public class AddMatterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The default reminder time for a new item is 08:00; bindViews overwrites both fields when
     * editing.
     */
    int hour = 8;
    int minute = 0;
    /**
     * Lunar year, month and day; stored as given so they can be saved alongside the solar date.
     */
    private int lunarYear, lunarMonth, lunarDay;//代表全局阴历日期
    /**
     * Solar date with a 0-based month, as returned by Calendar.MONTH; saveMatter adds 1 when it
     * formats the date.
     */
    private int matterYear,matterMonth,matterDay;//代表全局阳历日期
    /**
     * The picker's starting date: solar (0-based month) or lunar depending on calendarType.
     */
    private int pickYear,pickMonth,pickDay;//代表datepick中日期

    private boolean isTop;
    private View topLayout;// 置顶
    private View dateLayout;// 设置日期
    private View repeatLayout;// 设置重复
    private View timeLayout;// 设置提醒时间

    private ImageView topCheck;// 是否置顶

    TextView timeSummary, dateSummary, repeatSummary;// 时间，日期，循环

    TimePickerDialog.TimePickerListener timeSetListener = new TimeSetListener(this);; // 提醒时间监听

    /**
     * Ranges over 0..4 and indexes repeatOptions; showRepeatDialog maps it to a checkbox.
     */
    int repeatType = 0; // 循环类型
    private View.OnClickListener repeatClickListener = new RepeatClickListener(this); // 循环设置点击监听
    TimePickerDialog timePickerDialog;
    String eventText;
    String remarkText;
    Dialog repeatDialog;// 重复设置对话框
    CheckBox repeatCheckBox;// 重复设置选项
    String[] repeatOptions;

    LunarCalendar matter;// 小事项
    /**
     * Read from the "position" extra, default -1; the pin checkbox image is only refreshed when
     * this is 0.
     */
    private int position;// matter编号
    private int calendarType;// 日历类型 阳历阴历

    private EditText eventInput, remarkInput;

    private boolean isModify;//是否更新数据
    private int leapMonth;//是否闰月

    private DatabaseHelper dbHelper;
    private long reminderTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.addmatter);
        super.onCreate(savedInstanceState);
        dbHelper = DatabaseHelper.getInstance(this);
        // The view binding at the end of this chain reads matter, so the intent must be read
        // first.
        loadIntentData();
    }

    private void loadIntentData() {

        isModify = getIntent().getBooleanExtra("key_matter_modify", false);
        if (isModify) {

            // The extra key is the class's simple name, the same key saveMatter uses for the
            // result intent.
            matter = (LunarCalendar) getIntent().getExtras().get(LunarCalendar.class.getSimpleName());
            // The leap-month flag is kept so that saving without picking a new date keeps it.
            leapMonth = matter.getLeapMonth();
        }
        // This must be loaded before bindViews, which reads repeatOptions[repeatType].
        repeatOptions = getResources().getStringArray(R.array.matter_repeat);
        initActionBar();
    }

    @Override
    protected void initActionBar() {
        backButton.setVisibility(View.INVISIBLE);

        titleText.setText(getString(R.string.menu_matter));
        actionBarLayout.setBackgroundResource(R.color.actionbar_bg_black);
        moreButton.setVisibility(View.INVISIBLE);
        confirmButton.setBackgroundResource(R.drawable.sure_click);
        bindViews();
    }

    /**
     * 组件点击监听
     */
    private void bindViews() {

        dateLayout = findViewById(R.id.day_date);
        repeatLayout = findViewById(R.id.day_repeat);
        timeLayout = findViewById(R.id.day_time);
        topLayout = findViewById(R.id.day_top);
        dateLayout.setOnClickListener(this);
        repeatLayout.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);

        dateSummary = (TextView) findViewById(R.id.day_date_summary);
        repeatSummary = (TextView) findViewById(R.id.day_repeat_summary);
        timeSummary = (TextView) findViewById(R.id.day_time_summary);
        remarkInput = (EditText) findViewById(R.id.day_remark_input);
        eventInput = (EditText) findViewById(R.id.day_event_input);
        topCheck = (ImageView) findViewById(R.id.day_top_check);
        // The position extra is read here because it only affects the pin checkbox below.
        position = getIntent().getIntExtra("position", -1);

        if (matter != null) {

            repeatType = matter.getRepeatType();
            eventInput.setText(matter.getEvent());
            remarkInput.setText(matter.getRemark());
            hour = matter.getHour();
            minute = matter.getMinute();
            // A topTime of -1 means not pinned; saveMatter stores the current time when pinned, so
            // any other value means pinned.
            isTop = matter.getTopTime() == -1 ? false : true;
            if (position == 0)
                topCheck.setImageResource(isTop ? R.drawable.checkbox_sel : R.drawable.checkbox_nor);
            // Zero-pads both parts: hour 8 and minute 5 give "08:05", hour 14 and minute 30 give
            // "14:30".
            String newTimeText = "" + (hour >= 10 ? hour : ("0" + hour)) + ":" + (minute >= 10 ? minute : "0" + minute);
            timeSummary.setText(newTimeText);
            dateSummary.setText(DateUtils.getDateText(this, matter));
            Calendar cal = Calendar.getInstance();
            // The stored millis are split into the solar fields so that saving an unchanged edit
            // writes back the same day.
            cal.setTimeInMillis(matter.getDate());

            matterYear = cal.get(Calendar.YEAR);
            matterMonth = cal.get(Calendar.MONTH);
            matterDay = cal.get(Calendar.DAY_OF_MONTH);

            calendarType = matter.getCalendarType();
            lunarDay = matter.getLunarDay();
            lunarMonth = matter.getLunarMonth();
            lunarYear = matter.getLunarYear();

        } else {
            String newTimeText = "" + (hour >= 10 ? hour : ("0" + hour)) + ":" + (minute>= 10 ? minute : "0" + minute);
            timeSummary.setText(newTimeText);
        }
        // A new item shows repeatOptions[0], since repeatType starts at 0.
        repeatSummary.setText(repeatOptions[repeatType]);

    }

    private void showTimePicker() {
        // The dialog is built once with the hour and minute at that moment; later calls reshow the
        // same instance.
        if (timePickerDialog == null) {
            timePickerDialog = new TimePickerDialog(this, R.style.dialog, hour, minute, timeSetListener);
        }
        timePickerDialog.show();
        // The window is widened to 90% of the screen width after show().
        timePickerDialog.getWindow().setLayout((int) (ScreenUtils.getScreenWidth(this) * 0.9), LayoutParams.WRAP_CONTENT);
    }

    private void showRepeatDialog() {

        // The dialog is reused, but its checkboxes are looked up again on every call.
        if (repeatDialog == null) {
            repeatDialog = new Dialog(this, R.style.dialog);
            repeatDialog.setContentView(R.layout.matter_dialog_repeat);
        }
        CheckBox repeatOneTime = (CheckBox) repeatDialog.findViewById(R.id.repeat_onetime);
        CheckBox repeatEveryday = (CheckBox) repeatDialog.findViewById(R.id.repeat_everyday);
        CheckBox repeatEveryWeek = (CheckBox) repeatDialog.findViewById(R.id.repeat_everyweek);
        CheckBox repeatEveryMonth = (CheckBox) repeatDialog.findViewById(R.id.repeat_everymonth);
        CheckBox repeatEveryYear = (CheckBox) repeatDialog.findViewById(R.id.repeat_everyyear);
        // 0 = one time, 1 = every day, 2 = every week, 3 = every month, 4 = every year;
        // repeatCheckBox is set to the box matching the current type. Other values leave it
        // unchanged.
        switch (repeatType) {
            case 0:
                repeatOneTime.setChecked(true);
                repeatCheckBox = repeatOneTime;
                break;
            case 1:

                repeatEveryday.setChecked(true);
                repeatCheckBox = repeatEveryday;
                break;

            case 2:

                repeatEveryWeek.setChecked(true);
                repeatCheckBox = repeatEveryWeek;
                break;

            case 3:

                repeatEveryMonth.setChecked(true);
                repeatCheckBox = repeatEveryMonth;
                break;

            case 4:

                repeatEveryYear.setChecked(true);
                repeatCheckBox = repeatEveryYear;
                break;

        }
        LogUtils.debug("mRepeatArray[repeat_type]: " + repeatOptions[repeatType] + " ,repeat_type: " + repeatType);

        // All five boxes share one listener, which receives this activity.
        repeatOneTime.setOnClickListener(repeatClickListener);
        repeatEveryday.setOnClickListener(repeatClickListener);
        repeatEveryWeek.setOnClickListener(repeatClickListener);
        repeatEveryMonth.setOnClickListener(repeatClickListener);
        repeatEveryYear.setOnClickListener(repeatClickListener);
        repeatDialog.show();
    }

    DatePickerDialog datePickerDialog;

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();// 初始化默认值为当前时间
        /* 日期选择器 */
        if (datePickerDialog == null) {
            int leapFlag;
            if (matter != null) {
                calendarType = matter.getCalendarType();
                // Type 0 (solar) takes the date from the stored millis with leapFlag 0; any other
                // type uses the stored lunar fields and leap flag.
                if (calendarType == 0) {// 阳历

                    calendar.setTimeInMillis(matter.getDate());
                    pickYear = calendar.get(Calendar.YEAR);
                    pickMonth = calendar.get(Calendar.MONTH);
                    pickDay = calendar.get(Calendar.DAY_OF_MONTH);
                    leapFlag = 0;

                } else {

                    pickYear = matter.getLunarYear();
                    pickMonth = matter.getLunarMonth();
                    pickDay = matter.getLunarDay();
                    leapFlag = matter.getLeapMonth();
                }
            } else {
                // New items open the picker in solar mode on today's date.
                calendarType = 0;
                pickYear = calendar.get(Calendar.YEAR);
                pickMonth = calendar.get(Calendar.MONTH);
                pickDay = calendar.get(Calendar.DAY_OF_MONTH);
                leapFlag = 0;

            }
            datePickerDialog = new DatePickerDialog(this, dateSetListener, calendarType, pickYear, pickMonth, pickDay, leapFlag, false);
        }
        datePickerDialog.show();
    }

    /**
     * Stores both the solar and lunar forms of a chosen date, so saveMatter can write both
     * whatever calendarType is.
     */
    final void updateDateFields(int calendarType, int year, int monthOfYear, int dayOfMonth, int lunaryear, int lunarMonth, int lunarDay, int leapMonth) {
        this.calendarType = calendarType;
        this.matterYear= year;
        this.lunarYear = lunaryear;
        this.matterMonth= monthOfYear;
        this.lunarMonth = lunarMonth;
        this.matterDay= dayOfMonth;
        this.lunarDay = lunarDay;
        this.leapMonth = leapMonth;
        System.out.println("devuser 当前闰月："+leapMonth);
    }

    private DatePickerDialog.DatePickerListener dateSetListener = new DateSetListener(this);

    /**
     * Flips the pin flag and mirrors it in the checkbox image; nothing is saved until confirm.
     */
    private void toggleTop() {
        isTop = !isTop;
        topCheck.setImageResource(isTop ? R.drawable.checkbox_sel
                : R.drawable.checkbox_nor);
    }

    //处理单击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.day_date:
                showDatePicker();
                break;

            case R.id.day_time:
                showTimePicker();
                break;

            case R.id.day_repeat:
                showRepeatDialog();
                break;

            case R.id.day_top:
                toggleTop();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
    @Override
    protected void onBackClick(){
        finish();
    }

    /**
     * Requires trimmed event text; an empty event shows a toast and returns before the date check.
     * An empty date summary also shows a toast and returns false, but remarkText is still stored.
     */
    private boolean validateInput() {
        String event = eventInput.getText().toString().trim();
        if (TextUtils.isEmpty(event)) {
            ToastUtils.show(this,
                    getString(R.string.matter_check_no_event), Toast.LENGTH_SHORT);
            return false;
        }
        eventText = event;
        boolean valid = true;
        String date = dateSummary.getText().toString().trim();
        if (TextUtils.isEmpty(date)) {
            ToastUtils.show(this,
                    getString(R.string.matter_check_no_date), Toast.LENGTH_SHORT);
            valid = false;
        }
        remarkText = remarkInput.getText().toString().trim();
        return valid;
    }

    //插入小事件到数据库中保存
    private void saveMatter() {
        // A new LunarCalendar is created only when not editing; an edit reuses the passed-in
        // object.
        if (matter == null) {
            matter = new LunarCalendar();
        }
        matter.setEvent(eventText);
        matter.setRemark(remarkText);
        // Pinned items get the current time as topTime, unpinned items get -1, matching the check
        // in bindViews.
        matter.setTopTime(isTop ? System.currentTimeMillis() : -1);
        matter.setCalendarType(calendarType);
        matter.setLunarDay(lunarDay);
        matter.setLunarMonth(lunarMonth);
        matter.setLunarYear(lunarYear);
        matter.setHour(hour);
        matter.setMinute(minute);
        matter.setLeapMonth(leapMonth);
        matter.setRepeatType(repeatType);
        Calendar cal = Calendar.getInstance();
        // Seconds are set to 0; year, month and day come from matterYear, matterMonth and
        // matterDay.
        cal.set(matterYear, matterMonth, matterDay, hour, minute, 0);
        matter.setDate(cal.getTimeInMillis());
        // matterMonth is 0-based, so it is shifted by 1 and padded: year 2020, month 2, day 5
        // gives "2020-03-05". The value matterMonth<9 is the same test as month+1 < 10.
        String m = matterMonth<9?"0"+(matterMonth+1):""+(matterMonth+1);
        String d = matterDay<10?"0"+matterDay:""+matterDay;
        String matterDate = matterYear+"-"+m+"-"+d;
        // If no row matches, or yi/ji is null or empty, the hint string matter_yiorji_hint is
        // stored instead.
        Cursor c = queryLunarByDate(matterDate);
        if(c!=null && c.getCount()>0 && c.moveToFirst()){
            String yi = c.getString(c.getColumnIndex("yi"));
            String ji = c.getString(c.getColumnIndex("ji"));
            if(yi!=null &&!yi.equals("")){
                matter.setYi(yi);
            }else{
                matter.setYi(getString(R.string.matter_yiorji_hint));
            }
            if(ji!=null && !ji.equals("")){
                matter.setJi(ji);
            }else{
                matter.setJi(getString(R.string.matter_yiorji_hint));
            }
        }else{
            matter.setYi(getString(R.string.matter_yiorji_hint));
            matter.setJi(getString(R.string.matter_yiorji_hint));
        }
        // The cursor is closed whether or not a row was found.
        if(c!=null){
            c.close();
        }
        if (isTop) {
            // When pinned, MatterDao.clearTop runs before the item is written.
            MatterDao.clearTop(DatabaseProvider.getDatabase(this));
        }
        if (isModify) {
            // An edit gives the item a fresh UUID and passes the old id so the update can locate
            // the existing row.
            String oldId = matter.getId();
            matter.setId(UUID.randomUUID().toString());
            MatterDao.update(DatabaseProvider.getDatabase(this), matter, oldId);
        } else {
            MatterDao.insert(DatabaseProvider.getDatabase(this), matter);
        }
        // The reminder is scheduled after the write, using the final id and date.
        DateUtils.scheduleReminder(getApplicationContext(), matter);

        // 返回结果数据
        Intent i = new Intent();
        i.putExtra(LunarCalendar.class.getSimpleName(), matter);
        if (isModify) {
            // The caller gets 201 for an edit and 101 for a new item, with the item under its
            // class's simple name.
            setResult(201, i);
        } else {
            setResult(101, i);
        }
    }

    /**
     * 查询指定日期的宜忌
     * @param time 阳历时间
     * @return 宜忌
     */
    private Cursor queryLunarByDate(String time){

        // Matches the time column against the "yyyy-MM-dd" string that saveMatter builds from
        // integers.
        String sql = "select yi,ji from  hl_huangli where time = '"+time+"'";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql,null);
        return cursor;
    }
    @Override
    protected void saveAndExit() {
        // On invalid input the activity stays open after the toast. Otherwise it saves, closes the
        // provider's database, sends the widget broadcast, updates FourWidgetProvider, and
        // finishes.
        if (validateInput()) {
            saveMatter();
            Log.i("saveMatter","saveMatter");
            DatabaseProvider.getDatabase(this).close();
            sendBroadcast(new Intent("com.miridor.laohuangli.thirdwidget"));
            FourWidgetProvider.updateMatter(this, matter);
            this.finish();
        }
    }
}
