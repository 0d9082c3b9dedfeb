/*
 * Turns a horizontal swipe into NextClick or PreClick calls on Remind. A drag of more than 200
 * pixels to the left calls NextClick, and one of more than 200 to the right calls PreClick. The
 * start point and offsets are kept in Remind's startx, starty, dx and dy fields, using raw screen
 * coordinates.
 */
package com.renlafen.officeassistant.activity.remind;

import android.view.MotionEvent;
import android.view.View;

class SwipeTouchListener implements View.OnTouchListener
	{
		final Remind remind;

		SwipeTouchListener(Remind remind) 
		{
			this.remind=remind;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				remind.dx=0;
				remind.starty=(int) event.getRawY();
				remind.startx=(int) event.getRawX();	
				break;
				case MotionEvent.ACTION_MOVE:
				remind.dy=(int) (event.getRawY() - remind.starty);
				remind.dx=(int) (event.getRawX() - remind.startx);		
				break;
				case MotionEvent.ACTION_UP:
				// For example, down at x=500 and up at x=250 gives dx=-250, so NextClick runs. A
				// 150-pixel drag calls neither method.
				if(remind.dx<-200)
				{
					remind.NextClick();
				}
				else if(remind.dx>200)
				{					
					remind.PreClick();
				}
				remind.dy=0;
				remind.dx=0;
				break;
			}
			// Returns true for every event, so this listener consumes all touches on the view.
			return true;
		}
	}
