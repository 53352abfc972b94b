/*
 * Plain record holding an id, an image string, a last-update time, an action type and a URL, with
 * a full constructor, an empty one, and a getter and setter for each field.
 */
package com.miridor.laohuangli.model;

public class StartAdvTable {

    /**
     * id is a boxed Long and can be null, unlike the two int fields, which default to 0.
     */
    private Long id;
    private String image;
    private int lastUpdateTime;
    private int actType;
    private String url;

    /**
     * Sets all five fields at once; the no-argument constructor below leaves id, image and url
     * null and both ints at 0.
     */
    public StartAdvTable(Long id,String image, int lastUpdateTime, int actType,String url){
        this.id = id;
        this.image = image;
        this.lastUpdateTime = lastUpdateTime;
        this.actType = actType;
        this.url = url;
    }

    public StartAdvTable() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public void setLastUpdateTime(int lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
    public int getActType() {
        return this.actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
