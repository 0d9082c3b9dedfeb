/*
 * A ListView that swaps its selector drawable on every touch-down, so the pressed highlight fits
 * where the row sits. A lone row gets all corners rounded, the first row top corners, the last row
 * bottom corners, and middle rows a plain shape.
 */
package com.renlafen.officeassistant.activity.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renlafen.officeassistant.R;

/**
 * @describe:listView根据按下的位置设置圆角选中背景
 */
public class CornerListView extends ListView {

	public CornerListView(Context context) {
		super(context);
	}

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CornerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			final int x = (int) ev.getX();
			final int y = (int) ev.getY();
			int itemnum = pointToPosition(x, y);
			// A touch that lands on no row gives INVALID_POSITION, and the previous selector is
			// kept.
			if (itemnum == AdapterView.INVALID_POSITION)
				break;
			// With three rows, pressing row 0 picks the top drawable, row 1 the plain shape and
			// row 2 the bottom drawable. With one row, row 0 is also the last row and gets the
			// fully rounded drawable.
			if (itemnum == 0) {
				if (itemnum == (getAdapter().getCount() - 1))
					setSelector(R.drawable.app_list_corner_round);
				else
					setSelector(R.drawable.app_list_corner_round_top);
			} else if (itemnum == (getAdapter().getCount() - 1))
				setSelector(R.drawable.app_list_corner_round_bottom);
			else
				setSelector(R.drawable.app_list_corner_shape);
			break;
		}
		// Only the selector changes. The ListView's own interception result is returned, so
		// scrolling and clicks work as usual.
		return super.onInterceptTouchEvent(ev);
	}

}
