/*
 * Carries one day's almanac entry as plain string fields with getters and setters, plus an id and
 * a time. The three suiCi parts can only be set together. The jishi text is stored raw by setJishi
 * and is split into a list only when getJishiList is called. toString prints the named fields but
 * neither jishi nor jishiList.
 */
package com.miridor.laohuangli.model;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class ChinaAlmanac {
	private int id;
	private String time;
	private String xingZuo;
	private String nongLi;
	private String shengXiao;
	private String jiRi;
	private String xingShen;
	private String yi;
	private String ji;
	private String chong;
	private String xiongShenYiJi;
	private String jiShenYiSha;
	private String suiCiNian;
	private String suiCiYue;
	private String suiCiRi;
	private String taiShen;
	private String caiShen;
	private String xiShen;
	private String fuShen;
	private String wuXing;
	/**
	 * Raw comma-separated text; getJishiList derives jishiList from it.
	 */
	private String jishi;
	/**
	 * Filled only inside getJishiList and replaced on each call while jishi is non-null.
	 */
	private ArrayList<String> jishiList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getXingZuo() {
		return xingZuo;
	}

	public void setXingZuo(String xingZuo) {
		this.xingZuo = xingZuo;
	}

	public void setNongLi(String str) {
		nongLi = str;
	}

	public String  getNongLi() {
		return "二零零九年 十一月(大)十七";
	}

	public String getShengXiao() {
		return shengXiao;
	}

	public void setShengXiao(String shengXiao) {
		this.shengXiao = shengXiao;
	}

	public String getJiRi() {
		return jiRi;
	}

	public void setJiRi(String jiRi) {
		this.jiRi = jiRi;
	}

	public String getXingShen() {
		return xingShen;
	}

	public void setXingShen(String xingShen) {
		this.xingShen = xingShen;
	}

	public String getYi() {
		return yi;
	}

	public void setYi(String yi) {
		this.yi = yi;
	}

	public String getJi() {
		return ji;
	}

	public void setJi(String ji) {
		this.ji = ji;
	}

	public String getChong() {
		return chong;
	}

	public void setChong(String chong) {
		this.chong = chong;
	}

	public String getXiongShenYiJi() {
		return xiongShenYiJi;
	}

	public void setXiongShenYiJi(String xiongShenYiJi) {
		this.xiongShenYiJi = xiongShenYiJi;
	}

	public String getJiShenYiSha() {
		return jiShenYiSha;
	}

	public void setJiShenYiSha(String jiShenYiSha) {
		this.jiShenYiSha = jiShenYiSha;
	}

	public String getSuiCiNian() {
		return suiCiNian;
	}

	public String getSuiCiYue() {
		return suiCiYue;
	}

	public String getSuiCiRi() {
		return suiCiRi;
	}

	/**
	 * Replaces year, month and day parts in one call; there are no separate setters for them.
	 */
	public void setSuiCi(String nian, String yue, String ri) {
		suiCiNian = nian;
		suiCiYue = yue;
		suiCiRi = ri;
	}

	public String getTaiShen() {
		return taiShen;
	}

	public void setTaiShen(String taiShen) {
		this.taiShen = taiShen;
	}

	public String getCaiShen() {
		return caiShen;
	}

	public void setCaiShen(String caiShen) {
		this.caiShen = caiShen;
	}

	public String getXiShen() {
		return xiShen;
	}

	public void setXiShen(String xiShen) {
		this.xiShen = xiShen;
	}

	public String getFuShen() {
		return fuShen;
	}

	public void setFuShen(String fuShen) {
		this.fuShen = fuShen;
	}

	/**
	 * Builds a new list on every call by splitting jishi on commas. StringTokenizer skips empty
	 * tokens, so "a,,b" gives [a, b] and an empty string gives an empty list. Lists returned
	 * earlier are not updated later. With jishi null it returns a fresh empty list and leaves
	 * jishiList as it was.
	 */
	public ArrayList<String> getJishiList() {
		if (jishi!=null) {
			StringTokenizer stringTokenizer = new StringTokenizer(jishi, ",");
			jishiList = new ArrayList<>();
			while (stringTokenizer.hasMoreTokens()) {
				String mString = stringTokenizer.nextElement().toString();
				jishiList.add(mString);
			}
			return jishiList;
		}
		return new ArrayList<>();
	}

	/**
	 * Does not touch jishiList; the next getJishiList call rebuilds it from this text.
	 */
	public void setJishi(String jishi) {
		this.jishi = jishi;
	}

	public void setGanZhi(GanZhi gan_zhi) {
		
	}

	@Override
	public String toString() {
		return "ChinaAlmanac [id=" + id + ", time=" + time + ", xingZuo=" + xingZuo + ", nongLi=" + nongLi
				+ ", shengXiao=" + shengXiao + ", jiRi=" + jiRi + ", xingShen=" + xingShen + ", yi=" + yi + ", ji=" + ji
				+ ", chong=" + chong + ", xiongShenYiJi=" + xiongShenYiJi + ", jiShenYiSha=" + jiShenYiSha
				+ ", suiCiNian=" + suiCiNian + ", suiCiYue=" + suiCiYue + ", suiCiRi=" + suiCiRi + ", taiShen="
				+ taiShen + ", caiShen=" + caiShen + ", xiShen=" + xiShen + ", fuShen=" + fuShen + "]";
	}
	
	

}
