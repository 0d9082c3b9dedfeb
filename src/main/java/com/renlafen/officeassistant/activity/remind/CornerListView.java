/*
 * List view that, on each touch-down over a row, picks a selector drawable matching the row's
 * place, so the pressed highlight follows the list's rounded outline. It then lets ListView handle
 * interception as usual.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renlafen.officeassistant.R;

public class CornerListView extends ListView {

	public CornerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CornerListView(Context context) {
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//获得选中项
			int selectItem = pointToPosition((int) ev.getX(), (int) ev.getY());
			// Touches that fall outside every row leave the current selector unchanged.
			if(selectItem != AdapterView.INVALID_POSITION)
			{
				// A one-row list gets the fully rounded drawable, the first row the top-rounded
				// one, the last row the bottom-rounded one, and the rest the plain shape; with 3
				// rows, row 2 gets the bottom one.
				if(selectItem == 0)
				{
					if(selectItem == (getAdapter().getCount() - 1))
					{
						setSelector(R.drawable.app_list_corner_round);
					}
					else
					{
						setSelector(R.drawable.app_list_corner_round_top);
					}
				}
				else if(selectItem == (getAdapter().getCount() - 1))
				{
					setSelector(R.drawable.app_list_corner_round_bottom);
				}
				else
				{
					setSelector(R.drawable.app_list_corner_shape);
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
