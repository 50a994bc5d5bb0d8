/*
 * Holder for one user's kaiguan row; a null field tells DBHelper.insertDeviceKaiGuan to keep the
 * stored value.
 */
package com.fendanex.gsmalarmsystem.model;

/**
 * Per-user relay state (dianqi, "true"/"false") and CID number.
 */
public class DianQiKaiGuanBean {
	private String username;
	private String dianqi;
	private String cid;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDianqi() {
		return dianqi;
	}

	public void setDianqi(String dianqi) {
		this.dianqi = dianqi;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}
}
