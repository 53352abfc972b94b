/*
 * Wrapper holding one YunChenInfo object under the name info, with a getter and setter.
 */
package com.miridor.laohuangli.model;

public class YunChenData {
    private YunChenInfo info;

    public YunChenInfo getInfo() {
        return info;
    }

    public void setInfo(YunChenInfo info) {
        this.info = info;
    }

}
