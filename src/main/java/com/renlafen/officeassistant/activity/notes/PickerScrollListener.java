/*
 * When either pen-picker wheel stops, copies both wheel positions into notes.picker and into the
 * shared pen fields. It looks the stroke width up in notes.writesize by the size index. It then
 * restyles the preview text, taking the background from colour index 0 to 9 and the text size from
 * the width. PickerConfirmListener later applies these same fields to the paint.
 */
package com.renlafen.officeassistant.activity.notes;

import android.graphics.Color;
import android.widget.TextView;

import com.renlafen.officeassistant.activity.remind.WheelView;

class PickerScrollListener implements OnWheelScrollListener{


    /**
     * 外层画笔选择监听器
     */
    final FontPickerListener parent;

    /**
	 * 颜色滚轮
	 */
	private final WheelView fontView;
	
	/**
	 * 字号滚轮
	 */
	private final WheelView sizeView;
	
	/**
	 * 预览文字
	 */
	private final TextView textStyleView;
	
	PickerScrollListener(FontPickerListener fpl, WheelView fontView, WheelView sizeView, TextView textStyleView) {
		
        parent = fpl;
        this.fontView = fontView;
        this.sizeView = sizeView;
        this.textStyleView = textStyleView;
    }
	
	@Override
	public void onScrollingStarted(WheelView wheel) {
				
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// The colour index goes into the picker's hour and the size index into its minute.
		parent.notes.picker.setCurrentHour(fontView.getCurrentItem());
		parent.notes.picker.setCurrentMinute(sizeView.getCurrentItem());
		parent.notes.writecolorcount = fontView.getCurrentItem();
		parent.notes.writecount = sizeView
				.getCurrentItem();
		// The size wheel's position must be a valid index into writesize, or this throws
		// ArrayIndexOutOfBoundsException.
		parent.notes.writefontsize = parent.notes.writesize[sizeView
				.getCurrentItem()];

		// 更换底色
		if (parent.notes.writecolorcount == 0) {
			textStyleView.setBackgroundColor(Color.YELLOW);
		}
		if (parent.notes.writecolorcount == 1) {
			textStyleView.setBackgroundColor(Color.rgb(250, 125, 0));
		}
		if (parent.notes.writecolorcount == 2) {
			textStyleView.setBackgroundColor(Color.GREEN);
		}
		if (parent.notes.writecolorcount == 3) {
			textStyleView.setBackgroundColor(Color.CYAN);
		}
		if (parent.notes.writecolorcount == 4) {
			textStyleView.setBackgroundColor(Color.BLUE);
		}
		if (parent.notes.writecolorcount == 5) {
			textStyleView.setBackgroundColor(Color.rgb(125, 0, 125));
		}
		if (parent.notes.writecolorcount == 6) {
			textStyleView.setBackgroundColor(Color.rgb(250, 0, 250));
		}
		if (parent.notes.writecolorcount == 7) {
			textStyleView.setBackgroundColor(Color.RED);
		}
		if (parent.notes.writecolorcount == 8) {
			textStyleView.setBackgroundColor(Color.GRAY);
		}
		if (parent.notes.writecolorcount == 9) {
			textStyleView.setBackgroundColor(Color.BLACK);
		}

		// 更换实际字号,15-13,20-16,30-21
		if (parent.notes.writefontsize == 15) {
			textStyleView.setTextSize(13);
		} else if (parent.notes.writefontsize == 20) {
			textStyleView.setTextSize(16);
		} else if (parent.notes.writefontsize == 30) {
			textStyleView.setTextSize(21);
		} else
			textStyleView.setTextSize(parent.notes.writefontsize);
	}

}
