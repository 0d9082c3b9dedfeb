package com.renlafen.officeassistant.activity.remind;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.renlafen.officeassistant.R;

/**
 * A new reminder made from a template: the templates are offered first, and the one picked
 * fills the text. The rest is AddRemind.
 */
public class Remindmode extends AddRemind {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String[] templates = getResources().getStringArray(R.array.remind_templates);
		new AlertDialog.Builder(this).setTitle(R.string.remind_demo)
				.setItems(templates, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						text.setText(templates[which]);
					}
				}).show();
	}
}
