/*
 * Serializable, read-only holder of six strings; with no setters or constructor taking values,
 * every getter returns null unless the fields were filled from outside this class.
 */
package com.miridor.laohuangli.model;

import java.io.Serializable;

public class Holiday implements Serializable {
    private String id;
    private String holiday;
    private String date;
    private String holi_day;
    private String work_day;
    private String type;

    public String getId() {
        return id;
    }

    public String getHoliday() {
        return holiday;
    }

    public String getDate() {
        return date;
    }

    public String getHoli_day() {
        return holi_day;
    }

    public String getWork_day() {
        return work_day;
    }

    public String getType() {
        return type;
    }
}
