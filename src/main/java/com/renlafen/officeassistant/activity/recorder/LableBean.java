package com.renlafen.officeassistant.activity.recorder;

/**
 * A bookmark in a recording: its name and time ("mm:ss").
 */
public class LableBean {

	private String addLableName;
	private String addTime;
	private int addEndTimes;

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

	public int getAddEndTimes() {
		return addEndTimes;
	}
}
