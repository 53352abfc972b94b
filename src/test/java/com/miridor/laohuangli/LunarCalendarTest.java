/*
 * Checks the lunar date code in MyDateHelper, the solar-term and stem-branch code in
 * GanZhiCalculator, and the lunar/Gregorian switch of DatePicker against known dates. The tests
 * share no state. Each date array read by MyDateHelper is laid out as day, month, year, and
 * convertSolar2Lunar adds a fourth value that is 1 for a leap month and 0 otherwise.
 */
package com.miridor.laohuangli;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.miridor.laohuangli.ui.widget.pickerwidget.DatePicker;
import com.miridor.laohuangli.ui.widget.pickerwidget.MyDateHelper;
import com.miridor.laohuangli.utils.HuangLiUtils.GanZhiCalculator;
import com.miridor.laohuangli.utils.HuangLiUtils.basebean.DateInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** [lunar] Solar/lunar conversion, leap months, solar terms and the date picker's switch. */
@RunWith(RobolectricTestRunner.class)
public class LunarCalendarTest extends Host {

    @Test
    public void solarToLunarAndBackAcrossLeapMonthsAndNewYear() {
        // 2020 has a leap fourth month starting on 23 May; 2023 a leap second month from 22 March.
        assertArrayEquals(new int[]{1, 4, 2020, 1}, MyDateHelper.convertSolar2Lunar(23, 5, 2020));
        // The day before the leap month is the 30th of the ordinary fourth month, so that month is
        // a long one.
        assertArrayEquals(new int[]{30, 4, 2020, 0}, MyDateHelper.convertSolar2Lunar(22, 5, 2020));
        assertArrayEquals(new int[]{23, 5, 2020}, MyDateHelper.convertLunar2Solar(1, 4, 2020, true));
        // The same lunar day with isLeap false gives the ordinary fourth month, one lunar month
        // earlier.
        assertArrayEquals(new int[]{23, 4, 2020}, MyDateHelper.convertLunar2Solar(1, 4, 2020, false));
        // isLunarLeapYear returns the number of the year's leap month, or Integer.MIN_VALUE when
        // the year has none.
        assertEquals(4, MyDateHelper.isLunarLeapYear(2020));
        assertEquals(2, MyDateHelper.isLunarLeapYear(2023));
        assertEquals(Integer.MIN_VALUE, MyDateHelper.isLunarLeapYear(2021));
        assertArrayEquals(new int[]{22, 3, 2023}, MyDateHelper.convertLunar2Solar(1, 2, 2023, true));
        // New year's eve and day: the lunar year turns with the first month, not with January.
        assertArrayEquals(new int[]{30, 12, 2019, 0}, MyDateHelper.convertSolar2Lunar(24, 1, 2020));
        assertArrayEquals(new int[]{1, 1, 2021, 0}, MyDateHelper.convertSolar2Lunar(12, 2, 2021));
        // The first day of the first month of 1901 falls in February, far from 1 January.
        assertArrayEquals(new int[]{19, 2, 1901}, MyDateHelper.convertLunar2Solar(1, 1, 1901, false));

    }

    @Test
    public void monthsWhoseNewMoonIsNearBeijingMidnightStartOnTheRightDay() {
        // New moon 2027-02-06 23:56 Beijing time: 正月 begins that day and 腊月 has 29 days.
        assertArrayEquals(new int[]{1, 1, 2027, 0}, MyDateHelper.convertSolar2Lunar(6, 2, 2027));
        assertArrayEquals(new int[]{29, 12, 2026, 0}, MyDateHelper.convertSolar2Lunar(5, 2, 2027));
        assertArrayEquals(new int[]{2, 1, 2027, 0}, MyDateHelper.convertSolar2Lunar(7, 2, 2027));
        assertArrayEquals(new int[]{6, 2, 2027}, MyDateHelper.convertLunar2Solar(1, 1, 2027, false));
        // countLunarDates takes month then year and returns the month's length in days.
        assertEquals(29, MyDateHelper.countLunarDates(12, 2026));
        // New moon 2018-11-08 00:02: 十月 begins a day later and 九月 has 30 days.
        assertArrayEquals(new int[]{30, 9, 2018, 0}, MyDateHelper.convertSolar2Lunar(7, 11, 2018));
        assertArrayEquals(new int[]{1, 10, 2018, 0}, MyDateHelper.convertSolar2Lunar(8, 11, 2018));
        assertArrayEquals(new int[]{8, 11, 2018}, MyDateHelper.convertLunar2Solar(1, 10, 2018, false));
        assertEquals(30, MyDateHelper.countLunarDates(9, 2018));
    }

    @Test
    public void solarTermsOfAYear() {
        GanZhiCalculator calculator = GanZhiCalculator.实例();
        // The term is returned as an int packed as yyyyMMdd, so 20210404 reads as 4 April 2021.
        assertEquals(20210404, calculator.获取清明时间(2021));
        assertEquals(20211221, calculator.获取冬至时间(2021));
        assertEquals(20231222, calculator.获取冬至时间(2023));

        // the zodiac turns with the year's stem-branch at the start of spring (2021-02-03)
        DateInfoBean date = new DateInfoBean();
        // Here the month is 1-based: 20 January is before the start of spring and still counts as
        // the rat year, while 10 February is after it.
        date.setCurrentDate(2021, 1, 20);
        calculator.设置日期(date);
        assertEquals(36, calculator.获取年干支()); // 庚子
        assertEquals(0, calculator.获取生肖()); // 鼠
        date = new DateInfoBean();
        date.setCurrentDate(2021, 2, 10);
        calculator.设置日期(date);
        assertEquals(1, calculator.获取生肖()); // 牛
    }

    @Test
    public void datePickerSwitchKeepsTheDay() {
        DatePicker picker = new DatePicker(RuntimeEnvironment.getApplication());
        // The month is 0-based here, so 4 means May, the day the leap fourth month begins.
        picker.updateDate(2020, 4, 23, 0);
        assertEquals(4, picker.getMonthInLunar());
        assertEquals(1, picker.getDayOfMonthInLunar());
        assertEquals(1, picker.isLeapMonth());

        // Switching to lunar and back must not move the date or drop the leap flag.
        picker.updateDate(DatePicker.CALENDAR_LUNAR);
        assertEquals(false, picker.getCalendar());
        picker.updateDate(DatePicker.CALENDAR_GREGORIAN);
        assertEquals(true, picker.getCalendar());
        assertEquals(2020, picker.getYearInSolar());
        assertEquals(4, picker.getMonthInSolar());
        assertEquals(23, picker.getDayOfMonthInSolar());
        assertEquals(1, picker.isLeapMonth());
    }
}
