/*
 * Orders FileInfo entries by their filedate value, returning only -1, 0 or 1.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import com.renlafen.officeassistant.config.AppState;

import java.util.Comparator;

	/**
	 * Orders by modification time, ascending normally and descending while AppState.sortDescending is
	 * set.
	 */
	class FileExplorer$49 implements Comparator<FileInfo> {
		final FileExplorer explorer;

		FileExplorer$49(FileExplorer fileexplorer) {
			explorer = fileexplorer;
		}

		public int compare(FileInfo
			fileinfo, FileInfo fileinfo1)
		{
			long l = fileinfo.filedate;
			long l1 = fileinfo1.filedate;
			// The starting 1 is kept in descending mode when the first date is earlier; e.g. dates
			// 5 and 9 give 1, so the later date sorts first.
			int i = 1;
			if (AppState.sortDescending) {
				if (l >= l1)
					if (l == l1) {
						i = 0;
					} else {
						if (l > l1)
							i = -1;
					}
			} else if (l < l1)
				i = -1;
			else if (l != l1)
				i = l <= l1 ? -1 : 1;
			else
				i = 0;
			return i;
		}
	}
