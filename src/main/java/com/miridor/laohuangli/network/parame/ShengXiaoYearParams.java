package com.miridor.laohuangli.network.parame;

/**
 * A zodiac sign's fortune for a year; sign 0..11 from the rat.
 */
public class ShengXiaoYearParams {

    private final String year;
    private final String shengxiao;

    public ShengXiaoYearParams(String year, String shengxiao) {
        this.year = year;
        this.shengxiao = shengxiao;
    }
}
