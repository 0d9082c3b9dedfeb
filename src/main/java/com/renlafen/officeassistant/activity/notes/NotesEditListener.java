/*
 * Opens the clicked note in EditNotes, unless a touch was just recorded. It hides the id-60 view
 * on every note and finds the NoteSetParam whose tag matches the clicked view. It then restores
 * every note's position and brings the matching note to the front. The note's colour, font size,
 * font style, text and tag go to the editor as extras.
 */
package com.renlafen.officeassistant.activity.notes;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.Iterator;

class NotesEditListener implements View.OnClickListener
{
    final Notes notes;

    NotesEditListener(Notes notes)
    {
        this.notes = notes;
    }

    @Override
    public void onClick(View view)
    {
        // When notes.touch is set, the click only clears touch and touchcount, and no editor
        // opens.
        if (!notes.touch)
        {
            for (int j = 0; j < notes.paramList.size(); j++)
            {
                notes.lparlam2 = notes.paramList.get(j);
                Button button = (Button)notes.lparlam2.findViewById(60);
                button.setVisibility(View.GONE);
            }

            Iterator<NoteSetParam> iterator1 = notes.itmesList.iterator();
            do
            {
                if (!iterator1.hasNext())
                    break;
                NoteSetParam s = iterator1.next();
                // A match needs the very same tag object (==). With no match, Notes.noteparam
                // keeps its previous value, and that note's fields are what get sent.
                if (s.tagString == view.getTag())
                {
                    Notes.noteparam = s;
                    break;
                }
            } while (true);
            for (int j = 0; j < notes.paramList.size(); j++)
            {
                RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutparams.leftMargin = notes.itmesList.get(j).left;
                layoutparams.topMargin = notes.itmesList.get(j).top;
                notes.note_paper.updateViewLayout(notes.paramList.get(j), layoutparams);
                if (notes.paramList.get(j).getTag() == view.getTag())
                    notes.lparlam2 = notes.paramList.get(j);
            }

            notes.note_paper.bringChildToFront(notes.lparlam2);
            notes.delete_note.setVisibility(View.VISIBLE);
            notes.delete_ok.setVisibility(View.GONE);
            Intent intent = new Intent(notes, EditNotes.class);
            intent.putExtra("color", Notes.noteparam.color);
            intent.putExtra("fontsize", Notes.noteparam.fontsize);
            intent.putExtra("fontstyle", Notes.noteparam.fontstyle);
            intent.putExtra("textstring", Notes.noteparam.textString);
            intent.putExtra("tagstring", Notes.noteparam.tagString);
            // Request code 7 is the value the result callback on notes has to check to recognise
            // this editor's result.
            notes.startActivityForResult(intent, 7);
            notes.touch = false;
            notes.touchcount = 0;
        }
        else
        {
            notes.touch = false;
            notes.touchcount = 0;
        }
    }
}
