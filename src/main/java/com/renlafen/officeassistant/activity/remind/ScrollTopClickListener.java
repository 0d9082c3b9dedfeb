/*
 * Scrolls Remind's scrollview back to its top-left origin when the attached view is clicked.
 */
package com.renlafen.officeassistant.activity.remind;

import android.view.View;

class ScrollTopClickListener implements View.OnClickListener
	{
		final Remind remind;

		ScrollTopClickListener(Remind remind) 
		{
			this.remind=remind;
		}

		@Override
		public void onClick(View v) {
			remind.scrollview.scrollTo(0, 0);
		}
	}
