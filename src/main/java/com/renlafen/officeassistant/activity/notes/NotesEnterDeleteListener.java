/*
 * Enters note delete mode. For every note it shows the id-60 view, makes the id-28 text view
 * neither clickable nor enabled, and re-applies the stored position. It then hides delete_note and
 * shows delete_ok; NotesExitDeleteListener undoes each of these steps.
 */
package com.renlafen.officeassistant.activity.notes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NotesEnterDeleteListener implements View.OnClickListener
{
    final Notes notes;

    NotesEnterDeleteListener(Notes notes)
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
            button.setVisibility(View.VISIBLE);
            TextView textview = (TextView)notes.lparlam2.findViewById(28);
            // Turning the text view off keeps taps on a note's text from reaching its click
            // handling while the id-60 views are shown.
            textview.setClickable(false);
            textview.setEnabled(false);
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutparams.leftMargin = notes.itmesList.get(j).left;
            layoutparams.topMargin = notes.itmesList.get(j).top;
            notes.note_paper.updateViewLayout(notes.paramList.get(j), layoutparams);
        }

        notes.delete_note.setVisibility(View.GONE);
        notes.delete_ok.setVisibility(View.VISIBLE);
    }
}
