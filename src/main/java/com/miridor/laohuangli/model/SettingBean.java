package com.miridor.laohuangli.model;

/**
 * A choice of the first-run area and language dialog.
 */
public class SettingBean {

    private String value;
    private boolean select;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
