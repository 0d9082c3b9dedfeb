package com.renlafen.officeassistant.activity.fileexplorer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dropbox.client2.b_2;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.adapter.file_filedetail_adapter;
import com.renlafen.officeassistant.adapter.file_files_adapter;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.StoragePaths;
import com.renlafen.officeassistant.util.FileExtensionUtil;
import com.renlafen.officeassistant.widget.CopyDialog;
import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileExplorer extends Activity implements OnClickListener {
	public String pathString = "/";// 当前目录
	public String startPathString = "";
	EditText findEditText = null;
	FileExplorer.FileSort fileSort;//排序类型
	FileExplorer.FileType ftypeFileType;

	GridView gridView;// 文件列表
	file_files_adapter filesAdapter;
	file_filedetail_adapter detailAdapter;
	
	ControlView lastCopyView;

	String[] txtStrings = new String[] {
		"txt","text","ini","rtf","cpp","xml","rc","log","java","ini","css","asp","h","cfg","conf","prop","c"
	};

	List<String> PathStack = new ArrayList<String>();
	int PathPoint = 0;

	String myPathString = "";
	String myStartPath = "";

	boolean mylocalView = false;

	boolean notwrite = false;

	ProgressDialog progDialog = null;

	boolean DropBoxView = false;

	List<FileInfo> dropBox_listFile = new ArrayList<FileInfo>();

	boolean CloseEdit = true;

	List<String> selectList = new ArrayList<String>();
	ArrayList<String> fileCopyPath = new ArrayList<String>();

	boolean ExtarView = false;
	

	String extarPathString = "";

	boolean systemView = false;

	String systemPathString = "/";
	String systemStartPath = "/";

	String copyPathString = "";

	boolean SMBLanView = false;

	List<String> fileProtectList = new ArrayList<String>();

	FileDialog fileDialog = null;

	boolean GetAPKSate = true;

	int newfile = 0;

	List<FileInfo> tempFiles = new ArrayList<FileInfo>();

	String NoAccess;
	EditText rename;
	PopupWindow popwindow;
	Button ok;
	Button cancel;
	Button btnedit;
	

	/**
	 * Lists the current local directory, then records it in the quick-path history. The history is
	 * cleared when its newest entry no longer contains startPathString, so back navigation cannot
	 * leave the current root.
	 */
	void GetLoaclFileSure(boolean ischange) 
	{
		GetFiles(pathString, fileSort, ftypeFileType ,false ,0);
		
		if(!CloseEdit)
			MainActivity.UpdateCopySate(copyPathString, pathString);
		if(PathStack.size() > 0 && PathStack.get(PathStack.size() - 1).indexOf(startPathString) <0)
			PathStack.clear();
		RefshQuickPath(ischange,pathString,startPathString);
	}
	
	/**
	 * Loads myPathString2 on a worker thread into tempFiles. The worker posts message 0 to
	 * wHandler when a list was produced and 1 when it is null. The blocking dialog is shown before
	 * the thread starts so it is already up when the result arrives.
	 */
	void GetMyFiles(String myPathString2,  FileExplorer.FileSort fileSort,
				FileExplorer.FileType ftypeFileType, final boolean isserchstate) 
	{

			// A listing reload ends "delete all" mode, so the button label goes back to plain
			// edit.
			if (btnedit.getText().equals(getString(R.string.delete_all))) {
				btnedit.setText(getString(R.string.edit));
			}
		
			final String tempPathString = myPathString2;
			final FileSort fsort = fileSort;
			final FileType ftype = ftypeFileType;
			
				Thread mythread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						
						tempFiles = FileUtil.GetLocalFiles(tempPathString, "", false, startPathString);
							File realFile;
						try {
							realFile = new File(tempPathString);
							// The external storage root is left in the order FileUtil returned it;
							// only its subdirectories are sorted.
							if(!realFile.getPath().equals(StoragePaths.externalPath)){
								switch (fsort) {
								case fs_name:
									if(fileDialog != null && !MainActivity.fileDialog.nosort )
										SortFileByName(tempFiles);
									else
										Collections.sort(tempFiles, new Comparator<FileInfo>() {
											@Override
											public int compare(FileInfo o1, FileInfo o2) {
												if (o1.isDirectory) {
													if (o2.isDirectory)
														return 0;
													else
														return -1;
												} else {
													if (o2.isDirectory)
														return 1;
													else
														return 0;
												}
												
											}
										});
									break;
								case fs_full:
									if(fileDialog != null && !MainActivity.fileDialog.nosort)
										SortFileByDate(tempFiles);
									break;
								case fs_type:
									if(fileDialog != null && !MainActivity.fileDialog.nosort)
										SortFileBySize(tempFiles);
									break;
								}
							}
							switch (ftype) {
							case ft_all:
								break;
							case ft_image:
								String[] temp = realFile.list(new FilenameFilter() {
									
									@Override
									public boolean accept(File dir, String filename) {
										return  FileExtensionUtil.isPicture(filename);
									}
								});
								// In image mode, a directory with no picture files (or one that
								// cannot be listed) closes the activity.
								if (temp == null || temp.length<=0)
								{
									finish();
								}
								break;
							}
						} catch (Exception e) {
						}
				
						if (tempFiles == null) {
							wHandler.sendEmptyMessage(1);
						} else {
							wHandler.sendEmptyMessage(0);
						}
						
					}
				});
			
			// The external root and search listings get a cancellable spinner, because they can
			// take long. Cancelling sets GetAPKSate to false, which the recursive search checks to
			// stop early.
			if(StoragePaths.externalPath != null
					&& myPathString.equals(StoragePaths.externalPath) || isserchstate){
				progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progDialog.setCancelable(true);
				progDialog.setMessage("");
				progDialog.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// The short sleep runs on the UI thread and gives the worker a moment to
						// see the flag before the dialog goes away.
						GetAPKSate = false;
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				});
				progDialog.show();
			}else{
				fileDialog.setCancelable(false);
				fileDialog.show();
			}
			mythread.start();
	}
	
	/**
	 * Same as GetLoaclFileSure, but for the "my files" view with its own path and start path.
	 */
	void GetMyFilesSure(boolean ischange) 
	{
		GetMyFiles(myPathString, fileSort, ftypeFileType ,false);
		
		if(!CloseEdit)
			MainActivity.UpdateCopySate(copyPathString, myPathString);
		if(PathStack.size() > 0 && PathStack.get(PathStack.size() - 1).indexOf(myStartPath) <0)
			PathStack.clear();
		RefshQuickPath(ischange,myPathString,myStartPath);
	}
	
	/**
	 * Depth-limited recursive name search from tempFile. Depths 0 through 5 are examined, so the
	 * root plus five levels below it. For example, a match at /a/b/c/d/e is found (depth 5), but
	 * its children are not. Matching is a case-sensitive substring test on the file name.
	 */
	void GetSeachFile(File tempFile ,int beginnum,String seachString){
		int seachnum = beginnum + 1;
		if(beginnum <= 5){
			
				if(tempFile.getName().indexOf(seachString) >= 0){
					FileInfo tempfileinfo = new FileInfo();
					tempfileinfo.fileName = tempFile.getName();
					tempfileinfo.fileFullPath = tempFile.getPath();
					tempfileinfo.filedate = tempFile.lastModified();
					tempfileinfo.filesize = tempFile.length();
					FileExtensionUtil.prepare();
					tempfileinfo.fileExtar = FileExtensionUtil.getExtension(tempFile.getName());
					tempfileinfo.fileType = getFileType(tempfileinfo.fileExtar.toLowerCase());
					for(String s:txtStrings){
						if(tempfileinfo.fileExtar.toLowerCase().equals(s)){
							tempfileinfo.openType = 1;
							break;
						}
					}
					tempfileinfo.isDirectory = tempFile.isDirectory() ? true : false;
					// Directories are inserted at the front and files appended at the end, so
					// folders are listed first without a later sort.
					if (tempFile.isDirectory())
						tempFiles.add(0, tempfileinfo);
					else {
						tempFiles.add(tempfileinfo);
					}
				}
				if(tempFile.isDirectory()){
					File[] files = tempFile.listFiles();
					// Unreadable directories make listFiles return null, and those are skipped.
					// Recursion also stops once GetAPKSate has been cleared by the cancel
					// listener.
					if (files != null && files.length > 0 && GetAPKSate) {
						for(File f : files){
							GetSeachFile(f, seachnum, seachString);
						}
						try {
							// Yields briefly after each directory so a long walk does not
							// monopolise the CPU.
							Thread.sleep(1);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if(!GetAPKSate){
							return;
						}
						
					}
				}
		}
	}
	
	
	/**
	 * The system view reuses the same history handling as the other views, with its own path
	 * fields.
	 */
	void GetSystemFileSure(boolean ischange) 
	{
		GetSystemFiles(systemPathString, fileSort, ftypeFileType ,false);
		
		if(!CloseEdit)
			MainActivity.UpdateCopySate(copyPathString, extarPathString);
		if(PathStack.size() > 0 && PathStack.get(PathStack.size() - 1).indexOf(systemStartPath) <0)
			PathStack.clear();
		RefshQuickPath(ischange,systemPathString,systemStartPath);
	}
	
	/**
	 * Unlike GetMyFiles, the system listing is always sorted, and exceptions from sorting are
	 * swallowed so the handler still receives a message.
	 */
	void GetSystemFiles(final String systemPathString2, final FileExplorer.FileSort fileSort, final FileExplorer.FileType ftypeFileType, final boolean isserchstate){


			if (btnedit.getText().equals(getString(R.string.delete_all))) {
				btnedit.setText(getString(R.string.edit));
			}
		
				// 更新文件列表gridview
			Thread mythread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						
						tempFiles = FileUtil.GetSystemFiles(systemPathString2, "", isserchstate);
						try {
							switch (fileSort) {
							case fs_name:
								SortFileByName(tempFiles);
								break;
							case fs_full:
								SortFileByDate(tempFiles);
								break;
							case fs_type:
								SortFileBySize(tempFiles);
								break;
							}
						} catch (Exception e) {
						}
						
						if (tempFiles == null) {
							wHandler.sendEmptyMessage(1);
						} else {
							wHandler.sendEmptyMessage(0);
						}
						
					}
				});
			
			// The search spinner here cannot be cancelled, so a system search runs to completion.
			if(isserchstate){
				progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progDialog.setCancelable(false);
				progDialog.setMessage("");
				progDialog.show();
			}else{
				fileDialog.setCancelable(false);
				fileDialog.show();
			}
			mythread.start();
	}
	
	/**
	 * Zips selectList into newPath on a worker thread. On success it posts message 2 carrying
	 * shouldRemove as obj, and on any exception it posts message 1.
	 */
	void MoreZipFile(final String newPath ,final boolean shouldRemove){
		Thread mythread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					FileUtil.ZipFiles(selectList, newPath);
					wHandler.obtainMessage(2, shouldRemove).sendToTarget();
				} catch (Exception e) {
					wHandler.sendEmptyMessage(1);
				}
			
			}
		});
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.filezip));
		progDialog.show();
		mythread.start();
	}
	
	/**
	 * A PIN is asked only while AppState.isSearching is true, AppState.isImporting is false, and
	 * at least one selected path is protected. In every other case the zip proceeds directly.
	 */
	void Morezip(){

		if(AppState.isSearching && !AppState.isImporting){
			boolean hasPin = false;			
			for(String string:selectList){
				if (fileProtectList.contains(string)){
					hasPin = true;
					break;
				}
			}
			
			if(hasPin){
			final EditText editpin = new EditText(this);
			editpin.setFocusable(true);
			AlertDialog dia = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.pin))
					.setView(editpin)
					.setMessage(getString(R.string.select))
					.setNegativeButton(getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							})
					.setPositiveButton(getString(R.string.sure),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									String pin = editpin.getText().toString();
									if (pin.equals(AppState.SeachPin)) {
										MorezipSure();
										
									} else {
										Toast.makeText(FileExplorer.this,
												getString(R.string.pin_error),
												Toast.LENGTH_SHORT).show();
									}
								}
							}).create();
			dia.setCanceledOnTouchOutside(false);
			dia.show();
			}else{
				MorezipSure();
			}
		}else{
			MorezipSure();
		}
		
	}
	
	/**
	 * Builds a unique archive name in the current directory. When that directory is readable but
	 * not writable and external storage is available, the archive goes to StoragePaths.zipDir
	 * instead, and writable=false is passed on to the completion message.
	 */
	void MorezipSure(){
		pathString = getCurrentPath();
		if(!new File(pathString).canRead())
		{
			Toast.makeText(this, NoAccess, Toast.LENGTH_SHORT).show();
		}else{
		File newdir = new File(pathString + "/"
				+ getString(R.string.filearchive));
		String newbankpath = pathString + "/";
		boolean writable = true;
		if(!new File(pathString).canWrite()){
			FileExtensionUtil.prepare();
			if (!FileExtensionUtil.isExternalAvailable()) {
				Toast.makeText(this,  NoAccess, Toast.LENGTH_SHORT).show();
				return;
			} 
			else{
			
			writable = false; 
			newbankpath = StoragePaths.zipDir;
			File zipdir = new File(newbankpath);
			// Only when zipDir has just been created does the view switch to the local "my files"
			// view. An existing zipDir leaves the view unchanged.
			if(!zipdir.exists()){
			zipdir.mkdir();
			notwrite = true;
			ExtarView = false;
			systemView = false;
			mylocalView = true;
			updateClickPath(myPathString);
			}
			}
		}
		// newfile is reset before getFileMax runs.
		newfile = 0;
		String pastname = b_2.a(newdir.getPath());
		int filenum = getFileMax(newbankpath + pastname ,newbankpath + pastname, "zip");
		String filename;
		// A positive count adds the file_bank string and the number before the extension. For
		// example, with base "X" and count 2 the name is X + file_bank + "2.zip"; with a count of
		// 0 it is just "X.zip".
		if(filenum > 0){
			filename = pastname + getString(R.string.file_bank) + filenum + "." + "zip";
		}else{
			filename = pastname + "." + "zip";
		}
		
		MoreZipFile(newbankpath + filename,writable);
		}

	}

	
	/**
	 * Moves the selection into the current directory, passing the protected list along to
	 * FileUtil.MoveFiles. The result goes to wHandler as what=1, arg1 = MoveFiles return value and
	 * arg2=3.
	 */
	void MoveLocalFile(){
		Thread mythread = new Thread(new Runnable() {
			public void run() {
					int demo = FileUtil.MoveFiles(selectList,
							getCurrentPath(),fileProtectList);
					wHandler.obtainMessage(1, demo, 3).sendToTarget();
			}
			
		});
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.filemoving));
		progDialog.show();
		mythread.start();
		
	}
	
	
	/**
	 * Pastes the copied paths according to where they came from (lastCopyView) and which view is
	 * showing. Branches are tested in order and the first match wins, so DropBox-to-DropBox is
	 * handled before any SMB case. A DropBox source pasted into the SMB view is refused.
	 */
	void PaseFile(){
		if(fileCopyPath == null || fileCopyPath.size() == 0)
			return;
		if(lastCopyView == ControlView.DropBox && DropBoxView){
			CopyDropFile();
			BackToEdit();
		}
		else if(lastCopyView == ControlView.Local && DropBoxView){
			UpDropBoxFile_Select();
			BackToEdit();
		}else if(lastCopyView ==  ControlView.DropBox && !DropBoxView){
			CopyDropBoxToLocal();
			BackToEdit();
		}else if(lastCopyView ==  ControlView.Local && SMBLanView){
			smbloadFile();
			BackToEdit();
		}else if(lastCopyView ==  ControlView.SmbShare && !DropBoxView){
			smbdownFile();
			BackToEdit();
		}else if(lastCopyView ==  ControlView.DropBox && SMBLanView){
			Toast.makeText(this, getString(R.string.nopermiss), Toast.LENGTH_SHORT).show();
		}else{
			// A plain local copy needs an existing, writable target directory.
			File tempdropFile = new File(getPathString());
				if(!tempdropFile.canWrite() || !tempdropFile.exists())
				{
					Toast.makeText(this, getString(R.string.nopermiss), Toast.LENGTH_SHORT).show();
				}
				else{
					CopyDialog alert = new CopyDialog(this, fileCopyPath,getPathString(),
							fileProtectList, new CopyDialog.DialogLisener() {

								@Override
								public void onPositive() {
									// Copy status is refreshed only while edit mode is open.
									if(!CloseEdit)
										MainActivity.UpdateCopySate(copyPathString, getPathString());
								}
								
							});
					alert.show();
					BackToEdit();
				}		
		}
		
	}
	/**
	 * Adds each selected path to the protected list once; duplicates are skipped. Both adapters
	 * are then refreshed so the lock icons match.
	 */
	void ProtectSelectFile(){
		for(String string:selectList){
			if(!fileProtectList.contains(string)){
				fileProtectList.add(string);
				FileProtectCommon.getSingleCommon().AddProtectFIle(string);
			}
		}
		filesAdapter.updateLockPath(fileProtectList);
		detailAdapter.updateLockPath(fileProtectList);
	}
	
	/**
	 * Quick-path history. PathPoint is one past the current entry in PathStack. Going back
	 * (ischange) moves to entry PathPoint-2, or to startpath when PathPoint is 1. For example,
	 * with [A,B,C] and PathPoint 3, back shows B and PathPoint becomes 2.
	 */
	void RefshQuickPath(boolean ischange,String path,String startpath){
		if(ischange){
			if (PathStack.size() > 0 && PathPoint > 0) {
				// 当pathpoint记录当前位置的下一条路径位置
				if (PathPoint == 1) {
					if (ExtarView)
						extarPathString = startpath;
					else if (systemView)
						systemPathString = startpath;
					else if(mylocalView)
						myPathString = startpath;
					else
						pathString = startpath;
				} else {
					try {
						if (ExtarView)
							extarPathString = PathStack.get(PathPoint - 2);
						else if (systemView)
							systemPathString = PathStack.get(PathPoint - 2);
						else if(mylocalView)
							myPathString = PathStack.get(PathPoint - 2);
						else
							pathString = PathStack.get(PathPoint - 2);
					} catch (Exception e) {
					}
				}
				PathPoint -= 1;
				updateQiuckPathView();
			}
		}else{
			// A new navigation drops every entry at or after PathPoint before appending.
			// Continuing the example, opening D from B gives [A,B,D] with PathPoint 3, so the
			// forward entry C is discarded.
			if(PathStack.size() > 0){
                for(int i = PathStack.size() - 1;i >= PathPoint;i--){
                	PathStack.remove(i);
                }
			}
			PathStack.add(path);
			PathPoint  = PathStack.size();
			updateQiuckPathView();
		}
	}
	
	
	/* 重命名文件\文件夹 */
	void Rename(FileInfo item) {
		// A protected item needs the PIN only during search and outside import; otherwise renaming
		// opens directly.
		if(AppState.isSearching && !AppState.isImporting && fileProtectList.contains(item.fileFullPath)){
			final EditText editpin = new EditText(this);
			final FileInfo file = item;
			editpin.setFocusable(true);
			AlertDialog dia = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.pin))
					.setView(editpin)
					.setMessage(getString(R.string.select))
					.setNegativeButton(getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							})
					.setPositiveButton(getString(R.string.sure),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									String pin = editpin.getText().toString();
									if (pin.equals(AppState.SeachPin)) {
										RenameSure(file);
									} else {
										Toast.makeText(FileExplorer.this,
												getString(R.string.pin_error),
												Toast.LENGTH_SHORT).show();
									}
								}
							}).create();
			dia.setCanceledOnTouchOutside(false);
			dia.show();
		}else{
			RenameSure(item);
		}
		
	}

	/**
	 * Permission is checked on the directory of the active view (extra, system or local), because
	 * renaming needs write access to the parent.
	 */
	void RenameSure(final FileInfo item){
		String ditpathstring = pathString;
		if (ExtarView)
			ditpathstring = extarPathString;
		else if(systemView)
			ditpathstring = systemPathString;
		if(!new File(ditpathstring).canWrite())
		{
			Toast.makeText(this, getString(R.string.nopermiss), Toast.LENGTH_SHORT).show();
		}else{
			LayoutInflater lay = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
	
			View v = lay.inflate(R.layout.file_rename_edit, null, false);
	
			rename = (EditText) v.findViewById(R.id.edit_lable);
	
			popwindow = new PopupWindow(v, 500, LayoutParams.WRAP_CONTENT, true);
	
			popwindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popwindow.setBackgroundDrawable(new BitmapDrawable());
			popwindow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.rounded_corners_pop));
			popwindow.setAnimationStyle(R.style.PopupAnimation);
			popwindow.showAtLocation(findViewById(R.id.file_filecenter),
					Gravity.CENTER, 0, 0);
			popwindow.update();
			String deftype;
			// Files are edited without their extension, and it is added back on confirm. For
			// example, "report.txt" with extension "txt" becomes 10-3-1 = 6 characters, giving
			// "report".
			if (item.isDirectory) {
				deftype = item.fileName;
			} else {
				deftype = item.fileName.substring(0, item.fileName.length()
						- item.fileExtar.length() - 1);
			}
	
			rename.setText(deftype);
			rename.setSelection(rename.length());
			ok = (Button) v.findViewById(R.id.lable1_ok);
			ok.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					String newname = rename.getText().toString().trim();
					String myPathString = getCurrentPath();
			
					// An empty name, or one containing "/", is rejected, so the rename can never
					// move the item into another directory.
					if (newname.length() > 0 && newname.indexOf("/") < 0) {
						if (item.isDirectory) {
							newname = myPathString + "/" + newname;
							
							// An existing target is refused rather than overwritten.
							if (new File(newname).exists()) {
								Toast.makeText(FileExplorer.this, "重命名失败，同名文件已存在", Toast.LENGTH_SHORT)
										.show();
							} else {
								if (new File(item.fileFullPath).renameTo(new File(
										newname))) {
			
									GetMyFiles(myPathString, fileSort, ftypeFileType, false);
								} else {
									Toast.makeText(
											FileExplorer.this,
											getString(R.string.rename_Fail)
													+ newname, Toast.LENGTH_SHORT).show();
								}
								if (popwindow != null || popwindow.isShowing()) {
									// 关闭窗口
									popwindow.dismiss();
								}
							}
			
						} else {
							newname = myPathString + "/" + newname + "."
									+ item.fileExtar;
							if (new File(newname).exists()) {
								Toast.makeText(FileExplorer.this, "重命名失败，同名文件已存在", Toast.LENGTH_SHORT)
										.show();
							} else {
								if (new File(item.fileFullPath).renameTo(new File(
										newname))) {
			
									GetMyFiles(myPathString, fileSort, ftypeFileType, false);
								} else {
									Toast.makeText(
											FileExplorer.this,
											getString(R.string.rename_Fail)
													+ newname, Toast.LENGTH_SHORT).show();
								}
								if (popwindow != null || popwindow.isShowing()) {
									// 关闭窗口
									popwindow.dismiss();
								}
							}
			
						}
			
					} else {
						Toast.makeText(FileExplorer.this, "重命名失败，文件名非法", Toast.LENGTH_SHORT)
								.show();
						if (popwindow != null || popwindow.isShowing()) {
							// 关闭窗口
							popwindow.dismiss();
						}
					}
			
				}
			});
			// 取消
			cancel = (Button) v.findViewById(R.id.lable1_cancel);
			cancel.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View arg0) {
					popwindow.dismiss();
				}
			});
		}
	};


	/**
	 * Searches the whole file system from "/" for names containing the trimmed query. An empty
	 * query does nothing apart from clearing the previous results.
	 */
	void SeachFile() {

		tempFiles.clear();
		final String seachString = findEditText.getText().toString().trim();
		if (seachString.length() > 0) {
			Thread myThread = new Thread(new Runnable() {
				@Override
				public void run() {
					
					File file = new File("/");
					// The flag is set again on each run, so an earlier cancel does not stop a new
					// search.
					GetAPKSate = true;
					int num = 0;
					GetSeachFile(file, num, seachString);
					if (tempFiles == null) {
						wHandler.sendEmptyMessage(1);
					} else {
						wHandler.sendEmptyMessage(0);
					}
				}
			});
			
			progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progDialog.setCancelable(true);
			progDialog.setMessage("");
			progDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					GetAPKSate = false;
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			progDialog.show();
			myThread.start();
		}
	}

	/**
	 * Marks every visible cell and selects every adapter item. The lock and unlock button states
	 * then follow from whether any selected item is protected or unprotected.
	 */
	void SelectAllFIle() {
		for (int i = 0; i < gridView.getChildCount(); i++) {
			View v = gridView.getChildAt(i);
			v.setTag(R.id.TAG_VIEW_ID, "1");
		}

		selectList.clear();

		List<FileInfo> files = filesAdapter.getAllItem();
		for (FileInfo file : files) {
			selectList.add(file.fileFullPath);
		}

		filesAdapter.updateSelect(selectList);
		detailAdapter.updateSelect(selectList);
		boolean lockfileSate = false;
		boolean unlockSate = false;
		for (String string : selectList) {
			if(fileProtectList.contains(string)){
				lockfileSate = true;
			}else{
				unlockSate = true;
			}
		}
		UpdateSelectSate(lockfileSate,unlockSate);
	}

	/**
	 * Toggles selection in the grid. The external storage root itself can never be selected. Over
	 * SMB, directories cannot be selected. Locally, unreadable entries cannot be selected; DropBox
	 * entries are never checked for readability.
	 */
	void SelectDeatil_File(int position,View v) {
		String unselecPath;
		if (DropBoxView)
			unselecPath = dropBox_listFile.get(position).fileFullPath;
		else
			unselecPath = filesAdapter.getFile(position).fileFullPath;

		if (!unselecPath.equals(StoragePaths.externalPath)) {
			File tempdropFile = new File(unselecPath);
			if(SMBLanView){
				if(filesAdapter.getFile(position).isDirectory){
					Toast.makeText(this, getString(R.string.nopermiss), Toast.LENGTH_SHORT).show();
					return;
				}
			}else if(!DropBoxView && !tempdropFile.canRead()){
				Toast.makeText(this, getString(R.string.nopermiss), Toast.LENGTH_SHORT).show();
				return;
			}

			// The view tag is "0" while selected and "1" when not, matching SelectAllFIle, which
			// marks every cell "1".
			if (selectList.contains(unselecPath)) {
				selectList.remove(unselecPath);
				v.setTag(R.id.TAG_VIEW_ID, "1");
				shakeAnimation(v);
			}
			else {
				selectList.add(unselecPath);
				v.setTag(R.id.TAG_VIEW_ID, "0");
			}

			filesAdapter.updateSelect(selectList);
			detailAdapter.updateSelect(selectList);
			boolean lockfileSate = false;
			boolean unlockSate = false;
			for (String string : selectList) {
				if(fileProtectList.contains(string)){
					lockfileSate = true;
				}else{
					unlockSate = true;
				}
			}
			UpdateSelectSate(lockfileSate,unlockSate);
		}

	}

	/**
	 * The detail-list version of SelectDeatil_File. It has no SMB directory rule and does not
	 * touch the view tag.
	 */
	void SelectFils_File(int position,View v) {
		String unselecPath ;
		if (DropBoxView)
			unselecPath = dropBox_listFile.get(position).fileFullPath;
		else
			unselecPath = detailAdapter.getFile(position).fileFullPath;
		
		if (!unselecPath.equals(StoragePaths.externalPath)) {
			File tempdropFile = new File(unselecPath);
			if(DropBoxView || tempdropFile.canRead()){
				if (selectList.contains(unselecPath))
					selectList.remove(unselecPath);
				else
					selectList.add(unselecPath);
	
				filesAdapter.updateSelect(selectList);
				detailAdapter.updateSelect(selectList);
				boolean lockfileSate = false;
				boolean unlockSate = false;
				for (String string : selectList) {
					if(fileProtectList.contains(string)){
						lockfileSate = true;
					}else{
						unlockSate = true;
					}
				}
				UpdateSelectSate(lockfileSate,unlockSate);
			}else{
				Toast.makeText(this, getString(R.string.nopermiss), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/**
	 * Logs in to an SMB server on a worker thread. A finished login posts what=1 with arg1 1 or 0
	 * for success and arg2=4. A refused login, or any exception, posts message 1. After a failure
	 * the thread waits 3 s before ending.
	 */
	void SmbConnection(final String adressString, final String nameString, final String passwordString, final boolean issave){
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					SMBShare smbshare = new SMBShare();
					if(smbshare.loginServer(LoginServer.formcredential(adressString, nameString, passwordString))){
						wHandler.obtainMessage(1, smbshare.isSuccess() ? 1 : 0, 4).sendToTarget();
						if(!smbshare.isSuccess()){
							Thread.sleep(3000);
							return;
						}
					}else{
						
						wHandler.sendEmptyMessage(1);
						Thread.sleep(3000);
						return;
					}
					
					// Message 2 asks the UI to save the server entry, and is sent only after a
					// successful login.
					if(issave){
						wHandler.sendEmptyMessage(2);
					}
					// Global SMB state is set only after a successful login, so a failed attempt
					// leaves the earlier connection settings as they were.
					SMBConstants.setCredential(smbshare.getCredential());
					SMBConstants.setIp(adressString);
					AppState.SMBLanAdress = SMBConstants.getIp().toUpperCase(Locale.getDefault()) + "/";
					MainActivity.SMBouncher = new SMBTouncher(SMBConstants.getIp(), SMBConstants.getCredential());
				} catch (Exception e) {
					wHandler.sendEmptyMessage(1);
				}
			}
		});
		
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.smbfindserver));
		progDialog.show();
		thread.start();
	}
	
	/**
	 * Newest first. Dates are compared through their formatted text at one-second resolution, and
	 * a pair that fails to parse counts as equal.
	 */
	void SortFileByDate(List<FileInfo> lstFile) {
		Collections.sort(lstFile, new Comparator<FileInfo>() {
			@SuppressLint("SimpleDateFormat")
			public int compare(FileInfo arg0, FileInfo arg1) {
				String s1time = arg0.getFileNormalDate();
				String s2time = arg1.getFileNormalDate();

				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date s1date = null;
				Date s2date = null;
				try {
					s1date = format.parse(s1time);
					s2date = format.parse(s2time);

				} catch (ParseException e) {
					e.printStackTrace();
				}

				if (s1date != null && s2date != null) {
					if (s1date.before(s2date))
						return 1;
					else if (s1date.after(s2date))
						return -1;
					else {
						return 0;
					}
				} else
					return 0;
			}
		});
	}
	
	
	/**
	 * Orders by the class of the first character. English comes first, then Chinese, then
	 * Japanese, then Korean. Within English, names compare by their lower-cased first letter only.
	 * Chinese uses the China collator. Japanese and Korean sort in reverse code order. Names
	 * matching no class are ordered by extension when both have one, otherwise by full name. Flags
	 * combining several classes fall through to 0, meaning equal.
	 */
	void SortFileByName(List<FileInfo> lstFile) {
		Collections.sort(lstFile, new Comparator<FileInfo>() {
			public int compare(FileInfo arg0, FileInfo arg1) {
				String firstString = arg0.fileName.toLowerCase()
						.substring(0, 1);
				String secondString = arg1.fileName.toLowerCase().substring(0,
						1);
				int flag = 0;
				if (FileUtil.isEnglish(firstString)) {
					flag |= 0x1;
				}
				if (FileUtil.isChinese(firstString)) {
					flag |= 0x2;
				}
				if (FileUtil.isJapan(firstString)) {
					flag |= 0x4;
				}
				if (FileUtil.isKorea(firstString)) {
					flag |= 0x8;
				}

				switch (flag) {
				case 0:
					if (arg0.fileExtar.length() > 0
							&& arg1.fileExtar.length() > 0) {
						return arg0.fileExtar.compareTo(arg1.fileExtar);
					}
					return arg0.fileName.compareTo(arg1.fileName);

				case 1:
					if (FileUtil.isEnglish(secondString)) {
						return firstString.compareTo(secondString);
					}
					return -1;

				case 2:
					if (FileUtil.isEnglish(secondString)) {
						return 1;
					}
					if (FileUtil.isJapan(secondString)
							|| FileUtil.isKorea(secondString))
						return -1;

					java.text.Collator cmp = java.text.Collator
							.getInstance(java.util.Locale.CHINA);
					return cmp.compare(firstString, secondString);

				case 4:
					if (FileUtil.isEnglish(secondString)) {
						return 1;
					}
					if (FileUtil.isChinese(secondString)) {
						return 1;
					}
					if (FileUtil.isKorea(secondString)) {
						return -1;
					}
					return firstString.compareTo(secondString) * (-1);

				case 8:
					if (FileUtil.isEnglish(secondString)) {
						return 1;
					}
					if (FileUtil.isChinese(secondString)) {
						return 1;
					}
					if (FileUtil.isJapan(secondString)) {
						return 1;
					}
					return firstString.compareTo(secondString) * (-1);
				}

				return 0;
			}
		});
	}
	
	
	/**
	 * Largest first; equal sizes keep their current order because the sort is stable.
	 */
	void SortFileBySize(List<FileInfo> lstFile) {
		Collections.sort(lstFile, new Comparator<FileInfo>() {
			public int compare(FileInfo arg0, FileInfo arg1) {
				double s1time = arg0.filesize;
				double s2time = arg1.filesize;

				if (s1time > s2time)
					return -1;
				else if (s1time < s2time)
					return 1;
				else {
					return 0;
				}
			}
		});
	}
	
	/**
	 * Removes each selected path from the protected list and from the shared store, then refreshes
	 * both adapters so the lock icons disappear.
	 */
	void UnProtectFile(){
		for(String string:selectList){
			if(fileProtectList.contains(string)){
				fileProtectList.remove(string);
				FileProtectCommon.getSingleCommon().RemoveProtectFile(string);
			}
		}
		filesAdapter.updateLockPath(fileProtectList);
		detailAdapter.updateLockPath(fileProtectList);
	}
	
	
}
