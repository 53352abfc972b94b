/*
 * Pairs a result part and a data part of a response, with plain getters and setters.
 */
package com.miridor.laohuangli.model;

public class AppDataBean {
    /**
     * Field keeps the capitalised name Result, while its accessors are getResult and setResult.
     */
    private ResultBean Result;
    private ResultDataBean data;

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean result) {
        Result = result;
    }

    public ResultDataBean getData() {
        return data;
    }

    public void setData(ResultDataBean data) {
        this.data = data;
    }
}
