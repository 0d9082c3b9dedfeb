/*
 * Runs when the clear dialog is confirmed: it clears notes.view through the enclosing
 * NotesClearListener, then, if the eraser is selected, resets the static NotesView paint to colour
 * -1 and stroke width 50.
 */
package com.renlafen.officeassistant.activity.notes;

import android.content.DialogInterface;

class NotesClearConfirmListener implements DialogInterface.OnClickListener
{
    final NotesClearListener outer;

    NotesClearConfirmListener(NotesClearListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        outer.notes.view.clear();
        if (outer.notes.eraser_select)
        {
            NotesView.paint.setColor(-1);
            NotesView.paint.setStrokeWidth(50F);
        }
    }
}
