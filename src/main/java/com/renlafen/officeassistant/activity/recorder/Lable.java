/*
 * Shows the preset names from recorder_lable_names as a single-choice list, with a field for an
 * own name. The caller passes "label" for the title, "sel" for the checked row and "cus" for the
 * field. Ok returns RESULT_OK with the picked values and finishes.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

/**
 * Picks a label for a recording: one of the preset names, or an own name typed in. The result
 * carries "lablename" or "zidingyiName", and "sel"; cancel returns no intent.
 */
public class Lable extends Activity {
	ListView listview;
	EditText custom;
	String[] names;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recorder_lable);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.lable_title)).setText(intent.getStringExtra("label"));
		names = getResources().getStringArray(R.array.recorder_lable_names);
		listview = (ListView) findViewById(R.id.lable_list);
		listview.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, names));
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// With no "sel" extra, the first row is checked.
		listview.setItemChecked(intent.getIntExtra("sel", 0), true);
		custom = (EditText) findViewById(R.id.lable_custom);
		custom.setText(intent.getStringExtra("cus"));

		Button ok = (Button) findViewById(R.id.lable_ok);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int sel = listview.getCheckedItemPosition();
				Intent data = new Intent();
				String cus = custom.getText().toString().trim();
				// The field is trimmed, so blanks alone count as empty; any typed name takes
				// priority over the checked row.
				if (cus.length() > 0) {
					data.putExtra("zidingyiName", cus);
				} else {
					data.putExtra("lablename", names[sel]);
				}
				// "sel" is sent in both cases, so the caller gets the row even when an own name
				// was typed.
				data.putExtra("sel", sel);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		Button cancel = (Button) findViewById(R.id.lable_cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing without setResult gives the caller RESULT_CANCELED.
				finish();
			}
		});
	}
}
