/*
 * Plain holder for one baojing row, where position, status and username together form the key and
 * xinXi is the stored value; DBHelper replaces a row when all three key fields match.
 */
package com.fendanex.gsmalarmsystem.model;

/**
 * Text or code kept per zone (position) and user; status 1 is the zone alarm text, 2 the networked zone code.
 */
public class BaoJingDuanXinBean {
	private String position;
	private String xinXi;
	private String status;
	private String username;

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getXinXi() {
		return xinXi;
	}

	public void setXinXi(String xinXi) {
		this.xinXi = xinXi;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
