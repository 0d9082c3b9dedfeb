/*
 * Switches the notes screen to its sticky-note tab. It shows the note paper and the add button,
 * hides the handwriting view and its edit controls, and restyles the two tab buttons for the
 * current AppState.displayMode. The delete button is shown only when notes.itmesList has entries.
 */
package com.renlafen.officeassistant.activity.notes;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;

/** 便签点击事件 */
class NoteTabClickListener implements OnClickListener {

	private final Notes notes;

	NoteTabClickListener(Notes notes) {
		this.notes = notes;
	}

	@Override
	public void onClick(View v) {
		notes.note_paper.setVisibility(View.VISIBLE);

		// Each display mode uses its own pair of backgrounds and text colours to highlight
		// note_note and dim note_write; a mode other than the three checked leaves the styling of
		// both buttons as it was.
		if (AppState.displayMode == DisplayMode.Standard) {
			notes.note_note.setBackgroundDrawable(notes.getResources()
					.getDrawable(R.drawable.button_left_hightlight));
			notes.note_note.setTextColor(Color.rgb(170, 134, 87));
			notes.note_write.setBackgroundDrawable(notes.getResources()
					.getDrawable(R.drawable.button_right));
			notes.note_write.setTextColor(Color.WHITE);
		} else if (AppState.displayMode == DisplayMode.System) {
			notes.note_note.setBackgroundDrawable(notes.getResources()
					.getDrawable(R.drawable.notesysselstic));
			notes.note_write.setTextColor(Color.rgb(45, 96, 217));
			notes.note_write.setBackgroundDrawable(notes.getResources()
					.getDrawable(R.drawable.notesysdiswri));
			notes.note_note.setTextColor(Color.WHITE);
		} else if (AppState.displayMode == DisplayMode.Simple) {
			notes.note_note.setBackgroundDrawable(notes.getResources()
					.getDrawable(R.drawable.notesimleftsel));

			notes.note_write.setTextColor(Color.WHITE);
			notes.note_write.setBackgroundDrawable(notes.getResources()
					.getDrawable(R.drawable.notesimrightdis));
			notes.note_note.setTextColor(Color.BLACK);
		}

		// top_bottom, writeview and the handwriting controls are hidden, while add is shown.
		notes.top_bottom.setVisibility(View.GONE);
		notes.writeview.setVisibility(View.GONE);
		notes.write_delete.setVisibility(View.GONE);
		notes.add.setVisibility(View.VISIBLE);
		notes.write_edit.setVisibility(View.GONE);

		if (notes.itmesList.size() > 0) {
			notes.delete_note.setVisibility(View.VISIBLE);
		} else {
			notes.delete_note.setVisibility(View.GONE);
		}

		// Leaves handwriting mode on every switch to the notes tab.
		AppState.writeMode = false;
	}
}
