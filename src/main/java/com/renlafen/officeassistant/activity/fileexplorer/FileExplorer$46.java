/*
 * Background task that lists a directory into the exTar_ lists and posts the filtered result to
 * messageHandler, with what 82 when showDialog is set and 84 otherwise. The three exTar_ lists are
 * cleared and extarPathString is set to path first, so each run replaces the previous listing
 * completely. Directories and files are collected into separate lists, each is sorted by the
 * chosen key, and they are joined with directories first before the type filter picks what is
 * sent.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.util.FileExtensionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

	class FileExplorer$46 implements Runnable {
		final FileExplorer explorer;

		private final String path;
		private final FileExplorer.FileSort sort;
		private final FileExplorer.FileType filter;
		private final boolean showDialog;

		FileExplorer$46(FileExplorer fileexplorer, boolean flag, String s,
				FileExplorer.FileSort filesort, FileExplorer.FileType filetype)
		{
			explorer = fileexplorer;
			showDialog = flag;
			path = s;
			sort = filesort;
			filter = filetype;
		}

		public void run()
		{
			Message message = new Message();
			if (showDialog)
				message.what = 82;
			else
				message.what = 84;
			explorer.exTar_listFile.clear();
			explorer.exTar_dicFile.clear();
			explorer.exTar_filesListFile.clear();
			explorer.extarPathString = path;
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
							explorer.exTar_dicFile.add(fileinfo);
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

							explorer.exTar_filesListFile.add(fileinfo);
						}
					}
				}

			}
			// Each group is sorted on its own, so directories stay ahead of files; here the size
			// sort reorders directories as well as files.
			if (sort == FileExplorer.FileSort.name) {
				explorer.SortFileByName(explorer.exTar_dicFile);
				explorer.SortFileByName(explorer.exTar_filesListFile);
			} else if (sort == FileExplorer.FileSort.date) {
				explorer.SortFileByDate(explorer.exTar_dicFile);
				explorer.SortFileByDate(explorer.exTar_filesListFile);
			} else if (sort == FileExplorer.FileSort.size) {
				explorer.SortFileBySize(explorer.exTar_dicFile);
				explorer.SortFileBySize(explorer.exTar_filesListFile);
			}
			explorer.exTar_listFile.addAll(explorer.exTar_dicFile);
			explorer.exTar_listFile.addAll(explorer.exTar_filesListFile);
			// All returns exTar_listFile itself; the other filters call getTypeList with codes 1
			// to 4, or 0 for any other value.
			if (filter == FileExplorer.FileType.All)
				list = explorer.exTar_listFile;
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
