/*
 * Holds the reminder being built in recorderBean, its due time in a Calendar and its repeat index
 * in editbean; each picker writes into these and calls showValues to refresh the buttons. The time
 * and ring pickers are separate activities whose answers arrive in onActivityResult, while the
 * date and repeat pickers are dialogs. Nothing is stored until save copies the fields into the
 * bean, writes it and arms one alarm.
 */
package com.renlafen.officeassistant.activity.remind;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.bean.RecorderBean;
import com.renlafen.officeassistant.database.RecorderDbHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Creates or edits one reminder: text, day, clock time, repeat, ring and contacts. SET "Read" with
 * the bean in "ReBean" edits it; otherwise a new one is made, its contacts taken from "UserName".
 * Saving writes recordertable, arms the alarm to AlarmReceiver under the row id and returns
 * result code 4.
 */
public class AddRemind extends Activity implements View.OnClickListener {
	/**
	 * Request codes that let onActivityResult tell the time picker's answer from the ring
	 * picker's.
	 */
	static final int REQUEST_TIME = 1;
	static final int REQUEST_RING = 2;
	EditText text;
	EditText contact;
	Button date;
	Button time;
	Button repeat;
	Button ring;
	RecorderBean recorderBean;
	Editbean editbean = new Editbean();
	Calendar calendar = Calendar.getInstance();
	boolean read;
	/**
	 * The due time as loaded, kept apart from calendar so save can pass the pre-edit value even
	 * after the user changes the time.
	 */
	long oldTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_remind);
		text = (EditText) findViewById(R.id.remind_text);
		contact = (EditText) findViewById(R.id.remind_contact);
		date = (Button) findViewById(R.id.remind_date);
		time = (Button) findViewById(R.id.remind_time);
		repeat = (Button) findViewById(R.id.remind_repeat);
		ring = (Button) findViewById(R.id.remind_ring);
		date.setOnClickListener(this);
		time.setOnClickListener(this);
		repeat.setOnClickListener(this);
		ring.setOnClickListener(this);
		findViewById(R.id.remind_save).setOnClickListener(this);
		// Any other value of "SET", or none, takes the new-reminder path.
		read = "Read".equals(getIntent().getStringExtra("SET"));
		if (read) {
			recorderBean = (RecorderBean) getIntent().getSerializableExtra("ReBean");
			oldTime = recorderBean.getrecorderTimeString();
			calendar.setTimeInMillis(oldTime);
			text.setText(recorderBean.getrecorderString());
			contact.setText(recorderBean.getrecorderContact());
			editbean.repeat = recorderBean.getrecorderReCount();
		} else {
			// A new reminder rings "Alarm" at the next full hour unless the user picks otherwise.
			recorderBean = new RecorderBean();
			recorderBean.setrecorderMusicString("Alarm");
			recorderBean.setrecorderMusicPath("android.resource://" + getPackageName() + "/2131034112");
			String userName = getIntent().getStringExtra("UserName");
			contact.setText(userName == null ? "" : userName);
			// Next full hour: at 14:37 this becomes 15:00 (seconds and milliseconds are zeroed
			// just below for both paths).
			calendar.add(Calendar.HOUR_OF_DAY, 1);
			calendar.set(Calendar.MINUTE, 0);
		}
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		showValues();
	}

	void showValues() {
		date.setText(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
		time.setText(new SimpleDateFormat("HH:mm").format(calendar.getTime()));
		// Builds the label from the same adapter the repeat dialog lists, so the stored index and
		// the shown text agree.
		repeat.setText(new ReaptWheelAdapter(this, 0, 4).getItem(editbean.repeat));
		ring.setText(recorderBean.getrecorderMusicString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.remind_date:
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					// DatePicker months are 0-based like Calendar's, so they pass straight
					// through; the hour and minute already in calendar are kept.
					calendar.set(year, month, day);
					showValues();
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.remind_time:
			startActivityForResult(new Intent(this, TimeDialog.class), REQUEST_TIME);
			break;
		case R.id.remind_repeat:
			final ReaptWheelAdapter adapter = new ReaptWheelAdapter(this, 0, 4);
			String[] items = new String[adapter.getItemsCount()];
			for (int i = 0; i < items.length; i++) {
				items[i] = adapter.getItem(i);
			}
			// Pre-checks the current repeat index; picking one stores it, refreshes and closes the
			// dialog.
			new AlertDialog.Builder(this).setSingleChoiceItems(items, editbean.repeat,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							editbean.repeat = which;
							showValues();
							dialog.dismiss();
						}
					}).show();
			break;
		case R.id.remind_ring:
			Intent intent = new Intent(this, RingDialog.class);
			intent.putExtra("ring", recorderBean.getrecorderMusicString());
			intent.putExtra("path", recorderBean.getrecorderMusicPath());
			startActivityForResult(intent, REQUEST_RING);
			break;
		case R.id.remind_save:
			save();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RingDialog answers with result code 3 and the extras "music" and "musicPath"; any other
		// result leaves the ring unchanged.
		if (requestCode == REQUEST_RING && resultCode == 3) {
			recorderBean.setrecorderMusicString(data.getStringExtra("music"));
			recorderBean.setrecorderMusicPath(data.getStringExtra("musicPath"));
		} else if (requestCode == REQUEST_TIME && resultCode == RESULT_OK) {
			// Missing extras default to 0, so an answer without them sets 00:00 on the chosen day.
			calendar.set(Calendar.HOUR_OF_DAY, data.getIntExtra("hour", 0));
			calendar.set(Calendar.MINUTE, data.getIntExtra("minute", 0));
		}
		// Runs for every result, cancelled ones included.
		showValues();
	}

	void save() {
		recorderBean.setrecorderString(text.getText().toString());
		recorderBean.setrecorderContact(contact.getText().toString());
		recorderBean.setrecorderTimeString(calendar.getTimeInMillis());
		recorderBean.setrecorderReCount(editbean.repeat);
		RecorderDbHelper recorderdb = new RecorderDbHelper(this);
		if (read) {
			// Updates by passing the time the reminder had when loaded, as a string.
			recorderdb.updateRecorder(recorderBean, String.valueOf(oldTime));
		} else {
			// The new row id returned by the insert is narrowed to int and used below as the
			// alarm's request code.
			recorderBean.setId((int) recorderdb.insertRecorder(recorderBean));
		}
		// AlarmReceiver arms the later repeats itself.
		Intent intent = new Intent(this, AlarmReceiver.class);
		intent.putExtra("sqlid", recorderBean.getId());
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The row id is the PendingIntent request code, so saving the same reminder again yields
		// an equal PendingIntent and replaces its earlier alarm rather than adding a second one;
		// FLAG_UPDATE_CURRENT refreshes the extras.
		alarmManager.set(AlarmManager.RTC_WAKEUP, recorderBean.getrecorderTimeString(),
				PendingIntent.getBroadcast(this, recorderBean.getId(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT));
		// Result code 4 tells the caller a reminder was saved; leaving by back returns no such
		// code.
		setResult(4);
		finish();
	}
}
