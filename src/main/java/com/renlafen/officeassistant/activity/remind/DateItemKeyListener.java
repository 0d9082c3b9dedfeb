/*
 * Handles keys while the date-row delete dialog is showing. Pressing back tells monthAdapter to
 * refresh so that the month list redraws.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DateItemKeyListener implements DialogInterface.OnKeyListener
	{

		final DateItemLongClickListener parent;

		DateItemKeyListener(DateItemLongClickListener dateItemLongClickListener) 
		{
			parent=dateItemLongClickListener;
		}

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
		{
			if(keyCode==KeyEvent.KEYCODE_BACK)
			{
				parent.remind.monthAdapter.notifyDataSetChanged();;
			}
			// Returns false for every key, so the dialog still handles back itself.
			return false;
		}
	}
