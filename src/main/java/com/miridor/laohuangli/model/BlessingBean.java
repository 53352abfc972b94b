/*
 * Holds an id, item and content. The object is either built empty and filled by setters or built
 * in one step by the three-argument constructor. toString prints all three values, with the two
 * strings quoted.
 */
package com.miridor.laohuangli.model;

public class BlessingBean {
    private int id;
    private String item;
    private String content;

    /**
     * Leaves id at 0 and both strings null.
     */
    public BlessingBean() {
    }

    public BlessingBean(int id, String item, String content) {
        this.id = id;
        this.item = item;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getItem() {
        return item;
    }

    public String getContent() {
        return content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "BlessingBean{" +
                "id=" + id +
                ", item='" + item + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
