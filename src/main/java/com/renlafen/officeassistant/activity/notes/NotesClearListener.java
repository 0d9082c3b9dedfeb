/*
 * Asks before clearing the handwriting: the dialog's R.string.sure button runs
 * NotesClearConfirmListener, while the R.string.cancel button has no listener and only dismisses
 * the dialog.
 */
package com.renlafen.officeassistant.activity.notes;

import android.app.AlertDialog;
import android.view.View;

import com.renlafen.officeassistant.R;

class NotesClearListener implements View.OnClickListener
{
    final Notes notes;

    NotesClearListener(Notes notes)
    {
        this.notes = notes;
    }

    @Override
    public void onClick(View view)
    {
        (new AlertDialog.Builder(notes)).setTitle(R.string.delete_all).setNegativeButton(R.string.sure, new NotesClearConfirmListener(this)).setPositiveButton(R.string.cancel, null).create().show();
        // This runs right after show() returns, before the user answers, so the eraser paint is
        // reset whether or not the clear is confirmed.
        if (notes.eraser_select)
        {
            NotesView.paint.setColor(-1);
            NotesView.paint.setStrokeWidth(50F);
        }
    }
}
