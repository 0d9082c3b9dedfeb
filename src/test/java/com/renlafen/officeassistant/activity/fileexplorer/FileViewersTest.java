/*
 * Builds each viewer activity directly, with the extra or data URI the explorer would send, over
 * files made in a temporary folder. These are a SQLite database, a text file, media registered
 * with ShadowMediaPlayer and a one-page PDF written with PDFBox. Each test then drives the
 * screen's list or buttons and checks what is shown, played or saved. The video tests call
 * surfaceCreated themselves to begin playback, and the PDF test drains the main looper before
 * reading the title.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.fileexplorer.pdfdroid.codec.PdfContext;
import com.renlafen.officeassistant.activity.fileexplorer.pdfdroid.codec.PdfPage;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.vudroid.pdfdroid.PdfViewerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileViewersTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Creates or overwrites the named file in the temporary folder with the text encoded as UTF-8,
	 * and returns that file.
	 */
	File write(String name, String text) throws Exception {
		File file = new File(folder.getRoot(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.close();
		return file;
	}

	@Test
	public void databaseViewerListsTablesThenShowsRows() {
		File dbFile = new File(folder.getRoot(), "people.db");
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		db.execSQL("CREATE TABLE people (id INTEGER, name TEXT, note TEXT)");
		// Ann's note is an empty string and Bob's name contains a comma. The asserts below show
		// that the comma stays inside one cell and that the empty value still takes a cell, so
		// each record row has three cells.
		db.execSQL("INSERT INTO people VALUES (?, ?, ?)", new Object[] { 1, "Ann", "" });
		db.execSQL("INSERT INTO people VALUES (?, ?, ?)", new Object[] { 2, "Bob, Jr.", "new" });
		db.close();

		Intent intent = new Intent(context, FileDbView.class).putExtra("dbname", dbFile.getPath());
		FileDbView view = Robolectric.buildActivity(FileDbView.class, intent).setup().get();
		ListView tables = (ListView) view.findViewById(R.id.file_dblistview);
		// The position of people in the table list is found by name rather than assumed.
		int people = -1;
		for (int i = 0; i < tables.getAdapter().getCount(); i++) {
			if ("people".equals(tables.getAdapter().getItem(i))) {
				people = i;
			}
		}
		tables.performItemClick(null, people, people);

		TableLayout table = (TableLayout) view.findViewById(R.id.file_tabledb);
		// The table has three rows: a header of column names, then one row per record. Column 1 is
		// name, so header cell 1 reads name, and Bob's cells 1 and 2 hold his name and note. Once
		// a table is chosen, the table list is hidden.
		assertEquals(3, table.getChildCount());
		TableRow header = (TableRow) table.getChildAt(0);
		assertEquals("name", ((TextView) header.getChildAt(1)).getText().toString());
		assertEquals(3, ((TableRow) table.getChildAt(1)).getChildCount());
		TableRow bob = (TableRow) table.getChildAt(2);
		assertEquals("Bob, Jr.", ((TextView) bob.getChildAt(1)).getText().toString());
		assertEquals("new", ((TextView) bob.getChildAt(2)).getText().toString());
		assertEquals(View.GONE, tables.getVisibility());
	}

	@Test
	public void textFileIsEditedAndSaved() throws Exception {
		File file = write("todo.txt", "milk");
		Intent intent = new Intent(context, FileText.class).putExtra("path", file.getPath());
		FileText text = Robolectric.buildActivity(FileText.class, intent).setup().get();
		EditText edit = (EditText) text.findViewById(R.id.file_text_edit);
		assertEquals("milk", edit.getText().toString());
		edit.setText("milk and bread");
		text.findViewById(R.id.file_text_save).performClick();

		// Saving writes the edit text over the file, sets RESULT_OK and returns the path under
		// filepath.
		assertEquals("milk and bread", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
		assertEquals(file.getPath(), shadowOf(text).getResultIntent().getStringExtra("filepath"));
	}

	@Test
	public void videoPlaysPausesAndSkipsTenSeconds() throws Exception {
		File file = write("clip.mp4", "v");
		// MediaInfo(60000, 0) registers the clip as 60 s long with no preparation delay. That
		// leaves room for the skip: after addgo and a drained looper, the position is at least
		// 10000 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(file)),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		Intent intent = new Intent(context, VideoPlayer.class).putExtra("currentFilePath", file.getPath());
		VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
		SurfaceView surface = (SurfaceView) player.findViewById(R.id.surface);
		player.surfaceCreated(surface.getHolder());
		assertTrue(player.mp.isPlaying());

		player.findViewById(R.id.addgo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.mp.getCurrentPosition() >= 10000);
		// Pausing makes butcnplay visible, and pressing it resumes playback.
		player.findViewById(R.id.butcnpause).performClick();
		assertTrue(!player.mp.isPlaying());
		assertEquals(View.VISIBLE, player.findViewById(R.id.butcnplay).getVisibility());
		player.findViewById(R.id.butcnplay).performClick();
		assertTrue(player.mp.isPlaying());
	}

	@Test
	public void videoThatCannotBeOpenedIsReported() throws Exception {
		File file = write("broken.mp4", "v");
		// Registering an IOException for this data source makes setting it on the player throw.
		ShadowMediaPlayer.addException(DataSource.toDataSource(context, Uri.fromFile(file)), new IOException("unreadable"));
		Intent intent = new Intent(context, VideoPlayer.class).putExtra("currentFilePath", file.getPath());
		ActivityController<VideoPlayer> controller = Robolectric.buildActivity(VideoPlayer.class, intent).setup();
		VideoPlayer player = controller.get();
		// turned before the surface exists
		Configuration turned = new Configuration(player.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(turned);

		// When the surface arrives and the file cannot be opened, the player finishes and shows
		// the fileopenerror toast.
		player.surfaceCreated(((SurfaceView) player.findViewById(R.id.surface)).getHolder());
		assertTrue(player.isFinishing());
		assertEquals(player.getString(R.string.fileopenerror), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void musicPlayerPlaysTheFileAndListsItsFolder() throws Exception {
		File first = write("a.mp3", "a");
		File second = write("b.mp3", "b");
		write("c.txt", "c");
		// Only the two mp3 files get media info, and the list holds just those two, so c.txt in
		// the same folder is left out.
		for (File f : new File[] { first, second }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		Intent intent = new Intent(context, FileManagerMusicPlayer.class).putExtra("filepath", second.getPath());
		FileManagerMusicPlayer player = Robolectric.buildActivity(FileManagerMusicPlayer.class, intent).setup().get();

		ListView list = (ListView) player.findViewById(R.id.file_music_list);
		assertEquals(2, list.getAdapter().getCount());
		// The player starts on the file it was given: current indexes b.mp3 in musicList, the
		// adapter marks the same row, and playback runs until the play button stops it.
		assertEquals(second.getPath(), player.musicList.get(player.current));
		assertEquals(player.current, player.adapter.lastItem);
		assertTrue(player.mp.isPlaying());
		player.findViewById(R.id.file_music_play).performClick();
		assertTrue(!player.mp.isPlaying());
	}

	@Test
	public void pdfViewerOpensTheFileAndShowsItsPages() throws Exception {
		File file = new File(folder.getRoot(), "letter.pdf");
		// Writes a one-page PDF with a single Helvetica line at (50, 700), so both the viewer and
		// the codec read a real file.
		PDDocument doc = new PDDocument();
		PDPage page = new PDPage();
		doc.addPage(page);
		PDPageContentStream content = new PDPageContentStream(doc, page);
		content.beginText();
		content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
		content.newLineAtOffset(50, 700);
		content.showText("Dear reader");
		content.endText();
		content.close();
		doc.save(file);
		doc.close();

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
		PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		TextView title = (TextView) viewer.findViewById(R.id.pdf_title);
		// The title joins the file name and page count, the thumbnail list has one entry per page,
		// and PdfContext opens the file separately to extract the page's text.
		assertEquals("letter.pdf (pages: 1)", title.getText().toString());
		ListView thumbs = (ListView) viewer.findViewById(R.id.pdf_thumbs);
		assertEquals(1, thumbs.getAdapter().getCount());
		PdfPage first = (PdfPage) new PdfContext().openDocument(file.getPath(), null).getPage(0);
		assertTrue(first.getText().contains("Dear reader"));
	}
}
