/*
 * Carries one numerology article. Only url has a setter, so title stays null unless set by
 * reflection.
 */
package com.miridor.laohuangli.model;

import java.io.Serializable;

/**
 * A numerology article: title and page.
 */
public class MingLi implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
