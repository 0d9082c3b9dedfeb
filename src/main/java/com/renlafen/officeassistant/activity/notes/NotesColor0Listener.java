/*
 * Click handler that applies color index 0 to the note row whose tag matches the clicked view. It
 * finds that row in notes.paramList and its settings in notes.itmesList, stores the index in both
 * notes.colorcount and the settings' color, shows only the first of the row's ten dot images, and
 * re-applies the row's saved position.
 */
package com.renlafen.officeassistant.activity.notes;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;

//字体颜色监听1
class NotesColor0Listener implements OnClickListener {
	 final  Notes notes;
	 
	 NotesColor0Listener(Notes notes){
		 this.notes=notes;
		 
	 }
    @Override
    public void onClick(View view) {
    	// Tags are compared by reference with ==, so the clicked view must carry the very tag
    	// object; with no match, lparlam2 and noteparam keep the previously selected row.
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
        // Ids 50 to 59 are looked up inside the chosen row; a missing id yields null and the
        // setVisibility calls below would throw.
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
        notes.colorcount = 0;
        notes.noteparam.color = notes.colorcount;
        ivDot1.setVisibility(View.VISIBLE);
        ivDot2.setVisibility(View.GONE);
        ivDot3.setVisibility(View.GONE);
        ivDot4.setVisibility(View.GONE);
        ivDot5.setVisibility(View.GONE);
        ivDot6.setVisibility(View.GONE);
        ivDot7.setVisibility(View.GONE);
        ivDot8.setVisibility(View.GONE);
        ivDot9.setVisibility(View.GONE);
        ivDot10.setVisibility(View.GONE);
		// Fresh wrap-content params replace the old ones, and noteparam's left and top become the
		// margins that hold the row in place.
		LayoutParams lparlam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lparlam.leftMargin = notes.noteparam.left;
		lparlam.topMargin =  notes.noteparam.top;
		notes.lparlam2.setLayoutParams(lparlam);
    }
}
