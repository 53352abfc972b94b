/*
 * Adapts MyDateHelper's array-based conversion to the Solar and Lunar holders. It also names lunar
 * days and months by 1-based index into HuangLiString's tables.
 */
package com.miridor.laohuangli.ui.widget.calendar.utils;

import com.miridor.laohuangli.ui.widget.pickerwidget.MyDateHelper;
import com.miridor.laohuangli.utils.HuangLiUtils.HuangLiString;

/**
 * Solar to lunar dates for the calendar views, with the names of lunar months and days.
 */
public class LunarCalendarUtils {

    public static class Solar {
        public int solarYear;
        public int solarMonth;
        public int solarDay;

        /** month is 1..12 */
        public Solar(int year, int month, int day) {
            solarYear = year;
            solarMonth = month;
            solarDay = day;
        }
    }

    public static class Lunar {
        public int lunarYear;
        public int lunarMonth;
        public int lunarDay;
        public boolean isLeap;
    }

    public static Lunar solarToLunar(Solar solar) {
        // MyDateHelper takes day, month, year in that order and returns {day, month, year, leap
        // flag}. The indices below follow that order.
        int[] l = MyDateHelper.convertSolar2Lunar(solar.solarDay, solar.solarMonth, solar.solarYear);
        Lunar lunar = new Lunar();
        lunar.lunarDay = l[0];
        lunar.lunarMonth = l[1];
        lunar.lunarYear = l[2];
        // A leap month keeps the number of the month it follows. A day in the leap fourth month
        // gives lunarMonth 4 with isLeap true.
        lunar.isLeap = l[3] == 1;
        return lunar;
    }

    /** 1 gives 初一 ... 30 gives 三十. */
    public static String getLunarDayString(int day) {
        // The index is day minus one, so 0 or any value past the table's end throws
        // ArrayIndexOutOfBoundsException.
        return HuangLiString.LUNAR_DAY[day - 1];
    }

    /** 1 gives 正月 ... 12 gives 腊月. */
    public static String getLunarMonthString(int month) {
        return HuangLiString.LUNAR_MONTH[month - 1];
    }
}
