/*
 * Plain holders that Gson fills from the coming-days weather reply. They hold two lists whose
 * entries each carry their own date string. The setters store the lists as given and never check
 * that their lengths match, so a reader pairing entries by index should compare sizes or dates.
 */
package com.miridor.laohuangli.model.weather;

import java.util.List;

/**
 * The coming days: the temperature range and the sky condition of each date, in the same order.
 */
public class DailyBean {

    /**
     * Either list stays null when the reply lacks that key.
     */
    private List<TemperatureBean> temperature;
    private List<SkyconBean> skycon;

    public List<TemperatureBean> getTemperature() {
        return temperature;
    }

    public void setTemperature(List<TemperatureBean> temperature) {
        this.temperature = temperature;
    }

    public List<SkyconBean> getSkycon() {
        return skycon;
    }

    public void setSkycon(List<SkyconBean> skycon) {
        this.skycon = skycon;
    }

    /**
     * A missing max or min reads as 0 rather than null, since both are float primitives.
     */
    public static class TemperatureBean {
        private String date;
        private float max;
        private float min;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getMax() {
            return max;
        }

        public void setMax(float max) {
            this.max = max;
        }

        public float getMin() {
            return min;
        }

        public void setMin(float min) {
            this.min = min;
        }
    }

    /**
     * value is the sky condition code as text; nothing here decodes it.
     */
    public static class SkyconBean {
        private String date;
        private String value;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
