/*
 * Activity that edits one note's text, styled from values the launching intent passes in. onCreate
 * reads the color index, font size, font style, text and tag from the extras, styles the EditText
 * and fills it. Every exit finishes with result code 7 and the keys "editstring" and "tagstring":
 * Done returns the edited text, while Cancel and Back return the text received at launch. Other
 * buttons clear the field after confirmation, copy it to the clipboard, or hand it to a mail app.
 * onResume recolors the header bar from the global display mode.
 */
package com.renlafen.officeassistant.activity.notes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;
import com.renlafen.officeassistant.config.ScreenOrientation;

public class EditNotes extends Activity implements View.OnClickListener{

	EditText editnote;
	RelativeLayout top_note;
	private TextView notetext;
	private Button edit_cancel;
	int editcolor = 0;
	int fontsize = 12;
	int fontstyle =0;

	public NoteSetParam noteparam;

	/**
	 * Keeps the text as received at launch, so GoBack can return it and drop any edits.
	 */
	public String textsString = "";
	public String editString = "";
	public String editcanString = "";
	public String tagstring = "";
	
	/**
	 * Shared by the Cancel button and the Back key: it returns the launch text, not the EditText
	 * contents, under the same keys and code as Done. The caller can only tell the two exits apart
	 * by comparing the text.
	 */
	private void GoBack()
	{
		Intent intent = new Intent();
		editcanString = textsString;
		intent.putExtra("editstring", editcanString);
		intent.putExtra("tagstring", tagstring);
		setResult(7, intent);
		finish();
		//返回的动画
		super.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}
	
