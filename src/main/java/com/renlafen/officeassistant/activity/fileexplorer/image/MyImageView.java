package com.renlafen.officeassistant.activity.fileexplorer.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * One picture of the viewer's gallery, scaled to fit; it keeps the size of the bitmap it was
 * made for.
 */
public class MyImageView extends ImageView {
	int bitmapWidth;
	int bitmapHeight;

	public MyImageView(Context context, int bitmapWidth, int bitmapHeight) {
		super(context);
		this.bitmapWidth = bitmapWidth;
		this.bitmapHeight = bitmapHeight;
		setScaleType(ScaleType.FIT_CENTER);
	}
}
