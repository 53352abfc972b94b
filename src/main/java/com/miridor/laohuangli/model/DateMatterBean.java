/*
 * Carries one coming festival. Only title has a setter, so date, week and dayLeave keep null or 0
 * unless set by reflection, such as by a JSON parser.
 */
package com.miridor.laohuangli.model;

import java.io.Serializable;

/**
 * A coming festival: date, name, weekday and days left.
 */
public class DateMatterBean implements Serializable {

    private String date;
    private String title;
    private String week;
    private int dayLeave;

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWeek() {
        return week;
    }

    public int getDayLeave() {
        return dayLeave;
    }
}
