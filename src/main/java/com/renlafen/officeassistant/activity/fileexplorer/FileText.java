package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows and edits the text file named by the "path" extra (a new file when it does not exist yet),
 * in the encoding and typeface chosen in the file settings. Saving returns the path as "filepath".
 */
public class FileText extends Activity {
	/** Indexed by AppState.textEncodingIndex, in the order of the file settings' list. */
	static final String[] textcode = new String[] { "UTF-8", "UTF-16BE", "UTF-16LE", "UNICODE", "GBK" };
	/** Indexed by AppState.typefaceIndex, in the file settings' order, and by a note's fontstyle. */
	public static final Typeface[] textface = new Typeface[] { Typeface.DEFAULT, Typeface.DEFAULT_BOLD,
			Typeface.MONOSPACE, Typeface.SANS_SERIF, Typeface.SERIF };
	String path;
	EditText textEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_text);
		path = getIntent().getStringExtra("path");
		File file = new File(path);
		((TextView) findViewById(R.id.file_text_name)).setText(file.getName());
		textEdit = (EditText) findViewById(R.id.file_text_edit);
		textEdit.setTypeface(textface[AppState.typefaceIndex]);
		if (file.exists()) {
			try {
				textEdit.setText(readText(file));
			} catch (IOException e) {
				Toast.makeText(this, R.string.fileopenerror, Toast.LENGTH_SHORT).show();
			}
		}
		((Button) findViewById(R.id.file_text_save)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					FileOutputStream out = new FileOutputStream(path);
					try {
						out.write(textEdit.getText().toString().getBytes(textcode[AppState.textEncodingIndex]));
					} finally {
						out.close();
					}
				} catch (IOException e) {
					Toast.makeText(FileText.this, R.string.file_text_saveerror, Toast.LENGTH_SHORT).show();
					return;
				}
				Intent it = new Intent();
				it.putExtra("filepath", path);
				setResult(RESULT_OK, it);
				finish();
			}
		});
	}

	String readText(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		try {
			while ((len = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		return new String(bytes.toByteArray(), textcode[AppState.textEncodingIndex]);
	}
}
