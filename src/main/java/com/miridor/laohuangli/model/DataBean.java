/*
 * Wraps one StartAdvBean under the field Start, with a getter and setter.
 */
package com.miridor.laohuangli.model;

public class DataBean {
    private StartAdvBean Start;

    public StartAdvBean getStart() {
        return Start;
    }

    public void setStart(StartAdvBean start) {
        Start = start;
    }
}
