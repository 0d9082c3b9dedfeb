package com.renlafen.officeassistant.activity.recorder;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    DeleteCancelListener(LabelDeleteClickListener labelDeleteClickListener){
        this.parent=labelDeleteClickListener;
    }
    final LabelDeleteClickListener parent;
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
