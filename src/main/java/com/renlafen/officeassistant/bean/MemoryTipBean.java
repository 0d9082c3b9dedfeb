package com.renlafen.officeassistant.bean;

/**
 * The memory-clean tip: on or off, its weekdays (0 Monday .. 6 Sunday), alarm id base and time.
 */
public class MemoryTipBean extends JsonBean {

	public boolean isopen;
	public int[] isReClock;
	public int tid;
	public long tiptime;
}
