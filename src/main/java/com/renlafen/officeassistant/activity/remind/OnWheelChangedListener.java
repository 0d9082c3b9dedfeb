/*
 * Callback that receives a wheel with its previous and new values.
 */
package com.renlafen.officeassistant.activity.remind;

public interface OnWheelChangedListener {
	
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
