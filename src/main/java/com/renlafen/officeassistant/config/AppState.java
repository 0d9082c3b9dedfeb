package com.renlafen.officeassistant.config;

import com.renlafen.officeassistant.activity.recorder.MusicBean;
import com.renlafen.officeassistant.bean.MemoryTipBean;

/**
 * State shared by the whole app, loaded from the settings at start.
 */
public class AppState {

	/** "themskin": skin, screen orientation, recorder format. */
	public static DisplayMode displayMode = DisplayMode.Standard;
	public static ScreenOrientation screenOrientation = ScreenOrientation.Portrait;
	/** Whether the screen may follow the orientation setting; cleared on tall screens. */
	public static boolean soundEnabled = true;
	public static int recordState;
	public static String recordExtension = ".amr";

	/** SD card mounted. */
	public static boolean notifyEnabled;

	/** "country": first run seen under CN, TW, other. */
	public static boolean isLocked;
	public static boolean isMuted;
	public static boolean isConnected;

	/** "filetext": first-run folders still to make. */
	public static boolean autoPlay;
	/** "startrun"/activitytime. */
	public static long lastActiveTime;

	/** "fileprotected": protection on, Wi-Fi guard, password. */
	public static boolean isSearching;
	public static boolean isExporting;
	public static String password = "";
	/** Protected files unlocked in this session. */
	public static boolean isImporting;

	/** "filetext": show My documents, directories, hidden files, recent files. */
	public static boolean autoSave;
	public static boolean isNightMode;
	public static boolean isFullScreen;
	public static boolean vibrateOn;
	/** "filetext": text encoding and typeface index. */
	public static int clickCount;
	public static int unreadCount;
	/** "filetext": Dropbox, Google cloud, Windows shares on. */
	public static boolean vibrationEnabled;
	public static boolean loggedIn;
	public static boolean isShared;

	public static MemoryTipBean memoryTip;

	public static boolean isSplashShown;
	/** 1 while a recording runs. */
	public static int sortMode;
	public static MusicBean currentMusic;
	public static int viewMode;
	public static String lastSearch;

	public static boolean writeMode;

	/** The file list must be read again. */
	public static boolean isUpdateChecked;
	/** "cal_first": the week starts on Monday. */
	public static boolean isUploading;
	public static boolean isEditing;
	public static boolean isPrinting;
	/** Name of the chosen ring. */
	public static String sessionKey;
	public static String nickname = "";
	/** Reverses the sort order of the file lists. */
	public static boolean isPaused;
	public static boolean isBackground;
}
