package com.renlafen.officeassistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Gauge that draws a percentage from 0 to 100 as an arc, with the number in its middle.
 */
public class ArcProgressBar extends View {

	private int progress = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public ArcProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the percentage; may be called from any thread. */
	public void setProgressNotInUiThread(int percent) {
		progress = Math.max(0, Math.min(100, percent));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 135, 270, false, paint);
		// green while usage is low, orange from 60 %, red from 85 %
		paint.setColor(progress >= 85 ? Color.RED : progress >= 60 ? 0xFFFF8C00 : 0xFF2EA04A);
		canvas.drawArc(oval, 135, 270 * progress / 100f, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setTextSize(stroke * 2);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + stroke * 0.7f, paint);
	}
}
