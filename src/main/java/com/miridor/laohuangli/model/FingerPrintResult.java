package com.miridor.laohuangli.model;

/**
 * What a fingerprint pattern foretells: a short result and its explanation.
 */
public class FingerPrintResult {

    private final String title;
    private final String content;

    public FingerPrintResult(String result, String content) {
        this.title = result;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
