package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.dropbox.client2.b_2;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.bean.ViewCheckBean;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.StoragePaths;
import com.renlafen.officeassistant.util.FileExtensionUtil;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FileExplorer extends Activity implements View.OnClickListener {

	String NoAccess;

	EditText findEditText = null;

	private Object UPDATEKEY = new Object();

	public String pathString = "/";

	long closetime;

	private boolean disapp = false;

	boolean notwrite = false;

	String myPathString = "";

	boolean mylocalView = false;

	private String packagename, classname;

	ViewCheckBean checkBean;

	List<ViewCheckBean> viewlist;

	ProgressDialog progDialog = null;

	boolean DropBoxView = false;

	boolean EDITSATE = false;
	boolean CloseEdit = true;
	List<String> selectList = new ArrayList<String>();
	ArrayList<String> fileCopyPath = new ArrayList<String>();

	boolean ExtarView = false;
	String extarPathString = "";

	boolean systemView = false;

	String systemPathString = "/";

	boolean SEACHSTATE = false;

	List<String> fileProtectList = new ArrayList<String>();

	
	int newdir = 0;
	int newfile = 0;

	void UnZipFile(FileInfo fileInfo) {
		if (fileInfo.fileExtar.equals("zip") || fileInfo.fileExtar.equals("rar")
				|| fileInfo.fileExtar.equals("tar")) {
			// Protected archives ask for the PIN first
			if (AppState.isSearching && !AppState.isImporting
					&& fileProtectList.contains(fileInfo.fileFullPath)) {
				final EditText editText = new EditText(this);
				editText.setFocusable(true);
				AlertDialog dlg = new AlertDialog.Builder(FileExplorer.this)
						.setTitle(getString(R.string.pin))
						.setView(editText)
						.setMessage(getString(R.string.select))
						.setNegativeButton(getString(R.string.cancel),
								new android.content.DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog, int which) {

									}
								})
						.setPositiveButton(getString(R.string.sure),
								new android.content.DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog, int which) {
										// 8 is the code HandPin receives for extraction; zipping
										// passes 7.
										HandPin(editText,
												8,
												fileInfo);
									}
								}).create();
				// Touching outside does not dismiss the dialog, so the only ways out are Cancel
				// and OK.
				dlg.setCanceledOnTouchOutside(false);
				dlg.show();
			} else {
				UnZipFileSure(fileInfo);
			}
		}
	}

	void UnZipFile(String srcFileString, String toFolderPathString,
                           final int op, final boolean openDir) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				final SaveFolderLocation listLocation = new SaveFolderLocation();
				FileExtensionUtil fileExtUtil = FileExtensionUtil.getInstance();
				// op 1 is zip, 2 is rar, and any other value is tar.
				if (op == 1) {
					fileExtUtil.unZipFile(srcFileString, toFolderPathString,
							listLocation);
				} else if (op == 2) {
					fileExtUtil.unRarFile(srcFileString, toFolderPathString,
							listLocation);
				} else {
					fileExtUtil.unTarFile(srcFileString, toFolderPathString,
							listLocation);
				}
			}
		});

		// The dialog cannot be cancelled, so it stays up until code outside this method dismisses
		// it. progDialog must be created before any of these methods is called.
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.extract));
		progDialog.show();
		thread.start();
	}

	void UnZipFileSure(FileInfo fileInfo) {
		boolean openDir = true;
		File unzipFileObj = new File(fileInfo.fileFullPath);
		if (!unzipFileObj.canRead()) {
			Toast.makeText(FileExplorer.this, NoAccess, Toast.LENGTH_SHORT)
					.show();
		} else {
			String currentPath;
			// Extract next to the archive only when the current folder is writable; otherwise fall
			// back to the app's own extraction folder.
			if (new File(pathString).canWrite()) {
				currentPath = pathString;
				openDir = true;
			} else {
				FileExtensionUtil.getInstance();
				if (!FileExtensionUtil.isReady()) {
					Toast.makeText(FileExplorer.this, NoAccess,
							Toast.LENGTH_SHORT).show();
					return;
				}
				currentPath = StoragePaths.extZipDir;
				File extFile = new File(currentPath);
				// The fallback folder is created on first use, and the view switches to the local
				// tree so the new folder shows up.
				if (!extFile.exists()) {
					extFile.mkdirs();
					notwrite = true;
					ExtarView = false;
					systemView = false;
					mylocalView = true;
					updateClickPath(myPathString);
				}
				// openDir is false for the fallback location.
				openDir = false;
			}

			// newdir must be zeroed before getDirMax, which only counts upward from its current
			// value.
			newdir = 0;
			// Strips the extension and its dot from the archive name, e.g. "report.zip" with
			// fileExtar "zip" gives 10 - 3 - 1 = 6 characters, "report". This assumes fileExtar
			// matches the name's real suffix.
			String dirName = unzipFileObj.getName().substring(
					0,
					unzipFileObj.getName().length()
							- fileInfo.fileExtar.length() - 1);
			// Picks a folder name that does not exist yet, so an earlier extraction is never
			// overwritten; "report" becomes "report1", "report2" and so on.
			newdir = getDirMax(currentPath + dirName, currentPath + dirName);
			if (newdir > 0) {
				dirName += newdir;
			}

			if (fileInfo.fileExtar.equals("zip")) {
				UnZipFile(fileInfo.fileFullPath, currentPath + dirName + "/",
						1, openDir);
			} else if (fileInfo.fileExtar.equals("rar")) {
				UnZipFile(fileInfo.fileFullPath, currentPath + dirName + "/",
						2, openDir);
			} else {
				UnZipFile(fileInfo.fileFullPath, currentPath + dirName + "/",
						3, openDir);
			}
		}
	}

	void UpdateDropBox(final String rootpath) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				MainActivity.mDBApi.setTo(rootpath);
				// Only one pending refresh message is kept, so a stale listing cannot follow a
				// newer one.
				handler.removeMessages(3);
				Message msg = new Message();
				msg.what = 3;
				msg.obj = rootpath;
				handler.sendMessage(msg);
			}
		});

		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage("");
		progDialog.show();
		thread.start();
	}

	void UpDropBoxFile_Select() {
		// Folders that contain sub-folders cannot be uploaded
		for (String path : fileCopyPath) {
			File target = new File(path);
			if (target.exists() && target.isDirectory()) {
				// listFiles() returns null when the directory cannot be read, and this loop would
				// then throw.
				for (File tempfiles : target.listFiles()) {
					if (tempfiles.isDirectory()) {
						Toast.makeText(
								FileExplorer.this,
								getString(R.string.noupdir)
										+ tempfiles.getName(),
								Toast.LENGTH_LONG).show();
						// The offending path is removed and the scan restarts from the beginning,
						// because changing fileCopyPath while the for-each loop runs it would
						// throw ConcurrentModificationException. The return stops this frame after
						// the recursive call has already started the upload.
						fileCopyPath.remove(path);
						UpDropBoxFile_Select();
						return;
					}
				}
			}

		}
		UpDropBoxFile();

	}

	void UpDropBoxFile() {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The thread iterates over a copy, so changes to fileCopyPath on the UI thread
				// during upload cannot break the loop.
				List<String> pathList = new LinkedList<String>();
				pathList.addAll(fileCopyPath);
				for (String path : pathList) {

					String fileString = b_2
							.a(path);

					// Message 12 is sent once per file; removeMessages keeps only the latest one
					// queued.
					handler.removeMessages(12);
					Message msg = new Message();
					msg.what = 12;
					handler.sendMessage(msg);

					MainActivity.mDBApi
							.setTo(DropBoxDownActivity.rootpath
									+ b_2.a(path));

					FileInputStream inputStream = null;
					try {
						inputStream = new FileInputStream(path);
					} catch (FileNotFoundException e) {
						// A file that cannot be opened is skipped and the rest still upload.
						continue;
					}
					File target = new File(path);
					// The upload is skipped when the remote size already equals the local size.
					// This is the only duplicate check.
					if (MainActivity.mDBApi.getMetadataSize() != target.length()) {
						// The int cast truncates sizes above Integer.MAX_VALUE (about 2 GB).
						int size = (int) target.length();
						if (!MainActivity.mDBApi.uploadFile(fileString,
								inputStream, size,
								DropBoxDownActivity.rootpath)) {
							// One failed upload ends the whole batch, but message 3 is still sent
							// below so the listing refreshes and the caller can react.
							break;
						}
					}
				}
				pathList.clear();
				handler.removeMessages(3);
				Message msg = new Message();
				msg.what = 3;
				msg.obj = DropBoxDownActivity.rootpath;
				handler.sendMessage(msg);

			}
		});

		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.fileupload));
		progDialog.show();
		thread.start();
	}

	void UpdateHisView(final List<FileInfo> fileList) {

		// The lock only serialises starting the thread; the message itself is posted from the new
		// thread, and removeMessages(0) drops a queued older list.
		synchronized (UPDATEKEY) {
			Thread updateipthread = new Thread(new Runnable() {
				@Override
				public void run() {
					handler.removeMessages(0);
					Message msg = new Message();
					msg.what = 0;
					Bundle bundle = new Bundle();
					bundle.putSerializable("fileList",
							(Serializable) fileList);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			});
			updateipthread.start();
		}
	}

	void UpdateSelectSate(boolean update, boolean mSateEdit) {
		// The selection count is reported only while CloseEdit is false.
		if (!CloseEdit) {
			MainActivity.SelectSate(
					selectList.size(), update,
					mSateEdit);
		}
	}

	void UpdateView(final List<FileInfo> fileList, final boolean update) {
		synchronized (UPDATEKEY) {
			Thread updateipthread = new Thread(new Runnable() {
				@Override
				public void run() {
					handler.removeMessages(1);
					Message msg = new Message();
					msg.what = 1;
					Bundle bundle = new Bundle();
					List<FileInfo> data = fileList;
					// A null list is sent as empty, so the handler always finds a list under
					// "fileList".
					if(data == null){
						data = new ArrayList<>();
					}
					bundle.putSerializable("fileList",
							(Serializable) data);
					bundle.putBoolean("update", update);
					// The current path is captured when the message is built, so the handler can
					// tell which folder the list belongs to.
					bundle.putString("mypath", pathString);
					msg.setData(bundle);
					handler.sendMessage(msg);

				}
			});
			updateipthread.start();
		}
	}

	void ZipFile(final FileInfo zipFile) {
		// Protected files ask for the PIN first
		if (AppState.isSearching && !AppState.isImporting
				&& fileProtectList.contains(zipFile.fileFullPath)) {
			final EditText editText = new EditText(this);
			editText.setFocusable(true);
			AlertDialog dlg = new AlertDialog.Builder(FileExplorer.this)
					.setTitle(getString(R.string.pin)).setView(editText)
					.setMessage(getString(R.string.select))
					.setNegativeButton(getString(R.string.cancel),
							new android.content.DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

								}
							})
					.setPositiveButton(getString(R.string.sure),
							new android.content.DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									HandPin(editText,
											7, zipFile);
								}
							}).create();
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();
		} else {
			ZipFileSure(zipFile);
		}
	}

	void ZipFile(File targetFile, String filepath, final boolean openDir) {
		final String filePathString = filepath;
		final File sourceFile = targetFile;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				final SaveFolderLocation listLocation = new SaveFolderLocation();
				FileExtensionUtil fileExtUtil = FileExtensionUtil.getInstance();
				fileExtUtil.zipFile(sourceFile, filePathString, listLocation);
			}
		});
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.filezip));
		progDialog.show();
		thread.start();

	}

	void ZipFileSure(FileInfo zipFile) {
		boolean openDir = true;
		File targetFile = new File(zipFile.fileFullPath);
		if (!targetFile.canRead()) {
			Toast.makeText(FileExplorer.this, NoAccess, Toast.LENGTH_SHORT)
					.show();
		} else {
			String filepath;
			// Zip beside the source only when the folder is writable; otherwise zipDir is used,
			// and it must be ready, or NoAccess is shown.
			if (new File(getCurrentPath()).canWrite()) {
				filepath = getCurrentPath() + "/";
				openDir = true;
			} else {
				FileExtensionUtil.getInstance();
				if (!FileExtensionUtil.isReady()) {
					Toast.makeText(FileExplorer.this, NoAccess,
							Toast.LENGTH_SHORT).show();
					return;
				}
				filepath = StoragePaths.zipDir;
				File zipFileObj = new File(filepath);
				if (!zipFileObj.exists()) {
					zipFileObj.mkdirs();
					notwrite = true;
					ExtarView = false;
					systemView = false;
					mylocalView = true;
					updateClickPath(myPathString);
				}
				openDir = false;
			}
			// newfile is reset before each zip name is chosen.
			newfile = 0;
			String fileName = b_2.a(targetFile.getPath());
			// A numbered variant is used when the plain name is taken, joining the base name, the
			// file_bank string, the number and ".zip".
			int fileMax = getFileMax(filepath + fileName, filepath
					+ fileName, "zip");
			if (fileMax > 0) {
				fileName += getString(R.string.file_bank) + fileMax + "."
						+ "zip";
			} else {
				fileName += "." + "zip";
			}
			ZipFile(targetFile, filepath + fileName, openDir);
		}
	}

	void cancelSeach() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(findEditText.getWindowToken(), 0);
		findEditText.setText("");
		SEACHSTATE = false;
	}

	public void check(int menuitem, final FileInfo file) {
		switch (menuitem) {
		// Menu code 0 opens the file as text, but APKs are refused.
		case 0:
			if (file.fileExtar.equals("apk")) {
				Toast.makeText(FileExplorer.this,
						getString(R.string.fail_open), Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent browserFile = new Intent(FileExplorer.this,
						FileText.class);
				browserFile.putExtra("path", file.fileFullPath);
				startActivityForResult(browserFile, 11);
			}
			break;
		case 1:
			try {
				Intent dbView = new Intent(FileExplorer.this, FileDbView.class);
				dbView.putExtra("dbname", file.fileFullPath);
				// A negative request code means no result is delivered back to this activity.
				startActivityForResult(dbView, -1);
				// Each break sits inside try and catch, so the case never falls through to 2.
				break;
			} catch (Exception e) {
				Toast.makeText(FileExplorer.this,
						getString(R.string.fail_open), Toast.LENGTH_SHORT)
						.show();
				break;

			}

		case 2:
			new AlertDialog.Builder(FileExplorer.this)
					.setTitle(getString(R.string.scriptfile))
					.setMessage(getString(R.string.runscript))
					.setNegativeButton(R.string.cancel, null)
					.setNeutralButton(getString(R.string.filelook),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent sendIntent = new Intent(
											Intent.ACTION_VIEW);
									String data;
									data = "file://" + file.fileFullPath;
									String type = "text/plain";
									sendIntent.setDataAndType(
											Uri.parse(data), type);
									startActivity(Intent
											.createChooser(
													sendIntent,
													getString(R.string.filerun)));

								}
							})
					.setPositiveButton(getString(R.string.filerun),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										Intent sendIntent = new Intent(
												Intent.ACTION_VIEW);
										String data = "file://"
												+ file.fileFullPath;
										String type = "text/plain";
										sendIntent.setData(Uri.parse(data));
										sendIntent.setDataAndType(
												Uri.parse(data), type);
										startActivity(Intent
												.createChooser(
														sendIntent,
														getString(R.string.filerun_dia)));
									} catch (Exception e) {
										Toast.makeText(FileExplorer.this,
												getString(R.string.exception_script),
												Toast.LENGTH_SHORT).show();
									}

								}
							}).show();
			break;
		case 3:
			new AlertDialog.Builder(FileExplorer.this)
					.setTitle(getString(R.string.appapk))
					.setMessage(getString(R.string.runapk))
					.setPositiveButton(getString(R.string.cancel), null)
					.setNegativeButton(R.string.installapk,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String type = "application/vnd.android.package-archive";
									String data = "file://"
											+ file.fileFullPath;
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_VIEW);
									intent.setDataAndType(Uri.parse(data), type);
									startActivity(intent);
								}
							}).show();
			break;
        case 4:
            if (file.fileExtar.equals("zip")) {
                File temp = new File(file.fileFullPath);
                // Case 4 tests write access on the archive itself rather than on its folder, and
                // the fallback folders are extZipDir for zip and rar and tarDir for tar. Unlike
                // UnZipFileSure, no trailing slash or unique suffix is added.
                if(temp.canWrite()){
                    String filepath = this.getCurrentPath()
                            + "/"
                            + temp.getName().substring(
                            0,
                            temp.getName().length()
                                    - file.fileExtar
                                    .length() - 1);
                    UnZipFile(file.fileFullPath, filepath,
                            1, true);
                }else{
                    String filepath = StoragePaths.extZipDir
                            + temp.getName().substring(
                            0,
                            temp.getName().length()
                                    - file.fileExtar
                                    .length() - 1);
                    UnZipFile(file.fileFullPath, filepath,
                            1, true);
                }
            } else {
                Toast.makeText(FileExplorer.this, getString(R.string.openfiletip),
                        Toast.LENGTH_SHORT).show();
            }
            break;
        case 5:
            if (file.fileExtar.equals("tar")) {
                File temp = new File(file.fileFullPath);
                if(temp.canWrite()){
                    String filepath = this.getCurrentPath()
                            + "/"
                            + temp.getName().substring(
                            0,
                            temp.getName().length()
                                    - file.fileExtar
                                    .length() - 1);
                    UnZipFile(file.fileFullPath, filepath,
                            3, true);
                }else{
                    String filepath = StoragePaths.tarDir
                            + temp.getName().substring(
                            0,
                            temp.getName().length()
                                    - file.fileExtar
                                    .length() - 1);
                    UnZipFile(file.fileFullPath, filepath,
                            3, true);
                }
            } else {
                Toast.makeText(FileExplorer.this, getString(R.string.openfiletip),
                        Toast.LENGTH_SHORT).show();
            }
            break;
        case 6:
            if (file.fileExtar.equals("rar")) {
                File temp = new File(file.fileFullPath);
                if(temp.canWrite()){
                    String filepath = this.getCurrentPath()
                            + "/"
                            + temp.getName().substring(
                            0,
                            temp.getName().length()
                                    - file.fileExtar
                                    .length() - 1);
                    UnZipFile(file.fileFullPath, filepath,
                            2, true);
                }else{
                    String filepath = StoragePaths.extZipDir
                            + temp.getName().substring(
                            0,
                            temp.getName().length()
                                    - file.fileExtar
                                    .length() - 1);
                    UnZipFile(file.fileFullPath, filepath,
                            2, true);
                }
            } else {
                Toast.makeText(FileExplorer.this, getString(R.string.openfiletip),
                        Toast.LENGTH_SHORT).show();
            }
            break;
		case 7:
			if (file.fileType == 4) {
				Intent intent = new Intent(FileExplorer.this,
						FileManagerMusicPlayer.class);
				intent.putExtra("filepath", file.fileFullPath);
				startActivityForResult(intent, -1);
			} else {
				Toast.makeText(FileExplorer.this, getString(R.string.openfiletip),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 8:
			if (file.fileType == 2) {
				if (file.fileExtar.equals("3gp")
						|| file.fileExtar.equals("mp4")
						|| file.fileExtar.equals("m4v")) {
					Intent intent = new Intent(FileExplorer.this,
							VideoPlayer.class);
					intent.putExtra("currentFilePath", file.fileFullPath);
					startActivityForResult(intent, -1);
				} else {
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.putExtra("oneshot", 1);
					intent.putExtra("configchange", 1);
					Uri videUri = Uri.fromFile(new File(file.fileFullPath));
					intent.setDataAndType(videUri, "video/*");
					startActivity(intent);
				}
			} else if (file.fileType == 3) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.fromFile(new File(file.fileFullPath));
				intent.setDataAndType(uri, "image/*");
				startActivity(intent);

			} else if (file.fileType == 4) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.fromFile(new File(file.fileFullPath));
				intent.setDataAndType(uri, "audio/*");
				startActivity(intent);
			} else if (file.fileType == 5) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.fromFile(new File(file.fileFullPath));
				intent.setDataAndType(uri, "text/plain");
				startActivity(intent);
			}else if (file.fileExtar.equals("html")
					        || file.fileExtar.equals("htm")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri uri = Uri.fromFile(new File(file.fileFullPath));
					intent.setDataAndType(uri, "text/html");
					startActivity(intent);
					// This break leaves the switch directly; the other branches reach the shared
					// break below.
					break;
			} else if (file.fileExtar.equals("apk")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.fromFile(new File(file.fileFullPath));
				intent.setDataAndType(uri,"application/vnd.android.package-archive");
				startActivity(intent);
			} else {
				// Unknown types fall back to the text viewer only when openType is 1; otherwise
				// nothing happens.
				if (file.openType == 1) {
					check(0, file);
				}
			}
			break;
		case 9:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.fromFile(new File(file.fileFullPath));
			intent.setDataAndType(uri, "image/*");
			startActivity(intent);
			break;
		case 10:
			// intent and uri are declared in case 9 but stay in scope across the switch, so case
			// 10 reuses them.
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			uri = Uri.fromFile(new File(file.fileFullPath));
			intent.setDataAndType(uri, "audio/*");
			startActivity(intent);
			break;
		case 11:
			Intent mIntent = new Intent("android.intent.action.VIEW");
			mIntent.putExtra("oneshot", 1);
			mIntent.putExtra("configchange", 1);
			Uri videUri = Uri.fromFile(new File(file.fileFullPath));
			mIntent.setDataAndType(videUri, "video/*");
			startActivity(mIntent);
			break;
		case 12:
			Intent textIntent = new Intent();
			textIntent.setAction(Intent.ACTION_VIEW);
			Uri textUri = Uri.fromFile(new File(file.fileFullPath));
			textIntent.setDataAndType(textUri, "text/plain");
			startActivity(textIntent);
			break;
		case 13:
			try {
				Intent intentwei = new Intent();
				// When disapp is set, the app registered for this extension is looked up. If
				// nothing matches, checkBean keeps the last entry, or its earlier value when the
				// list is empty. A failing launch is swallowed by the catch.
				if (disapp) {
					// Pick the app registered for this extension
					if (viewlist.size() > 0) {
						for (int l = 0; l < viewlist.size(); l++) {
							checkBean = viewlist.get(l);
							if (checkBean.getfileextraString().equals(
									file.fileExtar)) {
								break;
							}
						}

					}
					intentwei.setClassName(checkBean.getpackageString(),
							checkBean.getclassString());
				} else {
					intentwei.setClassName(packagename, classname);
				}
				intentwei.setData(Uri.fromFile(new File(file.fileFullPath)));
				startActivity(intentwei);
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}

	public void createDirectory(String directoryPath, String directoryName) {
		File create = new File(directoryPath);
		// A null or blank name creates directoryPath itself.
		if (directoryName != null && !directoryName.trim().equals("")) {
			create = new File(directoryPath + "/" + directoryName);
		}
		if (!create.exists()) {
			create.mkdirs();

		}

	}

	void deleteAllFile(FileInfo mdeleFile) {

		if (DropBoxView) {
			if (EDITSATE) {

				// In edit mode every selected path is deleted; otherwise only mdeleFile is, and
				// null means nothing to do.
				for (String deletePath : selectList) {
					DeleteDropFile(deletePath);
				}

			} else {
				if (mdeleFile == null) {
					return;
				}
				DeleteDropFile(mdeleFile.fileFullPath);
			}
		} else {
			if (EDITSATE) {
				File deletefile = null;
				for (String deletePath : selectList) {
					deletefile = new File(deletePath);
					if (deletefile.exists()) {
						if (deletefile.canWrite()) {
							if (deletefile.isDirectory()) {
								FileExtensionUtil.getInstance()
										.deleteDirectory(deletePath);
							} else {
								deletefile.delete();
							}
							// Deleted paths also leave the protected list, both in storage and in
							// memory.
							if (fileProtectList.contains(deletePath)) {
								FileProtectCommon.getSingleCommon()
										.RemoveProtectFile(deletePath);
								fileProtectList.remove(deletePath);
							}

						} else {
							Toast.makeText(FileExplorer.this,
											NoAccess,
											Toast.LENGTH_SHORT).show();
							// The first unwritable entry stops the loop with a toast. Entries
							// already deleted stay deleted, and the selection is not cleared.
							return;
						}

					}
				}
				updateClickPath(pathString);
				UpdateSelectSate(false, false);
				updateHistory();
			} else {
				if (mdeleFile == null) {
					return;
				}
				File deleteFile = new File(mdeleFile.fileFullPath);
				if (deleteFile.canWrite()) {
					if (deleteFile.isDirectory()) {
						FileExtensionUtil.getInstance().deleteDirectory(
								mdeleFile.fileFullPath);
					} else {
						deleteFile.delete();
					}

					if (fileProtectList.contains(mdeleFile.fileFullPath)) {
						FileProtectCommon.getSingleCommon()
								.RemoveProtectFile(mdeleFile.fileFullPath);
						fileProtectList.remove(mdeleFile.fileFullPath);
					}
					updateClickPath(pathString);
				} else {
					Toast.makeText(FileExplorer.this,
									NoAccess,
									Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// selectList is cleared here, but only for local deletes; Dropbox deletes keep the
			// selection.
			selectList.clear();
			UpdateSelectSate(false, false);

		}
		
	}
	
	void finishBack() {
		// A second back press within two seconds closes the explorer
		if (System.currentTimeMillis() - closetime > 2000) {
			Toast.makeText(FileExplorer.this,
					R.string.click_back, Toast.LENGTH_SHORT).show();
			closetime = System.currentTimeMillis();
		} else {
            // When sortMode is 1 on exit, it is reset to 0 and a notice is shown.
            if(AppState.sortMode == 1){
                AppState.sortMode = 0;
                Toast.makeText(FileExplorer.this, getString(R.string.stoprecorder), Toast.LENGTH_LONG).show();
            }
			b_2.a(FileExplorer.this, 2039);
			finish();
		}
	}
	
	/**
	 * The active view decides the path, checked in this order: external, system, local, then
	 * pathString.
	 */
	String getCurrentPath(){
    	String currentpath;
    	if(ExtarView){
    		currentpath = extarPathString;
    	}else if(systemView){
    		currentpath = systemPathString;
    	}else if(mylocalView){
    		currentpath = myPathString;
    	}else{
    		currentpath = pathString;
    	}
    	return currentpath;
    }

	// Counts up newdir until dirpath plus the number names no existing entry
	public int getDirMax(String dirpath, String filepath) {
		// Probes dirpath, and if it exists increments the field newdir and retries with filepath
		// plus the new number, so callers must reset newdir to 0 first. With "a" and "a1" present,
		// probes go "a", "a1", "a2" and 2 is returned; 0 means the bare name is free.
		File newfileloc = new File(dirpath);
		if (newfileloc.exists()) {
			newdir++;
			// The recursive result is discarded on purpose; the count lives in the field newdir,
			// which each nested call has already advanced.
			getDirMax(filepath + newdir, filepath);
		}
		return newdir;
	}

}
