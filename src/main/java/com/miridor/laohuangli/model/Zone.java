package com.miridor.laohuangli.model;

/**
 * A named place of the city list.
 */
public class Zone {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
