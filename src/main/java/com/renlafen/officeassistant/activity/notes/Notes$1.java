/*
 * Brings a clicked note to the front of note_paper, choosing the paramList entry whose tag is the
 * same object as the clicked view's tag.
 */
package com.renlafen.officeassistant.activity.notes;

import android.view.View;

//拖动便签到窗口上面
class Notes$1 implements View.OnClickListener {
	final Notes notes;

	Notes$1(Notes param1) {
		this.notes = param1;
	}

	public void onClick(View paramView) {
		//遍历每个view。找到控件一致的
		for(int i = 1; i <= notes.paramList.size(); i++){
			notes.lparlam2 = notes.paramList.get(i-1);
			
			if(notes.lparlam2.getTag() == paramView.getTag())
				break;
		}
		
		//将控件设置为顶层
		notes.note_paper.bringChildToFront(notes.lparlam2);
	}
}
