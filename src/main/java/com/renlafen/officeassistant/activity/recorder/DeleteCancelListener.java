/*
 * Cancel handler for the delete confirmation dialogs. It keeps whichever opener built it, a
 * LabelDeleteClickListener or a DeleteMenuClickListener, leaves the other field null, and its
 * click does nothing.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    DeleteCancelListener(LabelDeleteClickListener labelDeleteClickListener){
        this.parent=labelDeleteClickListener;
        this.deleteMenu = null;
    }
    final LabelDeleteClickListener parent;

	final DeleteMenuClickListener deleteMenu;

	DeleteCancelListener(DeleteMenuClickListener deleteMenu) {
		this.deleteMenu = deleteMenu;
		this.parent = null;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
