/*
 * Immutable pair built once per grid choice; FangquAttrActivity sends code as the digit after the
 * zone.
 */
package com.fendanex.gsmalarmsystem.model;

/**
 * One choice of a command grid: the name shown and the code sent.
 */
public class CmdBean {
	private String name;
	private String code;

	public CmdBean(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
