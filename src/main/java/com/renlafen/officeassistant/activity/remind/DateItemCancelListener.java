/*
 * Cancel button of the date-row delete dialog. Nothing is removed; evAdapter and monthAdapter are
 * only told to redraw so that both lists show their current contents.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.DialogInterface;

class DateItemCancelListener implements DialogInterface.OnClickListener
	{
		final DateItemLongClickListener parent;

		DateItemCancelListener(DateItemLongClickListener dateItemLongClickListener) 
		{
			parent=dateItemLongClickListener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			parent.remind.evAdapter.notifyDataSetChanged();
			parent.remind.monthAdapter.notifyDataSetChanged();
		}
	}
