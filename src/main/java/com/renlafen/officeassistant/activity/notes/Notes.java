/*
 * Runs a sticky-note board and a handwriting pad. Each note is a RelativeLayout built by
 * generateTopButtons, and its children have fixed ids: front 10–13 and 28, a hidden editor 29,
 * back 14–27, check marks 50–59 and delete 60. Every child carries the note's tag string, so
 * listeners find the clicked note by tag. Views sit in paramList and data in itmesList at the same
 * index, and adds and removals touch both. loadmain builds notes from NoteStore, new notes are
 * inserted there, and pause, back, drag release and turning a note over write them back with
 * updateNote.
 */
package com.renlafen.officeassistant.activity.notes;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.activity.fileexplorer.FileText;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.remind.WheelView;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;
import com.renlafen.officeassistant.database.NoteStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Notes extends Activity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Timestamp text for the note being built. generateTopButtons sets it to the current time for
     * a new note and to the stored time for a loaded one, then shows it in that note's date view.
     */
    public static String date;
    /**
     * Data of the note last turned back to its front by okClickListener, which then saves it. It
     * is reset to null before each search, so it stays null when no note carries the clicked
     * view's tag.
     */
    public static NoteSetParam notep;
    /**
     * Settings template for new notes (colour, font size, style, size index, typeface). It is also
     * pointed at the note opened for editing or returned from the editor, so editing a note
     * changes what later new notes inherit, and stylecancel reads its font values.
     */
    public static NoteSetParam noteparam;
    /**
     * Database record being turned into views while loadmain walks the stored notes.
     * generateTopButtons copies from it when db is true, and the first new note on an empty board
     * resets its top to 0.
     */
    public static NoteSetParam noteparam1;
    public static String text;
    Button add;
    private Button blue1;
    private ImageView blue1select;
    private Button blue2;
    private ImageView blue2select;
    /**
     * bottom, left and top are shared: generateTopButtons uses them to stack the next new note
     * below the last one, and onTouch overwrites them with the dragged note's edges, so a drag
     * changes where the next new note goes.
     */
    int bottom;
    public RelativeLayout bottom_note;
    public RelativeLayout bottombutton;
    /**
     * Time in milliseconds of the back press that last showed the exit hint. It starts at 0, so
     * the first press always shows the hint only.
     */
    long closetime;
    Button delete_note;
    Button delete_ok;
    private Button deletebutton;
    /* Get resolution and density parameter. */
    float density;
    int densityDpi;
    private EditText edit_note;
    private String edittag;
    private Button eraser;
    private TextView font;
    int fontcount;
    private Button fontstyle;
    private Button gray;
    private ImageView grayselect;
    private Button green1;
    private ImageView green1select;
    private Button green2;
    private ImageView green2select;
    int height;
    int lastX;
    int lastY;
    int left;
    public RelativeLayout.LayoutParams lp;
    /**
     * Note layout picked by the last listener that matched a tag. Most listeners set it and then
     * change its children, so it must be set before those children are looked up; when no tag
     * matches it keeps the note picked earlier.
     */
    public RelativeLayout lparlam2;
    LinearLayout mLayout1;
    MainActivity ma;
    /* Note view. */
    TextView note_content;
    Button note_note;
    public RelativeLayout note_paper;
    Button note_write;
    private TextView notecolor;
    private TextView notecontent;
    private TextView notedate;
    /**
     * Store of note records, keyed by each note's tagString through insertNote and updateNote.
     */
    public NoteStore notedb;
    private ImageView notefan;
    /**
     * Font size, style index and size-wheel index currently chosen. loadmain starts them at 18, 0
     * and 6, and index 6 in size gives 18, so the three agree.
     */
    public int notefontsize;
    public int notefontstyle;
    private ImageView notemove;
    private Button noteok;
    private ImageView notepaper;
    public int notesizecount;
    private TextView notetext;
    private Button orange;
    private ImageView orangeselect;
    private Button pen;
    TextView pen_color;
    TextView pen_size;
    TimePicker picker;
    private Button pink;
    private ImageView pinkselect;
    private Button purple;
    private ImageView purpleselect;
    int right;
    int screenHeight;
    int screenWidth;
    /* Define the array for font size. */
    int[] size;
    /**
     * Names of the five font styles, indexed by fontstyle; each note's font button shows one
     * followed by the size, for example "DEFAULT 18".
     */
    String[] styleStrings;
    int top;
    LinearLayout top_bottom;
    public RelativeLayout top_note;
    Typeface tp;
    /**
     * Handwriting surface inside writeview; it is replaced by a new instance when the drawing is
     * cleared.
     */
    public NotesView view;
    /**
     * Number of notes built; raised in generateTopButtons and lowered when a note is deleted.
     */
    public int viewLong;
    private Button white;
    private ImageView whiteselect;
    int width;
    LinearLayout wmLayout1;
    LinearLayout wmLayout2;
    private LinearLayout wmLayout3;
    Button write_delete;
    Button write_edit;
    Drawable[] writecolor;
    public int writecolorcount;
    public int writecount;
    public int writefontsize;
    int[] writesize;
    public RelativeLayout writeview;
    private Button yellow;
    private ImageView yellowselect;
    /* note data parameters,Each note created must be stored in the list. */
    public List<NoteSetParam> itmesList = new ArrayList<NoteSetParam>();
    /* The eraser flag. */
    public boolean eraser_select = false;
    /* If there are data in the database flag. */
    public boolean db = false;
    public boolean notecancel = false;
    /* Turn page flag. */
    public boolean two = false;
    public boolean writefirst = false;
    /**
     * stylestate, penstate and sendstate mark the font, pen and send panels as open; onKeyDown
     * checks them in that order so back closes a panel first.
     */
    public boolean stylestate = false;
    public boolean penstate = false;
    public boolean sendstate = false;
    public boolean clearstate = false;
    public boolean touch = false;
    /**
     * Outer layout of each note, at the same index as its data in itmesList. Listeners find the
     * index here by tag and then read itmesList at that index, so both lists must keep the same
     * order and length.
     */
    public List<RelativeLayout> paramList = new ArrayList<RelativeLayout>();
    /**
     * Records read from the database in loadmain; cleared with both other lists before the rebuild
     * in onResume.
     */
    List<NoteSetParam> dbList = new ArrayList<NoteSetParam>();
    int fontsize = 0;
    /* Turn to the variable. */
    int touchcount = 0;
    /**
     * True in portrait. It chooses note size, the ok and font button layout, and whether onResume
     * re-applies note positions. loadmain sets it from the configuration before any note is built.
     */
    boolean PortRait = true;
    public int colorcount = 0;
    /**
     * Index 0–9 of the pen colour to restore. pencancel, sendcancel and the pen button map it back
     * to a colour, for example 5 to rgb(125, 0, 125).
     */
    public int writecolorold = 0;
    /**
     * Index into writesize of the pen width to restore; 4 gives writesize[4] = 10, matching the
     * "10" that pen_size shows at start.
     */
    public int writesizeold = 4;
    String SENT_SMS_ACTION = "SENT_SMS_ACTION";
    String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

    /**
     * Only selects the clicked note: it finds the layout whose tag is the same String object as
     * the clicked view's tag and keeps it in lparlam2, changing nothing else.
     */
    View.OnClickListener datealClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < paramList.size(); i++) {
                if (paramList.get(i).getTag() == v.getTag()) {
                    lparlam2 = paramList.get(i);
                    break;
                }
            }
        }
    };

    /* Delete the note. */
    View.OnClickListener deletebuttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Removes the note's layout from the board and drops the same index from both lists,
            // so views and data stay paired. The tag on every child is the note's own tagString
            // object, so == finds its layout; only the first match is removed.
            for (int i = 0; i < paramList.size(); i++) {
                if (paramList.get(i).getTag() == v.getTag()) {
                    note_paper.removeView(paramList.get(i));
                    paramList.remove(i);
                    itmesList.remove(i);
                    viewLong--;
                    break;
                }
            }
            // With no notes left the empty-board text comes back and the button that enters delete
            // mode is hidden.
            if (paramList.size() == 0) {
                note_content.setVisibility(View.VISIBLE);
                delete_note.setVisibility(View.GONE);
            }
        }
    };

    /* Turn the note over to show its colour and font settings. */
    View.OnClickListener fanClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Turns a note to its back: hides the move handle, turn button, date and text (11, 12,
            // 13, 28) and shows the colour label, ok button, ten swatches, font label and font
            // button (14–27). current stays null when no layout carries the clicked view's tag,
            // and then nothing changes.
            NoteSetParam current = null;
            for (int i = 0; i < paramList.size(); i++) {
                if (paramList.get(i).getTag() == v.getTag()) {
                    lparlam2 = paramList.get(i);
                    current = itmesList.get(i);
                    break;
                }
            }
            if (current == null) {
                return;
            }
            lparlam2.findViewById(11).setVisibility(View.GONE);
            lparlam2.findViewById(12).setVisibility(View.GONE);
            lparlam2.findViewById(13).setVisibility(View.GONE);
            lparlam2.findViewById(28).setVisibility(View.GONE);
            for (int id = 14; id <= 27; id++) {
                lparlam2.findViewById(id).setVisibility(View.VISIBLE);
            }
            // Check marks have ids 50 plus the colour index, so colour 3 shows id 53 over the
            // fourth swatch.
            lparlam2.findViewById(50 + current.color).setVisibility(View.VISIBLE);
            // Raised above the other notes so the back side is not hidden under overlapping notes.
            note_paper.bringChildToFront(lparlam2);
        }
    };

    /* Turn the note back to its front side. */
    View.OnClickListener okClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Cleared first so a click whose tag matches no note stops at the null check instead
            // of saving the note found last time.
            notep = null;
            for (int i = 0; i < paramList.size(); i++) {
                if (paramList.get(i).getTag() == v.getTag()) {
                    lparlam2 = paramList.get(i);
                    notep = itmesList.get(i);
                    break;
                }
            }
            if (notep == null) {
                return;
            }
            // Reverses fanClickListener: hides the back side (14–27) and every check mark (50–59),
            // then shows the front again.
            for (int id = 14; id <= 27; id++) {
                lparlam2.findViewById(id).setVisibility(View.GONE);
            }
            for (int id = 50; id < 60; id++) {
                lparlam2.findViewById(id).setVisibility(View.GONE);
            }
            lparlam2.findViewById(11).setVisibility(View.VISIBLE);
            lparlam2.findViewById(12).setVisibility(View.VISIBLE);
            lparlam2.findViewById(13).setVisibility(View.VISIBLE);
            lparlam2.findViewById(28).setVisibility(View.VISIBLE);
            // Writes the note to the database keyed by its tag, so a colour chosen on the back is
            // saved when the note is turned back.
            notedb.updateNote(notep, notep.tagString);
        }
    };

    /* Open the note text for editing. */
    View.OnClickListener editClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Finds the note's data by tag and opens EditNotes with its text, tag, font size and
            // style; if no note matches, the previous noteparam is sent. The answer is handled in
            // onActivityResult, which checks result code 7 and the returned tag.
            for (NoteSetParam param : itmesList) {
                if (param.tagString == v.getTag()) {
                    noteparam = param;
                    break;
                }
            }
            Intent intent = new Intent(Notes.this, EditNotes.class);
            intent.putExtra("texteditstr", noteparam.textString);
            intent.putExtra("tagstring", noteparam.tagString);
            intent.putExtra("fontsize", noteparam.fontsize);
            intent.putExtra("fontstyle", noteparam.fontstyle);
            Notes.this.startActivityForResult(intent, 7);
        }
    };

    /**
     * The ten colour listeners differ only in the index k they store: k selects background
     * image_note_(k+1) and check mark 50 + k, the mapping generateTopButtons and fanClickListener
     * also use. For pink, k = 7 gives image_note_8 and check mark 57. The change stays in memory
     * until okClickListener saves the note.
     */
    View.OnClickListener yellowClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < paramList.size(); i++) {
                if (paramList.get(i).getTag() == v.getTag()) {
                    lparlam2 = paramList.get(i);
                    itmesList.get(i).color = 0;
                    break;
                }
            }
            lparlam2.findViewById(10).setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_1));
            // All ten check marks are hidden before the new one is shown, so exactly one is
            // visible after the click.
            for (int id = 50; id < 60; id++) {
                lparlam2.findViewById(id).setVisibility(View.GONE);
            }
            lparlam2.findViewById(50).setVisibility(View.VISIBLE);
        }
    };
    /**
     * Index 1: background image_note_2 and check mark 51.
     */
    View.OnClickListener orangeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < paramList.size(); i++) {
                if (paramList.get(i).getTag() == v.getTag()) {
                    lparlam2 = paramList.get(i);
                    itmesList.get(i).color = 1;
                    break;
                }
            }
            lparlam2.findViewById(10).setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_2));
            for (int id = 50; id < 60; id++) {
                lparlam2.findViewById(id).setVisibility(View.GONE);
            }
            lparlam2.findViewById(51).setVisibility(View.VISIBLE);
        }
    };
    /**
     * Index 2: background image_note_3 and check mark 52.
     */
    View.OnClickListener green1ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < paramList.size(); i++) {
                if (paramList.get(i).getTag() == v.getTag()) {
                    lparlam2 = paramList.get(i);
                    itmesList.get(i).color = 2;
                    break;
                }
            }
            lparlam2.findViewById(10).setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_3));
            for (int id = 50; id < 60; id++) {
                lparlam2.findViewById(id).setVisibility(View.GONE);
            }
            lparlam2.findViewById(52).setVisibility(View.VISIBLE);
        }
    };
    View.OnClickListener green2ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < paramList.size(); i++) {
                if (paramList.get(i).getTag() == v.getTag()) {
                    lparlam2 = paramList.get(i);
                    itmesList.get(i).color = 3;
                    break;
                }
            }
            lparlam2.findViewById(10).setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_4));
            for (int id = 50; id < 60; id++) {
                lparlam2.findViewById(id).setVisibility(View.GONE);
            }
            lparlam2.findViewById(53).setVisibility(View.VISIBLE);
        }
    };
    View.OnClickListener blue1ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < paramList.size(); i++) {
                if (paramList.get(i).getTag() == v.getTag()) {
                    lparlam2 = paramList.get(i);
                    itmesList.get(i).color = 4;
                    break;
                }
            }
            lparlam2.findViewById(10).setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_5));
            for (int id = 50; id < 60; id++) {
                lparlam2.findViewById(id).setVisibility(View.GONE);
            }
            lparlam2.findViewById(54).setVisibility(View.VISIBLE);
        }
    };
    View.OnClickListener blue2ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < paramList.size(); i++) {
                if (paramList.get(i).getTag() == v.getTag()) {
                    lparlam2 = paramList.get(i);
                    itmesList.get(i).color = 5;
                    break;
                }
            }
            lparlam2.findViewById(10).setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_6));
            for (int id = 50; id < 60; id++) {
                lparlam2.findViewById(id).setVisibility(View.GONE);
            }
            lparlam2.findViewById(55).setVisibility(View.VISIBLE);
        }
    };
    View.OnClickListener purpleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < paramList.size(); i++) {
                if (paramList.get(i).getTag() == v.getTag()) {
                    lparlam2 = paramList.get(i);
                    itmesList.get(i).color = 6;
                    break;
                }
            }
            lparlam2.findViewById(10).setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_7));
            for (int id = 50; id < 60; id++) {
                lparlam2.findViewById(id).setVisibility(View.GONE);
            }
            lparlam2.findViewById(56).setVisibility(View.VISIBLE);
        }
    };
    View.OnClickListener pinkClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < paramList.size(); i++) {
                if (paramList.get(i).getTag() == v.getTag()) {
                    lparlam2 = paramList.get(i);
                    itmesList.get(i).color = 7;
                    break;
                }
            }
            lparlam2.findViewById(10).setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_8));
            for (int id = 50; id < 60; id++) {
                lparlam2.findViewById(id).setVisibility(View.GONE);
            }
            lparlam2.findViewById(57).setVisibility(View.VISIBLE);
        }
    };
    View.OnClickListener whiteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < paramList.size(); i++) {
                if (paramList.get(i).getTag() == v.getTag()) {
                    lparlam2 = paramList.get(i);
                    itmesList.get(i).color = 8;
                    break;
                }
            }
            lparlam2.findViewById(10).setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_9));
            for (int id = 50; id < 60; id++) {
                lparlam2.findViewById(id).setVisibility(View.GONE);
            }
            lparlam2.findViewById(58).setVisibility(View.VISIBLE);
        }
    };
    /**
     * Index 9 is the last colour, image_note_10 with check mark 59, the top of the 50–59 range the
     * loops hide.
     */
    View.OnClickListener grayClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < paramList.size(); i++) {
                if (paramList.get(i).getTag() == v.getTag()) {
                    lparlam2 = paramList.get(i);
                    itmesList.get(i).color = 9;
                    break;
                }
            }
            lparlam2.findViewById(10).setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_10));
            for (int id = 50; id < 60; id++) {
                lparlam2.findViewById(id).setVisibility(View.GONE);
            }
            lparlam2.findViewById(59).setVisibility(View.VISIBLE);
        }
    };

    /* Open the font panel and lock the notes while it is shown. */
    View.OnClickListener styleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Marks the font panel open and makes every note, its turn and ok buttons, font
            // button, text and swatches unclickable so only the panel reacts. stylecancel makes
            // each of these clickable again.
            stylestate = true;
            for (int i = 0; i < paramList.size(); i++) {
                lparlam2 = paramList.get(i);
                lparlam2.setClickable(false);
                lparlam2.setFocusable(false);
                lparlam2.findViewById(12).setClickable(false);
                lparlam2.findViewById(15).setClickable(false);
                lparlam2.findViewById(27).setClickable(false);
                lparlam2.findViewById(28).setClickable(false);
                for (int id = 16; id <= 25; id++) {
                    lparlam2.findViewById(id).setClickable(false);
                }
            }
            // The panel container is created once and pinned to the bottom of the board; later
            // opens only show it again.
            if (mLayout1 == null) {
                mLayout1 = new LinearLayout(Notes.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                note_paper.addView(mLayout1, params);
            }
            mLayout1.setVisibility(View.VISIBLE);
            // The board's add, delete and done buttons are locked too while the panel is up.
            add.setClickable(false);
            delete_note.setClickable(false);
            delete_ok.setClickable(false);
        }
    };

    /* Let the note text scroll inside the draggable note. */
    View.OnTouchListener notecontentlis = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Asks the note layout and its ancestors not to intercept this gesture, so a drag
            // inside the text scrolls it instead of moving the note. Returning false leaves the
            // event to the TextView's own scrolling.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };

    /* Open the pen panel. */
    View.OnClickListener pen_colorClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Marks the pen panel open and locks the pen colour, pen size, send and clear
            // controls; pencancel unlocks them. The container is added to writeview on first use
            // and reused afterwards.
            penstate = true;
            pen_color.setClickable(false);
            pen_size.setClickable(false);
            write_edit.setClickable(false);
            write_delete.setClickable(false);
            if (wmLayout1 == null) {
                wmLayout1 = new LinearLayout(Notes.this);
                writeview.addView(wmLayout1);
            }
            wmLayout1.setVisibility(View.VISIBLE);
        }
    };

    /* Open the send panel. */
    View.OnClickListener write_editClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same pattern as the pen panel, for the send panel; sendcancel undoes it.
            sendstate = true;
            pen_color.setClickable(false);
            pen_size.setClickable(false);
            write_edit.setClickable(false);
            write_delete.setClickable(false);
            if (wmLayout2 == null) {
                wmLayout2 = new LinearLayout(Notes.this);
                writeview.addView(wmLayout2);
            }
            wmLayout2.setVisibility(View.VISIBLE);
        }
    };

    /* Clear the drawing. */
    View.OnClickListener write_deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clears the drawing by swapping in a fresh NotesView. Pen colour and width sit on the
            // static NotesView.paint, so they carry over to the new view.
            writeview.removeView(view);
            view = new NotesView(Notes.this);
            writeview.addView(view);
        }
    };

    /* Rotation: MainActivity broadcasts ACTIONNOTE, and the handler saves and rebuilds the notes. */
    BroadcastReceiver mReceiver = new NotesMessageReceiver(this);

    /**
     * The receiver above is registered for MainActivity.ACTIONNOTE in onResume and unregistered in
     * onPause, so it only receives while the activity is in front. Receiver and handler are both
     * built with this activity.
     */
    Handler messageHandler = new NotesMessageHandler(this);

    /* Show the size of input box according to the size. */
    final void addChangingListener(WheelView view, final String s) {
        // Each call attaches a new NotesWheelListener bound to this activity and the given key s.
        view.addChangingListener(new NotesWheelListener(this, s));
    }

    /* Create one note with all its views and add it to the given layout. */
    final void generateTopButtons(RelativeLayout layout) {
        // Builds one note: an outer layout (id 1) the size of the paper plus a 5 px left and 13 px
        // top strip, holding the paper image and its front and back controls. With db true the
        // note comes from noteparam1 and is only added to the lists; otherwise it takes
        // noteparam's settings, goes below the previous note and is inserted into the database.
        RelativeLayout layout1 = new RelativeLayout(this);
        if (PortRait) {
            // Portrait takes half of the height left after 56 dp and 92 dp: at 160 dpi with
            // screenHeight 800, height = (800 - 56 - 92) / 2 - 23 = 303. A screenWidth of 480
            // gives width 235, so two notes fit side by side.
            height = (screenHeight - (int) (56.0F * (densityDpi / 160.0F)) - (int) (92.0F * (densityDpi / 160.0F))) / 2
                    - 23;
            width = screenWidth / 2 - 5;
        } else {
            // Landscape divides before multiplying, so integer division rounds first: with 282 px
            // left, 282 / 13 = 21, times 9 plus 20 gives 209. Width is a quarter of the screen
            // plus 10.
            height = (screenHeight - (int) (56.0F * (densityDpi / 160.0F)) - (int) (92.0F * (densityDpi / 160.0F))) / 13
                    * 9 + 20;
            width = screenWidth / 4 + 10;
        }
        // The extra 5 and 13 px leave room for the paper's left and top margins, where the delete
        // button sits.
        lp = new RelativeLayout.LayoutParams(width + 5, height + 13);
        date = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
        // Tag and database key of a new note: the current time down to the millisecond. Every
        // child view of the note gets this same String object.
        String s = new SimpleDateFormat("ddMMyyyyhhmmssSSS").format(new Date());
        NoteSetParam param = new NoteSetParam();
        param.tagString = s;
        if (db) {
            /* Note view for the data from the database. */
            param.tagString = noteparam1.tagString;
            param.color = noteparam1.color;
            param.fontsize = noteparam1.fontsize;
            param.tp = FileText.textface[noteparam1.fontstyle];
            param.textString = noteparam1.textString;
            param.fontstyle = noteparam1.fontstyle;
            param.sizecount = noteparam1.sizecount;
            param.left = noteparam1.left;
            param.top = noteparam1.top;
            param.timeString = noteparam1.timeString;
            // A note whose bottom would reach within 56 dp + 70 dp of the screen bottom moves to
            // top 0, and param.top changes so the next save keeps it. At 240 dpi (84 + 105 px)
            // with screenHeight 1230 and height + 13 = 400, a stored top of 641 or more becomes 0.
            if (noteparam1.top + height + 13
                    >= screenHeight - (int) (56.0F * (densityDpi / 160.0F)) - (int) (70.0F * (densityDpi / 160.0F))) {
                lp.topMargin = 0;
                param.top = 0;
                lp.leftMargin = noteparam1.left;
            } else {
                lp.topMargin = noteparam1.top;
                lp.leftMargin = noteparam1.left;
            }
            // A note that would run past the right edge is moved so its layout, width + 5 wide,
            // ends exactly at screenWidth: with screenWidth 480 and width 235, left becomes 240,
            // and that left is saved too.
            if (noteparam1.left + width >= screenWidth) {
                lp.leftMargin = screenWidth - width - 5;
                param.left = screenWidth - width - 5;
            } else {
                lp.leftMargin = noteparam1.left;
            }
            // The shared position fields follow the last loaded note, so the first new note
            // afterwards stacks below it.
            bottom = noteparam1.top + height;
            top = noteparam1.top;
            left = noteparam1.left;
            date = noteparam1.timeString;
        } else {
            // A new note copies the template's colour and font, starts with empty text and is
            // stamped with the current time.
            param.color = noteparam.color;
            param.fontsize = noteparam.fontsize;
            param.tp = noteparam.tp;
            param.textString = "";
            param.fontstyle = noteparam.fontstyle;
            param.sizecount = noteparam.sizecount;
            param.settime(date);
            // The first note on an empty board goes to the top-left corner.
            if (itmesList.size() == 0) {
                param.left = 0;
                param.top = 0;
                left = 0;
                top = 0;
                bottom = height;
                noteparam1.top = top;
            } else if (bottom + height + 13 >= bottombutton.getTop()) {
                param.top = bottombutton.getTop() - height - bottombutton.getHeight() - 13;
                param.left = left;
            } else {
                param.top = top + height - bottombutton.getHeight();
                param.left = left;
                top = param.top;
                bottom = param.top + height;
            }
            lp.topMargin = param.top;
            lp.leftMargin = param.left;
        }
        viewLong++;
        // Layout and children share one tag object, which the == comparisons in the listeners rely
        // on.
        layout1.setTag(param.tagString);
        // The layout is clickable so it keeps receiving MOVE and UP after onTouch returns false on
        // DOWN; a non-clickable view would get only DOWN and could not be dragged.
        layout1.setOnTouchListener(this);
        layout1.setClickable(true);
        // Every note reuses the same child ids, so in this class numbered children are looked up
        // with findViewById on one note's layout, not on the activity.
        layout1.setId(1);
        layout.addView(layout1, lp);
        /* Note paper especially on the setting coloring. */
        notepaper = new ImageView(this);
        notepaper.setId(10);
        // Colour index 0–9 picks image_note_1 to image_note_10; any other value leaves the paper
        // without a background.
        if (param.color == 0) {
            notepaper.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_1));
        } else if (param.color == 1) {
            notepaper.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_2));
        } else if (param.color == 2) {
            notepaper.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_3));
        } else if (param.color == 3) {
            notepaper.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_4));
        } else if (param.color == 4) {
            notepaper.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_5));
        } else if (param.color == 5) {
            notepaper.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_6));
        } else if (param.color == 6) {
            notepaper.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_7));
        } else if (param.color == 7) {
            notepaper.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_8));
        } else if (param.color == 8) {
            notepaper.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_9));
        } else if (param.color == 9) {
            notepaper.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_10));
        }
        notepaper.setTag(param.tagString);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.topMargin = 13;
        params.leftMargin = 5;
        layout1.addView(notepaper, params);
        // Move handle at the paper's bottom-left; it, the date and the layout share onTouch, which
        // finds the note by tag.
        notemove = new ImageView(this);
        notemove.setImageDrawable(getResources().getDrawable(R.drawable.movenote));
        notemove.setId(11);
        notemove.setTag(param.tagString);
        notemove.setOnTouchListener(this);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_BOTTOM, 10);
        params1.addRule(RelativeLayout.ALIGN_LEFT, 10);
        params1.leftMargin = 7;
        params1.bottomMargin = 10;
        layout1.addView(notemove, params1);
        // Turn button at the paper's bottom-right; clicking it shows the back side through
        // fanClickListener.
        notefan = new ImageView(this);
        notefan.setImageDrawable(getResources().getDrawable(R.drawable.notefan));
        notefan.setId(12);
        notefan.setOnClickListener(fanClickListener);
        notefan.setTag(param.tagString);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_BOTTOM, 10);
        params2.addRule(RelativeLayout.ALIGN_RIGHT, 10);
        params2.rightMargin = 7;
        params2.bottomMargin = 15;
        layout1.addView(notefan, params2);
        notedate = new TextView(this);
        notedate.setText(date);
        notedate.setOnTouchListener(this);
        notedate.setId(13);
        // Date text is 10 sp on screens under 560 px wide and 11 sp otherwise.
        if (screenWidth < 560) {
            notedate.setTextSize(10.0F);
        } else {
            notedate.setTextSize(11.0F);
        }
        notedate.setTag(param.tagString);
        notedate.setGravity(Gravity.CENTER);
        notedate.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The date fills the space between handle and turn button, level with the handle's bottom.
        params3.addRule(RelativeLayout.ALIGN_BOTTOM, 11);
        params3.addRule(RelativeLayout.LEFT_OF, 12);
        params3.addRule(RelativeLayout.RIGHT_OF, 11);
        params3.bottomMargin = 11;
        layout1.addView(notedate, params3);
        // Note text; clicks go to NotesEditListener and touches to notecontentlis, so the text
        // scrolls inside the note rather than dragging it.
        notecontent = new TextView(this);
        notecontent.setId(28);
        notecontent.setTag(param.tagString);
        notecontent.setTextColor(Color.BLACK);
        notecontent.setTextSize(param.fontsize);
        notecontent.setTypeface(param.tp);
        notecontent.setText(param.textString);
        notecontent.setMovementMethod(ScrollingMovementMethod.getInstance());
        notecontent.setVerticalScrollBarEnabled(false);
        notecontent.setOnClickListener(new NotesEditListener(this));
        notecontent.setOnTouchListener(notecontentlis);
        // The text area is 240/270 of the paper width and 220/320 of its height, centred across:
        // width 235 gives 208 px and a left margin of (240 - 208) / 2 + 5 = 21.
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(width * 240 / 270, height * 220 / 320);
        params4.addRule(RelativeLayout.ALIGN_TOP, 10);
        params4.addRule(RelativeLayout.ALIGN_LEFT, 10);
        params4.addRule(RelativeLayout.ABOVE, 13);
        params4.topMargin = 20;
        params4.leftMargin = (width + 5 - width * 240 / 270) / 2 + 5;
        params4.bottomMargin = 16;
        layout1.addView(notecontent, params4);
        // Hidden editor covering the whole note, holding the same text and font as the text view.
        edit_note = new EditText(this);
        edit_note.setId(29);
        edit_note.setTag(param.tagString);
        edit_note.setVisibility(View.GONE);
        edit_note.setGravity(Gravity.TOP);
        edit_note.setTextSize(param.fontsize);
        edit_note.setTypeface(param.tp);
        edit_note.setText(param.textString);
        edit_note.setSelection(0);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout1.addView(edit_note, params5);
        /* Set up the color panel. */
        notecolor = new TextView(this);
        notecolor.setText(R.string.color);
        notecolor.setId(14);
        notecolor.setVisibility(View.GONE);
        notecolor.setTextColor(Color.WHITE);
        notecolor.setTextSize(12.0F);
        notecolor.setTag(param.tagString);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params6.addRule(RelativeLayout.ALIGN_TOP, 10);
        params6.addRule(RelativeLayout.ALIGN_LEFT, 10);
        params6.topMargin = height / 13;
        params6.leftMargin = 15;
        layout1.addView(notecolor, params6);
        // Ok button on the back, clicks handled by NotesItemListener. Its image depends on whether
        // the screen is at least 800 px wide and whether the country is CN or TW; narrow landscape
        // screens give it a fixed width / 5 by height / 10 size.
        noteok = new Button(this);
        noteok.setId(15);
        noteok.setTag(param.tagString);
        noteok.setVisibility(View.GONE);
        noteok.setTextSize(16.0F);
        noteok.setPadding(0, 0, 0, 0);
        noteok.setOnClickListener(new NotesItemListener(this));
        noteok.setGravity(Gravity.CENTER);
        if (screenWidth >= 800) {
            if (!Locale.getDefault().getCountry().equals("CN") && !Locale.getDefault().getCountry().equals("TW")) {
                noteok.setBackgroundDrawable(getResources().getDrawable(R.drawable.noteok2));
            } else {
                noteok.setBackgroundDrawable(getResources().getDrawable(R.drawable.noteok1));
            }
            RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params7.addRule(RelativeLayout.ALIGN_BOTTOM, 10);
            params7.addRule(RelativeLayout.ALIGN_RIGHT, 10);
            params7.rightMargin = 13;
            params7.bottomMargin = 9;
            layout1.addView(noteok, params7);
        } else {
            if (!Locale.getDefault().getCountry().equals("CN") && !Locale.getDefault().getCountry().equals("TW")) {
                noteok.setBackgroundDrawable(getResources().getDrawable(R.drawable.noteok3));
            } else {
                noteok.setBackgroundDrawable(getResources().getDrawable(R.drawable.noteok));
            }
            if (PortRait) {
                RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params7.addRule(RelativeLayout.ALIGN_BOTTOM, 10);
                params7.addRule(RelativeLayout.ALIGN_RIGHT, 10);
                params7.rightMargin = 13;
                params7.bottomMargin = 9;
                layout1.addView(noteok, params7);
            } else {
                RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(width / 5, height / 10);
                params7.addRule(RelativeLayout.ALIGN_BOTTOM, 10);
                params7.addRule(RelativeLayout.ALIGN_RIGHT, 10);
                params7.rightMargin = 13;
                params7.bottomMargin = 9;
                layout1.addView(noteok, params7);
            }
        }
        // Swatches form two rows of five squares, each width / 5 - 14 px (33 px when width is
        // 235): yellow to blue1 in the first row and blue2 to gray below, each placed right of the
        // one before.
        yellow = new Button(this);
        yellow.setId(16);
        yellow.setTag(param.tagString);
        yellow.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_color1));
        yellow.setVisibility(View.GONE);
        yellow.setOnClickListener(yellowClickListener);
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params7.addRule(RelativeLayout.BELOW, 14);
        params7.addRule(RelativeLayout.ALIGN_LEFT, 14);
        // Centres the swatch rows between the colour label at height / 13 and the font label at
        // height / 18 * 10 + 5: with height 303 and 33 px swatches, (160 + 5 - 23) / 2 - 49 = 22.
        params7.topMargin = (height / 18 * 10 + 5 - height / 13) / 2 - (width / 5 - 14) * 3 / 2;
        layout1.addView(yellow, params7);
        // Each check mark is a same-size image laid over its swatch by aligning bottom and left
        // edges; its id is 50 plus the colour index.
        yellowselect = new ImageView(this);
        yellowselect.setId(50);
        notecolor.setTag(param.tagString);
        yellowselect.setBackgroundDrawable(getResources().getDrawable(R.drawable.noteduigou1));
        yellowselect.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params8.addRule(RelativeLayout.ALIGN_BOTTOM, 16);
        params8.addRule(RelativeLayout.ALIGN_LEFT, 16);
        layout1.addView(yellowselect, params8);
        orange = new Button(this);
        orange.setId(17);
        orange.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_color2));
        orange.setVisibility(View.GONE);
        orange.setTag(param.tagString);
        orange.setOnClickListener(orangeClickListener);
        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params9.addRule(RelativeLayout.ALIGN_BOTTOM, 16);
        params9.addRule(RelativeLayout.RIGHT_OF, 16);
        params9.topMargin = 3;
        params9.leftMargin = 10;
        layout1.addView(orange, params9);
        orangeselect = new ImageView(this);
        orangeselect.setId(51);
        orangeselect.setBackgroundDrawable(getResources().getDrawable(R.drawable.noteduigou1));
        orangeselect.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params10.addRule(RelativeLayout.ALIGN_BOTTOM, 17);
        params10.addRule(RelativeLayout.ALIGN_LEFT, 17);
        layout1.addView(orangeselect, params10);
        green1 = new Button(this);
        green1.setId(18);
        green1.setTag(param.tagString);
        green1.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_color3));
        green1.setVisibility(View.GONE);
        green1.setOnClickListener(green1ClickListener);
        RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params11.addRule(RelativeLayout.ALIGN_BOTTOM, 17);
        params11.addRule(RelativeLayout.RIGHT_OF, 17);
        params11.topMargin = 3;
        params11.leftMargin = 10;
        layout1.addView(green1, params11);
        green1select = new ImageView(this);
        green1select.setId(52);
        green1select.setBackgroundDrawable(getResources().getDrawable(R.drawable.noteduigou1));
        green1select.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params12.addRule(RelativeLayout.ALIGN_BOTTOM, 18);
        params12.addRule(RelativeLayout.ALIGN_LEFT, 18);
        layout1.addView(green1select, params12);
        green2 = new Button(this);
        green2.setId(19);
        green2.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_color4));
        green2.setVisibility(View.GONE);
        green2.setTag(param.tagString);
        green2.setOnClickListener(green2ClickListener);
        RelativeLayout.LayoutParams params13 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params13.addRule(RelativeLayout.ALIGN_BOTTOM, 18);
        params13.addRule(RelativeLayout.RIGHT_OF, 18);
        params13.topMargin = 3;
        params13.leftMargin = 10;
        layout1.addView(green2, params13);
        green2select = new ImageView(this);
        green2select.setId(53);
        green2select.setBackgroundDrawable(getResources().getDrawable(R.drawable.noteduigou1));
        green2select.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params14 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params14.addRule(RelativeLayout.ALIGN_BOTTOM, 19);
        params14.addRule(RelativeLayout.ALIGN_LEFT, 19);
        layout1.addView(green2select, params14);
        blue1 = new Button(this);
        blue1.setId(20);
        blue1.setTag(param.tagString);
        blue1.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_color5));
        blue1.setVisibility(View.GONE);
        blue1.setOnClickListener(blue1ClickListener);
        RelativeLayout.LayoutParams params15 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params15.addRule(RelativeLayout.ALIGN_BOTTOM, 18);
        params15.addRule(RelativeLayout.RIGHT_OF, 19);
        params15.topMargin = 3;
        params15.leftMargin = 10;
        layout1.addView(blue1, params15);
        blue1select = new ImageView(this);
        blue1select.setId(54);
        blue1select.setBackgroundDrawable(getResources().getDrawable(R.drawable.noteduigou1));
        blue1select.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params16 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params16.addRule(RelativeLayout.ALIGN_BOTTOM, 20);
        params16.addRule(RelativeLayout.ALIGN_LEFT, 20);
        layout1.addView(blue1select, params16);
        blue2 = new Button(this);
        blue2.setId(21);
        blue2.setTag(param.tagString);
        blue2.setOnClickListener(blue2ClickListener);
        blue2.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_color6));
        blue2.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params17 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params17.addRule(RelativeLayout.BELOW, 16);
        params17.addRule(RelativeLayout.ALIGN_RIGHT, 16);
        params17.topMargin = 10;
        layout1.addView(blue2, params17);
        blue2select = new ImageView(this);
        blue2select.setId(55);
        blue2select.setBackgroundDrawable(getResources().getDrawable(R.drawable.noteduigou1));
        blue2select.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params18 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params18.addRule(RelativeLayout.ALIGN_BOTTOM, 21);
        params18.addRule(RelativeLayout.ALIGN_LEFT, 21);
        layout1.addView(blue2select, params18);
        purple = new Button(this);
        purple.setId(22);
        purple.setTag(param.tagString);
        purple.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_color7));
        purple.setVisibility(View.GONE);
        purple.setOnClickListener(purpleClickListener);
        RelativeLayout.LayoutParams params19 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params19.addRule(RelativeLayout.RIGHT_OF, 21);
        params19.addRule(RelativeLayout.ALIGN_BOTTOM, 21);
        params15.topMargin = 3;
        params19.leftMargin = 10;
        layout1.addView(purple, params19);
        purpleselect = new ImageView(this);
        purpleselect.setId(56);
        purpleselect.setBackgroundDrawable(getResources().getDrawable(R.drawable.noteduigou1));
        purpleselect.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params20 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params20.addRule(RelativeLayout.ALIGN_BOTTOM, 22);
        params20.addRule(RelativeLayout.ALIGN_LEFT, 22);
        layout1.addView(purpleselect, params20);
        pink = new Button(this);
        pink.setId(23);
        pink.setTag(param.tagString);
        pink.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_color8));
        pink.setVisibility(View.GONE);
        pink.setOnClickListener(pinkClickListener);
        RelativeLayout.LayoutParams params21 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params21.addRule(RelativeLayout.RIGHT_OF, 22);
        params21.addRule(RelativeLayout.ALIGN_BOTTOM, 21);
        params21.topMargin = 3;
        params21.leftMargin = 10;
        layout1.addView(pink, params21);
        pinkselect = new ImageView(this);
        pinkselect.setBackgroundDrawable(getResources().getDrawable(R.drawable.noteduigou1));
        pinkselect.setVisibility(View.GONE);
        pinkselect.setId(57);
        RelativeLayout.LayoutParams params22 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params22.addRule(RelativeLayout.ALIGN_BOTTOM, 23);
        params22.addRule(RelativeLayout.ALIGN_LEFT, 23);
        layout1.addView(pinkselect, params22);
        white = new Button(this);
        white.setId(24);
        white.setTag(param.tagString);
        white.setOnClickListener(whiteClickListener);
        white.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_color9));
        white.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params23 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params23.addRule(RelativeLayout.RIGHT_OF, 23);
        params23.addRule(RelativeLayout.ALIGN_BOTTOM, 21);
        params23.topMargin = 3;
        params23.leftMargin = 10;
        layout1.addView(white, params23);
        whiteselect = new ImageView(this);
        whiteselect.setId(58);
        whiteselect.setBackgroundDrawable(getResources().getDrawable(R.drawable.noteduigou1));
        whiteselect.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params24 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params24.addRule(RelativeLayout.ALIGN_BOTTOM, 24);
        params24.addRule(RelativeLayout.ALIGN_LEFT, 24);
        layout1.addView(whiteselect, params24);
        gray = new Button(this);
        gray.setId(25);
        gray.setTag(param.tagString);
        gray.setOnClickListener(grayClickListener);
        gray.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_color10));
        gray.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params25 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params25.addRule(RelativeLayout.RIGHT_OF, 24);
        params25.addRule(RelativeLayout.ALIGN_BOTTOM, 21);
        params25.topMargin = 3;
        params25.leftMargin = 10;
        layout1.addView(gray, params25);
        grayselect = new ImageView(this);
        grayselect.setId(59);
        grayselect.setBackgroundDrawable(getResources().getDrawable(R.drawable.noteduigou1));
        grayselect.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params26 = new RelativeLayout.LayoutParams(width / 5 - 14, width / 5 - 14);
        params26.addRule(RelativeLayout.ALIGN_BOTTOM, 25);
        params26.addRule(RelativeLayout.ALIGN_LEFT, 25);
        layout1.addView(grayselect, params26);
        /* Font size and style. */
        font = new TextView(this);
        font.setId(26);
        font.setText(R.string.font);
        font.setTextSize(12.0F);
        font.setVisibility(View.GONE);
        font.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params27 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params27.addRule(RelativeLayout.ALIGN_LEFT, 21);
        params27.topMargin = height / 18 * 10 + 5;
        layout1.addView(font, params27);
        fontstyle = new Button(this);
        fontstyle.setId(27);
        fontstyle.setTag(param.tagString);
        fontstyle.setBackgroundDrawable(getResources().getDrawable(R.drawable.typessel));
        // styleStrings is indexed by fontstyle, so a stored style must be 0–4.
        fontstyle.setText(new StringBuilder(String.valueOf(styleStrings[param.fontstyle])).append(" ")
                .append(param.fontsize).toString());
        fontstyle.setTextSize(12.0F);
        fontstyle.setOnClickListener(new Notes$16(this));
        fontstyle.setVisibility(View.GONE);
        fontstyle.setTextColor(Color.WHITE);
        fontstyle.setPadding(0, 0, 0, 0);
        fontstyle.setGravity(Gravity.CENTER);
        if (PortRait) {
            // Portrait makes the font button height / 7 tall with a 25 px offset, landscape height
            // / 8 with 15 px.
            RelativeLayout.LayoutParams params28 = new RelativeLayout.LayoutParams(width - 30, height / 7);
            params28.addRule(RelativeLayout.ALIGN_LEFT, 21);
            params28.topMargin = height / 18 * 11 + 25;
            layout1.addView(fontstyle, params28);
        } else {
            RelativeLayout.LayoutParams params28 = new RelativeLayout.LayoutParams(width - 30, height / 8);
            params28.addRule(RelativeLayout.ALIGN_LEFT, 21);
            params28.topMargin = height / 18 * 11 + 15;
            layout1.addView(fontstyle, params28);
        }
        // Delete button, 35 by 35 px in the strip above the paper, created hidden; clicks go to
        // NoteDeleteClickListener.
        deletebutton = new Button(this);
        deletebutton.setId(60);
        deletebutton.setTag(param.tagString);
        deletebutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_close));
        deletebutton.setOnClickListener(new NoteDeleteClickListener(this));
        deletebutton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params28 = new RelativeLayout.LayoutParams(35, 35);
        params28.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params28.addRule(RelativeLayout.ALIGN_LEFT, 10);
        params28.topMargin = 2;
        layout1.addView(deletebutton, params28);
        // Both lists grow together so indexes stay paired. A loaded note is already in the
        // database, so only a new one is inserted.
        if (db) {
            itmesList.add(param);
            paramList.add(layout1);
        } else {
            paramList.add(layout1);
            itmesList.add(param);
            notedb.insertNote(param);
        }
    }

    /* Close the pen panel and restore the previous pen. */
    final void pencancel() {
        // Closes the pen panel: unlocks the four write controls and restores the pen colour from
        // writecolorold on both the paint and the colour swatch.
        penstate = false;
        pen_color.setClickable(true);
        pen_size.setClickable(true);
        write_edit.setClickable(true);
        write_delete.setClickable(true);
        // Each index maps to one colour, the same table sendcancel and the pen button use: 0
        // yellow, 1 rgb(250, 125, 0), 2 green, 3 cyan, 4 blue, 5 rgb(125, 0, 125), 6 rgb(250, 0,
        // 250), 7 red, 8 gray, 9 black. Any other value keeps the current colour.
        if (writecolorold == 0) {
            NotesView.paint.setColor(Color.YELLOW);
            pen_color.setBackgroundColor(Color.YELLOW);
        }
        if (writecolorold == 1) {
            NotesView.paint.setColor(Color.rgb(250, 125, 0));
            pen_color.setBackgroundColor(Color.rgb(250, 125, 0));
        }
        if (writecolorold == 2) {
            NotesView.paint.setColor(Color.GREEN);
            pen_color.setBackgroundColor(Color.GREEN);
        }
        if (writecolorold == 3) {
            NotesView.paint.setColor(Color.CYAN);
            pen_color.setBackgroundColor(Color.CYAN);
        }
        if (writecolorold == 4) {
            NotesView.paint.setColor(Color.BLUE);
            pen_color.setBackgroundColor(Color.BLUE);
        }
        if (writecolorold == 5) {
            NotesView.paint.setColor(Color.rgb(125, 0, 125));
            pen_color.setBackgroundColor(Color.rgb(125, 0, 125));
        }
        if (writecolorold == 6) {
            NotesView.paint.setColor(Color.rgb(250, 0, 250));
            pen_color.setBackgroundColor(Color.rgb(250, 0, 250));
        }
        if (writecolorold == 7) {
            NotesView.paint.setColor(Color.RED);
            pen_color.setBackgroundColor(Color.RED);
        }
        if (writecolorold == 8) {
            NotesView.paint.setColor(Color.GRAY);
            pen_color.setBackgroundColor(Color.GRAY);
        }
        if (writecolorold == 9) {
            NotesView.paint.setColor(Color.BLACK);
            pen_color.setBackgroundColor(Color.BLACK);
        }
        // The swatch's text size follows the stored width but is capped: 15, 20 and 30 px show as
        // 13, 16 and 21 sp, and smaller widths such as 10 show as they are.
        if (writesize[writesizeold] == 15) {
            pen_color.setTextSize(13.0F);
        } else if (writesize[writesizeold] == 20) {
            pen_color.setTextSize(16.0F);
        } else if (writesize[writesizeold] == 30) {
            pen_color.setTextSize(21.0F);
        } else {
            pen_color.setTextSize(writesize[writesizeold]);
        }
        // Checked last so an active eraser keeps its white 50 px stroke over the restored colour.
        if (eraser_select) {
            NotesView.paint.setColor(Color.WHITE);
            NotesView.paint.setStrokeWidth(50.0F);
        }
        wmLayout1.setVisibility(View.GONE);
    }

    /* Close the send panel and restore the previous pen colour. */
    final void sendcancel() {
        // Closes the send panel and restores the pen colour on the paint only; the colour swatch
        // and the stroke width are left as they are.
        sendstate = false;
        wmLayout2.setVisibility(View.GONE);
        pen_color.setClickable(true);
        pen_size.setClickable(true);
        write_edit.setClickable(true);
        write_delete.setClickable(true);
        if (writecolorold == 0) {
            NotesView.paint.setColor(Color.YELLOW);
        }
        if (writecolorold == 1) {
            NotesView.paint.setColor(Color.rgb(250, 125, 0));
        }
        if (writecolorold == 2) {
            NotesView.paint.setColor(Color.GREEN);
        }
        if (writecolorold == 3) {
            NotesView.paint.setColor(Color.CYAN);
        }
        if (writecolorold == 4) {
            NotesView.paint.setColor(Color.BLUE);
        }
        if (writecolorold == 5) {
            NotesView.paint.setColor(Color.rgb(125, 0, 125));
        }
        if (writecolorold == 6) {
            NotesView.paint.setColor(Color.rgb(250, 0, 250));
        }
        if (writecolorold == 7) {
            NotesView.paint.setColor(Color.RED);
        }
        if (writecolorold == 8) {
            NotesView.paint.setColor(Color.GRAY);
        }
        if (writecolorold == 9) {
            NotesView.paint.setColor(Color.BLACK);
        }
        // As in pencancel, the eraser is applied last and overrides the restored colour.
        if (eraser_select) {
            NotesView.paint.setColor(Color.WHITE);
            NotesView.paint.setStrokeWidth(50.0F);
        }
    }

    /* Close the font panel and unlock the notes. */
    final void stylecancel() {
        // Re-enable every control the font panel disabled. The wheel values and the typeface are
        // reset to those of noteparam, dropping changes made on the wheels.
        stylestate = false;
        for (int i = 0; i < paramList.size(); i++) {
            lparlam2 = paramList.get(i);
            lparlam2.setClickable(true);
            lparlam2.setFocusable(true);
            ImageView fan = (ImageView) lparlam2.findViewById(12);
            TextView edit_content = (TextView) lparlam2.findViewById(28);
            Button fontsize = (Button) lparlam2.findViewById(27);
            ((Button) lparlam2.findViewById(15)).setClickable(true);
            edit_content.setClickable(true);
            // Each note's text gets scroll bars back on and its scrolling movement method set
            // again below.
            edit_content.setVerticalScrollBarEnabled(true);
            fan.setClickable(true);
            fontsize.setClickable(true);
            Button yellow = (Button) lparlam2.findViewById(16);
            Button orange = (Button) lparlam2.findViewById(17);
            Button green1 = (Button) lparlam2.findViewById(18);
            Button green2 = (Button) lparlam2.findViewById(19);
            Button blue1 = (Button) lparlam2.findViewById(20);
            Button blue2 = (Button) lparlam2.findViewById(21);
            Button purple = (Button) lparlam2.findViewById(22);
            Button pink = (Button) lparlam2.findViewById(23);
            Button white = (Button) lparlam2.findViewById(24);
            Button gray = (Button) lparlam2.findViewById(25);
            yellow.setClickable(true);
            orange.setClickable(true);
            green1.setClickable(true);
            green2.setClickable(true);
            blue1.setClickable(true);
            blue2.setClickable(true);
            purple.setClickable(true);
            pink.setClickable(true);
            white.setClickable(true);
            gray.setClickable(true);
            edit_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        // mLayout1 exists once the font panel (Notes$16) has opened. stylecancel is reached only
        // while stylestate is true, which only that panel sets.
        mLayout1.setVisibility(View.GONE);
        add.setClickable(true);
        delete_note.setClickable(true);
        delete_ok.setClickable(true);
        notefontsize = noteparam.fontsize;
        notefontstyle = noteparam.fontstyle;
        notesizecount = noteparam.sizecount;
        // The typeface is taken again from the style index, so it matches the restored
        // notefontstyle.
        noteparam.tp = FileText.textface[noteparam.fontstyle];
        // Records that stylecancel has run.
        notecancel = true;
    }

    /* Leave only on a second back press within two seconds. */
    void finishBack() {
        // A press more than 2000 ms after the last hint shows the hint again and restarts the
        // window; one within 2000 ms cancels notification 2039 and finishes. With the hint at 10
        // 000 ms, a press at 11 500 ms finishes, and one at 12 500 ms shows the hint again.
        if (System.currentTimeMillis() - closetime > 2000L) {
            Toast.makeText(this, R.string.click_back, Toast.LENGTH_SHORT).show();
            closetime = System.currentTimeMillis();
        } else {
            SystemUtil.cancelNotification(this, 2039);
            // A running recording (recordingState 1) is marked stopped and the user is told.
            if (AppState.recordingState == 1) {
                AppState.recordingState = 0;
                Toast.makeText(this, getString(R.string.stoprecorder), Toast.LENGTH_LONG).show();
            }
            finish();
        }
    }

    /**
     * Sets the note layout, binds every widget and builds notes from the database. onCreate runs
     * it, and onResume runs it again when AppState.isSplashShown is set, which replaces all views
     * and listeners.
     */
    void loadmain() {
        setContentView(R.layout.note_main);
        bottombutton = (RelativeLayout) findViewById(R.id.bottom);
        top_note = (RelativeLayout) findViewById(R.id.top_note);
        // Font sizes for the size wheel; notesizecount 6 picks 18, the default notefontsize.
        size = new int[]{9, 10, 11, 12, 13, 14, 18, 24, 36, 48, 64};
        // Pen widths in px; writesizeold and writecount start at 4, which picks 10.
        writesize = new int[]{1, 2, 3, 5, 10, 15, 20, 30};
        writecolor = new Drawable[]{getResources().getDrawable(R.drawable.background_top_shape)};
        writecount = 4;
        writefontsize = 10;
        /* Set note font items. */
        styleStrings = new String[]{"DEFAULT", "DEFAULT_BOLD", "MONOSPACE", "SANS_SERIF", "SERIF"};
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // 50 px come off the height before any note size is computed from it.
        screenHeight = dm.heightPixels - 50;
        ma = new MainActivity();
        tp = Typeface.DEFAULT;
        fontsize = 9;
        /* Get the density of the screen. */
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // densityDpi / 160 converts the dp sizes used in this class to px, so 30 dp is 60 px at
        // 320 dpi.
        density = metrics.density;
        densityDpi = metrics.densityDpi;
        picker = (TimePicker) this.findViewById(R.id.time);
        touchcount = 0;
        delete_note = (Button) this.findViewById(R.id.note_delete);
        delete_ok = (Button) this.findViewById(R.id.note_done);
        pen = (Button) this.findViewById(R.id.pen);
        eraser = (Button) this.findViewById(R.id.eraser);
        findViewById(R.id.write_delete).setOnClickListener(this);
        findViewById(R.id.eraser).setOnClickListener(this);
        findViewById(R.id.pen).setOnClickListener(this);
        notetext = (TextView) this.findViewById(R.id.notetext);
        note_write = (Button) this.findViewById(R.id.write);
        note_note = (Button) this.findViewById(R.id.note);
        note_note.setTextColor(Color.rgb(170, 134, 87));
        // Outside CN and TW the two tab buttons get fixed 85 by 30 dp sizes on either side of the
        // centre anchor; at 240 dpi that is 127 by 45 px.
        if (!Locale.getDefault().getCountry().equals("CN") && !Locale.getDefault().getCountry().equals("TW")) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (int) (85.0F * (densityDpi / 160.0F)),
                    (int) (30.0F * (densityDpi / 160.0F)));
            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.centerHorizontal);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            note_write.setLayoutParams(params);
            note_write.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    (int) (85.0F * (densityDpi / 160.0F)),
                    (int) (30.0F * (densityDpi / 160.0F)));
            params1.addRule(RelativeLayout.ALIGN_RIGHT, R.id.centerHorizontal);
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
            note_note.setLayoutParams(params1);
            note_note.setGravity(Gravity.CENTER);
        }
        write_delete = (Button) this.findViewById(R.id.write_delete);
        write_delete.setVisibility(View.GONE);
        add = (Button) this.findViewById(R.id.note_add);
        add.setGravity(Gravity.CENTER);
        add.setVisibility(View.VISIBLE);
        note_content = (TextView) this.findViewById(R.id.note_content);
        note_content.setText(R.string.no_note);
        note_content.setTextColor(Color.WHITE);
        note_paper = (RelativeLayout) this.findViewById(R.id.center_note);
        top_bottom = (LinearLayout) this.findViewById(R.id.top_bottom);
        writeview = (RelativeLayout) this.findViewById(R.id.writeview);
        note_paper.setVisibility(View.VISIBLE);
        top_bottom.setVisibility(View.GONE);
        writefirst = true;
        pen_color = (TextView) this.findViewById(R.id.pen_color);
        pen_color.setBackgroundColor(Color.YELLOW);
        pen_color.setTextSize(10.0F);
        pen_size = (TextView) this.findViewById(R.id.pen_size);
        pen_size.setOnClickListener(new FontPickerListener(this));
        pen_size.setText("10");
        pen_color.setOnClickListener(new FontPickerListener(this));
        write_edit = (Button) this.findViewById(R.id.write_edit);
        write_edit.setVisibility(View.GONE);
        write_edit.setOnClickListener(new SendClickListener(this));
        // Defaults for new notes, kept until a stored note overrides them below.
        notesizecount = 6;
        notefontsize = 18;
        notefontstyle = 0;
        /* Set up database. */
        notedb = new NoteStore(this);
        // Both templates must exist before notes are built, since generateTopButtons reads them.
        noteparam = new NoteSetParam();
        noteparam1 = new NoteSetParam();
        /* Exam the current orientation of screen. */
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            PortRait = false;
            if (Build.MODEL.substring(0, 2).equals("KF")) {
                screenWidth -= 80;
            }
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            PortRait = true;
        }
        /* Show note according to stored in the database. */
        dbList = notedb.loadNotes();
        if (dbList.size() > 0) {
            for (int i = 0; i < dbList.size(); i++) {
                db = true;
                noteparam1 = dbList.get(i);
                note_content.setVisibility(View.GONE);
                delete_note.setVisibility(View.VISIBLE);
                generateTopButtons(note_paper);
            }
            // After the loop the template takes the last loaded note's colour, font and position,
            // so the next new note matches it.
            noteparam.color = noteparam1.color;
            noteparam.fontsize = noteparam1.fontsize;
            noteparam.fontstyle = noteparam1.fontstyle;
            noteparam.tp = FileText.textface[noteparam.fontstyle];
            noteparam.left = noteparam1.left;
            noteparam.top = noteparam1.top;
            noteparam.sizecount = noteparam1.sizecount;
            notefontsize = noteparam.fontsize;
            notefontstyle = noteparam.fontstyle;
            notesizecount = noteparam.sizecount;
        }
        /* Switch to the sticky notes. */
        note_note.setOnClickListener(new NoteTabClickListener(this));
        /* Switch to handwriting. */
        note_write.setOnClickListener(new NotesWriteListener(this));
        /* Note creates listener. */
        add.setOnClickListener(new NotesCancelDeleteListener(this));
        /* Show the delete button of every note. */
        delete_note.setOnClickListener(new NotesEnterDeleteListener(this));
        /* Note delete done. */
        delete_ok.setOnClickListener(new NotesExitDeleteListener(this));
        write_delete.setOnClickListener(new NotesClearListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The editor's answer is recognised by result code 7, not request code. The returned tag
        // is a new String object, so equals is needed instead of ==.
        if (resultCode == 7) {
            edittag = data.getStringExtra("tagstring");
            for (NoteSetParam param : itmesList) {
                if (param.tagString.equals(edittag)) {
                    noteparam = param;
                    break;
                }
            }
            noteparam.textString = data.getStringExtra("editstring");
            // Every note gets fresh layout params from its stored left and top, so all notes are
            // laid out again from their data. The edited note's text is copied into its data and
            // its layout kept in lparlam2 to update the text view.
            for (int i = 0; i < paramList.size(); i++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = itmesList.get(i).left;
                params.topMargin = itmesList.get(i).top;
                note_paper.updateViewLayout(paramList.get(i), params);
                if (paramList.get(i).getTag().equals(edittag)) {
                    itmesList.get(i).textString = noteparam.textString;
                    lparlam2 = paramList.get(i);
                }
            }
            ((TextView) lparlam2.findViewById(28)).setText(noteparam.textString);
            return;
        }
    }

    /* Switch between pen and eraser. */
    @Override
    public void onClick(View v) {
        // Pen restores the stored colour and width only when leaving the eraser; eraser paints
        // white at 50 px. Both swap the two button images to show which is active.
        switch (v.getId()) {
            case R.id.pen:
                pen.setBackgroundDrawable(getResources().getDrawable(R.drawable.notependis));
                eraser.setBackgroundDrawable(getResources().getDrawable(R.drawable.noteerasersel));
                if (eraser_select) {
                    if (writecolorold == 0) {
                        NotesView.paint.setColor(Color.YELLOW);
                    }
                    if (writecolorold == 1) {
                        NotesView.paint.setColor(Color.rgb(250, 125, 0));
                    }
                    if (writecolorold == 2) {
                        NotesView.paint.setColor(Color.GREEN);
                    }
                    if (writecolorold == 3) {
                        NotesView.paint.setColor(Color.CYAN);
                    }
                    if (writecolorold == 4) {
                        NotesView.paint.setColor(Color.BLUE);
                    }
                    if (writecolorold == 5) {
                        NotesView.paint.setColor(Color.rgb(125, 0, 125));
                    }
                    if (writecolorold == 6) {
                        NotesView.paint.setColor(Color.rgb(250, 0, 250));
                    }
                    if (writecolorold == 7) {
                        NotesView.paint.setColor(Color.RED);
                    }
                    if (writecolorold == 8) {
                        NotesView.paint.setColor(Color.GRAY);
                    }
                    if (writecolorold == 9) {
                        NotesView.paint.setColor(Color.BLACK);
                    }
                    NotesView.paint.setStrokeWidth(writesize[writesizeold]);
                }
                eraser_select = false;
                break;
            case R.id.eraser:
                pen.setBackgroundDrawable(getResources().getDrawable(R.drawable.notepensel));
                eraser.setBackgroundDrawable(getResources().getDrawable(R.drawable.noteeraserdis));
                NotesView.paint.setColor(Color.WHITE);
                NotesView.paint.setStrokeWidth(50.0F);
                eraser_select = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Starts in note mode; onResume reads writeMode to choose which tab looks selected.
        AppState.writeMode = false;
        loadmain();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes only the first open panel, checked in the order font, pen, send. With none
        // open, every note is saved and finishBack decides, so the activity closes only on a
        // second press.
        if (stylestate) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                stylecancel();
            }
        } else if (penstate) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                pencancel();
            }
        } else if (sendstate) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                sendcancel();
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (int i = 0; i < itmesList.size(); i++) {
                notedb.updateNote(itmesList.get(i), itmesList.get(i).tagString);
            }
            finishBack();
            return true;
        }
        // Back is reported as handled; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registerReceiver in onResume; then every note is saved so positions, colours
        // and text survive.
        unregisterReceiver(mReceiver);
        for (int i = 0; i < itmesList.size(); i++) {
            notedb.updateNote(itmesList.get(i), itmesList.get(i).tagString);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(MainActivity.ACTIONNOTE);
        registerReceiver(mReceiver, filter);
        // When AppState.isSplashShown is set the board is rebuilt: notes are saved first so
        // loadmain reads current data, and all three lists are cleared so the rebuild does not add
        // to old entries.
        if (AppState.isSplashShown) {
            AppState.writeMode = false;
            for (int i = 0; i < itmesList.size(); i++) {
                notedb.updateNote(itmesList.get(i), itmesList.get(i).tagString);
            }
            paramList.clear();
            itmesList.clear();
            dbList.clear();
            loadmain();
            // In portrait each note's delete button is hidden and its position set again from its
            // data.
            if (PortRait) {
                for (int i = 0; i < paramList.size(); i++) {
                    lparlam2 = paramList.get(i);
                    ((Button) lparlam2.findViewById(60)).setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = itmesList.get(i).left;
                    params.topMargin = itmesList.get(i).top;
                    note_paper.updateViewLayout(paramList.get(i), params);
                }
            }
        }
        new ArrayList<NoteSetParam>();
        // An empty database empties the board: the placeholder text is added back, both delete
        // buttons are hidden and both lists cleared.
        if (notedb.loadNotes().size() == 0) {
            note_paper.removeAllViews();
            note_content.setVisibility(View.VISIBLE);
            note_paper.addView(note_content);
            delete_note.setVisibility(View.GONE);
            delete_ok.setVisibility(View.GONE);
            itmesList.clear();
            paramList.clear();
        }
        // Colours and images follow the display mode; in each mode writeMode chooses which of the
        // two tabs looks selected.
        if (AppState.displayMode == DisplayMode.Standard) {
            top_note.setBackgroundColor(Color.rgb(194, 142, 75));
            notetext.setTextColor(Color.rgb(255, 255, 255));
            delete_note.setTextAppearance(this, R.style.note_add);
            delete_ok.setTextAppearance(this, R.style.note_add);
            write_delete.setTextAppearance(this, R.style.note_add);
            write_edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesend));
            bottombutton.setBackgroundColor(Color.rgb(194, 142, 75));
            if (AppState.writeMode) {
                note_note.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_left));
                note_write.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_right_heightlight));
                note_note.setTextColor(Color.WHITE);
                note_write.setTextColor(Color.rgb(170, 134, 87));
            } else {
                note_note.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_left_hightlight));
                note_note.setTextColor(Color.rgb(170, 134, 87));
                note_write.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_right));
                note_write.setTextColor(Color.WHITE);
            }
        } else if (AppState.displayMode == DisplayMode.System) {
            top_note.setBackgroundColor(Color.rgb(241, 241, 242));
            notetext.setTextColor(Color.rgb(0, 0, 0));
            add.setBackgroundDrawable(getResources().getDrawable(R.drawable.systemnoteadd));
            delete_note.setTextAppearance(this, R.style.notesys_add);
            delete_ok.setTextAppearance(this, R.style.notesys_add);
            write_delete.setTextAppearance(this, R.style.notesys_add);
            write_edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesys_send));
            bottombutton.setBackgroundColor(Color.rgb(235, 236, 237));
            if (AppState.writeMode) {
                note_note.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesysdisstic));
                note_write.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesysselwri));
                note_write.setTextColor(Color.WHITE);
                note_note.setTextColor(Color.rgb(45, 96, 217));
            } else {
                note_note.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesysselstic));
                note_write.setTextColor(Color.rgb(45, 96, 217));
                note_write.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesysdiswri));
                note_note.setTextColor(Color.WHITE);
            }
        } else if (AppState.displayMode == DisplayMode.Simple) {
            top_note.setBackgroundColor(Color.rgb(194, 142, 75));
            notetext.setTextColor(Color.rgb(255, 255, 255));
            add.setBackgroundDrawable(getResources().getDrawable(R.drawable.addsticker));
            delete_note.setTextAppearance(this, R.style.note_add);
            delete_ok.setTextAppearance(this, R.style.note_add);
            write_delete.setTextAppearance(this, R.style.note_add);
            write_edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesend));
            bottombutton.setBackgroundColor(Color.rgb(30, 30, 35));
            if (AppState.writeMode) {
                note_note.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesimleftdis));
                note_write.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesimrightsel));
                note_write.setTextColor(Color.BLACK);
                note_note.setTextColor(Color.WHITE);
            } else {
                note_note.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesimleftsel));
                note_write.setTextColor(Color.WHITE);
                note_write.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesimrightdis));
                note_note.setTextColor(Color.BLACK);
            }
        }
        // Reset so the rebuild above runs once per time the flag is set.
        AppState.isSplashShown = false;
    }

    /* Drag a note and store its new position when released. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // DOWN finds the touched note by tag, raises it and records the finger's screen
            // position. Raw coordinates do not depend on where the view is, so each MOVE delta is
            // measured from the same frame.
            case MotionEvent.ACTION_DOWN:
                for (int i = 0; i < paramList.size(); i++) {
                    if (paramList.get(i).getTag() == view.getTag()) {
                        lparlam2 = paramList.get(i);
                        break;
                    }
                }
                note_paper.bringChildToFront(lparlam2);
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                // A tap with no move stores the note where it stands.
                left = view.getLeft();
                top = view.getTop();
                break;
            case MotionEvent.ACTION_UP:
                {
                    // index counts up to the first note whose tag is the touched view's tag.
                    int index = -1;
                    for (NoteSetParam param : itmesList) {
                        index++;
                        if (param.tagString == view.getTag()) {
                            break;
                        }
                    }
                    // ACTION_UP stores the left/top last computed by ACTION_MOVE in the list and
                    // the note's margins, which the next layout uses, then writes every note to
                    // the database.
                    NoteSetParam param = itmesList.get(index);
                    param.left = left;
                    param.top = top;
                    ((RelativeLayout.LayoutParams) view.getLayoutParams()).setMargins(left, top, 0, 0);
                    itmesList.set(index, param);
                    for (int i = 0; i < itmesList.size(); i++) {
                        notedb.updateNote(itmesList.get(i), itmesList.get(i).tagString);
                    }
                    break;
                }
            case MotionEvent.ACTION_MOVE:
                {
                    // Each MOVE shifts the view by the finger's movement since the last event,
                    // then clamps it inside the screen and above the bottom bar.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    left = view.getLeft() + dx;
                    top = view.getTop() + dy;
                    right = dx + view.getRight();
                    bottom = view.getBottom() + dy;
                    if (left < 0) {
                        left = 0;
                        right = left + view.getWidth();
                    }
                    // Example: screenWidth 480 and a 240 px note moved to left 300 give right 540,
                    // clamped to right 480 and left 240.
                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - view.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + view.getHeight();
                    }
                    // The bottom is kept one bar height plus 1 px above the bar's top: bar top 740
                    // and height 60 cap bottom at 679, and top follows at 679 minus the note
                    // height.
                    if (bottom + bottombutton.getHeight() + 1 > bottombutton.getTop()) {
                        bottom = bottombutton.getTop() - bottombutton.getHeight() - 1;
                        top = bottom - view.getHeight();
                    }
                    // layout() only moves the view until the next layout pass; ACTION_UP writes
                    // the margins so the place holds.
                    view.layout(left, top, right, bottom);
                    Log.i("00000", "position:" + left + "=" + top + view.getHeight() + "=" + bottom);
                    // Reset so the next delta is counted from this event.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                }
            default:
                break;
        }
        // The event is not consumed, so the view's own click and scroll handling runs as well.
        return false;
    }
}
