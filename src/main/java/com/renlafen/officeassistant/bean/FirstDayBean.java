/*
 * Holds one picker row: its label text in first, and its check state in the public ischeck field
 * set through setIsCheck.
 */
package com.renlafen.officeassistant.bean;

/**
 * A row of the first-day-of-week picker.
 */
public class FirstDayBean {

	private String first;
	public int ischeck;

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public void setIsCheck(int ischeck) {
		this.ischeck = ischeck;
	}
}
