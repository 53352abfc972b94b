/*
 * Carries three direction strings for a day, for caiShen, xiShen and fuShen. Each is set and read
 * on its own, nothing is computed, and each stays null until set.
 */
package com.miridor.laohuangli.utils.HuangLiUtils.basebean;

public class JiShenFangWeiBean {

    public String getCaiShenFangWei() {
        return caiShenFangWei;
    }

    public void setCaiShenFangWei(String caiShenFangWei) {
        this.caiShenFangWei = caiShenFangWei;
    }

    private String caiShenFangWei;
    private String xiShenFangWei;
    private String fuShenFangWei;

    public String getXiShenFangWei() {
        return xiShenFangWei;
    }

    public void setXiShenFangWei(String xiShenFangWei) {
        this.xiShenFangWei = xiShenFangWei;
    }

    public String getFuShenFangWei() {
        return fuShenFangWei;
    }

    public void setFuShenFangWei(String fuShenFangWei) {
        this.fuShenFangWei = fuShenFangWei;
    }
}
