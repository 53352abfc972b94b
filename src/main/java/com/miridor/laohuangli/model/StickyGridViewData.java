package com.miridor.laohuangli.model;

/**
 * A section of a detail page: its heading and its text.
 */
public class StickyGridViewData {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
