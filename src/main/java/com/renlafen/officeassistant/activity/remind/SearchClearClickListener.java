/*
 * Clears the search box. It hides the soft keyboard, drops focus from edit, hides con_cancel and
 * empties the text.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchClearClickListener implements View.OnClickListener
	{
		final Remind remind;

		SearchClearClickListener(Remind remind) 
		{
			this.remind=remind;
			
		}

		@Override
		public void onClick(View arg0)
		{
			InputMethodManager imm = (InputMethodManager)remind.getSystemService(Context.INPUT_METHOD_SERVICE);//隐藏软键盘
			// The current focus supplies the window token. HIDE_NOT_ALWAYS closes the keyboard
			// unless the user opened it explicitly.
			imm.hideSoftInputFromWindow(remind.getCurrentFocus().getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			if(remind.edit.isFocused())
			{
				remind.edit.findFocus().clearFocus();
			}
			remind.con_cancel.setVisibility(View.GONE);
			remind.edit.setText("");
		}
	}
