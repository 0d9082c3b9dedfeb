/*
 * Runs on the thread whose looper created it and turns results and commands posted by
 * FileExplorer's background work into UI changes on that activity, choosing a branch by msg.what.
 * Most result branches read msg.obj (sometimes arg1) to tell success from failure, show a Toast,
 * refresh a listing and then cancel explorer.progDialog. The listing branches rebuild a
 * folder-name array from a folder collection, with an extra null slot below a start path, and push
 * it plus the file list into shared adapters. Codes 61 to 74 call straight into explorer actions.
 * Shared fields such as MoveFile, fileCopyPath and selectList link the command branches to later
 * result branches.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.adapter.file_list_adapter;
import com.renlafen.officeassistant.bean.ListShareBean;
import com.renlafen.officeassistant.bean.WinShareBean;
import com.renlafen.officeassistant.util.FileExtensionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Built with the no-argument Handler constructor, so messages are delivered on the looper of the
 * constructing thread; every branch touches views, so that thread has to be the UI thread.
 */
class FileExplorerHandler extends Handler {
	/**
	 * All state this handler reads or changes lives on this activity; the handler keeps a strong
	 * reference to it for its whole life.
	 */
	final FileExplorer explorer;

	FileExplorerHandler(FileExplorer main) {
		explorer = main;
	}

