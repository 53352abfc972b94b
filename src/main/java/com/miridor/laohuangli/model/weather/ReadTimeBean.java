/*
 * Plain holder for the current-weather part of the server reply, reached through
 * CityReadTimeBean's result. Gson fills its fields by name, and the getters and setters only read
 * and write them.
 */
package com.miridor.laohuangli.model.weather;

/**
 * The weather now: temperature (°C), sky condition code, PM2.5, relative humidity (0..1 as
 * text), wind and air-quality index.
 */
public class ReadTimeBean {

    /**
     * Primitive fields default to 0 when the reply omits them, so a missing temperature, pm25 or
     * aqi cannot be told apart from a real zero.
     */
    private float temperature;
    private String skycon;
    private int pm25;
    /**
     * Text, so callers parse it before any arithmetic: "0.65" would mean 65 percent.
     */
    private String humidity;
    private float aqi;
    /**
     * Null when the reply has no wind object; check it before reading direction or speed.
     */
    private WindBean wind;

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public String getSkycon() {
        return skycon;
    }

    public void setSkycon(String skycon) {
        this.skycon = skycon;
    }

    public int getPm25() {
        return pm25;
    }

    public void setPm25(int pm25) {
        this.pm25 = pm25;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public float getAqi() {
        return aqi;
    }

    public void setAqi(float aqi) {
        this.aqi = aqi;
    }

    public WindBean getWind() {
        return wind;
    }

    public void setWind(WindBean wind) {
        this.wind = wind;
    }

    /** Wind direction in degrees and speed in km/h. */
    public static class WindBean {
        /**
         * Both default to 0 when absent.
         */
        private float direction;
        private float speed;

        public float getDirection() {
            return direction;
        }

        public void setDirection(float direction) {
            this.direction = direction;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }
    }
}
