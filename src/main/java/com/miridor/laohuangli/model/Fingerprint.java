/*
 * Mutable holder of five strings, one per finger-named field, each set and read through plain
 * accessors with no checks, so null or empty values are stored as given.
 */
package com.miridor.laohuangli.model;

/**
 * Not Serializable, unlike several other model classes here, so it cannot be put into an Intent or
 * Bundle as a Serializable.
 */
public class Fingerprint {
    private String thumbsClass;
    private String forefingerClass;
    private String middle_fingerClass;
    private String ringClass;
    private String pinkyClass;

    public String getThumbsClass() {
        return thumbsClass;
    }

    public void setThumbsClass(String thumbsClass) {
        this.thumbsClass = thumbsClass;
    }

    public String getForefingerClass() {
        return forefingerClass;
    }

    public void setForefingerClass(String forefingerClass) {
        this.forefingerClass = forefingerClass;
    }

    public String getMiddle_fingerClass() {
        return middle_fingerClass;
    }

    public void setMiddle_fingerClass(String middle_fingerClass) {
        this.middle_fingerClass = middle_fingerClass;
    }

    public String getRingClass() {
        return ringClass;
    }

    public void setRingClass(String ringClass) {
        this.ringClass = ringClass;
    }

    public String getPinkyClass() {
        return pinkyClass;
    }

    public void setPinkyClass(String pinkyClass) {
        this.pinkyClass = pinkyClass;
    }
}
