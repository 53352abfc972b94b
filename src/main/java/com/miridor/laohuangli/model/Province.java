package com.miridor.laohuangli.model;

import java.util.List;

/**
 * A province of the city list with its cities.
 */
public class Province {

    private String name;
    private List<City> cityList;

    public void setName(String name) {
        this.name = name;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}
