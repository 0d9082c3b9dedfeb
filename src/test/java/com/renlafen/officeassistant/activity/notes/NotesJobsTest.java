/*
 * Robolectric tests that drive the Notes board and its EditNotes editor through clicks, touch
 * events and key events, then check the views, the static AppState flags and the rows held by
 * NoteStore. Most tests insert rows through the store field before open() builds the activity, so
 * the board starts with those notes, and they read rows back after pausing to see what it saved.
 * Helpers idle the main looper after each action so that posted work has run before anything is
 * checked. The handwriting tests reach the board through the static NotesView paint and bitmap,
 * and read what was drawn from Robolectric's canvas description. AppState is static, so
 * resetSharedState restores its fields after every test.
 */
package com.renlafen.officeassistant.activity.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.remind.WheelView;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;
import com.renlafen.officeassistant.config.StoragePaths;
import com.renlafen.officeassistant.database.NoteStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesJobsTest {

	/**
	 * Built on the test application. The tests rely on this store seeing the same rows that Notes
	 * loads when it opens and writes when it pauses.
	 */
	private final NoteStore store = new NoteStore(RuntimeEnvironment.getApplication());

	/**
	 * Set by each open() call. A test that opens a second activity moves it to the newer one, so
	 * pause and resume then act only on that one.
	 */
	private ActivityController<Notes> controller;

	/**
	 * Runs after each test. These AppState fields are static and are changed by tests here
	 * (recordingState = 1 in the back-key test, System display mode in the resume test), so
	 * without this they can carry into later tests.
	 */
	@After
	public void resetSharedState() {
		AppState.displayMode = DisplayMode.Standard;
		AppState.writeMode = false;
		AppState.isSplashShown = false;
		AppState.recordingState = 0;
	}

	private Notes open() {
		// setup() takes the activity through create, start and resume. The one-second idle then
		// lets work posted during start-up run before the test reads the views.
		controller = Robolectric.buildActivity(Notes.class).setup();
		idle();
		return controller.get();
	}

	private static void idle() {
		// Runs the main-looper tasks that fall due within the next second of simulated time,
		// including delayed ones, and not only those due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static void click(View view) {
		// performClick returns false when the view has no click listener, so a wrong id or an
		// inert view fails here instead of at a later assertion.
		assertTrue(view.performClick());
		idle();
	}

	private Notes openWithOneNote(String text) {
		NoteSetParam stored = new NoteSetParam();
		stored.tagString = "01012024101010100";
		stored.textString = text;
		// Inserted before open(), so the new activity finds it when it loads.
		store.insertNote(stored);
		return open();
	}

	/** An empty note stored before the one with text, which comes second. */
	private Notes openWithTwoNotes(String text) {
		NoteSetParam first = new NoteSetParam();
		first.tagString = "01012024101010000";
		store.insertNote(first);
		return openWithOneNote(text);
	}

	private static void touch(View view, int action, float x, float y, long time) {
		// Down time is fixed at 0 and only the event time moves. The event is recycled right after
		// dispatch, so the view must not keep a reference to it.
		MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Drags the wheel slowly, a few pixels at a time, until it shows the item, then lets go. */
	private static void roll(WheelView wheel, int item) {
		// Assumes moving the finger up advances the wheel. For a target above the current item, y
		// falls 4 px per move (400, 396, 392, ...); for a target below, it rises.
		int step = item > wheel.getCurrentItem() ? -4 : 4;
		float y = 400;
		long time = 0;
		touch(wheel, MotionEvent.ACTION_DOWN, 10, y, time);
		// Stops as soon as the wheel reports the target. A target the wheel cannot reach would
		// keep this loop running.
		while (wheel.getCurrentItem() != item) {
			y += step;
			// The 200 ms gap between moves keeps the drag slow, so letting go leaves the wheel on
			// the item reached rather than carrying it further.
			time += 200;
			touch(wheel, MotionEvent.ACTION_MOVE, 10, y, time);
		}
		touch(wheel, MotionEvent.ACTION_UP, 10, y, time + 200);
		idle();
	}

	private static <T extends View> List<T> find(View root, Class<T> type, String text) {
		List<T> found = new ArrayList<T>();
		// A null text matches every view of the type. A non-null text casts the view to TextView,
		// so it only suits TextView types such as Button.
		if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				// Depth first, so matches come in tree order. The font tests rely on this when
				// they take the style wheel as index 0 and the size wheel as index 1.
				found.addAll(find(((ViewGroup) root).getChildAt(i), type, text));
			}
		}
		return found;
	}

	private static Button button(View root, String text) {
		List<Button> buttons = find(root, Button.class, text);
		// Demands exactly one match, so a label shared by two buttons fails here instead of
		// clicking the wrong one.
		assertEquals(1, buttons.size());
		return buttons.get(0);
	}

	@Test
	public void openingShowsTheStoredNotesOrTheEmptyText() {
		// The empty board comes first because the insert in openWithOneNote would otherwise
		// already be in the store.
		Notes empty = open();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.note_content).getVisibility());
		assertEquals(0, empty.paramList.size());

		Notes notes = openWithOneNote("Buy milk");
		assertEquals(1, notes.paramList.size());
		assertEquals("Buy milk", ((TextView) notes.paramList.get(0).findViewById(28)).getText().toString());
		assertEquals(View.GONE, notes.findViewById(R.id.note_content).getVisibility());
	}

	@Test
	public void addingANoteStoresItsRow() {
		Notes notes = open();
		click(notes.findViewById(R.id.note_add));
		click(notes.findViewById(R.id.note_add));
		click(notes.findViewById(R.id.note_add));
		assertEquals(3, notes.paramList.size());
		assertEquals(View.VISIBLE, notes.findViewById(R.id.note_delete).getVisibility());
		List<NoteSetParam> rows = store.loadNotes();
		assertEquals(3, rows.size());
		// Stored rows follow itmesList order, checked here on the middle row.
		assertEquals(notes.itmesList.get(1).tagString, rows.get(1).tagString);
		// each note goes below the one before
		assertTrue(rows.get(0).top < rows.get(1).top && rows.get(1).top < rows.get(2).top);
	}

	@Test
	public void draggingANoteSavesWhereItWasDropped() {
		Notes notes = openWithOneNote("Drag me");
		RelativeLayout note = notes.paramList.get(0);
		View handle = note.findViewById(11);
		// The down goes to view 11 and then to the note itself, while move and up go only to the
		// note. The stored offset is the finger's travel: (130 − 100, 120 − 100) = (30, 20).
		touch(handle, MotionEvent.ACTION_DOWN, 100, 100, 0);
		touch(note, MotionEvent.ACTION_DOWN, 100, 100, 0);
		touch(note, MotionEvent.ACTION_MOVE, 130, 120, 50);
		touch(note, MotionEvent.ACTION_UP, 130, 120, 100);
		NoteSetParam row = store.loadNotes().get(0);
		assertEquals(30, row.left);
		assertEquals(20, row.top);
		// a second drag starts where the first one dropped the note, after the note is laid out again
		touch(note, MotionEvent.ACTION_DOWN, 130, 120, 200);
		idle();
		touch(note, MotionEvent.ACTION_MOVE, 150, 140, 250);
		touch(note, MotionEvent.ACTION_UP, 150, 140, 300);
		row = store.loadNotes().get(0);
		// The second drag runs from (130, 120) to (150, 140), adding (20, 20) to the stored (30,
		// 20) to give (50, 40).
		assertEquals(50, row.left);
		assertEquals(40, row.top);
	}

	@Test
	public void tappingANoteAfterDraggingAnotherLeavesItInPlace() {
		Notes notes = openWithTwoNotes("Stay");
		RelativeLayout dragged = notes.paramList.get(0);
		RelativeLayout tapped = notes.paramList.get(1);
		// Taken before any touch. The tap must neither move this note nor change its stored top.
		int left = tapped.getLeft();
		int top = tapped.getTop();
		touch(dragged, MotionEvent.ACTION_DOWN, 100, 100, 0);
		touch(dragged, MotionEvent.ACTION_MOVE, 130, 120, 50);
		touch(dragged, MotionEvent.ACTION_UP, 130, 120, 100);
		// A tap is a down and an up at the same point with no move between, coming right after the
		// other note's drag.
		touch(tapped, MotionEvent.ACTION_DOWN, 10, 10, 200);
		touch(tapped, MotionEvent.ACTION_UP, 10, 10, 250);
		idle();
		assertEquals(left, tapped.getLeft());
		assertEquals(top, tapped.getTop());
		assertEquals(top, store.loadNotes().get(1).top);
	}

	@Test
	public void aDraggedNoteStaysOnTheScreen() {
		Notes notes = openWithOneNote("Edge");
		RelativeLayout note = notes.paramList.get(0);
		touch(note, MotionEvent.ACTION_DOWN, 100, 100, 0);
		// The finger travels (−400, −400) from (100, 100), well past the top-left, so the note is
		// held at left 0, top 0.
		touch(note, MotionEvent.ACTION_MOVE, -300, -300, 50);
		touch(note, MotionEvent.ACTION_UP, -300, -300, 100);
		assertEquals(0, note.getLeft());
		assertEquals(0, note.getTop());
		touch(note, MotionEvent.ACTION_DOWN, 0, 0, 200);
		// From (0, 0) to (2000, 2000) goes past the bottom-right. The right edge stops at
		// screenWidth, and the bottom at the bar's top minus its height minus 1.
		touch(note, MotionEvent.ACTION_MOVE, 2000, 2000, 250);
		touch(note, MotionEvent.ACTION_UP, 2000, 2000, 300);
		assertEquals(notes.screenWidth, note.getRight());
		View bar = notes.findViewById(R.id.bottom);
		assertEquals(bar.getTop() - bar.getHeight() - 1, note.getBottom());
		NoteSetParam row = store.loadNotes().get(0);
		// The row stores the held position, not where the finger ended.
		assertEquals(note.getLeft(), row.left);
		assertEquals(note.getTop(), row.top);
	}

	@Test
	public void deleteModeRemovesTheNoteAndItsRow() {
		Notes notes = openWithOneNote("Old");
		click(notes.findViewById(R.id.note_delete));
		// Delete mode shows view 60 on the note. Clicking it must remove the view and its row, and
		// bring back both the empty text and the add button.
		View x = notes.paramList.get(0).findViewById(60);
		assertEquals(View.VISIBLE, x.getVisibility());
		click(x);
		assertEquals(0, notes.paramList.size());
		assertTrue(store.loadNotes().isEmpty());
		assertEquals(View.VISIBLE, notes.findViewById(R.id.note_content).getVisibility());
		assertEquals(View.VISIBLE, notes.findViewById(R.id.note_add).getVisibility());
	}

	private EditNotes openEditor(Notes notes) {
		click(notes.paramList.get(0).findViewById(28));
		// Robolectric records a started activity instead of launching it, so the editor is built
		// here from the recorded intent, extras included.
		Intent request = shadowOf(notes).getNextStartedActivityForResult().intent;
		assertEquals(EditNotes.class.getName(), request.getComponent().getClassName());
		EditNotes editor = Robolectric.buildActivity(EditNotes.class, request).setup().get();
		idle();
		return editor;
	}

	@Test
	public void editedTextComesBackOnTheNote() {
		Notes notes = openWithOneNote("Buy milk");
		EditNotes editor = openEditor(notes);
		EditText text = (EditText) editor.findViewById(R.id.edit_note);
		assertEquals("Buy milk", text.getText().toString());
		text.setText("Buy bread");
		click(editor.findViewById(R.id.edit_done));
		assertTrue(editor.isFinishing());
		Intent request = new Intent(notes, EditNotes.class);
		// Hands the editor's result code and intent back to Notes, as the system would when the
		// editor finishes.
		shadowOf(notes).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals("Buy bread", ((TextView) notes.paramList.get(0).findViewById(28)).getText().toString());
		// The row is read only after pause, which is when the test expects the edited text to
		// reach the store.
		controller.pause();
		assertEquals("Buy bread", store.loadNotes().get(0).textString);
	}

	@Test
	public void cancellingTheEditorKeepsTheOldText() {
		EditNotes editor = openEditor(openWithOneNote("Buy milk"));
		((EditText) editor.findViewById(R.id.edit_note)).setText("Something else");
		click(editor.findViewById(R.id.edit_cancel));
		// Cancel still sets a result, with code 7 here. Its editstring extra holds the text from
		// before the edit, not the text typed.
		assertEquals(7, shadowOf(editor).getResultCode());
		assertEquals("Buy milk", shadowOf(editor).getResultIntent().getStringExtra("editstring"));
	}

	@Test
	public void editorCopiesMailsAndClearsTheText() {
		EditNotes editor = openEditor(openWithOneNote("Call Ann"));
		click(editor.findViewById(R.id.edit_copy));
		ClipboardManager clipboard = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Call Ann", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		click(editor.findViewById(R.id.edit_email));
		Intent mail = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("Call Ann", mail.getStringExtra(Intent.EXTRA_TEXT));

		click(editor.findViewById(R.id.edit_clear));
		// Clearing asks first, and the negative button is the one that clears.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
		assertEquals("", ((EditText) editor.findViewById(R.id.edit_note)).getText().toString());
	}

	@Test
	public void mailingWithNoMailAppKeepsTheEditorAndTheBoardOpen() {
		EditNotes editor = openEditor(openWithOneNote("Call Ann"));
		// With checkActivities(true), startActivity throws ActivityNotFoundException when nothing
		// resolves the intent, so the mail action finds no app. The editor must stay open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(editor.findViewById(R.id.edit_email));
		assertFalse(editor.isFinishing());

		// Storage is mounted so the board gets as far as starting the mail. The missing app is
		// then the only thing it must survive, which it does by leaving sendstate false.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Notes notes = openBoard();
		click(notes.findViewById(R.id.write_edit));
		click(button(notes.wmLayout2, notes.getString(R.string.write_email)));
		assertFalse(notes.sendstate);
	}

	@Test
	public void flippedNoteTakesThePickedPaperColour() {
		Notes notes = openWithOneNote("Colour me");
		RelativeLayout note = notes.paramList.get(0);
		// Flipping through view 12 shows views 16 and 50. Choosing view 19 swaps 50 for 53, and
		// view 15 returns to the text side. The row's colour, 3 after this choice, is checked
		// after pause.
		click(note.findViewById(12));
		assertEquals(View.VISIBLE, note.findViewById(16).getVisibility());
		assertEquals(View.VISIBLE, note.findViewById(50).getVisibility());
		click(note.findViewById(19));
		assertEquals(View.VISIBLE, note.findViewById(53).getVisibility());
		assertEquals(View.GONE, note.findViewById(50).getVisibility());
		click(note.findViewById(15));
		assertEquals(View.VISIBLE, note.findViewById(28).getVisibility());
		assertEquals(View.GONE, note.findViewById(19).getVisibility());
		controller.pause();
		assertEquals(3, store.loadNotes().get(0).color);
	}

	/** Flips the first note and opens its font panel. */
	private static RelativeLayout openFontPanel(Notes notes) {
		RelativeLayout note = notes.paramList.get(0);
		click(note.findViewById(12));
		click(note.findViewById(27));
		return note;
	}

	@Test
	public void fontWheelsSetTheStyleAndSizeOfTheNoteText() {
		Notes notes = openWithOneNote("Styled");
		RelativeLayout note = openFontPanel(notes);
		assertTrue(notes.stylestate);
		List<WheelView> wheels = find(notes.mLayout1, WheelView.class, null);
		assertEquals(2, wheels.size());
		// Style item 2 and size item 7 show up on the button as MONOSPACE 24.
		roll(wheels.get(0), 2);
		roll(wheels.get(1), 7);
		click(button(notes.mLayout1, "OK"));
		assertEquals(View.GONE, notes.mLayout1.getVisibility());
		assertEquals("MONOSPACE 24", ((Button) note.findViewById(27)).getText().toString());
		click(note.findViewById(15));
		TextView text = (TextView) note.findViewById(28);
		// getTextSize reports pixels. Under Robolectric's default density of 1, a size of 24 set
		// in either px or sp reads back as 24.
		assertEquals(24f, text.getTextSize(), 0.01f);
		assertEquals(Typeface.MONOSPACE, text.getTypeface());
		controller.pause();
		NoteSetParam row = store.loadNotes().get(0);
		assertEquals(2, row.fontstyle);
		assertEquals(24, row.fontsize);
		// The row keeps the wheel index (sizecount) as well as the size itself.
		assertEquals(7, row.sizecount);
	}

	@Test
	public void sizeWheelStopsAtTheLargestSize() {
		Notes notes = openWithOneNote("Big");
		RelativeLayout note = openFontPanel(notes);
		WheelView sizes = find(notes.mLayout1, WheelView.class, null).get(1);
		// Fifty moves of 40 px, 200 ms apart, drag the finger 2000 px up, well past the last item.
		// The wheel must stop at item 10, which the label shows as size 64.
		touch(sizes, MotionEvent.ACTION_DOWN, 10, 1000, 0);
		for (int i = 1; i <= 50; i++) {
			touch(sizes, MotionEvent.ACTION_MOVE, 10, 1000 - i * 40, i * 200);
		}
		touch(sizes, MotionEvent.ACTION_UP, 10, -1000, 10200);
		idle();
		assertEquals(10, sizes.getCurrentItem());
		click(button(notes.mLayout1, "OK"));
		assertEquals("DEFAULT 64", ((Button) note.findViewById(27)).getText().toString());
	}

	@Test
	public void cancellingAWheelPanelKeepsTheOldStyleAndPen() {
		Notes notes = openWithOneNote("Plain");
		RelativeLayout note = openFontPanel(notes);
		roll(find(notes.mLayout1, WheelView.class, null).get(0), 4);
		click(button(notes.mLayout1, notes.getString(R.string.cancel)));
		assertFalse(notes.stylestate);
		assertEquals("DEFAULT 18", ((Button) note.findViewById(27)).getText().toString());
		click(note.findViewById(15));
		assertEquals(Typeface.DEFAULT, ((TextView) note.findViewById(28)).getTypeface());
		controller.pause();
		assertEquals(0, store.loadNotes().get(0).fontstyle);
		// Resumed so the board clicks below act on a running activity.
		controller.resume();

		click(notes.findViewById(R.id.write));
		click(notes.pen_size);
		roll(find(notes.wmLayout1, WheelView.class, null).get(0), 4);
		click(button(notes.wmLayout1, notes.getString(R.string.cancel)));
		// Yellow is the pen's starting colour, as the eraser test also shows. A cancelled pen roll
		// must leave both the paint and the colour swatch on it.
		assertEquals(Color.YELLOW, NotesView.paint.getColor());
		assertEquals(Color.YELLOW, ((ColorDrawable) notes.pen_color.getBackground()).getColor());
	}

	@Test
	public void aNoteKeepsItsOwnFontStyleAndSizeAfterReload() {
		Notes notes = openWithTwoNotes("Styled");
		RelativeLayout styled = notes.paramList.get(1);
		click(styled.findViewById(12));
		click(styled.findViewById(27));
		roll(find(notes.mLayout1, WheelView.class, null).get(0), 2);
		roll(find(notes.mLayout1, WheelView.class, null).get(1), 7);
		click(button(notes.mLayout1, "OK"));
		RelativeLayout plain = openFontPanel(notes);
		// The panel's preview text must take the plain note's DEFAULT typeface, not the MONOSPACE
		// just set on the other note.
		TextView preview = find(notes.mLayout1, TextView.class, notes.getString(R.string.textstyle)).get(0);
		assertEquals(Typeface.DEFAULT, preview.getTypeface());
		click(button(notes.mLayout1, "OK"));
		assertEquals("DEFAULT 18", ((Button) plain.findViewById(27)).getText().toString());
		controller.pause();
		// A fresh activity loads the rows written on pause, so the styled note must come back
		// MONOSPACE.
		Notes reloaded = open();
		assertEquals(Typeface.MONOSPACE, ((TextView) reloaded.paramList.get(1).findViewById(28)).getTypeface());
		// a new note takes the last note's style, label and typeface alike
		click(reloaded.findViewById(R.id.note_add));
		assertEquals(Typeface.MONOSPACE, ((TextView) reloaded.paramList.get(2).findViewById(28)).getTypeface());
	}

	private Notes openBoard() {
		Notes notes = open();
		click(notes.findViewById(R.id.write));
		return notes;
	}

	private static void draw(NotesView board) {
		touch(board, MotionEvent.ACTION_DOWN, 20, 20, 0);
		touch(board, MotionEvent.ACTION_MOVE, 60, 40, 20);
		touch(board, MotionEvent.ACTION_MOVE, 100, 60, 40);
		touch(board, MotionEvent.ACTION_UP, 100, 60, 60);
	}

	/** What has been drawn on the board's bitmap, as Robolectric records it. */
	private static String drawn() {
		// The bitmap is static, so this reads what the latest board drew. The description is a log
		// that grows with each draw call, which is why tests check how it ends.
		return shadowOf(NotesView.cachebBitmap).getDescription();
	}

	@Test
	public void handwritingDrawsOnTheBoard() {
		Notes notes = openBoard();
		assertTrue(AppState.writeMode);
		assertEquals(View.VISIBLE, notes.writeview.getVisibility());
		assertEquals(View.GONE, notes.note_paper.getVisibility());
		assertEquals(View.VISIBLE, notes.top_bottom.getVisibility());
		// Nothing has been drawn yet, so the log holds no MOVE_TO.
		assertFalse(drawn().contains("MOVE_TO"));
		draw(notes.view);
		assertTrue(drawn().endsWith("Path [Point(20.0,20.0,MOVE_TO)]"));

		click(notes.findViewById(R.id.note));
		assertFalse(AppState.writeMode);
		assertEquals(View.VISIBLE, notes.note_paper.getVisibility());
		assertEquals(View.GONE, notes.writeview.getVisibility());
	}

	@Test
	public void eraserPaintsWideWhiteAndThePenComesBack() {
		Notes notes = openBoard();
		click(notes.findViewById(R.id.eraser));
		assertEquals(Color.WHITE, NotesView.paint.getColor());
		assertEquals(50f, NotesView.paint.getStrokeWidth(), 0f);
		click(notes.findViewById(R.id.pen));
		assertEquals(Color.YELLOW, NotesView.paint.getColor());
		assertEquals(10f, NotesView.paint.getStrokeWidth(), 0f);
	}

	@Test
	public void penWheelsSetTheColourAndWidth() {
		Notes notes = openBoard();
		click(notes.pen_color);
		assertTrue(notes.penstate);
		List<WheelView> wheels = find(notes.wmLayout1, WheelView.class, null);
		roll(wheels.get(0), 7);
		roll(wheels.get(1), 6);
		click(button(notes.wmLayout1, "OK"));
		assertFalse(notes.penstate);
		assertEquals(View.GONE, notes.wmLayout1.getVisibility());
		assertEquals(Color.RED, NotesView.paint.getColor());
		assertEquals(20f, NotesView.paint.getStrokeWidth(), 0f);
		assertEquals("20", notes.pen_size.getText().toString());
		assertEquals(Color.RED, ((ColorDrawable) notes.pen_color.getBackground()).getColor());
	}

	@Test
	public void clearingAsksThenWipesTheDrawing() {
		Notes notes = openBoard();
		draw(notes.view);
		click(notes.findViewById(R.id.write_delete));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Until the negative button is pressed, the drawing is untouched. Afterwards the log gains
		// a fill with white, which is the wipe.
		assertTrue(drawn().endsWith("MOVE_TO)]"));
		click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(drawn().endsWith("MOVE_TO)]draw color " + Color.WHITE));
	}

	@Test
	public void drawingIsMailedAsAPicture() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Notes notes = openBoard();
		draw(notes.view);
		click(notes.findViewById(R.id.write_edit));
		assertTrue(notes.sendstate);
		click(button(notes.wmLayout2, notes.getString(R.string.write_email)));
		// The picture is written to Writeemail/officepng.jpg under external storage, and the mail
		// intent carries it as EXTRA_STREAM. Afterwards the panel closes and the pen is back to
		// yellow.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Writeemail/officepng.jpg").length() > 0);
		Intent mail = shadowOf(notes).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
		assertFalse(notes.sendstate);
		assertEquals(View.GONE, notes.wmLayout2.getVisibility());
		assertEquals(Color.YELLOW, NotesView.paint.getColor());
	}

	@Test
	public void drawingIsSavedAsAPicture() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "notepic");
		// noteImageDir is a static path. Pointing it into the shadow external storage lets the
		// test list what was saved.
		StoragePaths.noteImageDir = folder.getPath() + "/";
		// Cleared so the assertion below can only pass if the save set it.
		AppState.fileListChanged = false;
		Notes notes = openBoard();
		draw(notes.view);
		click(notes.findViewById(R.id.write_edit));
		click(button(notes.wmLayout2, notes.getString(R.string.save_photo)));
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		assertTrue(saved[0].length() > 0);
		assertTrue(AppState.fileListChanged);
		// The confirmation dialog's message ends with the saved file's name.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.endsWith(saved[0].getName()));
	}

	@Test
	public void withoutTheCardTheDrawingIsNeitherMailedNorReportedSaved() {
		// With the card unmounted, mail must start nothing, and save must show no dialog and leave
		// fileListChanged false. sendstate must be false after both.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		StoragePaths.noteImageDir = new File(Environment.getExternalStorageDirectory(), "notepic").getPath() + "/";
		AppState.fileListChanged = false;
		Notes notes = openBoard();
		draw(notes.view);
		click(notes.findViewById(R.id.write_edit));
		click(button(notes.wmLayout2, notes.getString(R.string.write_email)));
		assertNull(shadowOf(notes).getNextStartedActivity());
		assertFalse(notes.sendstate);

		click(notes.findViewById(R.id.write_edit));
		click(button(notes.wmLayout2, notes.getString(R.string.save_photo)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(AppState.fileListChanged);
		assertFalse(notes.sendstate);
	}

	private static void back(Notes notes) {
		// Dispatched through the activity, so the back handling runs as it would for a real key
		// press.
		notes.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void backClosesTheOpenPanelFirstThenExitsOnASecondPress() {
		// A recording counts as running. When the board exits, it must set recordingState back to
		// 0 and show the stoprecorder toast.
		AppState.recordingState = 1;
		Notes notes = openWithOneNote("Back");
		openFontPanel(notes);
		// The first back only closes the font panel. The second shows the click_back toast, and
		// only the third finishes the activity.
		back(notes);
		assertFalse(notes.stylestate);
		assertEquals(View.GONE, notes.mLayout1.getVisibility());
		assertFalse(notes.isFinishing());

		back(notes);
		assertEquals(notes.getString(R.string.click_back), ShadowToast.getTextOfLatestToast());
		assertFalse(notes.isFinishing());
		back(notes);
		assertTrue(notes.isFinishing());
		assertEquals(0, AppState.recordingState);
		assertEquals(notes.getString(R.string.stoprecorder), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rotationBroadcastRebuildsTheNotesWhereTheyWere() {
		NoteSetParam stored = new NoteSetParam();
		stored.tagString = "01012024101010100";
		stored.textString = "Stay";
		stored.left = 40;
		stored.top = 60;
		store.insertNote(stored);
		Notes notes = openBoard();
		View oldPaper = notes.note_paper;
		// The action the board acts on here. It leaves write mode and builds a new note_paper,
		// placing each note with its stored left and top as margins.
		notes.sendBroadcast(new Intent("com.renlafen.office.activity.notes"));
		idle();
		assertFalse(AppState.writeMode);
		assertTrue(oldPaper != notes.note_paper);
		assertEquals(View.VISIBLE, notes.note_paper.getVisibility());
		assertEquals(1, notes.paramList.size());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) notes.paramList.get(0).getLayoutParams();
		assertEquals(40, params.leftMargin);
		assertEquals(60, params.topMargin);
	}

	@Test
	public void resumeRestylesForTheSkinAndReloadsWhenAsked() {
		Notes notes = openWithOneNote("Skin");
		controller.pause();
		// Changed while paused, so resume must restyle the bars for System mode, build a new
		// note_paper and clear isSplashShown.
		AppState.displayMode = DisplayMode.System;
		AppState.isSplashShown = true;
		View oldPaper = notes.note_paper;
		controller.resume();
		idle();
		assertTrue(oldPaper != notes.note_paper);
		assertFalse(AppState.isSplashShown);
		assertEquals(Color.rgb(241, 241, 242), ((ColorDrawable) notes.top_note.getBackground()).getColor());
		assertEquals(Color.rgb(45, 96, 217), notes.note_write.getCurrentTextColor());
		assertEquals(Color.WHITE, notes.note_note.getCurrentTextColor());
	}
}
