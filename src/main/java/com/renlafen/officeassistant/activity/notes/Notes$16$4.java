/*
 * Confirms the font style chosen in the style panel. It ends style mode, makes every note and its
 * child views clickable again, hides the panel and re-enables the add and delete controls. It then
 * copies the pending size, style and size index from the activity into the selected note's
 * settings in Notes.noteparam, and shows the result on the style button and in the preview text.
 */
package com.renlafen.officeassistant.activity.notes;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class Notes$16$4 implements View.OnClickListener {
	final Notes$16 parent;
	private final Button fontstyle;
	private final TextView textstyle;

	Notes$16$4(Notes$16 param1, Button fontstyle1, TextView textstyle1) {
		this.parent = param1;
		this.fontstyle = fontstyle1;
		this.textstyle = textstyle1;
	}

	public void onClick(View paramView) {
		parent.notes.stylestate = false;
		
		// The loop re-enables each note's child views with ids 12, 15 to 25, 27 and 28. After it
		// finishes, lparlam2 refers to the last note in paramList, or keeps its old value if the
		// list is empty.
		for(int i = 0; i < parent.notes.paramList.size(); i++){
			parent.notes.lparlam2 = parent.notes.paramList.get(i);
			parent.notes.lparlam2.setClickable(true);
			parent.notes.lparlam2.setFocusable(true);
			ImageView localImageView = (ImageView) parent.notes.lparlam2.findViewById(12);
			TextView localTextView = (TextView) parent.notes.lparlam2.findViewById(28);
			Button localButton = (Button) parent.notes.lparlam2.findViewById(27);
			Button localButton1 = (Button) parent.notes.lparlam2.findViewById(15);
			localButton1.setClickable(true);
			localTextView.setClickable(true);
			localTextView.setVerticalScrollBarEnabled(true);
			localImageView.setClickable(true);
			localButton.setClickable(true);
			Button localButton2 = (Button) parent.notes.lparlam2.findViewById(16);
			Button localButton3 = (Button) parent.notes.lparlam2.findViewById(17);
			Button localButton4 = (Button) parent.notes.lparlam2.findViewById(18);
			Button localButton5 = (Button) parent.notes.lparlam2.findViewById(19);
			Button localButton6 = (Button) parent.notes.lparlam2.findViewById(20);
			Button localButton7 = (Button) parent.notes.lparlam2.findViewById(21);
			Button localButton8 = (Button) parent.notes.lparlam2.findViewById(22);
			Button localButton9 = (Button) parent.notes.lparlam2.findViewById(23);
			Button localButton10 = (Button) parent.notes.lparlam2.findViewById(24);
			Button localButton11 = (Button) parent.notes.lparlam2.findViewById(25);
			localButton2.setClickable(true);
			localButton3.setClickable(true);
			localButton4.setClickable(true);
			localButton5.setClickable(true);
			localButton6.setClickable(true);
			localButton7.setClickable(true);
			localButton8.setClickable(true);
			localButton9.setClickable(true);
			localButton10.setClickable(true);
			localButton11.setClickable(true);
			// Gives the note's text view scrolling through the shared ScrollingMovementMethod
			// instance.
			localTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		}
		// 8 is View.GONE, which hides mLayout1.
		parent.notes.mLayout1.setVisibility(8);
		parent.notes.add.setClickable(true);
		Notes.noteparam.fontsize = parent.notes.notefontsize;
		Notes.noteparam.fontstyle = parent.notes.notefontstyle;
		Notes.noteparam.sizecount = parent.notes.notesizecount;
		parent.notes.delete_note.setClickable(true);
		parent.notes.delete_ok.setClickable(true);
		// The label is the style name, a space and the size: fontstyle 1 with fontsize 20 gives
		// styleStrings[1] followed by " 20". fontstyle must therefore be a valid index into
		// styleStrings.
		fontstyle.setText(new StringBuilder(String.valueOf(parent.notes.styleStrings[Notes.noteparam.fontstyle])).append(" ")
				.append(Notes.noteparam.fontsize).toString());
		textstyle.setTypeface(Notes.noteparam.tp);
		parent.notes.notecancel = false;
	}
}
