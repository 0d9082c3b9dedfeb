/*
 * Robolectric tests for the document viewers. FileImageView must delete pictures from its menu,
 * FileWrodView must turn Word 97 and large .docx files into HTML under StoragePaths.tempDir, and
 * FileXlsView must turn a workbook's first sheet into an HTML table. Fixtures are built in code:
 * PNGs through Bitmap, a minimal Word 97 file as hand-laid streams inside a POIFS container, and
 * OOXML files as zips holding only the parts under test. The viewers convert off the main thread,
 * so tests poll the main looper until the WebView has loaded a URL or the activity is finishing.
 * Each test sets tempDir first because the HTML path is built from it.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Gallery;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.StoragePaths;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileDocumentViewersTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Every picture goes into the same temporary root, so the viewer can move from one picture to
	 * the other.
	 */
	File picture(String name) throws Exception {
		File file = new File(folder.getRoot(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/**
	 * Menu item 3 opens a confirmation; in this viewer the negative button confirms. The idle lets
	 * the deletion's follow-up run.
	 */
	void deleteShown(FileImageView view) {
		shadowOf(view).clickMenuItem(3);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pictureViewerDeletesTheShownPictureAndEndsAfterTheLast() throws Exception {
		File first = picture("a.png");
		File second = picture("b.png");
		Intent intent = new Intent(context, FileImageView.class).putExtra("path", first.getPath());
		FileImageView view = Robolectric.buildActivity(FileImageView.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Gallery gallery = (Gallery) view.findViewById(R.id.file_image_gallery);
		assertEquals(4, gallery.getAdapter().getCount());
		assertEquals(first.getPath(), view.pathlist.get(view.viewcur));

		deleteShown(view);
		assertFalse(first.exists());
		assertEquals(second.getPath(), view.pathlist.get(view.viewcur));
		assertFalse(view.isFinishing());

		deleteShown(view);
		assertFalse(second.exists());
		assertTrue(view.isFinishing());
		assertEquals(31, shadowOf(view).getResultCode());
	}

	/**
	 * Each FIB entry is an fc/lcb pair of ints at 154 + field × 8; field 33, for example, lands at
	 * 418 and 422.
	 */
	static void fcLcb(ByteBuffer fib, int field, int fc, int lcb) {
		fib.putInt(154 + field * 8, fc).putInt(158 + field * 8, lcb);
	}

	/**
	 * A Word 97 file with one paragraph: the FIB, the text at 1024, one character and one paragraph
	 * property page, and in the table stream the piece table, bin tables, one section, an empty
	 * style sheet, font table and document properties.
	 */
	File wordFile(String name, String text) throws Exception {
		// With the closing carriage return, "Dear reader" becomes 12 characters. Each is written
		// as two little-endian bytes, so end = 1024 + 24 = 1048.
		text += "\r";
		int end = 1024 + text.length() * 2;
		// Layout: fixed fields at the start, text from 1024, and the two property pages at 1536
		// and 2048.
		ByteBuffer main = ByteBuffer.allocate(2560).order(ByteOrder.LITTLE_ENDIAN);
		main.putShort(0, (short) 0xA5EC).putShort(2, (short) 0xC1).putShort(10, (short) 0x200).putShort(12, (short) 0xBF);
		main.putShort(32, (short) 14).putShort(62, (short) 22).putShort(152, (short) 0x5D);
		main.putInt(64, 2560).putInt(76, text.length());
		for (int i = 0; i < text.length(); i++) {
			main.putChar(1024 + i * 2, text.charAt(i));
		}
		// Both pages cover the range 1024 to end, and each carries a 1 in its last byte.
		main.putInt(1536, 1024).putInt(1540, end).put(1536 + 511, (byte) 1);
		main.putInt(2048, 1024).putInt(2052, end).put(2056, (byte) 100).put(2048 + 201, (byte) 1).put(2048 + 511, (byte) 1);
		// Table stream layout: piece table at 0, bin tables at 32 and 64 naming pages 3 and 4 (3 ×
		// 512 = 1536 and 4 × 512 = 2048), then the smaller structures at 96, 128 and 160.
		ByteBuffer table = ByteBuffer.allocate(2048).order(ByteOrder.LITTLE_ENDIAN);
		table.put(0, (byte) 2).putInt(1, 16).putInt(9, text.length()).putInt(15, 1024);
		table.putInt(32, 1024).putInt(36, end).putInt(40, 3);
		table.putInt(64, 1024).putInt(68, end).putInt(72, 4);
		table.putInt(100, text.length()).putInt(106, -1);
		table.putShort(128, (short) 18);
		// These calls point FIB entries at the table offsets written above (0, 32, 64, 96, 128 and
		// 160), plus one more at 1024.
		fcLcb(main, 33, 0, 21);
		fcLcb(main, 12, 32, 12);
		fcLcb(main, 13, 64, 12);
		fcLcb(main, 6, 96, 20);
		fcLcb(main, 1, 128, 20);
		fcLcb(main, 15, 160, 4);
		fcLcb(main, 31, 1024, 544);
		// Both streams go into one compound file under the names WordDocument and 1Table.
		POIFSFileSystem fs = new POIFSFileSystem();
		fs.createDocument(new ByteArrayInputStream(main.array()), "WordDocument");
		fs.createDocument(new ByteArrayInputStream(table.array()), "1Table");
		File file = new File(folder.getRoot(), name);
		FileOutputStream out = new FileOutputStream(file);
		fs.writeFilesystem(out);
		out.close();
		return file;
	}

	/**
	 * At most 300 rounds of 50 ms. It returns quietly on timeout, so the assertions that follow
	 * report what is missing.
	 */
	void waitForPage(WebView web) throws InterruptedException {
		for (int i = 0; i < 300 && shadowOf(web).getLastLoadedUrl() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void wordDocumentIsShownAsHtml() throws Exception {
		StoragePaths.tempDir = folder.newFolder("temp").getPath() + "/";
		File file = wordFile("letter.doc", "Dear reader");
		FileWrodView view = Robolectric.buildActivity(FileWrodView.class,
				new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
		WebView web = (WebView) view.findViewById(R.id.office);
		waitForPage(web);

		assertEquals("file://" + StoragePaths.tempDir + "letter.html", shadowOf(web).getLastLoadedUrl());
		String html = new String(Files.readAllBytes(new File(StoragePaths.tempDir + "letter.html").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(html.contains("Dear reader"));
	}

	/** A .docx over 5 MB (a large picture) whose text is text, or that has no text part when null. */
	File largeWordFile(String name, String text) throws Exception {
		File file = new File(folder.getRoot(), name);
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		if (text != null) {
			zip.putNextEntry(new ZipEntry("word/document.xml"));
			zip.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body><w:p><w:r><w:t>" + text + "</w:t></w:r></w:p></w:body></w:document>")
					.getBytes(StandardCharsets.UTF_8));
		}
		zip.putNextEntry(new ZipEntry("word/media/image1.png"));
		byte[] picture = new byte[5 * 1024 * 1024];
		new Random(1).nextBytes(picture);
		zip.write(picture);
		zip.close();
		return file;
	}

	@Test
	public void largeWordDocumentIsShownWhenTheTempFolderIsMissing() throws Exception {
		StoragePaths.tempDir = new File(folder.getRoot(), "temp").getPath() + "/";
		File file = largeWordFile("report.docx", "Dear reader");
		FileWrodView view = Robolectric.buildActivity(FileWrodView.class,
				new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
		waitForPage((WebView) view.findViewById(R.id.office));

		String html = new String(Files.readAllBytes(new File(StoragePaths.tempDir + "report.html").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(html.contains("<td>Dear reader</td>"));
		assertFalse(view.isFinishing());
	}

	@Test
	public void largeWordDocumentWithoutTextIsReported() throws Exception {
		StoragePaths.tempDir = folder.newFolder("temp").getPath() + "/";
		File file = largeWordFile("broken.docx", null);
		FileWrodView view = Robolectric.buildActivity(FileWrodView.class,
				new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
		for (int i = 0; i < 100 && !view.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(view.isFinishing());
		assertNull(shadowOf((WebView) view.findViewById(R.id.office)).getLastLoadedUrl());
	}

	@Test
	public void workbookOfNumbersOnlyIsShown() throws Exception {
		StoragePaths.tempDir = folder.newFolder("temp").getPath() + "/";
		File file = new File(folder.getRoot(), "sums.xlsx");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		zip.putNextEntry(new ZipEntry("xl/worksheets/sheet1.xml"));
		zip.write("<worksheet><sheetData><row r=\"1\"><c r=\"A1\"><v>12</v></c><c r=\"B1\"><v>30</v></c></row></sheetData></worksheet>"
				.getBytes(StandardCharsets.UTF_8));
		zip.close();

		FileXlsView view = Robolectric.buildActivity(FileXlsView.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)))
				.setup().get();
		waitForPage((WebView) view.findViewById(R.id.office));

		String html = new String(Files.readAllBytes(new File(StoragePaths.tempDir + "sums.html").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(html.contains("<tr><td>12</td><td>30</td>"));
		assertFalse(view.isFinishing());
	}

	@Test
	public void workbookFirstSheetIsShownAsATable() throws Exception {
		StoragePaths.tempDir = folder.newFolder("temp").getPath() + "/";
		File file = new File(folder.getRoot(), "sales.xlsx");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		zip.putNextEntry(new ZipEntry("xl/sharedStrings.xml"));
		zip.write(("<sst><si><t>Name</t></si><si><t>Ann</t></si><si><r><t>Bo</t></r><r><t>b</t></r></si></sst>")
				.getBytes(StandardCharsets.UTF_8));
		zip.putNextEntry(new ZipEntry("xl/worksheets/sheet1.xml"));
		zip.write(("<worksheet><sheetData>"
				+ "<row r=\"1\"><c r=\"A1\" t=\"s\"><v>0</v></c><c r=\"B1\"><v>12</v></c></row>"
				+ "<row r=\"2\"><c r=\"A2\" t=\"s\"><v>2</v></c><c r=\"B2\"/></row>"
				+ "<row r=\"3\"><c r=\"A3\" t=\"s\"><v>1</v></c><c r=\"B3\" t=\"str\"><v>x</v></c></row>"
				+ "</sheetData></worksheet>").getBytes(StandardCharsets.UTF_8));
		zip.close();

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
		FileXlsView view = Robolectric.buildActivity(FileXlsView.class, intent).setup().get();
		waitForPage((WebView) view.findViewById(R.id.office));

		String html = new String(Files.readAllBytes(new File(StoragePaths.tempDir + "sales.html").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(html.contains("<tr><td>Name</td><td>12</td>"));
		assertTrue(html.contains("<td>Bob</td><td></td>"));
		assertTrue(html.contains("<td>Ann</td><td>x</td>"));
		assertEquals("file://" + StoragePaths.tempDir + "sales.html",
				shadowOf((WebView) view.findViewById(R.id.office)).getLastLoadedUrl());
	}
}
