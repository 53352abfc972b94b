/*
 * Message body of a push notification, mapped by Gson from the JSON keys named in each
 * SerializedName annotation: article id, type, caption, content, image URL and link URL.
 */
package com.miridor.laohuangli.model;

import com.google.gson.annotations.SerializedName;

/**
* @Title: PushMessageBean.java 
* @Package com.miridor.laohuangli.model 
* @Description: 推送消息消息体
 */
public class PushMessageBean {
    /**
     * Fields are public and unvalidated; a key absent from the JSON leaves its field null.
     */
    @SerializedName(value = "articleId")
    public String articleId;

    @SerializedName(value = "type")
    public String type;

    @SerializedName(value = "caption")
    public String caption;

    @SerializedName(value = "content")
    public String content;

    @SerializedName(value = "imgUrl")
    public String imgUrl;

    @SerializedName(value = "linkUrl")
    public String linkUrl;
}
