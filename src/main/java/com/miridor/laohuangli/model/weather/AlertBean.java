/*
 * Container for a list of AlertInfoBean entries; the list is stored and returned as given and is
 * null until set.
 */
package com.miridor.laohuangli.model.weather;

import java.util.List;

public class AlertBean {
    private List<AlertInfoBean> alertInfoBeen;

    public List<AlertInfoBean> getAlertInfoBeen() {
        return alertInfoBeen;
    }

    public void setAlertInfoBeen(List<AlertInfoBean> alertInfoBeen) {
        this.alertInfoBeen = alertInfoBeen;
    }
}
