package com.renlafen.officeassistant.bean;

/**
 * A recommended app; appan is true when it is installed.
 */
public class MoreAppBean {

	public String appname;
	public String packagename;
	public String classname;
	public boolean appan;
}
