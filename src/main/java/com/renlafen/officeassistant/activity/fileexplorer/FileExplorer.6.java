package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.activity.more.More_Discovery;
import com.renlafen.officeassistant.adapter.file_filedetail_adapter;
import com.renlafen.officeassistant.adapter.file_list_adapter;
import com.renlafen.officeassistant.bean.ListShareBean;
import com.renlafen.officeassistant.bean.WinShareBean;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;
import com.renlafen.officeassistant.config.StoragePaths;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Browser screen for several file sources; the flags mylocalView, ExtarView, systemView,
 * SMBLanView and DropBoxView choose which path and list the shared buttons act on. Their order in
 * each if-chain decides which one wins if more than one is set.
 */
public class FileExplorer extends Activity implements View.OnClickListener {
	public String pathString = "/";
	public String startPathString = ""; // 根目录

	RelativeLayout leftFilesViewLayout; // 本地文件夹
	RelativeLayout leftTypeViewLayout; // 本地文件类型
	Button btnfile_files; // 显示方式:文件夹
	Button btnfile_detail; // 显示方式:详情
	Button btnedit;
	Button btnfilelist;
	Button btnfiletype;

	TextView extarAddView;
	FileListView extarListView;
	TextView file_my_add;
	FileListView file_myfileListView;
	FileListView leftFileListView;
	TextView localAddView;
	TextView systemAddView;
	FileListView systemListView;
	ScrollView typescrollView;
	SharedPreferences settings;
	file_list_adapter smbAdapter;

	EditText findEditText = null;

	// 本地显示文件夹信息
	List<FileInfo> mylistFile = new ArrayList<FileInfo>(); // 本地文件

	List<FileInfo> listFile = new ArrayList<FileInfo>(); // 本地文件

	/**
	 * Back/forward history shared by all sources. PathPoint counts how many entries are "behind"
	 * the current view, so PathStack.get(PathPoint - 1) is the current path and PathPoint ranges
	 * from 0 to PathStack.size().
	 */
	List<String> PathStack = new ArrayList<String>();
	int PathPoint = 0;

	String myPathString = "";
	String myStartPath = "";
	boolean mylocalView = false;

	String strImgPath = "";
	String strImgPath1 = "";

	file_filedetail_adapter detailAdapter;

	boolean mydocloca = true;
	boolean localopen = true;
	boolean extaropen = true;
	boolean systemopen = true;

	private boolean sdCardExit = Environment.getExternalStorageState().equals(
			Environment.MEDIA_MOUNTED); // 判断手机sd卡是否装载

	boolean DropBoxView = false;
	List<FileInfo> dropBox_listFile = new ArrayList<FileInfo>();

	/**
	 * EDITSATE and CloseEdit move together: entering edit sets EDITSATE true and CloseEdit false.
	 * While EDITSATE is set, picking another source in the left panel is ignored.
	 */
	boolean EDITSATE = false;
	boolean DETAILVIEW = false;
	boolean CloseEdit = true;
	List<String> selectList = new ArrayList<String>();

	boolean ExtarView = false;
	String extarPathString = "";
	String extarStartPath = "";
	List<FileInfo> exTar_listFile = new ArrayList<FileInfo>();

	boolean systemView = false;
	List<FileInfo> system_listFile = new ArrayList<FileInfo>();
	String systemPathString = "/";
	String systemStartPath = "/";

	String copyPathString = "";

	boolean SMBLanView = false;
	List<FileInfo> smbshare_listFile = new ArrayList<FileInfo>();
	List<WinShareBean> smbshare_listBeans = new ArrayList<WinShareBean>();
	String smbPathString = "";

	boolean mNeedShake = false;
	private boolean mStartShake = false;

	GridView gridView; // 默认为文件夹

	ListView filelist; // 显示方式:详情

	ControlView lastCopyView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.file_edit:
			// The same button doubles as "delete all" for the history list; that label is checked
			// first so it never opens edit mode.
			if (btnedit.getText().equals(getString(R.string.delete_all))) {
				ClearHistroyList();
			} else if (CloseEdit) {
				// 网络共享的根列表不可编辑
				if (SMBLanView && smbPathString.equals(""))
					break;

				selectList.clear();
				CloseEdit = false;
				EDITSATE = true;
				// Only the grid children currently on screen get the tag and the shake; mNeedShake
				// tells later-bound views to shake too.
				for (int i = 0; i < gridView.getChildCount(); i++) {
					View child = gridView.getChildAt(i);
					child.setTag(R.id.TAG_VIEW_ID, "1");
					shakeAnimation(child);
				}
				mStartShake = true;
				mNeedShake = true;
				detailAdapter.updateSelectState(true);
				MainActivity.OpenMenu(true, SMBLanView);
				btnedit.setText(getString(R.string.ok));
				EditSateClick(false);
			} else {
				BackToEdit();
			}
			break;
		case R.id.file_back: // 返回上一层

