package com.miridor.laohuangli.model.weather;

/**
 * A city's position for the weather requests (table CITY_ID_BEAN): its name without 市 and its
 * longitude (jingdu) and latitude (weidu).
 */
public class CityIdBean {

    private Long id;
    private String shi;
    private String jingdu;
    private String weidu;

    public CityIdBean() {
    }

    public CityIdBean(Long id, String shi, String jingdu, String weidu) {
        this.id = id;
        this.shi = shi;
        this.jingdu = jingdu;
        this.weidu = weidu;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getJingdu() {
        return jingdu;
    }

    public void setJingdu(String jingdu) {
        this.jingdu = jingdu;
    }

    public String getWeidu() {
        return weidu;
    }

    public void setWeidu(String weidu) {
        this.weidu = weidu;
    }
}
