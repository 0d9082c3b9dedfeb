/*
 * Records, for one file extension, which app opens it: the package and class names of the chosen
 * component, a selection type and an id, held with no validation.
 */
package com.renlafen.officeassistant.bean;

/**
 * The app chosen to open files of one extension.
 */
public class ViewCheckBean {

	private int id;
	/**
	 * Stored exactly as given, since nothing here normalises the extension text.
	 */
	private String fileextraString;
	private int selType;
	private String packageString;
	private String classString;

	public void setId(int id) {
		this.id = id;
	}

	public String getfileextraString() {
		return fileextraString;
	}

	public void setfileextraString(String fileextraString) {
		this.fileextraString = fileextraString;
	}

	public int getselType() {
		return selType;
	}

	public void setselType(int selType) {
		this.selType = selType;
	}

	public String getpackageString() {
		return packageString;
	}

	public void setpackageString(String packageString) {
		this.packageString = packageString;
	}

	public String getclassString() {
		return classString;
	}

	public void setclassString(String classString) {
		this.classString = classString;
	}
}
