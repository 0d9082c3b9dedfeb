package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session.AccessType;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.adapter.file_filedetail_adapter;
import com.renlafen.officeassistant.adapter.file_files_adapter;
import com.renlafen.officeassistant.adapter.file_list_adapter;
import com.renlafen.officeassistant.database.FileListStore;
import com.renlafen.officeassistant.database.ViewCheckDbHelper;
import com.renlafen.officeassistant.bean.ViewCheckBean;
import com.renlafen.officeassistant.bean.WinShareBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jcifs.d.ab;

import org.apache.b.b.e;
import org.apache.b.b.k;

public class FileExplorer extends Activity implements View.OnClickListener {
	private static final int RESULT_TEXT = 11;
	private static final int RESULT_CAPTURE_IMAGE = 1;
	private static final int REQUEST_CODE_TAKE_VIDEO = 2;
	private static final int REQUEST_LINK_TO_DBX = 21;
	private static final String ACCOUNT_PREFS_NAME = "prefs";
	private static final String ACCESS_KEY_NAME = "dorpboxkey";
	private static final String ACCESS_SECRET_NAME = "dropboxsecret";
	private static final AccessType ACCESS_TYPE = AccessType.DROPBOX;
	String NoAccess = null;
	private String classname;
	private String packagename;
	/**
	 * 文件打开路径
	 */
	public String pathString = "/";
	public String startPathString = "";
	EditText findEditText = null;
	ViewCheckBean checkBean;
	ViewCheckDbHelper viewselService;
	List<ViewCheckBean> viewlist;
	FileListStore filehisService;
	String[] docStrings = { "doc", "docx", "xls", "xlsx", "ppt", "ppts", "txt",
			"text", "ini", "rtf", "cpp", "xml", "rc", "log", "java", "ini",
			"css", "asp", "h", "cfg", "conf", "prop", "c", "pdf" };
	String[] voiceStrings = { "mp4", "3gp", "3gpp", "wmv", "3g2", "m4v", "avi",
			"ra", "rm", "asf", "rmvb", "mpg", "mpeg", "mov", "qt" };
	String[] picStrings = { "jpg", "jpeg", "gif", "png", "bmp", "wbmp" };
	String[] musicStrings = { "mp3", "m4a", "m4r", "wav", "avi", "mov", "wma",
			"ra", "ram", "rm", "mp", "ogg", "midi", "au", "amr" };
	String[] txtStrings = { "txt", "text", "ini", "rtf", "cpp", "xml", "rc",
			"log", "java", "ini", "css", "asp", "h", "cfg", "conf", "prop", "c" };
	String newName = "";
	List<FileInfo> mylistFile = new ArrayList<FileInfo>();
	List<FileInfo> mydicFile = new ArrayList<FileInfo>();
	List<FileInfo> myfilesListFile = new ArrayList<FileInfo>();
	List<FileInfo> listFile = new ArrayList<FileInfo>();
	List<FileInfo> dicFile = new ArrayList<FileInfo>();
	List<FileInfo> filesListFile = new ArrayList<FileInfo>();
	List<String> PathStack = new ArrayList<String>();
	int PathPoint = 0;
	String myPathString = "";
	String myStartPath = "";
	boolean mylocalView = false;

