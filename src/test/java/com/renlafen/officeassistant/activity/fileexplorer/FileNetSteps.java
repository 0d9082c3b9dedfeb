package com.renlafen.officeassistant.activity.fileexplorer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.StoragePaths;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * What the share and Dropbox tests do as the user: tap rows, tick cells, press the menu, wait.
 */
class FileNetSteps {

	/** The phone as StartActivity and the main screen leave it before the file tab opens. */
	static void setUpPhone() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StoragePaths.sdcardPath = Environment.getExternalStorageDirectory().getPath();
		StoragePaths.tempDir = StoragePaths.sdcardPath + "/.officetemp/";
		new File(StoragePaths.tempDir).mkdirs();
		// The phone's folders are shown, files are not protected.
		AppState.sdcardMounted = true;
		AppState.fileProtectionOn = false;
		// The main screen hosts the explorer; its menu and copy bar are set up first.
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	static void tapRow(FileExplorer explorer, String name) throws Exception {
		for (int i = 0; i < explorer.detailAdapter.getCount(); i++) {
			if (explorer.detailAdapter.getFile(i).fileName.equals(name)) {
				explorer.filelist.performItemClick(null, i, i);
				waitForExplorer(explorer);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	static void selectCell(FileExplorer explorer, String name) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		do {
			for (int i = 0; i < explorer.filesAdapter.getCount(); i++) {
				if (explorer.filesAdapter.getFile(i).fileName.equals(name)) {
					explorer.gridView.performItemClick(explorer.filesAdapter.getView(i, null, explorer.gridView), i, i);
					return;
				}
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		} while (System.currentTimeMillis() < end);
		throw new AssertionError(name + " not listed");
	}

	static void menu(FileExplorer explorer, int type) {
		explorer.sendBroadcast(new Intent(MainActivity.ACTIONSTRING).putExtra("type", type));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitForExplorer(FileExplorer explorer) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		do {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		} while (explorer.progDialog.isShowing() && System.currentTimeMillis() < end);
	}

	static void write(File file, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}
}
