/*
 * Background task that lists a directory into the system_ lists and posts the filtered result to
 * messageHandler, with what 83 when showdialog is set and 85 otherwise. The three system_ lists
 * are cleared and systemPathString is set to path first, so each run replaces the previous
 * listing. Directories and files are collected into separate lists, each is sorted by the chosen
 * key, and they are joined with directories first before the type filter picks what is sent.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.util.FileExtensionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

	class FileExplorer$47 implements Runnable {
		final FileExplorer explorer;

		private final String path;
		private final FileExplorer.FileSort sort;
		private final FileExplorer.FileType filter;
		private final boolean showdialog;

		FileExplorer$47(FileExplorer fileexplorer, boolean flag, String s,
				FileExplorer.FileSort filesort, FileExplorer.FileType filetype)
		{
			explorer = fileexplorer;
			showdialog = flag;
			path = s;
			sort = filesort;
			filter = filetype;
		}

		public void run()
		{
			Message message = new Message();
			if (showdialog)
				message.what = 83;
			else
				message.what = 85;
			explorer.system_listFile.clear();
			explorer.system_dicFile.clear();
			explorer.system_filesListFile.clear();
			explorer.systemPathString = path;
			List list = new ArrayList();
			// listFiles returns null when the path is not a readable directory, leaving the lists
			// empty.
			File afile[] = (new File(path)).listFiles();
			if (afile != null) {
				for (int i = 0; i < afile.length; i++) {
					File file = afile[i];
					// Hidden entries are kept only while AppState.showHiddenFiles is set.
					if (!file.isHidden() || AppState.showHiddenFiles) {
						FileInfo fileinfo = new FileInfo();
						fileinfo.fileName = file.getName();
						fileinfo.fileFullPath = file.getPath();
						fileinfo.filedate = file.lastModified();
						fileinfo.filesize = file.length();
						// The return value of getInstance is discarded; getExtension is called
						// statically.
						FileExtensionUtil.getInstance();
						fileinfo.fileExtar = FileExtensionUtil.getExtension(file.getName());
						if (file.isDirectory()) {
							fileinfo.isDirectory = true;
							// Directory paths get a trailing separator, e.g. /sdcard/a becomes
							// /sdcard/a/, and fileType -1 marks a folder.
							fileinfo.fileFullPath = (new StringBuilder(String.valueOf(file.getPath()))).append(File.separator).toString();
							fileinfo.fileType = -1;
							explorer.system_dicFile.add(fileinfo);
						} else {
							// openType 1 is set when the lowercased extension equals any
							// txtStrings entry; the loop stops at the first match.
							fileinfo.fileType = explorer.getFileType(fileinfo.fileExtar.toLowerCase());
							String as[] = explorer.txtStrings;
							int j = as.length;
							for (int k = 0; k < j; k++) {
								String s = as[k];
								if (fileinfo.fileExtar.toLowerCase().equals(s)) {
									fileinfo.openType = 1;
									break;
								}
							}

							explorer.system_filesListFile.add(fileinfo);
						}
					}
				}

			}
			// Each group is sorted on its own, so directories stay ahead of files; the size sort
			// reorders directories as well as files.
			if (sort == FileExplorer.FileSort.name) {
				explorer.SortFileByName(explorer.system_dicFile);
				explorer.SortFileByName(explorer.system_filesListFile);
			} else if (sort == FileExplorer.FileSort.date) {
				explorer.SortFileByDate(explorer.system_dicFile);
				explorer.SortFileByDate(explorer.system_filesListFile);
			} else if (sort == FileExplorer.FileSort.size) {
				explorer.SortFileBySize(explorer.system_dicFile);
				explorer.SortFileBySize(explorer.system_filesListFile);
			}
			explorer.system_listFile.addAll(explorer.system_dicFile);
			explorer.system_listFile.addAll(explorer.system_filesListFile);
			// All returns system_listFile itself; the other filters call getTypeList with codes 1
			// to 4, or 0 for any other value.
			if (filter == FileExplorer.FileType.All)
				list = explorer.system_listFile;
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
