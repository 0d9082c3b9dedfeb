package com.renlafen.officeassistant.activity.fileexplorer.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.renlafen.officeassistant.activity.fileexplorer.FileImageView;

/**
 * The picture viewer's gallery: a single tap shows or hides the viewer's bars, and touches go to
 * the viewer first for pinch zoom.
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		FileImageView.onsingclick();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getContext() instanceof View.OnTouchListener
				&& ((View.OnTouchListener) getContext()).onTouch(this, event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
