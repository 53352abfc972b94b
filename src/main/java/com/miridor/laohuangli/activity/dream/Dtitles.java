package com.miridor.laohuangli.activity.dream;

import java.util.ArrayList;

/**
 * A sub-category of a dream category (table hl_jiemeng_subcate) and the dreams listed under it.
 */
public class Dtitles {

    private final String dtitles;
    private final int sid;
    private ArrayList<String> dataList = new ArrayList<>();

    public Dtitles(String dtitles, int sid) {
        this.dtitles = dtitles;
        this.sid = sid;
    }

    public String getDtitles() {
        return dtitles;
    }

    public int getSid() {
        return sid;
    }

    public ArrayList<String> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<String> dataList) {
        this.dataList = dataList;
    }
}
