package com.dropbox.client2;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * The app's own helpers: wake lock, network, running services, alarms, notifications, list
 * heights and files.
 */
public class SystemUtil {

	/** Creates and acquires a wake lock that keeps the CPU on. */
	public static PowerManager.WakeLock createWakeLock(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				context.getPackageName());
		lock.acquire();
		return lock;
	}

	/** Whether a network, mobile or Wi-Fi, is connected. */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Whether the memory watch service runs. */
	public static boolean isMemoryCatchRunning(Context context) {
		return isServiceRunning(context, "com.renlafen.officeassistant.service.MemoryCatch");
	}

	/** Whether the RunActivity service runs. */
	public static boolean isRunActivityRunning(Context context) {
		return isServiceRunning(context, "com.renlafen.officeassistant.service.RunActivity");
	}

	private static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			if (className.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * For each day (0 Monday .. 6 Sunday) the next time at the hour and minute of time, in the
	 * order of days.
	 */
	public static long[] getRepeatTimes(int[] days, long time) {
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(time);
		long now = System.currentTimeMillis();
		long[] times = new long[days.length];
		for (int i = 0; i < days.length; i++) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(now);
			c.set(Calendar.HOUR_OF_DAY, at.get(Calendar.HOUR_OF_DAY));
			c.set(Calendar.MINUTE, at.get(Calendar.MINUTE));
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			// Calendar counts Sunday as 1; day 0 is Monday.
			int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
			int ahead = (days[i] - today + 7) % 7;
			c.add(Calendar.DAY_OF_MONTH, ahead);
			if (c.getTimeInMillis() <= now) {
				c.add(Calendar.DAY_OF_MONTH, 7);
			}
			times[i] = c.getTimeInMillis();
		}
		return times;
	}

	/** Cancels the notification with this id. */
	public static void cancelNotification(Context context, int id) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id);
	}

	/** Makes a list as tall as all its rows, for a list inside a scroll view. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/** Whether a package is installed. */
	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The file name without folder and extension. */
	public static String getNameWithoutExtension(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/** The file name without folder. */
	public static String getFileName(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** Copies a file; false when it fails. */
	public static boolean copyFile(String src, String dst) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dst);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/** Copies a folder with all it holds into dstDir; false when a file fails. */
	public static boolean copyDirectory(String srcDir, String dstDir) {
		File[] files = new File(srcDir).listFiles();
		new File(dstDir).mkdirs();
		if (files == null) {
			return false;
		}
		for (File file : files) {
			String target = dstDir + File.separator + file.getName();
			boolean ok = file.isDirectory() ? copyDirectory(file.getPath(), target) : copyFile(file.getPath(), target);
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	/** A size in bytes as text: B, KB, MB or GB. */
	public static String formatSize(long bytes) {
		DecimalFormat df = new DecimalFormat("#.##");
		if (bytes < 1024) {
			return bytes + "B";
		} else if (bytes < 1024 * 1024) {
			return df.format(bytes / 1024.0) + "KB";
		} else if (bytes < 1024 * 1024 * 1024) {
			return df.format(bytes / (1024.0 * 1024)) + "MB";
		}
		return df.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
	}

	/** The size of all files in a folder. */
	public static long getFolderSize(File dir) {
		File[] children = dir.listFiles();
		if (children == null) {
			return dir.length();
		}
		long size = 0;
		for (File child : children) {
			size += child.isDirectory() ? getFolderSize(child) : child.length();
		}
		return size;
	}
}
