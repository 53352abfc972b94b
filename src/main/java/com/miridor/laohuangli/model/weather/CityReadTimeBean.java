package com.miridor.laohuangli.model.weather;

/**
 * A city's weather now, as the weather server sends it.
 */
public class CityReadTimeBean {

    private ReadTimeBean result;

    public ReadTimeBean getResult() {
        return result;
    }

    public void setResult(ReadTimeBean result) {
        this.result = result;
    }
}
