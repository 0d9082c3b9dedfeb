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
	public static boolean followsOrientationSetting = true;
	public static int recordState;
	public static String recordExtension = ".amr";

	/** SD card mounted. */
	public static boolean sdcardMounted;

	/** "country": the app has started under CN, TW, another country. */
	public static boolean startedInChina;
	public static boolean startedInTaiwan;
	public static boolean startedElsewhere;

	/** "filetext": first-run folders still to make. */
	public static boolean firstRunFoldersPending;
	/** "startrun"/activitytime. */
	public static long lastActiveTime;

	/** "fileprotected": protection on, Wi-Fi guard, password. */
	public static boolean fileProtectionOn;
	public static boolean wifiProtectionOn;
	public static String password = "";
	/** Protected files unlocked in this session. */
	public static boolean protectedFilesUnlocked;

	/** "filetext": show My documents, directories, hidden files, recent files. */
	public static boolean showMyDocuments;
	public static boolean showDirectories;
	public static boolean showHiddenFiles;
	public static boolean showRecentFiles;
	/** "filetext": text encoding and typeface index. */
	public static int textEncodingIndex;
	public static int typefaceIndex;
	/** "filetext": Dropbox, Google cloud, Windows shares on. */
	public static boolean dropboxOn;
	public static boolean googleCloudOn;
	public static boolean windowsShareOn;

	public static MemoryTipBean memoryTip;

	public static boolean isSplashShown;
	/** 1 while a recording runs. */
	public static int recordingState;
	public static MusicBean currentMusic;
	public static int viewMode;
	public static String lastSearch;

	public static boolean writeMode;

	/** The file list must be read again. */
	public static boolean fileListChanged;
	/** "cal_first": the week starts on Monday. */
	public static boolean weekStartsMonday;
	public static boolean isEditing;
	public static boolean isPrinting;
	/** Name of the chosen ring. */
	public static String ringName;
	public static String nickname = "";
	/** Reverses the sort order of the file lists. */
	public static boolean sortDescending;
	public static boolean isBackground;
}
