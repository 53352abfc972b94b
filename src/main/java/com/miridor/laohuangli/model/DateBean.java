/*
 * Holds a lunar date as year, month and day numbers, text labels for the date and for several
 * kinds of holiday, and a holiday flag. Each string field starts as an empty string rather than
 * null, so it can be read or concatenated before any setter runs. The ints start at 0 and the flag
 * at false.
 */
package com.miridor.laohuangli.model;

public class DateBean {
    /**
     * Numeric lunar parts, 0 until set; nothing here checks their range.
     */
    private int lunarYear;
    private int lunarMonth;
    private int lunarDay;
    /**
     * Text labels start empty, so an unset label reads as "" and not null.
     */
    private String lunarDate = "";
    private String parentDay = "";
    private String lunarHoliday = "";
    private String solarHoliday = "";
    private String easterOrhurtDay = "";
    private String thanksDay = "";
    private String jieqiDay = "";
    /**
     * Accessed through getIsHoliday and setIsHoliday rather than a field-named isHoliday method.
     */
    private boolean isHoliday;

    public int getLunarYear() {
        return lunarYear;
    }

    public void setLunarYear(int lunarYear) {
        this.lunarYear = lunarYear;
    }

    public int getLunarMonth() {
        return lunarMonth;
    }

    public void setLunarMonth(int lunarMonth) {
        this.lunarMonth = lunarMonth;
    }

    public int getLunarDay() {
        return lunarDay;
    }

    public void setLunarDay(int lunarDay) {
        this.lunarDay = lunarDay;
    }

    /**
     * Returns false unless setIsHoliday(true) was called.
     */
    public boolean getIsHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(boolean holiday) {
        isHoliday = holiday;
    }

    public String getThanksDay() {
        return thanksDay;
    }

    public void setThanksDay(String thanksDay) {
        this.thanksDay = thanksDay;
    }

    public String getJieqiDay() {
        return jieqiDay;
    }

    public void setJieqiDay(String jieqiDay) {
        this.jieqiDay = jieqiDay;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public String getParentDay() {
        return parentDay;
    }

    public void setParentDay(String parentDay) {
        this.parentDay = parentDay;
    }

    public String getLunarHoliday() {
        return lunarHoliday;
    }

    public void setLunarHoliday(String lunarHoliday) {
        this.lunarHoliday = lunarHoliday;
    }

    public String getSolarHoliday() {
        return solarHoliday;
    }

    public void setSolarHoliday(String solarHoliday) {
        this.solarHoliday = solarHoliday;
    }

    public String getEasterOrhurtDay() {
        return easterOrhurtDay;
    }

    public void setEasterOrhurtDay(String easterOrhurtDay) {
        this.easterOrhurtDay = easterOrhurtDay;
    }
}
