/*
 * Pairs a year with the text of what happened then. An unset year reads as 0 and an unset content
 * as null.
 */
package com.miridor.laohuangli.model;

import java.io.Serializable;

/**
 * An event of this day in history.
 */
public class HistoryToday implements Serializable {

    private int year;
    private String content;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
