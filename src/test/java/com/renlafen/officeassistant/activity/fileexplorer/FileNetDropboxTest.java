/*
 * Runs the explorer's Dropbox side under Robolectric, with the cloud kept in a fresh temporary
 * folder whose path goes in the dropbox.dir system property. Each test checks its result by
 * reading that folder or the phone's storage. Tests first link the account through link(), then
 * drive the explorer with the FileNetSteps helpers: tapping rows, selecting cells in edit mode and
 * sending numbered menu commands, waiting after each step that runs in the background. Transfers
 * send one command on the source view and a second after switching to the target view.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.renlafen.officeassistant.activity.fileexplorer.FileNetSteps.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.dropbox.client2.android.AuthActivity;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Dropbox from the explorer, against the folder-backed stand-in (system property dropbox.dir):
 * link, list, upload, open, download to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class FileNetDropboxTest {

	private File cloud;

	@Before
	public void setUp() throws Exception {
		setUpPhone();
		AppState.dropboxOn = true;
		cloud = Files.createTempDirectory("dropbox").toFile();
		System.setProperty("dropbox.dir", cloud.getPath());
		// The sign-in result is a static field, so it is cleared to keep one test's sign-in from
		// carrying into the next.
		AuthActivity.result = null;
	}

	@After
	public void restoreFrames() {
		// deleteACloudFile pauses frames; unpausing after every test keeps that static setting
		// from reaching later tests, even when a test fails.
		ShadowChoreographer.setPaused(false);
	}

	@Test
	public void linkThenUploadAPhoneFile() throws Exception {
		ActivityController<FileExplorer> controller = Robolectric.buildActivity(FileExplorer.class).setup();
		FileExplorer explorer = controller.get();
		// The file is written after the explorer is up and is listed once the phone view is opened
		// with file_leftfilename.
		write(new File(StoragePaths.sdcardPath, "plan.txt"), "step one");
		link(controller);
		explorer.findViewById(R.id.file_leftfilename).performClick();
		explorer.findViewById(R.id.file_edit).performClick();
		selectCell(explorer, "plan.txt");
		// The first command runs on the phone view with the file selected, the second after
		// switching to the cloud view, which leaves the file in the cloud's current folder.
		menu(explorer, 64);
		explorer.findViewById(R.id.file_file_dropbox_local).performClick();
		waitForExplorer(explorer);
		menu(explorer, 71);
		waitForExplorer(explorer);

		assertEquals("step one", read(new File(cloud, "plan.txt")));
		selectCell(explorer, "plan.txt");
	}

	@Test
	public void openACloudFile() throws Exception {
		write(new File(cloud, "agenda.txt"), "nine o'clock");
		ActivityController<FileExplorer> controller = Robolectric.buildActivity(FileExplorer.class).setup();
		FileExplorer explorer = controller.get();
		link(controller);
		// Tapping a cloud file downloads it into the temporary folder and starts an activity to
		// open it.
		tapRow(explorer, "agenda.txt");

		assertEquals("nine o'clock", read(new File(StoragePaths.tempDir, "agenda.txt")));
		assertTrue(shadowOf(explorer).getNextStartedActivity() != null);
	}

	/** Links the cloud, selects the named file there and downloads it to the phone's root. */
	FileExplorer downloadToThePhone(String name) throws Exception {
		ActivityController<FileExplorer> controller = Robolectric.buildActivity(FileExplorer.class).setup();
		FileExplorer explorer = controller.get();
		link(controller);
		// Edit mode starts in the cloud view right after linking, so the selection is of cloud
		// files; the phone view is opened only before the second command.
		explorer.findViewById(R.id.file_edit).performClick();
		selectCell(explorer, name);
		menu(explorer, 64);
		explorer.findViewById(R.id.file_leftfilename).performClick();
		waitForExplorer(explorer);
		menu(explorer, 71);
		waitForExplorer(explorer);
		return explorer;
	}

	@Test
	public void downloadTheSelectionToThePhone() throws Exception {
		write(new File(cloud, "invoice.txt"), "paid");
		downloadToThePhone("invoice.txt");

		assertEquals("paid", read(new File(StoragePaths.sdcardPath, "invoice.txt")));
	}

	@Test
	public void downloadKeepsAPhoneFileOfTheSameNameWithoutExtension() throws Exception {
		write(new File(cloud, "README"), "from the cloud");
		// The phone already holds README, so the download is saved as README, then the file_bank
		// string, then 1, rather than overwriting it; with no extension the suffix goes at the end
		// of the name.
		write(new File(StoragePaths.sdcardPath, "README"), "mine");
		FileExplorer explorer = downloadToThePhone("README");

		assertEquals("mine", read(new File(StoragePaths.sdcardPath, "README")));
		assertEquals("from the cloud", read(new File(StoragePaths.sdcardPath, "README" + explorer.getString(R.string.file_bank) + "1")));
	}

	@Test
	public void aFailedMoveDoesNotOfferToDeleteTheSource() throws Exception {
		write(new File(cloud, "draft.txt"), "new version");
		new File(cloud, "Archive").mkdirs();
		write(new File(cloud, "Archive/draft.txt"), "old version");
		ActivityController<FileExplorer> controller = Robolectric.buildActivity(FileExplorer.class).setup();
		FileExplorer explorer = controller.get();
		link(controller);
		explorer.findViewById(R.id.file_edit).performClick();
		selectCell(explorer, "draft.txt");
		// A different first command from the copy tests, with the second sent inside Archive,
		// which already holds a draft.txt.
		menu(explorer, 63);
		tapRow(explorer, "Archive");
		menu(explorer, 71);
		waitForExplorer(explorer);

		// After the failed move no dialog may be showing, and the source keeps its content.
		AlertDialog asked = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(asked != null && asked.isShowing());
		assertEquals("new version", read(new File(cloud, "draft.txt")));
	}

	@Test
	public void makeAFolder() throws Exception {
		ActivityController<FileExplorer> controller = Robolectric.buildActivity(FileExplorer.class).setup();
		FileExplorer explorer = controller.get();
		link(controller);
		// The command opens a name dialog, and here the negative button is the one that makes the
		// folder.
		menu(explorer, 66);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Reports");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForExplorer(explorer);

		assertTrue(new File(cloud, "Reports").isDirectory());
	}

	@Test
	public void copyInsideDropbox() throws Exception {
		write(new File(cloud, "draft.txt"), "first version");
		new File(cloud, "Archive").mkdirs();
		ActivityController<FileExplorer> controller = Robolectric.buildActivity(FileExplorer.class).setup();
		FileExplorer explorer = controller.get();
		link(controller);
		explorer.findViewById(R.id.file_edit).performClick();
		selectCell(explorer, "draft.txt");
		menu(explorer, 64);
		tapRow(explorer, "Archive");
		menu(explorer, 71);
		waitForExplorer(explorer);

		assertEquals("first version", read(new File(cloud, "Archive/draft.txt")));
		// The source stays in place beside the new file in Archive.
		assertEquals("first version", read(new File(cloud, "draft.txt")));
	}

	@Test
	public void deleteACloudFile() throws Exception {
		write(new File(cloud, "old.txt"), "stale");
		write(new File(cloud, "keep.txt"), "fresh");
		ActivityController<FileExplorer> controller = Robolectric.buildActivity(FileExplorer.class).setup();
		FileExplorer explorer = controller.get();
		link(controller);
		// file_detail switches to the list view, whose rows FileExplorerJobsTest reads through
		// tapRow and shown.
		explorer.findViewById(R.id.file_detail).performClick();
		// edit mode shakes the grid's icons with animations that restart each other: frames are held
		ShadowChoreographer.setPaused(true);
		explorer.findViewById(R.id.file_edit).performClick();
		FileExplorerJobsTest.tapRow(explorer, "old.txt");
		FileExplorerJobsTest.command(explorer, 69);
		FileExplorerJobsTest.answer(DialogInterface.BUTTON_NEGATIVE); // the confirm button
		// The delete finishes in the background, so the test polls until old.txt leaves the
		// listing before checking the folder.
		FileExplorerJobsTest.settle(new FileExplorerJobsTest.Check() {
			public boolean done() {
				return !FileExplorerJobsTest.shown(explorer).contains("old.txt");
			}
		});

		assertFalse(new File(cloud, "old.txt").exists());
		assertEquals("[keep.txt]", FileExplorerJobsTest.shown(explorer).toString());
	}

	/** Taps the Dropbox tab, signs in on the sign-in screen and comes back to the explorer. */
	private void link(ActivityController<FileExplorer> controller) throws Exception {
		FileExplorer explorer = controller.get();
		explorer.findViewById(R.id.file_file_dropbox_local).performClick();
		// With no linked session, the tab starts the sign-in activity instead of listing the
		// cloud.
		Intent signIn = shadowOf(explorer).getNextStartedActivity();
		assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());
		// Building the sign-in activity with that intent runs the sign-in. Pausing and resuming
		// the explorer then lets it take up the result on resume, and the wait covers the listing
		// that follows.
		Robolectric.buildActivity(AuthActivity.class, signIn).setup();
		controller.pause().resume();
		waitForExplorer(explorer);
		assertTrue(explorer.mApi.getSession().isLinked());
	}






}
