/*
 * Holder for one dingshi row, keyed by username; Serializable so DingshiChefangActivity can pass
 * it to DingshiActivity as an intent extra.
 */
package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

/**
 * A user's timed arm/disarm schedule: arm time, disarm time and week days.
 */
public class DingShiBuCheFangBean implements Serializable {
	/**
	 * Fixed, so a serialized instance still reads back after compatible changes to the fields.
	 */
	private static final long serialVersionUID = 1L;
	private String bufang;
	private String chefang;
	private String xingqi;
	private String username;

	public String getBufang() {
		return bufang;
	}

	public void setBufang(String bufang) {
		this.bufang = bufang;
	}

	public String getChefang() {
		return chefang;
	}

	public void setChefang(String chefang) {
		this.chefang = chefang;
	}

	public String getXingqi() {
		return xingqi;
	}

	public void setXingqi(String xingqi) {
		this.xingqi = xingqi;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
