/*
 * Confirms the pen picker. It leaves pen-editing state, lets the four pen toolbar buttons take
 * taps again and applies the chosen stroke width and colour to the static NotesView.paint. It
 * reads writefontsize, writecolorcount and writecount, which PickerScrollListener fills when a
 * wheel stops. It then stores colour and size as the old values, updates the colour and size
 * buttons and hides the picker panel wmLayout1.
 */
package com.renlafen.officeassistant.activity.notes;

import android.graphics.Color;
import android.view.View;

class PickerConfirmListener implements View.OnClickListener {
	// 定义确认钮事件
	// 将画笔参数应用到绘图面板

    /**
     * 外层画笔选择监听器
     */
    final FontPickerListener parent;

    PickerConfirmListener(FontPickerListener fpl) {
        parent = fpl;
    }
	
	@Override
	public void onClick(View paramView) {
		parent.notes.penstate = false;
		parent.notes.pen_color.setClickable(true);
		parent.notes.pen_size.setClickable(true);
		parent.notes.write_edit.setClickable(true);
		parent.notes.write_delete.setClickable(true);

		// 确认钮功能
		// 颜色
		NotesView.paint.setStrokeWidth(parent.notes.writefontsize);

		// Colour indices 0 to 9 each pick one colour for both the paint and the colour button; any
		// other index leaves both unchanged.
		if (parent.notes.writecolorcount == 0) {
			NotesView.paint.setColor(Color.YELLOW);
			parent.notes.pen_color.setBackgroundColor(Color.YELLOW);
		}
		if (parent.notes.writecolorcount == 1) {
			NotesView.paint.setColor(Color.rgb(250, 125, 0));
			parent.notes.pen_color.setBackgroundColor(Color.rgb(250, 125, 0));
		}
		if (parent.notes.writecolorcount == 2) {
			NotesView.paint.setColor(Color.GREEN);
			parent.notes.pen_color.setBackgroundColor(Color.GREEN);
		}
		if (parent.notes.writecolorcount == 3) {
			NotesView.paint.setColor(Color.CYAN);
			parent.notes.pen_color.setBackgroundColor(Color.CYAN);
		}
		if (parent.notes.writecolorcount == 4) {
			NotesView.paint.setColor(Color.BLUE);
			parent.notes.pen_color.setBackgroundColor(Color.BLUE);
		}
		if (parent.notes.writecolorcount == 5) {
			NotesView.paint.setColor(Color.rgb(125, 0, 125));
			parent.notes.pen_color
					.setBackgroundColor(Color.rgb(125, 0, 125));
		}
		if (parent.notes.writecolorcount == 6) {
			NotesView.paint.setColor(Color.rgb(250, 0, 250));
			parent.notes.pen_color.setBackgroundColor(Color.rgb(250, 0,
					250));
		}
		if (parent.notes.writecolorcount == 7) {
			NotesView.paint.setColor(Color.RED);
			parent.notes.pen_color.setBackgroundColor(Color.RED);
		}
		if (parent.notes.writecolorcount == 8) {
			NotesView.paint.setColor(Color.GRAY);
			parent.notes.pen_color.setBackgroundColor(Color.GRAY);
		}
		if (parent.notes.writecolorcount == 9) {
			NotesView.paint.setColor(Color.BLACK);
			parent.notes.pen_color.setBackgroundColor(Color.BLACK);
		}
		// Records the confirmed colour and size indices.
		parent.notes.writecolorold = parent.notes.writecolorcount;
		parent.notes.writesizeold = parent.notes.writecount;

		// 显示canves真实字体大小，和wheel显示大小不一定相同
		if (parent.notes.writefontsize == 15)
			parent.notes.pen_color.setTextSize(13);
		else if (parent.notes.writefontsize == 20)
			parent.notes.pen_color.setTextSize(16);
		else if (parent.notes.writefontsize == 30)
			parent.notes.pen_color.setTextSize(21);
		else
			parent.notes.pen_color.setTextSize(parent.notes.writefontsize);

		// Concatenating with an empty string turns the width into the button's label; a width of
		// 20 shows "20".
		parent.notes.pen_size.setText("" + parent.notes.writefontsize);// 字号按钮。
		// Runs after the colour and width are set, so an active eraser always overrides them with
		// white at width 50.
		if (parent.notes.eraser_select) {
			// 橡皮擦：白色粗笔
			NotesView.paint.setColor(Color.WHITE);
			NotesView.paint.setStrokeWidth(50);
		}
		parent.notes.wmLayout1.setVisibility(View.GONE);
	}
	
	
	
}
