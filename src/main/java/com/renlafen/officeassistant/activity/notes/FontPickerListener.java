/*
 * Opens the pen picker: a dark panel at the bottom of the writing view with a colour wheel, a size
 * wheel, cancel and OK buttons and a preview swatch. A click puts Notes into pen-picking state,
 * disables the other pen and edit controls, and makes the shared paint transparent while the panel
 * is open. The wheels start at notes.writecolorold and notes.writesizeold. PickerChangeListener
 * and PickerScrollListener track changes, and PickerCancelListener or PickerConfirmListener close
 * the panel. Those listeners receive this object and reach the activity through the notes field.
 */
package com.renlafen.officeassistant.activity.notes;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.remind.WheelView;

/** 取色面板 画笔点击事件 */
class FontPickerListener implements OnClickListener {

	final Notes notes;

	FontPickerListener(Notes notes) {
		this.notes = notes;
	}

	@Override
	public void onClick(View v) {
		// penstate marks the picker as open. The four controls are made unclickable so that they
		// cannot be used while the panel is showing.
		notes.penstate = true;
		notes.pen_color.setClickable(false);
		notes.pen_size.setClickable(false);
		notes.write_edit.setClickable(false);
		notes.write_delete.setClickable(false);
		// Colour 0 is fully transparent ARGB, so this paint draws nothing visible until its colour
		// is set again.
		NotesView.paint.setColor(0);
		LinearLayout linearLayout = new LinearLayout(notes);
		linearLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setWeightSum(1f);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);

		LinearLayout linearLayout1 = new LinearLayout(notes);
		// The colour column gets four fifths of the screen width and the size column one fifth,
		// each less 10 pixels; for screenWidth 480 that is 374 and 86.
		linearLayout1.setLayoutParams(new LayoutParams(
				(notes.screenWidth / 5) * 4 - 10,
				LayoutParams.WRAP_CONTENT));

		LinearLayout linearLayout2 = new LinearLayout(notes);
		linearLayout2.setLayoutParams(new LayoutParams(
				notes.screenWidth / 5 - 10, LayoutParams.WRAP_CONTENT));

		WheelView wheel_color = new WheelView(notes);
		wheel_color.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		linearLayout1.setGravity(Gravity.CENTER);
		linearLayout1.addView(wheel_color, layoutParams);

		WheelView size_number = new WheelView(notes);
		size_number.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout2.setGravity(Gravity.CENTER);
		linearLayout2.addView(size_number);
		linearLayout.addView(linearLayout1);
		linearLayout.addView(linearLayout2);

		// The panel is kept on notes so that pencancel and PickerConfirmListener can hide it later.
		// The alpha of 200 lets the drawing show faintly through it.
		notes.wmLayout1 = new LinearLayout(notes);
		notes.wmLayout1.setPadding(0, 4, 0, 15);
		notes.wmLayout1.setId(6);
		notes.wmLayout1.setBackgroundColor(Color.argb(200, 10, 10, 10));
		// 设置容器垂直线性方向
		LinearLayout.LayoutParams lp_layout1lay = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		notes.wmLayout1.setOrientation(LinearLayout.VERTICAL);
		notes.wmLayout1.setGravity(Gravity.CENTER);
		notes.wmLayout1.setLayoutParams(lp_layout1lay);

		Button cancel = new Button(notes);
		cancel.setBackgroundColor(0);
		cancel.setTextColor(notes.getResources().getColor(
				R.drawable.notecancel));
		cancel.setText(R.string.cancel);
		cancel.setGravity(Gravity.CENTER);
		cancel.setTextSize(16);
		cancel.setPadding(0, 0, 0, 0);
		cancel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		Button ok = new Button(notes);
		ok.setBackgroundColor(0);
		ok.setText(R.string.ok);
		ok.setTextColor(notes.getResources().getColor(R.drawable.notedone));
		ok.setTextSize(16);
		ok.setGravity(Gravity.CENTER);
		ok.setPadding(0, 0, 0, 0);
		ok.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		TextView text = new TextView(notes);
		text.setTextColor(Color.WHITE);
		// Maps the saved colour index 0 to 9 to a swatch background; an index outside that range
		// leaves the swatch with no background colour set.
		if (notes.writecolorold == 0)
			text.setBackgroundColor(Color.YELLOW);
		if (notes.writecolorold == 1)
			text.setBackgroundColor(Color.rgb(250, 125, 0));
		if (notes.writecolorold == 2)
			text.setBackgroundColor(Color.GREEN);
		if (notes.writecolorold == 3)
			text.setBackgroundColor(Color.CYAN);
		if (notes.writecolorold == 4)
			text.setBackgroundColor(Color.BLUE);
		if (notes.writecolorold == 5)
			text.setBackgroundColor(Color.rgb(125, 0, 125));
		if (notes.writecolorold == 6)
			text.setBackgroundColor(Color.rgb(250, 0, 250));
		if (notes.writecolorold == 7)
			text.setBackgroundColor(Color.RED);
		if (notes.writecolorold == 8)
			text.setBackgroundColor(Color.GRAY);
		if (notes.writecolorold == 9)
			text.setBackgroundColor(Color.BLACK);
		text.setGravity(Gravity.CENTER);
		// Pen widths 15, 20 and 30 are shown as text sizes 13, 16 and 21, and any other width is
		// used as the text size unchanged; writesizeold must be a valid index into writesize or
		// this throws.
		if (notes.writesize[notes.writesizeold] == 15) {
			text.setTextSize(13);
		} else if (notes.writesize[notes.writesizeold] == 20) {
			text.setTextSize(16);
		} else if (notes.writesize[notes.writesizeold] == 30) {
			text.setTextSize(21);
		} else
			text.setTextSize(notes.writesize[notes.writesizeold]);

