/*
 * Wheel-change listener holding the enclosing Notes$16; its onChanged is empty, so a wheel change
 * does nothing here.
 */
package com.renlafen.officeassistant.activity.notes;

import com.renlafen.officeassistant.activity.remind.WheelView;

class Notes$16$1 implements OnWheelChangedListener {
	final Notes$16 parent;

	Notes$16$1(Notes$16 param1) {
		this.parent = param1;
	}

	public void onChanged(WheelView paramWheelView, int paramInt1, int paramInt2) {
	}
}
