package com.miridor.laohuangli.ui.widget.pickerwidget;

import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;

import java.time.LocalDate;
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
    private static final long DAY = 86_400_000L;
    private static final Map<Integer, Integer> LEAP_MONTHS = new HashMap<>();
    /**
     * ICU's first day of a month -> its true first day, for the months that ICU starts a day off
     * because their new moon falls within minutes of Beijing midnight (checked against Meeus's
     * new moons, in Beijing time, for 1930-2099).
     */
    private static final Map<Long, Long> FIRST_DAYS = new HashMap<>();

    static {
        String[] fixes = {"1954-02-04 1954-02-03", "1955-02-23 1955-02-22", "1999-01-18 1999-01-17",
                "2012-08-18 2012-08-17", "2018-11-07 2018-11-08", "2027-02-07 2027-02-06",
                "2030-02-02 2030-02-03", "2070-03-13 2070-03-12"};
        for (String fix : fixes) {
            FIRST_DAYS.put(LocalDate.parse(fix.substring(0, 10)).toEpochDay(), LocalDate.parse(fix.substring(11)).toEpochDay());
        }
    }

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

    /** The lunar calendar on a day (days since 1970-01-01). */
    private static ChineseCalendar lunarOn(long epochDay) {
        ChineseCalendar c = lunar();
        c.setTimeInMillis(epochDay * DAY + DAY / 2);
        return c;
    }

    private static long epochDay(ChineseCalendar c) {
        return Math.floorDiv(c.getTimeInMillis(), DAY);
    }

    /** The true first day of the month that ICU starts on the given day. */
    private static long firstDay(long icuFirstDay) {
        return FIRST_DAYS.getOrDefault(icuFirstDay, icuFirstDay);
    }

    /** @return {lunarDay, lunarMonth, lunarYear, 1 if a leap month else 0} */
    public static int[] convertSolar2Lunar(int day, int month, int year) {
        long d = LocalDate.of(year, month, day).toEpochDay();
        ChineseCalendar c = lunarOn(d);
        long first = d - c.get(ChineseCalendar.DAY_OF_MONTH) + 1;
        long next = first + c.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
        long start = firstDay(first);
        if (firstDay(next) <= d) { // the next month truly starts today
            c = lunarOn(next);
            start = firstDay(next);
        } else if (start > d) { // ICU's first day is truly the last of the month before
            c = lunarOn(d - 1);
            start = d - c.get(ChineseCalendar.DAY_OF_MONTH);
        }
        return new int[]{(int) (d - start) + 1, c.get(ChineseCalendar.MONTH) + 1,
                c.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET, c.get(ChineseCalendar.IS_LEAP_MONTH)};
    }

    /** @return {day, month, year} */
    public static int[] convertLunar2Solar(int lunarDay, int lunarMonth, int lunarYear, boolean isLeap) {
        LocalDate d = LocalDate.ofEpochDay(firstDay(epochDay(lunar(lunarYear, lunarMonth, isLeap, 1))) + lunarDay - 1);
        return new int[]{d.getDayOfMonth(), d.getMonthValue(), d.getYear()};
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

    private static int length(ChineseCalendar c) {
        long first = epochDay(c);
        return (int) (firstDay(first + c.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)) - firstDay(first));
    }

    /** Days in the (not leap) lunar month. */
    public static int countLunarDates(int lunarMonth, int lunarYear) {
        return length(lunar(lunarYear, lunarMonth, false, 1));
    }

    /** Days in the year's leap month, 0 when it has none. */
    public static int countLunarLeapDates(int lunarYear) {
        int leap = isLunarLeapYear(lunarYear);
        return leap == Integer.MIN_VALUE ? 0 : length(lunar(lunarYear, leap, true, 1));
    }

    public static int countSolarDates(int month, int year) {
        GregorianCalendar g = new GregorianCalendar(year, month - 1, 1);
        return g.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