		text.setSingleLine(true);
		text.setText("文本");
		// The text is made transparent after its size is set, so the label only gives the swatch
		// its height while its background shows the colour.
		text.setTextColor(Color.TRANSPARENT);
		text.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		RelativeLayout relative = new RelativeLayout(notes);
		relative.setPadding(0, 10, 0, 0);
		relative.setId(7);
		// Cancel and OK are fixed 120 by 70 pixel boxes pinned to the left and right edges, and
		// the 195-pixel swatch sits centred between them.
		LayoutParams params_cancel = new LayoutParams(120, 70);
		params_cancel.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params_cancel.addRule(RelativeLayout.CENTER_VERTICAL);
		params_cancel.setMargins(15, 15, 0, 15);
		LayoutParams params_ok = new LayoutParams(120, 70);
		params_ok.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params_ok.addRule(RelativeLayout.CENTER_VERTICAL);
		params_ok.setMargins(0, 15, 15, 15);
		LayoutParams params_text = new LayoutParams(195,
				LayoutParams.WRAP_CONTENT);
		params_text.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params_text.addRule(RelativeLayout.CENTER_VERTICAL);
		relative.addView(cancel, params_cancel);
		// PickerScrollListener previews the chosen pen on this swatch.
		relative.addView(text, params_text);
		relative.addView(ok, params_ok);
		notes.wmLayout1.addView(relative);

		notes.wmLayout1.addView(linearLayout);

		LayoutParams layoutParamsNew = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParamsNew.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParamsNew.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParamsNew.addRule(RelativeLayout.CENTER_VERTICAL);
		notes.writeview.addView(notes.wmLayout1, layoutParamsNew);

		wheel_color.setAdapter(new ColorWheelAdapter(notes, 0, 2));

		// More visible rows are used at density 2.0/320 than at 1.5/240; at other densities the
		// colour wheel keeps its own default.
		if (notes.density == 1.5 && notes.densityDpi == 240) {
			wheel_color.setVisibleItems(5);
		} else if (notes.density == 2.0 && notes.densityDpi == 320) {
			wheel_color.setVisibleItems(7);
		}

		size_number.setAdapter(new WriteNemWheelAdapter(0, 6));
		// The size wheel first gets 5 visible rows as the default for densities not matched below.
		size_number.setVisibleItems(5);
		if (notes.density == 1.5 && notes.densityDpi == 240) {
			size_number.setVisibleItems(5);
		} else if (notes.density == 2.0 && notes.densityDpi == 320) {
			size_number.setVisibleItems(7);
		}
		// 为wheel_color,size_number设置默认值
		wheel_color.setCurrentItem(notes.writecolorold);
		size_number.setCurrentItem(notes.writesizeold);

		// 为wheel_color,size_number设置滚轮变化监听器
		notes.addChangingListener(wheel_color, "");
		notes.addChangingListener(size_number, "");

		// 为滚轮动画变化和停止添加监听器
		OnWheelChangedListener wheeledListener = new PickerChangeListener(this);
		OnWheelScrollListener scrolledListener = new PickerScrollListener(this, wheel_color, size_number, text);
		// 为wheel_color,size_number添加滚动停止监听器
		wheel_color.addChangingListener(wheeledListener);
		size_number.addChangingListener(wheeledListener);
		wheel_color.addScrollingListener(scrolledListener);
		size_number.addScrollingListener(scrolledListener);

		// Each button listener receives this object and reaches the activity through its notes
		// field.
		cancel.setOnClickListener(new PickerCancelListener(this));
		ok.setOnClickListener(new PickerConfirmListener(this));
	}
}
