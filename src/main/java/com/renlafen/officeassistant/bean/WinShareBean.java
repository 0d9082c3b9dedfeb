package com.renlafen.officeassistant.bean;

/**
 * A Windows share server.
 */
public class WinShareBean {

	public String serverip;
	public String username;
	public String userpwd;
	public boolean anonymous;
}
