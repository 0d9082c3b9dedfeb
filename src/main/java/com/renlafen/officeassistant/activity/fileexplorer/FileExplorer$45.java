/*
 * Background task that loads one page of up to 300 directory entries into listFile, dicFile and
 * filesListFile and posts the filtered result with what 86 when showdialog is set, otherwise 81. A
 * startPosition of 0 begins a fresh listing by clearing all three lists; a larger startPosition
 * appends the next page, because dicFile and filesListFile keep earlier pages. Each call stores
 * the directory's entry count in FILEALLCOUNT and the page end in FILEEDNPOSTION, from which a
 * caller can continue.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.util.FileExtensionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

	class FileExplorer$45 implements Runnable {
		final FileExplorer explorer;

		private final int startPosition;
		private final String path;
		private final FileExplorer.FileSort sort;
		private final FileExplorer.FileType filter;
		private final boolean showdialog;

		FileExplorer$45(FileExplorer fileexplorer, boolean flag, int i, String s, FileExplorer.FileSort filesort, FileExplorer.FileType filetype) {
			explorer = fileexplorer;
			showdialog = flag;
			startPosition = i;
			path = s;
			sort = filesort;
			filter = filetype;
		}

		public void run()
		{
			Message message = new Message();
			if (showdialog)
				message.what = 86;
			else
				message.what = 81;
			if (startPosition == 0) {
				explorer.listFile.clear();
				explorer.dicFile.clear();
				explorer.filesListFile.clear();
			}
			explorer.pathString = path;
			List list = new ArrayList();
			// A null path posts an empty list and leaves FILEALLCOUNT and FILEEDNPOSTION at their
			// earlier values.
			if (path == null) {
				message.obj = list;
				explorer.messageHandler.sendMessage(message);
			} else {
				File afile[] = (new File(path)).listFiles();
				// A null listing counts as 0 entries, which makes FILEEDNPOSTION 0 and skips the
				// loop.
				int fileCount = afile != null ? afile.length : 0;
				explorer.FILEALLCOUNT = fileCount;
				// loads at most 300 entries per call, starting at startPosition
				explorer.FILEEDNPOSTION = startPosition + 300;
				// Example: 750 entries with startPosition 600 give 900, capped to 750, so indices
				// 600 to 749 are read.
				if (explorer.FILEEDNPOSTION >= fileCount)
					explorer.FILEEDNPOSTION = fileCount;

				if (afile != null) {
					// Hidden entries still use up a slot in the page, so a page can hold fewer
					// than 300 items; a startPosition at or past the count reads nothing.
					for (int j = startPosition; j < explorer.FILEEDNPOSTION; j++) {
						File file = afile[j];
						if (!file.isHidden() || AppState.showHiddenFiles) {
							FileInfo fileinfo = new FileInfo();
							fileinfo.fileName = file.getName();
							fileinfo.fileFullPath = file.getPath();
							fileinfo.filedate = file.lastModified();
							fileinfo.filesize = file.length();
							FileExtensionUtil.getInstance();
							fileinfo.fileExtar = FileExtensionUtil.getExtension(file.getName());
							if (file.isDirectory()) {
								fileinfo.isDirectory = true;
								// Directory paths get a trailing separator and fileType -1 marks a
								// folder.
								fileinfo.fileFullPath = (new StringBuilder(String.valueOf(file.getPath()))).append(File.separator).toString();
								fileinfo.fileType = -1;
								explorer.dicFile.add(fileinfo);
							} else {
								// openType 1 is set when the lowercased extension equals a
								// txtStrings entry.
								fileinfo.fileType = explorer.getFileType(fileinfo.fileExtar.toLowerCase());
								String as[] = explorer.txtStrings;
								int k = as.length;
								for (int l = 0; l < k; l++) {
									String s = as[l];
									if (fileinfo.fileExtar.toLowerCase().equals(s)) {
										fileinfo.openType = 1;
										break;
									}
								}

								explorer.filesListFile.add(fileinfo);
							}
						}
					}

				}
				// Sorting runs over every page loaded so far, so a new page is merged into the
				// existing order rather than added at the end; the size sort reorders only files.
				if (sort == FileExplorer.FileSort.name) {
					explorer.SortFileByName(explorer.dicFile);
					explorer.SortFileByName(explorer.filesListFile);
				} else if (sort == FileExplorer.FileSort.date) {
					explorer.SortFileByDate(explorer.dicFile);
					explorer.SortFileByDate(explorer.filesListFile);
				} else if (sort == FileExplorer.FileSort.size) {
					explorer.SortFileBySize(explorer.filesListFile);
				}
				// listFile is rebuilt on each page, so it always holds all loaded directories
				// followed by all loaded files.
				explorer.listFile.clear();
				explorer.listFile.addAll(explorer.dicFile);
				explorer.listFile.addAll(explorer.filesListFile);
				// All returns listFile itself; the other filters call getTypeList with codes 1 to
				// 4, or 0 for any other value.
				if (filter == FileExplorer.FileType.All)
					list = explorer.listFile;
				else if (filter == FileExplorer.FileType.Documnet)
					list = explorer.getTypeList(1);
				else if (filter == FileExplorer.FileType.Voice)
					list = explorer.getTypeList(2);
				else if (filter == FileExplorer.FileType.Pic)
					list = explorer.getTypeList(3);
				else if (filter == FileExplorer.FileType.Music)
					list = explorer.getTypeList(4);
				else
					list = explorer.getTypeList(0);
				message.obj = list;
				explorer.messageHandler.sendMessage(message);
			}
		}
	}
