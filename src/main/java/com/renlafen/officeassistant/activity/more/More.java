package com.renlafen.officeassistant.activity.more;

import android.widget.ListView;

import com.dropbox.client2.b_2;

/**
 * Helpers of the More screens.
 */
public class More {

	public static class Utility {

		/** Makes a list as tall as all its rows, for a list inside a scroll view. */
		public static void setListViewHeightBasedOnChildren(ListView listView) {
			b_2.a(listView);
		}
	}
}
