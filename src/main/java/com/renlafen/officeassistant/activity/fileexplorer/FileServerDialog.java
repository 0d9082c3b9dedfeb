/*
 * A dialog that collects a file server address, user name, password and an anonymous flag, and
 * hands them to the explorer. Its views and both buttons are only looked up in onCreate, which a
 * Dialog runs on its first show(). Until then every getter, setter and button field would hit
 * null, so showAddServer calls show() before attaching listeners. Cancel only dismisses; OK passes
 * the current field values to explorer.SmbConnection, and the dialog stays open.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

public class FileServerDialog extends Dialog {
	Context context;
	int layoutRes;
	private EditText ipEditText;
	private EditText nameEditText;
	private EditText passwordEditText;
	private CheckBox anonymousBox;
	public Button sureButton;
	public Button cacelButton;

	public FileServerDialog(Context context) {
		super(context);
	}

	public FileServerDialog(Context context, int layoutRes) {
		super(context);

		this.context = context;
		this.layoutRes = layoutRes;
	}

	public boolean getAnonymous() {
		return anonymousBox.isChecked();
	}

	public String getIpsString() {
		return ipEditText.getText().toString();
	}

	public String getPasswordString() {
		return passwordEditText.getText().toString();
	}

	public String getUserString() {
		// Only the user name is trimmed; the address and password come back exactly as typed.
		return nameEditText.getText().toString().trim();
	}

	protected void onCreate(Bundle paramBundle) {
		// A window feature must be requested before any content is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(paramBundle);
		setContentView(layoutRes);

		cacelButton = (Button) findViewById(R.id.smbaddcancel);
		sureButton = (Button) findViewById(R.id.smbaddok);
		this.ipEditText = ((EditText) findViewById(R.id.smbipads));
		this.nameEditText = ((EditText) findViewById(R.id.smbusername));
		this.passwordEditText = ((EditText) findViewById(R.id.smbpassword));
		// TYPE_CLASS_TEXT combined with the password variation makes the field mask what is typed.
		passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

		// While AppState.isBackground is set, the address field can neither take focus nor be
		// edited, though setIpsString can still fill it.
		if (AppState.isBackground) {
			ipEditText.setFocusable(false);
			ipEditText.setEnabled(false);

		} else {
			ipEditText.setFocusable(true);
			ipEditText.setEnabled(true);
		}

		this.anonymousBox = ((CheckBox) findViewById(R.id.smbCheckBox));
	}

	public void setAnonymous(Boolean paramBoolean) {
		// The Boolean is unboxed here, so a null argument throws NullPointerException.
		this.anonymousBox.setChecked(paramBoolean.booleanValue());
	}

	public void setIpsString(String paramString) {
		this.ipEditText.setText(paramString);
	}

	public void setPasswordString(String paramString) {
		this.passwordEditText.setText(paramString);
	}

	public void setUserString(String paramString) {
		this.nameEditText.setText(paramString);
	}

	/**
	 * Shows the add-server dialog over the explorer. OK tests the server there (SmbConnection), and
	 * the explorer saves it and closes the dialog once it answers.
	 */
	static void showAddServer(final FileExplorer explorer) {
		final FileServerDialog dialog = new FileServerDialog(explorer, R.layout.file_server_dialog);
		// The explorer keeps this reference so that it can reach the dialog after the connection
		// answers.
		explorer.serverDialog = dialog;
		// show() must come first, because the buttons are only found in onCreate; before it,
		// cacelButton and sureButton are null.
		dialog.show();
		dialog.cacelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.sureButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The field values are read at click time, so edits made after the dialog opened
				// are used.
				explorer.SmbConnection(dialog.getIpsString(), dialog.getUserString(),
						dialog.getPasswordString(), dialog.getAnonymous());
			}
		});
	}
}
