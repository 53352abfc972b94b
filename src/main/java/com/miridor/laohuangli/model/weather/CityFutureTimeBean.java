/*
 * Wraps a city's daily forecast as result.daily. Both levels are null until set, so check
 * getResult() before calling getDaily().
 */
package com.miridor.laohuangli.model.weather;

/**
 * A city's coming days, as the weather server sends them.
 */
public class CityFutureTimeBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private DailyBean daily;

        public DailyBean getDaily() {
            return daily;
        }

        public void setDaily(DailyBean daily) {
            this.daily = daily;
        }
    }
}
