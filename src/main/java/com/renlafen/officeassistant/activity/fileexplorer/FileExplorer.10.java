package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.adapter.file_filedetail_adapter;
import com.renlafen.officeassistant.adapter.file_files_adapter;
import com.renlafen.officeassistant.config.AppState;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileExplorer extends Activity implements View.OnClickListener {

	/* 主目录 */
	file_files_adapter filesAdapter;
	/* 文件夹内容 */
	file_filedetail_adapter detailAdapter;

	/* 展示当前操作的目录 */
	TextView pathView;
	/* 展示当前目录文件数 */
	TextView txtFileCountView;

	FileSort fileSort;
	FileType ftypeFileType;

	/**
	 * Current folder of the default local tree. It is compared with startPathString to choose the
	 * tab label.
	 */
	public String pathString = "/";
	public String startPathString = "";

	/* 我的手机 */
	Button txtFileNameView;

	FileListView leftFileListView;

	List<FileInfo> listFile = new ArrayList<FileInfo>(); // 左侧目录列表

	/**
	 * Back/forward history of visited paths; PathPoint indexes into it, and 0 means there is no
	 * earlier entry.
	 */
	List<String> PathStack = new ArrayList<String>();// 路径栈
	int PathPoint = 0;// 路径指针

	/* 后退,前进 */
	Button btnback, btnforward;

	/* 我的应用按钮 */
	Button file_myfileView;
	FileListView file_myfileListView;

	List<FileInfo> mylistFile = new ArrayList<FileInfo>(); // 我的应用列表
	String myPathString = "";
	String myStartPath = "";
	boolean mylocalView = false;

	/* DropBox */
	Button dropbox;
	boolean DropBoxView = false;
	String dropBoxPath = "";
	List<FileInfo> dropBox_listFile = new ArrayList<FileInfo>();

	/* 外部存储卡 */
	boolean ExtarView = false;
	String extarPathString = "";
	String extarStartPath = "";
	FileListView extarListView;
	Button txtExtarFileName;
	List<FileInfo> exTar_listFile = new ArrayList<FileInfo>();

	/* 手机系统目录 */
	boolean systemView = false;
	FileListView systemListView;
	Button txtSystemFileName;
	List<FileInfo> system_listFile = new ArrayList<FileInfo>();
	/**
	 * The system tree starts at the file system root; the path and the start path are equal at the
	 * root.
	 */
	String systemPathString = "/";
	String systemStartPath = "/";

	/* 局域网共享 */
	boolean SMBLanView = false;
	Button btnShareButton;
	List<FileInfo> smbshare_listFile = new ArrayList<FileInfo>();
	String smbPathString = "";

	void updatePathView() {
		// Branches are checked in a fixed order, so if several view flags are set at once, the
		// first one here decides what is shown: external card, then system, LAN share, DropBox, my
		// files, and finally the default local tree.
		if (ExtarView) {
			pathView.setText(getString(R.string.extarcard) + extarPathString);
			Utility.setListViewHeightBasedOnChildren(extarListView);
			// Counts of 0 and 1 both use file_count0; only 2 or more use file_count.
			if (exTar_listFile.size() <= 1) {
				txtFileCountView.setText(exTar_listFile.size() + " "
						+ getString(R.string.file_count0));
			} else {
				txtFileCountView.setText(exTar_listFile.size() + " "
						+ getString(R.string.file_count));
			}
			// At the card root the tab shows the generic local label. Below it, the tab shows the
			// last path segment, so "/mnt/extsd/Music" gives "Music".
			txtExtarFileName.setText(extarPathString.equals(extarStartPath) ? getString(R.string.file_local)
					: new File(extarPathString).getName());

			// The tab being shown gets listshap and every other tab gets file_name_shpae. Each
			// branch repeats this so that only one tab looks selected.
			txtExtarFileName.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.listshap));
			txtFileNameView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			txtSystemFileName.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			file_myfileView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));

			// The DropBox button is restyled only while this flag is set, and the share button
			// only while AppState.isShared is set.
			if (AppState.vibrationEnabled) {
				dropbox.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}

			if (AppState.isShared) {
				btnShareButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}
		} else if (systemView) {
			pathView.setText(getString(R.string.file_system) + systemPathString);
			Utility.setListViewHeightBasedOnChildren(systemListView);
			if (system_listFile.size() <= 1) {
				txtFileCountView.setText(system_listFile.size() + " "
						+ getString(R.string.file_count0));
			} else {
				txtFileCountView.setText(system_listFile.size() + " "
						+ getString(R.string.file_count));
			}
			// At systemStartPath ("/") the system tab shows the local label instead of a folder
			// name.
			txtSystemFileName
					.setText(systemPathString.equals(systemStartPath) ? getString(R.string.file_local)
							: new File(systemPathString).getName());

			txtExtarFileName.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			txtFileNameView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			file_myfileView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			txtSystemFileName.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.listshap));
			if (AppState.vibrationEnabled) {
				dropbox.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}

			if (AppState.isShared) {
				btnShareButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}
		} else if (SMBLanView) {
			pathView.setText(getString(R.string.windows_share) + smbPathString);
			if (smbshare_listFile.size() <= 1) {
				txtFileCountView.setText(system_listFile.size() + " "
						+ getString(R.string.file_count0));
			} else {
				txtFileCountView.setText(system_listFile.size() + " "
						+ getString(R.string.file_count));
			}

			txtExtarFileName.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			txtFileNameView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			txtSystemFileName.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			file_myfileView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			if (AppState.vibrationEnabled) {
				dropbox.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}

			if (AppState.isShared) {
				btnShareButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.listshap));

			}

			// LAN shares have no back/forward history, so the stack is emptied and the pointer
			// reset. The following refresh then shows both buttons gray.
			PathStack.clear();
			PathPoint = 0;
			updateQiuckPathView();

			// The count is written again from the share list, after the earlier count. This later
			// text is the one left on screen.
			if (smbshare_listFile.size() <= 1) {
				txtFileCountView.setText(smbshare_listFile.size() + " "
						+ getString(R.string.file_count0));
			} else {
				txtFileCountView.setText(smbshare_listFile.size() + " "
						+ getString(R.string.file_count));
			}
		} else if (DropBoxView) {
			pathView.setText("DropBox" + dropBoxPath);
			if (dropBox_listFile.size() <= 1) {
				txtFileCountView.setText(dropBox_listFile.size() + " "
						+ getString(R.string.file_count0));
			} else {
				txtFileCountView.setText(dropBox_listFile.size() + " "
						+ getString(R.string.file_count));
			}

			txtExtarFileName.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			txtFileNameView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			txtSystemFileName.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			file_myfileView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));

			if (AppState.vibrationEnabled) {
				dropbox.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.listshap));
			}

			if (AppState.isShared) {
				btnShareButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}

			// DropBox, like the LAN share, drops the back/forward history and grays both buttons.
			PathStack.clear();
			PathPoint = 0;
			updateQiuckPathView();
		} else if (mylocalView) {
			pathView.setText(getString(R.string.local) + myPathString);
			// At myStartPath the tab shows the local label; anywhere else it shows the current
			// folder's name.
			file_myfileView.setText(myPathString.equals(myStartPath) ? getString(R.string.file_local)
					: new File(myPathString).getName());
			Utility.setListViewHeightBasedOnChildren(file_myfileListView);
			if (mylistFile.size() <= 1) {
				txtFileCountView.setText(mylistFile.size() + " "
						+ getString(R.string.file_count0));
			} else {
				txtFileCountView.setText(mylistFile.size() + " "
						+ getString(R.string.file_count));
			}

			txtExtarFileName.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			file_myfileView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.listshap));
			txtFileNameView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			txtSystemFileName.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			if (AppState.vibrationEnabled) {
				dropbox.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}

			if (AppState.isShared) {
				btnShareButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}

		} else {
			pathView.setText(getString(R.string.local) + pathString);
			// When pathString equals startPathString the tab shows the local label; otherwise it
			// shows the last segment of pathString.
			txtFileNameView.setText(pathString.equals(startPathString) ? getString(R.string.file_local)
					: new File(pathString).getName());
			Utility.setListViewHeightBasedOnChildren(leftFileListView);
			if (listFile.size() <= 1) {
				txtFileCountView.setText(listFile.size() + " "
						+ getString(R.string.file_count0));
			} else {
				txtFileCountView.setText(listFile.size() + " "
						+ getString(R.string.file_count));
			}

			txtExtarFileName.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			txtFileNameView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.listshap));
			txtSystemFileName.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			file_myfileView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));

			if (AppState.vibrationEnabled) {
				dropbox.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}

			if (AppState.isShared) {
				btnShareButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}

		}
	}

	void updateQiuckPathView() {
		// An empty stack grays both buttons, whatever PathPoint holds.
		if (PathStack.size() > 0) {
			if (PathPoint > 0) {
				btnback.setBackgroundResource(R.drawable.button_blue_backward);
			} else {
				btnback.setBackgroundResource(R.drawable.button_gray_backward);
			}
			// Forward is lit only when the pointer is strictly inside the stack. With 3 entries, a
			// pointer of 1 or 2 lights it, while 0 or 3 leaves it gray. A pointer of 0 also grays
			// the back button, so both show gray at the start of the history.
			if (PathPoint < PathStack.size() && PathPoint > 0) {
				btnforward
						.setBackgroundResource(R.drawable.button_blue_forward);
			} else {
				btnforward
						.setBackgroundResource(R.drawable.button_gray_forward);
			}

		} else {
			btnback.setBackgroundResource(R.drawable.button_gray_backward);
			btnforward.setBackgroundResource(R.drawable.button_gray_forward);
		}
	}

	// "更新共享地址信息"
	void updateSmbPath(String path) {
		// A null path empties the share list and its path text, so both adapters are then handed
		// an empty list.
		if (path == null) {
			smbshare_listFile.clear();
			smbPathString = "";
			detailAdapter.updateItem(smbshare_listFile);
			filesAdapter.updateItem(smbshare_listFile);
		}
		// Both adapters get the share list on every call, null or not, before the header and tab
		// are redrawn.
		detailAdapter.updateItem(smbshare_listFile);
		filesAdapter.updateItem(smbshare_listFile);
		updatePathView();
	}

	// "更新手机系统目录"
	void updateSystemPath(String path) {
		// The system flag is set before listing, so any later updatePathView call takes the system
		// branch unless the external-card flag is also set.
		systemView = true;
		if (path == null) {
			path = systemStartPath;
		}
		GetSystemFiles(systemPathString, fileSort, ftypeFileType, false);
	}

}
