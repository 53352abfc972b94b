/*
 * Edits or creates a reminder ("matter") and saves it. The user sets its title, remark, date,
 * time, repeat type and pinned flag. init reads the intent extras, and initViews fills the fields
 * either from an existing Matter or from a passed "checkdate" or today. The date, time and repeat
 * pickers overwrite those same fields. On confirm, check and saveMatter read them, look up the
 * day's yi/ji text in the almanac database, write through MatterDB, and refresh the widgets. The
 * activity also watches the soft keyboard with a decor-view layout listener that resizes the
 * scroll view; that listener is added in onResume and removed in onPause.
 */
package com.miridor.laohuangli.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.commonutils.LogUtil;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.provider.FourWidgetProvider;
import com.miridor.laohuangli.service.ThirdWidgetService2;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.dialog.TimePickerDialog;
import com.miridor.laohuangli.ui.view.DatePickerDialog;
import com.miridor.laohuangli.ui.view.SildingFinishLayout;
import com.miridor.laohuangli.ui.view.TitleView;
import com.miridor.laohuangli.ui.view.ToastUtil;
import com.miridor.laohuangli.ui.widget.calendar.utils.LunarCalendarUtils;
import com.miridor.laohuangli.ui.widget.pickerwidget.DatePicker;
import com.miridor.laohuangli.ui.widget.pickerwidget.MyDateHelper;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class AddRemindActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Intent extra key whose value initViews splits on '-' as year, one-based month and day.
     */
    public static final String CHECKDATE = "checkdate";
    private TimePickerView datePicker;
    private TimePickerView timePicker;
    private OptionsPickerView optionsPickerView;
    /**
     * Millisecond time of the last date chosen in a date picker; it is used only to build the
     * throwaway Matter that formats the date summary.
     */
    private long timeInMillis;
    private TitleView titleView;
    private View day_date, day_repeat, day_time, day_top;
    private EditText day_remark_input, day_event_input;
    private TextView day_date_summary, day_repeat_summary, day_time_summary;
    private String checkDate;
    private boolean isTop;
    private ImageView day_top_check;
    private String event, remark;
    private DatePickerDialog dlg;
    private long date;
    /**
     * calendar is 0 after any selection from the wheel date picker; isLeapMonth is stored into
     * Matter status on save.
     */
    private int calendar, isLeapMonth, year, month, day;
    /**
     * Gregorian date that saveMatter turns into the stored time; the month is zero-based, as in
     * Calendar.MONTH.
     */
    private int yearInGregorain, monthOfYearInGregorain, dayOfMonthInGregorain;
    /**
     * Lunar date saved alongside the Gregorian one; for new reminders it stays 0 until a date is
     * picked.
     */
    private int yearInLunar, monthOfYearInLunar, dayOfMonthInLunar;
    /**
     * Comes from the "key_matter_modify" extra and chooses update versus add, and result code 201
     * versus 101.
     */
    private boolean mModify;
    /**
     * Matter being edited, or null for a new one; saveMatter creates it when null and returns it
     * in the result intent.
     */
    private Matter mMatter;
    private long dateTime;
    private LaoHuangLiDbHelper mDbHelper;
    private SildingFinishLayout sildingFinishLayout;
    private boolean state = false;
    private boolean isRemarkClick = false;
    private boolean isKeyboardShown = false;//软键盘是否显示;
    private int keyBoardHeight = -1; //软键盘高度
    /**
     * Multiplied by density before comparing, so it acts as 100dp; at density 3 the threshold is
     * 300 pixels.
     */
    private int customKeyBoardHeight = 100;//软键盘高度基准值
    private View decorView;
    private float density;//屏幕的density
    private ScrollView scrollView;
    /**
     * Reused by every layout pass as the output of getWindowVisibleDisplayFrame.
     */
    private Rect visibleRect = new Rect();
    /**
     * Height of the scroll view measured on its first layout; it is restored when the keyboard
     * hides. It stays -1 until then.
     */
    private int scrollViewOriginHeight = -1;
    /**
     * Title bar height from its first layout; it is subtracted when the scroll view is sized above
     * the keyboard.
     */
    private int titleViewHeight = -1;
    /**
     * Taken from the "position" extra; only when it is 0 does the pin checkbox image show the
     * stored pinned state.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_remind);
        SliderUtils.attachActivity(this, null);
        // The almanac database helper must be ready before saveMatter runs its yi/ji queries.
        mDbHelper = LaoHuangLiDbHelper
                .getDbHelper(AddRemindActivity.this);
        init();
    }

    private void init() {
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(CHECKDATE))
            checkDate = getIntent().getExtras().getString(CHECKDATE);
        // When true, the extras bundle is read below for the Matter, so callers that set this flag
        // must also pass the Matter extra.
        mModify = getIntent().getBooleanExtra(
                "key_matter_modify", false);
        if (mModify) {
            // The Matter is keyed by its simple class name, the same key saveMatter uses for the
            // result intent.
            mMatter = (Matter) getIntent().getExtras().get(
                    Matter.class.getSimpleName());
            // Matter status holds the lunar leap-month flag, as the date pickers store it with
            // setStatus.
            isLeapMonth = mMatter.getStatus();
        }
        // Must load before initViews, which indexes this array with repeat_type.
        mRepeatArray = getResources().getStringArray(R.array.matter_repeat);
        initViews();
    }

    private void initViews() {
        titleView = (TitleView) this.findViewById(R.id.titleview);
        titleView.setTitle(getString(R.string.add_remind));
        titleView.getRight1TV().setBackgroundResource(R.drawable.hook_btn_bg);
        // The right title button is the confirm action that validates and saves.
        titleView.getRight1TV().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doRightEdgeAction();
            }
        });
        day_date = findViewById(R.id.day_date);
        day_repeat = findViewById(R.id.day_repeat);
        day_time = findViewById(R.id.day_time);
        day_top = findViewById(R.id.day_top);
        day_date.setOnClickListener(this);
        day_repeat.setOnClickListener(this);
        day_top.setOnClickListener(this);
        day_time.setOnClickListener(this);
        day_date_summary = (TextView) findViewById(R.id.day_date_summary);
        day_repeat_summary = (TextView) findViewById(R.id.day_repeat_summary);
        day_time_summary = (TextView) findViewById(R.id.day_time_summary);
        day_remark_input = (EditText) findViewById(R.id.day_remark_input);
        day_event_input = (EditText) findViewById(R.id.day_event_input);
        day_top_check = ((ImageView) findViewById(R.id.day_top_check));
        position = getIntent().getIntExtra("position", -1);
        // Language setting 1 converts the hint texts to traditional Chinese with ChineseUtils.
        if (PreferenceUtil.getLanguage(this) == 1) {
            day_event_input.setHint(
                    ChineseUtils.toTraditional(getResources().getString(R.string.matter_title_hint)));
            day_remark_input.setHint(
                    ChineseUtils.toTraditional(getResources().getString(R.string.remark_title_hint)));
        }
        if (mMatter != null) {
            repeat_type = mMatter.getRepeat();
            day_event_input.setText(mMatter.getMatter());
            day_remark_input.setText(mMatter.getReMark());
            hour = mMatter.getHour();
            min = mMatter.getMin();
            // saveMatter stores a timestamp when pinned and -1 otherwise, so any value other than
            // -1 means pinned.
            isTop = mMatter.getTop() != -1;
            if (position == 0) {
                day_top_check.setImageResource(isTop ? R.mipmap.checkbox_sel : R.mipmap.checkbox_nor);
            }
            // Zero-pads to HH:mm; for example hour 8 and min 5 give "08:05".
            StringBuilder time = new StringBuilder().append("").append(hour >= 10 ? hour : "0" + hour).append(":").append(min >= 10 ? min : "0" + min);
            day_time_summary.setText(time + "");
            day_date_summary.setText(DateUtil.getMatterDateString(this,
                    mMatter));
            // The Gregorian parts are derived from the stored millis, while the lunar parts are
            // copied from the Matter rather than recomputed.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mMatter.getDate());
            yearInGregorain = calendar.get(Calendar.YEAR);
            monthOfYearInGregorain = calendar.get(Calendar.MONTH);
            // this. is needed because the local Calendar named calendar hides the int field here.
            this.calendar = mMatter.getCalendar();
            dayOfMonthInGregorain = calendar.get(Calendar.DAY_OF_MONTH);
            dayOfMonthInLunar = mMatter.getLunarDay();
            monthOfYearInLunar = mMatter.getLunarMonth();
            yearInLunar = mMatter.getLunarYear();
            System.out.println("---++++--" + yearInGregorain + "-" + monthOfYearInGregorain + "-" + dayOfMonthInGregorain);
        } else {
            // New reminder: hour and min still hold their defaults 8 and 0, so the summary reads
            // "08:00".
            StringBuilder time = new StringBuilder().append("").append(hour >= 10 ? hour : "0" + hour).append(":").append(min >= 10 ? min : "0" + min);
            day_time_summary.setText(time + "");
            Date date;
            Calendar cal = Calendar.getInstance();
            // checkDate has one-based months, so a month part of "3" becomes Calendar month 2; a
            // value without two '-' separators would fail in split indexing.
            if (!TextUtils.isEmpty(checkDate)) {
                String year = checkDate.split("-")[0];
                String month = checkDate.split("-")[1];
                String day = checkDate.split("-")[2];
                // Only year, month and day are set, so the time of day stays the current time;
                // that part is not saved because saveMatter rebuilds the date with hour and min.
                cal.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
                date = cal.getTime();
            } else {
                date = new Date();
                cal.setTime(date);
            }
            SimpleDateFormat format = new SimpleDateFormat(getString(R.string.matter_calendar_gregorian_date_format));
            day_date_summary.setText(format.format(date));
            // New reminders start as Gregorian (calendar 0) and not in a leap month.
            calendar = 0;
            yearInGregorain = cal.get(Calendar.YEAR);
            monthOfYearInGregorain = cal.get(Calendar.MONTH);
            dayOfMonthInGregorain = cal.get(Calendar.DAY_OF_MONTH);
            isLeapMonth = 0;
        }
        day_repeat_summary.setText(mRepeatArray[repeat_type]);
        // Must run after the input fields are found, because it attaches touch listeners to them.
        // It also sets decorView, which onResume needs.
        解决收起软键盘时在原来软键盘的视图区域会出现上一个界面的重影();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added on each resume and removed on each pause, so only one copy of the listener is
        // registered at a time; decorView is already set by onCreate.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(decorViewOnGlobalLayoutListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // removeOnGlobalLayoutListener exists from API 16; older devices need the deprecated
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(decorViewOnGlobalLayoutListener);
        } else {
            decorView.getViewTreeObserver().removeGlobalOnLayoutListener(decorViewOnGlobalLayoutListener);
        }
    }

    /*   解决收起软键盘时在原来软键盘的视图区域会出现上一个界面的重影  */
    private void 解决收起软键盘时在原来软键盘的视图区域会出现上一个界面的重影() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Records the scroll view's natural height on its first layout, then unregisters so later
        // keyboard-shrunk heights don't replace it.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollViewOriginHeight = scrollView.getHeight();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        // Captures the title bar height on layout for the keyboard sizing in
        // decorViewOnGlobalLayoutListener.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleViewHeight = titleView.getHeight();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        decorView = getWindow().getDecorView();
        // Density converts the 100dp keyboard threshold into pixels.
        density = decorView.getResources().getDisplayMetrics().density;
        // Touching the event field records that the top field was chosen, so the keyboard handler
        // scrolls up and focuses it. It also switches the window to ADJUST_RESIZE. Returning false
        // lets the EditText still handle the touch.
        day_event_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isRemarkClick = false;
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                return false;
            }
        });
        // Same as the event field, but marks the remark field so the keyboard handler scrolls to
        // the bottom and focuses the remark.
        day_remark_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isRemarkClick = true;
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                return false;
            }
        });
        sildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);
        sildingFinishLayout.setBackgroundColor(getResources().getColor(R.color.color29));
        // When the layout shrinks (for example as the keyboard opens), the window switches to
        // ADJUST_PAN, replacing the ADJUST_RESIZE set by the touch listeners.
        sildingFinishLayout.setOnSizeChangedListener(new SildingFinishLayout.OnSizeChangedListener() {
            @Override
            public void onOnSizeChanged(int w, int h, int oldw, int oldh) {
                if (h < oldh) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }
        });
    }

    /**
     * Detects the keyboard from how far the visible frame's bottom sits above the decor bottom.
     * isKeyboardShown makes it act only on show/hide changes and not on every layout pass.
     * Example: decor height 1920, visible bottom 1100, visible top 72, title 150 give keyboard 820
     * and scroll height 1920-820-150-72 = 878.
     */
    private ViewTreeObserver.OnGlobalLayoutListener decorViewOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            decorView.getWindowVisibleDisplayFrame(visibleRect);
            boolean isShowKeyBoard = decorView.getBottom() - visibleRect.bottom > ((customKeyBoardHeight) * density);
            if (!isKeyboardShown) {
                if (isShowKeyBoard) {
                    keyBoardHeight = decorView.getHeight() - visibleRect.bottom;
                    int scrollViewHeight = decorView.getHeight() - keyBoardHeight - titleViewHeight - visibleRect.top;
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scrollViewHeight);
                    scrollView.setLayoutParams(linearParams);
                    // Posted so the scroll and focus run after the new layout params have been
                    // applied.
                    if (isRemarkClick) {
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN); //滚动到底部
                                day_remark_input.requestFocus();
                            }
                        });
                    } else {
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_UP); //滚动到顶部
                                day_event_input.requestFocus();
                            }
                        });
                    }
                    isKeyboardShown = true;
                }
            } else {
                if (!isShowKeyBoard) {
                    // Restores the recorded height; if it was never recorded, -1 equals
                    // MATCH_PARENT.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scrollViewOriginHeight);
                    scrollView.setLayoutParams(linearParams);
                    isKeyboardShown = false;
                }
            }
        }
    };

    /**
     * Built once and reused, so later openings keep the wheels where they were. Only the hour and
     * minute columns show. The wheels start at the time the picker was first built, not at the
     * hour and min fields.
     */
    private void showTimePickerDialog() {
        if (timePicker == null) {
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            startDate.set(2010, 0, 1);
            endDate.set(2099, 11, 31);
            //时间选择器
            timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // HOUR_OF_DAY gives 0 to 23, matching the hour field used in saveMatter's
                    // Calendar.set.
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    min = calendar.get(Calendar.MINUTE);
                    StringBuilder time = new StringBuilder().append("").append(hour >= 10 ? hour : "0" + hour).append(":").append(min >= 10 ? min : "0" + min);
                    day_time_summary.setText(time + "");
                }
            })
                    //年月日时分秒 的显示与否，不设置则默认全部显示
                    .setType(new boolean[]{false, false, false, true, true, false})
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setTitleSize(20)
                    .setTitleText("时间选择")
                    .setOutSideCancelable(true)
                    .isCyclic(false)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.parseColor("#FDC756"))
                    .setCancelColor(Color.GRAY)
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.WHITE)
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setContentTextSize(18)
                    .build();
        }
        timePicker.show();
    }
    /**
     * Index 0 to 4 into the matter_repeat array; it is saved as the Matter's repeat value.
     */
    private int repeat_type = 0;

    /**
     * Lazily built options picker over five labels. The selected index becomes repeat_type
     * unchanged, and the summary shows the list's own label rather than mRepeatArray.
     */
    private void showRepeatDialog() {
        if (optionsPickerView == null) {
            final ArrayList listOption = new ArrayList();
            listOption.add("单次");
            listOption.add("每天");
            listOption.add("每周");
            listOption.add("每月");
            listOption.add("每年");
            //条件选择器
            (optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    switch (options1) {
                        case 0:
                            repeat_type = 0;
                            break;
                        case 1:
                            repeat_type = 1;
                            break;
                        case 2:
                            repeat_type = 2;
                            break;
                        case 3:
                            repeat_type = 3;
                            break;
                        case 4:
                            repeat_type = 4;
                            break;
                    }
                    // Label comes from listOption, so the text can differ from the resource array
                    // used in initViews.
                    String tx = (String) listOption.get(options1);
                    day_repeat_summary.setText(tx);

                }
            })
                    .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                        @Override
                        public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        }
                    })
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .setTitleText("周期")
                    .setSubCalSize(18)
                    .setTitleSize(20)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.parseColor("#FDC756"))
                    .setCancelColor(Color.GRAY)
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.WHITE)
                    .setContentTextSize(18)
                    .isCenterLabel(false)
                    .setOutSideCancelable(true)
                    .isDialog(false)
                    .isRestoreItem(true)
                    .build())
                    .setPicker(listOption);


        }
        optionsPickerView.show();

    }

    /**
     * Unchecks the previously checked box and remembers the clicked one. It then maps the box id
     * to repeat_type 0 to 4, shows the matching mRepeatArray text and dismisses mRepeatDialog.
     */
    private View.OnClickListener mRepeatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCheckedBox != v) {
                mCheckedBox.setChecked(false);
                mCheckedBox = (CheckBox) v;
            }
            switch (v.getId()) {
                case R.id.repeat_onetime:
                    repeat_type = 0;
                    break;
                case R.id.repeat_everyday:
                    repeat_type = 1;
                    break;
                case R.id.repeat_everyweek:
                    repeat_type = 2;
                    break;
                case R.id.repeat_everymonth:
                    repeat_type = 3;
                    break;
                case R.id.repeat_everyyear:
                    repeat_type = 4;
                    break;
            }
            day_repeat_summary.setText(mRepeatArray[repeat_type]);
            mRepeatDialog.dismiss();
        }
    };

    private CheckBox mCheckedBox;
    private String[] mRepeatArray;
    Dialog mRepeatDialog;


    /**
     * Lazily built year/month/day picker limited to 1901 through 2099. On submit it derives the
     * lunar date and leap flag, shows the summary through a throwaway Matter, and stores
     * everything with updateDate in Gregorian mode (calendar 0).
     */
    private void showDatePickerDialog() {
        if (datePicker == null) {
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            startDate.set(1901, 0, 1);
            endDate.set(2099, 11, 31);
            //时间选择器
            datePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    timeInMillis = calendar.getTimeInMillis();
                    // Calendar.MONTH is zero-based, so +1 gives the one-based month the lunar
                    // converters take.
                    LunarCalendarUtils.Solar solar = new LunarCalendarUtils.Solar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    LunarCalendarUtils.Lunar lunar = LunarCalendarUtils.solarToLunar(solar);
                    // Arguments are day, month, year; element 3 of the result is what is stored as
                    // the leap-month flag.
                    int[] convertSolar2Lunar = MyDateHelper.convertSolar2Lunar(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
                    // Temporary Matter used only to format the summary text; saveMatter builds its
                    // record from the fields.
                    Matter matter = new Matter();
                    matter.setLunarDay(lunar.lunarDay);
                    matter.setLunarMonth(lunar.lunarMonth);
                    matter.setLunarYear(lunar.lunarYear);
                    matter.setStatus(convertSolar2Lunar[3]);
                    matter.setDate(timeInMillis);
                    matter.setCalendar(0);
                    day_date_summary.setText(DateUtil.getMatterDateString(AddRemindActivity.this, matter));
                    // The Gregorian month is passed zero-based, the form saveMatter's Calendar.set
                    // expects.
                    updateDate(0, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH),
                            lunar.lunarYear,
                            lunar.lunarMonth,
                            lunar.lunarDay,
                            convertSolar2Lunar[3]);
                }
            })
                    //年月日时分秒 的显示与否，不设置则默认全部显示
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setTitleSize(20)
                    .setTitleText("日期选择")
                    .setOutSideCancelable(true)
                    .isCyclic(false)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.parseColor("#FDC756"))
                    .setCancelColor(Color.GRAY)
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.WHITE)
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setContentTextSize(18)
                    .build();
        }
        datePicker.show();
    }

    /**
     * Copies one date choice into the fields saveMatter reads: year1, monthOfYear (zero-based) and
     * dayOfMonth are Gregorian; year2, monthOfYear2 and dayOfMonth2 are lunar.
     */
    private void updateDate(int calendar, int year1, int monthOfYear,
                            int dayOfMonth, int year2, int monthOfYear2, int dayOfMonth2, int isLeapMonth) {
        this.calendar = calendar;
        yearInGregorain = year1;
        yearInLunar = year2;
        monthOfYearInGregorain = monthOfYear;
        monthOfYearInLunar = monthOfYear2;
        dayOfMonthInGregorain = dayOfMonth;
        dayOfMonthInLunar = dayOfMonth2;
        this.isLeapMonth = isLeapMonth;
        System.out.println("vk2014 当前闰月：" + isLeapMonth);
    }

    /**
     * Only changes the flag and image; it is written on save as the current time or -1.
     */
    private void setTop() {
        isTop = !isTop;
        day_top_check.setImageResource(isTop ? R.mipmap.checkbox_sel : R.mipmap.checkbox_nor);
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.day_date:
                showDatePickerDialog();
                break;
            case R.id.day_repeat:
                showRepeatDialog();
                break;
            case R.id.day_time:
                showTimePickerDialog();
                break;
            case R.id.day_top:
                setTop();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Defaults give new reminders 08:00.
     */
    private int hour = 8, min = 0;
    /**
     * The callback used to indicate the user is done filling in the time (they
     * clicked on the 'Set' button).
     */
    TimePickerDialog.OnTimeSetListener mOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        // Updates hour and min and the HH:mm summary the same way as the wheel time picker.
        public void onTimeSet(int hourOfDay, int minute) {
            hour = hourOfDay;
            min = minute;
            StringBuilder time = new StringBuilder().append("").append(hour >= 10 ? hour : "0" + hour).append(":").append(min >= 10 ? min : "0" + min);
            day_time_summary.setText(time + "");
        }
    };
    TimePickerDialog mTimePickerDialog;

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // Rebuilds the time from the solar parts passed in, with solar_m passed straight to
        // Calendar.set, and records the chosen calendar type and lunar parts through updateDate;
        // returning true reports the date as accepted.
        public boolean onDateSet(DatePicker view, int calendar, int solar_y, int solar_m, int solar_d,
                                 int lunar_y, int lunar_m, int lunar_d, int isLeapMonth2) {
            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(solar_y, solar_m, solar_d);
            timeInMillis = calendar2.getTimeInMillis();
            LogUtil.Sysout(getBaseContext(), "--------" + timeInMillis);
            Matter matter = new Matter();
            matter.setLunarDay(lunar_d);
            matter.setLunarMonth(lunar_m);
            matter.setLunarYear(lunar_y);
            matter.setStatus(isLeapMonth2);
            matter.setDate(timeInMillis);
            matter.setCalendar(calendar);
            day_date_summary.setText(DateUtil.getMatterDateString(AddRemindActivity.this, matter));
            updateDate(calendar, solar_y, solar_m, solar_d, lunar_y, lunar_m, lunar_d, isLeapMonth2);
            System.out.println(matter.toString());
            return true;
        }
    };

    /**
     * Needs a non-blank title and a non-empty date summary; the remark may be empty. It also fills
     * event and remark, which saveMatter reads, so it must run first.
     */
    private boolean check() {
        event = day_event_input.getText().toString().trim();
        if (TextUtils.isEmpty(event)) {
            String tep = getString(R.string.matter_check_no_event);
            ToastUtil.TextToast(AddRemindActivity.this, PreferenceUtil.getLanguage(this) == 1 ? ChineseUtils.toTraditional(tep) : tep, Toast.LENGTH_SHORT);
            return false;
        }
        if (TextUtils.isEmpty(day_date_summary.getText().toString().trim())) {
            String tep = getString(R.string.matter_check_no_date);
            ToastUtil.TextToast(AddRemindActivity.this, PreferenceUtil.getLanguage(this) == 1 ? ChineseUtils.toTraditional(tep) : tep, Toast.LENGTH_SHORT);
            return false;
        }
        remark = day_remark_input.getText().toString().trim();
        return true;
    }


    /**
     * Moves every form field onto mMatter and builds the stored time from the Gregorian date plus
     * hour and min with seconds 0. A yyyy-MM-dd key selects the hl_huangli row whose yi/ji ids are
     * resolved to text. Empty or missing text falls back to the matter_yiorji_hint string.
     */
    private void saveMatter() {
        if (mMatter == null)
            mMatter = new Matter();
        mMatter.setMatter(event);
        mMatter.setReMark(remark);
        mMatter.setTop(isTop ? System.currentTimeMillis() : -1);
        mMatter.setCalendar(calendar);
        mMatter.setLunarDay(dayOfMonthInLunar);
        mMatter.setLunarMonth(monthOfYearInLunar);
        mMatter.setLunarYear(yearInLunar);
        mMatter.setHour(hour);
        mMatter.setMin(min);
        mMatter.setStatus(isLeapMonth);
        mMatter.setRepeat(repeat_type);
        // Calendar.set leaves the millisecond field from getInstance, so the stored time can carry
        // a sub-second remainder.
        Calendar calendar = Calendar.getInstance();
        calendar.set(yearInGregorain, monthOfYearInGregorain, dayOfMonthInGregorain, hour, min, 0);
        mMatter.setDate(calendar.getTimeInMillis());
        // The month is zero-based, so below 9 means a shown month below 10: 8 gives "09", 9 gives
        // "10". Days below 10 get a leading zero, giving keys such as 2030-01-05.
        String mhour = monthOfYearInGregorain < 9 ? "0" + (monthOfYearInGregorain + 1) : (monthOfYearInGregorain + 1) + "";
        String ddateTime = dayOfMonthInGregorain < 10 ? "0" + dayOfMonthInGregorain : dayOfMonthInGregorain + "";
        String time = yearInGregorain + "-" + mhour + "-" + ddateTime;
        mMatter.setDateTime(time);
        Log.e("---------", "time----------------" + time);
        Cursor cursor = Query(time);
        // Only the first matching almanac row is used.
        if (cursor != null && (cursor.getCount() > 0) && cursor.moveToFirst()) {
            String good = cursor.getString(cursor.getColumnIndex("yi"));
            String bad = cursor.getString(cursor.getColumnIndex("ji"));
            String good_queryYiJi = queryYiJi(good);
            String bad_queryYiJi = queryYiJi(bad);
            if (good_queryYiJi != null && !good_queryYiJi.equals("")) {
                mMatter.setGood(good_queryYiJi);
            } else {
                mMatter.setGood(getString(R.string.matter_yiorji_hint));
            }
            if (bad_queryYiJi != null && !bad_queryYiJi.equals("")) {
                mMatter.setBad(bad_queryYiJi);
            } else {
                mMatter.setBad(getString(R.string.matter_yiorji_hint));
            }
        } else {
            mMatter.setGood(getString(R.string.matter_yiorji_hint));
            mMatter.setBad(getString(R.string.matter_yiorji_hint));
        }
        if (cursor != null) {
            cursor.close();
        }

        // MatterDB.clearTop runs before this matter is written, so this matter's top value is
        // written after it.
        if (isTop) {
            MatterDB.clearTop(MatterDbHelper.getDbHelper(this));
        }
        // The record is updated by its old uid, while the Matter gets a fresh UUID that goes back
        // to the caller.
        if (mModify) {
            String uid = mMatter.getUid();
            mMatter.setUid(UUID.randomUUID().toString());
            MatterDB.update(MatterDbHelper.getDbHelper(this), mMatter, uid);
        } else {
            MatterDB.add(MatterDbHelper.getDbHelper(this), mMatter);
        }
        // Passes the saved matter to DateUtil.setDateChangedListenerForOne with 0.
        DateUtil.setDateChangedListenerForOne(getApplicationContext(), mMatter, 0);
        Intent intent = new Intent();
        intent.putExtra(Matter.class.getSimpleName(), mMatter);
        // The result code tells the caller whether an existing matter was edited (201) or a new
        // one added (101).
        if (mModify)
            setResult(201, intent);
        else
            setResult(101, intent);
    }


    /**
     * Parameterized lookup of the yi/ji text for an id. If several rows match, the last one wins;
     * with no rows it returns "".
     */
    private String queryYiJi(String id) {
        String soc = "";
        String sql = "select yiji from  hl_yiji where id = ?";
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
        while (cursor.moveToNext()) {
            soc = cursor.getString(cursor.getColumnIndex("yiji"));
        }
        cursor.close();
        return soc;
    }

    /**
     * Returns an open cursor that the caller must close, as saveMatter does.
     */
    private Cursor Query(String date) {
        String sql = "select yi,ji from  hl_huangli where time = ?";
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(date)});
        return cursor;
    }

    /**
     * Does nothing beyond check's toast when validation fails. Otherwise it saves, closes the
     * matter database helper, broadcasts a refresh, updates both widgets and finishes.
     */
    protected void doRightEdgeAction() {
        if (check()) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(yearInGregorain, monthOfYearInGregorain, dayOfMonthInGregorain, hour, min, 0);
            saveMatter();
            Log.e("saveMatter", "saveMatter--->" + DateUtil.getMatterDateString(this, mMatter));
            MatterDbHelper.getDbHelper(this).close();
            Intent intent = new Intent();
            // setAction replaces any earlier action, so the broadcast carries only
            // android.intent.action.REFRESH.
            intent.setAction("com.miridor.laohuangli.thirdwidget");
            intent.setAction("android.intent.action.REFRESH");
            sendBroadcast(intent);
            // update widget
            FourWidgetProvider.UpdateMatter(this, mMatter);
            ThirdWidgetService2.updateThridWidget(this);
            finish();
        }
    }


}
