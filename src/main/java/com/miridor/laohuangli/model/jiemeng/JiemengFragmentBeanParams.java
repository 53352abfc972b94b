/*
 * Builds the body of a dream request for Gson. RequestParams carries the interface name, platform,
 * version, language and device ids, and Info carries the searched words. Only setters exist, so
 * the object is filled and written out, not read back field by field.
 */
package com.miridor.laohuangli.model.jiemeng;

import com.google.gson.annotations.SerializedName;

/**
 * A dream request: {"RequestParams":{...},"Info":{"words":name}}.
 */
public class JiemengFragmentBeanParams {

    @SerializedName("RequestParams")
    private RequestParamsBean requestParams;
    @SerializedName("Info")
    private InfoBean info;

    public void setRequestParams(RequestParamsBean requestParams) {
        this.requestParams = requestParams;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class RequestParamsBean {
        private String interfaceName;
        private String platform;
        private String version;
        private String lang;
        private String deviceId;
        /**
         * Fields left unset stay null, and by default Gson leaves null fields out of the JSON it
         * writes.
         */
        private String imei;

        public void setInterfaceName(String interfaceName) {
            this.interfaceName = interfaceName;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }
    }

    public static class InfoBean {
        private String words;

        public void setWords(String words) {
            this.words = words;
        }
    }
}
