package com.renlafen.officeassistant.activity.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FilePicturesAndSheetsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	final Context context = RuntimeEnvironment.getApplication();

	File picture(String name) throws Exception {
		File file = new File(folder.getRoot(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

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
		for (int i = 0; i < 50 && shadowOf((WebView) view.findViewById(R.id.office)).getLastLoadedUrl() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		String html = new String(Files.readAllBytes(new File(StoragePaths.tempDir + "sales.html").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(html.contains("<tr><td>Name</td><td>12</td>"));
		assertTrue(html.contains("<td>Bob</td><td></td>"));
		assertTrue(html.contains("<td>Ann</td><td>x</td>"));
		assertEquals("file://" + StoragePaths.tempDir + "sales.html",
				shadowOf((WebView) view.findViewById(R.id.office)).getLastLoadedUrl());
	}
}
