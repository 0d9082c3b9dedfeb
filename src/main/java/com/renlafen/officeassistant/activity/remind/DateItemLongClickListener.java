/*
 * Long-pressing a row in Remind's date list shows a delete confirmation dialog. Its back key,
 * delete button and cancel button are each handled by a small listener that reaches Remind through
 * this object's remind field.
 */
package com.renlafen.officeassistant.activity.remind;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.officeassistant.R;

class DateItemLongClickListener implements AdapterView.OnItemLongClickListener
	{
		final Remind remind;

		DateItemLongClickListener(Remind remind) {
			this.remind=remind;
		}
		
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View v, int index,
				long id) {
			// The row index is captured in DateItemDeleteListener so that the delete step knows
			// which dateList entry to remove.
			new AlertDialog.Builder(remind)
			.setTitle(R.string.de_remind)
			.setOnKeyListener(new DateItemKeyListener(this))
			.setPositiveButton(R.string.delete, new DateItemDeleteListener(this,index))
			.setNegativeButton(R.string.cancel, new DateItemCancelListener(this)).create().show();
			
			// Returning false leaves the long press unconsumed.
			return false;
		}
	}
