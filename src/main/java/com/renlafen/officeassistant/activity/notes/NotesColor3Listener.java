/*
 * Handles a click that chooses color index 3 for a note row. The row and its NoteSetParam are
 * found by the clicked view's tag, 3 is written to notes.colorcount and the row's color, only the
 * fourth of the row's ten dot images stays visible, and new layout params restore the row's saved
 * left and top.
 */
package com.renlafen.officeassistant.activity.notes;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;

//字体颜色监听4
class NotesColor3Listener implements OnClickListener {
	final Notes notes;



    NotesColor3Listener(Notes notes){
    	this.notes=notes;
    }

	@Override

    public void onClick(View view) {

		// The tag test is a reference comparison; when no row matches, lparlam2 and noteparam
		// still point at whatever an earlier click chose.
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
    	
        // These ids are resolved within the selected row, so each row needs all of 50 to 59 or a
        // null will fail below.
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
        notes.colorcount = 3;
        notes.noteparam.color = notes.colorcount;
        ivDot1.setVisibility(View.GONE);
        ivDot2.setVisibility(View.GONE);
        ivDot3.setVisibility(View.GONE);
        ivDot4.setVisibility(View.VISIBLE);
        ivDot5.setVisibility(View.GONE);
        ivDot6.setVisibility(View.GONE);
        ivDot7.setVisibility(View.GONE);
        ivDot8.setVisibility(View.GONE);
        ivDot9.setVisibility(View.GONE);
        ivDot10.setVisibility(View.GONE);
		// Wrap-content params start with zero margins, which is why noteparam's left and top are
		// copied in before applying them.
		LayoutParams lparlam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lparlam.leftMargin =  notes.noteparam.left;
		lparlam.topMargin =  notes.noteparam.top;
		notes.lparlam2.setLayoutParams(lparlam);
    }
}
