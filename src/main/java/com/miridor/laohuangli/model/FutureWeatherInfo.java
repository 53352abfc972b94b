/*
 * Serializable, read-only holder of three string arrays that stay null unless filled from outside
 * this class.
 */
package com.miridor.laohuangli.model;

import java.io.Serializable;

public class FutureWeatherInfo implements Serializable {

    private String[] day;
    private String[] night;
    private String[] dawn;

    /**
     * Hands out the stored array itself, so callers can change its elements.
     */
    public String[] getDay() {
        return day;
    }

    public String[] getNight() {
        return night;
    }

    public String[] getDawn() {
        return dawn;
    }
}
