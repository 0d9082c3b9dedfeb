/*
 * Checks how FileExplorer opens a tapped file. Each test writes files onto a temporary card from
 * FileArchiveJobsTest.phone, starts the explorer, waits until the names are shown, taps one and
 * inspects the intent the explorer started. Known extensions go straight to an in-app screen, with
 * the file's path either in an extra or in the data URI. An unknown extension goes through the
 * FileOpen chooser, whose kept choice is used on the next tap. A result from the picture viewer
 * makes the explorer list the folder again.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import static com.renlafen.officeassistant.activity.fileexplorer.FileArchiveJobsTest.tapGrid;
import static com.renlafen.officeassistant.activity.fileexplorer.FileArchiveJobsTest.waitShown;
import static com.renlafen.officeassistant.activity.fileexplorer.FileArchiveJobsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.fileexplorer.cadreader.DrawDwgView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.vudroid.pdfdroid.PdfViewerActivity;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FileOpenJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * sdcard is the card root that the explorer lists. fe is built by each test only after its
	 * files are written, so the first listing already holds them.
	 */
	File sdcard;
	FileExplorer fe;

	@Before
	public void setUp() throws IOException {
		sdcard = FileArchiveJobsTest.phone(tmp);
	}

	/** Taps the file and returns the screen the explorer started for it. */
	Intent open(String name) throws Exception {
		tapGrid(fe, name);
		Intent started = shadowOf(fe).getNextStartedActivity();
		// An implicit intent carries no component, so the package manager resolves it to the
		// activity that handles it, and that class name is written in. Callers can then compare
		// components the same way for explicit and implicit starts.
		if (started.getComponent() == null) {
			started.setClassName(fe, fe.getPackageManager().resolveActivity(started, 0).activityInfo.name);
		}
		return started;
	}

	void assertOpens(String name, Class<?> screen, String extra) throws Exception {
		Intent started = open(name);
		assertEquals(screen.getName(), started.getComponent().getClassName());
		String path = new File(sdcard, name).getPath();
		// A null extra means the path is expected in the intent's data URI, otherwise in the named
		// string extra. In both cases it must equal the full path on the card, such as
		// <card>/a.txt.
		assertEquals(path, extra == null ? started.getData().getPath() : started.getStringExtra(extra));
	}

	@Test
	public void tappingAFileOpensTheScreenForItsType() throws Exception {
		// Every file holds the same single character, so only the extension differs between them.
		String[] names = { "a.txt", "b.db", "c.png", "d.mp4", "e.mp3", "f.doc", "g.xlsx", "h.pdf", "i.dwg" };
		for (String name : names) {
			write(sdcard, name, "x");
		}
		fe = Robolectric.buildActivity(FileExplorer.class).setup().get();
		waitShown(fe, names);

		assertOpens("a.txt", FileText.class, "path");
		assertOpens("b.db", FileDbView.class, "dbname");
		assertOpens("c.png", FileImageView.class, "path");
		assertOpens("d.mp4", VideoPlayer.class, "currentFilePath");
		assertOpens("e.mp3", FileManagerMusicPlayer.class, "filepath");
		assertOpens("f.doc", FileWrodView.class, null);
		assertOpens("g.xlsx", FileXlsView.class, null);
		assertOpens("h.pdf", PdfViewerActivity.class, null);
		assertOpens("i.dwg", DrawDwgView.class, "path");
	}

	@Test
	public void listIsReadAgainAfterThePictureViewerDeletedAPicture() throws Exception {
		final File picture = write(sdcard, "c.png", "x");
		write(sdcard, "d.png", "x");
		fe = Robolectric.buildActivity(FileExplorer.class).setup().get();
		waitShown(fe, "c.png", "d.png");
		tapGrid(fe, "c.png");
		ShadowActivity.IntentForResult viewer = shadowOf(fe).getNextStartedActivityForResult();
		// The picture viewer is started for a result with request code 31, and the same code is
		// handed back below.
		assertEquals(31, viewer.requestCode);

		// The picture is deleted before the result arrives, so only a fresh read of the folder can
		// drop its row. settle polls until c.png is gone while d.png is still listed.
		picture.delete();
		shadowOf(fe).receiveResult(viewer.intent, 31, null);
		FileArchiveJobsTest.settle(new FileArchiveJobsTest.Check() {
			public boolean done() {
				return FileArchiveJobsTest.row(fe, "c.png") == null && FileArchiveJobsTest.row(fe, "d.png") != null;
			}
		});
	}

	@Test
	public void unknownTypeIsOfferedTheViewersAndTheAlwaysChoiceIsKept() throws Exception {
		// With activity checks on, Robolectric throws when an intent resolves to no activity, so
		// the unknown extension has to reach the app's own FileOpen screen.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		write(sdcard, "notes.abc", "x");
		fe = Robolectric.buildActivity(FileExplorer.class).setup().get();
		waitShown(fe, "notes.abc");
		tapGrid(fe, "notes.abc");
		ShadowActivity.IntentForResult chooser = shadowOf(fe).getNextStartedActivityForResult();
		assertEquals(FileOpen.class.getName(), chooser.intent.getComponent().getClassName());
		assertEquals(27, chooser.requestCode);

		FileOpen open = Robolectric.buildActivity(FileOpen.class, chooser.intent).setup().get();
		// cb is ticked before the first row of ownlist is chosen. Because Robolectric does not
		// pass results between activities, FileOpen's result code and intent are fed back to the
		// explorer by hand. The second tap then starts FileText directly, with the path in the
		// path extra.
		open.findViewById(R.id.cb).performClick();
		((ListView) open.findViewById(R.id.ownlist)).performItemClick(null, 0, 0);
		shadowOf(fe).receiveResult(chooser.intent, shadowOf(open).getResultCode(), shadowOf(open).getResultIntent());
		assertEquals(FileText.class.getName(), shadowOf(fe).getNextStartedActivity().getComponent().getClassName());

		tapGrid(fe, "notes.abc");
		Intent again = shadowOf(fe).getNextStartedActivity();
		assertEquals(FileText.class.getName(), again.getComponent().getClassName());
		assertEquals(new File(sdcard, "notes.abc").getPath(), again.getStringExtra("path"));
	}

	@Test
	public void aChooserLeftWithoutChoiceAndALaterFileThatOpensElsewhere() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		write(sdcard, "notes.abc", "x");
		write(sdcard, "plan.xyz", "x");
		fe = Robolectric.buildActivity(FileExplorer.class).setup().get();
		waitShown(fe, "notes.abc", "plan.xyz");
		tapGrid(fe, "notes.abc");
		ShadowActivity.IntentForResult chooser = shadowOf(fe).getNextStartedActivityForResult();
		assertEquals(FileOpen.class.getName(), chooser.intent.getComponent().getClassName());
		// The chooser comes back cancelled with no data.
		shadowOf(fe).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);

		// another app now opens the second file
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		// Earlier starts are cleared, so the two reads below see only what the second tap started.
		// The null on the second read shows that the tap started exactly one ACTION_VIEW intent.
		shadowOf(fe).clearNextStartedActivities();
		tapGrid(fe, "plan.xyz");
		assertEquals(Intent.ACTION_VIEW, shadowOf(fe).getNextStartedActivity().getAction());
		assertNull(shadowOf(fe).getNextStartedActivity());
	}
}
