package com.miridor.laohuangli.network.parame;

/**
 * A star sign's fortune for a date (yyyy-MM-dd); sign 1..12 from Aries.
 */
public class ConstellationParams {

    private final String date;
    private final String constellation;

    public ConstellationParams(String date, String constellation) {
        this.date = date;
        this.constellation = constellation;
    }
}
