package com.miridor.laohuangli.network.parame;

import com.google.gson.annotations.SerializedName;

/**
 * A request to the app's server: {"RequestParams":{interfaceName, platform, version, lang,
 * region, deviceId, imei}, "Info":{the call's own parameters}}.
 */
public class RequestParams<T> {

    private static final String[] LANGUAGES = {"cn", "tw"};
    private static final String[] REGIONS = {"cn", "tw", "hk", "mo", "sg"};

    @SerializedName("RequestParams")
    private final Header header;
    @SerializedName("Info")
    private T info;

    /**
     * @param language saved language index (0 simplified, 1 traditional)
     * @param area     saved area index (0 mainland, 1 Taiwan, 2 Hong Kong, 3 Macau, 4 Singapore)
     */
    public RequestParams(String interfaceName, int language, int area) {
        header = new Header(interfaceName, LANGUAGES[language], REGIONS[area]);
    }

    public void setInfo(T info) {
        this.info = info;
    }

    private static class Header {
        private final String interfaceName;
        private final int platform = 1;
        private final String version = "5.0.3";
        private final String lang;
        private final String region;
        private final String deviceId = com.miridor.laohuangli.App.DEVICE_ID;
        private final String imei = com.miridor.laohuangli.App.IMEI;

        Header(String interfaceName, String lang, String region) {
            this.interfaceName = interfaceName;
            this.lang = lang;
            this.region = region;
        }
    }
}
