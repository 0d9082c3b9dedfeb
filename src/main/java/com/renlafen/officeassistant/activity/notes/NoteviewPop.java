/*
 * Bottom pop-up offering delete and cancel over the hosting activity. Cancel dismisses it; delete
 * searches the activity's view tree for the first NotesView and clears its drawing while leaving
 * the pop-up open. It spans the screen width, takes focus, and closes when a touch is released
 * above its pop_layout panel.
 */
package com.renlafen.officeassistant.activity.notes;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

public class NoteviewPop extends PopupWindow{
    public Button delete,btn_cancel;public Button add_alarm_clock;public Button rename;public Button send_e_mail;
    Activity activity=new  Activity();
    Context context;
    public TextView editName;
    View mMenuView;
    public NoteviewPop(Activity context,String s){
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so its size comes from the setWidth and setHeight calls
        // below.
        mMenuView = inflater.inflate(R.layout.note_deleteall, null);
        delete = (Button) mMenuView.findViewById(R.id.delete);
        btn_cancel=(Button) mMenuView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the NotesView that is shown in the hosting activity.
                NotesView clear=findNotesView(context.getWindow().getDecorView());
                // If the window holds no NotesView, delete does nothing.
                if (clear != null) {
                    clear.clear();
                }
            }
        });



        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);//设置弹出窗口可获得焦点
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        mMenuView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // getTop is in mMenuView's coordinates, as is event.getY here; with the panel top
                // at 600, releasing at y=200 dismisses and at y=700 does not. Every touch is
                // consumed.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * PopupWindow defines no onKeyDown, so this runs only when other code calls it; it dismisses
     * on back and reports every key as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode==KeyEvent.KEYCODE_BACK)
            dismiss();
        return true;
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * NotesView in child order, or null if none.
     */
    private static NotesView findNotesView(View view) {
        if (view instanceof NotesView) {
            return (NotesView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                NotesView found = findNotesView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
