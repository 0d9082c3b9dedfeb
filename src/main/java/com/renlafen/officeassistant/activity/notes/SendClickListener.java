/*
 * Opens the send panel at the bottom of the writing view with three buttons: mail the drawing,
 * save it as an image, or cancel. A click sets notes.sendstate, makes the pen, edit and delete
 * controls and the drawing view unclickable, and turns the shared paint transparent. Each button
 * gets a listener holding this object, which reaches the activity through the notes field. Every
 * one of those listeners ends by calling notes.sendcancel().
 */
package com.renlafen.officeassistant.activity.notes;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.renlafen.officeassistant.R;

/**
 * 发送点击事件
 */
class SendClickListener implements OnClickListener {

	/**
	 * Package-visible so the email, save and cancel listeners can reach the activity through their
	 * parent.
	 */
	final Notes notes;

	SendClickListener(Notes notes) {
		this.notes = notes;
	}

	@Override
	public void onClick(View v) {
		notes.sendstate = true;
		notes.pen_color.setClickable(false);
		notes.pen_size.setClickable(false);
		notes.write_edit.setClickable(false);
		notes.write_delete.setClickable(false);
		NotesView.paint.setColor(0);
		notes.view.setClickable(false);
		notes.wmLayout2 = new LinearLayout(notes);
		notes.wmLayout2.setPadding(0, 5, 0, 0);
		// The panel is stored in notes.wmLayout2 so it stays reachable from the activity after
		// this method returns.
		notes.wmLayout2.setId(6);
		LinearLayout.LayoutParams lp_layout1lay = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// 设置容器垂直线性方向
		notes.wmLayout2.setOrientation(LinearLayout.VERTICAL);
		notes.wmLayout2.setGravity(Gravity.CENTER);
		notes.wmLayout2.setLayoutParams(lp_layout1lay);

		Button email = new Button(notes);
		email.setText(R.string.write_email);
		LinearLayout.LayoutParams emailParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		emailParams.setMargins(0, 10, 0, 0);
		email.setLayoutParams(emailParams);
		email.setTextSize(18);
		notes.wmLayout2.addView(email);

		Button save_photo = new Button(notes);
		save_photo.setText(R.string.save_photo);
		LinearLayout.LayoutParams save_photo_p = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		save_photo.setLayoutParams(save_photo_p);
		save_photo.setTextSize(18);
		notes.wmLayout2.addView(save_photo);

		Button layout_cancel = new Button(notes);
		layout_cancel.setText(R.string.cancel);
		LinearLayout.LayoutParams layout_cancel_p = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout_cancel.setLayoutParams(layout_cancel_p);
		layout_cancel.setTextSize(18);
		notes.wmLayout2.addView(layout_cancel);

		LayoutParams layoutParamsNew = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParamsNew.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParamsNew.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParamsNew.addRule(RelativeLayout.CENTER_VERTICAL);
		// Added as a child of writeview, the panel overlays the writing area rather than replacing
		// it.
		notes.writeview.addView(notes.wmLayout2, layoutParamsNew);

		email.setOnClickListener(new EmailClickListener(this));
		save_photo.setOnClickListener(new SavePhotoClickListener(this));
		layout_cancel.setOnClickListener(new CancelClickListener(this));
	}

}
