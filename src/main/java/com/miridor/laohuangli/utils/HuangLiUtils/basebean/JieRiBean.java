/*
 * Carries two string arrays of festival names, Chinese and international, and can travel as a
 * Parcelable or Serializable. There are no setters, so the arrays get values only from a Parcel or
 * from Java deserialization; the public constructor leaves both null.
 */
package com.miridor.laohuangli.utils.HuangLiUtils.basebean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class JieRiBean implements Parcelable, Serializable {
    /**
     * 节日
     */
    private String[] chineseJieRi;
    /**
     * 国际节日
     */
    private String[] internationalJieRi;

    public String[] getInternationalJieRi() {
        return internationalJieRi;
    }

    public String[] getChineseJieRi() {
        return chineseJieRi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(this.chineseJieRi);
        dest.writeStringArray(this.internationalJieRi);
    }

    public JieRiBean() {
    }

    protected JieRiBean(Parcel in) {
        this.chineseJieRi = in.createStringArray();
        this.internationalJieRi = in.createStringArray();
    }

    public static final Parcelable.Creator<JieRiBean> CREATOR = new Parcelable.Creator<JieRiBean>() {
        @Override
        public JieRiBean createFromParcel(Parcel source) {
            return new JieRiBean(source);
        }

        @Override
        public JieRiBean[] newArray(int size) {
            return new JieRiBean[size];
        }
    };
}
