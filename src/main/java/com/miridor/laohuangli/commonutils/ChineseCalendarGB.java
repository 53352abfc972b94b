package com.miridor.laohuangli.commonutils;

import com.miridor.laohuangli.ui.widget.pickerwidget.MyDateHelper;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A Gregorian date with its lunar (Chinese) year, month and day, and day counts between lunar
 * dates. Lunar months are 1..12; a month past 12 rolls into the next year and a day past the
 * month's end stands for its last day.
 */
public class ChineseCalendarGB {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private int gregorianYear;
    private int gregorianMonth;
    private int gregorianDate;
    private int chineseYear;
    private int chineseMonth;
    private int chineseDate;

    public void setGregorian(int year, int month, int date) {
        gregorianYear = year;
        gregorianMonth = month;
        gregorianDate = date;
    }

    public void computeChineseFields() {
        int[] lunar = MyDateHelper.convertSolar2Lunar(gregorianDate, gregorianMonth, gregorianYear);
        chineseDate = lunar[0];
        chineseMonth = lunar[1];
        chineseYear = lunar[2];
    }

    public int getChineseYear() {
        return chineseYear;
    }

    public int getChineseMonth() {
        return chineseMonth;
    }

    public int getChineseDate() {
        return chineseDate;
    }

    /** Whether the set Gregorian date is after the given one. */
    public boolean after(int year, int month, int date) {
        return epochDay(gregorianYear, gregorianMonth, gregorianDate) > epochDay(year, month, date);
    }

    /** Days from the first lunar date to the second (negative when the second is earlier). */
    public static int computeDistance(int year1, int month1, int date1, int year2, int month2, int date2) {
        return lunarEpochDay(year2, month2, date2) - lunarEpochDay(year1, month1, date1);
    }

    /** 1 for the first day of the lunar year (New Year's Day), counting leap months. */
    public static int dayOfChineseYear(int year, int month, int date) {
        return lunarEpochDay(year, month, date) - lunarEpochDay(year, 1, 1) + 1;
    }

    private static int lunarEpochDay(int year, int month, int date) {
        year += (month - 1) / 12;
        month = (month - 1) % 12 + 1;
        date = Math.min(date, MyDateHelper.countLunarDates(month, year));
        int[] solar = MyDateHelper.convertLunar2Solar(date, month, year, false);
        return epochDay(solar[2], solar[1], solar[0]);
    }

    private static int epochDay(int year, int month, int date) {
        GregorianCalendar g = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        g.clear();
        g.set(year, month - 1, date);
        return (int) Math.floorDiv(g.getTimeInMillis(), DAY_MS);
    }
}
