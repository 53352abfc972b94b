/*
 * Holds one pengZuBaiJi text value for a day through a plain getter and setter, null until set.
 */
package com.miridor.laohuangli.utils.HuangLiUtils.basebean;

/**
 * 彭祖百忌，指对应的天干和地支的忌日
 */
public class PengZuBaiJiBean {
    private String pengZuBaiJi;

    public String getPengZuBaiJi() {
        return pengZuBaiJi;
    }

    public void setPengZuBaiJi(String pengZuBaiJi) {
        this.pengZuBaiJi = pengZuBaiJi;
    }
}
