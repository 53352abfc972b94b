/*
 * One day's wind summary: a date string plus separate maximum, average and minimum wind objects,
 * each with a getter and setter. Nothing here checks that the three values agree with one another;
 * that is up to whatever fills them.
 */
package com.miridor.laohuangli.model.weather;

public class DayWindBean {
    private String date;
    private WindMaxBean max;
    private WindAvgBean avg;
    private WindMinBean min;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public WindMaxBean getMax() {
        return max;
    }

    public void setMax(WindMaxBean max) {
        this.max = max;
    }

    public WindAvgBean getAvg() {
        return avg;
    }

    public void setAvg(WindAvgBean avg) {
        this.avg = avg;
    }

    public WindMinBean getMin() {
        return min;
    }

    public void setMin(WindMinBean min) {
        this.min = min;
    }
}
