package com.renlafen.officeassistant.activity.recorder;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    DeleteConfirmListener(LabelDeleteClickListener labelDeleteClickListener){
        this.parent =labelDeleteClickListener;
    }
    final LabelDeleteClickListener parent;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removes the label picked by the earlier long click.
        parent.listener.recorder.recorderLableAdapter.removeItem(parent.listener.recorder.longCurrent);
        MusicBean bean = new MusicBean();
        // The bean is built but never stored.
        bean.setLableBean(parent.listener.recorder.recorderLabelList);
        parent.listener.recorder.recorderLableAdapter.notifyDataSetChanged();
    }
}
