package com.renlafen.officeassistant.activity.remind;

import android.content.Intent;
import android.os.Bundle;

import com.renlafen.officeassistant.database.RecorderDbHelper;

/**
 * The editor under the name the older list handlers start. With "editmode" the reminder whose
 * row id is in "id" is loaded and edited as AddRemind's "Read"; without it a new one is made.
 */
public class EditRemind extends AddRemind {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent.getBooleanExtra("editmode", false)) {
			intent.putExtra("ReBean", new RecorderDbHelper(this).getRecorderById(String.valueOf(intent.getIntExtra("id", 0))));
			intent.putExtra("SET", "Read");
		}
		super.onCreate(savedInstanceState);
	}
}
