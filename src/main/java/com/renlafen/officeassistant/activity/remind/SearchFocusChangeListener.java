/*
 * Shows con_cancel while the watched view has focus and hides it when focus leaves, so con_cancel
 * is visible only while that view is focused.
 */
package com.renlafen.officeassistant.activity.remind;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener
	{
		final Remind remind;

		SearchFocusChangeListener(Remind remind) 
		{
			this.remind=remind;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			if(hasFocus)
			{
				remind.con_cancel.setVisibility(View.VISIBLE);
			}
			else
			{
				remind.con_cancel.setVisibility(View.GONE);
			}
		}
	}
