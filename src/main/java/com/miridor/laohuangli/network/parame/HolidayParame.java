package com.miridor.laohuangli.network.parame;

/**
 * The public holidays of a year.
 */
public class HolidayParame {

    private final String year;

    public HolidayParame(String year) {
        this.year = year;
    }
}
