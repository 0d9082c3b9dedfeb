/*
 * Mutable holder for one note's settings: font style index, font size, number of size choices,
 * typeface, tag, color index, left/top position, text and time string. Each field has a plain
 * getter and setter with no checks. All fields except id are public, so callers can also bypass
 * the accessors.
 */
package com.renlafen.officeassistant.activity.notes;

import android.graphics.Typeface;

public class NoteSetParam 
{

	  /**
	   * The only private field, reachable just through getId and setId.
	   */
	  private int id;
	  public int fontstyle = 0; //字体样式
	  /**
	   * Defaults are 6 size choices and size 18; the setters store any int without range checks.
	   */
	  public int sizecount = 6;
	  public int fontsize = 18; 
	  /**
	   * Kept apart from fontstyle; setting one does not update the other.
	   */
	  public Typeface tp = Typeface.DEFAULT;
	  /**
	   * Tag, text and time start as empty strings rather than null.
	   */
	  public String tagString = "" ;
	  public int color = 0;
	  /**
	   * Position defaults to 0,0 until setleft and settop are called.
	   */
	  public int left = 0;
	  public int top = 0;
	  public String textString ="";
	  public String timeString ="";
	  
	  
	  
	//获取字体样式
	  public int getfstyle(){
		  
		  return fontstyle;
	  }
	  
	//设置字体样式
	  public void setfstyle(int fontstyle){
		  
		  this.fontstyle = fontstyle;
	  }
	
	//获取笔记的ID
	  public int getId(){
		  
		  return id;
	  }
	
	//设置笔记的ID
	  public void setId(int id){
		  
		  this.id = id;
	  }
	  
	//获取字体的大小
	  public int getfsize(){
			 
		  return fontsize;
	  }
	  
	//设置字体的大小
	  public void setfsize(int fsize){
		  
		  this.fontsize = fsize;
	  }
	  
	//获取字体大小的数量 
	  public int getscount(){
		  
		  return sizecount;
	  }
	
	//设置字体大小的数量  
	  public void setscount(int count){
		  
		  this.sizecount = count;
	  }
	  
    //获取字体风格
	  public Typeface gettpface(){
			 
		  return tp;
	  }
	  
	//设置字体风格
	  public void settpface(Typeface tface){
		  this.tp = tface;
	  }
	  
	//获取tag标签
	  public String gettag(){
		  
		  return tagString;
	  }
	
	//设置tag标签
	  public void settag(String tString){
		  this.tagString = tString;
	  }
	  public int getcolor(){
		 
		  return color;
	  }
	  
	  public void setcolor(int color){
		 this.color = color;
	  }
	  
	  public int getleft(){
		  
		  return left;
	  }
	
	  public void setleft(int left){
		  
		  this.left = left;
	  }
	  
	//获取所写的内容
	  public String gettext(){
		  return textString;
	  }
	//设置所写的内容
	  public void settext(String textString){
		 this.textString = textString;
	  }

	  public int gettop(){
		  
		  return top;
	  }
	
	  public void settop(int top){
		  
		  this.top = top;
	  }
	  
	  public String gettime(){
		  
		  return timeString;
	  }
	
	  public void settime(String time){
		  
		  this.timeString = time;
	  }
}
