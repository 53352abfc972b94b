/*
 * Carries the suiCi year, month and day strings plus a shengXiao year string, each settable on its
 * own. It can pass between Android components as a Parcelable or through Java serialization.
 */
package com.miridor.laohuangli.utils.HuangLiUtils.basebean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SuiCiBean implements Parcelable, Serializable {
    /**
     * 岁次
     */
    private String suiCiYear;
    /**
     * 岁次-月
     */
    private String suiCiMonth;
    /**
     * 岁次-日
     */
    private String suiCiDay;
    /**
     * 生肖年
     */
    private String shengXiaoYear;


    public String getSuiCiDay() {
        return suiCiDay;
    }

    public void setSuiCiDay(String suiCiDay) {
        this.suiCiDay = suiCiDay;
    }

    public String getSuiCiYear() {
        return suiCiYear;
    }

    public void setSuiCiYear(String suiCiYear) {
        this.suiCiYear = suiCiYear;
    }

    public String getSuiCiMonth() {
        return suiCiMonth;
    }

    public void setSuiCiMonth(String suiCiMonth) {
        this.suiCiMonth = suiCiMonth;
    }

    public String getShengXiaoYear() {
        return shengXiaoYear;
    }

    public void setShengXiaoYear(String shengXiaoYear) {
        this.shengXiaoYear = shengXiaoYear;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.suiCiYear);
        dest.writeString(this.suiCiMonth);
        dest.writeString(this.suiCiDay);
        dest.writeString(this.shengXiaoYear);
    }

    public SuiCiBean() {
    }

    protected SuiCiBean(Parcel in) {
        this.suiCiYear = in.readString();
        this.suiCiMonth = in.readString();
        this.suiCiDay = in.readString();
        this.shengXiaoYear = in.readString();
    }

    /**
     * Lets the framework rebuild a SuiCiBean from a Parcel and allocate typed arrays of it.
     */
    public static final Parcelable.Creator<SuiCiBean> CREATOR = new Parcelable.Creator<SuiCiBean>() {
        @Override
        public SuiCiBean createFromParcel(Parcel source) {
            return new SuiCiBean(source);
        }

        @Override
        public SuiCiBean[] newArray(int size) {
            return new SuiCiBean[size];
        }
    };
}
