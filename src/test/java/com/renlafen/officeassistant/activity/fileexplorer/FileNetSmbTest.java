/*
 * Runs the explorer against a live Windows share whose address and folder come from the
 * SMB_TEST_ADDRESS and SMB_TEST_DIR environment variables. Each outcome is checked in the share
 * folder, the phone's storage or the saved server list. A server reaches the explorer in one of
 * two ways: through the add-server dialog, opened by feeding FileCloud's ADD_SERVER result back to
 * the explorer, or by writing the saved JSON list straight into the "SMBSHARE" preferences.
 * Browsing then taps rows in the Windows view: first the server's address, then the "share/"
 * folder.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.renlafen.officeassistant.activity.fileexplorer.FileNetSteps.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.bean.ListShareBean;
import com.renlafen.officeassistant.bean.WinShareBean;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Windows shares against the Samba server that .ci/run starts on loopback (SMB_TEST_ADDRESS,
 * share folder SMB_TEST_DIR): add a server, browse, open, copy to the phone, upload.
 */
@RunWith(RobolectricTestRunner.class)
public class FileNetSmbTest {

	private final String address = System.getenv("SMB_TEST_ADDRESS");
	/**
	 * new File throws a NullPointerException when SMB_TEST_DIR is unset, so no test in the class
	 * can be built without it.
	 */
	private final File shareDir = new File(System.getenv("SMB_TEST_DIR"));

	@Before
	public void mount() {
		setUpPhone();
	}

	@Test
	public void addServerTestsAndSavesIt() throws Exception {
		FileExplorer explorer = Robolectric.buildActivity(FileExplorer.class).setup().get();
		Dialog dialog = askForServer(explorer, address);
		waitForExplorer(explorer);

		ListShareBean saved = savedServers();
		assertEquals(1, saved.getListBean().size());
		assertEquals(address, saved.getListBean().get(0).serverip);
		// A reachable server is saved once, under the address typed, and the dialog closes.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void unreachableServerIsNotSaved() throws Exception {
		FileExplorer explorer = Robolectric.buildActivity(FileExplorer.class).setup().get();
		// Port 1 on loopback gives a server that cannot be reached.
		Dialog dialog = askForServer(explorer, "127.0.0.1:1");
		waitForExplorer(explorer);

		assertEquals(explorer.getString(R.string.smbfinderror), ShadowToast.getTextOfLatestToast());
		// The dialog stays open after the error toast, and nothing is saved: the preference still
		// reads as the empty default.
		assertTrue(dialog.isShowing());
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("SMBSHARE", 0).getString("smblist", ""));
	}

	@Test
	public void browseAndOpenAShareFile() throws Exception {
		write(new File(shareDir, "minutes.txt"), "met at noon");
		new File(shareDir, "empty").mkdir();
		saveServer();
		FileExplorer explorer = Robolectric.buildActivity(FileExplorer.class).setup().get();
		explorer.findViewById(R.id.file_file_windows_local).performClick();
		tapRow(explorer, address);
		// Folders are listed with a trailing slash, so the share is tapped as "share/".
		tapRow(explorer, "share/");
		tapRow(explorer, "minutes.txt");

		// Opening copies the file into the temporary folder and starts an activity for it.
		assertEquals("met at noon", read(new File(StoragePaths.tempDir, "minutes.txt")));
		Intent opened = shadowOf(explorer).getNextStartedActivity();
		assertTrue(opened != null);

		// an empty folder is listed as such, not taken for a lost server
		tapRow(explorer, "empty/");
		// An empty folder must produce no toast and zero rows.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, explorer.detailAdapter.getCount());
	}

	@Test
	public void copyShareFileToThePhone() throws Exception {
		write(new File(shareDir, "budget.txt"), "42 pounds");
		saveServer();
		FileExplorer explorer = Robolectric.buildActivity(FileExplorer.class).setup().get();
		explorer.findViewById(R.id.file_file_windows_local).performClick();
		tapRow(explorer, address);
		tapRow(explorer, "share/");
		explorer.findViewById(R.id.file_edit).performClick();
		selectCell(explorer, "budget.txt");
		// The share file is selected with the first command; the phone view is then opened, and
		// the second command runs there.
		menu(explorer, 64);
		explorer.findViewById(R.id.file_leftfilename).performClick();
		waitForExplorer(explorer);
		menu(explorer, 71);
		waitForExplorer(explorer);

		// After the command the explorer is left in the phone's root folder, where the copy is
		// found.
		assertEquals(StoragePaths.sdcardPath, explorer.pathString);
		assertEquals("42 pounds", read(new File(explorer.pathString, "budget.txt")));
	}

	@Test
	public void uploadPhoneFileToTheShare() throws Exception {
		saveServer();
		FileExplorer explorer = Robolectric.buildActivity(FileExplorer.class).setup().get();
		// The explorer starts in the phone's root, so the file goes into its current path before
		// the phone view is opened again to list it.
		write(new File(explorer.pathString, "photo-notes.txt"), "three pictures");
		explorer.findViewById(R.id.file_leftfilename).performClick();
		waitForExplorer(explorer);
		explorer.findViewById(R.id.file_edit).performClick();
		selectCell(explorer, "photo-notes.txt");
		menu(explorer, 64);
		explorer.findViewById(R.id.file_file_windows_local).performClick();
		tapRow(explorer, address);
		tapRow(explorer, "share/");
		menu(explorer, 71);
		waitForExplorer(explorer);

		assertEquals("three pictures", read(new File(shareDir, "photo-notes.txt")));
	}

	private Dialog askForServer(FileExplorer explorer, String serverAddress) {
		explorer.findViewById(R.id.file_btncloud).performClick();
		// The cloud button starts FileCloud for a result; answering with ADD_SERVER matches what
		// that screen's add-server row returns and makes the explorer show its server dialog.
		Intent cloud = shadowOf(explorer).getNextStartedActivityForResult().intent;
		assertEquals(FileCloud.class.getName(), cloud.getComponent().getClassName());
		shadowOf(explorer).receiveResult(cloud, FileCloud.ADD_SERVER, null);
		Dialog dialog = explorer.serverDialog;
		((EditText) dialog.findViewById(R.id.smbipads)).setText(serverAddress);
		((CheckBox) dialog.findViewById(R.id.smbCheckBox)).setChecked(true);
		// The address is typed and the check box ticked before OK starts the check of the server.
		dialog.findViewById(R.id.smbaddok).performClick();
		return dialog;
	}





	/**
	 * Writes a one-server list in the JSON form that savedServers reads back, so the Windows view
	 * lists the server without going through the dialog.
	 */
	private void saveServer() {
		WinShareBean bean = new WinShareBean();
		bean.serverip = address;
		bean.anonymous = true;
		List<WinShareBean> list = new ArrayList<WinShareBean>();
		list.add(bean);
		ListShareBean saved = new ListShareBean();
		saved.setListBean(list);
		RuntimeEnvironment.getApplication().getSharedPreferences("SMBSHARE", 0).edit()
				.putString("smblist", saved.toJsonStr()).commit();
	}

	private static ListShareBean savedServers() {
		// Reads the list the explorer saved, in the same form saveServer writes.
		return (ListShareBean) new ListShareBean().initWithJsonStr(
				RuntimeEnvironment.getApplication().getSharedPreferences("SMBSHARE", 0).getString("smblist", ""));
	}


}
