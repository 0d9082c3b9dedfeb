/*
 * Switches the clicked note into its editing state, the counterpart of NotesItemListener. Like
 * that class, it resolves Notes.noteparam and notes.lparlam2 from the clicked view's tag, restores
 * every note's stored position and brings the chosen note to the front. It then hides the display
 * texts and images. It shows the id-14 text, the views with ids 15 to 27, and only the marker
 * image that matches the note's colour index.
 */
package com.renlafen.officeassistant.activity.notes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Iterator;

class NotesItemTouchListener implements View.OnClickListener
{
    final Notes notes;

    NotesItemTouchListener(Notes notes)
    {
        this.notes = notes;
    }

    @Override
    public void onClick(View view)
    {
        for (Iterator<NoteSetParam> iterator = notes.itmesList.iterator(); iterator.hasNext();) {
            NoteSetParam s = iterator.next();
            // Matching needs the same tag object; with no match the loop ends and Notes.noteparam
            // keeps the note from an earlier click.
            if (s.tagString == view.getTag())
            {
                Notes.noteparam = s;
                break;
            }
        }

        // Views and stored positions are paired by index i, so itmesList must be at least as long
        // as paramList. An empty paramList skips the loop and leaves lparlam2 unchanged.
        for (int i = 0; i < notes.paramList.size(); i++)
        {
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutparams.leftMargin = notes.itmesList.get(i).left;
            layoutparams.topMargin = notes.itmesList.get(i).top;
            notes.note_paper.updateViewLayout(notes.paramList.get(i), layoutparams);
            // Without a tag match, lparlam2 stays on the previously selected view, which is then
            // the one restyled.
            if (notes.paramList.get(i).getTag() == view.getTag())
                notes.lparlam2 = notes.paramList.get(i);
        }

        // Raising the chosen note keeps its editing controls above overlapping notes.
        notes.note_paper.bringChildToFront(notes.lparlam2);
        // Each lookup assumes the selected note's view holds a child of the cast type under that
        // id; NotesItemListener uses the same ids.
        ImageView imageview = (ImageView)notes.lparlam2.findViewById(10);
        TextView textview1 = (TextView)notes.lparlam2.findViewById(13);
        ImageView imageview1 = (ImageView)notes.lparlam2.findViewById(12);
        ImageView imageview2 = (ImageView)notes.lparlam2.findViewById(11);
        TextView textview2 = (TextView)notes.lparlam2.findViewById(28);
        TextView textview3 = (TextView)notes.lparlam2.findViewById(14);
        Button button = (Button)notes.lparlam2.findViewById(15);
        Button button1 = (Button)notes.lparlam2.findViewById(16);
        Button button2 = (Button)notes.lparlam2.findViewById(17);
        Button button3 = (Button)notes.lparlam2.findViewById(18);
        Button button4 = (Button)notes.lparlam2.findViewById(19);
        Button button5 = (Button)notes.lparlam2.findViewById(20);
        Button button6 = (Button)notes.lparlam2.findViewById(21);
        Button button7 = (Button)notes.lparlam2.findViewById(22);
        Button button8 = (Button)notes.lparlam2.findViewById(23);
        Button button9 = (Button)notes.lparlam2.findViewById(24);
        Button button10 = (Button)notes.lparlam2.findViewById(25);
        TextView textview4 = (TextView)notes.lparlam2.findViewById(26);
        Button button11 = (Button)notes.lparlam2.findViewById(27);
        ImageView imageview3 = (ImageView)notes.lparlam2.findViewById(50);
        ImageView imageview4 = (ImageView)notes.lparlam2.findViewById(51);
        ImageView imageview5 = (ImageView)notes.lparlam2.findViewById(52);
        ImageView imageview6 = (ImageView)notes.lparlam2.findViewById(53);
        ImageView imageview7 = (ImageView)notes.lparlam2.findViewById(54);
        ImageView imageview8 = (ImageView)notes.lparlam2.findViewById(55);
        ImageView imageview9 = (ImageView)notes.lparlam2.findViewById(56);
        ImageView imageview10 = (ImageView)notes.lparlam2.findViewById(57);
        ImageView imageview11 = (ImageView)notes.lparlam2.findViewById(58);
        ImageView imageview12 = (ImageView)notes.lparlam2.findViewById(59);
        // The editing state replaces the colour drawable that NotesItemListener sets with the
        // fixed ARGB colour 0xff000000.
        imageview.setBackgroundColor(0xff000000);
        textview1.setVisibility(View.GONE);
        imageview1.setVisibility(View.GONE);
        imageview2.setVisibility(View.GONE);
        // The id-28 text is hidden here, yet it still receives the note's font size and typeface,
        // so it carries them when NotesItemListener shows it again.
        textview2.setVisibility(View.GONE);
        textview2.setTextSize(Notes.noteparam.fontsize);
        textview2.setTypeface(Notes.noteparam.tp);
        textview3.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
        // The marker image with id 50+c is shown only when the colour index is c. For example,
        // index 3 shows the image with id 53 and hides the other nine, and an index outside 0 to 9
        // hides all ten.
        if (Notes.noteparam.color == 0)
            imageview3.setVisibility(View.VISIBLE);
        else
            imageview3.setVisibility(View.GONE);
        if (Notes.noteparam.color == 1)
            imageview4.setVisibility(View.VISIBLE);
        else
            imageview4.setVisibility(View.GONE);
        if (Notes.noteparam.color == 2)
            imageview5.setVisibility(View.VISIBLE);
        else
            imageview5.setVisibility(View.GONE);
        if (Notes.noteparam.color == 3)
            imageview6.setVisibility(View.VISIBLE);
        else
            imageview6.setVisibility(View.GONE);
        if (Notes.noteparam.color == 4)
            imageview7.setVisibility(View.VISIBLE);
        else
            imageview7.setVisibility(View.GONE);
        if (Notes.noteparam.color == 5)
            imageview8.setVisibility(View.VISIBLE);
        else
            imageview8.setVisibility(View.GONE);
        if (Notes.noteparam.color == 6)
            imageview9.setVisibility(View.VISIBLE);
        else
            imageview9.setVisibility(View.GONE);
        if (Notes.noteparam.color == 7)
            imageview10.setVisibility(View.VISIBLE);
        else
            imageview10.setVisibility(View.GONE);
        if (Notes.noteparam.color == 8)
            imageview11.setVisibility(View.VISIBLE);
        else
            imageview11.setVisibility(View.GONE);
        if (Notes.noteparam.color == 9)
            imageview12.setVisibility(View.VISIBLE);
        else
            imageview12.setVisibility(View.GONE);
        // The buttons with ids 18 to 25, the id-26 text and the id-27 button are shown no matter
        // what the colour is.
        button3.setVisibility(View.VISIBLE);
        button4.setVisibility(View.VISIBLE);
        button5.setVisibility(View.VISIBLE);
        button6.setVisibility(View.VISIBLE);
        button7.setVisibility(View.VISIBLE);
        button8.setVisibility(View.VISIBLE);
        button9.setVisibility(View.VISIBLE);
        button10.setVisibility(View.VISIBLE);
        textview4.setVisibility(View.VISIBLE);
        button11.setVisibility(View.VISIBLE);

    }
}
