/*
 * Keeps one calendar day in both solar and lunar form, plus display strings and week numbers
 * derived from them. Each setCurrentDate overload fills one side's integers, converts to the other
 * side through MyDateHelper, then calls setDateString and setWeek. Those two read the integers, so
 * they must run after the integers are set. Before any setCurrentDate call the strings are null
 * and the numbers are zero.
 */
package com.miridor.laohuangli.utils.HuangLiUtils.basebean;

import com.miridor.laohuangli.ui.widget.pickerwidget.MyDateHelper;
import com.miridor.laohuangli.utils.HuangLiUtils.HuangLiString;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DateInfoBean {
    private String year;
    private boolean leapYear;
    private String month;
    private String day;
    private String lunarYear;
    private String lunarMonth;
    private boolean leapMonth;
    private String lunarDay;
    private int dayOfweek;//星期几，星期天为第一天1，星期一为2……
    private int weekOfYear;
    private int yearInt;
    private int monthInt;
    private int dayInt;
    private int lunarYearInt;
    private int lunarMonthInt;
    private int lunarDayInt;

    public DateInfoBean() {
    }

    /**
     * Month and day are 1-based. The conversion result is read as lunar day, month, year and a
     * leap-month flag, where 1 means leap. leapYear is true only when this date itself is 29
     * February, e.g. 2024-2-29 but not 2024-3-1.
     */
    public final void setCurrentDate(int year, int month, int day) {
        this.dayInt = day;
        this.monthInt = month;
        this.yearInt = year;
        int[] solar2Lunar = MyDateHelper.convertSolar2Lunar(day, month, year);
        this.lunarDayInt = solar2Lunar[0];
        this.lunarMonthInt = solar2Lunar[1];
        this.lunarYearInt = solar2Lunar[2];
        this.leapMonth = solar2Lunar[3] == 1;
        this.leapYear = (month == 2 && day == 29);
        setDateString();
        setWeek();
    }

    /**
     * The converted array is read as solar day, month and year, and the leapYear rule is applied
     * to the converted date.
     */
    public final void setCurrentDate(int lunarYear, int lunarMonth, int lunarDay, boolean leapMonth) {
        this.lunarDayInt = lunarDay;
        this.lunarMonthInt = lunarMonth;
        this.lunarYearInt = lunarYear;
        this.leapMonth = leapMonth;
        int[] lunar2Solar = MyDateHelper.convertLunar2Solar(lunarDay, lunarMonth, lunarYear, leapMonth);
        this.dayInt = lunar2Solar[0];
        this.monthInt = lunar2Solar[1];
        this.yearInt = lunar2Solar[2];
        this.leapYear = (lunar2Solar[1] == 2 && lunar2Solar[0] == 29);
        setDateString();
        setWeek();
    }

    /**
     * Only the solar numbers are copied; the lunar side is recomputed by conversion, not taken
     * from the other bean.
     */
    public final void setCurrentDate(DateInfoBean dateBean) {
        this.setCurrentDate(dateBean.getYearInt(), dateBean.getMonthInt(), dateBean.getDayInt());
    }

    /**
     * Lunar day and month are 1-based indexes into the name tables, so a zero would index -1 and
     * throw. A leap month gets the LUNAR_LEAP prefix.
     */
    private void setDateString() {
        day = String.valueOf(dayInt);
        month = String.valueOf(monthInt);
        year = String.valueOf(yearInt);
        lunarDay = HuangLiString.LUNAR_DAY[lunarDayInt - 1];
        lunarMonth = HuangLiString.LUNAR_MONTH[lunarMonthInt - 1];
        if (leapMonth) {
            lunarMonth = HuangLiString.LUNAR_LEAP + lunarMonth;
        }
        lunarYear = String.valueOf(lunarYearInt);
    }

    /**
     * DAY_OF_WEEK gives 1 for Sunday through 7 for Saturday whatever the first day is.
     * WEEK_OF_YEAR counts weeks that start on Sunday.
     */
    private void setWeek() {
        Calendar time = Calendar.getInstance();
        time.setFirstDayOfWeek(Calendar.SUNDAY);
        time.set(yearInt, monthInt - 1, dayInt);
        weekOfYear = time.get(Calendar.WEEK_OF_YEAR);
        dayOfweek = time.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * One GMT Calendar keeps the same time-of-day fields for both dates, so the gap is whole days
     * with no daylight-saving shift. The result is this date minus the argument, clamped at zero.
     * For example, an argument of 2020-1-1 and this date 2020-1-31 give 30, and the reverse gives
     * 0.
     */
    public int betweenDays(DateInfoBean dateBean) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        calendar.set(dateBean.getYearInt(), dateBean.getMonthInt() - 1, dateBean.getDayInt());
        long date1 = calendar.getTimeInMillis();

        calendar.set(yearInt, monthInt - 1, dayInt);
        long date2 = calendar.getTimeInMillis();
        int days = (int) ((date2 - date1) / (1000 * 60 * 60 * 24));
        return days > 0 ? days : 0;
    }

    public String getYear() {
        return year;
    }

    public boolean isLeapYear() {
        return leapYear;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getDate() {
        return this.year + "-" + this.month + "-" + this.day;
    }

    public String getDateFormat(String SDF) {
        // The Calendar keeps the current time of day, so any time fields in the pattern show the
        // moment of the call.
        SimpleDateFormat sdf = new SimpleDateFormat(SDF);
        Calendar time = Calendar.getInstance();
        time.set(yearInt, monthInt - 1, dayInt);
        return sdf.format(time.getTime());
    }

    public String getLunarDateFormat(String SDF) {
        SimpleDateFormat sdf = new SimpleDateFormat(SDF);
        Calendar time = Calendar.getInstance();
        // Lunar numbers go into a lenient Gregorian Calendar, so lunar month 2 day 30 of 2021
        // formats as 2 March.
        time.set(lunarYearInt, lunarMonthInt - 1, lunarDayInt);
        return sdf.format(time.getTime());
    }

    public int getDateNumeric() {
        // Packs the solar date as yyyymmdd, e.g. 2021, 3, 7 gives 20210307, so numeric order
        // matches date order.
        return yearInt * 10000 + monthInt * 100 + dayInt;
    }

    public String getLunarYear() {
        return lunarYear;
    }

    public String getLunarMonth() {
        return lunarMonth;
    }

    public boolean isLeapMonth() {
        return leapMonth;
    }

    public String getLunarDay() {
        return lunarDay;
    }

    public int getDayOfweek() {
        return dayOfweek;
    }

    public int getWeekOfYear() {
        return weekOfYear;
    }

    public int getYearInt() {
        return yearInt;
    }

    public int getDayInt() {
        return dayInt;
    }

    public int getMonthInt() {
        return monthInt;
    }

    public int getLunarYearInt() {
        return lunarYearInt;
    }

    public int getLunarMonthInt() {
        return lunarMonthInt;
    }

    public int getLunarDayInt() {
        return lunarDayInt;
    }

    @Override
    public String toString() {
        return "DateInfoBean{" +
                "year='" + year + '\'' +
                ", leapYear=" + leapYear +
                ", month='" + month + '\'' +
                ", day='" + day + '\'' +
                ", lunarYear='" + lunarYear + '\'' +
                ", lunarMonth='" + lunarMonth + '\'' +
                ", leapMonth=" + leapMonth +
                ", lunarDay='" + lunarDay + '\'' +
                ", dayOfweek=" + dayOfweek +
                ", weekOfYear=" + weekOfYear +
                ", yearInt=" + yearInt +
                ", monthInt=" + monthInt +
                ", dayInt=" + dayInt +
                ", lunarYearInt=" + lunarYearInt +
                ", lunarMonthInt=" + lunarMonthInt +
                ", lunarDayInt=" + lunarDayInt +
                '}';
    }
}
