/*
 * Leaves note delete mode, reversing NotesEnterDeleteListener. For every note it hides the id-60
 * view, makes the id-28 text view clickable and enabled again, and re-applies the stored position,
 * then shows delete_note and hides delete_ok.
 */
package com.renlafen.officeassistant.activity.notes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NotesExitDeleteListener implements View.OnClickListener
{
    final Notes notes;

    NotesExitDeleteListener(Notes notes)
    {
        this.notes = notes;
    }

    @Override
    public void onClick(View view)
    {
        for (int j = 0; j < notes.paramList.size(); j++)
        {
            notes.lparlam2 = notes.paramList.get(j);
            Button button = (Button)notes.lparlam2.findViewById(60);
            button.setVisibility(View.GONE);
            TextView textview = (TextView)notes.lparlam2.findViewById(28);
            textview.setClickable(true);
            textview.setEnabled(true);
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins come from itmesList at the same index j, so the two lists must stay aligned
            // and itmesList must be at least as long as paramList.
            layoutparams.leftMargin = notes.itmesList.get(j).left;
            layoutparams.topMargin = notes.itmesList.get(j).top;
            notes.note_paper.updateViewLayout(notes.paramList.get(j), layoutparams);
        }

        notes.delete_note.setVisibility(View.VISIBLE);
        notes.delete_ok.setVisibility(View.GONE);
    }
}
