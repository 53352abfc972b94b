package com.miridor.laohuangli.network.parame;

/**
 * The events of this day in history; date is MMdd.
 */
public class HistoryTodayParams {

    private final String date;

    public HistoryTodayParams(String date) {
        this.date = date;
    }
}
