/*
 * Runs a file explorer Activity over six sources: a local storage root, a my-documents folder, an
 * external card, the system root, SMB shares and Dropbox. The flags ExtarView, systemView,
 * SMBLanView, DropBoxView and mylocalView pick which path field and which trio of FileInfo lists
 * each action reads, with plain local as the fallback. Listing, copying, zipping and transfers run
 * on worker threads, each started just after a blocking progDialog or fileDialog is shown.
 * PathStack and PathPoint hold back/forward history, selectList holds edit-mode picks, and
 * fileCopyPath with lastCopyView holds the clipboard that PaseFile routes by source and
 * destination.
 */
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
import jcifs.smb.SmbFile;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import android.app.Dialog;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.StoragePaths;
import com.renlafen.officeassistant.util.FileExtensionUtil;
import android.annotation.SuppressLint;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.widget.CopyDialog;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.LinkedList;
import com.renlafen.officeassistant.bean.ListShareBean;
import android.content.res.Configuration;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import com.renlafen.officeassistant.activity.more.More_Discovery;
import com.renlafen.officeassistant.config.DisplayMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.AbsListView;
import com.renlafen.officeassistant.adapter.file_typename_adapter;
import com.renlafen.officeassistant.adapter.file_typesort_adapter;
import android.app.KeyguardManager;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import com.dropbox.client2.android.AuthActivity;
import com.renlafen.officeassistant.activity.recorder.Recorder;
import android.media.MediaScannerConnection;
import com.renlafen.officeassistant.activity.fileexplorer.cadreader.DrawDwgView;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarInputStream;
import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;
import org.vudroid.pdfdroid.PdfViewerActivity;

/**
 * Registered as the click listener for most buttons in onCreate, so onClick dispatches on the view
 * id; list and grid taps reach GetClickFils or GetGridviewFiles, which share one dispatch order
 * over the source flags.
 */
public class FileExplorer extends Activity implements View.OnClickListener {
	/**
	 * Request codes match the literals used with startActivityForResult and in onActivityResult:
	 * 11 for the text editor, 1 for photo capture, 2 for video capture and 21 for the Dropbox
	 * link.
	 */
	private static final int RESULT_TEXT = 11;
	private static final int RESULT_CAPTURE_IMAGE = 1;
	private static final int REQUEST_CODE_TAKE_VIDEO = 2;
	private static final int REQUEST_LINK_TO_DBX = 21;
	/**
	 * Preference file and key names under which storeKeys writes, and getKeys reads, the Dropbox
	 * access token pair; buildSession reuses the pair so a linked account stays linked across
	 * launches.
	 */
	private static final String ACCOUNT_PREFS_NAME = "prefs";
	private static final String ACCESS_KEY_NAME = "dorpboxkey";
	private static final String ACCESS_SECRET_NAME = "dropboxsecret";
	private static final AccessType ACCESS_TYPE = AccessType.DROPBOX;
	/**
	 * Set in onCreate to the nopermiss string and shown as the toast text for unreadable or
	 * unwritable targets in the zip, unzip and delete paths.
	 */
	String NoAccess = null;
	/**
	 * Filled from the chooser result (onActivityResult, request 27, result code 13); check case 13
	 * launches this package and class pair when disapp is false.
	 */
	private String classname;
	private String packagename;
	/**
	 * 文件打开路径
	 */
	public String pathString = "/";
	/**
	 * Root of the plain local source. Back at PathPoint 1 returns here, and GetLoaclFileSure
	 * clears PathStack when its top entry does not contain this path.
	 */
	public String startPathString = "";
	EditText findEditText = null;
	ViewCheckBean checkBean;
	ViewCheckDbHelper viewselService;
	List<ViewCheckBean> viewlist;
	FileListStore filehisService;
	/**
	 * Extensions are matched exactly against lowercase values. Several appear in more than one
	 * list (avi, ra, rm and mov in both voiceStrings and musicStrings; the text extensions in both
	 * docStrings and txtStrings), so the order in which getFileType walks the lists decides the
	 * type.
	 */
	String[] docStrings = { "doc", "docx", "xls", "xlsx", "ppt", "ppts", "txt",
			"text", "ini", "rtf", "cpp", "xml", "rc", "log", "java", "ini",
			"css", "asp", "h", "cfg", "conf", "prop", "c", "pdf" };
	String[] voiceStrings = { "mp4", "3gp", "3gpp", "wmv", "3g2", "m4v", "avi",
			"ra", "rm", "asf", "rmvb", "mpg", "mpeg", "mov", "qt" };
	String[] picStrings = { "jpg", "jpeg", "gif", "png", "bmp", "wbmp" };
	String[] musicStrings = { "mp3", "m4a", "m4r", "wav", "avi", "mov", "wma",
			"ra", "ram", "rm", "mp", "ogg", "midi", "au", "amr" };
	/**
	 * An extension found here gets openType 1, which openFileInfo turns into check(0), so the file
	 * opens in FileText instead of an outside viewer.
	 */
	String[] txtStrings = { "txt", "text", "ini", "rtf", "cpp", "xml", "rc",
			"log", "java", "ini", "css", "asp", "h", "cfg", "conf", "prop", "c" };
	String newName = "";
	/**
	 * Combined list for the my-documents source; getTypeList filters it, the grid/detail toggles
	 * display it, and GetFileHistory replaces its contents with the viewing history.
	 */
	List<FileInfo> mylistFile = new ArrayList<FileInfo>();
	List<FileInfo> mydicFile = new ArrayList<FileInfo>();
	List<FileInfo> myfilesListFile = new ArrayList<FileInfo>();
	/**
	 * The same trio repeats for each source: a combined list, its folders and its files.
	 * GetFiles(Entry) shows the order for Dropbox: folders first, then files, each in the order
	 * received.
	 */
	List<FileInfo> listFile = new ArrayList<FileInfo>();
	List<FileInfo> dicFile = new ArrayList<FileInfo>();
	List<FileInfo> filesListFile = new ArrayList<FileInfo>();
	/**
	 * Back/forward history shared by the local, my-documents, external and system sources.
	 * PathPoint counts the entries up to and including the current one: with [A, B, C] and
	 * PathPoint 3 the current path is C, back reads PathStack.get(PathPoint - 2) = B and leaves
	 * PathPoint 2, and forward reads PathStack.get(PathPoint). PathPoint 0 means the source's
	 * start path.
	 */
	List<String> PathStack = new ArrayList<String>();
	int PathPoint = 0;
	/**
	 * Current and start path of the my-documents source, both set in onCreate to the external
	 * storage directory plus the my_doc string; the back key in this view stops moving up once
	 * myPathString equals myStartPath.
	 */
	String myPathString = "";
	String myStartPath = "";
	boolean mylocalView = false;

