package com.miridor.laohuangli.network.parame;

/**
 * A zodiac sign's fortune for the month of a date (yyyy-MM-dd); sign 0..11 from the rat.
 */
public class ShengXiaoMonthParams {

    private final String date;
    private final String shengxiao;

    public ShengXiaoMonthParams(String date, String shengxiao) {
        this.date = date;
        this.shengxiao = shengxiao;
    }
}
