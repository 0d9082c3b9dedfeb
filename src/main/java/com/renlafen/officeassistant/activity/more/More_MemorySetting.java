/*
 * Edits the one memory reminder held in AppState.memoryTip. Row 0 of the list opens a 24-hour time
 * picker that sets the reminder's time of day, and row 1 opens a Monday-to-Sunday multi-choice
 * dialog that sets its repeat days. Both paths change only the shared tip object and set
 * satechange, and nothing is stored until the user leaves by the title back button or the back
 * key. On leaving, the tip is written as JSON to the "memorytip" preferences and, if the tip is
 * open, SaveAlarm schedules it. SaveAlarm first cancels the tip's seven weekly alarms, then sets
 * one weekly repeating alarm per chosen day or, with no days, a single alarm at the next
 * occurrence of the time. Both exits return result code 3.
 */
package com.renlafen.officeassistant.activity.more;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.adapter.more_memoryset_adapter;
import com.renlafen.officeassistant.bean.MemoryTipBean;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;
import com.renlafen.officeassistant.config.ScreenOrientation;
import com.renlafen.officeassistant.receiver.MemoryReceiver;

import java.util.Calendar;

public class More_MemorySetting extends Activity {
    RelativeLayout rltTitle;
    TextView txtTitle;
    Button btnback;
    private CornerListView list1;
    /**
     * One tick flag per weekday, from index 0 for Monday to 6 for Sunday, in the order of days;
     * refilled from AppState.memoryTip.isReClock each time the repeat dialog opens and handed to
     * that dialog as its checked states.
     */
    boolean[] areaState = new boolean[7];
    String[] days = new String[] {};
    SharedPreferences infomemory;
    /**
     * List view of the current repeat dialog, reassigned after each create(); the dialog's OK
     * handler reads the checked positions from it.
     */
    ListView areaCheckListView;
    /**
     * Shared by the time picker both for its starting clock and for building the chosen time;
     * every use first resets it to the current time, so it carries nothing between uses.
     */
    Calendar mCalendar;
    /**
     * Set by the confirm path of either dialog; while false, leaving skips both the preference
     * write and the alarm scheduling.
     */
    boolean satechange = false;

