/*
 * Holds one taiShen text value, null until set, with no logic.
 */
package com.miridor.laohuangli.utils.HuangLiUtils.basebean;

public class TaiShenBean {
    private String taiShen;

    public String getTaiShen() {
        return taiShen;
    }

    public void setTaiShen(String taiShen) {
        this.taiShen = taiShen;
    }
}
