/*
 * Stand-in for a DWG drawing renderer (none can be had here): it opens the file given by "path"
 * and shows its name and size, saying that the drawing itself cannot be shown.
 */
package com.renlafen.officeassistant.activity.fileexplorer.cadreader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

import java.io.File;

public class DrawDwgView extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File file = new File(getIntent().getStringExtra("path"));
		TextView text = new TextView(this);
		text.setPadding(20, 20, 20, 20);
		if (file.isFile()) {
			text.setText(getString(R.string.dwg_opened, file.getName(), file.length()));
		} else {
			text.setText(R.string.fileopenerror);
		}
		setContentView(text);
	}
}
