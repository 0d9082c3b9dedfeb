/*
 * A ListView that picks its selector on each touch-down by row position. Row 0 gets rounded top
 * corners, or all corners if it is the only row. Rows 1 and 2 get a transparent selector, and
 * every other row gets the plain shape.
 */
package com.renlafen.officeassistant.activity.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renlafen.officeassistant.R;

/**
 * @describe:listView根据按下的位置设置选中背景，第二、三项为透明
 */
public class CornerListViewTip extends ListView {

	public CornerListViewTip(Context context) {
		super(context);
	}

	public CornerListViewTip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CornerListViewTip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			final int x = (int) ev.getX();
			final int y = (int) ev.getY();
			int itemnum = pointToPosition(x, y);
			if (itemnum == AdapterView.INVALID_POSITION)
				break;
			if (itemnum == 0) {
				if (itemnum == (getAdapter().getCount() - 1))
					setSelector(R.drawable.app_list_corner_round);
				else
					setSelector(R.drawable.app_list_corner_round_top);
			} else if (itemnum == 1) {
				setSelector(R.color.transparent);

			} else if (itemnum == 2) {
				setSelector(R.color.transparent);
			} else
				setSelector(R.drawable.app_list_corner_shape);
			break;
		}
		// The selector is the only thing changed; touch interception stays with the ListView.
		return super.onInterceptTouchEvent(ev);
	}

}
