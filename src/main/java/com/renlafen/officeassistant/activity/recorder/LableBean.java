package com.renlafen.officeassistant.activity.recorder;

/**
 * A bookmark in a recording: its name and time ("mm:ss").
 */
public class LableBean {

	private String addLableName;
	private String addTime;

	public String getAddLableName() {
		return addLableName;
	}

	public void setAddLableName(String addLableName) {
		this.addLableName = addLableName;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
