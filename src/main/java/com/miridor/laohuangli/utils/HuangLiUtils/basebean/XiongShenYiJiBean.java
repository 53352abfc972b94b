/*
 * Holds one xiongShenYiJi text value through a plain getter and setter, null until set.
 */
package com.miridor.laohuangli.utils.HuangLiUtils.basebean;

public class XiongShenYiJiBean {
    private String xiongShenYiJi;

    public String getXiongShenYiJi() {
        return xiongShenYiJi;
    }

    public void setXiongShenYiJi(String xiongShenYiJi) {
        this.xiongShenYiJi = xiongShenYiJi;
    }
}
