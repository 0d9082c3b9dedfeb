/*
 * Counts every touch event into the shared notes.touchcount and sets notes.touch once the count
 * reaches 12; returning false lets the view still handle each event.
 */
package com.renlafen.officeassistant.activity.notes;

import android.view.MotionEvent;
import android.view.View;

/*
 * 文件名称:NoteTouchListener.java
 * 程序功能:新建浮窗触摸事件监听器
 */
class NoteTouchListener implements View.OnTouchListener{


	/**
	 * 主界面
	 */
	final Notes notes;

	NoteTouchListener(Notes notes) {
        this.notes = notes;
    }

    @Override
	public boolean onTouch(View v, MotionEvent event) {
		notes.touchcount++;
		if (notes.touchcount >= 12)// 一次有效点击，MOVE大约12次
		{
			notes.touch = true;// 标记为有效触摸
		}
		return false;
	}

}
