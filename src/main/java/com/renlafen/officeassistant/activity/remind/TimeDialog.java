/*
 * Shows wheels for year, AM/PM, hour and minute, and mirrors the hour and minute wheels into a
 * TimePicker from the layout. That picker is what the caller gets back. A wheel change outside an
 * active scroll copies both wheels into the picker, and so does the end of each scroll, which also
 * stores am, pm, hour and minuts in fields. Pressing back reads the picker and returns "hour" and
 * "minute" with RESULT_OK. The year and AM/PM positions are not returned.
 */
package com.renlafen.officeassistant.activity.remind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TimePicker;

import com.renlafen.officeassistant.R;

import java.util.Calendar;
import java.util.Date;

public class TimeDialog extends Activity {
	Context context = this;
	int hour;
	boolean timeChanged = false;
	boolean timeScrolled = false;
	int am;
	int pm;
	int minuts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.create_remind_time_popwindow);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		String[] mWeek = { "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY",
				"THRUSDAY", "FRIDAY", "SATURDAY" };
		Calendar calendar = Calendar.getInstance();
		Date currentTime = calendar.getTime();
		// Date.getDay gives 0 for Sunday through 6 for Saturday, the same order as mWeek, so index
		// is today's name in that array.
		int day = currentTime.getDay();
		String index = mWeek[day];

		// 获取本年度的天数
		int dataTime = calendar.get(Calendar.DAY_OF_YEAR);
		// 获取月数
		int month = calendar.get(Calendar.MONTH);
		// 获取是本月的某一天
		int mday = calendar.get(Calendar.DAY_OF_MONTH);
		// 星期数(1代表星期天,以此类推)
		int mweek = calendar.get(Calendar.DAY_OF_WEEK);
		// 本月的第几个星期几
		int monthOfDay = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
		calendar.get(Calendar.ERA);
		// 获取年份
		calendar.get(Calendar.YEAR);
		// 时
		int curHours = calendar.get(Calendar.HOUR_OF_DAY);
		// 分
		int curMinutes = calendar.get(Calendar.MINUTE);

		Log.e("index~~~~~~~", "index==========" + index);
		Log.e("mweek~~~~~~~", "mweek==========" + mweek);
		Log.e("mday~~~~~~~", "mday==========" + mday);
		Log.e("dataTime~~~~~~~", "dataTime==========" + dataTime);
		Log.e("month~~~~~~~", "month==========" + month);
		Log.e("monthOfDay~~~~~~~", "monthOfDay==========" + monthOfDay);

		WheelView data = (WheelView) findViewById(R.id.data);
		data.setVisibleItems(5);
		// The year wheel spans 1970 to 2100; nothing in this class reads its position.
		data.setAdapter(new NumericWheelAdapter(1970, 2100));
		WheelView ampm = (WheelView) findViewById(R.id.ampm);
		final String[] ampms = new String[] { getString(R.string.am),
				getString(R.string.pm) };
		ampm.setVisibleItems(5);
		ampm.setVisibility(View.VISIBLE);
		ampm.setAdapter(new ArrayWheelAdapter<String>(ampms));

		WheelView hours = (WheelView) findViewById(R.id.hour);
		// The range starts at 0, so the wheel index equals the hour and getCurrentItem can go
		// straight into the picker.
		hours.setAdapter(new NumericWheelAdapter(0, 23));
		hours.setVisibleItems(5);

		// 获取屏幕密度
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		float density = dm.density;// 屏幕密度（像素比例：0.75/1.0/1.5/2.0/3.0）
		int densityDPI = dm.densityDpi;// 屏幕密度（每寸像素：120/160/240/320）
		Log.e("density~~~~~~~~~~~", "density========" + density);
		Log.e("densityDpi~~~~~~~~~~~", "densityDpi========" + densityDPI);

		if (density == 1.5 && densityDPI == 240) {
			data.setVisibleItems(5);
		} else if (density == 2.0 && densityDPI == 320)
			data.setVisibleItems(7);

		if (density == 1.5 && densityDPI == 240) {
			hours.setVisibleItems(5);
		} else if (density == 2.0 && densityDPI == 320)
			hours.setVisibleItems(7);
		WheelView mins = (WheelView) findViewById(R.id.mins);
		// The "%02d" format pads single digits, so 5 shows as 05; the index still equals the
		// minute, and cyclic mode lets 59 wrap to 00.
		mins.setAdapter(new NumericWheelAdapter(00, 59, "%02d"));
		mins.setVisibleItems(7);
		mins.setCyclic(true);

		if (density == 1.5 && densityDPI == 240) {
			mins.setVisibleItems(5);
		} else if (density == 2.0 && densityDPI == 320)
			mins.setVisibleItems(7);
		final TimePicker picker = (TimePicker) findViewById(R.id.pickertime);
		hours.setCurrentItem(curHours);
		mins.setCurrentItem(curMinutes);
		// am is still 0 here, so the first label is selected.
		ampm.setCurrentItem(am);
		// These calls replace the current-time positions just set, so the wheels open at hour 0
		// and minute 15, and the picker is seeded with 0:15.
		hours.setCurrentItem(0);
		mins.setCurrentItem(15);
		minuts = 15;
		picker.setCurrentHour(hours.getCurrentItem());
		picker.setCurrentMinute(mins.getCurrentItem());
		Log.e("curHours~~~~~~~~~~~~~", "curHours=============" + curHours);
		Log.e("curMinutes~~~~~~~~~~~~~", "curMinutes=============" + curMinutes);

		addChangingListener(mins, "分钟");
		addChangingListener(hours, "小时");
		// 更新的一些情况
		OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// timeScrolled suppresses copying while a drag is in progress; the scroll-finished
				// listener copies once when it settles.
				if (!timeScrolled) {
					timeChanged = true;
					picker.setCurrentHour(hours.getCurrentItem());
					picker.setCurrentMinute(mins.getCurrentItem());
					Log.e("hours.getCurrentItem()1~~~~~~~~~~~~~",
							"hours.getCurrentItem()1=============" + hours.getCurrentItem());
					Log.e("mins.getCurrentItem()1~~~~~~~~~~~~~",
							"mins.getCurrentItem()1=============" + mins.getCurrentItem());
					timeChanged = false;
				}
			}
		};
		// The same listener goes on both wheels, so a change to either one copies both values into
		// the picker.
		hours.addChangingListener(wheelListener);
		mins.addChangingListener(wheelListener);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				timeChanged = true;

				picker.setCurrentHour(hours.getCurrentItem());

				picker.setCurrentMinute(mins.getCurrentItem());
				// am and pm receive the same index, 0 for the first label and 1 for the second.
				am = ampm.getCurrentItem();
				pm = ampm.getCurrentItem();
				hour = hours.getCurrentItem();
				minuts = mins.getCurrentItem();
				mins.getCurrentItem();

				Log.e("am3~~~~~~~~~~~~~", "am3=============" + am);
				Log.e("mins.getCurrentItem()2~~~~~~~~~~~~~",
						"mins.getCurrentItem()2=============" + pm);
				Log.e("hours.getCurrentItem()2~~~~~~~~~~~~~",
						"hours.getCurrentItem()2=============" + hour);
				Log.e("mins.getCurrentItem()2~~~~~~~~~~~~~",
						"mins.getCurrentItem()2=============" + minuts);
				timeChanged = false;
			}
		};
		hours.addScrollingListener(scrollListener);
		// Only hours and mins get the scroll listener, so the AM/PM wheel's position is read only
		// when one of them stops scrolling.
		mins.addScrollingListener(scrollListener);

	}

	/**
	 * Leaving hands the hidden picker's hour and minute, which the wheels keep in step, back to
	 * the caller.
	 */
	@Override
	public void onBackPressed() {
		TimePicker picker = (TimePicker) findViewById(R.id.pickertime);
		Intent intent = new Intent();
		// getCurrentHour returns an Integer that intValue unboxes; it holds 0 to 23 because it was
		// copied from the hour wheel.
		intent.putExtra("hour", picker.getCurrentHour().intValue());
		intent.putExtra("minute", picker.getCurrentMinute().intValue());
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives it.
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	/**
	 * Each change resets the wheel's label to the unit text passed in, minutes or hours here.
	 */
	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wheel.setLabel(label);
			}
		});
	}
}
