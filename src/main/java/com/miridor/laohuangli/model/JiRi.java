/*
 * Holds one result of the good-day query: its time text, weekday, the yi and ji texts and a type,
 * all kept as strings exactly as set, with no parsing or checks.
 */
package com.miridor.laohuangli.model;

/**
 * A day found by the good-day query.
 */
public class JiRi {

    private String time;
    private String week;
    private String yi;
    private String ji;
    /**
     * type is free text here, and its values come from the caller.
     */
    private String type;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getYi() {
        return yi;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    public String getJi() {
        return ji;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
