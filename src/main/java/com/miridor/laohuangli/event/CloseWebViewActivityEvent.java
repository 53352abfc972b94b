/*
 * Carries one boolean flag, false unless its setter is called, through a matching getter and
 * setter pair.
 */
package com.miridor.laohuangli.event;

public class CloseWebViewActivityEvent {
    private boolean setIsConnectInternetFlag = false;
    public boolean isSetIsConnectInternetFlag() {
        return setIsConnectInternetFlag;
    }
    public void setSetIsConnectInternetFlag(boolean setIsConnectInternetFlag) {
        this.setIsConnectInternetFlag = setIsConnectInternetFlag;
    }
}
