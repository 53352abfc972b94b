package com.miridor.laohuangli.model;

/**
 * What the good-day query looks for: 宜 or 忌 (type, and yi/ji as englishType) and the term (data).
 */
public class ShouldOrAvoid {

    private String type;
    private String englishType;
    private String data;

    public ShouldOrAvoid() {
    }

    public ShouldOrAvoid(String type, String englishType, String data) {
        this.type = type;
        this.englishType = englishType;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEnglishType(String englishType) {
        this.englishType = englishType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