	@Override
	public void onClick(View v) 
	{

		switch(v.getId()){

		case R.id.edit_done:

			//返回值
			Intent intent = new Intent();
			// Done returns the current field contents, which may be empty after a clear.
			editString = editnote.getText().toString();
			intent.putExtra("editstring", editString);
			intent.putExtra("tagstring", tagstring);
			setResult(7, intent);
			finish();
							
			//返回的动画
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			
			
		
				break;

			case R.id.edit_cancel:

				GoBack();
				
				break;

			case R.id.edit_clear:

				// The positive slot carries the Cancel label and does nothing; the negative slot
				// carries OK and clears the field. Clearing only changes the view; nothing reaches
				// the caller until Done.
				new AlertDialog.Builder(EditNotes.this)
				//内容
				.setMessage(R.string.delete_all)
				.setPositiveButton(R.string.cancel, null)
				.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						editnote.setText("");
					}
				})
				.create().show();

				break;

			case R.id.edit_copy:
				
				// Uses the older text-only clipboard service, looked up by the name "clipboard".
				// The copy runs before the emptiness check, so an empty note still overwrites the
				// clipboard; only the dialog message differs.
				android.text.ClipboardManager clip = 
					(android.text.ClipboardManager)getSystemService("clipboard");
				clip.setText(editnote.getText().toString());
				if (editnote.getText().toString().length()==0) {
					new AlertDialog.Builder(EditNotes.this)
					//内容
					.setMessage(R.string.copy_empty)
					//确定按钮
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.create().show();
				}else {
					new AlertDialog.Builder(EditNotes.this)
					//内容
					.setMessage(R.string.write_copy)
					//确定按钮
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.create().show();
					
				}
                
				
				break;

			case R.id.edit_email:

				Intent data = new Intent(android.content.Intent.ACTION_SEND);
				String content = editnote.getText().toString();
				// The recipient list holds one empty address, and the type "message/rfc822" asks
				// for apps that handle mail messages.
				String[] Email = new String[]{""};
				data.putExtra(Intent.EXTRA_SUBJECT, "Hi!");
				data.putExtra(Intent.EXTRA_TEXT, content);
				data.putExtra(Intent.EXTRA_EMAIL, Email);
				data.setType("message/rfc822");
				try {
					startActivity(data);
				} catch (ActivityNotFoundException e) {
					Log.e("EditNotes", "No activity handles the mail intent", e);
					break;
				}

				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;

		}  
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		      // Must come before setContentView, because Android rejects window feature requests
		      // once content has been added.
		      requestWindowFeature(Window.FEATURE_NO_TITLE);  
		      // Shows the keyboard on entry and resizes the window so the editor stays visible
		      // above it.
		      getWindow().setSoftInputMode(  
		      WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |  
		      WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		setContentView(R.layout.edit_note);
		
		//设置显示的方向
		 if(AppState.followsOrientationSetting==false)
			{
			 this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				
			}else if(AppState.followsOrientationSetting==true){
			    if (AppState.screenOrientation == ScreenOrientation.Portrait) 
				{
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					
				}else if (AppState.screenOrientation == ScreenOrientation.LandSpace) 
				{
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					
				}else if (AppState.screenOrientation == ScreenOrientation.Auto) 
				{
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					
				}
		    }
		    	
		
		
		Button done = (Button)this.findViewById(R.id.edit_done);
		done.setOnClickListener(this);
		
		Button email = (Button)this.findViewById(R.id.edit_email);
		email.setOnClickListener(this);
		
		editnote = (EditText)this.findViewById(R.id.edit_note);
		editnote.setSelected(true);
		// This initial cursor position is later replaced by the cursor-at-end call after the text
		// is set.
		editnote.setSelection(0);
		
		top_note = (RelativeLayout)this.findViewById(R.id.top_note);
		notetext = (TextView)this.findViewById(R.id.notetext);
		edit_cancel = (Button)this.findViewById(R.id.edit_cancel);
		
		Button delete = (Button)this.findViewById(R.id.edit_clear);
		delete.setOnClickListener(this);

		//复制
		Button copy = (Button)this.findViewById(R.id.edit_copy);
		copy.setOnClickListener(this);
		
		Button cancel = (Button)this.findViewById(R.id.edit_cancel);
		cancel.setOnClickListener(this);
		//得到从主界面传过来的数据
		Bundle extras = getIntent().getExtras();
		// Without extras the defaults stay: color 0, size 12, style 0, empty text and empty tag.
		if (extras != null) {
			editcolor = extras.getInt("color",0);
			fontsize = extras.getInt("fontsize",12);
			fontstyle = extras.getInt("fontstyle", 0);
			textsString = extras.getString("textstring");
			tagstring = extras.getString("tagstring");
			Log.e("", "" + tagstring);
		}

		//把数据显示在相关的控件界面上
		editnote.setTextSize(fontsize);				
		// Color index n (0 to 9) selects image_note_edit_(n+1), for example 3 selects
		// image_note_edit_4; any other value keeps the layout's background.
		if (editcolor ==0) {
			editnote.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_edit_1));
		}
		if (editcolor ==1) {
			editnote.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_edit_2));
		}
		if (editcolor ==2) {
			editnote.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_edit_3));
		}
		if (editcolor ==3) {
			editnote.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_edit_4));
		}
		if (editcolor ==4) {
			editnote.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_edit_5));
		}
		if (editcolor ==5) {
			editnote.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_edit_6));
		}
		if (editcolor ==6) {
			editnote.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_edit_7));
		}
		if (editcolor ==7) {
			editnote.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_edit_8));
		}
		if (editcolor ==8) {
			editnote.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_edit_9));
		}
		if (editcolor ==9) {
			editnote.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_note_edit_10));
		}
		// Style 0 to 4 maps to default, bold, monospace, sans-serif and serif; any other value
		// keeps the layout's typeface.
		if (fontstyle==0) {
			editnote.setTypeface(Typeface.DEFAULT);
		}
		if (fontstyle==1) {
			editnote.setTypeface(Typeface.DEFAULT_BOLD);
		}
		if (fontstyle==2) {
			editnote.setTypeface(Typeface.MONOSPACE);
		}
		if (fontstyle==3) {
			editnote.setTypeface(Typeface.SANS_SERIF);
		}
		if (fontstyle==4) {
			editnote.setTypeface(Typeface.SERIF);
		} 

		//把写的内容显示在文本上
		editnote.setText(textsString);
		// Puts the cursor after the last character, so "abc" gives position 3.
		editnote.setSelection(textsString.length());
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the default finish does not run and the original text
		// is still returned through GoBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onResume() {
		super.onResume();

		// Applied on each resume, so a display mode changed elsewhere while this screen was paused
		// shows on return. Standard and Simple share the brown bar with white text; System uses a
		// light gray bar with black text.
		if (AppState.displayMode == DisplayMode.Standard) 
		{
			top_note.setBackgroundColor(Color.rgb(194, 142, 75));
			notetext.setTextColor(Color.rgb(255, 255, 255));
			edit_cancel.setTextAppearance(this, R.style.note_add);
		}
		else if (AppState.displayMode == DisplayMode.System) 
		{
			top_note.setBackgroundColor(Color.rgb(241, 241, 242));
			notetext.setTextColor(Color.rgb(0, 0, 0));
			edit_cancel.setTextAppearance(this, R.style.notesys_add);
		}
		else if (AppState.displayMode == DisplayMode.Simple) 
		{
			top_note.setBackgroundColor(Color.rgb(194, 142, 75));
			notetext.setTextColor(Color.rgb(255, 255, 255));
			edit_cancel.setTextAppearance(this, R.style.note_add);
		}


	}

}
