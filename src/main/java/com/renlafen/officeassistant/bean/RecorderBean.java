/*
 * Carries one reminder as a Serializable value holding data only: each private field has a getter
 * and setter that store and return it unchanged, with no checks.
 */
package com.renlafen.officeassistant.bean;

/**
 * A reminder: its text, time (ms), repeat (0 never, 1 day, 2 week, 3 month, 4 year), ring name and
 * uri, and contact.
 */
public class RecorderBean implements java.io.Serializable {

	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape; adding or
	 * removing fields changes it, and reminders serialized before then no longer read back.
	 */
	private int id;
	private String recorderString;
	/**
	 * A long despite its name: the reminder time in milliseconds, per the class comment.
	 */
	private long recorderTimeString;
	/**
	 * Repeat code from the class comment, 0 to 4; the setter does not check the range.
	 */
	private int recorderReCount;
	private String recorderMusicString;
	private String recorderMusicPath;
	private String recorderContact;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getrecorderString() {
		return recorderString;
	}

	public void setrecorderString(String recorderString) {
		this.recorderString = recorderString;
	}

	public long getrecorderTimeString() {
		return recorderTimeString;
	}

	public void setrecorderTimeString(long recorderTimeString) {
		this.recorderTimeString = recorderTimeString;
	}

	public int getrecorderReCount() {
		return recorderReCount;
	}

	public void setrecorderReCount(int recorderReCount) {
		this.recorderReCount = recorderReCount;
	}

	public String getrecorderMusicString() {
		return recorderMusicString;
	}

	public void setrecorderMusicString(String recorderMusicString) {
		this.recorderMusicString = recorderMusicString;
	}

	public String getrecorderMusicPath() {
		return recorderMusicPath;
	}

	public void setrecorderMusicPath(String recorderMusicPath) {
		this.recorderMusicPath = recorderMusicPath;
	}

	public String getrecorderContact() {
		return recorderContact;
	}

	public void setrecorderContact(String recorderContact) {
		this.recorderContact = recorderContact;
	}
}
