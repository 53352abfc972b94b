/*
 * Stand-in for Baidu's location result (not served): the place found, or a failure code.
 */
package com.baidu.location;

public class BDLocation {

    /** A network fix with an address. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix could be made. */
    public static final int TypeServerError = 167;

    private final int locType;
    private final String city;
    private final String province;

    public BDLocation(int locType, String city, String province) {
        this.locType = locType;
        this.city = city;
        this.province = province;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }
}
