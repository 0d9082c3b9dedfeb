package com.renlafen.officeassistant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * Screen size and density, and how much the screen is larger than a bitmap.
 */
public class ScreenScale {
	public double width;
	public double height;
	public double density;
	public double scaleWidth;
	public double scaleHeight;

	public ScreenScale(Context context, Bitmap bitmap) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		density = dm.density;
		scaleWidth = width / bitmap.getWidth();
		scaleHeight = height / bitmap.getHeight();
	}
}
