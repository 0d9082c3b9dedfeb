/*
 * Shows a progress dialog for copying a list of files and folders into a target folder, while a
 * CopyThread started by the constructor does the copying. The worker first totals the size and
 * file count. It then picks a destination name that does not clash for each entry and copies it
 * buffer by buffer, sending numbered messages to a CopyHandler that updates the views on the
 * thread that built the dialog. The static copying flag is the shared cancel signal: the cancel
 * button clears it, and the copy loops check it between buffers and directory entries.
 */
package com.renlafen.officeassistant.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.fileexplorer.FileProtectCommon;
import com.renlafen.officeassistant.util.FileExtensionUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CopyDialog extends Dialog implements OnClickListener {

	// 文件列表
	ArrayList<String> files = new ArrayList<String>();
	/** 拷贝结束或取消时的回调 */
	CopyListener listener;
	private TextView nameView, itemView, sizeView, fromView, toView, currentProgressText, currentProgressPercent, totalProgressText, totalProgressPercent, remainingTimeView,
			remainingSizeView;

	private ProgressBar currentProgressBar, totalProgressBar;

	private Button cancelButton;

	/**
	 * Built in the constructor with the default Handler constructor, so it runs on the looper of
	 * the thread that creates the dialog; all progress messages go through it.
	 */
	private Handler handler;
	private Thread copyThread;

	/** 已拷贝的字节总数 */
	private long copiedBytesTotal = 0;

	/** 当前文件的字节数 */
	private long currentFileSize = 0;
	/** 已拷贝的当前文件的字节数 */
	private long currentFileCopied = 0;
	/** 文件总数 */
	private long fileCount = 0;

	// 保存当前复制到的目录名
	private String currentTargetPath = "";
	/**
	 * Sum of source sizes from the first pass of copyFiles; it is the divisor for the total
	 * percentage.
	 */
	private long totalSize = 0;

	String targetPath;
	private List<String> protectedFiles;

	/**
	 * Counts only files copied to the end; a file stopped by cancel is not counted.
	 */
	private int copiedFileCount = 0;;

	/**
	 * Suffix counters raised by nextFreeDirIndex and nextFreeFileIndex; copyFiles resets each to 0
	 * before every entry, so suffixes start again at 1 per entry.
	 */
	private int dirRenameIndex = 0;
	private int fileRenameIndex = 0;

	private SimpleDateFormat timeFormat;
	// 用于记录开始时间
	private Date startDate;
	private String startTime;

	private Context context;

	/**
	 * Static, so all dialogs share it; the constructor sets it true, onClick clears it, and
	 * CopyHandler clears it after the final message.
	 */
	public static boolean copying = true;

	/** Set when a file could not be copied; CopyHandler then reports failure, not finish. */
	boolean copyFailed = false;

	/**
	 * Display names of the selected entries, filled in onCreate; hidden entries stay null.
	 */
	private String[] fileNames;

	/**
	 * 将文件列表的文件名，用逗号分隔起来，如果超过8字节就用...
	 */
	private static String joinNames(String[] names) {
		// Example: names a.txt, bb.doc, c give "a.txt," (6 chars, keep going), then
		// "a.txt,bb.doc," (13 chars), so c is added with "..." and the loop stops:
		// "a.txt,bb.doc,c...".
		String s = "";
		for (int i = 0; i < names.length; i++) {
			if (names[i] == null) {
				continue;
			}
			if (s.length() > 8) {
				s = s + names[i] + "...";
				break;
			}
			s += names[i] + ",";
		}
		return s;
	}

	/**
	 * 构造器
	 * 
	 * @param c
	 *            上下文
	 * @param files
	 *            文件列表
	 * @param targetPath
	 *            目标目录
	 * @param proteftedFiles
	 *            保护的文件列表
	 * @param l
	 *            提供反馈的监听
	 */
	public CopyDialog(Context c, ArrayList<String> files, String targetPath, List<String> proteftedFiles, CopyListener l) {
		super(c);
		context = c;
		this.files = files;
		this.targetPath = targetPath;
		this.protectedFiles = proteftedFiles;
		copying = true;

		timeFormat = new SimpleDateFormat("HH:mm:ss");
		startDate = new Date(System.currentTimeMillis());
		startTime = timeFormat.format(startDate);

		this.listener = l;
		handler = new CopyHandler(this);
		copyThread = new CopyThread(this, files, targetPath);
		copyThread.start();
	}

	/**
	 * 提供一个文件不存在的名字，并返回一个可用的索引
	 * 
	 * @param pathname
	 *            希望使用的文件名字符串（不含扩展名）
	 * @return 返回一个不重复的索引
	 */
	private int nextFreeFileIndex(String pathname, String path, String fileExt) {
		// Checks pathname plus extension and, while it exists, raises fileRenameIndex and retries
		// with path + file_bank + index. The recursive results are ignored because the field
		// already holds the last index tried; 0 means the original name is free.
		File file = new File(fileExt.length() > 0 ? pathname + "." + fileExt : pathname);
		if (file.exists()) {
			fileRenameIndex++;
			String newPath = path + context.getString(R.string.file_bank) + fileRenameIndex;
			nextFreeFileIndex(newPath, path, fileExt);
		}
		return fileRenameIndex;
	}

	private void incrementFileCount() {
		this.fileCount++;
	}

	/**
	 * Message codes read by CopyHandler: 0 total size, 1 current file name, 3 file count, 4 speed
	 * and 5 copied/total as text; 2 remaining seconds, 6 file percent and 7 total percent in arg1;
	 * 8 ends the copy.
	 */
	private void postMessage(int what, String str) {
		Message msg = new Message();
		// 0,1,2,...
		msg.what = what;
		msg.obj = str;
		handler.sendMessage(msg);
	}

	private void copyFile(File inputFile, File outputFile) throws IOException, ParseException {
		FileInputStream fis = new FileInputStream(inputFile);
		BufferedInputStream bis = new BufferedInputStream(fis);
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		boolean cancelled = false;
		try {
			fos = new FileOutputStream(outputFile);
			bos = new BufferedOutputStream(fos);
			postMessage(1, SystemUtil.getFileName(inputFile.toString()));
			byte[] buffer = new byte[3072];
			int n = 0;
			// Reset for each file so the current-file percentage starts at 0.
			currentFileSize = inputFile.length();
			currentFileCopied = 0;
			// The flag is checked before each buffer is written, so a cancel stops at most one
			// 3072-byte block later.
			while ((n = bis.read(buffer)) != -1) {
				if (!copying) {
					cancelled = true;
					break;
				}
				bos.write(buffer, 0, n);
				// 显示当前拷贝进度
				currentFileCopied += n;
				// Example: a 6000-byte file reads 3072 bytes (51%) and then 2928 bytes (100%); an
				// empty file never enters the loop, so this division is never reached with a zero
				// size.
				int p1 = (int) (currentFileCopied * 100 / currentFileSize);
				postIntMessage(6, p1);

				// 显示全部拷贝进度
				copiedBytesTotal += n;
				// totalSize is measured before the copy starts, so p2 can pass 100 if files grow.
				int p2 = (int) (copiedBytesTotal * 100 / totalSize);
				postIntMessage(7, p2);

				// 计算吞吐量（字节/秒）
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
				// 当前时间
				String endTime = formatter.format(new Date(System.currentTimeMillis()));

				// Both times are clock times of day without a date, so the elapsed seconds come
				// only from the hour, minute and second fields.
				Date d1 = formatter.parse(startTime);
				Date d2 = formatter.parse(endTime);

				// 毫秒ms
				long diff = d2.getTime() - d1.getTime();
				long seconds = diff / 1000; // 秒
				if (seconds > 0) {
					long rateps = copiedBytesTotal / seconds;
					String speed = SystemUtil.formatSize(rateps);
					postMessage(4, speed);
					long d = totalSize - copiedBytesTotal;
					// rateps can be 0 when fewer bytes than seconds have been copied, so the
					// remaining time is only posted when it is positive.
					if (rateps > 0) {
						// Example: 4,000,000 of 10,000,000 bytes in 8 s gives 500,000 B/s and 12 s
						// remaining.
						int remainSeconds = (int) (d / rateps);
						postIntMessage(2, remainSeconds);
					}
				}
			}
			bos.flush();
		} finally {
			// Closing the buffered stream also closes the file stream under it; the input is
			// closed in the inner finally even if that close throws.
			try {
				if (bos != null) {
					bos.close();
				} else if (fos != null) {
					fos.close();
				}
			} finally {
				bis.close();
			}
		}
		// A copy stopped early on cancel is removed and not counted.
		if (cancelled) {
			outputFile.delete();
			return;
		}
		// Counts only after both streams are closed, then posts code 5 as "done/total".
		copiedFileCount++;
		postMessage(5, copiedFileCount + "/" + fileCount);
	}

	/**
	 * Recreates the source tree under outputPath depth first. A ParseException from the speed
	 * calculation is only logged for that file, while an IOException leaves this method and the
	 * rest of the directory.
	 */
	private void copyDirectory(String inputPath, String outputPath) throws IOException {
		(new File(outputPath)).mkdirs();
		// listFiles returns null for an unreadable directory, which is skipped.
		File[] files = (new File(inputPath)).listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			if (!copying) {
				break;
			}
			if (files[i].isFile()) {
				String sourcePath = files[i].toString();
				File input = new File(sourcePath);
				File output = new File(outputPath + File.separator + files[i].getName());
				try {
					copyFile(input, output);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			if (files[i].isDirectory()) {
				String subDirSourcePath = inputPath + File.separator + files[i].getName();
				String subDirOutputPath = outputPath + File.separator + files[i].getName();
				copyDirectory(subDirSourcePath, subDirOutputPath);
			}
		}
	}

	/**
	 * 提供一个文件夹不存在的名字，并返回一个可用的索引
	 * 
	 * @param pathname
	 *            希望使用的文件夹名字符串
	 * @return 返回一个不重复的索引
	 */
	private int nextFreeDirIndex(String pathname, String path) {
		// Example: if /sd/Docs exists, /sd/Docs1 is tried, then /sd/Docs2; if that one is free, 2
		// is returned.
		File file = new File(pathname);
		if (file.exists()) {
			dirRenameIndex++;
			String newPath = path + dirRenameIndex;
			nextFreeDirIndex(newPath, path);
		}
		return dirRenameIndex;
	}

	// 文件的字节数；目录则累加其直接子项的字节数
	private static long getFileSize(File file) throws IOException {
		// Files, and directories that cannot be listed, give their own length; a directory adds
		// the length of each child file plus SystemUtil.getFolderSize for each child directory.
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (int i = 0; i < children.length; i++) {
			if (children[i].isDirectory()) {
				size += SystemUtil.getFolderSize(children[i]);
			} else {
				size += children[i].length();
			}
		}
		return size;
	}

	// 复制文件和目录序列
	private void copyFiles(ArrayList<String> files, String targetPath) {
		int len = files.size();
		// First pass: size and file count are posted after each entry so the dialog fills in
		// before any byte is copied.
		totalSize = 0;

		// 获取需要拷贝的总文件大小
		for (int i = 0; i < len; i++) {
			String sourcePath = files.get(i);
			try {
				totalSize += getFileSize(new File(files.get(i)));
				postMessage(0, SystemUtil.formatSize(totalSize));
				// 计算文件数
				File srcFile = new File(sourcePath);
				boolean isFile = srcFile.isFile();
				if (isFile) {
					incrementFileCount();
				}
				boolean isDirectory = srcFile.isDirectory();
				if (isDirectory) {
					try {
						countFilesIn(sourcePath);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				String msg = String.valueOf(fileCount);
				postMessage(3, msg);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Second pass: choose a destination for each entry, record protection, then copy.
		for (int i = 0; i < len; i++) {
			File selectfile = new File(files.get(i));
			String path = this.targetPath;
			if (selectfile.isDirectory()) {
				String selectfileName = selectfile.getName();
				dirRenameIndex = 0;
				// Both arguments are the same base path, so suffixes are appended to the full
				// folder name.
				int tempIndex = nextFreeDirIndex(path + File.separator + selectfileName, path + File.separator + selectfileName);
				if (tempIndex > 0) {
					String destinationpath = path + File.separator + selectfile.getName();
					String tempStr = String.valueOf(tempIndex);
					String realName = SystemUtil.getFileName(destinationpath);
					String extensionStr = "";
					int dotIndex = realName.lastIndexOf(".");
					// A folder name with a dot gets the number before the dot, e.g. /sd/my.dir
					// becomes /sd/my1.dir; the loop keeps raising the number while that path
					// exists.
					if (dotIndex == -1 || dotIndex == 0) {
						destinationpath = destinationpath + tempStr;
					} else {
						int startIndex = destinationpath.lastIndexOf("/") + 1;
						String preStr = destinationpath.substring(0, startIndex + dotIndex);
						extensionStr = destinationpath.substring(startIndex + dotIndex);
						destinationpath = preStr + tempStr + extensionStr;
						while (new File(destinationpath).exists()) {
							tempIndex++;
							destinationpath = preStr + tempIndex + extensionStr;
						}
					}
					currentTargetPath = destinationpath;
				} else {
					String destinationpath = path + File.separator + selectfile.getName();
					currentTargetPath = destinationpath;
				}
				// Collapses a doubled separator from a target path that already ends in one, and
				// ends with a separator so files are written inside the folder.
				currentTargetPath = currentTargetPath.replace("//", "/");
				currentTargetPath = currentTargetPath + File.separator;
			} else {
				fileRenameIndex = 0;
				FileExtensionUtil.getInstance();
				String fileType = FileExtensionUtil.getExtension(selectfile.getName());
				// A name without an extension is used whole.
				String fileName = fileType.length() > 0 ? selectfile.getName().substring(0, selectfile.getName().length() - fileType.length() - 1) : selectfile.getName();
				int tempIndex = nextFreeFileIndex(path + File.separator + fileName, path + File.separator + fileName, fileType);
				String tempStr = "";
				if (tempIndex > 0) {
					// Example: if report.doc exists and the first free index is 1, the name
					// becomes report + file_bank + 1 + .doc.
					tempStr = fileName + context.getString(R.string.file_bank) + tempIndex + (fileType.length() > 0 ? "." + fileType : "");
				} else {
					tempStr = selectfile.getName();
				}
				String destinationpath = path + tempStr;
				currentTargetPath = destinationpath;
			}
			String realTargetPath = currentTargetPath;
			// 检查文件是否为保护文件
			if (protectedFiles.contains(files.get(i))) {
				// 把新生成的保护文件添加到保护列表
				protectedFiles.add(realTargetPath);
				// Only the destination of the top-level entry is added to the in-memory list and
				// to FileProtectCommon.
				FileProtectCommon.getSingleCommon().AddProtectFIle(realTargetPath);
			}
			String sourcePath = selectfile.getPath();
			String strCopyPath = realTargetPath;
			File file = new File(sourcePath);
			// An IOException marks the whole copy as failed, which CopyHandler reports as a
			// cancel.
			if (file.isFile()) {
				try {
					copyFile(file, new File(strCopyPath));
				} catch (IOException e) {
					e.printStackTrace();
					copyFailed = true;
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			boolean isDirectory = file.isDirectory();
			if (isDirectory) {
				try {
					copyDirectory(sourcePath, strCopyPath);
				} catch (IOException e) {
					e.printStackTrace();
					copyFailed = true;
				}
			}
		}
	}

	/**
	 * Adds every plain file below inputPath to fileCount, recursing into subfolders; folders that
	 * cannot be listed add nothing.
	 */
	private void countFilesIn(String inputPath) throws IOException {
		File[] files = (new File(inputPath)).listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				incrementFileCount();
			}
			if (files[i].isDirectory()) {
				String subDirSourcePath = inputPath + File.separator + files[i].getName();
				countFilesIn(subDirSourcePath);
			}
		}
	}

	public final void setCurrentProgress(int perNum) {
		currentProgressBar.setProgress(perNum);
	}

	/**
	 * Sends an integer payload in arg1 with the same codes as postMessage.
	 */
	public final void postIntMessage(int what, int what1) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = what1;
		handler.sendMessage(msg);
	}

	public final void setItemCount(String s) {
		String a = s + "项,";
		itemView.setText(a);
	}

	/**
	 * If the target cannot be written, nothing is copied and the fields are cleared; CopyThread
	 * still posts the final message afterwards.
	 */
	public final void startCopy(ArrayList<String> sourceFiles, final String targetPath) {
		File device = new File(targetPath);
		if (!device.canWrite()) {
			files = null;
			this.targetPath = null;
		} else if (device.isDirectory()) {
			copyFiles(sourceFiles, targetPath);
		}
	}

	public final void setTotalProgress(int perNum) {
		totalProgressBar.setProgress(perNum);
	}

	public final void setSizeText(String str) {
		sizeView.setText(str);
	}

	public final void setCurrentText(String str) {
		currentProgressText.setText(str);
	}

	public final void setCurrentPercent(String str) {
		currentProgressPercent.setText(str);
	}

	public final void setTotalText(String str) {
		totalProgressText.setText(str);
	}

	public final void setTotalPercent(String str) {
		totalProgressPercent.setText(str);
	}

	public final void setRemainingTime(String str) {
		remainingTimeView.setText(str);
	}

	public final void setRemainingSize(String str) {
		remainingSizeView.setText(str);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancels:
			files = null;
			targetPath = null;
			// The flag is cleared before dismiss and the callback so the worker stops at its next
			// check.
			copying = false;
			dismiss();
			listener.copycancel();
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.copydialog);
		nameView = (TextView) findViewById(R.id.name);
		itemView = (TextView) findViewById(R.id.item);
		sizeView = (TextView) findViewById(R.id.size);
		fromView = (TextView) findViewById(R.id.from);
		toView = (TextView) findViewById(R.id.to);

		// 当前进度百分比及进度条
		currentProgressText = (TextView) findViewById(R.id.dqjd);
		currentProgressPercent = (TextView) findViewById(R.id.dqbfb);

		// 总（累计）拷贝进度百分比
		totalProgressText = (TextView) findViewById(R.id.zjd);
		totalProgressPercent = (TextView) findViewById(R.id.zjdbfb);

		remainingTimeView = (TextView) findViewById(R.id.sytime);
		remainingSizeView = (TextView) findViewById(R.id.sysize);
		currentProgressBar = (ProgressBar) findViewById(R.id.dqpro);
		totalProgressBar = (ProgressBar) findViewById(R.id.zjdpro);

		cancelButton = (Button) findViewById(R.id.cancels);
		setCanceledOnTouchOutside(false);
		// Hidden entries leave null slots, which joinNames skips.
		fileNames = new String[files.size()];
		for (int i = 0; i < files.size(); i++) {
			String filepath = files.get(i);
			File f = new File(filepath);
			boolean isHidden = f.isHidden();
			if (!isHidden) {
				fileNames[i] = SystemUtil.getFileName(files.get(i));
			}
		}
		nameView.setText(joinNames(fileNames));
		// The source folder is taken from the first entry, so files must not be empty. Examples:
		// /sd/docs/a.txt gives /sd/docs, /sd/docs/ gives /sd, and /a.txt gives "", which is shown
		// as /.
		String sourcePath = files.get(0);
		String pa = sourcePath;
		if (!pa.equals("/")) {
			if (pa.endsWith("/")) {
				int last = pa.length() - 1;
				pa = pa.substring(0, last);
			}
			int lastFan = pa.lastIndexOf("/");
			pa = pa.substring(0, lastFan);
			if (pa.equals("")) {
				pa = "/";
			}
		}
		fromView.setText(pa);
		String path = targetPath;
		toView.setText(path);
		cancelButton.setOnClickListener(this);
	}

}
