/*
 * Passes a cancel tap in the pen picker through the outer FontPickerListener to notes.pencancel().
 */
package com.renlafen.officeassistant.activity.notes;

import android.view.View;

class PickerCancelListener implements View.OnClickListener{


    /**
     * 外层画笔选择监听器
     */
    final FontPickerListener parent;

    PickerCancelListener(FontPickerListener fpl) {
        parent = fpl;
    }
	
	@Override
	public void onClick(View v) {
		parent.notes.pencancel();
	}

}