	/**
	 * 图片存储地址
	 */
	String strImgPath = "";
	/**
	 * strImgPath holds the output path of the last photo capture (request 1) and strImgPath1 that
	 * of the last video capture (request 2); onActivityResult shows the path on success and
	 * deletes the file or its folder on cancel.
	 */
	String strImgPath1 = "";
	/**
	 * Read once when the Activity object is constructed; the camera and video buttons test this
	 * value, so a card mounted later is not seen until the Activity is created again.
	 */
	private boolean sdCardExit = Environment.getExternalStorageState().equals(
			Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
	/**
	 * 1,048,576 bytes: the read buffer and the stream buffer size in MorezipFile, so every zipped
	 * file allocates an array of this size.
	 */
	private static final int BUFF_SIZE = 1048576; // 1M Byte
	/**
	 * openFileInfo sets alsel when viewlist holds a saved app for the extension; disapp then tells
	 * check case 13 to launch that saved app instead of packagename/classname; noopen marks a
	 * failed generic VIEW launch so the FileOpen chooser is shown.
	 */
	private boolean alsel = false;
	private boolean noopen = false;
	private boolean disapp = false;
	/**
	 * Set when a write was redirected into the my-documents view because the current folder could
	 * not be written, and when a capture result switches into that view from another one.
	 */
	boolean notwrite = false;
	/**
	 * 进度条
	 */
	ProgressDialog progDialog = null;
	/**
	 * onResume checks this after a completed Dropbox link: when set, it is reset and the Dropbox
	 * root loads through UpdateDropBox("").
	 */
	boolean AccessDropBox = false;
	boolean DropBoxView = false;
	/**
	 * Current Dropbox folder; GetClickFils and GetGridviewFiles set it to a folder entry's path,
	 * which GetFiles(Entry) ends with a separator.
	 */
	String dropBoxPath = "";
	List<FileInfo> dropBox_listFile = new ArrayList<FileInfo>();
	List<FileInfo> dropBox_dicFile = new ArrayList<FileInfo>();
	List<FileInfo> dropBox_filesListFile = new ArrayList<FileInfo>();
	DropboxAPI<AndroidAuthSession> mApi;
	private int DROPFILECOUNT = 0;
	/**
	 * Item the long-press menu acts on. LongClickMenu stores it, null when the menu opens on empty
	 * space; that case shows fileItems3, whose create-folder, create-file and paste entries do not
	 * read it.
	 */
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
	/**
	 * Left-pane adapters, together with filelistAdapter, exTarAdapter and smbAdapter above.
	 * onKeyDown treats a null first entry in an adapter's filesStrings as the signal to step to
	 * the parent folder instead of leaving.
	 */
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
	/**
	 * Long-press menu labels, built in onCreate. LongClickMenu matches the clicked label text, not
	 * its index, so these arrays can list the same actions in different orders and subsets.
	 */
	String[] fileItems;
	String[] fileItems1;
	String[] fileItems2;
	String[] fileItems3;
	/**
	 * The order of these labels fixes the positions the type and sort list listeners in onCreate
	 * switch on.
	 */
	String[] typelistStrings;
	String[] typesortStrings;
	/**
	 * EDITSATE is true while items are being selected; DETAILVIEW is true while the list, not the
	 * grid, shows the files.
	 */
	boolean EDITSATE = false, DETAILVIEW = false;
	/**
	 * CloseEdit is false from the start of edit mode until BackToEdit, and stays false through a
	 * copy so later navigation reports each destination to MainActivity.UpdateCopySate. MoveFile
	 * picks the move wording in CopyLocalFile and is passed to MainActivity.OpenCopyLayout.
	 */
	boolean CloseEdit = true, MoveFile = false;
	/**
	 * selectList holds the full paths picked in edit mode; fileCopyPath is the clipboard CopyFile
	 * fills and PaseFile consumes; lastCopyView records which source the clipboard came from.
	 */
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
	/**
	 * While set, GetClickFils first calls cancelSeach, which hides the keyboard and clears the
	 * query.
	 */
	boolean SEACHSTATE = false;
	/**
	 * 文件复制状态
	 */
	String copyPathString = "";
	/**
	 * Set by onActivityResult and cleared at the end of onResume, so a resume that returns from a
	 * launched Activity skips onResume's closing updateClickPath reload.
	 */
	boolean onResultReturn = false;
	FileType ftypeFileType;
	FileSort fileSort;
	/**
	 * Time of the last back press that showed the exit hint; finishBack compares the next press
	 * against it.
	 */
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
	List<SmbFile> smbshare_smbFiles = new ArrayList<SmbFile>();

	/**
	 * Paths of protected files. onCreate replaces it with the stored list when protection is on;
	 * ProtectSelectFile and UnProtectFile keep it and FileProtectCommon in step; onResume empties
	 * it when protection has been turned off.
	 */
	List<String> fileProtectList = new ArrayList<String>();
	String smbPathString = "";
	SmbFile currentSmbFile = null;
	SharedPreferences settings;

	FileServerDialog serverDialog;
	FileDialog fileDialog = null;
	UsbBroadCastReceiver uc;
	/**
	 * Lock held by UpdateView and UpdateHisView only while creating and starting their worker
	 * thread; the thread's own work runs after the lock is released.
	 */
	private Object UPDATEKEY = new Object();
	AdapterView.OnItemLongClickListener fileLongClickListener = new FileExplorer$1(this);
	/**
	 * Expanded state of the left sections; each header click flips the flag, the list's visibility
	 * and the +/- label.
	 */
	boolean mydocloca = true;
	boolean localopen = true;
	boolean extaropen = true;
	boolean systemopen = true;
	List<FileInfo> fileHistory = new ArrayList<FileInfo>();
	/**
	 * Keep-going flag for the recursive walks GetAllPackages and GetSeachFile; once false, folders
	 * not yet entered are skipped. The back key in the my-documents view sets it false.
	 */
	boolean GetAPKSate = true;
	/**
	 * Counters behind getDirMax, getFileMax and getTxtMax. Those helpers only increment them, so
	 * each caller resets the counter it uses to 0 before the call.
	 */
	int FILEEDNPOSTION = 0;
	int FILEALLCOUNT = 0;
	int newdir = 0;
	int newfile = 0;
	int newtxt = 0;
	/**
	 * Receives results posted from other threads; GetFileHistory posts what = 88 with mylistFile
	 * as obj.
	 */
	Handler messageHandler = new FileExplorerHandler(this);
	View.OnClickListener DropBoxClick = new FileExplorer$3(this);
	/**
	 * Results of GetSeachFile: each matching folder is inserted at index 0 and each file appended,
	 * so folders come first, in reverse order of discovery.
	 */
	List<FileInfo> tempFiles = new ArrayList<FileInfo>();
	long lastmessage = 0L;
	boolean firstmessage = true;
	int lasttypeid = 0;
	/**
	 * Registered in onResume for MainActivity.ACTIONSTRING and unregistered in onPause.
	 */
	BroadcastReceiver mReceiver = new FileExplorer$4(this);

	/**
	 * 将多个文件或目录打包到一个zip文件
	 */
	public static void MoreZip(Collection<File> srcFiles, File zipFile, String rootName) throws IOException {
		// Each source is added at the archive root under its own name, so /a/x and /b/y become
		// entries x… and y…; rootName becomes the archive comment, not a folder. The file stream
		// is buffered with BUFF_SIZE.
		ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(
				zipFile), BUFF_SIZE));
		for (File file : srcFiles) {
			MorezipFile(file, zipOut, "");
		}
		zipOut.setComment(rootName);
		zipOut.close();
	}

	/**
	 * Entry names join basePath and the file name with File.separator: with basePath "" a folder
	 * docs gives docs, and its child a.txt gives docs/a.txt. A folder adds no entry of its own, so
	 * an empty folder leaves nothing in the archive.
	 */
	private static void MorezipFile(File srcFile, ZipOutputStream zipOut, String basePath) throws IOException {
		basePath = basePath
				+ ((basePath.trim().length() == 0) ? "" : File.separator)
				+ srcFile.getName();
		if (srcFile.isDirectory()) {
			File[] fileList = srcFile.listFiles();
			for (File file : fileList) {
				MorezipFile(file, zipOut, basePath);
			}
		} else {
			byte[] buf = new byte[BUFF_SIZE];
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(srcFile), BUFF_SIZE);
			int len;
			// Each file's entry is opened before its bytes are written and closed by zipOut.closeEntry()
			// after them. Writing outside that pair would put the bytes in the wrong entry.
			zipOut.putNextEntry(new ZipEntry(basePath));
			// Copies through the 1 MiB buffer until read returns -1; a zero-byte file still gets
			// its entry, just with no data.
			while ((len = in.read(buf)) != -1) {
				zipOut.write(buf, 0, len);
			}
			in.close();
			zipOut.flush();
			zipOut.closeEntry();
		}

	}

	/**
	 * 构建Dropbox会话，若已保存访问令牌则一并使用
	 */
	private AndroidAuthSession buildSession() {
		// Builds the session from the app key pair; when getKeys finds a stored token pair the
		// session starts already linked, otherwise it starts unlinked.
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
		// Returns the stored pair only when both parts are present; a key without its secret, or
		// the reverse, counts as no stored pair.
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
		// mCount cycles through five angles so neighbouring icons wobble out of step: mCount 7
		// gives 7 % 5 = 2 and a swing between 2.0 and -2.0 degrees. The post-increment advances it
		// once per call.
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
		// The pivot is the icon centre in pixels: 80 by 94 dp scaled by density, so at density 2.0
		// the pivot sits at (80, 94).
		final Animation rotateAnima1 = new RotateAnimation(degree, -degree, mDensity * ICON_WIDTH / 2,
				mDensity * ICON_HEIGHT / 2);
		final Animation rotateAnima2 = new RotateAnimation(-degree, degree, mDensity * ICON_WIDTH / 2,
				mDensity * ICON_HEIGHT / 2);
		rotateAnima1.setDuration(ANIMATION_DURATION);
		rotateAnima2.setDuration(ANIMATION_DURATION);

		rotateAnima1.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The two animations restart each other for a continuous wobble. The chain breaks
				// only here: once mStartShake is false, the animation just started is cleared, so
				// shaking stops after the current half-swing.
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
		// Dismisses only fileDialog; progDialog is left as it is.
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
		// commit writes synchronously, so the pair is on disk before the next buildSession reads
		// it back.
		Editor edit = prefs.edit();
		edit.putString(ACCESS_KEY_NAME, key);
		edit.putString(ACCESS_SECRET_NAME, secret);
		edit.commit();
	}

	/**
	 * Entries start with the source's own name. desc goes to setEncoding, so it names the
	 * character encoding for entry names. An IOException is printed and rethrown, and the finally
	 * block closes the archive in both cases.
	 */
	void zipFile(File file, String zipFile, String desc)
			throws IOException {
		ZipOutputStream zipOut = null;
		try {
			FileOutputStream out = null;
			out = new FileOutputStream(zipFile);
			zipOut = new ZipOutputStream(out);
			zipOut.setEncoding(desc);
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

	/**
	 * Entries use "/" as separator: folder a holding b.txt gives a/b.txt. A folder whose listFiles
	 * is null or empty gets an entry ending in "/", so it still appears after extraction.
	 */
	private void zip(ZipOutputStream zipOut, File srcFile, String description)
			throws IOException {
		if (srcFile.isDirectory()) {
			File[] files = srcFile.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					zip(zipOut, file,
							description + "/" + file.getName());
				}
			} else {
				ZipEntry zipEntry = new ZipEntry(description + "/");
				zipOut.putNextEntry(zipEntry);
				zipOut.closeEntry();
			}
		} else {
			ZipEntry zipEntry = new ZipEntry(description);
			zipOut.putNextEntry(zipEntry);
			FileInputStream in = new FileInputStream(srcFile);
			try {
				byte[] buffer = new byte[4096];
				int b = 0;
				while ((b = in.read(buffer)) != -1) {
					zipOut.write(buffer, 0, b);
				}
			} finally {
				// The finally block closes the entry and the input file even when a read fails,
				// before the exception reaches zipFile.
				zipOut.flush();
				zipOut.closeEntry();
				in.close();
			}
		}
	}

	/**
	 * Leaves edit mode: stops the shake at its next half-swing, clears the selection in both
	 * adapters, closes MainActivity's edit menu, restores the edit label and re-enables the left
	 * panes. CloseEdit returns to true here, which also ends any copy session.
	 */
	void BackToEdit() {
		mNeedShake = false;
		mCount = 0;
		mStartShake = false;
		EDITSATE = false;
		selectList.clear();
		filesAdapter.updateSelect(selectList);
		detailAdapter.updateSelectState(false);
		CloseEdit = true;
		MainActivity.OpenMenu(false, false);
		btnedit.setText(getString(R.string.edit));

		EditSateClick(true);
	}

	void CancelSelectAllFIle() {
		// Only the grid's visible children are retagged and shaken again; items off screen take
		// their state from the emptied selection passed to both adapters. Passing false, false
		// reports that no protected and no unprotected item remains selected.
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
		// The confirm label sure sits on the negative button and cancel on the positive one, so
		// FileExplorer$34 answers the confirm choice and FileExplorer$35 the cancel choice. The
		// dialog is built on MainActivity's context.
		new AlertDialog.Builder(MainActivity.getContent())
				.setTitle(getString(R.string.clear_tip))
				.setMessage(getString(R.string.clear_tipmsg))
				.setNegativeButton(R.string.sure,

						new FileExplorer$34(this))
				.setPositiveButton(R.string.cancel,
						new FileExplorer$35(this)).create().show();
	}

	void CopyDropBoxToLocal() {
		// The spinner is shown, not cancelable, before the worker starts, so the lists cannot be
		// used while FileExplorer$65 runs; the message reads filedown.
		Thread copyThread = new Thread(new FileExplorer$65(this));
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
		Thread copyThread = new Thread(new FileExplorer$64(this));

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
		// The clipboard is emptied first, so an edit-mode call with nothing selected leaves it
		// empty. The source is recorded before any path is added, with SMB overriding the
		// Dropbox/local choice.
		fileCopyPath.clear();
		lastCopyView = DropBoxView ? ControlView.DropBox : ControlView.Local;
		if (SMBLanView)
			lastCopyView = ControlView.SmbShare;
		if (EDITSATE) {

			// In edit mode the selection is copied. Dropbox and SMB paths go in unchecked; each
			// unreadable local path gets its own toast and is left out. Example: three local
			// picks, one unreadable, give one toast and CopySate(2, …). CloseEdit stays false, so
			// the copy session continues while the user navigates.
			if (selectList.size() > 0) {
				EditSateClick(true);
				if (DropBoxView || SMBLanView) {
					for (String file : selectList) {
						fileCopyPath.add(file);
					}

				} else {
					for (String file : selectList) {
						if (!(new File(file).canRead())) {
							Toast.makeText(this, getString(R.string.nopermiss),
									Toast.LENGTH_SHORT).show();
						} else {
							fileCopyPath.add(file);
						}

					}
					// The copy panel opens only when at least one path survived; the edit flags
					// are cleared in either case.
					if (fileCopyPath.size() > 0) {
						copyPathString = getPathString();
						MainActivity.OpenCopyLayout(MoveFile);
						MainActivity.CopySate(fileCopyPath.size(),
								copyPathString, getPathString());
					}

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
			// Outside edit mode only the single filePath is added, after the same readability
			// check for non-Dropbox paths; no copy panel is opened here.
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
		// One worker, FileExplorer$69, serves both copy and move; only the spinner message differs
		// by MoveFile.
		Thread copyThread = new Thread(new FileExplorer$69(this));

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
		// Needs a non-empty clipboard, since get(0) throws on an empty list. Reports the first
		// clipboard path as the source and pathString as the destination.
		MainActivity.CopySate(fileCopyPath.size(),
				new File(fileCopyPath.get(0)).getPath(), pathString);
	}

	/**
	 * 建立云文件目录
	 */
	void CreateDropFile(final String strPath) {
		Thread copyThread = new Thread(new FileExplorer$63(this, strPath));
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage("");
		progDialog.show();
		copyThread.start();
	}

	/**
	 * Collects .apk files, matched case-insensitively, into myfilesListFile. Depth counts from the
	 * first call: starting at 0 the walk reads six levels, the root through depth 5, and a call at
	 * depth 6 returns at once. After each folder with children it sleeps 5 ms, and a false
	 * GetAPKSate stops further descent.
	 */
	void GetAllPackages(File f, int levelDepth) {

		if (levelDepth > 5) {
			return;
		}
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
			if (files != null && files.length > 0 && GetAPKSate) {
				for (File file : files) {

					GetAllPackages(file, levelDepth);

				}
				try {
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

	/* A protected item opens, from the grid or the detail list, once its PIN is given. */
	void OpenProtectedFile(final FileInfo fileInfo, final int pos, final boolean grid) {
		final EditText text = new EditText(this);
		text.setFocusable(true);
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.pin)).setView(text).setMessage(getString(R.string.select)).setNegativeButton(getString(R.string.cancel), new FileExplorer$25(this)).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int which) {
				// The PIN is compared after trimming. A match sets protectedFilesUnlocked, which
				// the later PIN checks in this class test, then repeats the tap with the same item
				// and position; a mismatch only shows a toast.
				if (text.getText().toString().trim().equals(AppState.password)) {
					AppState.protectedFilesUnlocked = true;
					if (grid) {
						GetGridviewFiles(fileInfo, pos);
					} else {
						GetClickFils(fileInfo, pos);
					}
				} else {
					Toast.makeText(FileExplorer.this, getString(R.string.pwderror), Toast.LENGTH_LONG).show();
				}
			}
		}).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Opens a tapped entry. Sources are tested in a fixed order (Dropbox, external, system, SMB,
	 * my documents, then plain local), so only the first set flag counts. Folders become the
	 * source's current path and a new PathStack entry; files go to openFileInfo. During a copy
	 * session the new location is reported to MainActivity.
	 */
	void GetClickFils(FileInfo fileInfo, int pos) {
		if (SEACHSTATE) {
			cancelSeach();
		}

		if (DropBoxView) {
			// Dropbox items are read from dropBox_listFile by position, not from fileInfo, so pos
			// must index the unfiltered Dropbox list.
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

				// Opening a folder drops forward history first: with [A, B, C] and PathPoint 2,
				// tapping D removes C, appends D and leaves [A, B, D] with PathPoint 3.
				if (PathStack.size() > 0) {
					for (int i = PathStack.size() - 1; i >= PathPoint; i--) {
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
					for (int i = PathStack.size() - 1; i >= PathPoint; i--) {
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

			// While the clipboard came from SMB, taps in the SMB view are ignored, so an SMB
			// clipboard is not carried to another SMB folder from here.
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
				// fileType 7 marks the history folder in the my-documents list; it opens
				// GetFileHistory, and during a copy session it is not entered at all.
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
					for (int i = PathStack.size() - 1; i >= PathPoint; i--) {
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
					for (int i = PathStack.size() - 1; i >= PathPoint; i--) {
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

	/**
	 * Offers a numbered default folder name in the current source's folder. For local sources it
	 * first refuses an unwritable folder, then numbers the name: with N and N1 present (N being
	 * the create_filename text) getDirMax returns 2 and the offer is N2. In the Dropbox view
	 * neither check runs and the plain name is offered.
	 */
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
		// Labels sit on swapped buttons: the positive button says cancel and the negative says ok,
		// so FileExplorer$24 receives the edited name and the target folder.
		new AlertDialog.Builder(this)
				.setTitle(R.string.create_filename)
				.setIcon(android.R.drawable.ic_dialog_info).setView(et)
				.setPositiveButton(R.string.cancel, new FileExplorer$23(this))
				.setNegativeButton(R.string.ok,
						new FileExplorer$24(this, et, folderPath)).show();

	}

	// 创建文本文件
	void CreateTextFile() {

		// Starts FileText on a new numbered .txt path in the current folder with request 11, so
		// onActivityResult can add the saved file to the list. With T.txt and T1.txt present (T
		// being create_filetxt) getTxtMax returns 2 and the path ends in T2.txt.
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
			it.putExtra("path", openPath + "/" + foldString + "." + "txt");

			startActivityForResult(it, 11);

		}
	}

	// 删除文件
	void DeleteDropFile(String path) {
		// Starts one worker per path. deleteAllFile calls this once per selected path, so several
		// workers can run at once, all driving the shared progDialog.
		final String pathtxt = path;
		Thread thread = new Thread(new FileExplorer$62(this, pathtxt));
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
		Thread thread = new Thread(new FileExplorer$60(this, name, pathtxt));
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.filedown));
		progDialog.show();
		thread.start();

	}

	// 删除 文件
	void DeleteFile(final FileInfo fileinfo) {

		// A null fileinfo means the edit-mode selection. The PIN is asked when protection is on,
		// still locked, and the target, or any selected path, is protected; FileExplorer$31 then
		// receives fileinfo, null included. Otherwise the confirmation dialog comes next.
		if (AppState.fileProtectionOn
				&& !AppState.protectedFilesUnlocked) {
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
									new FileExplorer$30(this))
							.setPositiveButton(getString(R.string.sure),
									new FileExplorer$31(this, et, fileinfo));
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
									new FileExplorer$30(this))
							.setPositiveButton(getString(R.string.sure),
									new FileExplorer$31(this, et, fileinfo));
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

		// As in ClearHistroyList the sure label sits on the negative button, so FileExplorer$32
		// receives fileinfo and FileExplorer$33 the cancel choice.
		Dialog dialog = new AlertDialog.Builder(MainActivity.getContent())
				.setTitle(getString(R.string.delconfirm))
				.setMessage(getString(R.string.deltip))
				.setNegativeButton(R.string.sure, new FileExplorer$32(this, fileinfo))
				.setPositiveButton(R.string.cancel, new FileExplorer$33(this)).create();
		dialog.show();

	}

	/**
	 * Enables or disables all six left panes together. Starting edit mode passes false so the
	 * source cannot change during selection; BackToEdit and CopyFile pass true.
	 */
	void EditSateClick(boolean isEdit) {

		file_myfileListView.setEnabled(isEdit);
		leftFileListView.setEnabled(isEdit);
		extarListView.setEnabled(isEdit);
		systemListView.setEnabled(isEdit);
		smbListView.setEnabled(isEdit);
		leftDropBoxView.setEnabled(isEdit);

	}

	/**
	 * Same dispatch as GetClickFils with a few differences: no search reset, external folders load
	 * through updateExtarPath, the system branch refreshes the back/forward buttons, and in my
	 * documents the external storage root cannot be entered during a copy session.
	 */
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
					for (int i = PathStack.size() - 1; i >= PathPoint; i--) {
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
					for (int i = PathStack.size() - 1; i >= PathPoint; i--) {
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
					if (myPathString.equals(StoragePaths.externalPath) && !CloseEdit) {
						return;
					}
					updateClickPath(myPathString);
				}

				if (PathStack.size() > 0) {
					for (int i = PathStack.size() - 1; i >= PathPoint; i--) {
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
					for (int i = PathStack.size() - 1; i >= PathPoint; i--) {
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

	/**
	 * Rebuilds the three Dropbox lists from an entry's contents and returns dropBox_listFile
	 * itself, not a copy, so a caller holding it sees later rebuilds. Folders get fileType -1 and
	 * a trailing separator; every entry gets the same fixed filedate.
	 */
	List<FileInfo> GetFiles(DropboxAPI.Entry mydropBoxFiles) {

		dropBox_listFile.clear();
		dropBox_dicFile.clear();
		dropBox_filesListFile.clear();

		List<DropboxAPI.Entry> entryList = mydropBoxFiles.contents;
		// A null or empty contents list leaves all three lists empty.
		if (entryList != null && entryList.size() > 0) {
			for (DropboxAPI.Entry obj : entryList) {
				FileInfo fileInfo = new FileInfo();
				fileInfo.fileName = obj.fileName();
				fileInfo.fileFullPath = obj.path;
				fileInfo.filedate = new Long(123456789L);
				fileInfo.filesize = obj.bytes;
				FileExtensionUtil.getInstance();
				fileInfo.fileExtar = FileExtensionUtil.getExtension(obj.fileName());
				if (obj.isDir) {
					fileInfo.isDirectory = true;
					fileInfo.fileType = -1;// 文件类型以后扩展
					fileInfo.fileFullPath = obj.path + File.separator;
					dropBox_dicFile.add(fileInfo);
				} else {

					fileInfo.fileType = getFileType(fileInfo.fileExtar
							.toLowerCase());// 获取类型
					dropBox_filesListFile.add(fileInfo);
				}
			}
		}

		dropBox_listFile.addAll(dropBox_dicFile);
		dropBox_listFile.addAll(dropBox_filesListFile);
		return dropBox_listFile;
	}

	// 非sdcard 卡展示：
	// 显示选定路径的文件
	void GetExtarFileSure(boolean isManual) {
		// Reloads the external folder and records it in the history. PathStack is cleared when its
		// top entry does not contain extarStartPath: with start /mnt/ext and top /storage/x the
		// stack is emptied before the new entry goes in.
		GetExtarFiles(extarPathString, fileSort, ftypeFileType, false);
		if (!CloseEdit) {
			MainActivity.UpdateCopySate(copyPathString, extarPathString);
		}
		if (PathStack.size() > 0) {
			if (PathStack.get(PathStack.size() - 1).indexOf(extarStartPath) < 0) {
				PathStack.clear();
			}
		}
		RefshQuickPath(isManual, extarPathString, extarStartPath);
	}

	/**
	 * Leaves history mode first: the delete_all label on the edit button is the marker other code
	 * tests, so it goes back to edit. The first load (isfirst, from onCreate) uses progDialog,
	 * later ones fileDialog.
	 */
	void GetExtarFiles(final String extarPath, final FileSort sort,
			final FileType ftype, final boolean isfirst) {
		if (btnedit.getText().equals(getString(R.string.delete_all))) {
			btnedit.setText(getString(R.string.edit));
		}
		Thread thread = new Thread(new FileExplorer$46(this, isfirst, extarPath, sort, ftype));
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
		// Looks for a second writable volume in three passes and takes the first hit as both start
		// and current external path: siblings of sdcardPath whose name holds sdcard or extar, then
		// folders under /mnt, then under /storage, whose name holds sdcard or ext. Example:
		// /mnt/sdcard with a writable sibling extSdCard matches in the first pass.
		if (AppState.sdcardMounted) {
			File sdcardFile = new File(StoragePaths.sdcardPath);
			String sdcardName = sdcardFile.getName();
			sdcardFile = sdcardFile.getParentFile();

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

		File MntFile = new File("/mnt/");
		if (MntFile.exists()) {
			for (File file : MntFile.listFiles()) {
				if (file.canWrite() && !file.isFile()) {
					String name = file.getName().toLowerCase();
					if (name.indexOf("sdcard") >= 0 || name.indexOf("ext") >= 0) {
						// In the /mnt and /storage passes, a candidate holding the same number of
						// children as the primary card is taken for the same volume and skipped.
						if (AppState.sdcardMounted) {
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
						if (AppState.sdcardMounted) {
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
		// Turns the my-documents lists into the viewing history, loaded on first use. Setting the
		// edit label to delete_all switches to history mode: onClick and onCreateOptionsMenu then
		// offer ClearHistroyList, and each loader resets the label.
		mylistFile.clear();
		mydicFile.clear();
		myfilesListFile.clear();
		if (filehisService == null) {
			getHistroyInstace();
		}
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
		// Loads a local folder on FileExplorer$45 behind fileDialog; openFile and hisType only
		// pass through to the worker.
		if (btnedit.getText().equals(getString(R.string.delete_all))) {
			btnedit.setText(getString(R.string.edit));
		}
		Thread thread = new Thread(new FileExplorer$45(this, openFile, hisType, filepath, sort, ftype));
		fileDialog.setCancelable(false);
		fileDialog.show();

		thread.start();

	}
	

	/**
	 * Reload-and-record pattern shared with the external, my-documents and system variants: load,
	 * report the destination during a copy, drop history from another source, then RefshQuickPath,
	 * where ischange true steps back and false appends.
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
	 * The cancelable progDialog, with FileExplorer$44 as cancel listener, is used when the field
	 * myPathString is the external storage root or isserchstate is set; other loads use
	 * fileDialog. The test reads the field, not myPathString2, and && binds before ||.
	 */
	void GetMyFiles(String myPathString2,  FileExplorer.FileSort fileSort,
				FileExplorer.FileType ftypeFileType, final boolean isserchstate) 
	{

			if (btnedit.getText().equals(getString(R.string.delete_all))) {
				btnedit.setText(getString(R.string.edit));
			}
		
			final String tempPathString = myPathString2;
			final FileSort fsort = fileSort;
			final FileType ftype = ftypeFileType;
			
				Thread mythread = new Thread(new FileExplorer$43(this, tempPathString, fsort, ftype));
			
			if(StoragePaths.externalPath != null
					&& myPathString.equals(StoragePaths.externalPath) || isserchstate){
				progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progDialog.setCancelable(true);
				progDialog.setMessage("");
				progDialog.setOnCancelListener(new FileExplorer$44(this));
				progDialog.show();
			}else{
				fileDialog.setCancelable(false);
				fileDialog.show();
			}
			mythread.start();
	}
	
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
	 * Depth-limited search: entries at depth beginnum of 5 or less are tested, so starting at 0
	 * covers the root and five levels below it. Names match by case-sensitive substring: rep finds
	 * report.doc but not Report.doc. The starting entry itself can match, and recursion continues
	 * only while GetAPKSate holds.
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
					FileExtensionUtil.getInstance();
					tempfileinfo.fileExtar = FileExtensionUtil.getExtension(tempFile.getName());
					tempfileinfo.fileType = getFileType(tempfileinfo.fileExtar.toLowerCase());
					for(String s:txtStrings){
						if(tempfileinfo.fileExtar.toLowerCase().equals(s)){
							tempfileinfo.openType = 1;
							break;
						}
					}
					tempfileinfo.isDirectory = tempFile.isDirectory() ? true : false;
					if (tempFile.isDirectory())
						tempFiles.add(0, tempfileinfo);
					else {
						tempFiles.add(tempfileinfo);
					}
				}
				if(tempFile.isDirectory()){
					File[] files = tempFile.listFiles();
					if (files != null && files.length > 0 && GetAPKSate) {
						for(File f : files){
							GetSeachFile(f, seachnum, seachString);
						}
						try {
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
	
	
	void GetSystemFileSure(boolean ischange) 
	{
		GetSystemFiles(systemPathString, fileSort, ftypeFileType ,false);
		
		if(!CloseEdit)
			MainActivity.UpdateCopySate(copyPathString, systemPathString);
		if(PathStack.size() > 0 && PathStack.get(PathStack.size() - 1).indexOf(systemStartPath) <0)
			PathStack.clear();
		RefshQuickPath(ischange,systemPathString,systemStartPath);
	}
	
	/**
	 * isserchstate picks the non-cancelable progDialog (the first loads from onCreate and onResume
	 * pass true); other loads use fileDialog.
	 */
	void GetSystemFiles(final String systemPathString2, final FileExplorer.FileSort fileSort, final FileExplorer.FileType ftypeFileType, final boolean isserchstate){


			if (btnedit.getText().equals(getString(R.string.delete_all))) {
				btnedit.setText(getString(R.string.edit));
			}
		
				// 更新文件列表gridview
			Thread mythread = new Thread(new FileExplorer$47(this, isserchstate, systemPathString2, fileSort, ftypeFileType));
			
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
	
	// 长按菜单: file is the pressed item (null on the empty area), kept in longTimeClickFile
	void LongClickMenu(FileInfo file, final String[] items) {
		longTimeClickFile = file;
		new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Labels are compared as text, so one handler serves fileItems and fileItems1 to
				// fileItems3. Labels that read longTimeClickFile (style, rename, copy, delete,
				// zip, unzip) must stay out of fileItems3, where it is null.
				String item = items[which];
				if (item.equals(getString(R.string.file_style))) {
					Intent r1 = new Intent(FileExplorer.this, FileOpen.class);
					r1.putExtra("path", longTimeClickFile.fileFullPath);
					r1.putExtra("extra", longTimeClickFile.fileExtar);
					r1.putExtra("type", longTimeClickFile.fileType);
					startActivityForResult(r1, 27);
				} else if (item.equals(getString(R.string.create_dir))) {
					CreateFolder();
				} else if (item.equals(getString(R.string.create_file))) {
					CreateTextFile();
				} else if (item.equals(getString(R.string.file_rename))) {
					Rename(longTimeClickFile);
				} else if (item.equals(getString(R.string.file_copy))) {
					CopyFile(longTimeClickFile.fileFullPath);
				} else if (item.equals(getString(R.string.file_paste))) {
					PaseFile();
				} else if (item.equals(getString(R.string.file_delete))) {
					DeleteFile(longTimeClickFile);
				} else if (item.equals(getString(R.string.file_zip))) {
					ZipFile(longTimeClickFile);
				} else if (item.equals(getString(R.string.file_unzip))) {
					UnZipFile(longTimeClickFile);
				}
			}
		}).show();
	}

	/**
	 * Zips the whole selection on FileExplorer$67 into newPath; shouldRemove carries MorezipSure's
	 * writable flag into the worker.
	 */
	void MoreZipFile(final String newPath ,final boolean shouldRemove){
		Thread mythread = new Thread(new FileExplorer$67(this, newPath, shouldRemove));
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.filezip));
		progDialog.show();
		mythread.start();
	}
	
	/**
	 * A PIN is asked only while AppState.fileProtectionOn is true, AppState.protectedFilesUnlocked is false, and
	 * at least one selected path is protected. In every other case the zip proceeds directly.
	 */
	void Morezip(){

		if(AppState.fileProtectionOn && !AppState.protectedFilesUnlocked){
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
							new FileExplorer$38(this))
					.setPositiveButton(getString(R.string.sure),
							new FileExplorer$39(this, editpin)).create();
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
	 * The local pathString shadows the field and holds the current source's folder. An unwritable
	 * folder sends the archive to StoragePaths.zipDir; when that folder is created by this call,
	 * the view switches to my documents.
	 */
	void MorezipSure(){
		String pathString = getCurrentPath();
		if(!new File(pathString).canRead())
		{
			Toast.makeText(this, NoAccess, Toast.LENGTH_SHORT).show();
		}else{
		File newdir = new File(pathString + "/"
				+ getString(R.string.filearchive));
		String newbankpath = pathString + "/";
		boolean writable = true;
		if(!new File(pathString).canWrite()){
			FileExtensionUtil.getInstance();
			if (!FileExtensionUtil.isExternalAvailable()) {
				Toast.makeText(this,  NoAccess, Toast.LENGTH_SHORT).show();
				return;
			} 
			else{
			
			writable = false; 
			newbankpath = StoragePaths.zipDir;
			File zipdir = new File(newbankpath);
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
		// newfile is reset because getFileMax only adds to it. With base name N, if N.zip and N +
		// file_bank + 1.zip exist, filenum is 2 and the archive is named N + file_bank + 2.zip.
		newfile = 0;
		String pastname = SystemUtil.getNameWithoutExtension(newdir.getPath());
		int filenum = getFileMax(newbankpath + pastname ,newbankpath + pastname, "zip");
		String filename;
		if(filenum > 0){
			filename = pastname + getString(R.string.file_bank) + filenum + "." + "zip";
		}else{
			filename = pastname + "." + "zip";
		}
		
		MoreZipFile(newbankpath + filename,writable);
		}

	}

	
	void MoveLocalFile(){
		Thread mythread = new Thread(new FileExplorer$70(this));
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.filemoving));
		progDialog.show();
		mythread.start();
		
	}
	
	
	/**
	 * Routes the clipboard by source (lastCopyView) and current view, first match wins: Dropbox to
	 * Dropbox copies within Dropbox, local to Dropbox uploads, Dropbox to a non-Dropbox view
	 * downloads, local to SMB uploads to the share, SMB to a non-Dropbox view downloads. Otherwise
	 * CopyDialog copies locally into the current folder, which must exist and be writable.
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
			File tempdropFile = new File(getPathString());
				if(!tempdropFile.canWrite() || !tempdropFile.exists())
				{
					Toast.makeText(this, getString(R.string.nopermiss), Toast.LENGTH_SHORT).show();
				}
				else{
					CopyDialog alert = new CopyDialog(this, fileCopyPath,getPathString(),
							fileProtectList, new FileExplorer$29(this));
					alert.show();
					BackToEdit();
				}		
		}
		
	}
	/**
	 * Adds each selected path not yet protected to both the in-memory list and the store, so this
	 * method adds no duplicate to either; both adapters then redraw the lock marks.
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
	 * Updates history without loading anything; callers have already loaded. ischange true mirrors
	 * the back button: at PathPoint 1 the start path is restored, otherwise
	 * PathStack.get(PathPoint - 2), and PathPoint drops by one. ischange false drops forward
	 * history and appends path. An out-of-range index in the back branch is swallowed.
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
		// The PIN dialog appears only for a protected item while protection is on and still
		// locked; FileExplorer$26 gets the typed PIN field and the item.
		if(AppState.fileProtectionOn && !AppState.protectedFilesUnlocked && fileProtectList.contains(item.fileFullPath)){
			final EditText editpin = new EditText(this);
			final FileInfo file = item;
			editpin.setFocusable(true);
			AlertDialog dia = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.pin))
					.setView(editpin)
					.setMessage(getString(R.string.select))
					.setNegativeButton(getString(R.string.cancel),
							new FileExplorer$25(this))
					.setPositiveButton(getString(R.string.sure),
							new FileExplorer$26(this, editpin, file)).create();
			dia.setCanceledOnTouchOutside(false);
			dia.show();
		}else{
			RenameSure(item);
		}
		
	}

	/**
	 * Shows a 500-pixel-wide popup centred over the file area with the name to edit. The write
	 * check covers pathString, extarPathString or systemPathString, by view.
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
			popwindow.showAtLocation((View) findViewById(R.id.file_filecenter),
					Gravity.CENTER, 0, 0);
			popwindow.update();
			String deftype;
			// Folders keep their full name; files lose the extension and its dot, so
			// report.final.doc with extension doc is offered as report.final.
			if (item.isDirectory) {
				deftype = item.fileName;
			} else {
				deftype = item.fileName.substring(0, item.fileName.length()
						- item.fileExtar.length() - 1);
			}
	
			rename.setText(deftype);
			rename.setSelection(rename.length());
			ok = (Button) v.findViewById(R.id.lable1_ok);
			ok.setOnClickListener(new FileExplorer$27(this, item));
			// 取消
			cancel = (Button) v.findViewById(R.id.lable1_cancel);
			cancel.setOnClickListener(new FileExplorer$28(this));
		}
	};


	/**
	 * Clears earlier results, then searches on FileExplorer$71 behind a cancelable spinner whose
	 * cancel goes to FileExplorer$72. A query that is blank after trimming starts nothing.
	 */
	void SeachFile() {

		tempFiles.clear();
		final String seachString = findEditText.getText().toString().trim();
		if (seachString.length() > 0) {
			Thread myThread = new Thread(new FileExplorer$71(this, seachString));
			
			progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progDialog.setCancelable(true);
			progDialog.setMessage("");
			progDialog.setOnCancelListener(new FileExplorer$72(this));
			progDialog.show();
			myThread.start();
		}
	}

	/**
	 * Selects every adapter item, not only those on screen, then reports whether the selection
	 * holds protected paths, unprotected ones or both: two protected and one plain path give
	 * UpdateSelectSate(true, true).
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
	 * Toggles one path in selectList, taken from dropBox_listFile in the Dropbox view and from
	 * filesAdapter otherwise. The external storage root cannot be selected; SMB folders and
	 * unreadable local paths are refused with a toast. Removing retags the view "1" and restarts
	 * its shake; adding tags it "0".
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
	 * Same toggle as SelectDeatil_File but reading detailAdapter, with no SMB folder rule and no
	 * tag or shake changes.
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
	 * Connects on FileExplorer$73 with the address, user name and password; issave passes through
	 * to the worker.
	 */
	void SmbConnection(final String adressString, final String nameString, final String passwordString, final boolean issave){
		Thread thread = new Thread(new FileExplorer$73(this, adressString, nameString, passwordString, issave));
		
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.smbfindserver));
		progDialog.show();
		thread.start();
	}
	
	/**
	 * These three sort in place; the comparators FileExplorer$48 to $50 decide the order.
	 */
	void SortFileByDate(List<FileInfo> lstFile) {
		Collections.sort(lstFile, new FileExplorer$49(this));
	}
	
	
	void SortFileByName(List<FileInfo> lstFile) {
		Collections.sort(lstFile, new FileExplorer$48(this));
	}
	
	
	void SortFileBySize(List<FileInfo> lstFile) {
		Collections.sort(lstFile, new FileExplorer$50(this));
	}
	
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

	/**
	 * Only extensions exactly equal to zip, rar or tar reach extraction here; anything else, gz
	 * included, is ignored without a message. Protected archives need the PIN first, checked by
	 * FileExplorer$41.
	 */
	void UnZipFile(FileInfo fileInfo) {
		if (fileInfo.fileExtar.equals("zip") || fileInfo.fileExtar.equals("rar")
				|| fileInfo.fileExtar.equals("tar")) {
			// Protected archives ask for the PIN first
			if (AppState.fileProtectionOn && !AppState.protectedFilesUnlocked
					&& fileProtectList.contains(fileInfo.fileFullPath)) {
				final EditText editText = new EditText(this);
				editText.setFocusable(true);
				AlertDialog dlg = new AlertDialog.Builder(FileExplorer.this)
						.setTitle(getString(R.string.pin))
						.setView(editText)
						.setMessage(getString(R.string.select))
						.setNegativeButton(getString(R.string.cancel),
								new FileExplorer$40(this))
						.setPositiveButton(getString(R.string.sure),
								new FileExplorer$41(this, editText, fileInfo)).create();
				dlg.setCanceledOnTouchOutside(false);
				dlg.show();
			} else {
				UnZipFileSure(fileInfo);
			}
		}
	}

	/**
	 * op chooses the extractor inside FileExplorer$68: UnZipFileSure and check pass 1 for zip, 2
	 * for rar and 3 for tar or gz.
	 */
	void UnZipFile(String srcFileString, String toFolderPathString,
                           final int op, final boolean openDir) {
		Thread thread = new Thread(new FileExplorer$68(this, op, srcFileString, toFolderPathString, openDir));

		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.extract));
		progDialog.show();
		thread.start();
	}

	/**
	 * Extracts into a new folder named after the archive without its extension, numbered when
	 * taken: photos.zip with photos already present extracts into photos1. An unwritable current
	 * folder sends the result to StoragePaths.extZipDir, switching to my documents when that
	 * folder is created now, and openDir becomes false.
	 */
	void UnZipFileSure(FileInfo fileInfo) {
		boolean openDir = true;
		File unzipFileObj = new File(fileInfo.fileFullPath);
		if (!unzipFileObj.canRead()) {
			Toast.makeText(FileExplorer.this, NoAccess, Toast.LENGTH_SHORT)
					.show();
		} else {
			String currentPath;
			if (new File(getCurrentPath()).canWrite()) {
				currentPath = getCurrentPath() + "/";
				openDir = true;
			} else {
				FileExtensionUtil.getInstance();
				if (!FileExtensionUtil.isExternalAvailable()) {
					Toast.makeText(FileExplorer.this, NoAccess,
							Toast.LENGTH_SHORT).show();
					return;
				}
				currentPath = StoragePaths.extZipDir;
				File extFile = new File(currentPath);
				if (!extFile.exists()) {
					extFile.mkdirs();
					notwrite = true;
					ExtarView = false;
					systemView = false;
					mylocalView = true;
					updateClickPath(myPathString);
				}
				openDir = false;
			}

			newdir = 0;
			String dirName = unzipFileObj.getName().substring(
					0,
					unzipFileObj.getName().length()
							- fileInfo.fileExtar.length() - 1);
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
		Thread thread = new Thread(new FileExplorer$59(this, rootpath));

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
				// listFiles() returns null when the directory cannot be read; the check is then
				// skipped and the upload reports the error.
				File[] children = target.listFiles();
				for (File tempfiles : children != null ? children : new File[0]) {
					if (tempfiles.isDirectory()) {
						Toast.makeText(
								FileExplorer.this,
								getString(R.string.noupdir)
										+ tempfiles.getName(),
								Toast.LENGTH_LONG).show();
						// After removing a rejected folder the method restarts from the top and
						// returns, so the for-each never continues over the changed list. Example:
						// [a holding a sub-folder, b] gives one toast for a, then a fresh pass
						// over [b] and the upload.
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

		Thread thread = new Thread(new FileExplorer$61(this));

		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.fileupload));
		progDialog.show();
		thread.start();
	}

	void UpdateHisView(final List<FileInfo> fileList) {

		synchronized (UPDATEKEY) {
			Thread updateipthread = new Thread(new FileExplorer$56(this, fileList));
			updateipthread.start();
		}
	}

	/**
	 * Reports the count and lock state to MainActivity only while an edit or copy session is open.
	 */
	void UpdateSelectSate(boolean update, boolean mSateEdit) {
		if (!CloseEdit) {
			MainActivity.SelectSate(
					selectList.size(), update,
					mSateEdit);
		}
	}

	void UpdateView(final List<FileInfo> fileList, final boolean update) {
		synchronized (UPDATEKEY) {
			// Redraws through FileExplorer$55 with fileList; update passes through to the worker.
			Thread updateipthread = new Thread(new FileExplorer$55(this, update, fileList));
			updateipthread.start();
		}
	}

	void ZipFile(final FileInfo zipFile) {
		// Protected files ask for the PIN first
		if (AppState.fileProtectionOn && !AppState.protectedFilesUnlocked
				&& fileProtectList.contains(zipFile.fileFullPath)) {
			final EditText editText = new EditText(this);
			editText.setFocusable(true);
			AlertDialog dlg = new AlertDialog.Builder(FileExplorer.this)
					.setTitle(getString(R.string.pin)).setView(editText)
					.setMessage(getString(R.string.select))
					.setNegativeButton(getString(R.string.cancel),
							new FileExplorer$36(this))
					.setPositiveButton(getString(R.string.sure),
							new FileExplorer$37(this, editText, zipFile)).create();
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();
		} else {
			ZipFileSure(zipFile);
		}
	}

	/**
	 * Runs FileExplorer$66 to zip sourceFile into filepath; openDir passes through to the worker.
	 */
	void ZipFile(File targetFile, String filepath, final boolean openDir) {
		final String filePathString = filepath;
		final File sourceFile = targetFile;
		Thread thread = new Thread(new FileExplorer$66(this, sourceFile, filePathString, openDir));
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.filezip));
		progDialog.show();
		thread.start();

	}

	/**
	 * Chooses the archive path like MorezipSure but named after the source: notes with no
	 * notes.zip present gives notes.zip, otherwise notes + file_bank + n + .zip with n the first
	 * free number.
	 */
	void ZipFileSure(FileInfo zipFile) {
		boolean openDir = true;
		File targetFile = new File(zipFile.fileFullPath);
		if (!targetFile.canRead()) {
			Toast.makeText(FileExplorer.this, NoAccess, Toast.LENGTH_SHORT)
					.show();
		} else {
			String filepath;
			if (new File(getCurrentPath()).canWrite()) {
				filepath = getCurrentPath() + "/";
				openDir = true;
			} else {
				FileExtensionUtil.getInstance();
				if (!FileExtensionUtil.isExternalAvailable()) {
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
			newfile = 0;
			String fileName = SystemUtil.getNameWithoutExtension(targetFile.getPath());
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

	/**
	 * Hides the keyboard and clears the query and the search flag; the file list itself is not
	 * reloaded here.
	 */
	void cancelSeach() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(findEditText.getWindowToken(), 0);
		findEditText.setText("");
		SEACHSTATE = false;
	}

	/**
	 * Launches the action for a numeric code: 0 text editor, 1 database viewer, 2 script dialog, 3
	 * install dialog, 4 zip, 5 tar/gz and 6 rar extraction, 7 music player, 8 open by type, 9
	 * image, 10 audio, 11 video, 12 plain text, 13 chosen app. Codes come from openFileInfo, the
	 * FileOpen result code and saved ViewCheckBean choices; other codes do nothing.
	 */
	public void check(int menuitem, final FileInfo file) {
		switch (menuitem) {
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
				// A negative request code starts the Activity without expecting a result, so
				// onActivityResult is not called for it.
				startActivityForResult(dbView, -1);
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
							new FileExplorer$52(this, file))
					.setPositiveButton(getString(R.string.filerun),
							new FileExplorer$53(this, file)).show();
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
            // The target depends on whether the archive file itself can be written: then the
            // current folder plus the archive name without extension, else StoragePaths.extZipDir
            // plus that name.
            if (file.fileExtar.equals("zip")) {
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
            // tar and gz share op 3; an unwritable archive extracts under StoragePaths.tarDir.
            if (file.fileExtar.equals("tar") || file.fileExtar.equals("gz")) {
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
					break;
			} else if (file.fileExtar.equals("apk")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.fromFile(new File(file.fileFullPath));
				intent.setDataAndType(uri,"application/vnd.android.package-archive");
				startActivity(intent);
			} else {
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
				// With disapp set, the loop stops at the first saved bean whose extension equals
				// fileExtar; checkBean keeps the last bean examined. Exceptions from the launch,
				// such as no matching Activity, are swallowed.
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

	/**
	 * A null or blank name means directoryPath itself is created; mkdirs also creates missing
	 * parents, and an existing folder is left alone.
	 */
	public void createDirectory(String directoryPath, String directoryName) {
		File create = new File(directoryPath);
		if (directoryName != null && !directoryName.trim().equals("")) {
			create = new File(directoryPath + "/" + directoryName);
		}
		if (!create.exists()) {
			create.mkdirs();

		}

	}

	/**
	 * Deletes the selection in edit mode, otherwise mdeleFile. Dropbox paths each get a worker.
	 * Local deletion walks selectList in order, skips paths already gone and drops deleted paths
	 * from protection; the first unwritable path shows a toast and returns, leaving earlier
	 * deletions done, later ones untouched and no reload.
	 */
	void deleteAllFile(FileInfo mdeleFile) {

		if (DropBoxView) {
			if (EDITSATE) {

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
							if (fileProtectList.contains(deletePath)) {
								FileProtectCommon.getSingleCommon()
										.RemoveProtectFile(deletePath);
								fileProtectList.remove(deletePath);
							}

						} else {
							Toast.makeText(FileExplorer.this,
											NoAccess,
											Toast.LENGTH_SHORT).show();
							return;
						}

					}
				}
				// updateClickPath reloads whichever source is active; the pathString argument
				// matters only in the plain local view. updateHistory then drops history entries
				// whose file is gone.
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
            // When recordingState is 1 on exit, it is reset to 0 and a notice is shown.
            if(AppState.recordingState == 1){
                AppState.recordingState = 0;
                Toast.makeText(FileExplorer.this, getString(R.string.stoprecorder), Toast.LENGTH_LONG).show();
            }
			SystemUtil.cancelNotification(FileExplorer.this, 2039);
			finish();
		}
	}
	
	/**
	 * Same choice as getPathString without the SMB case, so SMB and Dropbox views get pathString.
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
		// Callers reset newdir to 0 first. With a and a1 present, a call for a returns 2, and the
		// caller appends the number only when it is above 0.
		File newfileloc = new File(dirpath);
		if (newfileloc.exists()) {
			newdir++;
			getDirMax(filepath + newdir, filepath);
		}
		return newdir;
	}

  /**
   * Counts existing files pathName.extar, basepath+file_bank+1.extar, basepath+file_bank+2.extar,
   * ... until a free name is found; an empty extar adds no dot. The counter lives in the field
   * newfile and is never reset here, so a second call starts from the previous count.
   */
  public int getFileMax(String pathName, String basepath, String extar) {
    File mfile = new File(extar.length() > 0 ? pathName + "." + extar : pathName);
    if (mfile.exists()) {
      newfile = newfile + 1;
      getFileMax(
          basepath + getString(R.string.file_bank) + newfile,
          basepath,
          extar);
    }
    return newfile;
  }

  /*
   * 0,unknown 1,document 2,voice 3,pic 4,music
   */
  int getFileType(String extar) {
    // The first list wins: avi is in voiceStrings and musicStrings and returns 2; txt is in
    // docStrings and returns 1. The argument must already be lowercase, which every caller does.
    // Only values 0 to 4 come from here; -1, 6 and 7 are set elsewhere.
    int fileType = 0;
    for (String type : docStrings) {
      if (extar.equals(type)) {
        fileType = 1;
        return fileType;
      }
    }
    for (String type : voiceStrings) {
      if (extar.equals(type)) {
        fileType = 2;
        return fileType;
      }
    }
    for (String type : picStrings) {
      if (extar.equals(type)) {
        fileType = 3;
        return fileType;
      }
    }
    for (String type : musicStrings) {
      if (extar.equals(type)) {
        fileType = 4;
        return fileType;
      }
    }
    return fileType;
  }

  /**
   * Builds fileHistory from the stored paths. Paths whose file no longer exists are removed from
   * the store; hidden files are skipped only while AppState.showHiddenFiles is false, and stay in the
   * store.
   */
  void getHistroyInstace() {
    // Callers run this only while filehisService is null, and this line sets it, so the history
    // list is built once per Activity.
    filehisService = new FileListStore(this);

    List<String> paths = filehisService.loadPaths();
    File mfile;
    for (String path : paths) {
      mfile = new File(path);
      if (!mfile.exists()) {
        filehisService.deletePath(path);
      }
      else {
        if (mfile.isHidden() && !AppState.showHiddenFiles) {
          continue;
        }

        FileInfo mFileInfo = new FileInfo();
        mFileInfo.fileName = mfile.getName();
        mFileInfo.fileFullPath = mfile.getPath();
        mFileInfo.filedate = mfile.lastModified();
        mFileInfo.filesize = mfile.length();
        FileExtensionUtil.getInstance();
        mFileInfo.fileExtar = FileExtensionUtil.getExtension(mfile.getName());
        mFileInfo.fileType = getFileType(mFileInfo.fileExtar.toLowerCase());
        for (String type : txtStrings) {
          if (mFileInfo.fileExtar.toLowerCase().equals(type)) {
            mFileInfo.openType = 1;
            break;
          }
        }
        fileHistory.add(mFileInfo);
      }
    }
  }

  /**
   * Current folder of the active source, including the SMB path; the Dropbox view falls through to
   * pathString.
   */
  String getPathString() {
    String string = pathString;
    if (ExtarView) {
      string = extarPathString;
    }
    else if (systemView) {
      string = systemPathString;
    }
    else if (SMBLanView) {
      string = smbPathString;
    }
    else if (mylocalView) {
      string = myPathString;
    }
    return string;
  }

  public int getTxtMax(String pathName, String basepath, String extar) {
    // Unlike getFileMax, the count is appended to basepath with no file_bank text, and the dot and
    // extar are added in every case.
    File mfile = new File(pathName + "." + extar);
    if (mfile.exists()) {
      newtxt = newtxt + 1;
      getTxtMax(basepath + newtxt, basepath, extar);
    }
    return newtxt;
  }

  /*
   * 0,other file 1,document 2,voice 3,picture 4,music RETURN SUBLIST OF FILE
   */
  List<FileInfo> getTypeList(int type) {
    // Returns a new list with the active source's entries of one fileType, in the same order; type
    // 0 serves the Other filter. Dropbox folders, typed -1, match no type, so only the All view
    // shows them.
    List<FileInfo> fileInfos = new ArrayList<FileInfo>();
    if (ExtarView) {
      for (FileInfo mFileInfo : exTar_listFile) {
        if (mFileInfo.fileType == type) {
          fileInfos.add(mFileInfo);
        }
      }
      return fileInfos;
    }
    if (systemView) {
      for (FileInfo mFileInfo : system_listFile) {
        if (mFileInfo.fileType == type) {
          fileInfos.add(mFileInfo);
        }
      }

    }
    else if (DropBoxView) {
      for (FileInfo mFileInfo : dropBox_listFile) {
        if (mFileInfo.fileType == type) {
          fileInfos.add(mFileInfo);
        }
      }

    }
    else if (SMBLanView) {
      for (FileInfo mFileInfo : smbshare_listFile) {
        if (mFileInfo.fileType == type) {
          fileInfos.add(mFileInfo);
        }
      }

    }
    else if (mylocalView) {
      for (FileInfo mFileInfo : mylistFile) {
        if (mFileInfo.fileType == type) {
          fileInfos.add(mFileInfo);
        }
      }

    }
    else {
      for (FileInfo mFileInfo : listFile) {
        if (mFileInfo.fileType == type) {
          fileInfos.add(mFileInfo);
        }
      }
    }
    return fileInfos;
  }

  void initExtarCard() {
    updateExtarPath(extarPathString);

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    onResultReturn = true;
    viewlist = viewselService.getAllViewChecks();
    switch (requestCode) {
      case 1:
        if (resultCode == Activity.RESULT_OK) {
          // A saved photo switches to my documents and reloads it; notwrite is set only when the
          // view was elsewhere.
          if (!mylocalView) {
            notwrite = true;
          }
          ExtarView = false;
          systemView = false;
          mylocalView = true;
          updateClickPath(myPathString);
          new AlertDialog.Builder(FileExplorer.this)
              .setTitle(R.string.sa_photo)
              .setMessage(strImgPath)
              .setPositiveButton(R.string.ok, null)
              .setNegativeButton(R.string.go_photo, new FileExplorer$57(this))
              .create()
              .show();
        }
        else {
          // On cancel only the folder is removed, and File.delete removes a folder only when it is
          // empty, so a folder holding earlier captures stays.
          File file = new File(strImgPath);
          if (file.getParentFile().exists()) {
            file.getParentFile().delete();
          }
        }
        break;
      case 2:
        if (resultCode == Activity.RESULT_OK) {
          if (!mylocalView) {
            notwrite = true;
          }
          ExtarView = false;
          systemView = false;
          mylocalView = true;
          updateClickPath(myPathString);
          new AlertDialog.Builder(FileExplorer.this)
              .setTitle(R.string.sa_vedio)
              .setMessage(strImgPath1)
              .setPositiveButton(R.string.ok, null)
              .setNegativeButton(R.string.go_photo, new FileExplorer$58(this))
              .create()
              .show();
        }
        else {
          // The video file is deleted first so its folder can then be deleted when nothing else is
          // in it.
          File file = new File(strImgPath1);
          file.delete();
          file.getParentFile().delete();
        }
        break;
      case 11:
        // A new text file returned by FileText is added only for local sources. It is appended to
        // the active source's combined and file lists, so it sits at the end regardless of sort,
        // and the view shows the subset matching the current type filter.
        if (DropBoxView || SMBLanView) {
          break;
        }
        if (data == null) {
          break;
        }
        String filepath = data.getExtras().getString("filepath");
        if (filepath == null) {
          break;
        }
        File fileadd = new File(filepath);
        if (!fileadd.exists()) {
          break;
        }
        FileInfo fileInfo = new FileInfo();
        fileInfo.fileName = fileadd.getName();
        fileInfo.fileFullPath = fileadd.getPath();
        fileInfo.filedate = fileadd.lastModified();
        fileInfo.filesize = fileadd.length();
        FileExtensionUtil.getInstance();
        fileInfo.fileExtar = FileExtensionUtil.getExtension(fileadd.getName());
        fileInfo.fileType = getFileType(fileInfo.fileExtar.toLowerCase());
        for (String type : txtStrings) {
          if (fileInfo.fileExtar.toLowerCase().equals(type)) {
            fileInfo.openType = 1;
            break;
          }
        }

        List<FileInfo> temps = new ArrayList<FileInfo>();
        if (ExtarView) {
          exTar_listFile.add(fileInfo);
          exTar_filesListFile.add(fileInfo);

          List<FileInfo> mlFileInfoList;
          if (ftypeFileType == FileType.All) {
            mlFileInfoList = exTar_listFile;
          }
          else if (ftypeFileType == FileType.Documnet) {
            mlFileInfoList = getTypeList(1);
          }
          else if (ftypeFileType == FileType.Voice) {
            mlFileInfoList = getTypeList(2);
          }
          else if (ftypeFileType == FileType.Pic) {
            mlFileInfoList = getTypeList(3);
          }
          else if (ftypeFileType == FileType.Music) {
            mlFileInfoList = getTypeList(4);
          }
          else {
            mlFileInfoList = getTypeList(0);
          }

          detailAdapter.updateItem(mlFileInfoList);
          filesAdapter.updateItem(mlFileInfoList);

        }
        else if (systemView) {
          system_listFile.add(fileInfo);
          system_filesListFile.add(fileInfo);

          List<FileInfo> mlFileInfoList;
          if (ftypeFileType == FileType.All) {
            mlFileInfoList = system_listFile;
          }
          else if (ftypeFileType == FileType.Documnet) {
            mlFileInfoList = getTypeList(1);
          }
          else if (ftypeFileType == FileType.Voice) {
            mlFileInfoList = getTypeList(2);
          }
          else if (ftypeFileType == FileType.Pic) {
            mlFileInfoList = getTypeList(3);
          }
          else if (ftypeFileType == FileType.Music) {
            mlFileInfoList = getTypeList(4);
          }
          else {
            mlFileInfoList = getTypeList(0);
          }

          detailAdapter.updateItem(mlFileInfoList);
          filesAdapter.updateItem(mlFileInfoList);

        }
        else if (mylocalView) {
          mylistFile.add(fileInfo);
          myfilesListFile.add(fileInfo);

          List<FileInfo> mlFileInfoList;
          if (ftypeFileType == FileType.All) {
            mlFileInfoList = mylistFile;
          }
          else if (ftypeFileType == FileType.Documnet) {
            mlFileInfoList = getTypeList(1);
          }
          else if (ftypeFileType == FileType.Voice) {
            mlFileInfoList = getTypeList(2);
          }
          else if (ftypeFileType == FileType.Pic) {
            mlFileInfoList = getTypeList(3);
          }
          else if (ftypeFileType == FileType.Music) {
            mlFileInfoList = getTypeList(4);
          }
          else {
            mlFileInfoList = getTypeList(0);
          }

          detailAdapter.updateItem(mlFileInfoList);
          filesAdapter.updateItem(mlFileInfoList);

        }
        else {
          listFile.add(fileInfo);
          filesListFile.add(fileInfo);

          List<FileInfo> mlFileInfoList;
          if (ftypeFileType == FileType.All) {
            mlFileInfoList = listFile;
          }
          else if (ftypeFileType == FileType.Documnet) {
            mlFileInfoList = getTypeList(1);
          }
          else if (ftypeFileType == FileType.Voice) {
            mlFileInfoList = getTypeList(2);
          }
          else if (ftypeFileType == FileType.Pic) {
            mlFileInfoList = getTypeList(3);
          }
          else if (ftypeFileType == FileType.Music) {
            mlFileInfoList = getTypeList(4);
          }
          else {
            mlFileInfoList = getTypeList(0);
          }

          detailAdapter.updateItem(mlFileInfoList);
          filesAdapter.updateItem(mlFileInfoList);

        }
        updatePathView();
        break;

      // Request 21 only reports failure; the link itself completes in onResume from
      // AuthActivity.result.
      case 21:
        if (resultCode != Activity.RESULT_OK) {
          Toast.makeText(this,
              "Link to Dropbox failed or was cancelled",
              Toast.LENGTH_LONG).show();
        }
        break;
      // A chooser closed without a choice returns no data. resultCode 7 and 8 carry a file
      // type, 13 carries app selection extras; check receives every result code.
      case 27:
        if (data == null) {
          break;
        }

        FileInfo mFileInfo = new FileInfo();
        mFileInfo.fileFullPath = data.getStringExtra("path");
        mFileInfo.fileExtar = data.getStringExtra("extra");
        if (resultCode == 8 || resultCode == 7) {
          mFileInfo.fileType = data.getIntExtra("type", 0);
        }
        else if (resultCode == 13) {
          disapp = data.getBooleanExtra("disel", false);
          packagename = data.getStringExtra("package");
          classname = data.getStringExtra("name");
        }
        check(resultCode, mFileInfo);
        break;
      case 31:
        if (!DropBoxView && !SMBLanView) {
          updateClickPath(pathString);
        }
        // falls through to reload the SMB share list
      case 91:
        String smblister = settings.getString("smblist", "");
        if (smblister.isEmpty()) {
          if (SMBLanView) {
            updateSmbPath(null);
          }
        }
        else {
          ListShareBean listShareBean = new ListShareBean();
          listShareBean = (ListShareBean) listShareBean
              .initWithJsonStr(smblister);
          if (listShareBean.getListBean().size() > 0) {
            smbshare_listBeans = listShareBean.getListBean();
            smbshare_listFile.clear();
            for (WinShareBean sharedata : smbshare_listBeans) {
              FileInfo shareInfo = new FileInfo();
              shareInfo.fileName = sharedata.serverip;
              shareInfo.fileFullPath = "smb://" + sharedata.serverip;
              shareInfo.isDirectory = true;
              shareInfo.fileType = 6;
              smbshare_listFile.add(shareInfo);
            }
            if (SMBLanView) {
              if (smbPathString.equals("")) {
                updateSmbPath("");
              }
            }
          }
          else {

            if (SMBLanView) {
              updateSmbPath(null);
            }
          }
        }
        // Whatever the list state, a FileCloud ADD_SERVER result then opens the add-server dialog.
        if (resultCode == FileCloud.ADD_SERVER) FileServerDialog.showAddServer(this);
        break;

      default:
        break;
    }
  }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.file_edit:
			// While the button says delete_all (history mode) it clears the history. Otherwise it
			// toggles edit mode; the SMB server list, where smbPathString is empty, cannot be
			// edited.
			if (btnedit.getText().equals(getString(R.string.delete_all))) {
				ClearHistroyList();
			} else if (CloseEdit) {
				// 网络共享的根列表不可编辑
				if (SMBLanView && smbPathString.equals(""))
					break;

				selectList.clear();
				CloseEdit = false;
				EDITSATE = true;
				// Tags each visible grid cell "1" and starts its shake, sets the shake flags so
				// scrolling can pause it, and disables the left panes.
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

			// Back: same PathStack arithmetic as RefshQuickPath, followed by a reload of the
			// active source.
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

					if (ExtarView)
						extarPathString = PathStack.get(PathPoint - 2);
					else if (systemView)
						systemPathString = PathStack.get(PathPoint - 2);
					else if (mylocalView)
						myPathString = PathStack.get(PathPoint - 2);
					else
						pathString = PathStack.get(PathPoint - 2);
				}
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

			// Forward needs an entry after the current one and PathPoint above 0: with [A, B, C]
			// and PathPoint 1, forward loads PathStack.get(1) = B and PathPoint becomes 2. From
			// PathPoint 0 forward does nothing.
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
			// Switching between grid and list redisplays the active source's combined list; a
			// click on the layout already shown does nothing.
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

			// Recording is refused when recordingState is 1; return skips the rest of onClick after the
			// dialog.
			if (AppState.recordingState == 1) {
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

			// The output name is the 14-digit yyyyMMddHHmmss time plus .mp4, so two captures in
			// the same second share a path. The capture app writes to EXTRA_OUTPUT and the result
			// arrives as request 2.
			if (sdCardExit) {

				File out = new File(StoragePaths.videoDir);
				if (!out.exists())
					out.mkdirs();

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

					// queryIntentActivities checks that some app handles the capture intent before
					// starting it, so a device without one gets the sdnotfind toast instead of an
					// exception.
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
				// Photo capture follows the same pattern with .jpg and request 1; strImgPath is
				// set before launch because onActivityResult reads it.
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
			// FileCloud returns on request 91, which reloads the SMB server list.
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

			// Source switches are ignored in edit mode. mylocalView is not cleared here, but
			// ExtarView comes before it in every dispatch.
			if (!EDITSATE) {

				ExtarView = true;
				systemView = false;
				DropBoxView = false;
				SMBLanView = false;
				updateClickPath(extarPathString);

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

				// During a copy whose clipboard came from SMB, the share view cannot be reopened.
				if (!CloseEdit && lastCopyView == ControlView.SmbShare)
					return;

				SMBLanView = true;
				systemView = false;
				ExtarView = false;
				DropBoxView = false;
				if (smbAdapter != null) {
					smbAdapter.updateItem(null);
				}
				// Cached servers become folder entries again; without any, the saved smblist is
				// parsed, and when that holds no server FileCloud opens so one can be added.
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

		// Places the divider line at three tenths of the screen width, 2 pixels wide, below
		// file_tiplie; integer division gives 1085 / 10 × 3 = 108 × 3 = 324.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: preferences, dialogs, and the sort, type and clipboard defaults come
		// first, because each source load further down starts a worker and shows progDialog or
		// fileDialog with these values.
		setContentView(R.layout.file_explorer);
		Display display = getWindowManager().getDefaultDisplay();
		display.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		mDensity = dm.density;
		// SMB 共享的设置
		settings = getSharedPreferences("SMBSHARE", 0);
		NoAccess = getString(R.string.nopermiss);
		viewselService = new ViewCheckDbHelper(FileExplorer.this);
		checkBean = new ViewCheckBean();
		viewlist = new ArrayList<ViewCheckBean>();
		viewlist = viewselService.getAllViewChecks();

		progDialog = new ProgressDialog(FileExplorer.this);

		fileDialog = FileDialog.createFileDialog(FileExplorer.this);

		// 设置初始化文件排序为文件名顺序
		fileSort = FileSort.name;
		// 初始化文件类型是为所有的文件类型
		ftypeFileType = FileType.All;
		// 初始化最后操作的视图窗口
		lastCopyView = ControlView.Local;

		rlt_filetop = (RelativeLayout) findViewById(R.id.file_top);

		rlt_filebotton = (RelativeLayout) findViewById(R.id.file_bottom);
		txt_filetitle = (TextView) findViewById(R.id.notetext);
		typescrollView = (ScrollView) findViewById(R.id.file_type_scrolview);

		// 排序类型的View的状态模块
		typescrollView.setVisibility(View.GONE);
		// 中间的文件区域
		rtlCenterLayout = (RelativeLayout) findViewById(R.id.file_filecenter);
		// 左侧的View
		leftFilesViewLayout = (RelativeLayout) findViewById(R.id.file_listfile);
		leftTypeViewLayout = (RelativeLayout) findViewById(R.id.file_listtype);
		leftTypeViewLayout.setVisibility(View.GONE);

		btnback = (Button) findViewById(R.id.file_back);
		btnback.setOnClickListener(this);

		btnforward = (Button) findViewById(R.id.file_forward);
		btnforward.setOnClickListener(this);

		btnedit = (Button) findViewById(R.id.file_edit);
		btnedit.setOnClickListener(this);

		btnfile_files = (Button) findViewById(R.id.file_file);
		btnfile_files.setOnClickListener(this);

		btnfile_detail = (Button) findViewById(R.id.file_detail);
		btnfile_detail.setOnClickListener(this);

		// ------------------右上部选择和查询功能
		findEditText = (EditText) findViewById(R.id.file_filefind);
		pathView = (TextView) findViewById(R.id.file_rightpath);

		findcancelView = (TextView) findViewById(R.id.file_findcancel);
		findcancelView.setOnClickListener(this);

		btnfilelist = (Button) findViewById(R.id.file_btnfilelist);
		btnfilelist.setOnClickListener(this);

		btnfiletype = (Button) findViewById(R.id.file_btnfiletype);
		btnfiletype.setOnClickListener(this);

		// ----------------左边的View（本地Title目录、我的文档，额外存储目录）

		TextView leftLocalView = (TextView) findViewById(R.id.file_leftlocal);
		leftLocalView.setOnClickListener(this);

		file_my = (TextView) findViewById(R.id.file_my);
		file_my.setOnClickListener(this);

		localAddView = (TextView) findViewById(R.id.file_loacl_add);
		localAddView.setOnClickListener(this);

		file_my_add = (TextView) findViewById(R.id.file_my_add);
		file_my_add.setOnClickListener(this);

		extarAddView = (TextView) findViewById(R.id.file_extar_add);
		extarAddView.setOnClickListener(this);

		systemAddView = (TextView) findViewById(R.id.file_system_add);
		systemAddView.setOnClickListener(this);

		/**
		 * 下面是5个快速的操作按钮
		 */
		btnwifi = (Button) findViewById(R.id.file_btnwifi);
		btnwifi.setOnClickListener(this);

		btnCam = (Button) findViewById(R.id.file_btncaram);
		btnCam.setOnClickListener(this);

		btnvedio = (Button) findViewById(R.id.file_vedio);
		btnvedio.setOnClickListener(this);

		btncloud = (Button) findViewById(R.id.file_btncloud);
		btncloud.setOnClickListener(this);

		btnsetting = (Button) findViewById(R.id.file_setting);
		btnsetting.setOnClickListener(this);
		btnsetting.setVisibility(View.GONE);

		/**
		 * 打开文档和分类的listview的控件title按钮
		 */
		txtFileNameView = (Button) findViewById(R.id.file_leftfilename);
		txtFileCountView = (TextView) findViewById(R.id.file_rightcount);
		file_myfileView = (Button) findViewById(R.id.file_myfilename);

		// 取得隐私文件的列表
		if (AppState.fileProtectionOn)
			fileProtectList = FileProtectCommon.getSingleCommon()
					.GetProtectInstance();

		// fileProtectList is loaded just above, before both adapters are built around it, so the
		// first listing already carries the lock marks.
		filelist = (ListView) findViewById(R.id.file_rightfilelist);
		gridView = (GridView) findViewById(R.id.file_rightfilegrid);
		detailAdapter = new file_filedetail_adapter(listFile, FileExplorer.this,
				fileProtectList);
		filelist.setAdapter(detailAdapter);
		filelist.setVisibility(View.GONE);
		filesAdapter = new file_files_adapter(listFile, FileExplorer.this,
				fileProtectList);
		gridView.setAdapter(filesAdapter);

		txtFileCountView.setText(listFile.size() + getString(R.string.file_count));
		// --------------额外的存储系统文件view的控件
		extarView = (TextView) findViewById(R.id.file_file_extartext);
		txtExtarFileName = (Button) findViewById(R.id.file_extar_filename);
		txtExtarFileName.setOnClickListener(this);
		extarView.setOnClickListener(this);
		// 额外存储的File列表
		extarListView = (FileListView) findViewById(R.id.file_left_extarfile);

		// ---------系统文件
		txtSystemView = (TextView) findViewById(R.id.file_file_systemtext);
		txtSystemView.setOnClickListener(this);
		txtSystemFileName = (Button) findViewById(R.id.file_system_filename);
		txtSystemFileName.setOnClickListener(this);
		// 系统文件的File列表
		systemListView = (FileListView) findViewById(R.id.file_left_systemfile);

		// --------------Connect按钮的View控件
		btnShareButton = (Button) findViewById(R.id.file_file_windows_local);
		btnShareButton.setOnClickListener(this);
		// SMBLanView的列表
		smbListView = (FileListView) findViewById(R.id.file_left_smbfile);

		txtSmbtView = (TextView) findViewById(R.id.file_file_winshare);

		smbAdapter = new file_list_adapter(null, FileExplorer.this, false);
		smbListView.setAdapter(smbAdapter);
		if (!AppState.windowsShareOn) {
			txtSmbtView.setVisibility(View.GONE);
			btnShareButton.setVisibility(View.GONE);
			smbListView.setVisibility(View.GONE);
		}
		// -------------- Dropbox的标题
		tvb = (TextView) findViewById(R.id.file_file_dropbox);

		dropbox = (Button) findViewById(R.id.file_file_dropbox_local);
		dropbox.setOnClickListener(DropBoxClick);

		// --------------Dropbox的VIEW
		leftDropBoxView = (FileListView) findViewById(R.id.file_left_dropboxfile);
		// The Dropbox API object exists even when Dropbox is hidden; onResume completes linking
		// through it.
		AndroidAuthSession session = buildSession();

		// --------------Dropbox API
		mApi = new DropboxAPI<AndroidAuthSession>(session);

		// --------------设置dropbox文件listview的适配器
		dropBoxAdapter = new file_list_adapter(null, FileExplorer.this, false);
		leftDropBoxView.setAdapter(dropBoxAdapter);
		// The Dropbox pane is shown or hidden by AppState.dropboxOn.
		if (AppState.dropboxOn) {
			tvb.setVisibility(View.VISIBLE);
			dropbox.setVisibility(View.VISIBLE);
			leftDropBoxView.setVisibility(View.VISIBLE);
			Utility.setListViewHeightBasedOnChildren(leftDropBoxView);
		} else {
			tvb.setVisibility(View.GONE);
			dropbox.setVisibility(View.GONE);
			leftDropBoxView.setVisibility(View.GONE);
		}

		// -------------分类文件（内容，名称和大小，大到小，小到大的先后顺序,排序和分类各自的类型
		typelistStrings = new String[] { getString(R.string.file_all),
				getString(R.string.file_document), getString(R.string.file_voice),
				getString(R.string.file_pic), getString(R.string.file_music),
				getString(R.string.file_other) };
		typesortStrings = new String[] { getString(R.string.file_name),
				getString(R.string.file_date), getString(R.string.file_size),
				getString(R.string.file_name1), getString(R.string.file_date1),
				getString(R.string.file_size1) };
		// 类型的Title文件类型
		FileListView leftTypeListView = (FileListView) findViewById(R.id.file_lefttype);
		// 采用自己定义的Adapter
		final file_typename_adapter typeAdapter = new file_typename_adapter(typelistStrings, 0,
				FileExplorer.this);
		leftTypeListView.setAdapter(typeAdapter);
		Utility.setListViewHeightBasedOnChildren(leftTypeListView);
		// 按什么排列
		FileListView leftSortListView = (FileListView) findViewById(R.id.file_leftsort);
		final file_typesort_adapter sortAdapter = new file_typesort_adapter(FileExplorer.this,
				typesortStrings, 0);
		leftSortListView.setAdapter(sortAdapter);
		Utility.setListViewHeightBasedOnChildren(leftSortListView);
		leftFileListView = (FileListView) findViewById(R.id.file_leftfile);
		file_myfileListView = (FileListView) findViewById(R.id.file_myfile);

		// The my-documents load runs before the other sources and sets mylocalView, so the
		// explorer opens on my documents whenever that section is shown.
		myPathString = Environment.getExternalStorageDirectory() + "/"
				+ getString(R.string.my_doc);
		myStartPath = myPathString;
		// The "my files" pane needs both sdcardMounted and showMyDocuments. Otherwise its header, list,
		// add button and title are all hidden.
		if (AppState.sdcardMounted && AppState.showMyDocuments) {
			mylocalView = true;
			GetMyFiles(myPathString, fileSort, ftypeFileType, true);

		} else {
			// 隐藏myGrid的列表
			file_my.setVisibility(View.GONE);
			file_myfileListView.setVisibility(View.GONE);
			file_my_add.setVisibility(View.GONE);
			file_myfileView.setVisibility(View.GONE);
		}

		// Without sdcardMounted, pathString keeps its default "/" and the local list is never
		// loaded.
		if (AppState.sdcardMounted == false) {
			leftFileListView.setVisibility(View.GONE);
			leftLocalView.setVisibility(View.GONE);
			txtFileNameView.setVisibility(View.GONE);
		} else {
			// 设置路径显示
			pathString = StoragePaths.sdcardPath;
			// startPathString equals the first local folder, so back at PathPoint 1 and the
			// left-pane title both refer to it.
			startPathString = pathString;
			GetFiles(pathString, fileSort, ftypeFileType, true, 0);
		}

		// 判断外部存储是否为null;
		if (GetExtarPath()) {
			// The external section is shown only when GetExtarPath found a volume, which also set
			// extarPathString for this load.
			GetExtarFiles(extarPathString, fileSort, ftypeFileType, true);
		} else {
			extarAddView.setVisibility(View.GONE);
			extarView.setVisibility(View.GONE);
			extarListView.setVisibility(View.GONE);
			txtExtarFileName.setVisibility(View.GONE);
		}

		// 是否显示系统文件
		if (AppState.showDirectories) {
			GetSystemFiles(systemPathString, fileSort, ftypeFileType, true);
		} else {
			txtSystemView.setVisibility(View.GONE);
			systemListView.setVisibility(View.GONE);
			systemAddView.setVisibility(View.GONE);
			txtSystemFileName.setVisibility(View.GONE);
		}

		// 单点的事件
		file_myfileListView
				.setOnItemClickListener(new FileExplorer$5(this));
		// LeftfileView的事件
		leftFileListView
				.setOnItemClickListener(new FileExplorer$6(this));
		// 额外文件的単击事件
		extarListView
				.setOnItemClickListener(new FileExplorer$7(this));
		// 系统文件的单击事件
		systemListView
				.setOnItemClickListener(new FileExplorer$8(this));
		// SMB（Samba协议）的单击事件
		smbListView
				.setOnItemClickListener(new FileExplorer$9(this));
		// 右侧文件列表的单击事件
		filelist.setOnItemClickListener(new FileExplorer$10(this));

		gridView.setOnItemClickListener(new FileExplorer$11(this));

		leftDropBoxView
				.setOnItemClickListener(new FileExplorer$12(this));

		// 类型目录的listview的单机事件
		leftTypeListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Positions must stay in the same order as typelistStrings: all, document,
						// voice, picture, music, other. Any other position keeps the previous filter.
						switch (position) {
							case 0:
								ftypeFileType = FileType.All;
								break;
							case 1:
								ftypeFileType = FileType.Documnet;
								break;
							case 2:
								ftypeFileType = FileType.Voice;
								break;
							case 3:
								ftypeFileType = FileType.Pic;
								break;
							case 4:
								ftypeFileType = FileType.Music;
								break;
							case 5:
								ftypeFileType = FileType.Other;
								break;

							default:
								break;
						}
						typeAdapter.changeSelected(position);

						// The refresh runs only when the clipboard source is local, and it reloads
						// pathString whichever source is on screen.
						if (lastCopyView == ControlView.Local) {
							// 刷新file的view并且刷出文件列表
							GetFiles(pathString, fileSort, ftypeFileType, false, 0);
						}
					}

				});

		// 分类目录的listview的单机事件
		leftSortListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Positions follow typesortStrings. Positions 0–2 and 3–5 set the same
						// FileSort keys, name, date and size, in that order; 3–5 sort descending.
						AppState.sortDescending = position >= 3;
						switch (position) {
							case 0:
								fileSort = FileSort.name;
								break;
							case 1:
								fileSort = FileSort.date;
								break;
							case 2:
								fileSort = FileSort.size;
								break;
							case 3:
								fileSort = FileSort.name;
								break;
							case 4:
								fileSort = FileSort.date;
								break;
							case 5:
								fileSort = FileSort.size;
								break;
							default:
								break;
						}
						sortAdapter.changeSelected(position);

						if (lastCopyView == ControlView.Local) {
							// 刷新file的view并且刷出文件列表
							GetFiles(pathString, fileSort, ftypeFileType, false, 0);
						}

					}

				});

		// 长按菜单的选项
		fileItems = new String[] { getString(R.string.file_style), getString(R.string.create_dir),
				getString(R.string.create_file), getString(R.string.file_rename), getString(R.string.file_copy),
				getString(R.string.file_paste), getString(R.string.file_delete), getString(R.string.file_zip),
				getString(R.string.file_unzip) };
		fileItems1 = new String[] { getString(R.string.create_dir),
				getString(R.string.create_file), getString(R.string.file_rename), getString(R.string.file_copy),
				getString(R.string.file_paste), getString(R.string.file_delete), getString(R.string.file_zip),
				getString(R.string.file_unzip) };
		fileItems2 = new String[] { getString(R.string.create_dir), getString(R.string.file_copy),
				getString(R.string.file_paste), getString(R.string.file_delete) };
		fileItems3 = new String[] { getString(R.string.create_dir),
				getString(R.string.create_file), getString(R.string.file_paste) };

		// One listener, fileLongClickListener, serves both the list and the grid.
		filelist.setOnItemLongClickListener(fileLongClickListener);
		gridView.setOnItemLongClickListener(fileLongClickListener);

		filelist.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A fling clears mStartShake, which stops running shakes at their next half-swing;
				// idle sets it again only while mNeedShake is set.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					mStartShake = false;
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (mNeedShake) {
						mStartShake = true;
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					mStartShake = false;
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (mNeedShake) {
						mStartShake = true;
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// A long press on empty space offers fileItems3 outside edit mode and consumes the event
		// in both cases.
		rtlCenterLayout.setLongClickable(true);
		rtlCenterLayout.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (!EDITSATE) {
					LongClickMenu(null, fileItems3);
				}
				return true;
			}
		});

		// 下面的输入框，文本更变事件
		findEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		findEditText.setOnEditorActionListener(new FileExplorer$19(this));

		findEditText.setOnFocusChangeListener(new FileExplorer$20(this));

		// 文件夹title的事件
		txtFileNameView.setOnClickListener(new FileExplorer$21(this));


		file_myfileView.setOnClickListener(new FileExplorer$22(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu key acts like the edit button. Returning false tells Android not to show an
		// options menu.
		if (btnedit.getText().equals(getString(R.string.delete_all))) {
			ClearHistroyList();
		} else {
			if (CloseEdit) {
				if (SMBLanView && smbPathString.equals("")) {
					// 共享文件夹尚未打开，不进入编辑状态
					return true;
				} else {
					selectList.clear();
					CloseEdit = false;
					EDITSATE = true;

					// 网格中的每一项进入抖动（编辑）状态
					for (int i = 0; i < gridView.getChildCount(); i++) {
						View childView = gridView.getChildAt(i);
						childView.setTag(R.id.TAG_VIEW_ID, "1");
						shakeAnimation(childView);
					}
					mStartShake = true;
					mNeedShake = true;

					detailAdapter.updateSelectState(true);

					MainActivity.OpenMenu(true, SMBLanView);
					btnedit.setText(getString(R.string.ok));
					EditSateClick(false);
				}
			}
		}

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves edit mode first, then moves up inside the active source, and otherwise goes
		// to finishBack. Each back press is consumed; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(EDITSATE){
				EDITSATE = false;
				selectList.clear();
				BackToEdit();
				return true;
			}else if(ExtarView){
				// A null first entry in exTarAdapter.filesStrings means step to the parent folder;
				// getParent returns null at the root, which falls back to the start path.
				if ( exTarAdapter.filesStrings[0] == null) {
					extarPathString = new File(extarPathString).getParent();
					if(extarPathString == null) {
						extarPathString = extarStartPath;
					}
					GetExtarFiles(extarPathString, fileSort, ftypeFileType , false);
					if(CloseEdit == false){
						MainActivity.UpdateCopySate(copyPathString, extarPathString);
					}
					RefshQuickPath(true, extarPathString, extarStartPath);
					return true;
				}
				else {
					finishBack();
					return true;
				}
				
			}else if(DropBoxView){
				finishBack();
				return true;
			}else if(systemView){
				if ( systemAdapter.filesStrings[0] == null) {
					systemPathString = new File(systemPathString).getParent();
					if(systemPathString == null){
						systemPathString = systemStartPath;
					}
					GetSystemFiles(systemPathString, fileSort, ftypeFileType , false);
					if(CloseEdit == false){
						MainActivity.UpdateCopySate(copyPathString, systemPathString);
					}
					RefshQuickPath(true, systemPathString, systemStartPath);
					return true;
				}
				else {
					finishBack();
					return true;
				}
			}else if(SMBLanView){
				// With no share open, back behaves as in the other views and goes to finishBack.
				if(currentSmbFile == null){
					finishBack();
				}else{
					// parent path of the current share entry
					String backParentPathString = currentSmbFile.getParent();
					if(backParentPathString.equals("smb://")){
						smbshare_listFile.clear();
						smbPathString = "";
						for (WinShareBean smbInfo : smbshare_listBeans) {
							FileInfo Fi = new FileInfo();
							Fi.fileName = smbInfo.serverip;
							Fi.fileFullPath="smb://"+smbInfo.serverip;
							Fi.isDirectory = true;
							Fi.fileType = 6;//6 is  smb
							smbshare_listFile.add(Fi);
						}
						currentSmbFile = null;
						updateSmbPath("");
						smbAdapter.updateItem(null);
					}else{
						smbPathString = backParentPathString;
						smbGetFile(0, "", currentSmbFile, true);
					}
				}
				return true;
			}else if(mylocalView){
				// Stops any running my-documents walk before leaving or moving up; moving up stops
				// at myStartPath.
				GetAPKSate = false;
				if ( myfilelistAdapter != null && myfilelistAdapter.filesStrings[0] == null &&!myPathString.equals(myStartPath)){
					myPathString = new File(myPathString).getParent();
					if(myPathString == null) {
						myPathString = myStartPath;
					}
					GetMyFiles(myPathString, fileSort, ftypeFileType, false);
					if(CloseEdit == false){
						MainActivity.UpdateCopySate(copyPathString, myPathString);
					}
					RefshQuickPath(true, myPathString, myStartPath);
					return true;
				}else {
					finishBack();
					return true;
				}
			}else if(filelistAdapter != null &&filelistAdapter.filesStrings[0] == null ){
				pathString = new File(pathString).getParent();
				if(pathString == null) {
					pathString = startPathString;
				}
				GetFiles(pathString, fileSort, ftypeFileType, false, 0);
				if(CloseEdit == false){
					MainActivity.UpdateCopySate(copyPathString, pathString);
				}
				RefshQuickPath(true, pathString, startPathString);
				return true;
			}
			else {
				finishBack();
				return true;
			}
		} else
			return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item ids: 2 new folder, 3 new text file (refused for Dropbox), 4 edit mode, 5 copy the
		// selection, 6 paste. In the SMB view every item is refused with a toast.
		if(SMBLanView){
			Toast.makeText(FileExplorer.this, 
                    getString(R.string.windows_notsupport), Toast.LENGTH_SHORT).show();
			return true;
		}else{
			switch (item.getItemId()) {

				case 2:	// new folder
					CreateFolder();
					break;
				case 3:	// new text file
					if(DropBoxView){
						Toast.makeText(FileExplorer.this, 
		                        getString(R.string.dropbox_notsupport), Toast.LENGTH_SHORT).show();
					}else{
						CreateTextFile();
					}
					break;
				case 4:	// start edit mode
					if((CloseEdit)){
						selectList.clear();
						CloseEdit = false;
						EDITSATE = true;
						for(int i=0;i<gridView.getChildCount();i++){
							View view = gridView.getChildAt(i);
							view.setTag(R.id.TAG_VIEW_ID,"1");
							shakeAnimation(view);
						}
						mStartShake = true;
						mNeedShake = true;
						detailAdapter.updateSelectState(true);
						MainActivity.OpenMenu(true,SMBLanView);
						btnedit.setText(getString(R.string.ok));
					}
					break;
				case 5:	// copy the selection
					if(EDITSATE){
						CopyFile("");
					}
					break;
				case 6:	// paste
					PaseFile();
					break;
			}
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Must stay paired with the registrations in onResume: unregistering a receiver that is
		// not registered throws IllegalArgumentException.
		unregisterReceiver(mReceiver);
		unregisterReceiver(uc);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sets the divider like onConfigurationChanged, then applies the Recorder flag, section
		// visibility and display mode, registers both receivers, completes Dropbox linking and
		// finally applies settings changes flagged in AppState.fileListChanged.
		WindowManager wm = (WindowManager) getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		View view = findViewById(R.id.file_line);
		RelativeLayout.LayoutParams linelp = new RelativeLayout.LayoutParams(-2,
				-1);  
		linelp.addRule(RelativeLayout.BELOW, R.id.file_tiplie);
		linelp.leftMargin = width /10* 3;
		linelp.width = 2;
		view.setLayoutParams(linelp);
		// Recorder.firstreco is consumed once: the view switches to my documents and reloads it.
		if(Recorder.firstreco){
			Recorder.firstreco = false;
			ExtarView = false;
			systemView = false;
			mylocalView = true;
			updateClickPath(myPathString);
		}
		if (AppState.dropboxOn) {	
			tvb.setVisibility(View.VISIBLE);
			dropbox.setVisibility(View.VISIBLE);
			leftDropBoxView.setVisibility(View.VISIBLE);
			Utility.setListViewHeightBasedOnChildren(leftDropBoxView);
		}
		else {
			tvb.setVisibility(View.GONE);
			dropbox.setVisibility(View.GONE);
			leftDropBoxView.setVisibility(View.GONE);
		}
		if(!AppState.windowsShareOn){
			txtSmbtView.setVisibility(View.GONE);
			btnShareButton.setVisibility(View.GONE);
			smbListView.setVisibility(View.GONE);
		}else{
			txtSmbtView.setVisibility(View.VISIBLE);
			btnShareButton.setVisibility(View.VISIBLE);
			smbListView.setVisibility(View.VISIBLE);
		}
		
		//*******************显示模式***********************
		if(AppState.displayMode == DisplayMode.Simple){
			txt_filetitle.setTextColor(getResources().getColor(R.color.white));
			btnedit.setTextAppearance(FileExplorer.this, R.style.file_top_edit_simple);
			
			rlt_filetop.setBackgroundColor(getResources().getColor(R.color.fileline));
			rlt_filebotton.setBackgroundColor(getResources().getColor(R.color.simple_file_botton));
			if (leftFilesViewLayout.getVisibility() == View.VISIBLE) {
				btnfilelist.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.left_blue_disk_1));
				btnfiletype.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.right_wite_page_1));
			} else {
				btnfilelist.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.left_wite_disk_1));
				btnfiletype.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.right_blue_page_1));
			}
			
			btnvedio.setBackgroundDrawable(getResources().getDrawable(R.drawable.yun_selector));
			btnCam.setBackgroundDrawable(getResources().getDrawable(R.drawable.camera_selector));
			btnwifi.setBackgroundDrawable(getResources().getDrawable(R.drawable.wifi_selector));
			btncloud.setBackgroundDrawable(getResources().getDrawable(R.drawable.cloud_selector));
			
			
			
			
		}else if(AppState.displayMode == DisplayMode.Standard){
			txt_filetitle.setTextColor(getResources().getColor(R.color.white));
			
			btnedit.setTextAppearance(FileExplorer.this, R.style.file_top_edit_simple);
			
			rlt_filetop.setBackgroundColor(getResources().getColor(R.color.fileline));
			rlt_filebotton.setBackgroundColor(getResources().getColor(R.color.fileline));
			if (leftFilesViewLayout.getVisibility() == View.VISIBLE) {
				btnfilelist.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.left_blue_disk));
				btnfiletype.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.right_wite_page));
			} else {

				btnfilelist.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.left_wite_disk));
				btnfiletype.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.right_blue_page));
			}
			
			btnvedio.setBackgroundDrawable(getResources().getDrawable(R.drawable.yun_selector));
			btnCam.setBackgroundDrawable(getResources().getDrawable(R.drawable.camera_selector));
			btnwifi.setBackgroundDrawable(getResources().getDrawable(R.drawable.wifi_selector));
			btncloud.setBackgroundDrawable(getResources().getDrawable(R.drawable.cloud_selector));
			
		}else if(AppState.displayMode == DisplayMode.System){
			txt_filetitle.setTextColor(Color.BLACK);
			btnedit.setTextAppearance(FileExplorer.this, R.style.file_top_edit_system);
			
			rlt_filetop.setBackgroundColor(getResources().getColor(R.color.system_file_top));
			rlt_filebotton.setBackgroundColor(getResources().getColor(R.color.system_file_bottom));
			if (leftFilesViewLayout.getVisibility() == View.VISIBLE) {
				btnfilelist.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.left_blue_disk_2));
				btnfiletype.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.right_wite_page_2));
			} else {
				btnfilelist.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.left_wite_disk_2));
				btnfiletype.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.right_blue_page_2));
			}
			
			btnvedio.setBackgroundDrawable(getResources().getDrawable(R.drawable.yun_selector_system));
			btnCam.setBackgroundDrawable(getResources().getDrawable(R.drawable.camera_selector_system));
			btnwifi.setBackgroundDrawable(getResources().getDrawable(R.drawable.wi_selector_system));
			btncloud.setBackgroundDrawable(getResources().getDrawable(R.drawable.cloud_sysselector));
			
		}
		//*******************显示模式***********************
		
		IntentFilter filter = new IntentFilter(MainActivity.ACTIONSTRING);
		registerReceiver(mReceiver, filter);
		IntentFilter usbfilter = new IntentFilter();
		usbfilter.addAction(Intent.ACTION_MEDIA_EJECT);
		usbfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		usbfilter.addDataScheme("file");
		usbfilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		// A new USB receiver is created on every resume; onPause unregisters the one held in uc.
		uc = new UsbBroadCastReceiver(FileExplorer.this);
		registerReceiver(uc, usbfilter);
		
		
		//DropBox
		if (mApi != null) {
			AndroidAuthSession session = mApi.getSession();
	
			// Complete a pending Dropbox authentication, if any.
			Intent intent = AuthActivity.result;
			// A pending link counts only when all three extras, token, secret and UID, are
			// non-empty. The pair is then set on the session and stored, and the Dropbox root
			// loads when a click was waiting for it through AccessDropBox.
			boolean isAuthenticated = false;
			if (intent != null) {
				String ACCESS_TOKEN = intent.getStringExtra("ACCESS_TOKEN");
				String ACCESS_SECRET = intent.getStringExtra("ACCESS_SECRET");
				String UID = intent.getStringExtra("UID");
				if (ACCESS_TOKEN != null && !ACCESS_TOKEN.equals("") &&
					ACCESS_SECRET != null && !ACCESS_SECRET.equals("") &&
					UID != null && !UID.equals("")) {
					isAuthenticated = true;
				}
			}
			if (isAuthenticated) {
				
				try {
					// Sets the access token on the session
					Intent inten = AuthActivity.result;
					if(inten==null)
						throw new IllegalStateException();
						String ACCESS_TOKEN = inten.getStringExtra("ACCESS_TOKEN");
						String ACCESS_SECRET = inten.getStringExtra("ACCESS_SECRET");
						String UID = inten.getStringExtra("UID");
						if (ACCESS_TOKEN != null && !ACCESS_TOKEN.equals("") &&
							ACCESS_SECRET != null && !ACCESS_SECRET.equals("") &&
							UID != null && !UID.equals("")) {	
						} else {
							throw new IllegalStateException();
						}
					AccessTokenPair tokenPair = new AccessTokenPair(ACCESS_TOKEN, ACCESS_SECRET);
					session.setAccessTokenPair(tokenPair);
	
					AccessTokenPair keys = session.getAccessTokenPair();
					storeKeys(keys.key, keys.secret);
	
					if(AccessDropBox){
						AccessDropBox = false;
						UpdateDropBox("");
					}
				} catch (IllegalStateException e) {
					Log.i("dropbox", "Error authenticating", e);
				}
			}
		}

		
		// Applies settings changed elsewhere: protection turned off empties fileProtectList, and
		// the my-documents and system sections are hidden or shown, loading their folder list when
		// their adapter is empty. The flag is cleared at the end, so this runs once per change.
		if(AppState.fileListChanged){

			if(!AppState.fileProtectionOn) {				
				fileProtectList.clear();
			}

			if (!AppState.showMyDocuments) {
				if (mylocalView) {
					mylocalView = false;
				}
				file_my.setVisibility(View.GONE);
				file_myfileListView.setVisibility(View.GONE);
				file_my_add.setVisibility(View.GONE);
				file_myfileView.setVisibility(View.GONE);
			} else {
				if (file_myfileListView.getVisibility() == View.GONE) {
					file_my.setVisibility(View.VISIBLE);
					file_myfileListView.setVisibility(View.VISIBLE);
					file_my_add.setVisibility(View.VISIBLE);
					file_myfileView.setVisibility(View.VISIBLE);
				}
				if(myfilelistAdapter == null || myfilelistAdapter.getCount() <=0){
					if (myPathString == null) {
						myPathString = myStartPath;
					}
					GetMyFiles(myPathString, fileSort, ftypeFileType,true);
					String[] fNames = new String[mydicFile.size()];
					int index = 0;
					for (FileInfo fileInfo : mydicFile) {
						fNames[index] = fileInfo.fileName;
						index++;
					}
					myfilelistAdapter = new file_list_adapter(fNames, this,true);
					file_myfileListView.setAdapter(myfilelistAdapter);
					Utility.setListViewHeightBasedOnChildren(file_myfileListView);
				}
			}
			
			
			if (!AppState.showDirectories) {
					txtSystemView.setVisibility(View.GONE);
					systemListView.setVisibility(View.GONE);
					txtSystemFileName.setVisibility(View.GONE);
					systemAddView.setVisibility(View.GONE);
					if(systemView){
						systemView =  false;
					}
			}else{
				if(txtSystemView.getVisibility() == View.GONE){
					txtSystemView.setVisibility(View.VISIBLE);
					systemListView.setVisibility(View.VISIBLE);
					systemAddView.setVisibility(View.VISIBLE);
					txtSystemFileName.setVisibility(View.VISIBLE);
				}
				if (systemAdapter == null || systemAdapter.getCount()<=0) {
					if (systemPathString == null) {
						systemPathString = systemStartPath;
					}
					GetSystemFiles(systemPathString, fileSort, ftypeFileType, true);
					String[] fNames = new String[system_dicFile.size()];
					int index = 0;
					for (FileInfo fileInfo : system_dicFile) {
						fNames[index] = fileInfo.fileName;
						index++;
					}
					systemAdapter = new file_list_adapter(fNames, this,false);
					systemListView.setAdapter(systemAdapter);
					Utility.setListViewHeightBasedOnChildren(systemListView);
				}
				
			}
			// The plain local reload is skipped after an Activity result and in the Dropbox and
			// SMB views.
			if(!onResultReturn && !DropBoxView && !SMBLanView){
				updateClickPath(pathString);
			}
		}
		
		onResultReturn = false;
		AppState.fileListChanged = false;
	
	}
	 
	/**
	 * Records the file in the history, then opens it. A saved app for the extension wins;
	 * otherwise text-type files go to FileText, then archives, packages and media by type, then
	 * specific extensions, and anything left is tried with a plain VIEW intent, falling back to
	 * the FileOpen chooser.
	 */
	void openFileInfo(FileInfo f) {
		if (filehisService == null)
			getHistroyInstace();
		// An existing history entry for the path is removed from list and store, so reopening
		// moves the file to the front instead of duplicating it. Once more than 50 entries are
		// held, the last entry's path is removed from the store before the new one is inserted.
		for (int i = 0; i < fileHistory.size(); i++) {
			FileInfo tfile = fileHistory.get(i);
			if (tfile.fileFullPath.equals(f.fileFullPath)) {
				filehisService.deletePath(tfile.fileFullPath);
				fileHistory.remove(i);
				break;
			}
		}
		if (fileHistory.size() > 50){
			filehisService.deletePath(fileHistory.get(fileHistory.size()-1).fileFullPath);
		}
		filehisService.insertPath(f.fileFullPath);
		fileHistory.add(0, f);
		
		/**
		 * 根据扩展名过滤是否打开
		 */
		alsel = false;
		for (int i = 0; i < viewlist.size(); i++) {
			checkBean = viewlist.get(i);
			String ss = checkBean.getfileextraString();
			if (ss.equals(f.fileExtar)) {
				alsel = true;
				break;
			}

		}

		if (alsel) {
			disapp = true;
			check(checkBean.getselType(), f);
		} else {

		// openType 1 comes from txtStrings, so those extensions open in FileText even though
		// getFileType rates them as documents.
		if (f.openType == 1) {
			check(0,f);
		} else {

			if (f.fileExtar.equals("tar") || f.fileExtar.equals("gz")) {
				check(5,f);
			} else if (f.fileExtar.equals("apk")) {
				check(3,f);
			} else {
				if (f.fileType == 4) {

					Intent in_music = new Intent(FileExplorer.this,
							FileManagerMusicPlayer.class);
					in_music.putExtra("filepath", f.fileFullPath);
					startActivityForResult(in_music,-1);
					return;
				} else if (f.fileType == 2) {

					if (f.fileExtar.equals("3gp") || f.fileExtar.equals("mp4")
							|| f.fileExtar.equals("m4v")) {

						Intent intentPlayer = new Intent(FileExplorer.this,
								VideoPlayer.class);
						intentPlayer
								.putExtra("currentFilePath", f
										.fileFullPath);// 传播当前播放视频的path
						startActivityForResult(intentPlayer,-1);
					} else {

						Intent vexIntent = new Intent(Intent.ACTION_VIEW);
						vexIntent.putExtra("oneshot", 1);
						vexIntent.putExtra("configchange", 1);
						vexIntent.setDataAndType(
								Uri.fromFile(new File(f.fileFullPath)),
								"video/*");
						startActivity(vexIntent);
					}
				} else if (f.fileType == 3) {

					Intent r1 = new Intent();
					r1.setClass(FileExplorer.this, FileImageView.class);
					r1.putExtra("path", f.fileFullPath);
					// Request 31 makes onActivityResult reload the plain local folder (outside
					// Dropbox and SMB) and the SMB list on return.
					startActivityForResult(r1, 31);
					return;
				} else if (f.fileExtar.equals("sh")) {
					check(2,f);
		
				} else if (f.fileExtar.equals("html")
						|| f.fileExtar.equals("htm")) {
					
					Intent Myintent = new Intent();
					Myintent.setAction("android.intent.action.VIEW");
					Uri CBoxUri = Uri.fromFile(new File(f.fileFullPath));
					Myintent.setDataAndType(CBoxUri, "text/html");
					startActivity(Myintent);

				} else if(f.fileExtar.toLowerCase().equals("zip")){
					check(4,f);
					
				}else if(f.fileExtar.toLowerCase().equals("rar")){
					check(6,f);
					
				}else if(f.fileExtar.equals("db")){
					check(1,f);
					
				} else if (f.fileExtar.equals("pdf")){
					try{
						   Uri path = Uri.fromFile(new File(f.fileFullPath));
						   Intent pdfIntent = new Intent(Intent.ACTION_VIEW, path);
						   pdfIntent.setClass(FileExplorer.this, PdfViewerActivity.class);
						   startActivityForResult(pdfIntent,-1);
					}catch (RuntimeException e) {
					}
				} else if (f.fileExtar.equals("doc") || f.fileExtar.equals("docx")){
					Intent Myintent = new Intent();
					Myintent.setAction("android.intent.action.VIEW");
					Uri CBoxUri = Uri.fromFile(new File(f.fileFullPath));
					Myintent.setDataAndType(CBoxUri, "application/msword");
					startActivity(Myintent);
					
				}else if (f.fileExtar.equals("ppt") || f.fileExtar.equals("pptx")){
					Intent Myintent = new Intent();
					Myintent.setAction("android.intent.action.VIEW");
					Uri CBoxUri = Uri.fromFile(new File(
							f.fileFullPath));
					Myintent.setDataAndType(CBoxUri,
							"application/vnd.ms-powerpoint");
					startActivity(Myintent);
					
				}else if (f.fileExtar.equals("xls") || f.fileExtar.equals("xlsx")){
					Intent Myintent = new Intent();
					Myintent.setAction("android.intent.action.VIEW");
					Uri CBoxUri = Uri.fromFile(new File(
							f.fileFullPath));
					Myintent.setDataAndType(
							CBoxUri,
							"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
					startActivity(Myintent);
					
				}else if(f.fileExtar.equals("dwg")){
					Intent r1 = new Intent(FileExplorer.this,
							DrawDwgView.class);
					r1.putExtra("path", f.fileFullPath);
					startActivityForResult(r1,-1);
					return;
				} else {
			
				noopen = false;
				// A VIEW intent with data and no type; when no app accepts it the exception sets
				// noopen and the FileOpen chooser opens with request 27.
				try {
					Intent Myintent = new Intent();
					Myintent.setAction("android.intent.action.VIEW");
					Uri CBoxUri = Uri.fromFile(new File(f.fileFullPath));
					Myintent.setData(CBoxUri);
					startActivity(Myintent);
				}  catch (Exception e) {
					 noopen = true;
				}
				
				if (noopen) {

					Intent r1 = new Intent(FileExplorer.this, FileOpen.class);
					r1.putExtra("path", f.fileFullPath);
					r1.putExtra("extra", f.fileExtar);
					r1.putExtra("type", f.fileType);
					startActivityForResult(r1, 27);
				}				
				}
			}
		}
		}
	}

	@Override
	public void openOptionsMenu() {
		super.openOptionsMenu();
	}

	/**
	 * Runs the script on FileExplorer$51, a Thread subclass, behind an indeterminate "running"
	 * spinner created here.
	 */
	public void sendshell(final String path, final FileInfo child) {
		final ProgressDialog pd = ProgressDialog.show(FileExplorer.this, "",
				"running", true);
		Thread nt = new FileExplorer$51(this, path, pd, child);
		nt.start();
	}

	
	/**
	 * Lists an SMB folder on FileExplorer$74. level is the tapped position; the back key passes
	 * the current SmbFile with iscopy true.
	 */
	void smbGetFile(final int level, final String fileFullPath,
			final SmbFile sfileFrom, final boolean iscopy) {
		Thread downloadFile = new Thread(new FileExplorer$74(this, level, sfileFrom, fileFullPath, iscopy));
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage("");
		progDialog.show();

		downloadFile.start();
	}

	void smbOpenFile(final String url) {
		Thread downloadFile = new Thread(new FileExplorer$75(this, url));
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage("");
		progDialog.show();

		downloadFile.start();
	}

	void smbUploadFile() {
		Thread uploadFileThread = new Thread(new FileExplorer$77(this));
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.fileupload));
		progDialog.show();

		uploadFileThread.start();

	}


	void smbdelfile() {

		final String url = currentSmbFile.getURL().toString();
		
		for (WinShareBean bean : smbshare_listBeans) {
			if (url.indexOf(bean.serverip) > 0) {
				break;
			}
		}

		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(true);
		progDialog.setMessage("");
		progDialog.show();
	}

	void smbdownFile() {

		Thread downloadFile = new Thread(new FileExplorer$76(this));
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.filedown));
		progDialog.show();

		downloadFile.start();

	}

	/**
	 * Same nested-folder rule as UpDropBoxFile_Select, but it stops at the first offending folder,
	 * names it and uploads nothing, returning false; otherwise it starts the upload and returns
	 * true.
	 */
	boolean smbloadFile() {

		for (Object object : fileCopyPath) {
			File spfile = new File((String) object);

			if (spfile.exists()) {
				if (spfile.isDirectory()) {

					File[] children = spfile.listFiles();
					for (File fs : children != null ? children : new File[0]) {
						if (fs.isDirectory()) {
							Toast.makeText(this,getString(R.string.noupdir) + fs.getName(),Toast.LENGTH_LONG).show();
							return false;
						}
					}
				}
			}
		}
		
		smbUploadFile();
		return true;

	}	
	/**
	 * 解压rar指定文件到相应路径
	 * @param rarFile
	 * @param savepath
	 */
	void unRar(String rarFile,String savepath) throws IOException, RarException {  
		
		// An archive that cannot be opened, or is encrypted, is skipped without error. Each file
		// entry is extracted completely into memory before it is written, so memory use grows with
		// the largest entry.
		try
		  {
 
			File jarFile = new File(rarFile);  
			Archive  zipFile = null;
			try {
				zipFile = new Archive(jarFile);
			} catch (RarException e1) {
				return;
			}  
			if(zipFile.isEncrypted()){
				return;
			}
			// 获得 RAR 中所有文件  
			List<?> files = zipFile.getFileHeaders();    
			for(Object o : files)  
			{ 
				FileHeader entry = (FileHeader)o;  
				if(!entry.isDirectory())  
				{   
					if(entry.isFileHeader())  
					{  

						// Backslash separators become //, which java.io.File folds into one
						// separator: dir\a.txt ends up as savepath/dir/a.txt. ensureInside then
						// rejects names that resolve outside savepath.
						String storepath = entry.getFileNameString().replace("\\", "//");
						File file = new File(savepath+"/"+storepath);  
						ensureInside(savepath + "/", file);
						if(!file.exists())  
						{  
							if(file.isDirectory()){
								file.getParentFile().mkdirs();
								continue;
							}else if(!file.getParentFile().exists()){
								file.getParentFile().mkdirs();
							}
						}  
						if(!file.isDirectory())
						{  
							ByteArrayOutputStream bos = new ByteArrayOutputStream();   
							FileOutputStream fos = null;  
							try {
								zipFile.extractFile(entry, bos);
								fos = new FileOutputStream(file);
								bos.writeTo(fos);
								bos.flush();
								fos.flush();
							} catch (RarException e) {
								throw e;
							} catch (IOException e) {
								throw e;
							}finally{
								bos.close();
								if(fos!=null){
									fos.close();
								}
							}
						}
					} 
				}
			}
		  }
		  catch (IOException e)
		  {
			  throw e;
		  }
		  catch (RarException e)
		  {
			  throw e;
		  }
		  }   
	
	/**
	 * Compares canonical paths, which resolve .. and symbolic links. Base /x/out with entry
	 * ../etc/p resolves to /x/etc/p and throws. The separator added to the prefix keeps a sibling
	 * such as /x/out2 from passing as inside /x/out.
	 */
	private static void ensureInside(String baseDir, File target) throws IOException {
		String basePath = new File(baseDir).getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		String targetPath = target.getCanonicalPath();
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Archive entry outside target directory: " + target.getPath());
		}
	}

	/**
	 * Extracts a tar into outFileName, creating it first. Each entry is checked with ensureInside
	 * before anything is created, and each file's parent folder is made before writing. Any
	 * IOException is rethrown wrapped with an extract message; a failure to close is wrapped
	 * separately.
	 */
	public  void unTar(File inFile, String outFileName) throws IOException {

	 TarInputStream tarIn = null;
	 try{
		 tarIn = new TarInputStream(new FileInputStream(inFile),
			   2048);
		 createDirectory(outFileName, null);
		 TarEntry tarEntry = null;
		 //读取文件
		 while ((tarEntry = tarIn.getNextEntry()) != null) {
		 //是目录，创建目录
		 if (tarEntry.isDirectory()) {
		   ensureInside(outFileName + "/", new File(outFileName + "/" + tarEntry.getName()));
		   createDirectory(outFileName, tarEntry.getName());
		  } else {
			 //不是目录，创建文件
		   File tmpFile = new File(outFileName + "/" + tarEntry.getName());
		   ensureInside(outFileName + "/", tmpFile);
		   createDirectory(tmpFile.getParent() + "/", null);
		   OutputStream out = null;
		   try {
		    out = new FileOutputStream(tmpFile);
		    int length = 0;
		    byte[] b = new byte[2048];
		    while ((length = tarIn.read(b)) != -1) {
		     out.write(b, 0, length);
		    }
		   } catch (IOException ex) {
		    throw ex;
		   } finally {
		    if (out != null)
		    out.close();
		   }
		  }
		 }
		}catch (IOException e) {
		 throw new IOException("Extract Exctption:", e);
		}finally{
		 try{
		  if (tarIn != null) {
		   tarIn.close();
		  }
		 }catch (IOException e) {
		  throw new IOException("Close Tar Exception:", e);
		 }
		}
	}

	/**
	 * Same as unTar with a GZIP stream underneath, for .tar.gz input.
	 */
	public  void unTarGz(File inFile, String outFileName) throws IOException {
	 TarInputStream tarIn = null;
	 try{
		 tarIn = new TarInputStream(new GZIPInputStream(
		   new BufferedInputStream(new FileInputStream(inFile))), 2048);
		 createDirectory(outFileName, null);
		 TarEntry tarEntry = null;
		 //读取文件
		 while ((tarEntry = tarIn.getNextEntry()) != null) {
		 //是目录，创建目录
		 if (tarEntry.isDirectory()) {
		   ensureInside(outFileName + "/", new File(outFileName + "/" + tarEntry.getName()));
		   createDirectory(outFileName, tarEntry.getName());
		  } else {
			 //不是目录，创建文件
		   File tmpFile = new File(outFileName + "/" + tarEntry.getName());
		   ensureInside(outFileName + "/", tmpFile);
		   createDirectory(tmpFile.getParent() + "/", null);
		   OutputStream out = null;
		   try {
		    out = new FileOutputStream(tmpFile);
		    int length = 0;
		    byte[] b = new byte[2048];
		    while ((length = tarIn.read(b)) != -1) {
		     out.write(b, 0, length);
		    }
		   } catch (IOException ex) {
		    throw ex;
		   } finally {
		    if (out != null)
		    out.close();
		   }
		  }
		 }
		}catch (IOException e) {
		 throw new IOException("Extract Exctption:", e);
		}finally{
		 try{
		  if (tarIn != null) {
		   tarIn.close();
		  }
		 }catch (IOException e) {
		  throw new IOException("Close Tar Exception:", e);
		 }
		}
	}

	/**
	 * Uses the Ant ZipFile reader. Each entry path is checked with ensureInside before any folder
	 * or file is created, and file entries get their parent folders first. A read of 0 or fewer
	 * bytes ends an entry.
	 */
	public void unZip(String zipFilePaht, String path) throws IOException {
		byte[] buffer = new byte[2048];
		org.apache.tools.zip.ZipFile theZip = new org.apache.tools.zip.ZipFile(zipFilePaht);
		Enumeration<?> emu = theZip.getEntries();

		while (emu.hasMoreElements()) {
			ZipEntry theEntry = (ZipEntry) emu
					.nextElement();
			File extractedFile = new File(path + File.separator
					+ theEntry.getName());
			ensureInside(path + File.separator, extractedFile);
			if (theEntry.isDirectory()) {
				extractedFile.mkdirs();
			} else {
				File theRealParent = extractedFile.getParentFile();
				if (!theRealParent.exists()) {
					theRealParent.mkdirs();
				}
				InputStream is = theZip.getInputStream(theEntry);
				FileOutputStream out = new FileOutputStream(extractedFile);
				while (true) {
					int bytesRead = is.read(buffer);
					if (bytesRead <= 0) {
						break;
					}
					out.write(buffer, 0, bytesRead);

				}
				out.close();
				is.close();
			}
		}
		theZip.close();
	}

	/**
	 * Leaves history mode, then reloads the active source. p is used only in the plain local view,
	 * where an empty p means pathString; other sources reload their own path field. Without a
	 * mounted card the plain local view does not reload.
	 */
	void updateClickPath(String p) {
		
		if (((Button) btnedit).getText().equals(getString(R.string.delete_all))) {
			((Button) btnedit).setText(getString(R.string.edit));
		}
		if (ExtarView) {
			 updateExtarPath(extarPathString);
		} else if (systemView) {
			updateSystemPath(systemPathString);

		} else if (mylocalView) {
			if (myPathString.equals(""))
				myPathString = myStartPath;
			updateMyClickPath(myPathString);

		} else {
			if (AppState.sdcardMounted) {
				GetFiles((p.equals("") ? pathString : p) == null ? startPathString
						: (p.equals("") ? pathString : p), fileSort,
						ftypeFileType, false, 0);
			}
		}
	}

	void updateCountView(int count) {
		txtFileCountView.setText(count + getString(R.string.file_count));
	}

	/**
	 * Sets ExtarView and reloads extarPathString, or its start path when null; p is not read.
	 */
	void updateExtarPath(String p) {
		ExtarView = true;
		if(extarPathString == null)
			extarPathString=extarStartPath;

		GetExtarFiles(extarPathString, fileSort, ftypeFileType,
				false);

	}

	void updateHistory() {
		// The index advances only when the entry is kept, so a removal does not skip the next
		// entry. filehisService must already be set.
		for (int i = 0; i < fileHistory.size();) {
			FileInfo f = (FileInfo) fileHistory.get(i);
			if (!new File(f.fileFullPath).exists()) {
				filehisService.deletePath(f.fileFullPath);
				fileHistory.remove(i);

			} else
				i++;
		}
	}


	void updateMyClickPath(String p) {
		mylocalView = true;
		if(myPathString == null)
			myPathString=myStartPath;
		GetMyFiles(myPathString, fileSort, ftypeFileType, false);

	}

	/**
	 * Refreshes the path label, count text and left-button highlight for the active source: its
	 * button gets listshap, the others file_name_shpae. Counts of 0 or 1 use file_count0 and
	 * larger ones file_count, so one item shows 1 followed by file_count0.
	 */
	void updatePathView() {
		if (ExtarView) {
			pathView.setText(getString(R.string.extarcard) + extarPathString);
			Utility.setListViewHeightBasedOnChildren(extarListView);
			if (exTar_listFile.size() <= 1) {
				txtFileCountView.setText(exTar_listFile.size() + " "
						+ getString(R.string.file_count0));
			} else {
				txtFileCountView.setText(exTar_listFile.size() + " "
						+ getString(R.string.file_count));
			}
			txtExtarFileName.setText(extarPathString.equals(extarStartPath) ? getString(R.string.file_local)
					: new File(extarPathString).getName());

			txtExtarFileName.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.listshap));
			txtFileNameView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			txtSystemFileName.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));
			file_myfileView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.file_name_shpae));

			// The DropBox button is restyled only while this flag is set, and the share button
			// only while AppState.windowsShareOn is set.
			if (AppState.dropboxOn) {
				dropbox.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}

			if (AppState.windowsShareOn) {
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
			if (AppState.dropboxOn) {
				dropbox.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}

			if (AppState.windowsShareOn) {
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
			if (AppState.dropboxOn) {
				dropbox.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}

			if (AppState.windowsShareOn) {
				btnShareButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.listshap));

			}

			// SMB and Dropbox views do not use PathStack, so history is cleared and both arrows
			// turn gray.
			PathStack.clear();
			PathPoint = 0;
			updateQiuckPathView();

			// This second count replaces the one set above with the SMB list size.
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

			if (AppState.dropboxOn) {
				dropbox.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.listshap));
			}

			if (AppState.windowsShareOn) {
				btnShareButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}

			PathStack.clear();
			PathPoint = 0;
			updateQiuckPathView();
		} else if (mylocalView) {
			pathView.setText(getString(R.string.local) + myPathString);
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
			if (AppState.dropboxOn) {
				dropbox.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}

			if (AppState.windowsShareOn) {
				btnShareButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}

		} else {
			pathView.setText(getString(R.string.local) + pathString);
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

			if (AppState.dropboxOn) {
				dropbox.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}

			if (AppState.windowsShareOn) {
				btnShareButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.file_name_shpae));
			}

		}
	}

	/**
	 * Back shows blue while PathPoint is above 0; forward while 0 < PathPoint < PathStack.size().
	 * With [A, B, C]: PathPoint 3 gives blue back and gray forward, PathPoint 1 gives both blue.
	 */
	void updateQiuckPathView() {
		if (PathStack.size() > 0) {
			if (PathPoint > 0) {
				btnback.setBackgroundResource(R.drawable.button_blue_backward);
			} else {
				btnback.setBackgroundResource(R.drawable.button_gray_backward);
			}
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
		if (path == null) {
			smbshare_listFile.clear();
			smbPathString = "";
			detailAdapter.updateItem(smbshare_listFile);
			filesAdapter.updateItem(smbshare_listFile);
		}
		detailAdapter.updateItem(smbshare_listFile);
		filesAdapter.updateItem(smbshare_listFile);
		updatePathView();
	}

	// "更新手机系统目录"
	void updateSystemPath(String path) {
		systemView = true;
		if (path == null) {
			path = systemStartPath;
		}
		GetSystemFiles(systemPathString, fileSort, ftypeFileType, false);
	}


	/**
	 * Sort key; the direction comes from AppState.sortDescending, set by the sort list.
	 */
	enum FileSort {
		name, date, size
	}

	/**
	 * Type filter; onActivityResult maps Documnet to getTypeList(1), Voice to 2, Pic to 3, Music
	 * to 4 and Other to 0, while All takes the whole combined list.
	 */
	enum FileType {
		All, Documnet, Voice, Pic, Music, Other
	}

	/**
	 * Source of the clipboard, set by CopyFile and tested by PaseFile and the SMB navigation
	 * guards.
	 */
	enum ControlView {
		Local, DropBox, Extar, SmbShare
	}

	static class Utility {
		static void setListViewHeightBasedOnChildren(ListView listView) {
			SystemUtil.setListViewHeightBasedOnChildren(listView);
		}
	}
}
