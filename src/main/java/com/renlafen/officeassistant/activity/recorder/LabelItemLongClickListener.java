/*
 * Opens the edit popup for a long-pressed label row, but leaves the first and last rows alone. Any
 * other row is stored as longCurrent and highlighted. A LableEdit popup then opens at the bottom
 * of record_list3, with its rename button wired to LabelRenameClickListener and its delete button
 * to LabelDeleteClickListener.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.officeassistant.R;

class LabelItemLongClickListener implements AdapterView.OnItemLongClickListener {
    LabelItemLongClickListener(Recorder recorder){
        this.recorder=recorder;
    }
    @SuppressWarnings("CanBeFinal")
    Recorder recorder;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int longCurrent, long id) {
        // Returning true on every path consumes the long press, so no plain item click follows it.
        if (longCurrent == 0
                || longCurrent == recorder.recorderLabelList.size() - 1) {
            return true;
        } else {
            recorder.longCurrent = longCurrent;
            recorder.recorderLableAdapter.updateLastItem(recorder.longCurrent);

            if (longCurrent != 0 || longCurrent != -1) {
                LableEdit lableEdit = new LableEdit(recorder, "");
                lableEdit.showAtLocation((View) recorder.findViewById(R.id.record_list3),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                lableEdit.lable_rename
                        .setOnClickListener(new LabelRenameClickListener(this, lableEdit));

                lableEdit.delete
                        .setOnClickListener(new LabelDeleteClickListener(this, lableEdit));
            }
            return true;
        }

    }
}
