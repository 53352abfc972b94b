package com.miridor.laohuangli.network.parame;

/**
 * The good and bad hours of a date (yyyy-MM-dd).
 */
public class GoodOccasionParams {

    private final String date;

    public GoodOccasionParams(String date) {
        this.date = date;
    }
}
