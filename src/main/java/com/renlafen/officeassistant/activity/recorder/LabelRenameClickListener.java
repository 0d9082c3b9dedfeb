/*
 * Rename button of the label edit popup: it sets first1 on the Recorder, calls popView and then
 * dismisses the edit popup.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.view.View;

class LabelRenameClickListener implements View.OnClickListener {
    private final LableEdit lableEdit;
    LabelRenameClickListener(LabelItemLongClickListener labelItemLongClickListener, LableEdit lableEdit1){
        this.listener=labelItemLongClickListener;
        this.lableEdit =lableEdit1;
    }
    final LabelItemLongClickListener listener;

    @Override
    public void onClick(View v) {
        listener.recorder.first1 = true;
        listener.recorder.popView();
        lableEdit.dismiss();

    }
}
