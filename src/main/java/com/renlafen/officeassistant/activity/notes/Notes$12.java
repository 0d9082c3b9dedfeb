/*
 * Sets color 6 on the note whose button was clicked. The clicked view's tag selects the note view
 * from paramList into lparlam2 and its settings from itmesList into the static Notes.noteparam.
 * One color image is then shown and the note is laid out again at its saved position.
 */
package com.renlafen.officeassistant.activity.notes;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class Notes$12 implements View.OnClickListener {
	final Notes notes;

	Notes$12(Notes param1) {
		this.notes = param1;
	}

	public void onClick(View paramView) {
		// Tags are matched by reference (==), so the button and the note must share the same tag
		// object; with no match, lparlam2 keeps its earlier value.
		for (int i = 0; i < notes.paramList.size(); i++) {
			if (notes.paramList.get(i).getTag() == paramView.getTag()) {
				notes.lparlam2 = notes.paramList.get(i);
				break;
			}
		}
		for (NoteSetParam localNoteSetParam : notes.itmesList) {
			if (localNoteSetParam.tagString == paramView.getTag()) {
				Notes.noteparam = localNoteSetParam;
				break;
			}
		}
		ImageView imageView1 = (ImageView) notes.lparlam2.findViewById(50);
		ImageView imageView2 = (ImageView) notes.lparlam2.findViewById(51);
		ImageView imageView3 = (ImageView) notes.lparlam2.findViewById(52);
		ImageView imageView4 = (ImageView) notes.lparlam2.findViewById(53);
		ImageView imageView5 = (ImageView) notes.lparlam2.findViewById(54);
		ImageView imageView6 = (ImageView) notes.lparlam2.findViewById(55);
		ImageView imageView7 = (ImageView) notes.lparlam2.findViewById(56);
		ImageView imageView8 = (ImageView) notes.lparlam2.findViewById(57);
		ImageView imageView9 = (ImageView) notes.lparlam2.findViewById(58);
		ImageView imageView10 = (ImageView) notes.lparlam2.findViewById(59);
		// Color n shows the image with id 50 + n, here id 56. The value 8 is View.GONE and 0 is
		// View.VISIBLE.
		notes.colorcount = 6;
		Notes.noteparam.color = notes.colorcount;
		imageView2.setVisibility(8);
		imageView1.setVisibility(8);
		imageView3.setVisibility(8);
		imageView4.setVisibility(8);
		imageView5.setVisibility(8);
		imageView6.setVisibility(8);
		imageView7.setVisibility(0);
		imageView8.setVisibility(8);
		imageView9.setVisibility(8);
		imageView10.setVisibility(8);
		// -2 is WRAP_CONTENT, and the margins come from noteparam's left and top.
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams.leftMargin = Notes.noteparam.left;
		localLayoutParams.topMargin = Notes.noteparam.top;
		notes.lparlam2.setLayoutParams(localLayoutParams);
	}
}
