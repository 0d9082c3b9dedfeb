/*
 * Stand-in for the PDF viewer library's page: its size and a drawing of it.
 */
package org.vudroid.core.codec;

import android.graphics.Bitmap;
import android.graphics.RectF;

public interface CodecPage {
	int getWidth();

	int getHeight();

	Bitmap renderBitmap(int width, int height, RectF pageSliceBounds);
}
