/*
 * Runs when the font or size wheel stops scrolling. It copies both wheel positions into the
 * activity's picker and font fields, then updates the preview text's typeface. The size index
 * reads the size array, so it must lie within that array's bounds.
 */
package com.renlafen.officeassistant.activity.notes;

import android.graphics.Typeface;
import android.widget.TextView;

import com.renlafen.officeassistant.activity.remind.WheelView;

class Notes$16$2 implements OnWheelScrollListener {
	final Notes$16 parent;
	private final WheelView fontView;
	private final WheelView sizeView;
	private final TextView textstyle;

	Notes$16$2(Notes$16 param1, WheelView fontView1, WheelView sizeView1, TextView textstyle1) {
		this.parent = param1;
		this.fontView = fontView1;
		this.sizeView = sizeView1;
		this.textstyle = textstyle1;
	}

	public void onScrollingFinished(WheelView paramWheelView) {
		parent.notes.picker.setCurrentHour(fontView.getCurrentItem());
		parent.notes.picker.setCurrentMinute(sizeView.getCurrentItem());
		parent.notes.notesizecount = sizeView.getCurrentItem();
		// For example, a size wheel at 2 stores size[2] as the font size and 2 as the size count.
		parent.notes.notefontsize = parent.notes.size[sizeView.getCurrentItem()];
		parent.notes.notefontstyle = fontView.getCurrentItem();
		// Indexes 0 to 4 map to default, bold, monospace, sans-serif and serif, and each choice is
		// written to both noteparam.tp and the activity's tp. Any other index leaves both
		// unchanged, so the preview keeps its previous typeface.
		if (parent.notes.notefontstyle == 0) {
			Notes.noteparam.tp = Typeface.DEFAULT;
			parent.notes.tp = Typeface.DEFAULT;
		} else if (parent.notes.notefontstyle == 1) {
			Notes.noteparam.tp = Typeface.DEFAULT_BOLD;
			parent.notes.tp = Typeface.DEFAULT_BOLD;
		} else if (parent.notes.notefontstyle == 2) {
			Notes.noteparam.tp = Typeface.MONOSPACE;
			parent.notes.tp = Typeface.MONOSPACE;
		} else if (parent.notes.notefontstyle == 3) {
			Notes.noteparam.tp = Typeface.SANS_SERIF;
			parent.notes.tp = Typeface.SANS_SERIF;
		} else if (parent.notes.notefontstyle == 4) {
			Notes.noteparam.tp = Typeface.SERIF;
			parent.notes.tp = Typeface.SERIF;
		}
		textstyle.setTypeface(Notes.noteparam.tp);
	}

	public void onScrollingStarted(WheelView paramWheelView) {
	}
}
