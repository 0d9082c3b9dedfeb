/*
 * Long-pressing a row in the calendar day list opens a delete confirmation. Its delete button
 * hands the row index to CalendarDeleteListener. Cancel has no listener, so it only closes the
 * dialog.
 */
package com.renlafen.officeassistant.activity.remind;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.officeassistant.R;

class CalendarItemLongClickListener implements AdapterView.OnItemLongClickListener
	{

		final Remind remind;

		CalendarItemLongClickListener(Remind remind) 
		{
			this.remind=remind;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View v,
				final int index, long id) {
			// 删除本日提醒
						new AlertDialog.Builder(remind)
						.setTitle(R.string.de_remind)
						.setPositiveButton(R.string.delete, new CalendarDeleteListener(this, index))
						.setNegativeButton(R.string.cancel, null).create().show();
						
								
				// Returns false, so the long press is not marked as consumed.
				return false;
			}
	}
