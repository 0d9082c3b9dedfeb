/*
 * Plain data holder for one recording; every field is a String except the int sel and the bookmark
 * list, which is public and is also what getLableBean returns.
 */
package com.renlafen.officeassistant.activity.recorder;

import java.util.ArrayList;
import java.util.List;

/**
 * A recording: its file, names, date, duration and bookmarks.
 */
public class MusicBean {

	private String path;
	private String name;
	private String labalname;
	private String date;
	private String duration;
	private String cusString;
	private String startTime;
	private String endTime;
	private int sel;
	/**
	 * Starts as an empty list; getLableBean hands out this same list, so adding to what it returns
	 * changes the bean.
	 */
	public List<LableBean> listBean = new ArrayList<LableBean>();

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getlabalname() {
		return labalname;
	}

	public void setlabalname(String labalname) {
		this.labalname = labalname;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getcusString() {
		return cusString;
	}

	public void setcusString(String cusString) {
		this.cusString = cusString;
	}

	public int getsel() {
		return sel;
	}

	/**
	 * The only setter for sel; the matching getter is getsel.
	 */
	public void setselectindex(int sel) {
		this.sel = sel;
	}

	public List<LableBean> getLableBean() {
		return listBean;
	}

	public void setLableBean(List<LableBean> listBean) {
		this.listBean = listBean;
	}

	/**
	 * startTime and endTime have getters but no setters in this class.
	 */
	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
