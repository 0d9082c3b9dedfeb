/*
 * Lets the user choose which of two listed days starts the calendar week, then returns the choice
 * to the caller. The starting index is read from the "firstday" extra, and the matching one of two
 * FirstDayBean entries is checked. Each tap updates the beans, AppState.weekStartsMonday and the
 * "cal_first" preferences together. Leaving by the button or the back key returns the index under
 * "first" with result code 4.
 */
package com.renlafen.officeassistant.activity.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.bean.FirstDayBean;
import com.renlafen.officeassistant.config.AppState;

import java.util.ArrayList;
import java.util.List;

public class FirstDay extends Activity {

	String fisrtday = "";
	Context ctx = this;
	CornerListView firstDayList;
	SelectFirstDayAdapter selectFirstAdapter;
	List<FirstDayBean> firstDayBeans;
	int selfirst;

	public FirstDay() {
		selectFirstAdapter = null;
		this.firstDayBeans = new ArrayList<FirstDayBean>();
	}

	/**
	 * The result is set before finish, so the caller gets code 4 and the index. That index is the
	 * last row tapped, or the incoming value if nothing was tapped.
	 */
	public void Goback() {
		Intent i = new Intent();
		i.putExtra("first", selfirst);
		this.setResult(4, i);
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.oneday);
		Button oneday_more = (Button) findViewById(R.id.more);
		Bundle localBundle = getIntent().getExtras();
		if (localBundle != null) {
			// With no extras, or no "firstday" key, selfirst stays 0. It must be 0 or 1, because
			// it indexes the two-entry list below.
			selfirst = localBundle.getInt("firstday", 0);
		}
		FirstDayBean dayBean = new FirstDayBean();
		dayBean.setFirst(getString(R.string.one_day));
		firstDayBeans.add(dayBean);
		dayBean = new FirstDayBean();
		dayBean.setFirst(getString(R.string.tus_day));
		firstDayBeans.add(dayBean);
		firstDayBeans.get(selfirst).setIsCheck(1);
		selectFirstAdapter = new SelectFirstDayAdapter(this, firstDayBeans);
		firstDayList = (CornerListView) findViewById(R.id.onedayList);
		firstDayList.setAdapter(selectFirstAdapter);
		firstDayList.setOnItemClickListener(new OnItemListSelectedListener());
		oneday_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Goback();
			}
		});

	}

	class OnItemListSelectedListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> paramAdapterView,
				View paramView, int position, long paramLong) {
			// The adapter is told about the tap first. Then every bean is unchecked and only the
			// tapped one is checked, so exactly one stays marked.
			selectFirstAdapter.RefshSelect(position);
			for (int i = 0; i < firstDayBeans.size(); i++) {
				firstDayBeans.get(i).setIsCheck(0);
			}
			firstDayBeans.get(position).setIsCheck(1);
			fisrtday = firstDayBeans.get(position).getFirst();
			// Index 0 sets AppState.weekStartsMonday to false, and any other index sets it to true.
			if (position == 0) {
				AppState.weekStartsMonday = false;
			} else {
				AppState.weekStartsMonday = true;
			}
			selfirst = position;
			SharedPreferences sharedPreferences = getSharedPreferences(
					"cal_first", Activity.MODE_PRIVATE);
			// The index itself, 0 or 1, is what gets saved, under the key "calfirst".
			sharedPreferences.edit().putInt("calfirst", selfirst).commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Goback sets the result before the key reaches the default handling, so the result is in
		// place however the activity then finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Goback();
		}
		return super.onKeyDown(keyCode, event);
	}
}
