/*
 * Leaves note delete mode. It clears notes.db, hides note_content and the id-60 view on every
 * note, and re-applies each note's stored position. It then swaps the delete_note and delete_ok
 * buttons back and rebuilds the top buttons on note_paper.
 */
package com.renlafen.officeassistant.activity.notes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

class NotesCancelDeleteListener implements View.OnClickListener
{
    final Notes notes;

    NotesCancelDeleteListener(Notes notes)
    {
        this.notes = notes;
    }

    @Override
    public void onClick(View view)
    {
        notes.db = false;
        notes.note_content.setVisibility(View.GONE);
        // paramList and itmesList are walked in parallel, so itmesList needs at least as many
        // entries as paramList; view j takes its margins from entry j.
        for (int j = 0; j < notes.paramList.size(); j++)
        {
            notes.lparlam2 = notes.paramList.get(j);
            Button button = (Button)notes.lparlam2.findViewById(60);
            button.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutparams.leftMargin = notes.itmesList.get(j).left;
            layoutparams.topMargin = notes.itmesList.get(j).top;
            notes.note_paper.updateViewLayout(notes.paramList.get(j), layoutparams);
        }

        notes.delete_note.setVisibility(View.VISIBLE);
        notes.delete_ok.setVisibility(View.GONE);
        notes.generateTopButtons(notes.note_paper);
    }
}
