/*
 * Groups the display strings for one day: ganzhi year-month and month-day, lunar month-day, the
 * weekday in two languages, and the day itself. All fields are plain strings set and read
 * independently, with nothing derived or checked, and each getter returns null until its setter
 * runs.
 */
package com.miridor.laohuangli.utils.HuangLiUtils.basebean;

public class RiQiBean {

    /**
     * 干支年月
     */
    private String yearMonth;
    /**
     * 干支月日
     */
    private String ganZhiMonthDay;
    /**
     * 农历月日
     */
    private String lunarMonthDay;
    /**
     * 星期
     */
    private String week;
    /**
     * 星期(英文)
     */
    private String weekEn;

    /**
     * 日期
     */
    private String day;


    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public String getGanZhiMonthDay() {
        return ganZhiMonthDay;
    }

    public void setGanZhiMonthDay(String ganZhiMonthDay) {
        this.ganZhiMonthDay = ganZhiMonthDay;
    }

    public String getLunarMonthDay() {
        return lunarMonthDay;
    }

    public void setLunarMonthDay(String lunarMonthDay) {
        this.lunarMonthDay = lunarMonthDay;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeekEn() {
        return weekEn;
    }

    public void setWeekEn(String weekEn) {
        this.weekEn = weekEn;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

}
