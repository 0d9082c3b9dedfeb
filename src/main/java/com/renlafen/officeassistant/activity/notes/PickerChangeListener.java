/*
 * Pen-picker wheel-change listener that holds the outer FontPickerListener and ignores every
 * change; the values are read when scrolling finishes.
 */
package com.renlafen.officeassistant.activity.notes;

import com.renlafen.officeassistant.activity.remind.WheelView;

class PickerChangeListener implements OnWheelChangedListener{


	final FontPickerListener parent;

	PickerChangeListener(FontPickerListener parent) {
		this.parent = parent;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}


}
