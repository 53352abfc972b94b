package com.miridor.laohuangli.ui.widget.pickerwidget;

import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Solar (Gregorian) and lunar (Chinese) dates, converted with ICU's Chinese calendar. Months are
 * 1-based on both sides; a lunar year is named by the Gregorian year in which it begins.
 */
public final class MyDateHelper {

    /** ICU's extended Chinese year minus the Gregorian year in which that lunar year begins. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;
    private static final java.util.TimeZone UTC = java.util.TimeZone.getTimeZone("UTC");
    private static final Map<Integer, Integer> LEAP_MONTHS = new HashMap<>();

    private MyDateHelper() {
    }

    private static ChineseCalendar lunar() {
        ChineseCalendar c = new ChineseCalendar(TimeZone.GMT_ZONE);
        c.clear();
        return c;
    }

    private static ChineseCalendar lunar(int lunarYear, int lunarMonth, boolean isLeap, int lunarDay) {
        ChineseCalendar c = lunar();
        c.set(ChineseCalendar.EXTENDED_YEAR, lunarYear + EXTENDED_YEAR_OFFSET);
        c.set(ChineseCalendar.MONTH, lunarMonth - 1);
        c.set(ChineseCalendar.IS_LEAP_MONTH, isLeap ? 1 : 0);
        c.set(ChineseCalendar.DAY_OF_MONTH, lunarDay);
        return c;
    }

    /** @return {lunarDay, lunarMonth, lunarYear, 1 if a leap month else 0} */
    public static int[] convertSolar2Lunar(int day, int month, int year) {
        GregorianCalendar g = new GregorianCalendar(UTC);
        g.clear();
        g.set(year, month - 1, day, 12, 0);
        ChineseCalendar c = lunar();
        c.setTimeInMillis(g.getTimeInMillis());
        return new int[]{c.get(ChineseCalendar.DAY_OF_MONTH), c.get(ChineseCalendar.MONTH) + 1,
                c.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET, c.get(ChineseCalendar.IS_LEAP_MONTH)};
    }

    /** @return {day, month, year} */
    public static int[] convertLunar2Solar(int lunarDay, int lunarMonth, int lunarYear, boolean isLeap) {
        GregorianCalendar g = new GregorianCalendar(UTC);
        g.setTimeInMillis(lunar(lunarYear, lunarMonth, isLeap, lunarDay).getTimeInMillis());
        return new int[]{g.get(Calendar.DAY_OF_MONTH), g.get(Calendar.MONTH) + 1, g.get(Calendar.YEAR)};
    }

    /** @return the leap month (1..12) of the lunar year, or Integer.MIN_VALUE when it has none */
    public static synchronized int isLunarLeapYear(int lunarYear) {
        Integer cached = LEAP_MONTHS.get(lunarYear);
        if (cached == null) {
            cached = Integer.MIN_VALUE;
            for (int month = 1; month <= 12; month++) {
                ChineseCalendar c = lunar(lunarYear, month, true, 1);
                c.getTimeInMillis();
                if (c.get(ChineseCalendar.IS_LEAP_MONTH) == 1 && c.get(ChineseCalendar.MONTH) == month - 1) {
                    cached = month;
                    break;
                }
            }
            LEAP_MONTHS.put(lunarYear, cached);
        }
        return cached;
    }

    /** Days in the (not leap) lunar month. */
    public static int countLunarDates(int lunarMonth, int lunarYear) {
        return lunar(lunarYear, lunarMonth, false, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }

    /** Days in the year's leap month, 0 when it has none. */
    public static int countLunarLeapDates(int lunarYear) {
        int leap = isLunarLeapYear(lunarYear);
        return leap == Integer.MIN_VALUE ? 0
                : lunar(lunarYear, leap, true, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }

    public static int countSolarDates(int month, int year) {
        GregorianCalendar g = new GregorianCalendar(year, month - 1, 1);
        return g.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
