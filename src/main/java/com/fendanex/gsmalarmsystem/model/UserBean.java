/*
 * Holder for one user table row; Serializable so it can be put in an intent or bundle.
 */
package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

/**
 * One device account: the user name, the device's password, phone number and model.
 */
public class UserBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Row id from the table; 0 means not yet stored, and DBHelper.alterUserAll then matches by
	 * name instead.
	 */
	private int id;
	private String username;
	private String devicepaw;
	private String devicetel;
	/**
	 * Model name; ChooseUserAdapter looks it up in GSMConfig.listName to pick the row icon.
	 */
	private String devicetitle;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDevicepaw() {
		return devicepaw;
	}

	public void setDevicepaw(String devicepaw) {
		this.devicepaw = devicepaw;
	}

	public String getDevicetel() {
		return devicetel;
	}

	public void setDevicetel(String devicetel) {
		this.devicetel = devicetel;
	}

	public String getDevicetitle() {
		return devicetitle;
	}

	public void setDevicetitle(String devicetitle) {
		this.devicetitle = devicetitle;
	}
}
