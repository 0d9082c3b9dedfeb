/*
 * Background task that lists one directory into the explorer's "my" lists and posts the result to
 * messageHandler with what 87. It first clears mylistFile, mydicFile and myfilesListFile and sets
 * myPathString, so each run replaces the previous listing. Directories and files are gathered into
 * separate lists, each list is sorted by the chosen key, and the two are joined with directories
 * first. The type filter then picks the list sent as message.obj, and at the start path a
 * recent-files entry may be put in front.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.StoragePaths;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.util.FileExtensionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

	class FileExplorer$43 implements Runnable {
		final FileExplorer explorer;

		private final String path;
		private final FileExplorer.FileSort sort;
		private final FileExplorer.FileType filter;

		FileExplorer$43(FileExplorer fileexplorer, String s, FileExplorer.FileSort filesort, FileExplorer.FileType filetype)
		{
			explorer = fileexplorer;
			path = s;
			sort = filesort;
			filter = filetype;
		}

		public void run()
		{
			Message message = new Message();
			message.what = 87;
			explorer.mylistFile.clear();
			explorer.mydicFile.clear();
			explorer.myfilesListFile.clear();
			explorer.myPathString = path;
			List myfileList = new ArrayList();
			// The lists are already cleared at this point, so a null path posts an empty list.
			if (path == null) {
				message.obj = myfileList;
				explorer.messageHandler.sendMessage(message);
				return;
			}

			// At the external storage path nothing is listed here; GetAllPackages is called on
			// sdcardPath with 0 and GetAPKSate is set, and the sort, merge and filter below still
			// run on whatever the lists then hold.
			if (StoragePaths.externalPath != null && explorer.myPathString.equals(StoragePaths.externalPath)) {
				explorer.GetAPKSate = true;
				explorer.GetAllPackages(new File(StoragePaths.sdcardPath), 0);
			} else {
				File[] filelists = (new File(path)).listFiles();
				// listFiles returns null when the path is not a readable directory; no entries are
				// added then, and the posted list is empty apart from any recent-files entry.
				if (filelists != null) {
					File afile[] = filelists;
					int i = afile.length;
					for (int j = 0; j < i; j++) {
						File file = afile[j];
						// Hidden entries are shown only while AppState.showHiddenFiles is set.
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
								// Directory paths get a trailing separator, so /sdcard/Docs
								// becomes /sdcard/Docs/, and fileType -1 marks a folder.
								fileinfo.fileFullPath = (new StringBuilder(String.valueOf(file.getPath()))).append(File.separator).toString();
								fileinfo.fileType = -1;
								explorer.mydicFile.add(fileinfo);
							} else {
								// The type comes from the lowercased extension; openType 1 is set
								// when that extension equals any txtStrings entry, and the loop
								// stops at the first match.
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

								explorer.myfilesListFile.add(fileinfo);
							}
						}
					}

				}
			}

			// Each group is sorted separately so directories stay ahead of files after the merge;
			// the size sort reorders only files, so directories keep their listing order.
			if (sort == FileExplorer.FileSort.name) {
				explorer.SortFileByName(explorer.mydicFile);
				explorer.SortFileByName(explorer.myfilesListFile);
			} else if (sort == FileExplorer.FileSort.date) {
				explorer.SortFileByDate(explorer.mydicFile);
				explorer.SortFileByDate(explorer.myfilesListFile);
			} else if (sort == FileExplorer.FileSort.size) {
				explorer.SortFileBySize(explorer.myfilesListFile);
			}
			explorer.mylistFile.addAll(explorer.mydicFile);
			explorer.mylistFile.addAll(explorer.myfilesListFile);
			List list;
			// All sends mylistFile itself; the other filters call getTypeList with codes 1 to 4,
			// and any other filter value uses 0.
			if (filter == FileExplorer.FileType.All)
				list = explorer.mylistFile;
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
			// At the start path, with showRecentFiles set, a pseudo-entry of type 7 is put at index 0 of
			// both lists; with the All filter it is added to mylistFile itself.
			if (explorer.myPathString.equals(explorer.myStartPath) && AppState.showRecentFiles) {
				FileInfo fileinfo1 = new FileInfo();
				fileinfo1.fileName = explorer.getString(R.string.openlist);
				fileinfo1.isDirectory = true;
				fileinfo1.fileType = 7;
				explorer.mydicFile.add(0, fileinfo1);
				list.add(0, fileinfo1);
			}
			// With the All filter the posted object is mylistFile itself, so later changes to that
			// field also show in the message.
			message.obj = list;
			explorer.messageHandler.sendMessage(message);
		}
	}
