package com.renlafen.officeassistant.activity.notes;

import com.renlafen.officeassistant.activity.remind.WheelView;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener extends com.renlafen.officeassistant.activity.remind.OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