			// PathPoint 0 means nothing to go back to. At PathPoint 1 the previous location is the
			// source's start path, not a stack entry, so the start path is restored instead of
			// reading index -1.
			if (PathStack.size() > 0 && PathPoint > 0) {

				if (PathPoint == 1) {
					if (ExtarView)
						extarPathString = extarStartPath;
					else if (systemView)
						systemPathString = systemStartPath; // System
					else if (mylocalView)
						myPathString = myStartPath;
					else
						pathString = startPathString;
				} else {

					// With PathPoint = 3, the current path is at index 2 and going back shows
					// index 1 (PathPoint - 2).
					if (ExtarView)
						extarPathString = PathStack.get(PathPoint - 2);
					else if (systemView)
						systemPathString = PathStack.get(PathPoint - 2);
					else if (mylocalView)
						myPathString = PathStack.get(PathPoint - 2);
					else
						pathString = PathStack.get(PathPoint - 2);
				}
				// Decrement after reading the stack, since the index above is computed from the
				// old PathPoint.
				PathPoint--;

				if (ExtarView)
					updateClickPath(extarPathString);
				else if (systemView)
					updateClickPath(systemPathString);
				else if (mylocalView)
					updateClickPath(myPathString);
				else
					updateClickPath(pathString);

				updateQiuckPathView();
			}
			break;
		case R.id.file_forward: // 前进下一层

