/*
 * Switches the clicked note into its display state. It stores the NoteSetParam whose tag is the
 * clicked view's tag in the static Notes.noteparam. It then restores every note's stored position,
 * picks the matching view into notes.lparlam2 and brings that note to the front. Inside it, the
 * background follows the stored colour index, the text takes the note's size and typeface, and the
 * picker buttons and marker images are hidden. NotesItemTouchListener does the reverse and shows
 * those controls.
 */
package com.renlafen.officeassistant.activity.notes;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

import java.util.Iterator;

class NotesItemListener implements View.OnClickListener
{
    final Notes notes;

    NotesItemListener(Notes notes)
    {
        this.notes = notes;
    }

    @Override
    public void onClick(View view)
    {
        Iterator<NoteSetParam> iterator = notes.itmesList.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            NoteSetParam s = iterator.next();
            // Tags are compared with ==, so only the same tag object matches; if none does,
            // Notes.noteparam keeps whatever note it held before.
            if (s.tagString == view.getTag())
            {
                Notes.noteparam = s;
                break;
            }
        } while (true);
        // Index i ties paramList and itmesList together: view i takes its margins from entry i, so
        // itmesList must have at least paramList.size() entries.
        for (int i = 0; i < notes.paramList.size(); i++)
        {
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutparams.leftMargin = notes.itmesList.get(i).left;
            layoutparams.topMargin = notes.itmesList.get(i).top;
            // Logs the selected note's left and top joined without a separator under an empty tag;
            // for example, left 12 and top 34 log as 1234.
            Log.e("", "" + Notes.noteparam.left + Notes.noteparam.top);
            notes.note_paper.updateViewLayout(notes.paramList.get(i), layoutparams);
            // If no view in paramList carries the tag, lparlam2 keeps the view from the previous
            // click, and that view is the one brought to the front and restyled.
            if (notes.paramList.get(i).getTag() == view.getTag())
                notes.lparlam2 = notes.paramList.get(i);
        }

        // Bringing the view to the front keeps the selected note above any overlapping notes on
        // note_paper.
        notes.note_paper.bringChildToFront(notes.lparlam2);
        // Every lookup is by child id inside the selected note's view, and each cast assumes that
        // id holds a view of the cast type.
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
        // Colour index c from 0 to 9 picks drawable image_note_(c+1); for example, 4 gives
        // image_note_5. Any other value leaves the background as it was.
        if (Notes.noteparam.color == 0)
            imageview.setBackgroundDrawable(notes.getResources().getDrawable(R.drawable.image_note_1));
        else
        if (Notes.noteparam.color == 1)
            imageview.setBackgroundDrawable(notes.getResources().getDrawable(R.drawable.image_note_2));
        else
        if (Notes.noteparam.color == 2)
            imageview.setBackgroundDrawable(notes.getResources().getDrawable(R.drawable.image_note_3));
        else
        if (Notes.noteparam.color == 3)
            imageview.setBackgroundDrawable(notes.getResources().getDrawable(R.drawable.image_note_4));
        else
        if (Notes.noteparam.color == 4)
            imageview.setBackgroundDrawable(notes.getResources().getDrawable(R.drawable.image_note_5));
        else
        if (Notes.noteparam.color == 5)
            imageview.setBackgroundDrawable(notes.getResources().getDrawable(R.drawable.image_note_6));
        else
        if (Notes.noteparam.color == 6)
            imageview.setBackgroundDrawable(notes.getResources().getDrawable(R.drawable.image_note_7));
        else
        if (Notes.noteparam.color == 7)
            imageview.setBackgroundDrawable(notes.getResources().getDrawable(R.drawable.image_note_8));
        else
        if (Notes.noteparam.color == 8)
            imageview.setBackgroundDrawable(notes.getResources().getDrawable(R.drawable.image_note_9));
        else
        if (Notes.noteparam.color == 9)
            imageview.setBackgroundDrawable(notes.getResources().getDrawable(R.drawable.image_note_10));
        // Shows the texts and images of the display state and applies the stored font size and
        // typeface to the id-28 text.
        textview1.setVisibility(View.VISIBLE);
        imageview1.setVisibility(View.VISIBLE);
        imageview2.setVisibility(View.VISIBLE);
        textview2.setVisibility(View.VISIBLE);
        textview2.setTextSize(Notes.noteparam.fontsize);
        textview2.setTypeface(Notes.noteparam.tp);
        // Hides the id-14 text, the views with ids 15 to 27 and the images with ids 50 to 59, all
        // of which NotesItemTouchListener makes visible.
        textview3.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
        button1.setVisibility(View.GONE);
        imageview3.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        imageview4.setVisibility(View.GONE);
        button3.setVisibility(View.GONE);
        imageview5.setVisibility(View.GONE);
        button4.setVisibility(View.GONE);
        imageview6.setVisibility(View.GONE);
        button5.setVisibility(View.GONE);
        imageview7.setVisibility(View.GONE);
        button6.setVisibility(View.GONE);
        imageview8.setVisibility(View.GONE);
        button7.setVisibility(View.GONE);
        imageview9.setVisibility(View.GONE);
        button8.setVisibility(View.GONE);
        imageview10.setVisibility(View.GONE);
        button9.setVisibility(View.GONE);
        imageview11.setVisibility(View.GONE);
        button10.setVisibility(View.GONE);
        imageview12.setVisibility(View.GONE);
        textview4.setVisibility(View.GONE);
        button11.setVisibility(View.GONE);
    }
}
