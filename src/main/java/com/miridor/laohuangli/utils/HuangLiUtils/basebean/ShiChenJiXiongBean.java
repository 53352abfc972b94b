/*
 * Pairs a shiChen label with its jiXiong text; both are plain strings set independently and null
 * until set.
 */
package com.miridor.laohuangli.utils.HuangLiUtils.basebean;

public class ShiChenJiXiongBean {
    private String shiChen;
    private String jiXiong;

    public String getShiChen() {
        return shiChen;
    }

    public void setShiChen(String shiChen) {
        this.shiChen = shiChen;
    }

    public String getJiXiong() {
        return jiXiong;
    }

    public void setJiXiong(String jiXiong) {
        this.jiXiong = jiXiong;
    }
}
