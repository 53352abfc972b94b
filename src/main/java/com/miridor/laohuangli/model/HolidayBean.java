package com.miridor.laohuangli.model;

/**
 * A public holiday of an area: its date, area (cn/tw/hk/mo/sg), name, and the days off and the working days it brings (comma-separated yyyy-MM-dd).
 */
public class HolidayBean {

    private String date;
    private String region;
    private String title;
    private String holiday;
    private String workday;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public String getWorkday() {
        return workday;
    }

    public void setWorkday(String workday) {
        this.workday = workday;
    }
}
