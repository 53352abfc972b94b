package com.miridor.laohuangli.event;

/**
 * Posted when the holidays of an area and year have been stored.
 */
public class HolidayFinishEvent {
    private int area;
    private int year;

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
