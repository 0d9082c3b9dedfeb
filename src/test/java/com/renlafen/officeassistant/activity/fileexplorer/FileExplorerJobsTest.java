/*
 * Broad Robolectric tests of FileExplorer. They cover browsing phone storage, My Documents,
 * history, SD card and system root; grid and detail views, filtering, sorting and search; and
 * edit-mode operations started by command broadcasts, such as copy, move, paste, rename, delete,
 * mail, new folder and new text file. They also cover camera capture, shell scripts, media mount
 * events and settings. setUp saves and redirects the static storage paths and resets AppState;
 * restore puts the paths back and unpauses the Choreographer. Because edit mode starts animations
 * that restart each other, command and select pause frames first. settle, command and answer then
 * advance the main looper's clock in fixed steps with idleFor.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.activity.more.More_Discovery;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;
import com.renlafen.officeassistant.config.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileExplorerJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File sdcard;

	@Before
	public void setUp() throws IOException {
		// The previous values are captured before setUp overwrites them, so restore can put them
		// back for later test classes.
		savedPaths = new String[] { StoragePaths.sdcardPath, StoragePaths.recorderDir, StoragePaths.imageDir, StoragePaths.videoDir };
		sdcard = tmp.newFolder("phone");
		StoragePaths.sdcardPath = sdcard.getPath();
		AppState.sdcardMounted = true;
		AppState.showMyDocuments = false;
		AppState.showDirectories = false;
		AppState.fileProtectionOn = false;
		AppState.protectedFilesUnlocked = false;
		AppState.showHiddenFiles = false;
		AppState.showRecentFiles = false;
		AppState.windowsShareOn = false;
		AppState.dropboxOn = false;
		AppState.sortDescending = false;
		AppState.recordingState = 0;
		AppState.displayMode = DisplayMode.Standard;
		// Recordings and photos are sent into the phone folder, where the tests can find the
		// captured files.
		StoragePaths.recorderDir = new File(sdcard, "Recorder").getPath() + "/";
		StoragePaths.imageDir = new File(sdcard, "MyPhotos").getPath() + "/";
		// External storage is reported as mounted; My Documents is created under that storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// MainActivity hosts the command bar; its own file tab is paused so that only the
		// explorer under test answers the bar.
		main = Robolectric.buildActivity(MainActivity.class).setup().pause().get();
	}

	/**
	 * Kept so selectsAllAndNone can press the select-all button on the main screen's command bar.
	 */
	MainActivity main;
	String[] savedPaths;

	@After
	public void restore() {
		// command holds the frames; tests that run after these get them back, and the paths
		StoragePaths.sdcardPath = savedPaths[0];
		StoragePaths.recorderDir = savedPaths[1];
		StoragePaths.imageDir = savedPaths[2];
		StoragePaths.videoDir = savedPaths[3];
		AppState.sdcardMounted = false;
		AppState.showMyDocuments = false;
		AppState.showRecentFiles = false;
		AppState.showDirectories = false;
		AppState.sortDescending = false;
		// The pause is global to the Choreographer shadow, so leaving it set would freeze frames
		// in every later test.
		ShadowChoreographer.setPaused(false);
	}

	interface Check {
		boolean done();
	}

	/** Lets the explorer's worker threads finish and their messages reach the screen. */
	static void settle(Check check) throws InterruptedException {
		// idleFor moves the looper clock ahead 10 ms on each round, so messages posted with a
		// delay also run; plain idle would only run messages already due.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (check.done()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * FileOutputStream truncates an existing file, so writing the same name twice leaves only the
	 * latest text.
	 */
	static File write(File dir, String name, String text) throws IOException {
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return f;
	}

	/**
	 * DETAILVIEW picks which adapter is read, so names come in the on-screen order of the current
	 * view; the sort tests compare that order.
	 */
	static List<String> shown(FileExplorer fe) {
		List<String> names = new ArrayList<String>();
		List<FileInfo> items = fe.DETAILVIEW ? fe.detailAdapter.getAllItem() : fe.filesAdapter.getAllItem();
		for (FileInfo f : items) {
			names.add(f.fileName);
		}
		return names;
	}

	static void waitShown(final FileExplorer fe, final String... names) throws InterruptedException {
		settle(new Check() {
			public boolean done() {
				List<String> now = shown(fe);
				for (String n : names) {
					if (!now.contains(n)) {
						return false;
					}
				}
				return true;
			}
		});
	}

	static void tapGrid(FileExplorer fe, String name) {
		AdapterView<?> grid = fe.gridView;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (fe.filesAdapter.getFile(i).fileName.equals(name)) {
				View row = grid.getAdapter().getView(i, null, fe.gridView);
				grid.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not shown");
	}

	/** My documents shown, with the "recently opened" row, holding note.txt. */
	static File myDocumentsWithNote() throws IOException {
		AppState.showMyDocuments = true;
		AppState.showRecentFiles = true;
		File mydoc = new File(Environment.getExternalStorageDirectory(), "MyDocuments");
		mydoc.mkdirs();
		write(mydoc, "note.txt", "x");
		return mydoc;
	}

	FileExplorer start() {
		return Robolectric.buildActivity(FileExplorer.class).setup().get();
	}

	/**
	 * Sends a command of MainActivity's command bar, as its buttons do. Edit mode and its
	 * commands shake the grid's icons with two animations that restart each other without end,
	 * so frames are held from here on.
	 */
	static void command(FileExplorer fe, int type) {
		ShadowChoreographer.setPaused(true);
		fe.sendBroadcast(new Intent(MainActivity.ACTIONSTRING).putExtra("type", type));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * Starts in the detail list: edit mode shakes the grid's icons with two animations that
	 * restart each other for as long as it lasts, which would keep the looper busy.
	 */
	FileExplorer startInDetailView() {
		FileExplorer fe = start();
		fe.findViewById(R.id.file_detail).performClick();
		return fe;
	}

	/**
	 * Searches the detail adapter and taps through the detail list; throws if the name is absent.
	 */
	static void tapRow(FileExplorer fe, String name) {
		for (int i = 0; i < fe.detailAdapter.getCount(); i++) {
			if (fe.detailAdapter.getFile(i).fileName.equals(name)) {
				tapList(fe.filelist, i);
				return;
			}
		}
		throw new AssertionError(name + " not shown");
	}

	/** A file written on the phone and shown. */
	FileExplorer showing(String name) throws Exception {
		write(sdcard, name, "x");
		FileExplorer fe = start();
		waitShown(fe, name);
		return fe;
	}

	/** A file written on the phone, shown in the detail list and selected in edit mode. */
	FileExplorer withSelected(String name) throws Exception {
		write(sdcard, name, "hello");
		FileExplorer fe = startInDetailView();
		waitShown(fe, name);
		select(fe, name);
		return fe;
	}

	/** Edit mode, then taps the named rows of the detail list to select them. */
	static void select(FileExplorer fe, String... names) {
		ShadowChoreographer.setPaused(true);
		fe.findViewById(R.id.file_edit).performClick();
		for (String n : names) {
			tapRow(fe, n);
		}
	}

	/**
	 * The first idle shows the dialog; after the click, 100 ms of looper time lets its handler and
	 * anything it posts run.
	 */
	static void answer(int button) {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static void tapList(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void browsesLocalStorageAndOpensFolders() throws Exception {
		File docs = new File(sdcard, "docs");
		docs.mkdir();
		write(sdcard, "a.txt", "hello");
		write(docs, "inner.txt", "x");
		final FileExplorer fe = start();
		waitShown(fe, "docs", "a.txt");

		tapGrid(fe, "docs");
		waitShown(fe, "inner.txt");
		assertFalse(shown(fe).contains("a.txt"));
		// the worker fills the list the grid holds before the screen's update shows the path
		settle(new Check() {
			public boolean done() {
				return fe.pathView.getText().toString().contains("docs");
			}
		});
	}

	@Test
	public void backForwardAndUp() throws Exception {
		File docs = new File(sdcard, "docs");
		File sub = new File(docs, "sub");
		sub.mkdirs();
		write(docs, "inner.txt", "x");
		write(sub, "deep.txt", "x");
		write(sdcard, "top.txt", "x");
		FileExplorer fe = start();
		waitShown(fe, "docs");
		tapGrid(fe, "docs");
		waitShown(fe, "sub");
		tapGrid(fe, "sub");
		waitShown(fe, "deep.txt");

		fe.findViewById(R.id.file_back).performClick();
		waitShown(fe, "inner.txt");
		fe.findViewById(R.id.file_forward).performClick();
		waitShown(fe, "deep.txt");

		// the BACK key goes up one folder, through the ".." row of the folder list
		fe.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitShown(fe, "inner.txt");
	}

	@Test
	public void browsesMyDocuments() throws Exception {
		myDocumentsWithNote();
		FileExplorer fe = start();
		fe.findViewById(R.id.file_myfilename).performClick();
		waitShown(fe, "note.txt");
		assertTrue(fe.mylocalView);
	}

	@Test
	public void opensFileAndListsItAsRecentlyOpened() throws Exception {
		File mydoc = myDocumentsWithNote();
		FileExplorer fe = start();
		fe.findViewById(R.id.file_myfilename).performClick();
		waitShown(fe, "note.txt", "Recently opened");

		tapGrid(fe, "note.txt");
		Intent opened = shadowOf(fe).getNextStartedActivity();
		assertEquals(FileText.class.getName(), opened.getComponent().getClassName());
		assertEquals(new File(mydoc, "note.txt").getPath(), opened.getStringExtra("path"));

		tapGrid(fe, "Recently opened");
		settle(new Check() {
			public boolean done() {
				return fe.pathView.getText().toString().endsWith("Recently opened");
			}
		});
		assertEquals("[note.txt]", shown(fe).toString());
	}

	@Test
	public void clearsTheHistory() throws Exception {
		File mydoc = myDocumentsWithNote();
		final FileExplorer fe = start();
		fe.findViewById(R.id.file_myfilename).performClick();
		waitShown(fe, "note.txt", "Recently opened");
		tapGrid(fe, "note.txt");
		tapGrid(fe, "Recently opened");
		waitShown(fe, "note.txt");

		fe.findViewById(R.id.file_edit).performClick(); // labelled "Delete all" in the history
		answer(DialogInterface.BUTTON_NEGATIVE);
		settle(new Check() {
			public boolean done() {
				return shown(fe).isEmpty();
			}
		});
		assertTrue(fe.fileHistory.isEmpty());
	}

	@Test
	public void browsesTheSdCard() throws Exception {
		File card = tmp.newFolder("extarcard");
		write(card, "card.txt", "x");
		write(sdcard, "local.txt", "x");
		FileExplorer fe = start();
		waitShown(fe, "local.txt");
		fe.findViewById(R.id.file_extar_filename).performClick();
		waitShown(fe, "card.txt");
		assertTrue(fe.pathView.getText().toString().contains(card.getPath()));
	}

	@Test
	public void browsesTheSystemRoot() throws Exception {
		AppState.showDirectories = true;
		write(sdcard, "local.txt", "x");
		FileExplorer fe = start();
		waitShown(fe, "local.txt");
		fe.findViewById(R.id.file_system_filename).performClick();
		waitShown(fe, "tmp", "proc");
		assertEquals(fe.getString(R.string.file_system) + "/", fe.pathView.getText().toString());
	}

	@Test
	public void switchesBetweenGridAndDetailView() throws Exception {
		FileExplorer fe = showing("a.txt");
		fe.findViewById(R.id.file_detail).performClick();
		waitShown(fe, "a.txt");
		assertEquals(View.VISIBLE, fe.filelist.getVisibility());
		assertEquals(View.GONE, fe.gridView.getVisibility());
		fe.findViewById(R.id.file_file).performClick();
		assertEquals(View.VISIBLE, fe.gridView.getVisibility());
	}

	@Test
	public void listsAPictureOfThumbnailSize() throws Exception {
		// decoded at a 45th of each side, the picture is just the 45 by 45 thumbnail
		FileOutputStream out = new FileOutputStream(new File(sdcard, "photo.png"));
		// 45 × 45 = 2025 pixels on each side.
		Bitmap.createBitmap(45 * 45, 45 * 45, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		FileExplorer fe = start();
		waitShown(fe, "photo.png");
		int at = shown(fe).indexOf("photo.png");
		View cell = fe.gridView.getAdapter().getView(at, null, fe.gridView);
		assertEquals("photo.png", ((TextView) cell.findViewById(R.id.filename)).getText().toString());
	}

	@Test
	public void filtersByTypeAndSortsBySize() throws Exception {
		write(sdcard, "small.txt", "x");
		write(sdcard, "big.txt", "xxxxxxxxxxxxxxxxxxxx");
		write(sdcard, "photo.jpg", "xx");
		final FileExplorer fe = start();
		waitShown(fe, "small.txt", "big.txt", "photo.jpg");
		fe.findViewById(R.id.file_btnfiletype).performClick();

		tapList((AdapterView<?>) fe.findViewById(R.id.file_lefttype), 3); // pictures
		settle(new Check() {
			public boolean done() {
				return shown(fe).toString().equals("[photo.jpg]");
			}
		});
		tapList((AdapterView<?>) fe.findViewById(R.id.file_lefttype), 0); // all
		tapList((AdapterView<?>) fe.findViewById(R.id.file_leftsort), 5); // size, largest first
		settle(new Check() {
			public boolean done() {
				return shown(fe).toString().equals("[big.txt, photo.jpg, small.txt]");
			}
		});
		tapList((AdapterView<?>) fe.findViewById(R.id.file_leftsort), 2); // size, smallest first
		settle(new Check() {
			public boolean done() {
				return shown(fe).toString().equals("[small.txt, photo.jpg, big.txt]");
			}
		});
	}

	@Test
	public void searchesByName() throws Exception {
		File deep = new File(sdcard, "a/b");
		deep.mkdirs();
		write(deep, "report.txt", "x");
		write(sdcard, "other.txt", "x");
		final FileExplorer fe = start();
		waitShown(fe, "other.txt");
		fe.findEditText.setText("repo");
		fe.findEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle(new Check() {
			public boolean done() {
				return shown(fe).toString().equals("[report.txt]");
			}
		});
	}

	@Test
	public void selectsAllAndNone() throws Exception {
		write(sdcard, "a.txt", "x");
		write(sdcard, "b.txt", "x");
		FileExplorer fe = startInDetailView();
		waitShown(fe, "a.txt", "b.txt");
		select(fe);
		// the main screen's command bar broadcasts select all to the explorer
		main.findViewById(R.id.file_select_all).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(2, fe.selectList.size());
		command(fe, 62);
		assertEquals(0, fe.selectList.size());
	}

	@Test
	public void copiesAndPastesIntoAnotherFolder() throws Exception {
		new File(sdcard, "docs").mkdir();
		final FileExplorer fe = withSelected("a.txt");
		command(fe, 64);
		tapRow(fe, "docs");
		command(fe, 71);
		settle(new Check() {
			public boolean done() {
				return new File(sdcard, "docs/a.txt").exists();
			}
		});
		assertTrue(new File(sdcard, "a.txt").exists());
	}

	@Test
	public void pastesBesideTakenNamesWithoutOverwriting() throws Exception {
		File docs = new File(sdcard, "docs");
		new File(docs, "v1.0").mkdirs();
		new File(docs, "v11.0").mkdir();
		write(docs, "notes", "old");
		write(sdcard, "notes", "new");
		new File(sdcard, "v1.0").mkdir();
		write(new File(sdcard, "v1.0"), "f.txt", "x");
		final FileExplorer fe = startInDetailView();
		waitShown(fe, "notes", "v1.0");
		select(fe, "notes", "v1.0");
		command(fe, 64);
		tapRow(fe, "docs");
		command(fe, 71);
		settle(new Check() {
			public boolean done() {
				return new File(sdcard, "docs/notes copy1").exists() && new File(sdcard, "docs/v12.0/f.txt").exists();
			}
		});
		assertEquals("old", new String(Files.readAllBytes(new File(docs, "notes").toPath()), "UTF-8"));
		assertEquals(0, new File(docs, "v11.0").list().length);
	}

	@Test
	public void movesIntoAnotherFolder() throws Exception {
		new File(sdcard, "docs").mkdir();
		final FileExplorer fe = withSelected("a.txt");
		command(fe, 63);
		tapRow(fe, "docs");
		command(fe, 71);
		settle(new Check() {
			public boolean done() {
				return !new File(sdcard, "a.txt").exists();
			}
		});
		assertTrue(new File(sdcard, "docs/a.txt").exists());
	}

	@Test
	public void aMoveThatCannotWriteItsCopyReportsFailureAndKeepsTheSource() throws Exception {
		// beside a taken name the copy gets a longer one, past what the file system takes
		String name = "n".repeat(250) + ".txt";
		File docs = new File(sdcard, "docs");
		docs.mkdir();
		write(docs, name, "old");
		final FileExplorer fe = withSelected(name);
		command(fe, 63);
		tapRow(fe, "docs");
		command(fe, 71);
		final String failed = fe.getString(R.string.filecopyerror);
		final String moved = fe.getString(R.string.filemoveok);
		settle(new Check() {
			public boolean done() {
				return failed.equals(ShadowToast.getTextOfLatestToast()) || moved.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
		assertEquals("hello", new String(Files.readAllBytes(new File(sdcard, name).toPath()), "UTF-8"));
	}

	@Test
	public void makesNewFolder() throws Exception {
		FileExplorer fe = showing("a.txt");
		command(fe, 66);
		answer(DialogInterface.BUTTON_NEGATIVE); // OK
		waitShown(fe, "New folder");
		assertTrue(new File(sdcard, "New folder").isDirectory());
	}

	@Test
	public void makesNewTextFileThroughTheEditor() throws Exception {
		FileExplorer fe = showing("a.txt");
		command(fe, 65);
		ShadowActivity.IntentForResult editor = shadowOf(fe).getNextStartedActivityForResult();
		assertEquals(FileText.class.getName(), editor.intent.getComponent().getClassName());
		String path = editor.intent.getStringExtra("path");
		assertEquals(new File(sdcard, "New text.txt").getPath(), path);
		write(sdcard, "New text.txt", "typed");
		shadowOf(fe).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("filepath", path));
		waitShown(fe, "New text.txt");
	}

	@Test
	public void renamesTheSelection() throws Exception {
		FileExplorer fe = withSelected("a.txt");
		command(fe, 67);
		fe.rename.setText("b");
		fe.popwindow.getContentView().findViewById(R.id.lable1_ok).performClick();
		waitShown(fe, "b.txt");
		assertTrue(new File(sdcard, "b.txt").exists());
		assertFalse(new File(sdcard, "a.txt").exists());
	}

	@Test
	public void deletesTheSelection() throws Exception {
		write(sdcard, "keep.txt", "x");
		final FileExplorer fe = withSelected("a.txt");
		command(fe, 69);
		answer(DialogInterface.BUTTON_NEGATIVE); // the confirm button
		settle(new Check() {
			public boolean done() {
				return shown(fe).toString().equals("[keep.txt]");
			}
		});
		assertFalse(new File(sdcard, "a.txt").exists());
	}

	@Test
	public void mailsTheSelection() throws Exception {
		FileExplorer fe = withSelected("a.txt");
		command(fe, 70);
		Intent mail = shadowOf(fe).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(Uri.fromFile(new File(sdcard, "a.txt")), files.get(0));
	}

	/** Records with the camera app the button starts, then opens the folder of the result. */
	void captures(int button, String action) throws Exception {
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "camera";
		camera.activityInfo.name = "Camera";
		FileExplorer fe = start();
		shadowOf(fe.getPackageManager()).addResolveInfoForIntent(new Intent(action), camera);
		fe.findViewById(button).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(fe).getNextStartedActivityForResult();
		assertEquals(action, capture.intent.getAction());
		Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File taken = new File(out.getPath());
		write(taken.getParentFile(), taken.getName(), "recorded");

		shadowOf(fe).receiveResult(capture.intent, Activity.RESULT_OK, null);
		answer(DialogInterface.BUTTON_NEGATIVE); // open its folder
		waitShown(fe, taken.getName());
		assertTrue(fe.mylocalView);
	}

	@Test
	public void takesPhotoIntoMyDocuments() throws Exception {
		captures(R.id.file_btncaram, MediaStore.ACTION_IMAGE_CAPTURE);
	}

	@Test
	public void takesVideoIntoMyDocuments() throws Exception {
		// setUp does not redirect the video folder, so this test does it.
		StoragePaths.videoDir = new File(sdcard, "MyVideos").getPath() + "/";
		captures(R.id.file_vedio, MediaStore.ACTION_VIDEO_CAPTURE);
	}

	@Test
	public void runsShellScript() throws Exception {
		File made = new File(sdcard, "made");
		write(sdcard, "make.sh", "mkdir " + made.getPath());
		FileExplorer fe = start();
		waitShown(fe, "make.sh");
		tapGrid(fe, "make.sh");
		answer(DialogInterface.BUTTON_POSITIVE); // run
		settle(new Check() {
			public boolean done() {
				return made.isDirectory();
			}
		});
	}

	@Test
	public void followsSdCardEjectAndMount() throws Exception {
		File card = tmp.newFolder("extarcard");
		final FileExplorer fe = showing("a.txt");
		fe.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.fromFile(card)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, fe.extarListView.getVisibility());
		fe.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(card)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, fe.extarListView.getVisibility());
		assertEquals(card.getPath(), fe.extarPathString);
	}

	@Test
	public void opensSettings() throws Exception {
		FileExplorer fe = start();
		fe.findViewById(R.id.file_setting).performClick();
		assertEquals(More_Discovery.class.getName(),
				shadowOf(fe).getNextStartedActivity().getComponent().getClassName());
	}
}
