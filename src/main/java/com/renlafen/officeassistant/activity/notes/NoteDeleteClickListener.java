/*
 * Deletes the note whose delete control was clicked, matching by the view's tag. It drops the note
 * from notes.itmesList and notes.paramList, deletes it from the database by tag and removes its
 * view from the note paper. Once no notes remain in memory or in the database, the delete controls
 * are hidden and the empty-state view is shown.
 */
package com.renlafen.officeassistant.activity.notes;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.ArrayList;
import java.util.List;

/** 便签删除点击事件 */
class NoteDeleteClickListener implements OnClickListener {

	private final Notes notes;

	NoteDeleteClickListener(Notes notes) {
		this.notes = notes;
	}

	@Override
	public void onClick(View v) {
		for (NoteSetParam param : notes.itmesList) {
			if (param.tagString == v.getTag()) {
				Notes.noteparam = param;
				break;
			}
		}
		// itmesList and paramList must stay index-aligned: the margins for paramList entry n come
		// from itmesList entry n, and the match is removed from both at the same index.
		for (int n = 0; n < notes.paramList.size(); n++) {
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relativeParams.leftMargin = notes.itmesList.get(n).left;
			relativeParams.topMargin = notes.itmesList.get(n).top;
			notes.note_paper.updateViewLayout(notes.paramList.get(n),
					relativeParams);
			if (notes.paramList.get(n).getTag() == v.getTag()) {
				notes.lparlam2 = notes.paramList.get(n);
				notes.itmesList.remove(n);
				notes.paramList.remove(n);
				break;
			}
		}
		notes.notedb.deleteNote(v.getTag().toString());
		notes.note_paper.removeView(notes.lparlam2);
		if (notes.itmesList.size() == 0) {
			List<NoteSetParam> list1 = new ArrayList<NoteSetParam>();
			list1 = notes.notedb.loadNotes();
			if (list1.size() == 0) {
				notes.delete_note.setVisibility(8);
				notes.delete_ok.setVisibility(8);
				notes.note_content.setVisibility(0);
			}
		}
	}
}