	/**
	 * 图片存储地址
	 */
	String strImgPath = "";
	String strImgPath1 = "";
	/**
	 * This is evaluated once when the activity object is constructed and is not refreshed
	 * afterwards.
	 */
	private boolean sdCardExit = Environment.getExternalStorageState().equals(
			Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
	private static final int BUFF_SIZE = 1048576; // 1M Byte
	private boolean alsel = false;
	private boolean noopen = false;
	private boolean disapp = false;
	boolean notwrite = false;
	/**
	 * 进度条
	 */
	ProgressDialog progDialog = null;
	boolean AccessDropBox = false;
	boolean DropBoxView = false;
	String dropBoxPath = "";
	List<FileInfo> dropBox_listFile = new ArrayList<FileInfo>();
	List<FileInfo> dropBox_dicFile = new ArrayList<FileInfo>();
	List<FileInfo> dropBox_filesListFile = new ArrayList<FileInfo>();
	DropboxAPI<AndroidAuthSession> mApi;
	private int DROPFILECOUNT = 0;
	FileInfo longTimeClickFile;
	FileListView leftDropBoxView;
	FileListView leftFileListView;
	/**
	 * 文件类型列表
	 */
	RelativeLayout leftTypeViewLayout;
	/**
	 * 文件二级菜单列表
	 */
	RelativeLayout leftFilesViewLayout;
	ScrollView typescrollView;
	GridView gridView;
	ListView filelist;
	RelativeLayout rlt_filebotton;
	RelativeLayout rlt_filetop;
	file_files_adapter filesAdapter;
	file_filedetail_adapter detailAdapter;
	TextView txtFileCountView;
	TextView pathView;
	int gridview_start;
	/**
	 * 记录文件分类适配器
	 */
	file_list_adapter filelistAdapter, exTarAdapter, smbAdapter;
	file_list_adapter dropBoxAdapter;
	file_list_adapter systemAdapter;
	/**
	 * 记录我所在的文件二级菜单适配器
	 */
	file_list_adapter myfilelistAdapter;
	int filelist_start, filelist_end, gridview_end;
	FileListView file_myfileListView;
	FileListView extarListView;
	FileListView systemListView;
	FileListView smbListView;
	String[] fileItems;
	String[] fileItems1;
	String[] fileItems2;
	String[] fileItems3;
	String[] typelistStrings;
	String[] typesortStrings;
	boolean EDITSATE = false, DETAILVIEW = false;
	boolean CloseEdit = true, MoveFile = false;
	List<String> selectList = new ArrayList<String>();
	ArrayList<String> fileCopyPath = new ArrayList<String>();
	ControlView lastCopyView;
	/**
	 * 选择文件类型视图按钮
	 */
	Button file_myfileView;
	boolean ExtarView = false;
	String extarPathString = "";
	String extarStartPath = "";
	List<FileInfo> exTar_listFile = new ArrayList<FileInfo>();
	List<FileInfo> exTar_dicFile = new ArrayList<FileInfo>();
	List<FileInfo> exTar_filesListFile = new ArrayList<FileInfo>();
	boolean systemView = false;
	List<FileInfo> system_listFile = new ArrayList<FileInfo>();
	List<FileInfo> system_dicFile = new ArrayList<FileInfo>();
	List<FileInfo> system_filesListFile = new ArrayList<FileInfo>();
	String systemPathString = "/";
	String systemStartPath = "/";
	TextView findcancelView;
	boolean SEACHSTATE = false;
	/**
	 * 文件复制状态
	 */
	String copyPathString = "";
	boolean onResultReturn = false;
	FileType ftypeFileType;
	FileSort fileSort;
	long closetime;
	Button ok, cancel;
	EditText rename;
	PopupWindow popwindow;
	Button btnvedio;
	Button btnsetting, btnback, btnforward, btncloud, btnedit, btnCam, btnwifi;
	/**
	 * 文件浏览顶部文件分类
	 */
	Button btnfilelist, dropbox, btnfiletype, btnfile_files, btnfile_detail;
	Button btnShareButton;
	TextView file_my, file_my_add, extarView, systemAddView, tvb;
	TextView localAddView, extarAddView, btnsmbadd;
	Button txtFileNameView, txtExtarFileName, txtSystemFileName;
	TextView txtSmbtView;
	private RelativeLayout rtlCenterLayout;
	TextView txtSystemView;
	TextView txt_filetitle;
	// wifi
	boolean SMBLanView = false;
	List<FileInfo> smbshare_listFile = new ArrayList<FileInfo>();
	List<FileInfo> smbshare_dicFile = new ArrayList<FileInfo>();
	List<FileInfo> smbshare_filesListFile = new ArrayList<FileInfo>();
	List<WinShareBean> smbshare_listBeans = new ArrayList<WinShareBean>();
	List<ab> smbshare_smbFiles = new ArrayList<ab>();

	List<String> fileProtectList = new ArrayList<String>();
	String smbPathString = "";
	ab currentSmbFile = null;
	SharedPreferences settings;

	FileServerDialog serverDialog;
	FileDialog fileDialog = null;
	UsbBroadCastReceiver uc;
	private Object UPDATEKEY = new Object();
	AdapterView.OnItemLongClickListener fileLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			return false;
		}
	};
	boolean mydocloca = true;
	boolean localopen = true;
	boolean extaropen = true;
	boolean systemopen = true;
	List<FileInfo> fileHistory = new ArrayList<FileInfo>();
	boolean GetAPKSate = true;
	int FILEEDNPOSTION = 0;
	int FILEALLCOUNT = 0;
	int newdir = 0;
	int newfile = 0;
	int newtxt = 0;
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	View.OnClickListener DropBoxClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	List<FileInfo> tempFiles = new ArrayList<FileInfo>();
	long lastmessage = 0L;
	boolean firstmessage = true;
	int lasttypeid = 0;
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * 将多个文件或目录打包到一个zip文件
	 */
	public static void MoreZip(Collection<File> srcFiles, File zipFile, String rootName) throws IOException {
		k zipOut = new k(new BufferedOutputStream(new FileOutputStream(
				zipFile), BUFF_SIZE));
		for (File file : srcFiles) {
			MorezipFile(file, zipOut, "");
		}
		// rootName is handed to zipOut only after every entry is written, just before close.
		zipOut.b(rootName);
		zipOut.close();
	}

	private static void MorezipFile(File srcFile, k zipOut, String basePath) throws IOException {
		// No separator goes before the first name, so top-level entries are bare names. A file
		// b.txt inside folder a becomes "a/b.txt" on Android, where File.separator is "/".
		basePath = basePath
				+ ((basePath.trim().length() == 0) ? "" : File.separator)
				+ srcFile.getName();
		if (srcFile.isDirectory()) {
			File[] fileList = srcFile.listFiles();
			for (File file : fileList) {
				MorezipFile(file, zipOut, basePath);
			}
		} else {
			// A fresh 1 MiB buffer (BUFF_SIZE = 1048576) is allocated for every file added, on top
			// of the 1 MiB stream buffers.
			byte[] buf = new byte[BUFF_SIZE];
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(srcFile), BUFF_SIZE);
			int len;
			// Each file's entry is opened before its bytes are written and closed by zipOut.a()
			// after them. Writing outside that pair would put the bytes in the wrong entry.
			zipOut.a(new e(basePath));
			while ((len = in.read(buf)) != -1) {
				zipOut.write(buf, 0, len);
			}
			in.close();
			zipOut.flush();
			zipOut.a();
		}

	}

	/**
	 * 构建Dropbox会话，若已保存访问令牌则一并使用
	 */
	private AndroidAuthSession buildSession() {
		AppKeyPair appKeyPair = new AppKeyPair("YOUR_DROPBOX_APP_KEY",
				"YOUR_DROPBOX_APP_SECRET");
		AndroidAuthSession session;
		String[] stored = getKeys();
		if (stored != null) {
			AccessTokenPair accessToken = new AccessTokenPair(
					stored[0], stored[1]);
			session = new AndroidAuthSession(appKeyPair, ACCESS_TYPE, accessToken);
		} else {
			session = new AndroidAuthSession(appKeyPair, ACCESS_TYPE);
		}
		return session;
	}

	/**
	 * 获得用户的设置
	 */
	private String[] getKeys() {
		SharedPreferences prefs = getSharedPreferences(ACCOUNT_PREFS_NAME,
				Context.MODE_PRIVATE);
		String key = prefs.getString(ACCESS_KEY_NAME, null);
		String secret = prefs.getString(ACCESS_SECRET_NAME, null);
		if (key != null && secret != null) {
			String[] ret = new String[2];
			ret[0] = key;
			ret[1] = secret;
			return ret;
		} else {
			return null;
		}
	}

	private int mCount = 0;
	float mDensity;
	boolean mNeedShake = false;
	private boolean mStartShake = false;
	private static final int ANIMATION_DURATION = 80;
	private static final float DEGREE_0 = 1.8f;
	private static final float DEGREE_1 = -2.0f;
	private static final float DEGREE_2 = 2.0f;
	private static final float DEGREE_3 = -1.5f;
	private static final float DEGREE_4 = 1.5f;

	private static final int ICON_WIDTH = 80;
	private static final int ICON_HEIGHT = 94;

	/**
	 * 调用摇一摇动画
	 */
	private void shakeAnimation(final View view) {
		float degree;
		// mCount++ % 5 cycles through the five tilt angles, so views shaken one after another
		// start at different angles. For example, the 7th call sees mCount 6, so 6 % 5 = 1 and the
		// tilt is -2.0°. BackToEdit and CopyFile reset mCount to 0.
		switch (mCount++ % 5) {
		case 0:
			degree = DEGREE_0;
			break;
		case 1:
			degree = DEGREE_1;
			break;
		case 2:
			degree = DEGREE_2;
			break;
		case 3:
			degree = DEGREE_3;
			break;
		default:
			degree = DEGREE_4;
			break;
		}
		// The pivot is the icon centre converted from dp by mDensity. At density 2.0 it is (80,
		// 94) px: 2 × 80 / 2 and 2 × 94 / 2.
		final Animation rotateAnima1 = new RotateAnimation(degree, -degree, mDensity * ICON_WIDTH / 2,
				mDensity * ICON_HEIGHT / 2);
		final Animation rotateAnima2 = new RotateAnimation(-degree, degree, mDensity * ICON_WIDTH / 2,
				mDensity * ICON_HEIGHT / 2);
		rotateAnima1.setDuration(ANIMATION_DURATION);
		rotateAnima2.setDuration(ANIMATION_DURATION);

		// The two rotations restart each other when they end, so the shake loops with no end of
		// its own. It stops only here: once mStartShake is false, the freshly started rotateAnima2
		// is cleared at once.
		rotateAnima1.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// rotateAnima2 is started before the mStartShake check, so clearAnimation has to
				// come after it to cancel that start.
				view.startAnimation(rotateAnima2);
				if (mStartShake == false)
					view.clearAnimation();
			}
		});
		rotateAnima2.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.startAnimation(rotateAnima1);
			}
		});
		view.startAnimation(rotateAnima1);
	}

	/**
	 * 停止进度对话框
	 */
	final void stopDialog() {
		// fileDialog may never have been created, so the null check keeps dismiss from throwing.
		if (fileDialog != null)
			fileDialog.dismiss();
	}

	/**
	 * 保存用户的互联帐号设置
	 */
	private void storeKeys(String key, String secret) {
		// Save the access key for later
		SharedPreferences prefs = getSharedPreferences(ACCOUNT_PREFS_NAME,
				Context.MODE_PRIVATE);
		Editor edit = prefs.edit();
		edit.putString(ACCESS_KEY_NAME, key);
		edit.putString(ACCESS_SECRET_NAME, secret);
		// commit() writes synchronously, so the keys are on disk before storeKeys returns.
		edit.commit();
	}

	private void zip(File file, String zipFile, String desc)
			throws IOException {
		k zipOut = null;
		try {
			FileOutputStream out = null;
			out = new FileOutputStream(zipFile);
			zipOut = new k(out);
			zipOut.a(desc);
			zip(zipOut, file, file.getName());
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (zipOut != null) {
				zipOut.close();
			}
		}
	}

	private void zip(k zipOut, File srcFile, String description)
			throws IOException {
		if (srcFile.isDirectory()) {
			File[] files = srcFile.listFiles();
			// A directory with no children, or one whose listFiles() returns null, still gets an
			// entry ending in "/", so the empty folder is kept in the archive.
			if (files != null && files.length > 0) {
				for (File file : files) {
					zip(zipOut, file,
							description + "/" + file.getName());
				}
			} else {
				e zipEntry = new e(description + "/");
				zipOut.a(zipEntry);
				zipOut.a();
			}
		} else {
			e zipEntry = new e(description);
			zipOut.a(zipEntry);
			FileInputStream in = new FileInputStream(srcFile);
			try {
				byte[] buffer = new byte[4096];
				int b = 0;
				while ((b = in.read(buffer)) != -1) {
					zipOut.write(buffer, 0, b);
				}
			} finally {
				zipOut.flush();
				zipOut.a();
				in.close();
			}
		}
	}

	void BackToEdit() {
		mNeedShake = false;
		mCount = 0;
		mStartShake = false;
		EDITSATE = false;
		selectList.clear();
		// Both adapters are given the cleared selection before EditSateClick(true) switches the
		// view back.
		filesAdapter.updateSelect(selectList);
		detailAdapter.updateSelectState(false);
		CloseEdit = true;
		MainActivity.OpenMenu(false, false);
		btnedit.setText(getString(R.string.edit));

		EditSateClick(true);
	}

	void CancelSelectAllFIle() {
		// getChildCount covers only the grid cells currently laid out, so only visible cells get
		// the "0" tag and restart their shake. Off-screen items rely on the adapter receiving the
		// cleared selectList.
		for (int i = 0; i < gridView.getChildCount(); i++) {
			View view = gridView.getChildAt(i);
			view.setTag(R.id.TAG_VIEW_ID, "0");
			shakeAnimation(view);
		}
		selectList.clear();
		filesAdapter.updateSelect(selectList);
		detailAdapter.updateSelect(selectList);
		UpdateSelectSate(false, false);
	}

	void ClearHistroyList() {
		// The negative button carries the "sure" label and performs the delete; the positive one
		// only cancels.
		new AlertDialog.Builder(MainActivity.getContent())
				.setTitle(getString(R.string.clear_tip))
				.setMessage(getString(R.string.clear_tipmsg))
				.setNegativeButton(R.string.sure,

						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								filehisService.deleteAllFile();
								// The history is reloaded from the store after deleting, so
								// fileHistory matches what is persisted.
								fileHistory = filehisService.getAllFiles();
								filelistAdapter
										.UpdateAdapter(new ArrayList<FileInfo>());
								filelistAdapter.notifyDataSetChanged();

							}
						})
				.setPositiveButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	void CopyDropBoxToLocal() {
		Thread copyThread = new Thread(new Runnable() {

			@Override
			public void run() {

				for (int i = 0; i < fileCopyPath.size(); i++) {
					// The Dropbox prefix is swapped for the local folder. With dropBoxPath
					// "/Docs", source "/Docs/a.txt" and pathString "/sdcard", the target is
					// "/sdcard/a.txt". String.replace swaps every occurrence, not just the leading
					// one.
					String filesPath = pathString
							+ fileCopyPath.get(i).replace(dropBoxPath, "");
					// When the source is the Dropbox folder itself, only its last segment
					// (including the leading "/") is placed under startPathString.
					if (fileCopyPath.get(i).equals(dropBoxPath))
						filesPath = startPathString
								+ "/"
								+ fileCopyPath
										.get(i)
										.substring(
												fileCopyPath.get(i)
														.lastIndexOf("/"));

					try {
						OutputStream fis = new FileOutputStream(filesPath);
						mApi.getFile(fileCopyPath.get(i), null, fis, null);
						fis.close();

					} catch (Exception e) {
						// -1 marks the whole batch as failed, and break skips the remaining files.
						// The dialog is still dismissed and message 3 is still sent.
						DROPFILECOUNT = -1;
						break;
					}

				}

				// This runs on the worker thread. Message codes 2 (local copy), 3 (download), 4
				// (upload) and 5 (create folder) tell messageHandler which operation ended.
				progDialog.dismiss();
				messageHandler.obtainMessage(3).sendToTarget();
			}
		});
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.filedown));
		progDialog.show();
		copyThread.start();

	}

	/**
	 * 复制到云盘
	 */
	void CopyDropFile() {
		Thread copyThread = new Thread(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < fileCopyPath.size(); i++) {
					// Paths that no longer exist locally are skipped silently and are not counted.
					if (new File(fileCopyPath.get(i)).exists()) {
						File file = new File(fileCopyPath.get(i));
						String filesPath = dropBoxPath
								+ fileCopyPath.get(i).replace(startPathString,
										"");
						// At the start folder only the file name is kept, so the upload lands
						// directly in dropBoxPath.
						if (startPathString.equals(pathString))
							filesPath = dropBoxPath
									+ fileCopyPath
											.get(i)
											.substring(
													fileCopyPath
															.get(i)
															.lastIndexOf("/"));
						// The count is raised before the upload and lowered on any failure, so
						// once the loop ends it holds the number of successful uploads.
						DROPFILECOUNT++;
						InputStream fis = null;
						try {
							fis = new FileInputStream(file);

							mApi.putFile(filesPath, fis, file.length(), null,
									null);
							fis.close();
							fis = null;
						} catch (Exception e) {
							DROPFILECOUNT--;

							try {
								if (fis != null)
									fis.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							e.printStackTrace();
						}

					}
				}
				progDialog.dismiss();
				messageHandler.obtainMessage(4).sendToTarget();
			}
		});

		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage("");
		progDialog.show();
		copyThread.start();
	}

	/**
	 * 复制到粘贴板
	 */
	void CopyFile(String filePath) {
		// Each call replaces the clipboard; earlier copies are dropped.
		fileCopyPath.clear();
		// Records where the copied paths came from. A LAN share overrides the Dropbox/local
		// choice.
		lastCopyView = DropBoxView ? ControlView.DropBox : ControlView.Local;
		if (SMBLanView)
			lastCopyView = ControlView.SmbShare;
		if (EDITSATE) {

			if (selectList.size() > 0) {
				EditSateClick(true);
				// Remote paths are not local files, so they skip the canRead check and are all
				// added.
				if (DropBoxView || SMBLanView) {
					for (String file : selectList) {
						fileCopyPath.add(file);
					}

				} else {
					for (String file : selectList) {
						// Unreadable local files are left out with a toast, while readable ones in
						// the same selection are still copied. The copy bar opens only if at least
						// one path is readable.
						if (!(new File(file).canRead())) {
							Toast.makeText(this, getString(R.string.nopermiss),
									Toast.LENGTH_SHORT).show();
						} else {
							fileCopyPath.add(file);
						}

					}
					if (fileCopyPath.size() > 0) {
						copyPathString = getPathString();
						MainActivity.OpenCopyLayout(MoveFile);
						MainActivity.CopySate(fileCopyPath.size(),
								copyPathString, getPathString());
					}

					// Leaving edit mode resets the shake state so the next edit session starts
					// from angle index 0.
					EDITSATE = false;
					mNeedShake = false;
					mCount = 0;
					mStartShake = false;
					return;

				}

				copyPathString = getPathString();
				MainActivity.OpenCopyLayout(MoveFile);
				MainActivity.CopySate(fileCopyPath.size(), copyPathString,
						getPathString());
				EDITSATE = false;
				mNeedShake = false;
				mCount = 0;
				mStartShake = false;
				return;
			}

		} else {
			if (DropBoxView) {
				fileCopyPath.add(filePath);
			} else {
				if (!(new File(filePath).canRead())) {
					Toast.makeText(this, getString(R.string.nopermiss),
							Toast.LENGTH_SHORT).show();
				} else {
					fileCopyPath.add(filePath);
				}
			}
		}
	}

	/**
	 * 复制文件到本地
	 */
	void CopyLocalFile() {
		Thread copyThread = new Thread(new Runnable() {

			@Override
			public void run() {

				for (int i = 0; i < fileCopyPath.size(); i++) {
					if (new File(fileCopyPath.get(i)).exists()) {
						File file = new File(fileCopyPath.get(i));
						// The copy keeps the source name inside the current folder, so a
						// same-named file there is the target.
						String filesPath = pathString + "/" + file.getName();
						if (fileCopyPath.get(i).equals(dropBoxPath))
							filesPath = startPathString
									+ "/"
									+ fileCopyPath
											.get(i)
											.substring(
													fileCopyPath.get(i)
															.lastIndexOf("/"));
						// Files are copied one after another on this thread; a missing source is
						// skipped without notice.
						CopyExplorerFile(fileCopyPath.get(i), filesPath);
					}
				}

				progDialog.dismiss();
				messageHandler.obtainMessage(2).sendToTarget();
			}
		});

		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		if (MoveFile)
			progDialog.setMessage(getString(R.string.filemoving));
		else
			progDialog.setMessage(getString(R.string.coping));
		progDialog.show();
		copyThread.start();
	}

	/**
	 * 拷贝过程面板
	 */
	void CopySate() {
		// fileCopyPath must not be empty here, or get(0) throws.
		MainActivity.CopySate(fileCopyPath.size(),
				new File(fileCopyPath.get(0)).getPath(), pathString);
	}

	/**
	 * 建立云文件目录
	 */
	void CreateDropFile(final String strPath) {
		Thread copyThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// The folder is created under dropBoxPath, at pathString with strPath removed.
				String filesPath = dropBoxPath + pathString.replace(strPath, "");

				try {
					// A failure to create the folder is swallowed, and message 5 is sent
					// regardless.
					mApi.createFolder(filesPath);
				} catch (Exception e) {
				}
				progDialog.dismiss();
				messageHandler.obtainMessage(5).sendToTarget();
			}
		});
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage("");
		progDialog.show();
		copyThread.start();
	}

}
