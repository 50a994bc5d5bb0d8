/*
 * Holder for one yujing row, keyed by isMes, username and index. DBHelper reads a whole list by
 * isMes and username, and replaces or deletes single slots by all three.
 */
package com.fendanex.gsmalarmsystem.model;

/**
 * A stored number of one slot (index) of a list kind (isMes) for a user.
 */
public class YuJingHaoMaBean {
	private String isMes;
	private String username;
	/**
	 * Stored in the idx column.
	 */
	private String index;
	private String tel;
	private String devicetitle;

	public String getIsMes() {
		return isMes;
	}

	public void setIsMes(String isMes) {
		this.isMes = isMes;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getDevicetitle() {
		return devicetitle;
	}

	public void setDevicetitle(String devicetitle) {
		this.devicetitle = devicetitle;
	}
}
