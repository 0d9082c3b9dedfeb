package com.renlafen.officeassistant.activity.recorder;

import android.app.Activity;
import android.widget.Button;

import com.renlafen.officeassistant.R;

/**
 * Bottom popup for a recording: delete, label, send by e-mail and cancel.
 */
public class EditRecorderPopupWindow extends LableEdit {
	public Button lable, send_e_mail;

	public EditRecorderPopupWindow(Activity context) {
		super(context, R.layout.recorder_edit_pop);
		lable = (Button) mMenuView.findViewById(R.id.lable);
		send_e_mail = (Button) mMenuView.findViewById(R.id.send_e_mail);
	}
}
