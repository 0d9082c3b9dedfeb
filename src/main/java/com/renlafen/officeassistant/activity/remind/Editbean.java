/*
 * Holds a reminder's repeat mode and selected sound index, both zero by default.
 */
package com.renlafen.officeassistant.activity.remind;

public class Editbean {
	public int repeat=0;//0为1次性,1为每天2每周3每月4每年
	public int musicsel=0;
}
