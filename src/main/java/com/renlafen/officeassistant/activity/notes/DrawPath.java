/*
 * Pairs one finished stroke's path with the paint NotesView drew it with.
 */
package com.renlafen.officeassistant.activity.notes;

import android.graphics.Paint;
import android.graphics.Path;

class DrawPath{

	public Path mpath;

	public Paint mpaint;

	final NotesView notesView;
	DrawPath(NotesView notesView){

		this.notesView=notesView;

		}

	}
