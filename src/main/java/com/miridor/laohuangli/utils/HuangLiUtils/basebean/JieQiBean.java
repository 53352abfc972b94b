/*
 * Wraps one jieQi string so it can pass between Android components as a Parcelable or through Java
 * serialization.
 */
package com.miridor.laohuangli.utils.HuangLiUtils.basebean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class JieQiBean implements Parcelable, Serializable {

    /**
     * 节气
     */
    private String jieQi;

    public String getJieQi() {
        return jieQi;
    }

    public void setJieQi(String jieQi) {
        this.jieQi = jieQi;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jieQi);
    }

    public JieQiBean() {
    }

    protected JieQiBean(Parcel in) {
        this.jieQi = in.readString();
    }

    /**
     * Used by the framework to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<JieQiBean> CREATOR = new Parcelable.Creator<JieQiBean>() {
        @Override
        public JieQiBean createFromParcel(Parcel source) {
            return new JieQiBean(source);
        }

        @Override
        public JieQiBean[] newArray(int size) {
            return new JieQiBean[size];
        }
    };
}
