/*
 * On any message, writes every in-memory note back to the database keyed by its tagString, clears
 * the three note lists and rebuilds them through notes.loadmain(). In portrait it then hides each
 * note's child view with id 60 and reapplies its left and top margins from the matching itmesList
 * entry. That step assumes loadmain fills paramList and itmesList in the same order.
 */
package com.renlafen.officeassistant.activity.notes;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.renlafen.officeassistant.config.AppState;

/** 收到消息后保存并重新加载便签 */
class NotesMessageHandler extends Handler {

	private final Notes notes;

	NotesMessageHandler(Notes notes) {
		this.notes = notes;
	}

	public void handleMessage(Message msg) {
		AppState.writeMode = false;
		for (int i = 0; i < notes.itmesList.size(); i++) {
			notes.notedb.updateNote(notes.itmesList.get(i), notes.itmesList.get(i).tagString);
		}
		notes.paramList.clear();
		notes.itmesList.clear();
		notes.dbList.clear();
		notes.loadmain();

		if (notes.PortRait) {
			for (int i = 0; i < notes.paramList.size(); i++) {
				notes.lparlam2 = notes.paramList.get(i);

				Button button2 = (Button) notes.lparlam2.findViewById(60);
				button2.setVisibility(View.GONE);

				RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				relativeParams.leftMargin = notes.itmesList.get(i).left;
				relativeParams.topMargin = notes.itmesList.get(i).top;
				notes.note_paper.updateViewLayout(notes.paramList.get(i),
						relativeParams);
			}
		}
	}
}
