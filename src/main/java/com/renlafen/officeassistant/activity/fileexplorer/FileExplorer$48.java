/*
 * Orders FileInfo entries by name with letter case ignored, so README and readme compare equal.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import com.renlafen.officeassistant.config.AppState;

import java.util.Comparator;

	/**
	 * Compares by lowercased file name; while AppState.sortDescending is set, the order is reversed.
	 */
	class FileExplorer$48 implements Comparator<FileInfo> {
		final FileExplorer explorer;

		FileExplorer$48(FileExplorer fileexplorer) {
			explorer = fileexplorer;
		}

		public int compare(FileInfo
			fileinfo1, FileInfo fileinfo2)
		{
			String str = fileinfo1.fileName.toLowerCase();
			String str1 = fileinfo2.fileName.toLowerCase();
			int i = str.compareTo(str1);
			// Example: "a" against "b" gives a negative result, which becomes positive here, so
			// "b" sorts first.
			if (AppState.sortDescending) {
				if (i > 0)
					i = -i;
				else
					i = i < 0 ? -i : 0;
			}
			return i;
		}
	}
