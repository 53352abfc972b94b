/*
 * Stand-in for Baidu's location options (not served).
 */
package com.baidu.location;

public class LocationClientOption {

    boolean needAddress;
    boolean openGps;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
