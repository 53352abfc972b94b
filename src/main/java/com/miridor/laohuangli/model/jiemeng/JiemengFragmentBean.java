/*
 * Maps the dream server's JSON reply for Gson. The capitalised key Result needs @SerializedName,
 * while resultCode, data and dream match their field names.
 */
package com.miridor.laohuangli.model.jiemeng;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * The dream server's reply: {"Result":{"resultCode":0,"data":{"dream":{name: meaning}}}}.
 */
public class JiemengFragmentBean {

    @SerializedName("Result")
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int resultCode;
        private DataBean data;

        public int getResultCode() {
            return resultCode;
        }

        public DataBean getData() {
            return data;
        }
    }

    public static class DataBean {
        /**
         * dream stays a raw JsonObject because its keys are dream names, not fixed fields.
         */
        private JsonObject dream;

        public JsonObject getDream() {
            return dream;
        }
    }
}
