/*
 * Holds one riWuXing text value, null until set, with no logic.
 */
package com.miridor.laohuangli.utils.HuangLiUtils.basebean;

public class RiWuXingBean {
    private String riWuXing;

    public String getRiWuXing() {
        return riWuXing;
    }

    public void setRiWuXing(String riWuXing) {
        this.riWuXing = riWuXing;
    }
}
