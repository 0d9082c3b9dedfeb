/*
 * Switches the notes screen from sticky notes to handwriting. It shows the writing toolbar, binds
 * notes.view to mainView1, sets AppState.writeMode and sizes the drawing bitmap on first use only.
 * It then restores note positions, sets the static NotesView paint for eraser or pen and styles
 * the two tab buttons for the current display mode. Last, it swaps note_paper for writeview and
 * the related buttons.
 */
package com.renlafen.officeassistant.activity.notes;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;

class NotesWriteListener implements View.OnClickListener
{
    final Notes notes;

    NotesWriteListener(Notes notes)
    {
        this.notes = notes;
    }

    @Override
    public void onClick(View view)
    {
        notes.top_bottom.setVisibility(View.VISIBLE);
        notes.view = (NotesView) notes.findViewById(R.id.mainView1);
        AppState.writeMode = true;
        // writefirst gates the one-time bitmap setup. It is saved to the write_first preferences
        // with commit, which writes synchronously, so the false value is stored before the click
        // returns.
        if (notes.writefirst)
        {
            // Bitmap height is the space between top_note and the writing toolbar:
            // bottombutton.getTop() minus top_bottom.getHeight() minus top_note.getBottom(). For
            // example, 1000 - 80 - 120 = 800 pixels. These values are only meaningful after layout
            // has run.
            notes.view.initBitmap(notes.screenWidth, (notes.bottombutton.getTop() - notes.top_bottom.getHeight()) - notes.top_note.getBottom());
            notes.writefirst = false;
            notes.getSharedPreferences("write_first", 0).edit().putBoolean("writefirst", notes.writefirst).commit();
        }
        for (int j = 0; j < notes.paramList.size(); j++)
        {
            notes.lparlam2 = notes.paramList.get(j);
            Button button = (Button)notes.lparlam2.findViewById(60);
            button.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutparams.leftMargin = notes.itmesList.get(j).left;
            layoutparams.topMargin = notes.itmesList.get(j).top;
            // Logs Notes.noteparam's left and top joined with no separator under an empty tag, and
            // logs the same values on each pass.
            Log.e("", "" + Notes.noteparam.left + Notes.noteparam.top);
            notes.note_paper.updateViewLayout(notes.paramList.get(j), layoutparams);
        }

        // NotesView.paint is static, so the colour and width chosen here apply to everything drawn
        // with it until they are changed again.
        if (notes.eraser_select)
        {
            NotesView.paint.setColor(-1);
            NotesView.paint.setStrokeWidth(50F);
        }
        else
        {
            // writecolorold picks one of ten pen colours by index 0 to 9; any other value leaves
            // the paint colour unchanged.
            if (notes.writecolorold == 0)
                NotesView.paint.setColor(-256);
            if (notes.writecolorold == 1)
                NotesView.paint.setColor(Color.rgb(250, 125, 0));
            if (notes.writecolorold == 2)
                NotesView.paint.setColor(-16711936);
            if (notes.writecolorold == 3)
                NotesView.paint.setColor(-16711681);
            if (notes.writecolorold == 4)
                NotesView.paint.setColor(-16776961);
            if (notes.writecolorold == 5)
                NotesView.paint.setColor(Color.rgb(125, 0, 125));
            if (notes.writecolorold == 6)
                NotesView.paint.setColor(Color.rgb(250, 0, 250));
            if (notes.writecolorold == 7)
                NotesView.paint.setColor(-65536);
            if (notes.writecolorold == 8)
                NotesView.paint.setColor(-7829368);
            if (notes.writecolorold == 9)
                NotesView.paint.setColor(-16777216);
            // writesizeold indexes writesize, so it must lie inside that array's bounds, or an
            // ArrayIndexOutOfBoundsException is thrown.
            NotesView.paint.setStrokeWidth(notes.writesize[notes.writesizeold]);
        }
        // Each display mode has its own drawables and text colours for the note and write tabs;
        // any mode other than these three leaves the tabs as they were.
        if (AppState.displayMode == DisplayMode.Standard)
        {
            notes.note_note.setBackgroundDrawable(notes.getResources().getDrawable(R.drawable.button_left));
            notes.note_write.setBackgroundDrawable(notes.getResources().getDrawable(R.drawable.button_right_heightlight));
            notes.note_note.setTextColor(Color.WHITE);
            notes.note_write.setTextColor(Color.rgb(170, 134, 87));
        }
        else if (AppState.displayMode == DisplayMode.System)
        {
            notes.note_note.setBackgroundDrawable(notes.getResources().getDrawable(R.drawable.notesysdisstic));
            notes.note_write.setBackgroundDrawable(notes.getResources().getDrawable(R.drawable.notesysselwri));
            notes.note_write.setTextColor(Color.WHITE);
            notes.note_note.setTextColor(Color.rgb(45, 96, 217));
        }
        else if (AppState.displayMode == DisplayMode.Simple)
        {
            notes.note_note.setBackgroundDrawable(notes.getResources().getDrawable(R.drawable.notesimleftdis));
            notes.note_write.setBackgroundDrawable(notes.getResources().getDrawable(R.drawable.notesimrightsel));
            notes.note_write.setTextColor(Color.BLACK);
            notes.note_note.setTextColor(Color.WHITE);
        }
        notes.note_paper.setVisibility(View.GONE);
        notes.writeview.setVisibility(View.VISIBLE);
        notes.write_delete.setVisibility(View.VISIBLE);
        notes.write_edit.setVisibility(View.VISIBLE);
        notes.add.setVisibility(View.GONE);
        notes.delete_note.setVisibility(View.GONE);
        notes.delete_ok.setVisibility(View.GONE);
    }
}
