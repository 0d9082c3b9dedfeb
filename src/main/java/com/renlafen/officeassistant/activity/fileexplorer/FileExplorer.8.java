package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.android.AuthActivity;
import com.dropbox.client2.c.j;
import com.dropbox.client2.c.o;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.activity.recorder.Recorder;
import com.renlafen.officeassistant.adapter.file_filedetail_adapter;
import com.renlafen.officeassistant.adapter.file_list_adapter;
import com.renlafen.officeassistant.bean.WinShareBean;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jcifs.d.ab;

public class FileExplorer extends Activity implements View.OnClickListener {
	ab currentSmbFile = null;
	Button btnfiletype,btnfilelist,btnedit,btncloud;
	RelativeLayout rlt_filetop,rlt_filebotton;
	// "btnfilelist": 文件列表(file list); "btnfiletype": 文件分类(file type)
	RelativeLayout	leftFilesViewLayout;
	TextView txt_filetitle;
	GridView gridView;
	public String pathString = "/";
	public String startPathString = "";
	List<FileInfo> mydicFile = new ArrayList<FileInfo>();
	String myPathString = "";
	String myStartPath = "";
	boolean mylocalView = false;
	boolean AccessDropBox = false;
	boolean DropBoxView = false;
	boolean EDITSATE = false;
	boolean CloseEdit = true ;
	Button dropbox;
	UsbBroadCastReceiver uc;
	file_list_adapter filelistAdapter,exTarAdapter,smbAdapter;
	file_filedetail_adapter detailAdapter;
	file_list_adapter myfilelistAdapter;
	List<String> selectList = new ArrayList<String>();
	boolean ExtarView = false;
	String extarPathString = "";
	String	extarStartPath = "";
	TextView txtSystemView,file_my,systemAddView,file_my_add,txtSmbtView;
	FileListView systemListView,file_myfileListView,smbListView;
	Button txtSystemFileName,file_myfileView;
	file_list_adapter systemAdapter;
	boolean systemView = false;
	List<FileInfo> system_dicFile = new ArrayList<FileInfo>();
	String systemPathString = "/";
	String systemStartPath = "/";
	String copyPathString = "";
	Button btnvedio,btnCam,btnwifi;
	boolean onResultReturn = false;
	FileSort fileSort;
	FileType ftypeFileType;
	boolean SMBLanView = false;
	List<FileInfo> smbshare_listFile = new ArrayList<FileInfo>();
	List<WinShareBean> smbshare_listBeans = new ArrayList<WinShareBean>();
	
	DropboxAPI<AndroidAuthSession> mApi;
	FileListView leftDropBoxView;
	List<String> fileProtectList = new ArrayList<String>();
	TextView tvb;
	Button btnShareButton;

	String smbPathString = "";
	boolean GetAPKSate = true;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(EDITSATE){
				EDITSATE = false;
				selectList.clear();
				BackToEdit();
				return true;
			}else if(ExtarView){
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
				if(currentSmbFile == null){
					finishBack();
				}else{
					// parent path of the current share entry
					String backParentPathString = currentSmbFile.e();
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
		unregisterReceiver(mReceiver);
		unregisterReceiver(uc);
	}

	boolean mNeedShake  = false;
	private boolean mStartShake = false;
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle files = intent.getExtras();
			if (files != null) {
				String []fNames = files.getStringArray(MainActivity.FILETRANSFER);
				switch(files.getInt(MainActivity.OPERATETYPE)){
				case 1:
					CopyFile(fNames[0]);
					break;
				case 2:
					PaseFile();
					break;
				case 3:
					if(fNames != null){
						UpdateList(fNames);
					}
					break;
				case 5:
					RefshQuickPath(true, AppState.LastFilePath,startPathString);
					if (AppState.isAutoSave)
						AddCurrentFile(AppState.LastFilePath);
					break;
				case 6:
					RefshQuickPath(true, AppState.LastFilePath,startPathString);
					if (AppState.isAutoSave)
						AddCurrentFile(AppState.LastFilePath);
						
						if(AppState.modify_saveprompt && AppState.LastFilePath.equals(SingleFileActivity.singleFileActivity.filePathString)){
							SingleFileActivity.singleFileActivity.changeReadEditeModel(0);;
						}
					break;
				case 7:
					if(fNames != null){
						UpdateDropBox(fNames[0]);
					}
				case 8:
					KeyguardManager localKeyguardManager=(KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
					try{
						if(!localKeyguardManager.inKeyguardRestrictedInputMode()){
							BackToEdit();
						}else{
							mStartShake = true;
						}
					}catch(Exception e){
					}
					break;
					
				case 9:
						smbPathString = fNames[0];
						smbGetFile(0, fNames[1], null, false);
					break;
				}
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		WindowManager wm = (WindowManager) getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		View view = findViewById(R.id.file_line);
		RelativeLayout.LayoutParams linelp = new RelativeLayout.LayoutParams(-2,
				-1);  
		linelp.addRule(RelativeLayout.BELOW, R.id.file_tiplie);
		linelp.leftMargin = width /10* 3;
		linelp.width = 2;
		view.setLayoutParams(linelp);
		if(Recorder.firstreco){
			Recorder.firstreco = false;
			ExtarView = false;
			systemView = false;
			mylocalView = true;
			updateClickPath(myPathString);
		}
		if (AppState.vibrationEnabled) {	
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
		if(!AppState.isShared){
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
		uc = new UsbBroadCastReceiver(FileExplorer.this);
		registerReceiver(uc, usbfilter);
		
		
		//DropBox
		if (mApi != null) {
			AndroidAuthSession session = mApi.getSession();
	
			// Complete a pending Dropbox authentication, if any.
			Intent intent = AuthActivity.result;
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
					j tokenPair = new j(ACCESS_TOKEN, ACCESS_SECRET);
					session.a(tokenPair);
	
					o keys = session.i();
					storeKeys(keys.a, keys.b);
	
					if(AccessDropBox){
						AccessDropBox = false;
						UpdateDropBox("");
					}
				} catch (IllegalStateException e) {
					Log.i("dropbox", "Error authenticating", e);
				}
			}
		}

		
		if(AppState.isUpdateChecked){

			if(!AppState.isSearching) {				
				fileProtectList.clear();
			}

			if (!AppState.autoSave) {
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
			
			
			if (!AppState.isNightMode) {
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
			if(!onResultReturn && !DropBoxView && !SMBLanView){
				updateClickPath(pathString);
			}
		}
		
		onResultReturn = false;
		AppState.isUpdateChecked = false;
	
	}
}
