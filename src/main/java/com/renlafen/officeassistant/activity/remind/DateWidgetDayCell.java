/*
 * Each cell keeps its own Calendar with the time fields cleared, plus the flags that choose how it
 * is drawn. setData fills all of them and drawBg repaints only the background, both ending in
 * invalidate so onDraw reads the new state.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * One day of the month grid: the day number on a background colour, with a dot when a reminder
 * falls on it. A tap hands the cell to the OnItemClick set by Remind.
 */
public class DateWidgetDayCell extends View {

	public interface OnItemClick {
		void OnClick(DateWidgetDayCell item);
	}

	private OnItemClick itemClick = null;
	private Calendar date = Calendar.getInstance();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int iDay = 0;
	private int iMonth = 0;
	private int iActiveMonth = 0;
	private boolean bToday = false;
	private boolean bRemind = false;
	private int bgColor = 0;

	public DateWidgetDayCell(Context context, int iWidth, int iHeight) {
		super(context);
		setFocusable(true);
		setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));
	}

	public void setItemClick(OnItemClick itemClick) {
		this.itemClick = itemClick;
	}

	public Calendar getDate() {
		return date;
	}

	public void setData(int iYear, int iMonth, int iDay, boolean bToday, boolean bHoliday,
			int iActiveMonth, boolean bRemind) {
		// clear() resets hour, minute and the other fields first, so getDate holds only the day at
		// midnight.
		date.clear();
		date.set(iYear, iMonth, iDay);
		this.iMonth = iMonth;
		this.iDay = iDay;
		this.bToday = bToday;
		this.bRemind = bRemind;
		this.iActiveMonth = iActiveMonth;
		// Today always gets the today colour; otherwise a selected cell gets the day colour and an
		// unselected one the holiday colour.
		bgColor = bToday ? Remind.isToday_BgColor
				: isSelected() ? Remind.Calendar_DayBgColor : Remind.isHoliday_BgColor;
		invalidate();
	}

	public void drawBg(int color, int iActiveMonth) {
		// Keeps the today colour unless the cell is selected, in which case the passed colour
		// wins.
		bgColor = bToday && !isSelected() ? Remind.isToday_BgColor : color;
		this.iActiveMonth = iActiveMonth;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		canvas.drawColor(bgColor);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(h / 3f);
		// Days outside the active month are drawn in the dimmer font colour.
		paint.setColor(iMonth == iActiveMonth ? Remind.isPresentMonth_FontColor
				: Remind.unPresentMonth_FontColor);
		// Text is a third of the height, and its baseline sits a third of the text size below the
		// centre; a 60px cell gets 20px text at y≈36.7.
		canvas.drawText(String.valueOf(iDay), w / 2f, h / 2f + paint.getTextSize() / 3, paint);
		if (bRemind) {
			paint.setColor(isSelected() || bToday ? Remind.special_Reminder : Remind.common_Reminder);
			// Dot centred at 82% of the height with radius h/12: in a 60px cell, at y=49.2 with
			// radius 5.
			canvas.drawCircle(w / 2f, h * 0.82f, h / 12f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && itemClick != null) {
			itemClick.OnClick(this);
		}
		// Returning true for DOWN is what makes the view receive the later UP, which is where the
		// click fires.
		return event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP;
	}
}
