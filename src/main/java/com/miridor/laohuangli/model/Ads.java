/*
 * Holds one ad as a plain bean with a getter and setter per field. Nothing here checks or converts
 * the values, so whatever a caller or parser stores comes back unchanged.
 */
package com.miridor.laohuangli.model;

/**
 * An ad to show: picture, text, where it leads and what a tap does.
 */
public class Ads {

    private int id;
    private String url;
    /**
     * The meaning of each actType value is decided by the code that reads it, not here.
     */
    private int actType;
    private String image;
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
