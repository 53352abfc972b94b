/*
 * Mutable holder for one int, appwidgetid, which is 0 until set.
 */
package com.miridor.laohuangli.model;

public class MinMatter {
    int appwidgetid;

    public int getAppwidgetid() {
        return appwidgetid;
    }

    public void setAppwidgetid(int appwidgetid) {
        this.appwidgetid = appwidgetid;
    }
}
