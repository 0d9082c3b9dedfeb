/*
 * Builds a full-width popup from an inflated layout, wires cancel to close it, and also closes it
 * when a touch is lifted above the pop_layout view. The public constructor additionally looks up
 * the rename button; callers attach their own listeners to the public rename and delete buttons.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.renlafen.officeassistant.R;

/**
 * Bottom popup for a bookmark: rename, delete and cancel; tapping above pop_layout dismisses it.
 */
public class LableEdit extends PopupWindow {
	public Button lable_rename, delete, btn_cancel;
	View mMenuView;

	/**
	 * Delegates to the layout constructor with recorder_lable_edit, then finds lable_rename, which
	 * that constructor does not look up.
	 */
	public LableEdit(Activity context, String s) {
		this(context, R.layout.recorder_lable_edit);
		lable_rename = (Button) mMenuView.findViewById(R.id.lable_rename);
	}

	/** Shows the given layout; its delete and cancel buttons are found here. */
	LableEdit(Activity context, int layout) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the width and height set on the popup below decide its size.
		mMenuView = inflater.inflate(layout, null);
		delete = (Button) mMenuView.findViewById(R.id.delete);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Semi-transparent black drawn behind the content.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Compares the lift point with pop_layout's top inside the inflated view: with
				// that top at 600px, lifting at y=250 dismisses and lifting at y=700 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consumes every touch delivered to the content view, whether or not it dismissed.
				return true;
			}
		});
	}
}
