/*
 * Holds one schedule entry for ConAdapter: a header letter, a title, content, a time string, a day
 * of month, a weekday from 1 to 7, a millisecond timestamp, a repeat code from 0 to 4 and its
 * RecorderBean.
 */
package com.renlafen.officeassistant.activity.remind;

import com.renlafen.officeassistant.bean.RecorderBean;

public class Content {
	private String remind;
	private String con;
	private String letter;
	private String time;
	public int date;
	public int wen;
	public long datetime;
	public int repeat;
	RecorderBean recorderBean;
	
	public Content(String letter, String remind,String con, String time, int date, int wen, long datetime,int repeat,RecorderBean recorderBean) {
		super();
		this.date = date;
		this.wen = wen;
		this.con = con;
		this.time = time;
		this.letter = letter;
		this.remind = remind;
		this.datetime = datetime;
		this.repeat = repeat;
		this.recorderBean = recorderBean;
	}
	
	/**
	 * Leaves recorderBean null, and no setter fills it, so getReId fails on an instance built this
	 * way.
	 */
	public Content(){
		
	}

	public String getCon() {
		return con;
	}

	public String getLetter() {
		return letter;
	}

	public String getRemind() {
		return remind;
	}

	public String getTime() {
		return time;
	}
	public long getenTime() {
		return datetime;
	}
	/**
	 * Delegates to the RecorderBean, so it needs the full constructor to have supplied one.
	 */
	public int getReId() {
		return recorderBean.getId();
	}
	/**
	 * The timestamp as decimal text; for example, 1000 gives "1000".
	 */
	public String getArStartString() {
		return String.valueOf(datetime);
	}
	public RecorderBean GetRecorder() {
		return recorderBean;
	}


	public void setCon(String con) {
		this.con = con;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public void setDatetime(long datetime) {
		this.datetime = datetime;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public void setRemind(String remind) {
		this.remind = remind;
	}

	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setWen(int wen) {
		this.wen = wen;
	}

	
}
