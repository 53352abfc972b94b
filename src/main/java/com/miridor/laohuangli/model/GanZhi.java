/*
 * Mutable holder of four strings set and read through plain accessors; nothing is derived or
 * checked here, so each value is whatever the caller last set.
 */
package com.miridor.laohuangli.model;

public class GanZhi {
    private String suiCiNian;
    private String suiCiYue;
    private String suiCiRi;
    private String shengXiao;

    /**
     * Returns null until the matching setter has run.
     */
    public String getSuiCiNian() {
        return suiCiNian;
    }

    public void setSuiCiNian(String suiCiNian) {
        this.suiCiNian = suiCiNian;
    }

    public String getSuiCiYue() {
        return suiCiYue;
    }

    public void setSuiCiYue(String suiCiYue) {
        this.suiCiYue = suiCiYue;
    }

    public String getSuiCiRi() {
        return suiCiRi;
    }

    public void setSuiCiRi(String suiCiRi) {
        this.suiCiRi = suiCiRi;
    }

    public String getShengXiao() {
        return shengXiao;
    }

    public void setShengXiao(String shengXiao) {
        this.shengXiao = shengXiao;
    }
}
