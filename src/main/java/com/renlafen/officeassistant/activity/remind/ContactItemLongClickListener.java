/*
 * Long-pressing a contact-list row opens a delete confirmation. Its delete button runs
 * ContactDeleteListener with the row index. Cancel has no listener, so it only closes the dialog.
 */
package com.renlafen.officeassistant.activity.remind;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.officeassistant.R;

class ContactItemLongClickListener implements AdapterView.OnItemLongClickListener
	{

		final Remind remind;

		ContactItemLongClickListener(Remind remind) 
		{
			this.remind=remind;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View v,final int index,
				long id) {
			new AlertDialog.Builder(remind)
			.setTitle(R.string.de_remind)
			.setPositiveButton(R.string.delete, new ContactDeleteListener(this,index))
			.setNegativeButton(R.string.cancel, null).create().show();
			// Returns false, leaving the long press unconsumed.
			return false;
		}
	}
