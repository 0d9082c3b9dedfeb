package com.renlafen.officeassistant.activity.more;

import android.widget.ListView;

import com.dropbox.client2.SystemUtil;

/**
 * Helpers of the More screens.
 */
public class More {

	public static class Utility {

		/** Makes a list as tall as all its rows, for a list inside a scroll view. */
		public static void setListViewHeightBasedOnChildren(ListView listView) {
			SystemUtil.setListViewHeightBasedOnChildren(listView);
		}
	}
}
