/*
 * Builds a centered dialog with the CustomProgressDialog style and file_dialog_layout content;
 * each createFileDialog call makes a new one and stores it in the static field, replacing any
 * earlier instance.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.renlafen.officeassistant.R;

public class FileDialog extends Dialog {

	public FileDialog(Context context) {
		super(context);
	}

	public FileDialog(Context context, int theme) {
		super(context, theme);
	}

	private static FileDialog customProgressDialog = null;

	public static FileDialog createFileDialog(Context context) {

		customProgressDialog = new FileDialog(context, R.style.CustomProgressDialog);

		customProgressDialog.setContentView(R.layout.file_dialog_layout);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		return customProgressDialog;
	}
}
