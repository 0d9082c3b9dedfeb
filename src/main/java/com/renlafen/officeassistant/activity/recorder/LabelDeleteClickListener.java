/*
 * Delete button of the label edit popup. It opens an AlertDialog whose confirm button runs
 * DeleteConfirmListener and whose cancel button runs DeleteCancelListener. Both are handed this
 * listener, so they reach the Recorder through listener.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.app.AlertDialog;
import android.view.View;

import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.R;

class LabelDeleteClickListener implements View.OnClickListener{
    final LabelItemLongClickListener listener;
    private final LableEdit lableEdit;

    LabelDeleteClickListener(LabelItemLongClickListener labelItemLongClickListener, LableEdit lableEdit1){
        this.listener=labelItemLongClickListener;
        this.lableEdit =lableEdit1;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(MainActivity.getContent())
                .setTitle(listener.recorder.getString(R.string.delconfirm))
                .setMessage(listener.recorder.getString(R.string.delete_tishi))
                .setNegativeButton(R.string.sure,
                        new DeleteConfirmListener(this))
                .setPositiveButton(R.string.cancel,
                        new DeleteCancelListener(this)).create()
                .show();
        // The edit popup is dismissed right after the dialog is shown; the dialog stays up on its
        // own.
        lableEdit.dismiss();

    }
}
