/*
 * Describes one followed family member. Each new Member gets a random UUID string as its uid in
 * the constructor, so two members with the same name and birth data still stay apart.
 */
package com.miridor.laohuangli.model;

import java.io.Serializable;
import java.util.UUID;

/**
 * A family member whose fortune is followed; a new one gets its own uid.
 */
public class Member implements Serializable {

    /**
     * setUid can overwrite the generated value, so uniqueness holds only while callers do not
     * reuse one uid for two members.
     */
    private String uid;
    private String name;
    private String time;
    private int sex;
    private String xingzuo;
    private String shengxiao;
    /**
     * default_M and the int codes sex, shichen and yinyang have no range checks here.
     */
    private int default_M;
    private int shichen;
    private int yinyang;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getXingzuo() {
        return xingzuo;
    }

    public void setXingzuo(String xingzuo) {
        this.xingzuo = xingzuo;
    }

    public String getShengxiao() {
        return shengxiao;
    }

    public void setShengxiao(String shengxiao) {
        this.shengxiao = shengxiao;
    }

    public int getDefault_M() {
        return default_M;
    }

    public void setDefault_M(int default_M) {
        this.default_M = default_M;
    }

    public int getShichen() {
        return shichen;
    }

    public void setShichen(int shichen) {
        this.shichen = shichen;
    }

    public int getYinyang() {
        return yinyang;
    }

    public void setYinyang(int yinyang) {
        this.yinyang = yinyang;
    }

    public Member() {
        // UUID.randomUUID gives a random version-4 id, written as 36 characters: hex groups of
        // 8-4-4-4-12 joined by hyphens.
        uid = UUID.randomUUID().toString();
    }
}
