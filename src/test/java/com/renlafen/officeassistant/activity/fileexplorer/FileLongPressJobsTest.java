/*
 * Drives the explorer's long-press menu under Robolectric and checks the archive jobs it starts by
 * looking at the files they leave on disk. Each test writes files into the phone folder, starts
 * the explorer and waits for those names to show, long-presses a cell, picks a menu label, then
 * polls until the output exists and the progress dialog is gone. The password test also sets the
 * static AppState protection flags and registers the file with FileProtectCommon before the
 * explorer starts.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileLongPressJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File sdcard;

	@Before
	public void setUp() throws Exception {
		// The TemporaryFolder rule gives each test its own new root for phone() to work in.
		sdcard = FileArchiveJobsTest.phone(tmp);
	}

	FileExplorer start(String... names) throws Exception {
		// setup() takes the activity through create, start and resume; the wait then holds until
		// each given name is listed.
		FileExplorer fe = Robolectric.buildActivity(FileExplorer.class).setup().get();
		FileArchiveJobsTest.waitShown(fe, names);
		return fe;
	}

	/** Long-presses the named grid cell and picks the menu entry with the given label. */
	static void longPress(FileExplorer fe, String name, int entry) {
		// Every position whose file has this name gets a long click, with the position passed as
		// both position and id.
		for (int i = 0; i < fe.gridView.getAdapter().getCount(); i++) {
			if (fe.filesAdapter.getFile(i).fileName.equals(name)) {
				fe.gridView.getOnItemLongClickListener().onItemLongClick(fe.gridView,
						FileArchiveJobsTest.row(fe, name), i, i);
			}
		}
		// Idling the main looper runs what the long click posted, so the menu dialog exists before
		// it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		List<CharSequence> items = new ArrayList<CharSequence>();
		Collections.addAll(items, shadowOf(menu).getItems());
		// The entry is found by its label text, not by where it sits in the menu; the second idle
		// lets the chosen job start.
		shadowOf(menu).clickOnItem(items.indexOf(fe.getString(entry)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void finished(final FileExplorer fe, final File made) throws InterruptedException {
		FileArchiveJobsTest.settle(new FileArchiveJobsTest.Check() {
			public boolean done() {
				// The file existing is not enough on its own; the closed progress dialog is waited
				// for too, so the job has ended before the output is read.
				return made.exists() && !fe.progDialog.isShowing();
			}
		});
	}

	static List<String> entries(File file) throws Exception {
		ZipFile zip = new ZipFile(file);
		List<String> names = new ArrayList<String>();
		for (ZipEntry e : Collections.list(zip.entries())) {
			names.add(e.getName());
		}
		zip.close();
		return names;
	}

	@Test
	public void zipsTheLongPressedFile() throws Exception {
		FileArchiveJobsTest.write(sdcard, "a.txt", "alpha");
		// b.txt sits beside a.txt to show that the archive holds only the long-pressed file, named
		// after a.txt's base name in the same folder.
		FileArchiveJobsTest.write(sdcard, "b.txt", "beta");
		FileExplorer fe = start("a.txt", "b.txt");
		longPress(fe, "a.txt", R.string.file_zip);
		File zip = new File(sdcard, "a.zip");
		finished(fe, zip);
		assertEquals("[a.txt]", entries(zip).toString());
	}

	@Test
	public void extractsTheLongPressedZip() throws Exception {
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(sdcard, "z.zip")));
		zip.putNextEntry(new ZipEntry("docs/in-zip.txt"));
		zip.write("from zip".getBytes(StandardCharsets.UTF_8));
		zip.close();
		FileExplorer fe = start("z.zip");
		longPress(fe, "z.zip", R.string.file_unzip);
		// Extraction goes into a folder named after the archive, z, and keeps the entry's docs/
		// subfolder.
		File out = new File(sdcard, "z/docs/in-zip.txt");
		finished(fe, out);
		assertEquals("from zip", FileArchiveJobsTest.read(out));
	}

	void enterPassword(String password) {
		shadowOf(Looper.getMainLooper()).idle();
		// The password prompt is taken as the latest dialog, and its view is the field the
		// password is typed into.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void zipsAProtectedFileOnlyWithThePassword() throws Exception {
		AppState.fileProtectionOn = true;
		AppState.password = "2468";
		File secret = FileArchiveJobsTest.write(sdcard, "secret.txt", "x");
		FileProtectCommon.getSingleCommon().AddProtectFIle(secret.getPath());
		FileExplorer fe = start("secret.txt");
		File zip = new File(sdcard, "secret.zip");

		longPress(fe, "secret.txt", R.string.file_zip);
		// A wrong password must leave no archive; the menu is then opened again, and the right
		// password lets the zip job run.
		enterPassword("1111");
		assertFalse(zip.exists());
		longPress(fe, "secret.txt", R.string.file_zip);
		enterPassword("2468");
		finished(fe, zip);
		assertEquals("[secret.txt]", entries(zip).toString());
	}
}
