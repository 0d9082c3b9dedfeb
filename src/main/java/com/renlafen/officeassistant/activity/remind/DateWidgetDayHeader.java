/*
 * Draws one weekday name centred on the week-row colours from Remind; setData picks the weekday
 * and triggers a redraw.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A weekday label above the month grid; the weekday is 1..7 with Sunday as 1, as DayStyle counts.
 */
public class DateWidgetDayHeader extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Stays -1 until setData is called.
	 */
	private int iWeekDay = -1;

	public DateWidgetDayHeader(Context context, int iWidth, int iHeight) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));
	}

	public void setData(int iWeekDay) {
		this.iWeekDay = iWeekDay;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Remind.Calendar_WeekBgColor);
		paint.setColor(Remind.Calendar_WeekFontColor);
		paint.setTextAlign(Paint.Align.CENTER);
		// Text is half the height, with the baseline a third of that below the centre: a 40px
		// header draws 20px text at y≈26.7.
		paint.setTextSize(getHeight() / 2f);
		canvas.drawText(String.valueOf(DayStyle.getWeekDayName(iWeekDay)), getWidth() / 2f,
				getHeight() / 2f + paint.getTextSize() / 3, paint);
	}
}
