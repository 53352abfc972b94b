package com.miridor.laohuangli.model;

import android.content.Context;
import android.text.TextUtils;

import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.ui.widget.calendar.utils.HolidayCalendar;
import com.miridor.laohuangli.ui.widget.pickerwidget.MyDateHelper;
import com.miridor.laohuangli.utils.HuangLiUtils.GanZhiCalculator;
import com.miridor.laohuangli.utils.HuangLiUtils.HuangLiString;
import com.miridor.laohuangli.utils.HuangLiUtils.basebean.DateInfoBean;

import java.util.Locale;

/**
 * The lunar date of a solar date, with the festivals and the solar term of that day for the
 * saved area. getLunarMonth and getIsLeap describe the date of the last getLunarDate call.
 */
public class LunarCalendar {

    private static final String[] MONTH_NAMES = {"一月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "十一月", "十二月"};
    private static final HolidayCalendar HOLIDAYS = new HolidayCalendar();

    private final Context context;
    private int lunarMonth = 1;
    private boolean isLeap;

    public LunarCalendar(Context context) {
        this.context = context;
    }

    /**
     * @param month      1..12
     * @param lunarOnly  true for the lunar date alone, false to fill the festivals and solar term
     * @return the lunar date; its lunarDate text is the day (初五), or the month (五月) on day 1
     */
    public DateBean getLunarDate(int year, int month, int day, boolean lunarOnly) {
        int[] lunar = MyDateHelper.convertSolar2Lunar(day, month, year);
        lunarMonth = lunar[1];
        isLeap = lunar[3] == 1;
        DateBean bean = new DateBean();
        bean.setLunarYear(lunar[2]);
        bean.setLunarMonth(lunar[1]);
        bean.setLunarDay(lunar[0]);
        bean.setLunarDate(lunar[0] == 1 ? (isLeap ? HuangLiString.LUNAR_LEAP : "") + getLunarMonth()
                : HuangLiString.LUNAR_DAY[lunar[0] - 1]);
        if (lunarOnly) {
            return bean;
        }
        int area = PreferenceUtil.getArea(context);
        if (!isLeap) {
            boolean lastDayOfYear = lunar[1] == 12 && lunar[0] == MyDateHelper.countLunarDates(12, lunar[2]);
            String key = lastDayOfYear ? "1230" : String.format(Locale.US, "%02d%02d", lunar[1], lunar[0]);
            bean.setLunarHoliday(nonNull(HOLIDAYS.getLunarHoliday(key, area)));
        }
        bean.setSolarHoliday(nonNull(HOLIDAYS.getSolarHoliday(String.format(Locale.US, "%02d%02d", month, day), area)));
        String special = nonNull(HOLIDAYS.getParentsHoliday(year, month, day, area));
        if (special.equals("感恩节")) {
            bean.setThanksDay(special);
        } else if (special.equals("复活节") || special.equals("耶稣受难日")) {
            bean.setEasterOrhurtDay(special);
        } else {
            bean.setParentDay(special);
        }
        DateInfoBean date = new DateInfoBean();
        date.setCurrentDate(year, month, day);
        GanZhiCalculator.实例().设置日期(date);
        int term = GanZhiCalculator.实例().获取节气();
        if (term >= 0) {
            bean.setJieqiDay(HuangLiString.JIEQI[term]);
        }
        bean.setIsHoliday(!TextUtils.isEmpty(bean.getLunarHoliday()) || !TextUtils.isEmpty(bean.getSolarHoliday())
                || !TextUtils.isEmpty(special));
        return bean;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** 一月 .. 十二月 */
    public String getLunarMonth() {
        return MONTH_NAMES[lunarMonth - 1];
    }

    public boolean getIsLeap() {
        return isLeap;
    }
}
