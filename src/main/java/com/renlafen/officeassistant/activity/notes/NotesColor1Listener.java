/*
 * Click handler for color index 1: it locates the note row and its NoteSetParam by the clicked
 * view's tag, records 1 as the current and the row's color, makes the second of the ten dot images
 * the only visible one, and re-applies the row's stored margins. Both lookups and the dot ids must
 * match the layout that Notes builds.
 */
package com.renlafen.officeassistant.activity.notes;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;

//字体颜色监听2
class NotesColor1Listener implements OnClickListener {
	
	final Notes notes;

    NotesColor1Listener(Notes notes){
    	this.notes=notes;
    }
	@Override
    public void onClick(View view) {
        // Matching uses == on tag objects, not equals; if nothing matches, the row picked by an
        // earlier click stays selected.
        for (int i = 0; i < notes.paramList.size(); i++) {
    		if(notes.paramList.get(i).getTag()==view.getTag()){
				notes.lparlam2 = notes.paramList.get(i);
				break;
			}
		}
    	for (NoteSetParam noteparam1 : notes.itmesList) {
			if(noteparam1.tagString==view.getTag()){
				notes.noteparam = noteparam1;
				break;
			}
		}
        // The dots are searched only within lparlam2, so each row carries its own ids 50 to 59;
        // any absent id leaves a null that fails below.
        ImageView ivDot1 =  (ImageView)notes.lparlam2.findViewById(50);
        ImageView ivDot2 = (ImageView)notes.lparlam2.findViewById(51);
        ImageView ivDot3 = (ImageView)notes.lparlam2.findViewById(52);
        ImageView ivDot4 =(ImageView)notes.lparlam2.findViewById(53);
        ImageView ivDot5 =  (ImageView)notes.lparlam2.findViewById(54);
        ImageView ivDot6 = (ImageView)notes.lparlam2.findViewById(55);
        ImageView ivDot7 = (ImageView)notes.lparlam2.findViewById(56);
        ImageView ivDot8 =(ImageView)notes.lparlam2.findViewById(57);
        ImageView ivDot9 =  (ImageView)notes.lparlam2.findViewById(58);
        ImageView ivDot10 = (ImageView)notes.lparlam2.findViewById(59);
        notes.colorcount = 1;
        notes.noteparam.color = notes.colorcount;
        ivDot2.setVisibility(View.VISIBLE);
        ivDot1.setVisibility(View.GONE);
        ivDot3.setVisibility(View.GONE);
        ivDot4.setVisibility(View.GONE);
        ivDot5.setVisibility(View.GONE);
        ivDot6.setVisibility(View.GONE);
        ivDot7.setVisibility(View.GONE);
        ivDot8.setVisibility(View.GONE);
        ivDot9.setVisibility(View.GONE);
        ivDot10.setVisibility(View.GONE);
		// New params drop any earlier margins, so left and top from noteparam are set again to
		// keep the row where it was.
		LayoutParams lparlam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lparlam.leftMargin =  notes.noteparam.left;
		lparlam.topMargin =  notes.noteparam.top;
		notes.lparlam2.setLayoutParams(lparlam);
    }
}
