/*
 * Robolectric tests that drive FileExplorer through its grid and through command-bar broadcasts.
 * They build zip archives, extract zip, RAR, tar and gzipped tar files by tapping them, and lock
 * files behind a password. Each test calls phone(), which points storage at a fresh temporary
 * folder, resets the static AppState flags and builds a MainActivity before any explorer starts.
 * The explorer's workers report back through the main looper, so settle alternates idling the
 * looper with short sleeps until a condition holds. Archive fixtures are made in code: rar and
 * rarBlock lay out a stored RAR 4 file byte by byte, and tar writes one entry through the Ant tar
 * stream, optionally wrapped in gzip.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;
import com.renlafen.officeassistant.config.StoragePaths;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarOutputStream;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileArchiveJobsTest {
	/**
	 * A new folder for every test, deleted afterwards, so no test sees another test's files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File sdcard;

	@Before
	public void setUp() throws IOException {
		// Runs before each test because StoragePaths and AppState are static and keep whatever an
		// earlier test in the same JVM left in them.
		sdcard = phone(tmp);
	}

	/** A phone whose storage is a fresh folder, with the main screen that hosts the file tab. */
	static File phone(TemporaryFolder tmp) throws IOException {
		File sdcard = tmp.newFolder("phone");
		StoragePaths.sdcardPath = sdcard.getPath();
		AppState.sdcardMounted = true;
		AppState.showMyDocuments = false;
		AppState.showDirectories = false;
		AppState.fileProtectionOn = false;
		AppState.protectedFilesUnlocked = false;
		AppState.displayMode = DisplayMode.Standard;
		// MainActivity goes through create, start and resume before any explorer exists; its
		// controller is dropped, so only the effects of its startup remain.
		Robolectric.buildActivity(MainActivity.class).setup();
		return sdcard;
	}

	/**
	 * The condition that settle polls; done runs on the test thread right after the main looper
	 * has been idled.
	 */
	interface Check {
		boolean done();
	}

	/** Lets the explorer's worker threads finish and their messages reach the screen. */
	static void settle(Check check) throws InterruptedException {
		// At most 1000 rounds. Each round first runs queued main-thread messages, then checks,
		// then sleeps 10 ms so worker threads get time; a result posted after 35 ms is seen on
		// about the fourth or fifth round.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (check.done()) {
				return;
			}
			Thread.sleep(10);
		}
		// Failing here turns a worker that never reports back into a test failure instead of a
		// hang.
		throw new AssertionError("timed out");
	}

	/**
	 * Files.write with no options creates or truncates, so calling it again on the same name
	 * replaces the content.
	 */
	static File write(File dir, String name, String text) throws IOException {
		File f = new File(dir, name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/**
	 * Checks through row, so only names present in the grid adapter count; a name shown only in
	 * the detail list never satisfies it.
	 */
	static void waitShown(final FileExplorer fe, final String... names) throws InterruptedException {
		settle(new Check() {
			public boolean done() {
				for (String n : names) {
					if (row(fe, n) == null) {
						return false;
					}
				}
				return true;
			}
		});
	}

	/** The grid cell of the named file, or null while it is not listed. */
	static View row(FileExplorer fe, String name) {
		for (int i = 0; i < fe.gridView.getAdapter().getCount(); i++) {
			if (fe.filesAdapter.getFile(i).fileName.equals(name)) {
				return fe.gridView.getAdapter().getView(i, null, fe.gridView);
			}
		}
		return null;
	}

	/**
	 * The position doubles as the item id; a missing name throws at once instead of letting a
	 * later wait time out.
	 */
	static void tapGrid(FileExplorer fe, String name) {
		for (int i = 0; i < fe.gridView.getAdapter().getCount(); i++) {
			if (fe.filesAdapter.getFile(i).fileName.equals(name)) {
				fe.gridView.performItemClick(fe.gridView.getAdapter().getView(i, null, fe.gridView), i, i);
				return;
			}
		}
		throw new AssertionError(name + " not shown");
	}

	/** Sends a command of MainActivity's command bar, as its buttons do. */
	static void command(FileExplorer fe, int type) {
		fe.sendBroadcast(new Intent(MainActivity.ACTIONSTRING).putExtra("type", type));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A new explorer on every call; setup takes it through create, start and resume.
	 */
	FileExplorer start() {
		return Robolectric.buildActivity(FileExplorer.class).setup().get();
	}

	static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/** A RAR 4 block: its CRC, type, flags and size, then the rest of the header. */
	static byte[] rarBlock(int type, int flags, byte[] rest) {
		ByteBuffer b = ByteBuffer.allocate(7 + rest.length).order(ByteOrder.LITTLE_ENDIAN);
		b.put(2, (byte) type).putShort(3, (short) flags).putShort(5, (short) (7 + rest.length));
		b.position(7);
		b.put(rest);
		CRC32 crc = new CRC32();
		crc.update(b.array(), 2, 5 + rest.length);
		// Only the low 16 bits of the CRC32 survive the short cast; the absolute put leaves the
		// position alone, and array returns the whole block.
		return b.putShort(0, (short) crc.getValue()).array();
	}

	/** A RAR 4 archive holding the given text files, stored uncompressed. */
	static void rar(File file, String name, String text) throws IOException {
		OutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 0x52, 0x61, 0x72, 0x21, 0x1A, 0x07, 0x00 });
		// The first block after the marker has six zero bytes of body.
		out.write(rarBlock(0x73, 0, new byte[6]));
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		byte[] raw = name.getBytes(StandardCharsets.UTF_8);
		CRC32 crc = new CRC32();
		crc.update(data);
		// 25 fixed bytes before the name: the data length written twice, since nothing is
		// compressed, one byte, the data's CRC32, further fixed fields, then the name length as a
		// short and a final int. The raw name bytes follow.
		ByteBuffer h = ByteBuffer.allocate(25 + raw.length).order(ByteOrder.LITTLE_ENDIAN);
		h.putInt(data.length).putInt(data.length).put((byte) 0).putInt((int) crc.getValue()).putInt(0x210000)
				.put((byte) 20).put((byte) 0x30).putShort((short) raw.length).putInt(0x20).put(raw);
		// The stored bytes come right after their header block, and an empty closing block ends
		// the archive.
		out.write(rarBlock(0x74, 0x8000, h.array()));
		out.write(data);
		out.write(rarBlock(0x7B, 0x4000, new byte[0]));
		out.close();
	}

	/**
	 * The size is set before putNextEntry because the entry header records it. Closing ends the
	 * archive and closes raw as well, which is what makes a wrapped GZIPOutputStream write its
	 * trailer.
	 */
	static void tar(OutputStream raw, String name, String text) throws IOException {
		TarOutputStream out = new TarOutputStream(raw);
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		TarEntry entry = new TarEntry(name);
		entry.setSize(data.length);
		out.putNextEntry(entry);
		out.write(data);
		out.closeEntry();
		out.close();
	}

	/**
	 * Waits for both conditions because the extracted file can exist before the worker has
	 * finished writing and closed its progress dialog; only then is the content compared.
	 */
	void extractByTap(final FileExplorer fe, String archive, final File expected, String text) throws Exception {
		tapGrid(fe, archive);
		settle(new Check() {
			public boolean done() {
				return expected.exists() && !fe.progDialog.isShowing();
			}
		});
		assertEquals(text, read(expected));
	}

	@Test
	public void zipsTheSelection() throws Exception {
		write(sdcard, "a.txt", "alpha");
		write(sdcard, "b.txt", "beta");
		final FileExplorer fe = start();
		waitShown(fe, "a.txt", "b.txt");
		command(fe, 61);
		command(fe, 68);
		settle(new Check() {
			public boolean done() {
				return !fe.progDialog.isShowing();
			}
		});
		ZipFile zip = new ZipFile(new File(sdcard, "Archive.zip"));
		List<String> names = new ArrayList<String>();
		for (ZipEntry e : Collections.list(zip.entries())) {
			names.add(e.getName());
		}
		Collections.sort(names);
		assertEquals("[a.txt, b.txt]", names.toString());
		// Reads one entry back to check content, not just names.
		assertEquals("beta", new String(zip.getInputStream(zip.getEntry("b.txt")).readAllBytes(), StandardCharsets.UTF_8));
		zip.close();
	}

	@Test
	public void zippingInMyDocumentsLeavesThePhoneListWhereItWas() throws Exception {
		write(sdcard, "local.txt", "x");
		AppState.showMyDocuments = true;
		// My Documents lives under the environment's external storage, not under the phone folder
		// that phone() set up.
		File mydoc = new File(android.os.Environment.getExternalStorageDirectory(), "MyDocuments");
		mydoc.mkdirs();
		write(mydoc, "note.txt", "x");
		final FileExplorer fe = start();
		fe.findViewById(R.id.file_myfilename).performClick();
		waitShown(fe, "note.txt");
		command(fe, 61);
		command(fe, 68);
		settle(new Check() {
			public boolean done() {
				return !fe.progDialog.isShowing();
			}
		});
		assertTrue(new File(mydoc, "Archive.zip").exists());
		command(fe, 62);
		fe.findViewById(R.id.file_leftfilename).performClick();
		waitShown(fe, "local.txt");
	}

	@Test
	public void extractsZipRarAndTarArchivesByTapping() throws Exception {
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(sdcard, "z.zip")));
		zip.putNextEntry(new ZipEntry("docs/in-zip.txt"));
		zip.write("from zip".getBytes(StandardCharsets.UTF_8));
		zip.close();
		// The RAR entry name uses a backslash separator, yet the expected output is a nested docs
		// folder.
		rar(new File(sdcard, "r.rar"), "docs\\in-rar.txt", "from rar");
		tar(new FileOutputStream(new File(sdcard, "t.tar")), "docs/in-tar.txt", "from tar");
		FileExplorer fe = start();
		waitShown(fe, "z.zip", "r.rar", "t.tar");

		extractByTap(fe, "z.zip", new File(sdcard, "z/docs/in-zip.txt"), "from zip");
		extractByTap(fe, "r.rar", new File(sdcard, "r/docs/in-rar.txt"), "from rar");
		extractByTap(fe, "t.tar", new File(sdcard, "t/docs/in-tar.txt"), "from tar");
	}

	@Test
	public void extractsGzippedTar() throws Exception {
		// Only the last extension is dropped, so g.tar.gz is expected to extract into a folder
		// named g.tar.
		tar(new GZIPOutputStream(new FileOutputStream(new File(sdcard, "g.tar.gz"))), "in-tgz.txt", "from tgz");
		FileExplorer fe = start();
		waitShown(fe, "g.tar.gz");
		extractByTap(fe, "g.tar.gz", new File(sdcard, "g.tar/in-tgz.txt"), "from tgz");
	}

	/**
	 * The first idle lets the prompt appear. Its custom view must be the EditText holding the
	 * password, and the second idle runs the positive button's handler.
	 */
	void enterPassword(String password) {
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText pin = (EditText) shadowOf(dialog).getView();
		pin.setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	@Test
	public void protectsAndUnprotectsWithThePassword() throws Exception {
		AppState.fileProtectionOn = true;
		AppState.password = "2468";
		File secret = write(sdcard, "secret.txt", "x");
		FileExplorer fe = start();
		waitShown(fe, "secret.txt");
		command(fe, 61);
		command(fe, 73);
		enterPassword("1111");
		assertTrue(FileProtectCommon.getSingleCommon().GetProtectInstance().isEmpty());
		command(fe, 73);
		enterPassword("2468");
		assertEquals("[" + secret.getPath() + "]", FileProtectCommon.getSingleCommon().GetProtectInstance().toString());
		assertEquals(View.VISIBLE, row(fe, "secret.txt").findViewById(R.id.file_detail_lock).getVisibility());

		// Home locks the protected files again, so unprotecting asks once more
		fe.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertFalse(AppState.protectedFilesUnlocked);
		command(fe, 74);
		enterPassword("2468");
		assertTrue(FileProtectCommon.getSingleCommon().GetProtectInstance().isEmpty());
		assertEquals(View.GONE, row(fe, "secret.txt").findViewById(R.id.file_detail_lock).getVisibility());
	}

	@Test
	public void cancellingThePasswordOfAProtectedSystemFolderStaysWhereItWas() throws Exception {
		AppState.fileProtectionOn = true;
		AppState.password = "2468";
		FileProtectCommon.getSingleCommon().AddProtectFIle("/tmp/");
		try {
			final FileExplorer fe = start();
			fe.findViewById(R.id.file_system_filename).performClick();
			settle(new Check() {
				public boolean done() {
					// systemAdapter stays null until the system list has been built, hence the
					// null check.
					return fe.systemAdapter != null && Arrays.asList(fe.systemAdapter.filesStrings).contains("tmp");
				}
			});
			int tmpRow = Arrays.asList(fe.systemAdapter.filesStrings).indexOf("tmp");
			// performItemClick accepts a null view here; only the position matters.
			fe.systemListView.performItemClick(null, tmpRow, tmpRow);
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			assertEquals("/", fe.systemPathString);
		} finally {
			FileProtectCommon.getSingleCommon().RemoveProtectFile("/tmp/");
		}
	}

	@Test
	public void aTapInTheGridOrListOnAProtectedItemAsksThePassword() throws Exception {
		AppState.fileProtectionOn = true;
		AppState.password = "2468";
		File vault = new File(sdcard, "vault");
		vault.mkdir();
		write(vault, "inside.txt", "x");
		FileProtectCommon.getSingleCommon().AddProtectFIle(write(sdcard, "secret.txt", "x").getPath());
		FileProtectCommon.getSingleCommon().AddProtectFIle(vault.getPath() + "/");
		FileExplorer fe = start();
		waitShown(fe, "secret.txt", "vault");
		tapGrid(fe, "secret.txt");
		enterPassword("1111");
		assertNull(shadowOf(fe).getNextStartedActivity());
		assertEquals(fe.getString(R.string.pwderror), ShadowToast.getTextOfLatestToast());
		fe.findViewById(R.id.file_detail).performClick();
		// Uses FileExplorerJobsTest's detail-list tap helper.
		FileExplorerJobsTest.tapRow(fe, "secret.txt");
		enterPassword("1111");
		assertNull(shadowOf(fe).getNextStartedActivity());
		assertEquals(2, ShadowToast.shownToastCount());
		fe.findViewById(R.id.file_file).performClick();
		tapGrid(fe, "vault");
		enterPassword("2468");
		waitShown(fe, "inside.txt");
	}
}
