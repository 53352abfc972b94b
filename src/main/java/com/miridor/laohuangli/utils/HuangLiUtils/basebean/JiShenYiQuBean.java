/*
 * Holds a single jiShenYiQu text value, null until set, with no logic of its own.
 */
package com.miridor.laohuangli.utils.HuangLiUtils.basebean;

public class JiShenYiQuBean {
    private String jiShenYiQu;

    public String getJiShenYiQu() {
        return jiShenYiQu;
    }

    public void setJiShenYiQu(String jiShenYiQu) {
        this.jiShenYiQu = jiShenYiQu;
    }
}
