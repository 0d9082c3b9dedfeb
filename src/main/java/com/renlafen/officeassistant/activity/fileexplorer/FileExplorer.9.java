package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.fileexplorer.cadreader.DrawDwgView;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.database.FileListStore;
import com.renlafen.officeassistant.bean.ViewCheckBean;
import com.renlafen.officeassistant.bean.WinShareBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.GZIPInputStream;

import jcifs.d.ab;

import org.apache.b.a.b;
import org.apache.b.b.e;
import org.vudroid.pdfdroid.PdfViewerActivity;

public class FileExplorer extends Activity implements View.OnClickListener {
	
	Button btnedit;
	TextView txtFileCountView;
	FileSort fileSort;
	FileType ftypeFileType;
	
	public String pathString = "/";
	public String startPathString = "";
	String myPathString = "", myStartPath = "";
	
	boolean mylocalView = false;

	ProgressDialog progDialog = null;

	ArrayList<String> fileCopyPath = new ArrayList<String>();

	
	
	boolean ExtarView = false;
	String extarPathString = "", extarStartPath = "";
	
	boolean systemView = false;
	String systemPathString = "/";
	
	List<WinShareBean> smbshare_listBeans = new ArrayList<WinShareBean>();
	
	ab currentSmbFile = null;

	FileListStore filehisService;
	private boolean alsel = false;//在缓存中找有没有已设定打开的 过滤扩展名
	List<FileInfo> fileHistory = new ArrayList<FileInfo>();

	private boolean noopen = false;
	private boolean disapp = false;
	ViewCheckBean checkBean;
	List<ViewCheckBean> viewlist;
	 
