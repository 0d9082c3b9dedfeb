package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.adapter.file_filedetail_adapter;
import com.renlafen.officeassistant.adapter.file_files_adapter;
import com.renlafen.officeassistant.bean.ListShareBean;
import com.renlafen.officeassistant.bean.ViewCheckBean;
import com.renlafen.officeassistant.bean.WinShareBean;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.util.FileExtensionUtil;
import com.renlafen.officeassistant.database.FileListStore;
import com.renlafen.officeassistant.database.ViewCheckDbHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileExplorer extends Activity implements View.OnClickListener {
  /**
   * Default root path; getPathString falls back to it when no other view flag (extar, system, SMB,
   * my-local) is set.
   */
  public String pathString = "/";

  String[] docStrings = new String[] { "doc", "docx", "xls", "xlsx", "ppt",
      "ppts", "txt", "text", "ini", "rtf", "cpp", "xml", "rc", "log", "java",
      "ini", "css", "asp", "h", "cfg", "conf", "prop", "c", "pdf" };
  String[] voiceStrings = new String[] { "mp4", "3gp", "3gpp", "wmv", "3g2",
      "m4v", "avi", "ra", "rm", "asf", "rmvb", "mpg", "mpeg", "mov", "qt" };
  String[] picStrings = new String[] { "jpg", "jpeg", "gif", "png", "bmp",
      "wbmp" };
  String[] musicStrings = new String[] { "mp3", "m4a", "m4r", "wav", "avi",
      "mov", "wma", "ra", "ram", "rm", "mp", "ogg", "midi", "au", "amr" };
  String[] txtStrings = new String[] { "txt", "text", "ini", "rtf", "cpp",
      "xml", "rc", "log", "java", "ini", "css", "asp", "h", "cfg", "conf",
      "prop", "c" };

  List<FileInfo> mylistFile = new ArrayList<FileInfo>(); // my local view
  List<FileInfo> myfilesListFile = new ArrayList<FileInfo>();
  List<FileInfo> listFile = new ArrayList<FileInfo>(); // local

  List<FileInfo> filesListFile = new ArrayList<FileInfo>();

  String myPathString = "";
  boolean mylocalView = false;

  String strImgPath = "";
  String strImgPath1 = "";
  private String packagename;
  private String classname;
  private boolean disapp = false;

  boolean notwrite = false;

  boolean DropBoxView = false;
  List<FileInfo> dropBox_listFile = new ArrayList<FileInfo>();

  boolean ExtarView = false;
  String extarPathString = "";
  List<FileInfo> exTar_listFile = new ArrayList<FileInfo>();
  List<FileInfo> exTar_filesListFile = new ArrayList<FileInfo>();

  boolean systemView = false;
  List<FileInfo> system_listFile = new ArrayList<FileInfo>();
  List<FileInfo> system_filesListFile = new ArrayList<FileInfo>();
  String systemPathString = "/";

  boolean onResultReturn = false;

  // smblan view
  boolean SMBLanView = false;
  List<FileInfo> smbshare_listFile = new ArrayList<FileInfo>();
  List<WinShareBean> smbshare_listBeans = new ArrayList<WinShareBean>();

  String smbPathString = "";

  List<FileInfo> fileHistory = new ArrayList<FileInfo>();

  SharedPreferences settings;
  FileListStore filehisService;
  file_filedetail_adapter detailAdapter;
  file_files_adapter filesAdapter;
  FileType ftypeFileType;
  List<ViewCheckBean> viewlist;
  ViewCheckDbHelper viewselService;

  int newfile = 0;

  /**
   * Counts existing files pathName.extar, basepath+file_bank+1.extar, basepath+file_bank+2.extar,
   * ... until a free name is found. The counter lives in the field newfile and is never reset
   * here, so a second call starts from the previous count.
   */
  public int getFileMax(String pathName, String basepath, String extar) {
    File mfile = new File(pathName + "." + extar);
    if (mfile.exists()) {
      newfile = newfile + 1;
      // The recursive call's result is discarded; the answer is carried in newfile, which is
      // returned after the recursion unwinds.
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
   * the store; hidden files are skipped only while AppState.isFullScreen is false, and stay in the
   * store.
   */
  void getHistroyInstace() {
    filehisService = new FileListStore(this);

    List<String> paths = filehisService.loadPaths();
    File mfile;
    for (String path : paths) {
      mfile = new File(path);
      if (!mfile.exists()) {
        filehisService.deletePath(path);
      }
      else {
        if (mfile.isHidden() && !AppState.isFullScreen) {
          continue;
        }

        FileInfo mFileInfo = new FileInfo();
        mFileInfo.fileName = mfile.getName();
        mFileInfo.fileFullPath = mfile.getPath();
        mFileInfo.filedate = mfile.lastModified();
        mFileInfo.filesize = mfile.length();
        FileExtensionUtil.init();
        mFileInfo.fileExtar = FileExtensionUtil.getExtension(mfile.getName());
        mFileInfo.fileType = getFileType(mFileInfo.fileExtar.toLowerCase());
        // openType becomes 1 only for plain-text extensions; "pdf" and office formats are
        // documents (fileType 1) but keep the default openType.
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
   * The first set flag wins in the order extar, system, SMB, my-local; DropBoxView has no path of
   * its own here and falls back to pathString.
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

  int newtxt = 0;

  /**
   * Same probing as getFileMax but without the file_bank infix: with basepath "a", it tries
   * pathName.txt, then a1.txt, a2.txt, ... Uses its own counter newtxt, also not reset here.
   */
  public int getTxtMax(String pathName, String basepath, String extar) {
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
    // Set before the switch so it is true for every request code, including ones that are ignored.
    onResultReturn = true;
    viewlist = viewselService.getAllViewChecks();
    switch (requestCode) {
      // Camera photo result. On success the view switches to my-local and a dialog shows the saved
      // path; notwrite is set only when switching from another view.
      case 1:
        if (resultCode == Activity.RESULT_OK) {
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
              .setNegativeButton(R.string.go_photo, new GoPhotoListener(this))
              .create()
              .show();
        }
        else {
          // On cancel, only the parent folder is deleted, and File.delete removes a directory only
          // when it is empty.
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
              .setNegativeButton(R.string.go_photo, new GoVideoListener(this))
              .create()
              .show();
        }
        else {
          // For video the file itself is deleted first, so its parent folder can then be removed
          // if nothing else is in it.
          File file = new File(strImgPath1);
          file.delete();
          file.getParentFile().delete();
        }
        break;
      // Adds a file returned by another screen to the current view's lists. Dropbox and SMB views
      // are ignored, as are a null intent, a null "filepath" extra and a path that no longer
      // exists.
      case 11:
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
        FileExtensionUtil.init();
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
          // For FileType.All the extar branch shows this.listFile, not exTar_listFile, so the
          // added file is not in the shown list; the filtered cases use getTypeList, which does
          // read exTar_listFile.
          if (ftypeFileType == FileType.All) {
            mlFileInfoList = this.listFile;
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
          // As in the extar branch, All shows this.listFile rather than system_listFile.
          if (ftypeFileType == FileType.All) {
            mlFileInfoList = this.listFile;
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

      case 21:
        if (resultCode != Activity.RESULT_OK) {
          Toast.makeText(this,
              "Link to Dropbox failed or was cancelled",
              Toast.LENGTH_LONG).show();
        }
        break;
      // data is dereferenced without a null check. resultCode 7 and 8 carry a file type, 13
      // carries app selection extras; check receives every result code.
      case 27:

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
      // After updating the local path (except in Dropbox or SMB view), execution falls through
      // into case 91 so the SMB share list is rebuilt too.
      case 31:
        if (!DropBoxView && !SMBLanView) {
          updateClickPath(pathString);
        }
        // falls through to reload the SMB share list
      case 91:
        // An empty stored list leaves smbshare_listFile as it was; updateSmbPath(null) is called
        // only while the SMB view is showing.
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
              // Refreshes the SMB view only when it is at its top level (empty path); inside a
              // share the current listing is left unchanged.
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
        break;

      default:
        break;
    }
  }

}
