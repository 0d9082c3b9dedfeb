package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.adapter.file_filedetail_adapter;
import com.renlafen.officeassistant.adapter.file_files_adapter;
import com.renlafen.officeassistant.adapter.file_list_adapter;
import com.renlafen.officeassistant.adapter.file_typename_adapter;
import com.renlafen.officeassistant.adapter.file_typesort_adapter;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.StoragePaths;
import com.renlafen.officeassistant.database.ViewCheckDbHelper;
import com.renlafen.officeassistant.bean.ViewCheckBean;
import java.util.ArrayList;
import java.util.List;

public class FileExplorer extends Activity implements View.OnClickListener  {

	// 文件路径和一些状态的标示
	public String pathString = "/";
	String NoAccess;
	public String startPathString = "";
	String myPathString = "";
	String myStartPath = "";
	String extarPathString = "";
	String systemPathString = "/";

	Button btnback;
	Button btnforward;
	TextView pathView;
	ListView filelist;
	GridView gridView;
	file_files_adapter filesAdapter;
	file_filedetail_adapter detailAdapter;
	RelativeLayout leftFilesViewLayout;
	RelativeLayout leftTypeViewLayout;
	private RelativeLayout rtlCenterLayout;

	Button btnfilelist;
	Button btnfiletype;
	Button btnwifi;
	Button btnCam;
	Button btnvedio;
	Button btncloud;
	Button btnsetting;

	// 主菜单三个按钮
	Button btnfile_files;
	Button btnfile_detail;
	Button btnedit;

	Button dropbox; // Dropbox Button

	Button btnShareButton;
	FileSort fileSort;
	FileType ftypeFileType;
	ControlView lastCopyView;

	TextView txt_filetitle;
	Button txtFileNameView;
	TextView txtFileCountView;
	RelativeLayout rlt_filetop;
	RelativeLayout rlt_filebotton;
	ScrollView typescrollView;
	TextView tvb;
	Button file_myfileView;
	TextView extarView;
	Button txtExtarFileName;
	TextView txtSystemView;
	Button txtSystemFileName;
	TextView txtSmbtView;
	ViewCheckDbHelper viewselService;
	List<ViewCheckBean> viewlist;
	ViewCheckBean checkBean;

	// 查找过滤控件
	EditText findEditText = null;
	TextView findcancelView;
	TextView file_my;
	TextView file_my_add;
	TextView localAddView;
	TextView extarAddView;
	TextView systemAddView;
	float mDensity;

	List<FileInfo> listFile = new ArrayList<FileInfo>();
	boolean mylocalView = false;

	// Progress 指示窗口
	ProgressDialog progDialog = null;

	String[] fileItems;
	String[] fileItems1;
	String[] fileItems2;
	String[] fileItems3;
	FileListView leftFileListView;
	FileListView file_myfileListView;
	FileListView leftDropBoxView;
	FileListView extarListView;
	FileListView systemListView;

	DropboxAPI<AndroidAuthSession> mApi;
	file_list_adapter dropBoxAdapter;
	boolean EDITSATE = false; // 记录当前的编辑状态
	boolean CloseEdit = true; // 是否是关闭编辑
	List<String> selectList = new ArrayList<String>();

	String[] typelistStrings;
	String[] typesortStrings;

	SharedPreferences settings;
	boolean SMBLanView = false;

	List<String> fileProtectList = new ArrayList<String>();
	String smbPathString = "";
	FileDialog fileDialog = null;

	FileListView smbListView;
	file_list_adapter smbAdapter;