			// Forward needs an entry past the current one: with PathPoint = 2 and size 3, index 2
			// is shown and PathPoint becomes 3, which then blocks further forward.
			if (PathStack.size() > 1 && PathPoint < PathStack.size()
					&& PathPoint > 0) {

				if (ExtarView)
					extarPathString = PathStack.get(PathPoint);
				else if (systemView)
					systemPathString = PathStack.get(PathPoint);
				else if (mylocalView)
					myPathString = PathStack.get(PathPoint);
				else
					pathString = PathStack.get(PathPoint);

				PathPoint++;

				if (ExtarView)
					updateClickPath(extarPathString);
				else if (systemView)
					updateClickPath(systemPathString);
				else if (mylocalView)
					updateClickPath(myPathString);
				else
					updateClickPath(pathString);

				updateQiuckPathView();
			}
			break;
		case R.id.file_file: // 显示方式：文件夹
			// Only switches when the mode actually changes, so repeated taps do not rebuild the
			// list. The list passed must belong to the active source, picked in the same flag
			// order as elsewhere.
			if (DETAILVIEW) {
				filelist.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				DETAILVIEW = false;
				btnfile_files.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.button_left_bule_shi));
				btnfile_detail.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.button_right_bule_null));
				if (mylocalView) {
					UpdateView(mylistFile, true);
				} else if (ExtarView)
					UpdateView(exTar_listFile, true);
				else if (systemView)
					UpdateView(system_listFile, true);
				else if (SMBLanView)
					UpdateView(smbshare_listFile, true);
				else if (DropBoxView) // DropBox
					UpdateView(dropBox_listFile, true);
				else
					UpdateView(listFile, true);
			}
			break;
		case R.id.file_detail: // 显示方式：详情
			if (!DETAILVIEW) {
				gridView.setVisibility(View.GONE);
				filelist.setVisibility(View.VISIBLE);
				DETAILVIEW = true;
				btnfile_files.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.button_left_blue_null));
				btnfile_detail.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.button_right_blue_shi));
				if (mylocalView) {
					UpdateView(mylistFile, true);
				} else if (ExtarView)
					UpdateView(exTar_listFile, true);
				else if (systemView)
					UpdateView(system_listFile, true);
				else if (SMBLanView)
					UpdateView(smbshare_listFile, true);
				else if (DropBoxView) // DropBox
					UpdateView(dropBox_listFile, true);
				else
					UpdateView(listFile, true);
			}
			break;
		case R.id.file_findcancel:
			cancelSeach(); // 清空
			if (findEditText.isFocused())
				findEditText.findFocus().clearFocus();
			break;

		case R.id.file_btnfilelist:

			leftTypeViewLayout.setVisibility(View.GONE);
			typescrollView.setVisibility(View.GONE);

			leftFilesViewLayout.setVisibility(View.VISIBLE);

			// Each display mode has its own set of tab images; the selected tab is drawn blue and
			// the other white.
			if (AppState.displayMode == DisplayMode.Simple) {
				btnfilelist.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.left_blue_disk_1));
				btnfiletype.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.right_wite_page_1));
			} else if (AppState.displayMode == DisplayMode.System) {
				btnfilelist.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.left_blue_disk_2));
				btnfiletype.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.right_wite_page_2));
			} else {
				btnfilelist.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_blue_disk));
				btnfiletype.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.right_wite_page));
			}

			break;

		case R.id.file_btnfiletype:

			typescrollView.setVisibility(View.VISIBLE);

			leftFilesViewLayout.setVisibility(View.GONE);
			leftTypeViewLayout.setVisibility(View.VISIBLE);

			if (AppState.displayMode == DisplayMode.Simple) {
				btnfilelist.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.left_wite_disk_1));
				btnfiletype.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.right_blue_page_1));
			} else if (AppState.displayMode == DisplayMode.System) {
				btnfilelist.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.left_wite_disk_2));
				btnfiletype.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.right_blue_page_2));
			} else {

				btnfilelist.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_wite_disk));
				btnfiletype.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.right_blue_page));
			}

			break;

		case R.id.file_setting:
			this.startActivityForResult(new Intent(this,
					More_Discovery.class), -1);
			break;

		case R.id.file_vedio:

			// Recording is refused when sortMode is 1; return skips the rest of onClick after the
			// dialog.
			if (AppState.sortMode == 1) {
				AlertDialog dlg = new AlertDialog.Builder(this)
						.setTitle(R.string.reoc_she)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}

								}).create();
				dlg.show();
				return;
			}

			if (sdCardExit) {

				File out = new File(StoragePaths.videoDir);
				if (!out.exists())
					out.mkdirs();

				// Second-resolution timestamp names; two captures within the same second get the
				// same file name.
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间

				String picString = formatter.format(curDate) + ".mp4";
				strImgPath1 = StoragePaths.videoDir + picString;

				File out1 = new File(strImgPath1);
				try {
					Uri uri = Uri.fromFile(out1);

					final Intent intent = new Intent(
							MediaStore.ACTION_VIDEO_CAPTURE);

					// Checks that some activity handles the capture intent before starting it,
					// since starting an unhandled intent throws. The result returns with request
					// code 2 for video, 1 for photo.
					if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {

						intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
						this.startActivityForResult(intent, 2);
					} else

						Toast.makeText(FileExplorer.this,
								getString(R.string.sdnotfind), Toast.LENGTH_LONG)
								.show();
				} catch (Exception e) {
				}
			} else

				Toast.makeText(FileExplorer.this,
						getString(R.string.sdnotfind), Toast.LENGTH_LONG)
						.show();
			break;

		case R.id.file_btncaram: // 拍摄

			if (sdCardExit) {
				File out = new File(StoragePaths.imageDir);
				if (!out.exists())
					out.mkdirs();

				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间

				String picString = formatter.format(curDate) + ".jpg";
				strImgPath = StoragePaths.imageDir + picString;
				Uri uri = Uri.fromFile(new File(strImgPath));
				try {

					final Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);

					if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
						// 开启一个带有返回值的Activity，请求码为1
						intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

						this.startActivityForResult(intent, 1);
					} else

						Toast.makeText(FileExplorer.this,
								getString(R.string.sdnotfind),
								Toast.LENGTH_LONG).show();
				} catch (Exception e) {
				}
			} else

				Toast.makeText(FileExplorer.this,
						getString(R.string.sdnotfind), Toast.LENGTH_LONG)
						.show();
			break;

		case R.id.file_btnwifi: // wifi
			startActivityForResult(new Intent(this, FileWifi.class), 0);
			break;
		case R.id.file_btncloud:
			this.startActivityForResult(new Intent(this, FileCloud.class), 91);
			break;

		case R.id.file_my:

			if (mydocloca) {
				mydocloca = false;
				file_myfileListView.setVisibility(View.GONE);
				file_my_add.setText("+");
			} else {

				mydocloca = true;
				file_myfileListView.setVisibility(View.VISIBLE);
				file_my_add.setText("-");
			}

			break;

		case R.id.file_leftlocal:

			if (localopen) {
				localopen = false;
				leftFileListView.setVisibility(View.GONE);
				localAddView.setText("+");
			} else {

				localopen = true;
				leftFileListView.setVisibility(View.VISIBLE);
				localAddView.setText("-");
			}

			break;

		case R.id.file_file_extartext:

			if (extaropen) {
				extaropen = false;
				extarListView.setVisibility(View.GONE);
				extarAddView.setText("+");
			} else {

				extaropen = true;
				extarListView.setVisibility(View.VISIBLE);
				extarAddView.setText("-");
			}

			break;

		case R.id.file_extar_filename:

			if (!EDITSATE) {

				ExtarView = true;
				systemView = false;
				DropBoxView = false;
				SMBLanView = false;
				updateClickPath(extarPathString);

				// In copy mode the main screen is told the new destination path so it can keep the
				// copy target current.
				if (!CloseEdit)
					MainActivity.UpdateCopySate(copyPathString, extarPathString);
			}

			break;

		case R.id.file_file_systemtext:

			if (systemopen) {

				systemopen = false;
				systemListView.setVisibility(View.GONE);
				systemAddView.setText("+");
			} else {

				systemopen = true;
				systemListView.setVisibility(View.VISIBLE);
				systemAddView.setText("-");
			}

			break;

		case R.id.file_system_filename:

			if (!EDITSATE) {

				ExtarView = false;
				systemView = true; // System
				DropBoxView = false;
				SMBLanView = false;
				updateClickPath(systemPathString);

				if (!CloseEdit)
					MainActivity.UpdateCopySate(copyPathString,
							systemPathString);
			}

			break;

		case R.id.file_file_windows_local:

			if (!EDITSATE) {

				// While copying from a network share, reopening the share list is blocked so the
				// copy source is not reset.
				if (!CloseEdit && lastCopyView == ControlView.SmbShare)
					return;

				SMBLanView = true;
				systemView = false;
				ExtarView = false;
				DropBoxView = false;
				// Clears the adapter's current item before the list is rebuilt from the root.
				if (smbAdapter != null) {
					smbAdapter.updateItem(null);
				}
				// Share servers already loaded: rebuild the root list from the cached beans.
				// fileType 6 with isDirectory marks each server as an enterable share root, and an
				// empty smbPathString means the root list.
				if (smbshare_listFile.size() > 0) {
					smbshare_listFile.clear();
					smbPathString = "";
					for (WinShareBean workGroupBean : smbshare_listBeans) {

						FileInfo newfile = new FileInfo();
						newfile.fileName = workGroupBean.serverip;
						newfile.fileFullPath = "smb://" + workGroupBean.serverip;
						newfile.fileType = 6;
						newfile.isDirectory = true;
						smbshare_listFile.add(newfile);
					}
					updateSmbPath(smbPathString);
				} else {
					// Otherwise load saved shares from preferences; with none stored, or an empty
					// saved list, the cloud/share screen is opened to add one.
					String data = settings.getString("smblist", "");
					if (data.isEmpty()) {
						this.startActivityForResult(new Intent(this,
								FileCloud.class), 91);
					} else {

						ListShareBean listShareBean = new ListShareBean();
						listShareBean = (ListShareBean) listShareBean.initWithJsonStr(data);

						if (listShareBean.getListBean().size() > 0) {
							smbshare_listBeans = listShareBean.getListBean();
							smbshare_listFile.clear();
							for (WinShareBean workGroupBean : smbshare_listBeans) {
								FileInfo newfile = new FileInfo();
								newfile.fileName = workGroupBean.serverip;
								newfile.fileFullPath = "smb://"
										+ workGroupBean.serverip;
								newfile.isDirectory = true;
								newfile.fileType = 6;
								smbshare_listFile.add(newfile);
							}

							smbPathString = "";
							updateSmbPath(smbPathString);

						} else {
							this.startActivityForResult(new Intent(this,
									FileCloud.class), 91);
						}
					}
				}
			}
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// Recomputes the divider position after rotation: a 2-pixel line at 3/10 of the screen
		// width, e.g. width 1080 gives leftMargin 324. The integer division runs first, so width
		// 1085 also gives 324.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		View line = (View) findViewById(R.id.file_line);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		params.addRule(RelativeLayout.BELOW, R.id.file_tiplie);
		params.leftMargin = (width / 10) * 3;
		params.width = 2;

		line.setLayoutParams(params);
	}

}