	/**
	 * Only the first if/else branch whose code matches runs, and a code with no branch is dropped
	 * silently.
	 */
	@Override
	public void handleMessage(Message msg) {
		// A wrong payload type (ClassCastException), an empty selection list or a missing adapter
		// ends up in the catch below, which closes the progress dialogs so the screen does not
		// stay blocked.
		try {

			// Code 0 with a null obj matches no branch at all, so nothing is shown; otherwise the
			// obj text is followed by the execd string.
			if (msg.what == 0
					&& msg.obj != null) {
				Toast.makeText(
						explorer,
						msg.obj.toString()
								+ explorer.getString(R.string.execd),
						Toast.LENGTH_SHORT).show();

			} else if (msg.what == 1) {
				// Code 1 expects obj to be an ArrayList of at least two strings: index 0 is passed
				// as the shell string and index 1 as the target path; a shorter list throws and is
				// handled by the catch.
				@SuppressWarnings("unchecked")
				ArrayList<String> list = new ArrayList<String>();
				list = (ArrayList<String>) msg.obj;
				String shellString = (String) list.get(0);

				// Only fileFullPath is filled in; every other FileInfo field keeps its default for
				// sendshell.
				FileInfo info = new FileInfo();
				info.fileFullPath = (String) list.get(1);
				explorer.sendshell(shellString, info);

				// Cancelled only after sendshell returns, so the progress dialog covers that call.
				explorer.progDialog.cancel();

			} else if (msg.what == 21) {
				// A null obj means the listing request failed; the else branch reports that with
				// getfilewrong.
				if (msg.obj != null) {

					DropboxAPI.Entry dropboxData = (DropboxAPI.Entry) msg.obj;

					// dropBox_dicFile and dropBoxPath are read only after GetFiles returns, so the
					// folder list below reflects whatever state that call leaves.
					List<FileInfo> listFile = explorer.GetFiles(dropboxData);

					explorer.DropBoxView = true;

					// Slot count for the left folder list. Example: at "" or "/" with 3 folders
					// gives 3; at "/docs" with 3 folders gives 4, one extra for the null at index
					// 0; at "/docs" with none gives 1; at the root with none gives 0, and the
					// adapter then receives null.
					int iCount = 0;

					if (explorer.dropBox_dicFile.size() > 0
							&& !explorer.dropBoxPath.equals("")
							&& !explorer.dropBoxPath.equals("/")) {
						iCount = explorer.dropBox_dicFile.size() + 1;

					} else if (explorer.dropBox_dicFile.size() > 0) {
						iCount = explorer.dropBox_dicFile.size();

					} else if (!explorer.dropBoxPath.equals("")
							&& !explorer.dropBoxPath.equals("/")) {
						iCount = 1;
					}

					String[] arrayList = null;
					if (iCount > 0) {
						arrayList = new String[iCount];
						int i = 0;

						// Same path test as in the count above; the two have to agree or the loop
						// writes one slot past the end of the array.
						if (!explorer.dropBoxPath.equals("")
								&& !explorer.dropBoxPath.equals("/")) {
							arrayList[0] = null;
							i = 1;
						}

						for (FileInfo file : explorer.dropBox_dicFile) {
							arrayList[i] = file.fileName;
							i++;
						}
					}

					// With nothing to show, null is handed to the adapter instead of an empty
					// array.
					explorer.dropBoxAdapter
							.updateItem(iCount > 0 ? arrayList : null);
					explorer.detailAdapter.updateItem(listFile);
					explorer.filesAdapter.updateItem(listFile);
					explorer.updatePathView();
					// Height is recomputed after the items change so the list view matches the new
					// number of rows.
					FileExplorer.Utility
							.setListViewHeightBasedOnChildren(explorer.leftDropBoxView);

				} else {
					Toast.makeText(
							explorer,
							explorer.getString(R.string.getfilewrong),
							Toast.LENGTH_SHORT).show();
				}
				// Runs on both outcomes, closing the progress dialog even when the listing failed.
				explorer.progDialog.cancel();

			} else if (msg.what == 22) {
				// Code 22 carries the downloaded File; null means the download failed.
				if (msg.obj == null) {
					Toast.makeText(explorer,
							explorer.getString(R.string.downerror),
							Toast.LENGTH_SHORT).show();
				} else {
					final File file = (File) msg.obj;
					// Opening a downloaded file that is in fileProtectList asks for the PIN, but
					// only while fileProtectionOn is set and no import is running. All other files open
					// directly through the else branch.
					if (AppState.fileProtectionOn
							&& !AppState.protectedFilesUnlocked
							&& explorer.fileProtectList.contains(file.getPath())) {
						if (!AppState.protectedFilesUnlocked) {

							// PIN prompt whose buttons are handled by FileExplorer$2$1 and
							// FileExplorer$2$2; the positive handler is given the input field and
							// the file.
							final EditText inputServer = new EditText(explorer);
							inputServer.setFocusable(true);
							AlertDialog.Builder builder = new AlertDialog.Builder(explorer)
							.setTitle(explorer.getString(R.string.pin))
							.setView(inputServer)
							.setMessage(explorer.getString(R.string.select))
							.setNegativeButton(
									explorer.getString(R.string.cancel),
									new FileExplorer$2$1(this));
							builder.setPositiveButton(
									explorer.getString(R.string.sure),
									new FileExplorer$2$2(this, inputServer, file));
							AlertDialog dialog = builder.create();
							// Tapping outside does not close the PIN dialog.
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
						}
					} else {
						// Builds a FileInfo from the File itself: name, path, extension and a type
						// looked up from the lowercased extension, so DOCX and docx resolve alike.
						FileInfo info = new FileInfo();
						info.fileName = file.getName();
						info.fileFullPath = file.getPath();
						info.fileExtar = FileExtensionUtil.getInstance()
								.getExtension(file.getName());
						String sstr = info.fileExtar.toLowerCase();
						info.fileType = explorer.getFileType(sstr);
						explorer.openFileInfo(info);
					}
				}

				// Cancelled right after the PIN dialog or the open call, so the PIN prompt stands
				// without a progress spinner.
				explorer.progDialog.cancel();

			} else if (msg.what == 23) {
				// Code 23 reports an upload; on success obj is placed between the file and
				// upsuccess strings.
				if (msg.obj == null) {
					Toast.makeText(explorer, explorer.getString(R.string.uperror),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							explorer,
							explorer.getString(R.string.file) + msg.obj
							+ explorer.getString(R.string.upsuccess),
							Toast.LENGTH_SHORT).show();
				}
				explorer.progDialog.cancel();
				// The current Dropbox folder is re-requested on both outcomes.
				explorer.UpdateDropBox(explorer.dropBoxPath);

			} else if (msg.what == 24) {
				// Code 24 reports a delete; unlike upload, the folder is refreshed only when obj
				// is non-null.
				if (msg.obj == null) {
					Toast.makeText(explorer, explorer.getString(R.string.delerror),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(explorer,
							explorer.getString(R.string.delsuccess) + msg.obj,
							Toast.LENGTH_LONG).show();
					explorer.UpdateDropBox(explorer.dropBoxPath);
				}
				explorer.progDialog.cancel();

			} else if (msg.what == 25) {
				// Code 25 reports folder creation with the same success and failure handling as
				// delete.
				if (msg.obj == null) {
					Toast.makeText(explorer,
							explorer.getString(R.string.createfoldererror),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							explorer,
							explorer.getString(R.string.createfoldersu) + msg.obj,
							Toast.LENGTH_LONG).show();
					explorer.UpdateDropBox(explorer.dropBoxPath);
				}
				explorer.progDialog.cancel();

			} else if (msg.what == 26) {
				// Code 26 reports a copy; the folder refresh again happens only on success.
				if (msg.obj == null) {
					Toast.makeText(explorer,
							explorer.getString(R.string.filecopyerror),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(explorer,
							explorer.getString(R.string.filecopysu) + msg.obj,
							Toast.LENGTH_LONG).show();
					explorer.UpdateDropBox(explorer.dropBoxPath);
				}
				explorer.progDialog.cancel();

				// When the copy was started as a move, the source is removed through DeleteFile
				// after a successful copy result. MoveFile is then reset, so the next paste is a
				// plain copy.
				if (explorer.MoveFile) {
					if (msg.obj != null) {
						explorer.DeleteFile(null);
					}
					// Cleared on both outcomes; after a failed copy DeleteFile is skipped, so the
					// source stays in place.
					explorer.MoveFile = false;
				}

			} else if (msg.what == 27) {
				// Code 27 only checks obj for null; on success the local listing at pathString is
				// reloaded.
				if (msg.obj == null) {
					Toast.makeText(explorer,
							explorer.getString(R.string.filedownerror),
							Toast.LENGTH_SHORT).show();
				} else {
					explorer.updateClickPath(explorer.pathString);
				}

				explorer.progDialog.cancel();

			} else if (msg.what == 28) {
				// Code 28 reports a zip; the listing at pathString is reloaded only when arg1 is
				// positive, so arg1 of 0 just shows the Toast.
				if (msg.obj == null) {
					Toast.makeText(explorer, explorer.getString(R.string.ziperror),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(explorer,
							explorer.getString(R.string.zipsuccess) + msg.obj,
							Toast.LENGTH_LONG).show();

					if (msg.arg1 > 0) {
						explorer.updateClickPath(explorer.pathString);
					}
				}

				explorer.progDialog.cancel();

			} else if (msg.what == 29) {
				// Code 29 reports an unzip; the success Toast appears only when arg1 is 0 or less.
				if (msg.obj == null) {
					Toast.makeText(explorer,
							explorer.getString(R.string.unziperror),
							Toast.LENGTH_SHORT).show();
				} else {
					if (msg.arg1 <= 0) {
						Toast.makeText(explorer,
								explorer.getString(R.string.unzipsu) + msg.obj,
								Toast.LENGTH_LONG).show();
					}
				}
				// Runs on both outcomes and uses getCurrentPath rather than pathString, unlike the
				// other local refreshes.
				explorer.updateClickPath(explorer.getCurrentPath());
				explorer.progDialog.cancel();

			} else if (msg.what == 30) {
				// Code 30 ends a local paste; arg1 of 0 or more counts as success and a negative
				// arg1 only reloads the listing without a message.
				if (msg.arg1 >= 0) {

					// For a move, each source path in fileCopyPath is deleted only after the whole
					// copy succeeded: directories through deleteDirectory, plain files through
					// File.delete.
					if (explorer.MoveFile) {
						for (String path : explorer.fileCopyPath) {
							File delete = new File(path);
							if (delete.isDirectory()) {
								FileExtensionUtil.getInstance().deleteDirectory(
										path);
							} else {
								delete.delete();
							}
						}
						Toast.makeText(explorer,
								explorer.getString(R.string.filemoveok),
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(explorer,
								explorer.getString(R.string.filecopyok),
								Toast.LENGTH_LONG).show();
					}

					explorer.updateClickPath(explorer.pathString);
				} else {
					explorer.updateClickPath(explorer.pathString);
				}
				// Reset on both outcomes so the next paste starts as a copy with an empty source
				// list.
				explorer.MoveFile = false;
				explorer.fileCopyPath.clear();
				explorer.progDialog.cancel();

			} else if (msg.what == 31) {
				// Code 31 reports a move; arg1 of 0 or more is success, and on failure the listing
				// is not reloaded.
				if (msg.arg1 >= 0) {
					Toast.makeText(explorer,
							explorer.getString(R.string.filemoveok),
							Toast.LENGTH_LONG).show();
					explorer.updateClickPath(explorer.pathString);
				} else {
					Toast.makeText(explorer,
							explorer.getString(R.string.filemoveer),
							Toast.LENGTH_LONG).show();
				}
				explorer.progDialog.cancel();

			} else if (msg.what == 51) {

				// Code 51 reports external card changes through obj: null hides the four card
				// views and clears ExtarView, so later rename lookups skip the card list.
				if (msg.obj == null) {// 已拔出
					explorer.ExtarView = false;
					Toast.makeText(explorer,
							explorer.getString(R.string.extcardremove),
							Toast.LENGTH_LONG).show();
					explorer.extarAddView.setVisibility(View.GONE);
					explorer.extarView.setVisibility(View.GONE);
					explorer.extarListView.setVisibility(View.GONE);
					explorer.txtExtarFileName.setVisibility(View.GONE);
					explorer.updateClickPath(explorer.pathString);

				} else {// 已插入
					Toast.makeText(explorer,
							explorer.getString(R.string.findextarcard),
							Toast.LENGTH_LONG).show();
					explorer.extarView.setVisibility(View.VISIBLE);
					explorer.extarListView.setVisibility(View.VISIBLE);
					explorer.extarAddView.setVisibility(View.VISIBLE);
					explorer.txtExtarFileName.setVisibility(View.VISIBLE);
					// ExtarView is not set here; the card list is filled through initExtarCard.
					explorer.initExtarCard();
				}
			} else if (msg.what == 52) {
				// Code 52 is handled exactly like code 28.
				if (msg.obj == null) {
					Toast.makeText(explorer, explorer.getString(R.string.ziperror),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(explorer,
							explorer.getString(R.string.zipsuccess) + msg.obj,
							Toast.LENGTH_LONG).show();

					if (msg.arg1 > 0) {
						explorer.updateClickPath(explorer.pathString);
					}
				}

				explorer.progDialog.cancel();

			} else if (msg.what == 61) {
				// Codes 61 to 71 carry no payload and call straight into explorer actions on the
				// current selection.
				explorer.SelectAllFIle();
			} else if (msg.what == 62) {
				explorer.CancelSelectAllFIle();
			} else if (msg.what == 63) {
				// MoveFile has to be set before CopyFile so the later result branches 26 and 30
				// know whether to remove the sources; 64 below clears it for a plain copy.
				explorer.MoveFile = true;
				explorer.CopyFile("");
				explorer.btnedit.setText(explorer.getString(R.string.cancel));
			} else if (msg.what == 64) {
				explorer.MoveFile = false;
				explorer.CopyFile("");
				explorer.btnedit.setText(explorer.getString(R.string.cancel));
			} else if (msg.what == 65) {
				explorer.CreateTextFile();
			} else if (msg.what == 66) {
				explorer.CreateFolder();
			} else if (msg.what == 67) {
				// Code 67 renames the first selected path; an empty selectList throws and ends in
				// the catch. The list searched follows the view flags in the order ExtarView,
				// systemView, mylocalView, then listFile, and the first entry whose full path
				// matches wins.
				FileInfo fileItem = null;
				String path = explorer.selectList.get(0);
				if (explorer.ExtarView) {
					for (FileInfo file : explorer.exTar_listFile) {
						if (file.fileFullPath.equals(path)) {
							fileItem = file;
							break;
						}
					}
				} else if (explorer.systemView) {
					for (FileInfo file : explorer.system_listFile) {
						if (file.fileFullPath.equals(path)) {
							fileItem = file;
							break;
						}
					}
				} else if (explorer.mylocalView) {
					for (FileInfo file : explorer.mylistFile) {
						if (file.fileFullPath.equals(path)) {
							fileItem = file;
							break;
						}
					}
				} else {
					for (FileInfo file : explorer.listFile) {
						if (file.fileFullPath.equals(path)) {
							fileItem = file;
							break;
						}
					}
				}
				// With no matching entry nothing happens and no message is shown.
				if (fileItem != null) {
					explorer.Rename(fileItem);
				}
			} else if (msg.what == 68) {
				explorer.Morezip();
			} else if (msg.what == 69) {
				explorer.DeleteFile(null);
			} else if (msg.what == 70) {

				// Code 70 sends every selected path as a file Uri in one ACTION_SEND_MULTIPLE
				// intent; with nothing selected the branch does nothing.
				if (explorer.selectList.size() > 0) {
					Intent emailIntent = new Intent(
							Intent.ACTION_SEND_MULTIPLE);
					String email[] = { "" };
					ArrayList<Uri> uris = new ArrayList<Uri>();
					for (String path : explorer.selectList) {
						File file = new File(path);
						uris.add(Uri.fromFile(file));
					}
					emailIntent.putParcelableArrayListExtra(
							Intent.EXTRA_STREAM, uris);
					emailIntent.setType("image/*");
					emailIntent.setType("message/rfc822");
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Office办公助手");
					emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
					try {
						explorer.startActivity(emailIntent);
					} catch (ActivityNotFoundException e) {
						// With no app to take the intent, the error is only logged and the user
						// sees no message.
						Log.e("FileExplorerHandler", "No activity handles the mail intent", e);
					}

					// Runs whether or not an activity was started.
					explorer.BackToEdit();
				}
			} else if (msg.what == 71) {
				explorer.PaseFile();
			}
			else if (msg.what == 73) {
				// Protecting works in three cases. Without fileProtectionOn, only an information dialog
				// is shown. During an import, ProtectSelectFile runs directly. Otherwise the PIN
				// must match the file-protection password first.
				if (!AppState.fileProtectionOn) {
					// A null listener on the positive button means the button only closes the
					// dialog.
					new AlertDialog.Builder(explorer)
							.setTitle(explorer.getString(R.string.filenoprotecttip))
							.setMessage(
									explorer.getString(R.string.filenoprotect))
							.setPositiveButton(
									explorer.getString(R.string.sure), null)
							.show();
				} else if (!AppState.protectedFilesUnlocked) {
					// Same PIN prompt as for opening a file, with FileExplorer$2$3 and
					// FileExplorer$2$4 as the button handlers.
					final EditText inputServer = new EditText(explorer);
					inputServer.setFocusable(true);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							explorer)
							.setTitle(explorer.getString(R.string.pin))
							.setView(inputServer)
							.setMessage(explorer.getString(R.string.select))
							.setNegativeButton(
									explorer.getString(R.string.cancel),
									new FileExplorer$2$3(this));

					builder.setPositiveButton(explorer.getString(R.string.sure),
							new FileExplorer$2$4(this, inputServer));

					AlertDialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				} else {
					explorer.ProtectSelectFile();
				}
			} else if (msg.what == 74) {
				// Code 74 follows the three cases of code 73 but ends in UnProtectFile, with
				// FileExplorer$2$5 and FileExplorer$2$6 as the PIN handlers.
				if (!AppState.fileProtectionOn) {
					new AlertDialog.Builder(explorer)
							.setTitle(explorer.getString(R.string.filenoprotecttip))
							.setMessage(
									explorer.getString(R.string.filenoprotect))
							.setPositiveButton(
									explorer.getString(R.string.sure), null)
							.show();
				} else if (!AppState.protectedFilesUnlocked) {
					final EditText inputServer = new EditText(explorer);
					inputServer.setFocusable(true);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							explorer)
							.setTitle(explorer.getString(R.string.pin))
							.setView(inputServer)
							.setMessage(explorer.getString(R.string.select))
							.setNegativeButton(
									explorer.getString(R.string.cancel),
									new FileExplorer$2$5(this));

					builder.setPositiveButton(explorer.getString(R.string.sure),
							new FileExplorer$2$6(this, inputServer));

					AlertDialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				} else {
					explorer.UnProtectFile();
				}

			} else if (msg.what == 81) {
				// Code 81 rebuilds the left local folder list from dicFile and passes obj to
				// UpdateView. Example: below startPathString with 2 folders gives [null, a, b]; at
				// the start path with none, the array still has one slot, left null by default, so
				// the adapter never gets an empty array.
				@SuppressWarnings("unchecked")
				List<FileInfo> listFile = (List<FileInfo>) msg.obj;

				int iCount = 0;

				if (explorer.dicFile.size() > 0
						&& !explorer.pathString
								.equals(explorer.startPathString)) {
					iCount = explorer.dicFile.size() + 1;

				} else if (explorer.dicFile.size() > 0) {
					iCount = explorer.dicFile.size();
				}

				int xColumn = 0;
				String[] values = new String[(iCount > 0 ? iCount : 1)];

				if (!explorer.pathString.equals(explorer.startPathString)) {
					values[xColumn] = null;
					xColumn++;
				}

				for (@SuppressWarnings("unused")
				Iterator<FileInfo> iterator = explorer.dicFile.iterator(); iterator
						.hasNext();) {
					FileInfo fileInfo = (FileInfo) iterator.next();
					values[xColumn] = fileInfo.fileName;
					xColumn++;
				}

				// The adapter is created on the first listing and attached to leftFileListView;
				// later listings only replace its items.
				if (explorer.filelistAdapter == null) {
					explorer.filelistAdapter = new file_list_adapter(
							values, explorer, false);
					explorer.leftFileListView
							.setAdapter(explorer.filelistAdapter);
				} else {
					explorer.filelistAdapter.updateItem(values);
				}

				// The progress dialog is not cancelled in this branch.
				explorer.UpdateView(listFile, false);

			} else if (msg.what == 82) {

				// Code 82 does the same for the external card list, using exTar_dicFile and
				// extarPathString.
				@SuppressWarnings("unchecked")
				List<FileInfo> listFile = (List<FileInfo>) msg.obj;

				int iCount = 0;

				if (explorer.exTar_dicFile.size() > 0
						&& !explorer.extarPathString
								.equals(explorer.extarStartPath)) {
					iCount = explorer.exTar_dicFile.size() + 1;

				} else if (explorer.exTar_dicFile.size() > 0) {
					iCount = explorer.exTar_dicFile.size();
				}

				int xColumn = 0;
				String[] values = new String[(iCount > 0 ? iCount : 1)];

				if (!explorer.extarPathString.equals(explorer.extarStartPath)) {
					values[xColumn] = null;
					xColumn++;
				}

				for (@SuppressWarnings("unused")
				Iterator<FileInfo> iterator = explorer.exTar_dicFile.iterator(); iterator
						.hasNext();) {
					FileInfo fileInfo = (FileInfo) iterator.next();
					values[xColumn] = fileInfo.fileName;
					xColumn++;
				}

				if (explorer.exTarAdapter == null) {
					explorer.exTarAdapter = new file_list_adapter(
							values, explorer, false);
					explorer.extarListView.setAdapter(explorer.exTarAdapter);
					// Height is recomputed only when the adapter is first created.
					FileExplorer.Utility
							.setListViewHeightBasedOnChildren(explorer.extarListView);
				} else {
					explorer.exTarAdapter.updateItem(values);
				}

				// The main file views are updated only when sdcardMounted is false.
				if (!AppState.sdcardMounted) {
					explorer.detailAdapter.updateItem(listFile);
					explorer.filesAdapter.updateItem(listFile);
					explorer.updatePathView();
				}

				explorer.progDialog.cancel();

			} else if (msg.what == 83) {
				// Code 83 does the same for the system storage list, using system_dicFile and
				// systemPathString.
				@SuppressWarnings("unchecked")
				List<FileInfo> listFile = (List<FileInfo>) msg.obj;

				int iCount = 0;

				if (explorer.system_dicFile.size() > 0
						&& !explorer.systemPathString
								.equals(explorer.systemStartPath)) {
					iCount = explorer.system_dicFile.size() + 1;

				} else if (explorer.system_dicFile.size() > 0) {
					iCount = explorer.system_dicFile.size();
				}

				int xColumn = 0;
				String[] values = new String[(iCount > 0 ? iCount : 1)];

				if (!explorer.systemPathString.equals(explorer.systemStartPath)) {
					values[xColumn] = null;
					xColumn++;
				}

				for (@SuppressWarnings("unused")
				Iterator<FileInfo> iterator = explorer.system_dicFile.iterator(); iterator
						.hasNext();) {
					FileInfo fileInfo = (FileInfo) iterator.next();
					values[xColumn] = fileInfo.fileName;
					xColumn++;
				}

				if (explorer.systemAdapter == null) {
					explorer.systemAdapter = new file_list_adapter(values,
							explorer, false);
					explorer.systemListView.setAdapter(explorer.systemAdapter);
					FileExplorer.Utility
							.setListViewHeightBasedOnChildren(explorer.systemListView);
				} else {
					explorer.systemAdapter.updateItem(values);
				}

				// Besides sdcardMounted, GetExtarPath must also return false for the main views to
				// be updated from the system list.
				if (!AppState.sdcardMounted && !explorer.GetExtarPath()) {
					explorer.detailAdapter.updateItem(listFile);
					explorer.filesAdapter.updateItem(listFile);
					explorer.updatePathView();
				}

				explorer.progDialog.cancel();

			} else if (msg.what == 84) {
				// Code 84 repeats the card-list rebuild of 82 but hands obj to UpdateView and
				// leaves the progress dialog open.
				@SuppressWarnings("unchecked")
				List<FileInfo> listFile = (List<FileInfo>) msg.obj;

				int iCount = 0;

				if (explorer.exTar_dicFile.size() > 0
						&& !explorer.extarPathString
								.equals(explorer.extarStartPath)) {
					iCount = explorer.exTar_dicFile.size() + 1;

				} else if (explorer.exTar_dicFile.size() > 0) {
					iCount = explorer.exTar_dicFile.size();
				}

				int xColumn = 0;
				String[] values = new String[(iCount > 0 ? iCount : 1)];

				if (!explorer.extarPathString.equals(explorer.extarStartPath)) {
					values[xColumn] = null;
					xColumn++;
				}

				for (@SuppressWarnings("unused")
				Iterator<FileInfo> iterator = explorer.exTar_dicFile.iterator(); iterator
						.hasNext();) {
					FileInfo fileInfo = (FileInfo) iterator.next();
					values[xColumn] = fileInfo.fileName;
					xColumn++;
				}

				if (explorer.exTarAdapter == null) {
					explorer.exTarAdapter = new file_list_adapter(
							values, explorer, false);
					explorer.extarListView.setAdapter(explorer.exTarAdapter);
					FileExplorer.Utility
							.setListViewHeightBasedOnChildren(explorer.extarListView);
				} else {
					explorer.exTarAdapter.updateItem(values);
				}

				explorer.UpdateView(listFile, false);

			} else if (msg.what == 85) {
				// Code 85 repeats the system-list rebuild of 83, ending in UpdateView as 84 does.
				@SuppressWarnings("unchecked")
				List<FileInfo> listFile = (List<FileInfo>) msg.obj;

				int iCount = 0;

				if (explorer.system_dicFile.size() > 0
						&& !explorer.systemPathString
								.equals(explorer.systemStartPath)) {
					iCount = explorer.system_dicFile.size() + 1;

				} else if (explorer.system_dicFile.size() > 0) {
					iCount = explorer.system_dicFile.size();
				}

				int xColumn = 0;
				String[] values = new String[(iCount > 0 ? iCount : 1)];

				if (!explorer.systemPathString.equals(explorer.systemStartPath)) {
					values[xColumn] = null;
					xColumn++;
				}

				for (@SuppressWarnings("unused")
				Iterator<FileInfo> iterator = explorer.system_dicFile.iterator(); iterator
						.hasNext();) {
					FileInfo fileInfo = (FileInfo) iterator.next();
					values[xColumn] = fileInfo.fileName;
					xColumn++;
				}

				if (explorer.systemAdapter == null) {
					explorer.systemAdapter = new file_list_adapter(values,
							explorer, false);
					explorer.systemListView.setAdapter(explorer.systemAdapter);
					FileExplorer.Utility
							.setListViewHeightBasedOnChildren(explorer.systemListView);
				} else {
					explorer.systemAdapter.updateItem(values);
				}

				explorer.UpdateView(listFile, false);

			} else if (msg.what == 86) {
				// Code 86 refreshes only the left local folder list; obj is not read.
				int iCount = 0;

				if (explorer.dicFile.size() > 0
						&& !explorer.pathString
								.equals(explorer.startPathString)) {
					iCount = explorer.dicFile.size() + 1;

				} else if (explorer.dicFile.size() > 0) {
					iCount = explorer.dicFile.size();
				}

				int xColumn = 0;
				String[] values = new String[(iCount > 0 ? iCount : 1)];

				if (!explorer.pathString.equals(explorer.startPathString)) {
					values[xColumn] = null;
					xColumn++;
				}

				for (@SuppressWarnings("unused")
				Iterator<FileInfo> iterator = explorer.dicFile.iterator(); iterator
						.hasNext();) {
					FileInfo fileInfo = (FileInfo) iterator.next();
					values[xColumn] = fileInfo.fileName;
					xColumn++;
				}

				if (explorer.filelistAdapter == null) {
					explorer.filelistAdapter = new file_list_adapter(
							values, explorer, false);
					explorer.leftFileListView
							.setAdapter(explorer.filelistAdapter);
					FileExplorer.Utility
							.setListViewHeightBasedOnChildren(explorer.leftFileListView);
				} else {
					explorer.filelistAdapter.updateItem(values);
				}

				explorer.progDialog.cancel();
				// Both the progress dialog and the dialog behind stopDialog are closed here.
				explorer.stopDialog();

			} else if (msg.what == 87) {
				// Code 87 rebuilds the personal folder list from mydicFile; its adapter is created
				// with true as the third argument, where the other lists pass false.
				List<FileInfo> listFile = (List<FileInfo>) msg.obj;

				int iCount = 0;

				if (explorer.mydicFile.size() > 0
						&& !explorer.myPathString.equals(explorer.myStartPath)) {
					iCount = explorer.mydicFile.size() + 1;

				} else if (explorer.mydicFile.size() > 0) {
					iCount = explorer.mydicFile.size();
				}

				int xColumn = 0;
				String[] values = new String[(iCount > 0 ? iCount : 1)];

				if (!explorer.myPathString.equals(explorer.myStartPath)) {
					values[xColumn] = null;
					xColumn++;
				}

				for (@SuppressWarnings("unused")
				Iterator<FileInfo> iterator = explorer.mydicFile.iterator(); iterator
						.hasNext();) {
					FileInfo fileInfo = (FileInfo) iterator.next();
					values[xColumn] = fileInfo.fileName;
					xColumn++;
				}

				if (explorer.myfilelistAdapter == null) {
					explorer.myfilelistAdapter = new file_list_adapter(
							values, explorer, true);
					explorer.file_myfileListView
							.setAdapter(explorer.myfilelistAdapter);
					FileExplorer.Utility
							.setListViewHeightBasedOnChildren(explorer.file_myfileListView);
				}

				// xColumn is 0 only at myStartPath with no folders. The list is also hidden at
				// myStartPath when mylistFile is empty, and this handler never sets it visible
				// again.
				if (xColumn == 0
						|| (explorer.mylistFile.size() <= 0 && explorer.myPathString
								.equals(explorer.myStartPath))) {
					explorer.file_myfileListView.setVisibility(View.GONE);
				} else {
					explorer.myfilelistAdapter.updateItem(values);
				}

				// notwrite is a one-shot flag: when set, it is cleared and the dialogs are closed
				// instead of calling UpdateView.
				if (explorer.notwrite) {
					explorer.notwrite = false;

					explorer.stopDialog();
					explorer.progDialog.cancel();

					FileExplorer.Utility
							.setListViewHeightBasedOnChildren(explorer.file_myfileListView);
				} else {
					explorer.UpdateView(listFile, false);
				}

			} else if (msg.what == 88) {
				// Code 88 rebuilds the same personal list and then calls UpdateHisView; its update
				// branch needs myfilelistAdapter to exist already, and in this handler only code
				// 87 creates it.
				List<FileInfo> listFile = (List<FileInfo>) msg.obj;

				int iCount = 0;

				if (explorer.mydicFile.size() > 0
						&& !explorer.myPathString.equals(explorer.myStartPath)) {
					iCount = explorer.mydicFile.size() + 1;

				} else if (explorer.mydicFile.size() > 0) {
					iCount = explorer.mydicFile.size();
				}

				int xColumn = 0;
				String[] values = new String[(iCount > 0 ? iCount : 1)];

				if (!explorer.myPathString.equals(explorer.myStartPath)) {
					values[xColumn] = null;
					xColumn++;
				}

				for (@SuppressWarnings("unused")
				Iterator<FileInfo> iterator = explorer.mydicFile.iterator(); iterator
						.hasNext();) {
					FileInfo fileInfo = (FileInfo) iterator.next();
					values[xColumn] = fileInfo.fileName;
					xColumn++;
				}

				if (xColumn == 0
						|| (explorer.mylistFile.size() <= 0 && explorer.myPathString
								.equals(explorer.myStartPath))) {
					explorer.file_myfileListView.setVisibility(View.GONE);
				} else {
					explorer.myfilelistAdapter.updateItem(values);
				}

				explorer.UpdateHisView(listFile);

			} else if (msg.what == 89) {
				// Code 89 shows tempFiles in both file adapters and updates the count view with
				// its size.
				explorer.detailAdapter.updateItem(explorer.tempFiles);
				explorer.filesAdapter.updateItem(explorer.tempFiles);
				explorer.updateCountView(explorer.tempFiles.size());

				explorer.progDialog.cancel();

			} else if (msg.what == 91) {
				// Code 91 adds a network share server: obj is a WinShareBean, and null means the
				// lookup failed.
				if (msg.obj == null) {
					Toast.makeText(explorer,
							explorer.getString(R.string.smbfinderror),
							Toast.LENGTH_SHORT).show();
				} else {
					explorer.serverDialog.dismiss();

					WinShareBean bean = (WinShareBean) msg.obj;
					// The bean and a directory entry named by its serverip are appended with no
					// duplicate check, so adding the same server twice lists it twice.
					explorer.smbshare_listBeans.add(bean);

					FileInfo info = new FileInfo();
					info.fileName = bean.serverip;
					info.isDirectory = true;
					explorer.smbshare_listFile.add(info);

					ListShareBean shareBean = new ListShareBean();
					shareBean.setListBean(explorer.smbshare_listBeans);

					// The whole server list is stored as JSON under "smblist"; commit writes
					// synchronously on this thread.
					explorer.settings.edit()
							.putString("smblist", shareBean.toJsonStr())
							.commit();
					explorer.updateSmbPath("");
				}
				explorer.progDialog.cancel();
			} else if (msg.what == 92) {
				// Code 92 lists a share folder and follows the same slot rules as code 21, using
				// smbPathString and smbshare_dicFile.
				if (msg.obj == null) {
					Toast.makeText(explorer,
							explorer.getString(R.string.smbfinderror),
							Toast.LENGTH_SHORT).show();
				} else {
					List<FileInfo> listFile = (List<FileInfo>) msg.obj;

					int iCount = 0;

					if (explorer.smbshare_dicFile.size() > 0
							&& !explorer.smbPathString.equals("")
							&& !explorer.smbPathString.equals("/")) {
						iCount = explorer.smbshare_dicFile.size() + 1;

					} else if (explorer.smbshare_dicFile.size() > 0) {
						iCount = explorer.smbshare_dicFile.size();

					} else if (!explorer.smbPathString.equals("")
							&& !explorer.smbPathString.equals("/")) {
						iCount = 1;
					}

					String[] arrayList = null;
					if (iCount > 0) {
						arrayList = new String[iCount];
						int i = 0;
						if (!explorer.smbPathString.equals("")
								&& !explorer.smbPathString.equals("/")) {
							arrayList[0] = null;
							i = 1;
						}

						for (FileInfo file : explorer.smbshare_dicFile) {
							arrayList[i] = file.fileName;
							i++;
						}
					}

					explorer.smbAdapter
							.updateItem(iCount > 0 ? arrayList : null);

					explorer.detailAdapter.updateItem(listFile);
					explorer.filesAdapter.updateItem(listFile);
					explorer.updatePathView();
					FileExplorer.Utility
							.setListViewHeightBasedOnChildren(explorer.smbListView);

				}
				explorer.progDialog.cancel();
			} else if (msg.what == 93) {
				// Code 93 reloads the local listing with an empty path after a successful
				// download.
				if (msg.obj == null) {
					Toast.makeText(explorer,
							explorer.getString(R.string.downerror),
							Toast.LENGTH_SHORT).show();

				} else {
					explorer.updateClickPath("");
				}
				explorer.progDialog.cancel();
			} else if (msg.what == 94) {
				// Code 94 opens the downloaded File directly, with no protection check as in code
				// 22.
				if (msg.obj == null) {
					Toast.makeText(explorer,
							explorer.getString(R.string.downerror),
							Toast.LENGTH_SHORT).show();

				} else {
					File file = (File) msg.obj;
					FileInfo info = new FileInfo();
					info.fileName = file.getName();
					info.fileFullPath = file.getPath();
					info.fileExtar = FileExtensionUtil.getInstance()
							.getExtension(file.getName());
					String sstr = info.fileExtar.toLowerCase();
					info.fileType = explorer.getFileType(sstr);
					explorer.openFileInfo(info);
				}
				explorer.progDialog.cancel();
			} else if (msg.what == 95) {
				// Code 95 reports an upload to a share; on success the current share folder is
				// read again through smbGetFile.
				if (msg.obj == null) {
					Toast.makeText(explorer, explorer.getString(R.string.uperror),
							Toast.LENGTH_SHORT).show();
				} else {
					explorer.smbGetFile(-1, explorer.smbPathString,
							explorer.currentSmbFile, false);
				}
				explorer.progDialog.cancel();
			}

		} catch (Exception e) {
			// progDialog is null-checked here before cancelling, and stopDialog is also called, so
			// a failed branch closes both dialogs.
			Log.e("FileExplorerHandler", "message " + msg.what + " failed", e);
			if (explorer.progDialog != null) {
				explorer.progDialog.cancel();
			}
			explorer.stopDialog();
		}
	}
}
