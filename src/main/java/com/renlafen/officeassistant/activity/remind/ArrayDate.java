/*
 * Plain value holder for one reminder entry. The constructor stores all seven values; date and
 * name are private with getters and setters, and the rest are public fields read and written
 * directly.
 */
package com.renlafen.officeassistant.activity.remind;

import com.renlafen.officeassistant.bean.RecorderBean;

public class ArrayDate{
	private String date;
	private String name;
	public String conString;
	public int datetime;
	public int wen;
	public long time;
	public int repeat;
	RecorderBean recorderBean;
	public ArrayDate(String date,String name,String conString,int datetime,int wen,long time,int repeat,RecorderBean recorderBean){
		this.date=date;
		this.name=name;
		this.datetime=datetime;
		this.wen=wen;
		this.conString=conString;
		this.time=time;
		this.repeat=repeat;
		this.recorderBean=recorderBean;
	}
	public String getDate(){
		return date;
	}
	public String getName(){
		return name;
	}
	public long getArrayDateTimeString(){
		return time;
	}
	public String getArrayDateString(){
		return String.valueOf(time);
	}
	public RecorderBean GetRecorder(){
		return recorderBean;
	}
	public void setDate(String date){
		this.date=date;
	}
	public void setName(String name){
			this.name=name;
		}
	}
