/*
 * Extends ListView so that each touch-down on a row first swaps the list selector to a drawable
 * shaped for that row's place: fully rounded for a lone row, top-rounded for the first row,
 * bottom-rounded for the last and square for rows in between. Touch interception is then left
 * entirely to ListView.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renlafen.officeassistant.R;

public class FileListView extends ListView{

	public FileListView(Context context) {
		super(context);
	}

	public FileListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public FileListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
				int x = (int) ev.getX();
		        int y = (int) ev.getY();
		        // pointToPosition gives INVALID_POSITION for a touch outside every row, such as
		        // below the last item, and the selector is then left as it was.
		        int itemnum = pointToPosition(x, y);
		        if ( itemnum == AdapterView.INVALID_POSITION)
		            break;
		        else
			        {
					if (itemnum == 0)
					{
						// The one-row case is checked inside the first-row case because in a list
						// of count 1, index 0 is also the last index.
						if (itemnum == (getAdapter().getCount()-1))
						{
							// 只有一项  
							setSelector(R.drawable.app_list_corner_round);
						} else
						{
							// 第一项 
							setSelector(R.drawable.app_list_corner_round_top);
						}
					} else if (itemnum == (getAdapter().getCount()-1))
					{
						// 最后一项 
						setSelector(R.drawable.app_list_corner_round_bottom);
					}
					else
					{
						// 中间项 
						setSelector(R.drawable.app_list_corner_shape);
					}
				}
		}

		// The result always comes from super, so changing the selector never consumes or steals
		// the gesture.
		return super.onInterceptTouchEvent(ev);
	}
	
}
