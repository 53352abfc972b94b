package com.miridor.laohuangli.model;

import java.io.Serializable;

/**
 * The sky part of the older weather format: the weather code of its picture.
 */
public class RealtimeWeather implements Serializable {

    private String img;

    public String getImg() {
        return img;
    }
}
