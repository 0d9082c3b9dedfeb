package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.StoragePaths;
import com.renlafen.officeassistant.database.FileListStore;
import com.renlafen.officeassistant.encrypt.SerializeUtil;
import com.renlafen.officeassistant.util.FileExtensionUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileExplorer extends Activity implements View.OnClickListener {

	Button btnedit;

	public String pathString = "/";
	// 文本编辑
	String[] txtStrings = new String[] { "txt", "text", "ini", "rtf", "cpp",
			"xml", "rc", "log", "java", "ini", "css", "asp", "h", "cfg",
			"conf", "prop", "c" };

	FileListStore filehisService;

	FileListView file_myfileListView;
	FileListView leftFileListView;
	FileListView extarListView;
	FileListView systemListView;
	FileListView smbListView;
	FileListView leftDropBoxView;

	List<FileInfo> mylistFile = new ArrayList<FileInfo>();// 展示list
	List<FileInfo> mydicFile = new ArrayList<FileInfo>();
	List<FileInfo> myfilesListFile = new ArrayList<FileInfo>();

	// 路径入栈出栈控制
	List<String> PathStack = new ArrayList<String>();
	int PathPoint = 0;
	String myPathString = "";
	boolean mylocalView = false;

	ProgressDialog progDialog = null;

	// dropbox

	boolean DropBoxView = false;
	String dropBoxPath = "";
	List<FileInfo> dropBox_listFile = new ArrayList<FileInfo>();// 展示list
	List<FileInfo> dropBox_dicFile = new ArrayList<FileInfo>();
	List<FileInfo> dropBox_filesListFile = new ArrayList<FileInfo>();

	// 拷贝 标识
	boolean CloseEdit = true;
	// 选定的文件
	List<String> selectList = new ArrayList<String>();

	// 非sdcard 路径
	boolean ExtarView = false;
	String extarPathString = "";
	String extarStartPath = "";// 最开始的

	boolean systemView = false;
	String systemPathString = "/";
	// 搜索状态

	boolean SEACHSTATE = false;
	String copyPathString = "";

	// SMB 状态
	boolean SMBLanView = false;

	List<String> fileProtectList = new ArrayList<String>();

	// SMB 路径

	String smbPathString = "";

	FileSort fileSort;
	FileType ftypeFileType;

	ControlView lastCopyView;
	FileDialog fileDialog = null;

	// 历史查看文件
	List<FileInfo> fileHistory = new ArrayList<FileInfo>();

	boolean GetAPKSate = true;

	// 后台线程结果处理
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progDialog != null && progDialog.isShowing()) {
				progDialog.dismiss();
			}
			if (fileDialog != null && fileDialog.isShowing()) {
				fileDialog.dismiss();
			}
		}
	};

	void GetAllPackages(File f, int levelDepth) {

		if (levelDepth > 5) {
			return;
		}
		// The depth is raised before the type check, so a file at depth 5 is still examined. Only
		// directories below depth 6 are never listed, which limits the scan to six directory
		// levels under the start.
		levelDepth = levelDepth + 1;
		if (f.isFile()) {
			if (f.getName().toLowerCase().endsWith(".apk")) {

				FileInfo fileInfo = new FileInfo();
				fileInfo.fileName = f.getName();

				fileInfo.fileFullPath = f.getPath();
				fileInfo.filedate = f.lastModified();
				fileInfo.filesize = f.length();
				FileExtensionUtil.getInstance();
				fileInfo.fileExtar = FileExtensionUtil.getExtension(f.getName());
				fileInfo.fileType = getFileType(fileInfo.fileExtar
						.toLowerCase());// 获取类型

				// Extensions are compared in lower case, and a match marks the entry as openable
				// as text (openType 1). This only runs for ".apk" files, and "apk" is not in
				// txtStrings, so here openType stays at its default.
				for (String fe : txtStrings) {
					if (fileInfo.fileExtar.toLowerCase().equals(fe)) {
						fileInfo.openType = 1;
						break;
					}
				}
				myfilesListFile.add(fileInfo);
				return;
			}

		} else {
			File[] files = f.listFiles();
			// GetAPKSate is checked before a directory is listed and again after its children are
			// visited. Clearing it from another thread stops the scan at the next directory
			// boundary, and results already added stay in myfilesListFile.
			if (files != null && files.length > 0 && GetAPKSate) {
				for (File file : files) {

					GetAllPackages(file, levelDepth);

				}
				try {
					// A 5 ms pause after every non-empty directory adds up on deep trees; 200
					// directories cost at least one second.
					Thread.sleep(5);
				}catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(GetAPKSate == false)
				{
					return;
				}
			}
		}

	}

	void GetClickFils(FileInfo fileInfo, int pos) {
		if (SEACHSTATE) {
			cancelSeach();
		}

		if (DropBoxView) {
			// In the Dropbox view the entry is taken from dropBox_listFile by position, and the
			// fileInfo argument is ignored. pos must index that list.
			FileInfo obj = dropBox_listFile.get(pos);
			if (obj.isDirectory) {
				dropBoxPath = obj.fileFullPath;

				UpdateDropBox(obj.fileFullPath);

			} else {
				DownDropBoxFile(obj.fileFullPath, obj.fileName);
			}
			if (!CloseEdit) {
				MainActivity.UpdateCopySate(copyPathString, dropBoxPath);
			}

		} else if (ExtarView) {
			if (fileInfo.isDirectory) {
				extarPathString = fileInfo.fileFullPath;

				updateClickPath(extarPathString);

				if (PathStack.size() > 0) {
					// Each pass removes index i and then increments i, so the element that slides
					// into slot i is skipped. With PathPoint 1 and stack [a,b,c,d], one pass
					// leaves [a,c] and not [a]. The forward history past PathPoint is only partly
					// trimmed.
					for (int i = PathPoint; i < PathStack.size(); i++) {
						PathStack.remove(i);
					}
				}
				PathStack.add(extarPathString);
				// PathPoint always ends equal to the stack size after a push, so it points one
				// past the newest entry and not at it.
				PathPoint = PathStack.size();
			} else {

				openFileInfo(fileInfo);
			}
			if (!CloseEdit) {
				MainActivity.UpdateCopySate(copyPathString, extarPathString);
			}
		} else if (systemView) {
			if (fileInfo.isDirectory) {
				systemPathString = fileInfo.fileFullPath;
				updateSystemPath(systemPathString);

				if (PathStack.size() > 0) {
					for (int i = PathPoint; i < PathStack.size(); i++) {
						PathStack.remove(i);
					}
				}
				PathStack.add(systemPathString);
				PathPoint = PathStack.size();

			} else {

				openFileInfo(fileInfo);
			}
			if (!CloseEdit) {
				MainActivity.UpdateCopySate(copyPathString, systemPathString);
			}
		} else if (SMBLanView) {

			if (!CloseEdit) {
				// When the copy source was itself an SMB share, a click in the SMB view does
				// nothing at all while copying, not even navigation.
				if (lastCopyView == ControlView.SmbShare) {
					return;
				}
				MainActivity.UpdateCopySate(copyPathString, smbPathString);
			}

			if (fileInfo.isDirectory) {
				smbGetFile(pos, fileInfo.fileName, null, false);
			} else {
				smbOpenFile(fileInfo.fileName);
			}
		}

		else if (mylocalView) {
			if (fileInfo.isDirectory) {
				myPathString = fileInfo.fileFullPath;
				// File type 7 marks the history entry. In copy mode (CloseEdit false) the click is
				// ignored entirely, and no path is pushed and no copy state updated.
				if (fileInfo.fileType == 7) {
					if (CloseEdit) {
						GetFileHistory();
					} else {
						return;
					}

				} else {
					updateClickPath(myPathString);
				}

				if (PathStack.size() > 0) {
					for (int i = PathPoint; i < PathStack.size(); i++) {
						PathStack.remove(i);
					}
				}
				PathStack.add(myPathString);
				PathPoint = PathStack.size();
				updateQiuckPathView();

			} else {

				openFileInfo(fileInfo);
			}

			if (!CloseEdit) {
				MainActivity.UpdateCopySate(copyPathString, myPathString);
			}
		} else {
			if (fileInfo.isDirectory) {
				pathString = fileInfo.fileFullPath;
				updateClickPath(pathString);

				if (PathStack.size() > 0) {
					for (int i = PathPoint; i < PathStack.size(); i++) {
						PathStack.remove(i);
					}
				}
				PathStack.add(pathString);
				PathPoint = PathStack.size();
				updateQiuckPathView();

			} else {
				openFileInfo(fileInfo);
			}
			if (!CloseEdit) {
				MainActivity.UpdateCopySate(copyPathString, pathString);
			}

		}
	}

	void CreateFolder() {

		String openPath = pathString;

		if (ExtarView) {
			openPath = extarPathString;
		}

		else if (systemView) {
			openPath = systemPathString;
		} else if (mylocalView) {
			openPath = myPathString;
		}
		newdir = 0;
		String foldString = getString(R.string.create_filename);
		String beginpath = foldString;
		if (!DropBoxView) {
			
			File filepath = new File(openPath);
			if (!filepath.canWrite()) {

				Toast.makeText(FileExplorer.this,
						getString(R.string.nopermiss), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			
			// getDirMax also resets or uses newdir, which is cleared just above. A positive result
			// is appended as a numeric suffix, so an existing "name" becomes "name1" and so on.
			int num = getDirMax(openPath + "/" + foldString, openPath + "/"
					+ beginpath);
			if (num > 0) {
				foldString = foldString + num;
			}
		}

		final String folderPath = openPath;
		final EditText et = new EditText(this);
		et.setText(foldString);
		et.setSelection(foldString.length());
		new AlertDialog.Builder(this)
				.setTitle(R.string.create_filename)
				.setIcon(android.R.drawable.ic_dialog_info).setView(et)
				.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								String name = et.getText().toString();
								String path = folderPath;
								if (!DropBoxView) {
									// Empty or duplicate names are not checked. mkdir simply
									// returns false, and the listing is reloaded either way.
									new File(path + "/" + name).mkdir();
									arg0.dismiss();
									GetFiles(path, fileSort, ftypeFileType,
											false, 0);
								} else {
									// The Dropbox folder is created at the account root from the
									// typed name, not under dropBoxPath. The list then reloads
									// dropBoxPath through message 3002.
									final String targetPath = "/" + name;
									Thread thread = new Thread(new Runnable() {

										@Override
										public void run() {
											try {

												MainActivity.MkdirDropBox(targetPath);
												Message msg = new Message();
												msg.what = 3002;
												msg.obj = dropBoxPath;
												messageHandler
														.sendMessage(msg);
											} catch (Exception e) {
												Message msg = new Message();
												msg.what = 3005;
												msg.obj = "error";

												messageHandler
														.sendMessage(msg);
											}

										}

									});
									// progDialog starts as null and must be created before any
									// Dropbox action reaches here. The same applies to fileDialog
									// in GetFiles and GetExtarFiles.
									progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
									progDialog.setCancelable(false);
									progDialog.setMessage("");
									progDialog.show();
									thread.start();
								}

							}
						}).show();

	}

	int newdir = 0;

	int newtxt = 0;

	// 创建文本文件
	void CreateTextFile() {

		String openPath = pathString;
		if (ExtarView) {
			openPath = extarPathString;
		} else if (systemView) {
			openPath = systemPathString;
		} else if (mylocalView) {
			openPath = myPathString;
		}

		File filepath = new File(openPath);
		if (!filepath.canWrite()) {

			Toast.makeText(FileExplorer.this, getString(R.string.nopermiss),
					Toast.LENGTH_SHORT).show();
		} else {
			newtxt = 0;
			String foldString = getString(R.string.create_filetxt);
			int num = getTxtMax(openPath + "/" + foldString, openPath + "/"
					+ foldString, "txt");
			if (num > 0) {
				foldString = foldString + num;
			}
			Intent it = new Intent(FileExplorer.this, FileText.class);
			// The text file is not created here. FileText receives the proposed path and its
			// result comes back with request code 11.
			it.putExtra("path", openPath + "/" + foldString + "." + "txt");

			startActivityForResult(it, 11);

		}
	}

	// 删除文件
	void DeleteDropFile(String path) {
		final String pathtxt = path;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					MainActivity.DeleteDropBox(pathtxt);
					Message msg = new Message();
					msg.what = 3003;
					msg.obj = dropBoxPath;
					messageHandler.sendMessage(msg);
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 3005;
					msg.obj = "error";

					messageHandler.sendMessage(msg);
				}

			}

		});
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage("");
		progDialog.show();
		thread.start();

	}

	// 下载
	void DownDropBoxFile(String fullPath, String fileName) {

		final String pathtxt = fullPath;
		final String name = fileName;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					String path = pathString;
					if (ExtarView) {
						path = extarPathString;
					}

					else if (systemView) {
						path = systemPathString;
					} else if (mylocalView) {
						path = myPathString;
					}

					MainActivity.DowmFileDropBox(path + "/" + name, pathtxt);
					Message msg = new Message();
					msg.what = 3002;
					msg.obj = dropBoxPath;
					messageHandler.sendMessage(msg);
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 3005;
					msg.obj = "error";

					messageHandler.sendMessage(msg);
				}

			}

		});
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.filedown));
		progDialog.show();
		thread.start();

	}

	// 删除 文件
	void DeleteFile(final FileInfo fileinfo) {

		// Password confirmation applies only while both flags hold. Otherwise deletion goes
		// straight to the confirmation dialog.
		if (AppState.isSearching
				&& !AppState.isImporting) {
			// A null fileinfo means a multi-selection. One protected path anywhere in selectList
			// makes the whole batch ask for the password.
			if (fileinfo == null) {
				boolean is_support = false;
				for (String file : selectList) {
					if (fileProtectList.contains(file)) {
						is_support = true;
						break;
					}
				}
				if (is_support) {
					final EditText et = new EditText(this);
					et.setFocusable(true);
					AlertDialog.Builder dialog = new AlertDialog.Builder(this)
							.setTitle(getString(R.string.pin))
							.setView((et))
							.setMessage(getString(R.string.select))
							.setNegativeButton(getString(R.string.cancel),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									})
							.setPositiveButton(getString(R.string.sure),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											String pwd = et.getText()
													.toString();
											// The typed password is compared by its SHA hash
											// against the stored AppState.userPWD. On mismatch the
											// dialog closes and nothing is deleted.
											if (AppState.userPWD
													.equals(SerializeUtil.SHAEncode(pwd))) {
												DeleteFileSure(fileinfo);
												dialog.dismiss();
											} else {
												MyToast.get(FileExplorer.this,
														"密码错误！");
												dialog.dismiss();
											}

										}
									});
					AlertDialog alert = dialog.create();
					alert.setCanceledOnTouchOutside(false);
					alert.show();
				} else {
					DeleteFileSure(fileinfo);
				}
			} else {
				if (fileProtectList.contains(fileinfo.fileFullPath)) {
					// 输入密码
					final EditText et = new EditText(this);
					et.setFocusable(true);
					AlertDialog.Builder dialog = new AlertDialog.Builder(this)
							.setTitle(getString(R.string.pin))
							.setView(et)
							.setMessage(getString(R.string.select))
							.setNegativeButton(getString(R.string.cancel),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									})
							.setPositiveButton(getString(R.string.sure),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											String pwd = et.getText()
													.toString();
											if (AppState.userPWD
													.equals(SerializeUtil.SHAEncode(pwd))) {
												DeleteFileSure(fileinfo);
												dialog.dismiss();
											} else {
												MyToast.get(FileExplorer.this,
														"密码错误！");
												dialog.dismiss();
											}

										}
									});
					AlertDialog alert = dialog.create();
					alert.setCanceledOnTouchOutside(false);
					alert.show();
				} else {
					DeleteFileSure(fileinfo);
				}
			}

		} else {
			DeleteFileSure(fileinfo);

		}

	}

	// 删除文件
	void DeleteFileSure(final FileInfo fileinfo) {

		// The confirm button sits in the negative slot and cancel sits in the positive slot,
		// matching the swapped layout used in CreateFolder.
		Dialog dialog = new AlertDialog.Builder(MainActivity.getContent())
				.setTitle(getString(R.string.delconfirm))
				.setMessage(getString(R.string.deltip))
				.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

						if (DropBoxView) {

							DeleteDropFile(fileinfo.fileName);
						} else {
							if (fileinfo.isSelect) {
								int st = fileinfo.checkState;
								// checkState chooses the deletion: 1 deletes a directory, 2
								// deletes files and also drops their SHA1 record, and 3 deletes
								// files but leaves state at 1.
								switch (st) {
								case 1:
									FileUtil.deleteDirectory(
											fileinfo.fileFullPath, fileinfo);
									fileinfo.state = 0;
									break;
								case 2:
									FileUtil.deleteAllFiles(new File(
											fileinfo.fileFullPath));
									// The hash is looked up after the files are already deleted.
									// The lookup must therefore work from the path alone, without
									// reading the contents.
									String hashkey = Sha1SQL
											.getOneFileSha1(fileinfo.fileFullPath);
									Sha1SQL.Remove(hashkey);
									fileinfo.state = 0;
									break;
								case 3:
									FileUtil.deleteAllFiles(new File(
											fileinfo.fileFullPath));
									fileinfo.state = 1;
									break;
								default:
									break;
								}

							}

							File filePath = new File(pathString);
							// 删除本地记录中的文件信息
							com.renlafen.officeassistant.fileutil.FileAdapter.userOperatorRecord
									.remove(fileinfo.fileName
											+ fileinfo.fileExtar);
							filehisService.deleteFileInfo(filePath, fileinfo);
						}
						// Any confirmed delete leaves the Dropbox view, even a local one.
						DropBoxView = false;
						if (ExtarView) {

							RefshQuickPath(false, pathString, "");
						}

					}
				})
				.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				}).create();
		dialog.show();

	}

	void EditSateClick(boolean isEdit) {

		file_myfileListView.setEnabled(isEdit);
		leftFileListView.setEnabled(isEdit);
		extarListView.setEnabled(isEdit);
		systemListView.setEnabled(isEdit);
		smbListView.setEnabled(isEdit);
		leftDropBoxView.setEnabled(isEdit);

	}

	void GetGridviewFiles(FileInfo fileInfo, int pos) {

		if (DropBoxView) {
			FileInfo obj = dropBox_listFile.get(pos);
			if (obj.isDirectory) {
				dropBoxPath = obj.fileFullPath;

				UpdateDropBox(obj.fileFullPath);

			} else {
				DownDropBoxFile(obj.fileFullPath, obj.fileName);
			}
			if (!CloseEdit) {
				MainActivity.UpdateCopySate(copyPathString, dropBoxPath);
			}

		} else if (ExtarView) {
			if (fileInfo.isDirectory) {
				extarPathString = fileInfo.fileFullPath;
				updateExtarPath(extarPathString);

				if (PathStack.size() > 0) {
					for (int i = PathPoint; i < PathStack.size(); i++) {
						PathStack.remove(i);
					}
				}
				PathStack.add(extarPathString);
				PathPoint = PathStack.size();
			} else {

				openFileInfo(fileInfo);
			}
			if (!CloseEdit) {
				MainActivity.UpdateCopySate(copyPathString, extarPathString);
			}
		} else if (systemView) {
			if (fileInfo.isDirectory) {
				systemPathString = fileInfo.fileFullPath;
				updateSystemPath(systemPathString);

				if (PathStack.size() > 0) {
					for (int i = PathPoint; i < PathStack.size(); i++) {
						PathStack.remove(i);
					}
				}
				PathStack.add(systemPathString);
				PathPoint = PathStack.size();
				updateQiuckPathView();

			} else {

				openFileInfo(fileInfo);
			}
			if (!CloseEdit) {
				MainActivity.UpdateCopySate(copyPathString, systemPathString);
			}
		} else if (SMBLanView) {

			if (!CloseEdit) {
				if (lastCopyView == ControlView.SmbShare) {
					return;
				}
				MainActivity.UpdateCopySate(copyPathString, smbPathString);
			}

			if (fileInfo.isDirectory) {
				smbGetFile(pos, fileInfo.fileName, null, false);
			} else {
				smbOpenFile(fileInfo.fileName);
			}
		}

		else if (mylocalView) {
			if (fileInfo.isDirectory) {
				myPathString = fileInfo.fileFullPath;
				if (fileInfo.fileType == 7) {

					if (CloseEdit) {
						GetFileHistory();
					} else {
						return;
					}

				} else {
					// While copying, opening the external storage root from the local view is
					// refused before any path change.
					if (myPathString.equals(StoragePaths.externalPath) && !CloseEdit) {
						return;
					}
					updateClickPath(myPathString);
				}

				if (PathStack.size() > 0) {
					for (int i = PathPoint; i < PathStack.size(); i++) {
						PathStack.remove(i);
					}
				}
				PathStack.add(myPathString);
				PathPoint = PathStack.size();
				updateQiuckPathView();

			} else {

				openFileInfo(fileInfo);
			}

			if (!CloseEdit) {
				MainActivity.UpdateCopySate(copyPathString, myPathString);
			}
		} else {
			if (fileInfo.isDirectory) {
				pathString = fileInfo.fileFullPath;
				updateClickPath(pathString);

				if (PathStack.size() > 0) {
					for (int i = PathPoint; i < PathStack.size(); i++) {
						PathStack.remove(i);
					}
				}
				PathStack.add(pathString);
				PathPoint = PathStack.size();
				updateQiuckPathView();

			} else {
				openFileInfo(fileInfo);
			}
			if (!CloseEdit) {
				MainActivity.UpdateCopySate(copyPathString, pathString);
			}

		}
	}

	List<FileInfo> GetFiles(DropboxAPI.Entry mydropBoxFiles) {

		dropBox_listFile.clear();
		dropBox_dicFile.clear();
		dropBox_filesListFile.clear();

		List<DropboxAPI.Entry> entryList = mydropBoxFiles.contents;
		if (entryList != null && entryList.size() > 0) {
			for (DropboxAPI.Entry obj : entryList) {
				FileInfo fileInfo = new FileInfo();
				fileInfo.fileName = obj.fileName();
				fileInfo.fileFullPath = obj.path;
				// Dropbox entries get a fixed placeholder date, so sorting them by date has no
				// meaning.
				fileInfo.filedate = new Long(123456789L);
				fileInfo.filesize = obj.bytes;
				FileExtensionUtil.getInstance();
				fileInfo.fileExtar = FileExtensionUtil.getExtension(obj.fileName());
				if (obj.isDir) {
					fileInfo.isDirectory = true;
					fileInfo.fileType = -1;// 文件类型以后扩展
					// Directory paths get a trailing separator here, so Dropbox folder paths end
					// with "/" while file paths do not.
					fileInfo.fileFullPath = obj.path + File.separator;
					dropBox_dicFile.add(fileInfo);
				} else {

					fileInfo.fileType = getFileType(fileInfo.fileExtar
							.toLowerCase());// 获取类型
					dropBox_filesListFile.add(fileInfo);
				}
			}
		}

		// Folders are listed first and then files, each group in the order the API returned it.
		dropBox_listFile.addAll(dropBox_dicFile);
		dropBox_listFile.addAll(dropBox_filesListFile);
		return dropBox_listFile;
	}

	// 非sdcard 卡展示：
	// 显示选定路径的文件
	void GetExtarFileSure(boolean isManual) {
		GetExtarFiles(extarPathString, fileSort, ftypeFileType, false);
		if (!CloseEdit) {
			MainActivity.UpdateCopySate(copyPathString, extarPathString);
		}
		if (PathStack.size() > 0) {
			// If the newest stack entry no longer lies under the external start path, the whole
			// back/forward stack is dropped.
			if (PathStack.get(PathStack.size() - 1).indexOf(extarStartPath) < 0) {
				PathStack.clear();
			}
		}
		RefshQuickPath(isManual, extarPathString, extarStartPath);
	}

	void GetExtarFiles(final String extarPath, final FileSort sort,
			final FileType ftype, final boolean isfirst) {
		// Leaving the history view restores the edit button label that GetFileHistory replaced
		// with "delete all".
		if (btnedit.getText().equals(getString(R.string.delete_all))) {
			btnedit.setText(getString(R.string.edit));
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The first load prepares the tables for the external root. Later loads only
					// register the folder being opened.
					if (isfirst) {
						filehisService.CreateWhiteTable(extarStartPath);
						filehisService.CreatePath(extarStartPath);
						filehisService.CreateFileHis(extarStartPath);
					} else {
						filehisService.CreatePath(extarPath);
					}

					GetFilesFunc(new File(extarPath), sort, ftype);

					Message msg = new Message();
					msg.what = 3001;
					msg.obj = extarPath;
					messageHandler.sendMessage(msg);
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 3005;
					msg.obj = "error";

					messageHandler.sendMessage(msg);
				}

			}

		});
		// The first load shows a blocking spinner. Later loads use fileDialog; both are dismissed
		// by messageHandler.
		if (isfirst) {
			progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progDialog.setCancelable(false);
			progDialog.setMessage("");
			progDialog.show();
		} else {
			fileDialog.setCancelable(false);
			fileDialog.show();
		}

		thread.start();

	}

	// 查找外部存储卡路径，找到时返回 true
	boolean GetExtarPath() {
		if (AppState.notifyEnabled) {
			File sdcardFile = new File(StoragePaths.sdcardPath);
			String sdcardName = sdcardFile.getName();
			sdcardFile = sdcardFile.getParentFile();

			// listFiles returns null when the parent cannot be read, and iterating over it then
			// throws.
			for (File file : sdcardFile.listFiles()) {
				if (file.canWrite() && !file.getName().equals(sdcardName)) {
					String name = file.getName().toLowerCase();
					if (name.indexOf("sdcard") >= 0
							|| name.indexOf("extar") >= 0) {
						// 第一次 sdcard 外部设备
						extarStartPath = file.getPath();
						extarPathString = file.getPath();
						return true;
					}
				}
			}
		}

		// /mnt and then /storage are searched in order, and the first writable directory whose
		// name contains "sdcard" or "ext" wins.
		File MntFile = new File("/mnt/");
		if (MntFile.exists()) {
			for (File file : MntFile.listFiles()) {
				if (file.canWrite() && !file.isFile()) {
					String name = file.getName().toLowerCase();
					if (name.indexOf("sdcard") >= 0 || name.indexOf("ext") >= 0) {
						if (AppState.notifyEnabled) {
							// With this flag set, a candidate that has the same entry count as the
							// built-in sdcard is treated as the same storage and skipped.
							if (new File(StoragePaths.sdcardPath).listFiles().length == file
									.listFiles().length) {
								continue;
							}
						}
						// 第一次 sdcard 外部设备
						extarStartPath = file.getPath();
						extarPathString = file.getPath();
						return true;
					}
				}
			}
		}

		MntFile = new File("/storage/");
		if (MntFile.exists()) {
			for (File file : MntFile.listFiles()) {
				if (file.canWrite() && !file.isFile()) {
					String name = file.getName().toLowerCase();
					if (name.indexOf("sdcard") >= 0 || name.indexOf("ext") >= 0) {
						if (AppState.notifyEnabled) {
							if (new File(StoragePaths.sdcardPath).listFiles().length == file
									.listFiles().length) {
								continue;
							}
						}
						// 第一次 sdcard 外部设备
						extarStartPath = file.getPath();
						extarPathString = file.getPath();
						return true;
					}
				}
			}
		}
		return false;
	}

	// 获取历史查看文件
	void GetFileHistory() {
		mylistFile.clear();
		mydicFile.clear();
		myfilesListFile.clear();
		if (filehisService == null) {
			getHistroyInstace();
		}
		// History entries fill both the display list and the file list. Message 88 carries the
		// list, but the handler only closes dialogs.
		myfilesListFile.addAll(fileHistory);
		mylistFile.addAll(fileHistory);
		btnedit.setText(getString(R.string.delete_all));// 清空
		Message msg = new Message();
		msg.what = 88;
		msg.obj = mylistFile;
		messageHandler.sendMessage(msg);
	}

	// 展示文件 启后台线程执行
	void GetFiles(final String filepath, final FileSort sort,
			final FileType ftype, final boolean openFile,
			final int hisType) {
		if (btnedit.getText().equals(getString(R.string.delete_all))) {
			btnedit.setText(getString(R.string.edit));
		}
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					// Listing runs off the UI thread. Success posts 3001 with the path and any
					// exception posts 3005, and both just close fileDialog.
					GetFilesFunc(new File(filepath), sort, ftype);

					Message msg = new Message();
					msg.what = 3001;
					msg.obj = filepath;
					messageHandler.sendMessage(msg);
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 3005;
					msg.obj = "error";

					messageHandler.sendMessage(msg);
				}

			}

		});
		fileDialog.setCancelable(false);
		fileDialog.show();

		thread.start();

	}
}
