/*
 * Carries one health article. Only url has a setter, so title and image stay null unless set by
 * reflection, such as by a JSON parser.
 */
package com.miridor.laohuangli.model;

import java.io.Serializable;

/**
 * A solar-term health article: title, picture and page.
 */
public class DateGoodBean implements Serializable {

    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
