/*
 * Callback pair for the start and end of a wheel's scrolling.
 */
package com.renlafen.officeassistant.activity.remind;

public interface OnWheelScrollListener {
	
    void onScrollingStarted(WheelView wheel);
	
    void onScrollingFinished(WheelView wheel);
}