	// 右侧文件列表的长按事件
	AdapterView.OnItemLongClickListener fileLongClickListener = new AdapterView.OnItemLongClickListener() {
		// Returning true consumes the long press, so no click is delivered after it.
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			return true;
		}
	};

	// Dropbox 按钮的点击事件
	View.OnClickListener DropBoxClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	boolean mNeedShake = false;
	private boolean mStartShake = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_explorer);
		Display display = getWindowManager().getDefaultDisplay();
		display.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// The screen density is kept in mDensity for scaling pixel sizes.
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
		if (AppState.isSearching)
			fileProtectList = FileProtectCommon.getSingleCommon()
					.GetProtectInstance();

		filelist = (ListView) findViewById(R.id.file_rightfilelist);
		gridView = (GridView) findViewById(R.id.file_rightfilegrid);
		// The detail list and the grid share the same listFile instance, so one reload updates
		// both views. The list starts hidden and the grid is the default view.
		detailAdapter = new file_filedetail_adapter(listFile, FileExplorer.this,
				fileProtectList);
		filelist.setAdapter(detailAdapter);
		filelist.setVisibility(View.GONE);
		filesAdapter = new file_files_adapter(listFile, FileExplorer.this,
				fileProtectList);
		gridView.setAdapter(filesAdapter);

		// This runs before any directory is loaded, so the count starts at listFile's initial size
		// of 0.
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

		// The SMB and Dropbox adapters start with null data and are filled later.
		smbAdapter = new file_list_adapter(null, FileExplorer.this, false);
		smbListView.setAdapter(smbAdapter);
		// The share header, button and list are hidden unless sharing is enabled in AppState.
		if (!AppState.isShared) {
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
		AndroidAuthSession session = buildSession();

		// --------------Dropbox API
		mApi = new DropboxAPI<AndroidAuthSession>(session);

		// --------------设置dropbox文件listview的适配器
		dropBoxAdapter = new file_list_adapter(null, FileExplorer.this, false);
		leftDropBoxView.setAdapter(dropBoxAdapter);
		// The Dropbox pane is shown or hidden by AppState.vibrationEnabled.
		if (AppState.vibrationEnabled) {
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

		// The "my documents" folder sits directly under the external storage root and is named by
		// a string resource. myStartPath keeps the starting folder.
		myPathString = Environment.getExternalStorageDirectory() + "/"
				+ getString(R.string.my_doc);
		myStartPath = myPathString;
		// The "my files" pane needs both notifyEnabled and autoSave. Otherwise its header, list,
		// add button and title are all hidden.
		if (AppState.notifyEnabled && AppState.autoSave) {
			mylocalView = true;
			GetMyFiles(myPathString, fileSort, ftypeFileType, true);

		} else {
			// 隐藏myGrid的列表
			file_my.setVisibility(View.GONE);
			file_myfileListView.setVisibility(View.GONE);
			file_my_add.setVisibility(View.GONE);
			file_myfileView.setVisibility(View.GONE);
		}

		// Without notifyEnabled, pathString keeps its default "/" and the local list is never
		// loaded.
		if (AppState.notifyEnabled == false) {
			leftFileListView.setVisibility(View.GONE);
			leftLocalView.setVisibility(View.GONE);
			txtFileNameView.setVisibility(View.GONE);
		} else {
			// 设置路径显示
			pathString = StoragePaths.sdcardPath;
			startPathString = pathString;
			GetFiles(pathString, fileSort, ftypeFileType, true, 0);
		}

		// 判断外部存储是否为null;
		if (GetExtarPath()) {
			GetExtarFiles(extarPathString, fileSort, ftypeFileType, true);
		} else {
			extarAddView.setVisibility(View.GONE);
			extarView.setVisibility(View.GONE);
			extarListView.setVisibility(View.GONE);
			txtExtarFileName.setVisibility(View.GONE);
		}

		// 是否显示系统文件
		if (AppState.isNightMode) {
			GetSystemFiles(systemPathString, fileSort, ftypeFileType, true);
		} else {
			txtSystemView.setVisibility(View.GONE);
			systemListView.setVisibility(View.GONE);
			systemAddView.setVisibility(View.GONE);
			txtSystemFileName.setVisibility(View.GONE);
		}

		// 单点的事件
		file_myfileListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// While EDITSATE is true, taps in the left panes are ignored, so
						// navigation cannot change the listing during selection. The other left
						// panes follow the same rule.
						if (!EDITSATE) {
							GetMyFiles(myPathString, fileSort, ftypeFileType, false);
						}
					}
				});
		// LeftfileView的事件
		leftFileListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						if (!EDITSATE) {
							GetFiles(pathString, fileSort, ftypeFileType, false, 0);
						}
					}
				});
		// 额外文件的単击事件
		extarListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						if (!EDITSATE) {
							GetExtarFiles(extarPathString, fileSort, ftypeFileType, false);
						}
					}
				});
		// 系统文件的单击事件
		systemListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						if (!EDITSATE) {
							GetSystemFiles(systemPathString, fileSort, ftypeFileType, false);
						}
					}
				});
		// SMB（Samba协议）的单击事件
		smbListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
					}
				});
		// 右侧文件列表的单击事件
		filelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
			}
		});

		leftDropBoxView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
					}
				});

		// 类型目录的listview的单机事件
		leftTypeListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Positions must stay in the same order as typelistStrings: all, document,
						// voice, picture, music, other. Position 2 maps to FileType.Vedio to match
						// the "voice" label slot. Any other position keeps the previous filter.
						switch (position) {
							case 0:
								ftypeFileType = FileType.All;
								break;
							case 1:
								ftypeFileType = FileType.Doc;
								break;
							case 2:
								ftypeFileType = FileType.Vedio;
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
						typeAdapter.notifyDataSetChanged();

						// Only the local file view is reloaded with the new filter. Other panes
						// pick it up on their next load.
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
						// FileSort keys, name, date and size, in that order.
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
						sortAdapter.notifyDataSetChanged();

						// As with the type filter, only the local view is refreshed right away.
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

		filelist.setOnItemLongClickListener(fileLongClickListener);
		gridView.setOnItemLongClickListener(fileLongClickListener);

		filelist.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A fling turns shaking off while items move quickly. On reaching idle, it turns
				// back on only if edit mode has asked for it through mNeedShake. The grid listener
				// below follows the same rule.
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

		rtlCenterLayout.setLongClickable(true);
		rtlCenterLayout.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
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

		findEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				// An empty or null query is consumed without filtering. Any non-empty query clears
				// the field. Returning true in both cases stops the editor's default action.
				if (textView.getText() == null
						|| ("").equals(textView.getText().toString())) {
					// 为空搜索不过滤
					return true;
				}
				findEditText.setText("");
				return true;
			}
		});

		findEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}

		});

		// 文件夹title的事件
		txtFileNameView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GetFiles(pathString, fileSort, ftypeFileType, false, 0);
			}

		});


		file_myfileView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GetMyFiles(myPathString, fileSort, ftypeFileType, false);
			}

		});

	}

	/**
	 * Pressing the menu key toggles edit mode instead of showing a menu. It returns false after
	 * entering edit mode, so no options menu is displayed. It returns true only when a shared
	 * folder is listed but not yet opened.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The edit button's label decides the action. When it reads the "delete all" text, the
		// press clears the history list and edit mode is not entered.
		if (btnedit.getText().equals(getString(R.string.delete_all))) {
			ClearHistroyList();
		} else {
			// CloseEdit is set to false below, so a second menu press while already editing does
			// nothing until something sets it back to true.
			if (CloseEdit) {
				// While the shared view is shown with an empty smbPathString, there is nothing to
				// select, so edit mode is not entered.
				if (SMBLanView && smbPathString.equals("")) {
					// 共享文件夹尚未打开，不进入编辑状态
					return true;
				} else {
					// Selections from a previous edit session are dropped before the new one
					// starts.
					selectList.clear();
					CloseEdit = false;
					EDITSATE = true;

					// 网格中的每一项进入抖动（编辑）状态
					for (int i = 0; i < gridView.getChildCount(); i++) {
						View childView = gridView.getChildAt(i);
						// The "1" tag under TAG_VIEW_ID marks a cell as being in the shaking edit
						// state.
						childView.setTag(R.id.TAG_VIEW_ID, "1");
						shakeAnimation(childView);
					}
					// Both flags are set so that shaking resumes after a fling comes to rest.
					mStartShake = true;
					mNeedShake = true;

					// The detail list shows selection state too, so both views enter edit mode
					// together.
					detailAdapter.updateSelectState(true);

					MainActivity.OpenMenu(true, SMBLanView);
					btnedit.setText(getString(R.string.ok));
					EditSateClick(false);
				}
			}
		}

		return false;
	}
}
