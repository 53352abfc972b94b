package com.miridor.laohuangli.model;

import java.util.List;

/**
 * A city of the city list with its districts.
 */
public class City {

    private String name;
    private List<District> districtList;

    public void setName(String name) {
        this.name = name;
    }

    public void setDistrictList(List<District> districtList) {
        this.districtList = districtList;
    }
}
