/*
 * Carries one reminder row for EvAdapter: title text, a time string, content, day of month,
 * weekday (1 for Sunday to 7), repeat code, a long time value and its RecorderBean. The getters
 * return these fields unchanged, with getStartString giving the long value as decimal text.
 */
package com.renlafen.officeassistant.activity.remind;

import com.renlafen.officeassistant.bean.RecorderBean;

public class Evparam  {
	public String txtString="";
	public String retime="";
	public String conString="";
	public int date=0;
	public int wen=0;
	public int repeat;
	public long curdate;
	RecorderBean recorderBean;
	/**
	 * Leaves retime and conString empty and repeat at 0.
	 */
	public Evparam(String txtString, int date, int wen) {
		this.txtString =  txtString;
		this.date = date;
		this.wen =wen;
	}
	public Evparam(String txtString,String retime,String conString, int date, int wen,long curdate,int repeat,RecorderBean recorderBean) {
		this.txtString =  txtString;
		this.retime = retime;
		this.conString=conString;
		this.date = date;
		this.wen =wen;
		this.curdate=curdate;
		this.repeat=repeat;
		this.recorderBean=recorderBean;
	}
	public String getDate(){
		return retime;
	}

	public long regetTime(){
		return curdate;
	}

	public String getStartString(){
		return String.valueOf(curdate);
	}

	public RecorderBean GetRecorder(){
		return recorderBean;
	}
}
