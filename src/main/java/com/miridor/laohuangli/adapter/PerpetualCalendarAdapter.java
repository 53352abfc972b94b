/*
 * Builds the cells of a month-view calendar grid and binds each day cell: the solar day number, a
 * holiday or lunar label, the workday or rest icon, a reminder dot, and the today and selection
 * highlights. The constructor loads the reminders, then getCalendar and getweek fill dayNumber.
 * dayNumber holds seven weekday header strings and then 42 entries of the form "yyyyMMdd.label".
 * These cover the tail of the previous month, the whole shown month, and the head of the next
 * month. getView reads from dayNumber at position + 7 to skip the header. It reports the
 * pre-selected or tapped cell through the Interface callback.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.ChinaAlmanacUtil;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.commonutils.HolidayFormat;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;
import com.miridor.laohuangli.model.DateBean;
import com.miridor.laohuangli.model.LunarCalendar;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.model.SpecialCalendar;
import com.miridor.laohuangli.ui.widget.pagewidget.PageWidgetHelper;
import com.miridor.laohuangli.utils.HuangLiUtils.HolidayUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PerpetualCalendarAdapter extends BaseAdapter {
    /**
     * Index 0 is Sunday, so grid columns 0 and 6 are the weekend columns that getView colours
     * differently.
     */
    private static String[] week = {
            "周日", "周一", "周二", "周三", "周四", "周五", "周六"
    };

    private boolean isLeapyear = false; // 是否为闰年
    /**
     * Incremented once per next-month cell that getweek fills, and part of getCount, so
     * getCalendar resets it before each rebuild.
     */
    private int nextDayOfWeek = 0; // 得到下月几号占用的格子数
    /**
     * Equals 42 - dayOfWeek - daysOfMonth. For example, a 28-day month starting on a Sunday gives
     * 14. A value of 7 or more means the sixth grid row would hold only next-month days, so that
     * row is dropped.
     */
    private int nextRemaindDayOfWeek = 0;
    private int daysOfMonth = 0; // 某月的天数
    /**
     * Also the number of previous-month cells placed before day 1 of the shown month.
     */
    private int dayOfWeek = 0; // 某月第一天是星期几
    private Context context;
    /**
     * 49 entries: 7 header cells plus 6 rows of 7 day cells. Entries at 42 and above are left
     * unwritten when the last row is dropped.
     */
    private String[] dayNumber = new String[49]; // 前7格为星期，其余为"yyyyMMdd.节日"形式的日期
    private SpecialCalendar sc = null;

    private LunarCalendar lc = null; // 改类主要是计算农历时间

    private Resources res = null;
    private Drawable drawable = null;

    private String currentYear = ""; // 当前年
    private String currentMonth = ""; // 当前月
    private String currentDay = ""; // 当前日

    /**
     * With the non-padded "yyyy-M-d" pattern, the sys_* parts are strings like "3", so getweek can
     * compare them directly with String.valueOf(month) and the day number.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
    /**
     * Index into dayNumber, including the 7 header cells. It stays -1 when the system date is not
     * in the shown month.
     */
    private int currentFlag = -1; // 如果是当前这天的话，设为这一天的位置
    private int[] schDateTagFlag = null;
    private String showYear = ""; // 用于保存页面显示的年份
    private String showMonth = ""; // 用于保存页面显示的月份
    private String animalsYear = ""; // 生肖，年
    private String leapMonth = ""; // 闰哪一个月
    private String cyclical = ""; // 天干地支
    private String sysDate = ""; // 用于保存系统当前日期
    private String sys_year = "";
    private String sys_month = "";
    private String sys_day = "";
    private String sch_year = "";
    private String sch_month = "";
    private String sch_day = "";
    /**
     * Loaded by initList but only read by hasRemind.
     */
    private List<String> matterTimeList;// 记事备忘录时间列表
    private List<Matter> matterList;//记事备忘录数据包含时间重复
    private List<Matter> oneTimeMatterList;//一次性备忘录
    private boolean seled = false;// 是否被选中
    /**
     * The every* flags and lists are filled by everyDay() from matterList, grouped by repeat code,
     * and read by getView to decide the reminder dot.
     */
    private boolean everyDay = false;//日历有每日闹钟
    private boolean everyWeek = false;//日历有每周闹钟
    private boolean everyMonth = false;//日历有每月闹钟
    private boolean everyYear = false;//日历有每年闹钟
    private boolean oneTime = false;//日历有一次性闹钟
    private List<String> everyDayTime;//每天闹钟时间
    private List<String> everyWeekTime;//每周闹钟时间
    private List<String> everyMonthTime;//每月闹钟时间
    private List<String> everyYearTime;//每年闹钟时间
    private List<String> oneTimeList;//一次性闹钟时间
    /**
     * Grid position of the tapped cell; -1 means no tap selection, so only the seled/currentDay
     * path can report a cell.
     */
    private int selectPos = -1;
    private Interface callback;

    public void setInterface(Interface callback) {
        this.callback = callback;

    }

    /**
     * Lets the hosting view receive the cell view to highlight, and lets the adapter clear the
     * host's stored position on construction.
     */
    public interface Interface {
        void setSelectItemView(View view);

        void setSelectPos(int pos);
    }

    /**
     * Reloads every reminder list from the database. Cells only pick up the change the next time
     * getView binds them.
     */
    public void updateMatterTimeList() {
        initList();
    }


    /**
     * textBg keeps the TextView's inflated background so a recycled cell that was marked as today
     * can be restored.
     */
    class ViewHolder {
        TextView textView;
        View lineTv;
        ImageView holiImg;
        ImageView red;
        Drawable textBg;
    }

    /**
     * Captures the system date once; "today" in getweek is therefore fixed to the moment the
     * adapter was built.
     */
    public PerpetualCalendarAdapter() {
        Date date = new Date();
        sysDate = sdf.format(date); // 当期日期
        sys_year = sysDate.split("-")[0];
        sys_month = sysDate.split("-")[1];
        sys_day = sysDate.split("-")[2];
    }

    public PerpetualCalendarAdapter(Context context, Resources rs, int year, int month, int day, boolean seled) {
        this(context, rs, year, month, day, null, seled);
    }

    /**
     * The order matters: context must be set before initList queries the database, and sc and lc
     * must exist before getCalendar runs.
     */
    public PerpetualCalendarAdapter(Context context, Resources rs, int year, int month, int day, Interface callback, boolean seled) {
        this();


        this.context = context;
        if (callback != null) {
            this.callback = callback;
            // Clears any position the host stored from a previous month, so no stale cell stays
            // selected.
            callback.setSelectPos(-1);
        }
        this.seled = seled;
        // Lets getView report day 1 as the selected cell only once; setTrue re-arms it.
        isFristOne = true;

        format = HolidayFormat.getHolidayFormat(context);
        // Warms the holiday cache for the user's area so isWorkDay and isHoliDay in getView can
        // answer.
        format.getCacheHoliday(0, PreferenceUtil.getArea(context));
        initList();

        sc = new SpecialCalendar();

        lc = new LunarCalendar(context);
        res = rs;
        currentYear = String.valueOf(year);// 得到当前的年份
        currentMonth = String.valueOf(month);// 得到本月
        currentDay = String.valueOf(day);


        // The int arguments are turned into strings and then parsed back. Only currentDay keeps
        // its string form, and getView compares it with each cell's day text.
        getCalendar(Integer.parseInt(currentYear), Integer.parseInt(currentMonth), Integer.parseInt(currentDay));
    }

    /**
     * Rebuilds every repeat bucket from scratch so a reload does not duplicate entries.
     */
    private void initList() {
        matterTimeList = MatterDB.queryMatterDate(MatterDbHelper.getDbHelper(context));
        matterList = MatterDB.queryASCAll(MatterDbHelper.getDbHelper(context));
        oneTimeList = new ArrayList<>();
        everyDayTime = new ArrayList<>();
        everyWeekTime = new ArrayList<>();
        everyMonthTime = new ArrayList<>();
        everyYearTime = new ArrayList<>();
        everyDay = false;
        everyWeek = false;
        everyMonth = false;
        everyYear = false;
        everyDay();
    }

    /**
     * 按重复方式将所有的闹钟放入对应集合里面
     */
    private void everyDay() {
        // When the query returned null, every bucket stays empty and the matching every* flag
        // stays false.
        if (matterList == null)
            return;
        for (int i = 0; i < matterList.size(); i++) {
            Matter matter = matterList.get(i);
            // Repeat codes: 1 daily, 2 weekly, 3 monthly, 4 yearly, 0 one-time; any other code is
            // ignored.
            if (matter.getRepeat() == 1) {//每日重复
                everyDayTime.add(String.valueOf(matter.getDateTime()));
                everyDay = true;
            } else if (matter.getRepeat() == 2) {
                everyWeekTime.add(String.valueOf(matter.getDateTime()));
                everyWeek = true;
            } else if (matter.getRepeat() == 3) {
                everyMonthTime.add(String.valueOf(matter.getDateTime()));
                everyMonth = true;
            } else if (matter.getRepeat() == 4) {
                everyYearTime.add(String.valueOf(matter.getDateTime()));
                everyYear = true;
            } else if (matter.getRepeat() == 0) {
                oneTimeList.add(String.valueOf(matter.getDateTime()));
                oneTime = true;
            }

        }
    }

    public void setSelectPos(int pos) {
        this.selectPos = pos;
    }

    @Override
    public int getCount() {
        // Header cells are excluded. The result is 35 when the last row is dropped, otherwise 42.
        return dayOfWeek + daysOfMonth + nextDayOfWeek;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private HolidayFormat format;

    /**
     * position counts day cells only (0 = first grid cell), so every dayNumber lookup adds 7 to
     * skip the weekday header.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        ViewHolder hold = null;
        if (view == null) {
            LayoutInflater inflater =
                    (LayoutInflater) LayoutInflater.from(context);
            view = inflater.inflate(R.layout.perpetual_calendar_item, null);
            hold = new ViewHolder();
            hold.textView = (TextView) view.findViewById(R.id.tvtext);
            hold.lineTv = view.findViewById(R.id.calendar_border_line);
            hold.holiImg = (ImageView) view.findViewById(R.id.holiday_img);
            hold.red = (ImageView) view.findViewById(R.id.has_red_tv);
            hold.textBg = hold.textView.getBackground();
            // The holder is stored under a key so the plain view tag stays free for the
            // "yyyy-MM-dd" date string set below.
            view.setTag(R.id.group_position, hold);
        } else {
            hold = (ViewHolder) view.getTag(R.id.group_position);
        }
        // 最后一列不显示分隔线
        if (((position + 1) % 7) == 0) {
            // A column is the last one when (position + 1) % 7 == 0, e.g. positions 6, 13, 20.
            hold.lineTv.setVisibility(View.GONE);
        } else {
            hold.lineTv.setVisibility(View.VISIBLE);
        }
        hold.textView.setTextColor(res.getColor(R.color.calendar_week_msg));
        // Characters 6 to 8 of "yyyyMMdd.label" are the two-digit day. Parsing through Integer
        // drops the leading zero, so "05" becomes "5". That matches the unpadded currentDay.
        String day = String.valueOf(Integer.valueOf(dayNumber[position + 7].substring(6, 8))); // 得到日期
        day = day + "";
        // Everything after the dot at index 9, possibly empty when the day has no label.
        String holidayDesc = dayNumber[position + 7].substring(9, dayNumber[position + 7].length());
        String text = day + "\n" + holidayDesc;
        SpannableString formatText = new SpannableString(text);
        // Only the day number gets the colour and the 2.1x size; the label line below keeps the
        // TextView's defaults.
        formatText.setSpan(new ForegroundColorSpan(res.getColor(R.color.color22)), 0, day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        formatText.setSpan(new RelativeSizeSpan(2.1f), 0, day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String formatDayStr = "";
        if (!TextUtils.isEmpty(day.trim())) {
            // Rebuilt as "yyyy-MM-dd", the form that HolidayFormat, DateUtil and the reminder
            // lists are compared against.
            formatDayStr = dayNumber[position + 7].substring(0, 4) + "-" + dayNumber[position + 7].substring(4, 6) + "-" + dayNumber[position + 7].substring(6, 8);
            view.setTag(formatDayStr);
        }

        // Columns 0 and 6 are Sunday and Saturday, following the week array order.
        if (position % 7 == 0 || position % 7 == 6) {
            formatText.setSpan(new ForegroundColorSpan(res.getColor(R.color.color7)), 0, day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ChinaAlmanacUtil.contains(PageWidgetHelper.showHoliday, holidayDesc);

        hold.textView.setText(formatText);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        int itemHeight = 0;

        // 按显示的行数平分高度
        if (nextRemaindDayOfWeek == 14) {
            itemHeight = viewgroup.getHeight() / 5;
        } else if (nextRemaindDayOfWeek >= 7) {
            itemHeight = viewgroup.getHeight() / 5;
        } else {
            itemHeight = viewgroup.getHeight() / 6;
        }

        view.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight));

        // 本月日期的处理，其他月份的日期置灰
        if (position >= dayOfWeek && position < dayOfWeek + daysOfMonth) {
            if (seled && currentDay.equals(day)) {
                // Day 1 is reported only on the first bind after construction or setTrue. Other
                // days are reported on every bind where seled is set and they match currentDay.
                if (day.equals("1") && isFristOne) {
                    isFristOne = false;
                    callback.setSelectItemView(view);
                } else {
                    if (Integer.parseInt(day) != 1)
                        callback.setSelectItemView(view);
                }

            }
        } else {
            // Greys the whole text, day and label, over the colours set earlier. The text is set
            // again so the new span shows.
            formatText.setSpan(new ForegroundColorSpan(res.getColor(R.color.color12)), 0, hold.textView.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hold.textView.setText(formatText);
        }

        // 标记今天
        if (currentFlag == position + 7) {
            formatText.setSpan(new ForegroundColorSpan(res.getColor(R.color.color2)), 0, day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hold.textView.setBackgroundResource(R.drawable.calendar_item_today_bg);
            hold.textView.setTextColor(res.getColor(R.color.color2));
            hold.textView.setText(formatText);
        } else {
            // Restores the original background, which is needed when a recycled view last showed
            // the today cell.
            hold.textView.setBackgroundDrawable(hold.textBg);
        }

        if (!TextUtils.isEmpty(formatDayStr)) {

            // A workday check comes first, so a date both lists mark shows the work icon.
            if (format.isWorkDay(formatDayStr)) {
                hold.holiImg.setVisibility(View.VISIBLE);
                hold.holiImg.setImageResource(R.mipmap.calendar_work);
            } else if (format.isHoliDay(formatDayStr)) {
                hold.holiImg.setVisibility(View.VISIBLE);
                hold.holiImg.setImageResource(R.mipmap.calendar_rest);
            } else {
                hold.holiImg.setVisibility(View.GONE);
            }

            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            String today = sf.format(new Date());
            // The dot is hidden first so a recycled view does not keep a dot from another date.
            // Each matching rule below turns it back on.
            hold.red.setVisibility(View.GONE);

            //日历上判断该日期是否有提醒
            if (everyDay) {//每天
                for (int i = 0; i < everyDayTime.size(); i++) {
                    if (!DateUtil.before(everyDayTime.get(i), formatDayStr)) {
                        if (!DateUtil.before(today, formatDayStr)) {
                            hold.red.setVisibility(View.VISIBLE);
                            if (formatDayStr.equals(today))
                                hold.red.setBackgroundResource(R.mipmap.calendar_events_on);
                            else
                                hold.red.setBackgroundResource(R.mipmap.calendar_events);
                        }
                    }
                }
            }
            // Same date checks as the daily rule, plus the cell must fall on the same weekday as
            // the reminder's stored time according to DateUtil.convertWeek.
            if (everyWeek) {//每周判断
                for (int i = 0; i < everyWeekTime.size(); i++) {
                    String everyTime = everyWeekTime.get(i);
                    if (!DateUtil.before(everyTime, formatDayStr)) {
                        if (DateUtil.convertWeek(everyTime).equals(DateUtil.convertWeek(formatDayStr))) {
                            if (!DateUtil.before(today, formatDayStr)) {
                                hold.red.setVisibility(View.VISIBLE);
                                if (formatDayStr.equals(today))
                                    hold.red.setBackgroundResource(R.mipmap.calendar_events_on);
                                else
                                    hold.red.setBackgroundResource(R.mipmap.calendar_events);
                            }
                        }
                    }
                }
            }
            if (everyMonth) {//每月判断
                for (int i = 0; i < everyMonthTime.size(); i++) {
                    String everyTime = everyMonthTime.get(i);
                    if (!DateUtil.before(everyTime, formatDayStr)) {
                        // Characters 8 to 10 of a "yyyy-MM-dd..." string are the day of month,
                        // e.g. "15", so the reminder repeats on that day number each month.
                        if (everyTime.substring(8, 10).equals(formatDayStr.substring(8, 10))) {
                            if (!DateUtil.before(today, formatDayStr)) {
                                hold.red.setVisibility(View.VISIBLE);
                                if (formatDayStr.equals(today))
                                    hold.red.setBackgroundResource(R.mipmap.calendar_events_on);
                                else
                                    hold.red.setBackgroundResource(R.mipmap.calendar_events);

                            }
                        }
                    }
                }
            }
            if (everyYear) {//每年判断
                for (int i = 0; i < everyYearTime.size(); i++) {
                    String everyTime = everyYearTime.get(i);
                    if (!DateUtil.before(everyTime, formatDayStr)) {
                        // Characters 5 to 10 are "MM-dd", so the month and day must both match,
                        // e.g. "03-15".
                        if (everyTime.substring(5, 10).equals(formatDayStr.substring(5, 10))) {
                            if (!DateUtil.before(today, formatDayStr)) {
                                hold.red.setVisibility(View.VISIBLE);
                                if (formatDayStr.equals(today))
                                    hold.red.setBackgroundResource(R.mipmap.calendar_events_on);
                                else
                                    hold.red.setBackgroundResource(R.mipmap.calendar_events);

                            }
                        }
                    }
                }
            }
            if (oneTime) {//一次性判断
                for (int i = 0; i < oneTimeList.size(); i++) {
                    String everyTime = oneTimeList.get(i);
                    // A one-time reminder needs an exact string match, so only a stored time equal
                    // to the "yyyy-MM-dd" cell string marks the cell. The date checks used by the
                    // repeating rules do not apply here.
                    if (everyTime.equals(formatDayStr)) {

                        hold.red.setVisibility(View.VISIBLE);
                        if (formatDayStr.equals(today))
                            hold.red.setBackgroundResource(R.mipmap.calendar_events_on);
                        else
                            hold.red.setBackgroundResource(R.mipmap.calendar_events);
                    }
                }
            }
        }

        // A tapped position gets the selection background and is reported to the host.
        if (selectPos != -1) {//点击事件
            if (selectPos == position) {
                view.setBackgroundResource(R.drawable.calendar_item_select_bg);
                callback.setSelectItemView(view);
            }

        }
        return view;
    }

    /**
     * Number of rows not shown: 2 means 14 spare cells, 1 means 7, 0 means all six rows are used.
     */
    public int getNextRemaindDayOfWeek() {
        return nextRemaindDayOfWeek / 7;
    }

    /**
     * 得到某年的某月的天数且这月的第一天是星期几
     */
    public void getCalendar(int year, int month, int day) {
        isLeapyear = sc.isLeapYear(year); // 是否为闰年
        daysOfMonth = sc.getDaysOfMonth(isLeapyear, month); // 某月的总天数
        dayOfWeek = sc.getWeekdayOfMonth(year, month); // 某月第一天为星期几
        // getweek increments this counter, so it must start at zero for each month.
        nextDayOfWeek = 0;
        getweek(year, month, day);
    }

    private void getweek(int year, int month, int day) {
        // Run before any getLunarDate call in the loop below.
        lc.addSolarTerm(year, month, day, context);

        Calendar cal = Calendar.getInstance();

        // 获取上个月的天数
        int tempMonth = month - 1;
        int tempYear = year;
        // January's previous month is December of the year before.
        if (tempMonth < 1) {
            tempMonth = 12;
            tempYear = year - 1;
        }

        // The day of month is set to 1 before the year and month. Otherwise a current day such as
        // 31 could roll the calendar into the following month and getActualMaximum would read the
        // wrong month.
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.YEAR, tempYear); // 年
        cal.set(Calendar.MONTH, tempMonth - 1); // 月

        int j = 1;
        currentFlag = -1;

        // For example, a 30-day month starting on a Wednesday (dayOfWeek 3) leaves 49 - 3 - 30 - 7
        // = 9 cells, so one next-month row is drawn partly filled and nothing is dropped.
        nextRemaindDayOfWeek = dayNumber.length - dayOfWeek - daysOfMonth - 7;
        for (int i = 0; i < dayNumber.length; i++) {
            // 星期表头
            if (i < 7) {
                dayNumber[i] = week[i];
            } else if (i < dayOfWeek + 7) { // 前一个月
                int day2 = cal.getActualMaximum(Calendar.DATE);
                // This counts back from the previous month's last day. With 30 days and dayOfWeek
                // 3, cells 7, 8 and 9 get days 28, 29 and 30.
                int dayNum = day2 - dayOfWeek + 1 - 7 + i;
                DateBean l = lc.getLunarDate(tempYear, tempMonth, dayNum, false);

                String holiday = HolidayUtil.getInstance().getMainHoliday(l);

                // When the label has a "-", the first non-empty side is kept: "-X" becomes "X" and
                // "A-B" becomes "A".
                if (holiday.contains("-")) {
                    if (holiday.split("-")[0].equals("")) {
                        holiday = holiday.split("-")[1];
                    } else {
                        holiday = holiday.split("-")[0];
                    }
                }

                // The month and day are zero-padded to two digits so getView can slice each entry
                // at fixed offsets.
                String month2 = tempMonth < 10 ? "0" + tempMonth : tempMonth + "";
                String day3 = dayNum < 10 ? "0" + dayNum : dayNum + "";
                dayNumber[i] = tempYear + month2 + day3 + "." + holiday;
            } else if (i < dayOfWeek + daysOfMonth + 7) { // 本月
                // With i = dayOfWeek + 7, the cell holds day 1 of the shown month.
                String dayStr = String.valueOf(i - dayOfWeek + 1 - 7); // 得到天数

                DateBean l = lc.getLunarDate(year, month, i - dayOfWeek + 1 - 7, false);

                String holiday = HolidayUtil.getInstance().getMainHoliday(l);

                if (holiday.contains("-")) {
                    if (holiday.split("-")[0].equals("")) {
                        holiday = holiday.split("-")[1];
                    } else {
                        holiday = holiday.split("-")[0];
                    }
                }
                int dayNum = i - dayOfWeek + 1 - 7;
                String month2 = month < 10 ? "0" + month : month + "";
                String day3 = dayNum < 10 ? "0" + dayNum : dayNum + "";

                dayNumber[i] = year + month2 + day3 + "." + holiday;
                // 是否今天
                if (sys_year.equals(String
                        .valueOf(year))
                        && sys_month.equals(String
                        .valueOf(month))
                        && sys_day.equals(dayStr)) {
                    // The system date falls in the shown month, so this index is marked as today.
                    currentFlag = i;
                }
                // These run for every in-month cell with the same values. The last write leaves
                // the header data for the shown year and month.
                setShowYear(String.valueOf(year));
                setShowMonth(String.valueOf(month));
                setAnimalsYear(lc.animalsYear(year));
                // lc.leapMonth is read after the lunar calls above; 0 is published as an empty
                // string.
                setLeapMonth(lc.leapMonth == 0 ? "" : String.valueOf(lc.leapMonth));
                setCyclical(lc.cyclical(year));
            } else if (nextRemaindDayOfWeek >= 7 && i >= dayNumber.length - 7) {
                // 多余的最后一行不填充
            } else { // 下一个月
                // Next-month cells count up from day 1 using j, which starts at 1 and ignores i.
                nextDayOfWeek++;

                int tempMonth2 = month + 1;
                int tempYear2 = year;
                // December rolls over to January of the next year.
                if (tempMonth2 > 12) {
                    tempMonth2 = 1;
                    tempYear2 = year + 1;
                }

                DateBean l = lc.getLunarDate(tempYear2, tempMonth2, j, false);

                String holiday = HolidayUtil.getInstance().getMainHoliday(l);
                if (holiday.contains("-")) {
                    if (holiday.split("-")[0].equals("")) {
                        holiday = holiday.split("-")[1];
                    } else {
                        holiday = holiday.split("-")[0];
                    }
                }

                String monthStr = tempMonth2 < 10 ? "0" + (tempMonth2) : (tempMonth2) + "";
                String dayStr = j < 10 ? "0" + j : j + "";
                dayNumber[i] = tempYear2 + monthStr + dayStr + "." + holiday;
                j++;
            }
        }

    }

    /**
     * 点击每一个item时返回item中的日期
     */
    public String getDateByClickItem(int position) {
        // The position here is a raw dayNumber index that includes the 7 header cells, unlike the
        // position used in getView. It returns the whole "yyyyMMdd.label" entry.
        return dayNumber[position];
    }

    /**
     * 在点击gridView时，得到这个月中第一天的位置
     */
    public int getStartPositon() {
        // The dayNumber index of day 1 of the shown month.
        return dayOfWeek + 7;
    }


    /**
     * 在点击gridView时，得到这个月中最后一天的位置
     */
    public int getEndPosition() {
        // The dayNumber index of the last day of the shown month, e.g. dayOfWeek 3 and 30 days
        // gives 39.
        return (dayOfWeek + daysOfMonth + 7) - 1;
    }

    public String getShowYear() {
        return showYear;
    }

    public void setShowYear(String showYear) {
        this.showYear = showYear;
    }

    public String getShowMonth() {
        return showMonth;
    }

    public void setShowMonth(String showMonth) {
        this.showMonth = showMonth;
    }

    public String getAnimalsYear() {
        return animalsYear;
    }

    public void setAnimalsYear(String animalsYear) {
        this.animalsYear = animalsYear;
    }

    public String getLeapMonth() {
        return leapMonth;
    }

    public void setLeapMonth(String leapMonth) {
        this.leapMonth = leapMonth;
    }

    public String getCyclical() {
        return cyclical;
    }

    public void setCyclical(String cyclical) {
        this.cyclical = cyclical;
    }


    /**
     * @param date 日期
     * @return 该日期是否有记事
     */
    private boolean hasRemind(String date) {
        // The whole list is scanned even after a match. Null entries are skipped, and the result
        // is true if any entry equals date exactly.
        boolean flag = false;
        for (int i = 0; i < matterTimeList.size(); i++) {
            if (matterTimeList.get(i) != null) {
                if (matterTimeList.get(i).equals(date)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * Guards the one-time report of day 1 as the selected cell in getView.
     */
    private boolean isFristOne;

    /**
     * Re-arms the day-1 selection report, e.g. before the grid is bound again.
     */
    public void setTrue() {
        this.isFristOne = true;
    }
}
