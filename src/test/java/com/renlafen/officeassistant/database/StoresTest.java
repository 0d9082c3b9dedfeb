/*
 * Robolectric tests of the app's local stores, each opened on the Robolectric application context:
 * reminders keyed by their time, notes keyed by their tag, open-with choices keyed by file
 * extension, and two stores of file paths. Each test writes through the store's own insert, update
 * or delete calls and then reads back with its load or getAll call to check what was kept. The
 * size and index checks assume each store starts empty in every test.
 */
package com.renlafen.officeassistant.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.renlafen.officeassistant.activity.notes.NoteSetParam;
import com.renlafen.officeassistant.bean.RecorderBean;
import com.renlafen.officeassistant.bean.ViewCheckBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void remindersAreStoredUpdatedAndDeletedByTheirTime() {
		RecorderDbHelper db = new RecorderDbHelper(context);
		RecorderBean bean = new RecorderBean();
		bean.setrecorderString("Call the bank");
		// The time also serves as the row key: update and delete below name the reminder by this
		// number written as a string.
		bean.setrecorderTimeString(1700000000000L);
		bean.setrecorderReCount(2);
		bean.setrecorderContact("Bank");
		db.insertRecorder(bean);

		List<RecorderBean> all = db.getAllRecorders();
		assertEquals(1, all.size());
		assertEquals("Call the bank", all.get(0).getrecorderString());
		assertEquals(1700000000000L, all.get(0).getrecorderTimeString());
		assertEquals(2, all.get(0).getrecorderReCount());

		bean.setrecorderString("Call the bank again");
		// The update must report exactly 1 for the single reminder with this time.
		assertEquals(1, db.updateRecorder(bean, "1700000000000"));
		// getLastRecorderId gives the id used to fetch the edited reminder back, so the new text
		// is read from storage, not from the bean in memory.
		assertEquals("Call the bank again",
				db.getRecorderById(String.valueOf(db.getLastRecorderId())).getrecorderString());

		// Deleting by the same time string must remove the only row, leaving the list empty.
		db.deleteRecorder("1700000000000");
		assertTrue(db.getAllRecorders().isEmpty());
	}

	@Test
	public void notesAreKeyedByTheirTag() {
		NoteStore store = new NoteStore(context);
		NoteSetParam note = new NoteSetParam();
		note.tagString = "t1";
		note.textString = "Buy milk";
		note.left = 40;
		store.insertNote(note);

		note.textString = "Buy bread";
		note.left = 90;
		// The note is found by its tag t1, so the second version replaces the first instead of
		// adding a row; both the text and the left position must change.
		store.updateNote(note, "t1");
		List<NoteSetParam> notes = store.loadNotes();
		assertEquals(1, notes.size());
		assertEquals("Buy bread", notes.get(0).textString);
		assertEquals(90, notes.get(0).left);

		store.deleteNote("t1");
		assertTrue(store.loadNotes().isEmpty());
	}

	@Test
	public void openWithChoiceIsKeptPerExtension() {
		ViewCheckDbHelper db = new ViewCheckDbHelper(context);
		ViewCheckBean bean = new ViewCheckBean();
		bean.setfileextraString("txt");
		bean.setselType(1);
		bean.setpackageString("a.b");
		bean.setclassString("a.b.Viewer");
		// The extension is the key: updating with txt changes the stored package, while selType
		// keeps its inserted value of 1.
		db.insertViewCheck(bean);
		bean.setpackageString("c.d");
		db.updateViewCheck(bean, "txt");

		List<ViewCheckBean> all = db.getAllViewChecks();
		assertEquals(1, all.size());
		assertEquals("c.d", all.get(0).getpackageString());
		assertEquals(1, all.get(0).getselType());
	}

	@Test
	public void aChoiceWithoutAnAppReadsBackWithoutOne() {
		ViewCheckDbHelper db = new ViewCheckDbHelper(context);
		ViewCheckBean bean = new ViewCheckBean();
		bean.setfileextraString("pdf");
		bean.setselType(2);
		// No package or class is set before the insert, and both must read back as null.
		db.insertViewCheck(bean);

		assertNull(db.getAllViewChecks().get(0).getpackageString());
		assertNull(db.getAllViewChecks().get(0).getclassString());
	}

	@Test
	public void pathStoresAddRemoveAndClear() {
		FileListStore history = new FileListStore(context);
		history.insertPath("/sdcard/a.txt");
		history.insertPath("/sdcard/b.txt");
		// loadPaths must return exactly the remaining path, compared element by element with a
		// one-item list.
		history.deletePath("/sdcard/a.txt");
		assertEquals(Arrays.asList("/sdcard/b.txt"), history.loadPaths());
		history.clearAll();
		assertTrue(history.loadPaths().isEmpty());

		// FilePwdStore offers the same insertPath and loadPaths calls as FileListStore.
		FilePwdStore locked = new FilePwdStore(context);
		locked.insertPath("/sdcard/secret.doc");
		assertEquals(Arrays.asList("/sdcard/secret.doc"), locked.loadPaths());
	}
}
