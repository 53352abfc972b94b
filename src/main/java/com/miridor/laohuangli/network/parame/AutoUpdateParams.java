package com.miridor.laohuangli.network.parame;

/**
 * The update check for the installed version.
 */
public class AutoUpdateParams {

    private final String version;

    public AutoUpdateParams(String version) {
        this.version = version;
    }
}