    /**
     * 保存提醒设置
     */
    final void SaveAlarm(MemoryTipBean tip) {
        // Base intent for every alarm of this tip; its typeid extra carries the tip's id to
        // MemoryReceiver.
        Intent intent = new Intent(this, MemoryReceiver.class);
        intent.putExtra("typeid", tip.tid);
        // One-time alarm keyed by tip.tid; FLAG_UPDATE_CURRENT replaces the extras of an existing
        // matching PendingIntent instead of creating a new one.
        PendingIntent stopPIntent = PendingIntent.getBroadcast(this,
                tip.tid, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) this.getSystemService(this.ALARM_SERVICE);
        // Days no longer ticked keep their weekly alarm unless it is cancelled here.
        for (int day = 0; day < 7; day++) {
            // Weekly alarms use request codes tid+0 to tid+6, one per weekday index; day 0 shares
            // code tid with stopPIntent, so this loop also clears the one-time alarm.
            am.cancel(PendingIntent.getBroadcast(this, tip.tid + day, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        }
        if (tip.isReClock != null && tip.isReClock.length > 0) {
            // times[i] is used as the first trigger for the day at isReClock[i], so the returned
            // array must be at least as long as isReClock.
            long[] times = SystemUtil.getRepeatTimes(tip.isReClock,tip.tiptime);
            for (int i = 0; i < tip.isReClock.length; i++) {
                int day = tip.isReClock[i];
                Intent myIntent = new Intent(this, MemoryReceiver.class);
                myIntent.putExtra("typeid", tip.tid);
                PendingIntent pi = PendingIntent.getBroadcast(this,
                        tip.tid + day, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // Each chosen day fires at its first trigger and then every INTERVAL_DAY * 7 ms,
                // once a week. For example, isReClock {0, 4} with tid 10 sets two alarms with
                // request codes 10 and 14.
                am.setRepeating(AlarmManager.RTC_WAKEUP, times[i],
                        AlarmManager.INTERVAL_DAY * 7, pi);
            }
        } else {
            // With no repeat days, a time already past is moved forward by whole days until it is
            // ahead. For example, 08:00 picked at 09:00 fires at 08:00 tomorrow.
            if (tip.tiptime > System.currentTimeMillis())
            am.set(AlarmManager.RTC_WAKEUP, tip.tiptime, stopPIntent);
            else
                am.set(AlarmManager.RTC_WAKEUP, tip.tiptime + ((System.currentTimeMillis() - tip.tiptime)
                        / AlarmManager.INTERVAL_DAY + 1) * AlarmManager.INTERVAL_DAY, stopPIntent);
        }
    }

    /**
     * Builds the two-row settings list and wires up the back button and row taps; every edit goes
     * to AppState.memoryTip and stays in memory until the screen is left.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_memory_setting);
        // Orientation follows AppState.screenOrientation only when followsOrientationSetting is true; otherwise
        // the screen is locked to portrait.
        if (!AppState.followsOrientationSetting) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (AppState.screenOrientation == ScreenOrientation.Portrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (AppState.screenOrientation == ScreenOrientation.LandSpace) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (AppState.screenOrientation == ScreenOrientation.Auto){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
        rltTitle = (RelativeLayout)findViewById(R.id.more_memory_title);
        txtTitle = (TextView) findViewById(R.id.more_title_text);
        btnback = (Button) findViewById(R.id.mem_back);
        list1 = (CornerListView) findViewById(R.id.list_memory_set);
        // Holds the tip as JSON under the key daystring, written only on exit.
        infomemory = getSharedPreferences("memorytip", MODE_PRIVATE);
        // Row labels in click order: position 0 is the time row and position 1 the repeat row.
        String[] zi = new String[] {
                getString(R.string.time), getString(R.string.repeat)
        };
        // Weekday labels for the repeat dialog; a label's index is the day value stored in
        // isReClock and the offset added to tid for that day's alarm.
        days = new String[] {
                getString(R.string.reMon), getString(R.string.reTue), getString(R.string.reWed), getString(R.string.reThu),
                getString(R.string.reFri), getString(R.string.reSat), getString(R.string.reSun)
        };
        final more_memoryset_adapter adapter = new more_memoryset_adapter(this, zi);
        list1.setAdapter(adapter);
        More.Utility.setListViewHeightBasedOnChildren(list1);
        mCalendar = Calendar.getInstance();

        btnback.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Only an edited tip is saved, so an unchanged screen neither rewrites preferences
                // nor reschedules alarms; commit() writes synchronously before the alarms are set
                // and the activity finishes.
                if (satechange) {
                    infomemory.edit()
                            .putString("daystring", AppState.memoryTip.toJsonStr())
                            .commit();
                    if (AppState.memoryTip.isopen)
                        SaveAlarm(AppState.memoryTip);
                }
                // Result code 3 is the value More_NotifyCenter checks before it refreshes its
                // list.
                setResult(3);
                finish();
            }
        });
        list1.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int arg2, long arg3) {
                if (arg2 == 0) {
                    // The picker opens at the current clock time, not at the saved tip time.
                    mCalendar.setTimeInMillis(System.currentTimeMillis());
                    int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                    int minute = mCalendar.get(Calendar.MINUTE);
                    new TimePickerDialog(More_MemorySetting.this,
                            new TimePickerDialog.OnTimeSetListener() {
                                public void onTimeSet(TimePicker timePicker,
                                        int selectedHour, int selectedMinute) {
                                    // The chosen time is placed on today's date with seconds and
                                    // milliseconds zeroed; a time already past today is kept as
                                    // is, and SaveAlarm rolls it forward when there are no repeat
                                    // days.
                                    mCalendar.setTimeInMillis(System.currentTimeMillis());
                                    mCalendar.set(Calendar.HOUR_OF_DAY,
                                            selectedHour);
                                    mCalendar.set(Calendar.MINUTE,
                                            selectedMinute);
                                    mCalendar.set(Calendar.SECOND, 0);
                                    mCalendar.set(Calendar.MILLISECOND, 0);
                                    AppState.memoryTip.tiptime = mCalendar.getTimeInMillis();
                                    // Redraws the list rows after the tip has changed.
                                    adapter.notifyDataSetChanged();
                                    satechange = true;
                                }
                            }, hour, minute, true).show();
                } else if (arg2 == 1) {
                    // 选择哪天提醒
                    java.util.Arrays.fill(areaState, false);
                    if (AppState.memoryTip.isReClock != null && AppState.memoryTip.isReClock.length > 0) {
                        // Flags were cleared above, so only days in isReClock are checked.
                        for (int i = 0; i < AppState.memoryTip.isReClock.length; i++) {
                            // Each stored day must lie in 0..6, the bounds of areaState.
                            areaState[AppState.memoryTip.isReClock[i]] = true;
                        }
                    }
                    // Cancelling only redraws the list, and the Cancel button has no handler, so
                    // neither touches isReClock; the flags are rebuilt from isReClock the next
                    // time the dialog opens.
                    AlertDialog daysDialog = new AlertDialog.Builder(
                            More_MemorySetting.this)
                            .setTitle(R.string.repeat)
                            .setOnCancelListener(
                                    new DialogInterface.OnCancelListener() {
                                        public void onCancel(
                                                DialogInterface dialog) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    })
                            .setMultiChoiceItems(days, areaState,
                                    new DialogInterface.OnMultiChoiceClickListener() {
                                        // Left empty; the OK handler reads the ticks from
                                        // areaState and from the dialog's list view.
                                        public void onClick(
                                                DialogInterface dialog,
                                                int whichButton,
                                                boolean isChecked) {
                                        }
                                    })
                            .setPositiveButton(R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int whichButton) {
                                            //存储选择项;
                                            AppState.memoryTip.isReClock = null;
                                            // The number of true flags in areaState sizes the new
                                            // array, while the loop below fills it from the list
                                            // view's checked positions, so both sources must agree
                                            // or j runs past the end.
                                            int count = 0;
                                            for (int i = 0; i < areaState.length; i++) {
                                                if (areaState[i])
                                                    count++;
                                            }
                                            AppState.memoryTip.isReClock = new int[count];
                                            int j = 0;
                                            // Days are stored in ascending index order. For
                                            // example, ticking Monday and Friday gives count 2 and
                                            // isReClock {0, 4}; ticking nothing gives an empty
                                            // array, which SaveAlarm treats as a one-time alarm.
                                            for (int i = 0; i < days.length; i++) {
                                                if (areaCheckListView
                                                        .getCheckedItemPositions()
                                                        .get(i)) {
                                                    AppState.memoryTip.isReClock[j] = i;
                                                    j++;
                                                } else {
                                                    areaCheckListView
                                                            .getCheckedItemPositions()
                                                            .get(i, false);
                                                }
                                            }
                                            adapter.notifyDataSetChanged();
                                            dialog.dismiss();
                                            satechange = true;
                                        }
                                    })
                            .setNegativeButton(R.string.cancel, null).create();
                    // Taken after create() so the list view exists before show(); the OK handler
                    // reads the checked positions through this field.
                    areaCheckListView = daysDialog.getListView();
                    daysDialog.show();
                }
            }
        });
    }

    /**
     * Runs the same save-and-schedule path as the title back button when the hardware back key is
     * pressed, then returns result 3.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (satechange) {
                infomemory.edit()
                        .putString("daystring", AppState.memoryTip.toJsonStr())
                        .commit();
                if (AppState.memoryTip.isopen)
                    SaveAlarm(AppState.memoryTip);
            }
            setResult(3);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Sets the slide animation used when this screen goes away.
     */
    @Override
    protected void onPause() {
        super.onPause();
        super.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }
    /**
     * Title colours are reapplied on every resume, so a display mode changed on another screen
     * shows here on return: black text on system_file_top for System, white text on moreline
     * otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(AppState.displayMode == DisplayMode.System){
            rltTitle.setBackgroundColor(getResources().getColor(R.color.system_file_top));
            txtTitle.setTextColor(Color.BLACK);
        }
        else{
            rltTitle.setBackgroundColor(getResources().getColor(R.color.moreline));
            txtTitle.setTextColor(Color.WHITE);
        }
    }
}