	void openFileInfo(FileInfo f) {
		if (filehisService == null)
			getHistroyInstace();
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

		if (f.openType == 1) {
			check(0,f);
		} else {

			if (f.fileExtar.equals("tar")) {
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

	public void sendshell(final String path, final FileInfo child) {
		final ProgressDialog pd = ProgressDialog.show(FileExplorer.this, "",
				"running", true);
		Thread nt = new Thread() {
			public void run() {
				ShellTool.grantFilePermission(path);
				int i = ShellTool.execCmd(child);
				pd.dismiss();
				if(i == 0){
					FileExplorer.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(FileExplorer.this, getString(R.string.filemessages), Toast.LENGTH_SHORT).show();
						}
					}) ;
				}else{
					FileExplorer.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(FileExplorer.this, getString(R.string.fileerror), Toast.LENGTH_SHORT).show();
						}
					}) ;
				}
			}
		};
		nt.start();
	}

	
	void smbGetFile(final int level, final String fileFullPath,
			final ab sfileFrom, final boolean iscopy) {
		Thread downloadFile = new Thread(new Runnable() {
			public void run() {
				try {
					InputStream in = null;
					OutputStream out = null;
					File spfile = null;
					try {

						in = new BufferedInputStream(sfileFrom.getInputStream(), 8192);
						spfile = new File(fileFullPath);
						if (spfile.exists())
							spfile.delete();

						out = new BufferedOutputStream(new FileOutputStream(
								new File(fileFullPath)));

						byte[] buffer = new byte[8192];
						int len = 0;

						while ((len = in.read(buffer)) > 0) {
							out.write(buffer, 0, len);
						}

						out.flush();

					} finally {
						if (out != null)
							out.close();
						if (in != null)
							in.close();

						progDialog.dismiss();
						
						MediaScannerConnection.scanFile(FileExplorer.this,
								new String[] { spfile.getAbsolutePath() },
								null,null);
						
						if (level == 0) {
							pb.obtainMessage(BAR_REFRESH).sendToTarget();
						} else {
							FileExplorer.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(FileExplorer.this, getString(R.string.smbdown_success, fileFullPath), Toast.LENGTH_SHORT).show();
								}
							}) ;
						}

						
					}
				} catch (Exception re) {

					re.printStackTrace();

					progDialog.dismiss();
					showMsgByRunOnUIThread(getString(R.string.filedownerror));

				}

			}
		});
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage("");
		progDialog.show();

		downloadFile.start();
	}

	void smbOpenFile(final String url) {
		Thread downloadFile = new Thread(new Runnable() {
			public void run() {
				try {
					FileInfo f = new FileInfo();
					f.fileName = URLDecoder.decode(Utils.getFileShortName(url),
							"UTF-8");
					f.fileFullPath = URLDecoder.decode(url, "UTF-8");
					int tfs = f.getFileType();
					String ex = Utils.getExtarFile(f.fileName.trim())
							.toLowerCase();

					f.fileType = tfs;
					f.fileExtar = ex;

					acquireWakeLock(FileExplorer.this);

					// open file
					FileInfo nf = new FileInfo();
					nf.fileName = URLDecoder.decode(
							Utils.getFileShortName(url), "UTF-8");
					nf.fileFullPath = URLDecoder.decode(url, "UTF-8").replace(
							AppState.clouddownpath,
							Environment.getExternalStorageDirectory()
									+ AppState.downpath);
					nf.fileType = f.fileType;
					nf.fileExtar = f.fileExtar;

					String fileFullPath = nf.fileFullPath;
					File spfile = new File(fileFullPath);
					if (fileFullPath.equals("")) {
						progDialog.dismiss();
						showMsgByRunOnUIThread(getString(R.string.filepatherror));
						return;
					}
					if (spfile.exists()) {
						spfile.delete();
					}

					InputStream in = null;
					OutputStream out = null;
					try {
						in = new BufferedInputStream(new ab(url).getInputStream(), 8192);

						out = new BufferedOutputStream(new FileOutputStream(
								fileFullPath));

						byte[] buffer = new byte[8192];
						int len = 0;
						while ((len = in.read(buffer)) > 0) {
							out.write(buffer, 0, len);
						}

						out.flush();

						MediaScannerConnection.scanFile(FileExplorer.this,
								new String[] { spfile.getAbsolutePath() },
								null,null);
						
					} finally {
						if (out != null)
							out.close();
						if (in != null)
							in.close();

						if (nf.fileType == 4) {
							progDialog.dismiss();
							openFileInfo(nf);
						} else if (nf.fileType == 2) {
							progDialog.dismiss();
							openFileInfo(nf);
						} else if (nf.fileType == 3) {
							progDialog.dismiss();
							openFileInfo(nf);
						} else {
							progDialog.dismiss();
							showMsgByRunOnUIThread(getString(R.string.openfilepath, fileFullPath));
						}

						releaseWakeLock();
						if (currentproductTypeInt != AppState.PRODUCT_TYPE_AUAE	)
						showSaveFileNotification(spfile.getName(), 0);

					}
				} catch (Exception re) {

					re.printStackTrace();

					progDialog.dismiss();
					showMsgByRunOnUIThread(getString(R.string.filereaderror));

				}

			}
		});
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage("");
		progDialog.show();

		downloadFile.start();
	}

	void smbUploadFile() {
		Thread uploadFileThread = new Thread(new Runnable() {
			public void run() {

				try {
					ab sfileTo1 = null;
					ab sfileTo = null;

					String curPath = currentSmbFile.getURL().toString();
					if (!curPath.endsWith("/")) {
						curPath += "/";
					}

					for (int ii = 0; ii < fileCopyPath.size(); ii++) {
						File spfile = new File((String) fileCopyPath
								.get(ii));

						if (spfile.exists()) {
							if (spfile.isFile()) {
								sfileTo = new ab(curPath
										+ spfile.getName());
								if (sfileTo.exists())
									continue;
							}

							sfileTo1 = new ab(curPath
									+ spfile.getName() + "/");
							if (sfileTo1.exists())
								continue;

							if (spfile.isDirectory()) {

								for (File fs : spfile.listFiles()) {
									if (fs.isDirectory()) {
										showMsgByRunOnUIThread(getString(R.string.noupdir) + fs.getName());
										return;
									}
								}
							}

							upfileLen = 0;

						}
					}

					for (int ii = 0; ii < fileCopyPath.size(); ii++) {
						File spfile = new File((String) fileCopyPath
								.get(ii));
						sfileTo = new ab(curPath
								+ spfile.getName());

						sfileTo1 = new ab(curPath
								+ spfile.getName() + "/");

						if (spfile.exists()) {
							if (spfile.isFile()) {

								if (sfileTo.exists())
									continue;

								updateSumFileLen(spfile);
								upifplenge(sfileTo.getParent(), spfile
										.getName());
							} else {// 文件夹
								if (sfileTo1.exists())
									continue;

								if (spfile.isDirectory()) {
									copyFolderTo(spfile, sfileTo1.getPath());
								} else {
									sfileTo1.mkdirs();
								}
								upifplenge(curPath, spfile.getName());

							}
						}
					}

					FileExplorer.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(FileExplorer.this, R.string.succeed_upload, Toast.LENGTH_SHORT).show();
						}
					}) ;

					progDialog.dismiss();
				} catch (Exception e) {
					progDialog.dismiss();
					showMsgByRunOnUIThread(getString(R.string.fail_upload));

				}

			}
		});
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

		Thread downloadFile = new Thread(new Runnable() {
			public void run() {

				smbGetFile(0, currentmycheckedFile.getFileFullPath(), currentSmbFile, false);
			}
		});
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.filedown));
		progDialog.show();

		downloadFile.start();

	}

	boolean smbloadFile() {

		for (Object object : fileCopyPath) {
			File spfile = new File((String) object);

			if (spfile.exists()) {
				if (spfile.isDirectory()) {

					for (File fs : spfile.listFiles()) {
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
	void unRar(String rarFile,String savepath) {  
		
		try
		  {
 
			File jarFile = new File(rarFile);  
			a.a.a.a_2  zipFile = null;
			try {
				zipFile = new a.a.a.a_2(jarFile);
			} catch (a.a.a.b.a_2 e1) {
				return;
			}  
			if(zipFile.f()){
				return;
			}
			// 获得 RAR 中所有文件  
			List<?> files = zipFile.c();    
			for(Object o : files)  
			{ 
				a.a.a.d.g entry = (a.a.a.d.g)o;  
				if(!entry.q())  
				{   
					if(entry.r())  
					{  

						String storepath = entry.j().replace("\\", "//");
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
								zipFile.a(entry, bos);
								fos = new FileOutputStream(file);
								bos.writeTo(fos);
								bos.flush();
								fos.flush();
							} catch (a.a.a.b.a_2 e) {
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
			  throw rethrow(e);
		  }
		  catch (a.a.a.b.a_2 e)
		  {
			  throw rethrow(e);
		  }
		  }   
	
	private static void ensureInside(String baseDir, File target) throws IOException {
		String basePath = new File(baseDir).getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		String targetPath = target.getCanonicalPath();
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Archive entry outside target directory: " + target.getPath());
		}
	}

	public  void unTar(File inFile, String outFileName) throws IOException {

	 org.apache.b.a.c tarIn = null;
	 try{
		 tarIn = new org.apache.b.a.c(new FileInputStream(inFile),
			   2048);
		 createDirectory(outFileName, null);
		 b tarEntry = null;
		 //读取文件
		 while ((tarEntry = tarIn.a()) != null) {
		 //是目录，创建目录
		 if (tarEntry.d()) {
		   ensureInside(outFileName + "/", new File(outFileName + "/" + tarEntry.a()));
		   createDirectory(outFileName, tarEntry.a());
		  } else {
			 //不是目录，创建文件
		   File tmpFile = new File(outFileName + "/" + tarEntry.a());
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

	public  void unTarGz(File inFile, String outFileName) throws IOException {
	 org.apache.b.a.c tarIn = null;
	 try{
		 tarIn = new org.apache.b.a.c(new GZIPInputStream(
		   new BufferedInputStream(new FileInputStream(inFile))), 2048);
		 createDirectory(outFileName, null);
		 b tarEntry = null;
		 //读取文件
		 while ((tarEntry = tarIn.a()) != null) {
		 //是目录，创建目录
		 if (tarEntry.d()) {
		   ensureInside(outFileName + "/", new File(outFileName + "/" + tarEntry.a()));
		   createDirectory(outFileName, tarEntry.a());
		  } else {
			 //不是目录，创建文件
		   File tmpFile = new File(outFileName + "/" + tarEntry.a());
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

	public void unZip(String zipFilePaht, String path) throws IOException {
		byte[] buffer = new byte[2048];
		org.apache.b.b.g theZip = new org.apache.b.b.g(zipFilePaht);
		Enumeration<?> emu = theZip.b();

		while (emu.hasMoreElements()) {
			e theEntry = (e) emu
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
				InputStream is = theZip.a(theEntry);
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
		theZip.a();
	}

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
			if (AppState.notifyEnabled) {
				GetFiles((p.equals("") ? pathString : p) == null ? startPathString
						: (p.equals("") ? pathString : p), fileSort,
						ftypeFileType, false, 0);
			}
		}
	}

	void updateCountView(int count) {
		txtFileCountView.setText(count + getString(R.string.file_count));
	}

	void updateExtarPath(String p) {
		ExtarView = true;
		if(extarPathString == null)
			extarPathString=extarStartPath;

		GetExtarFiles(extarPathString, fileSort, ftypeFileType,
				false);

	}

	void updateHistory() {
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
}
