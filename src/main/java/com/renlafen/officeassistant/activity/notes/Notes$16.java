/*
 * Opens the font-style panel for the note whose tag matches the clicked view. It enters style
 * editing, blocks the add and delete buttons and every note's inner controls, and picks the tapped
 * note's layout and NoteSetParam by tag. It also pins every note at its stored left and top
 * margins. It then adds a bottom panel to note_paper with cancel and OK buttons, a preview
 * caption, a typeface wheel over 0 to 4 and a size wheel over 0 to 10, both starting at the note's
 * own values. The wheel and button listeners are attached last and receive this listener, through
 * which the shared Notes fields stay reachable.
 */
package com.renlafen.officeassistant.activity.notes;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.remind.NumericWheelAdapter;
import com.renlafen.officeassistant.activity.remind.WheelView;

/*
 * 文件名称:Notes$16.java
 * 程序功能:记事本浮窗 "字号"字体点击事件监听器
 */
class Notes$16 implements View.OnClickListener {


	/**
	 * 主界面
	 */
	final Notes notes;

	/**
	 * Keeps the activity whose shared fields every step below reads and writes.
	 */
	Notes$16(Notes notes) {
        this.notes = notes;
    }

    /**
     * v's tag must be the very object used as the tag on the note layout and on its NoteSetParam,
     * because each lookup compares with ==, not equals; with no match, lparlam2 keeps what the
     * first loop left (the last note, when any exist) and noteparam keeps its earlier value.
     */
    @Override
	public void onClick(View v) {
		notes.stylestate = true;//编辑样式状态
		notes.add.setClickable(false);
		notes.delete_note.setClickable(false);
		notes.delete_ok.setClickable(false);

		// Visits each note and looks up its children by the IDs 12, 15 to 25, 27 and 28; each
		// lookup must find a view or the setClickable call on it throws NullPointerException.
		for (int s = 0; s < notes.paramList.size(); s++) {
			notes.lparlam2 = notes.paramList.get(s);
			ImageView deleteImg = (ImageView) notes.lparlam2
					.findViewById(12);
			final TextView editTxt = (TextView) notes.lparlam2
					.findViewById(28);
			Button textStyle = (Button) notes.lparlam2
					.findViewById(27);
			Button texttwo = (Button) notes.lparlam2
					.findViewById(15);
			Button textThree = (Button) notes.lparlam2
					.findViewById(16);
			Button textfour = (Button) notes.lparlam2.findViewById(17);
			Button textfive = (Button) notes.lparlam2.findViewById(18);
			Button textsix = (Button) notes.lparlam2.findViewById(19);
			Button textseven = (Button) notes.lparlam2.findViewById(20);
			Button texteight = (Button) notes.lparlam2
					.findViewById(21);
			Button textnine = (Button) notes.lparlam2.findViewById(22);
			Button textten = (Button) notes.lparlam2.findViewById(23);
			Button textleft = (Button) notes.lparlam2.findViewById(24);
			Button textright = (Button) notes.lparlam2
					.findViewById(25);
			texttwo.setClickable(false);
			editTxt.setClickable(false);
			textThree.setClickable(false);
			textfour.setClickable(false);
			textfive.setClickable(false);
			textsix.setClickable(false);
			textseven.setClickable(false);
			texteight.setClickable(false);
			textnine.setClickable(false);
			textten.setClickable(false);
			textleft.setClickable(false);
			textright.setClickable(false);
			editTxt.setVerticalScrollBarEnabled(false);
			// Dropping the movement method together with the scrollbar stops the note text from
			// scrolling or moving a cursor on touch.
			editTxt.setMovementMethod(null);
			deleteImg.setClickable(false);
			textStyle.setClickable(false);
			// The note layout itself also stops taking clicks and focus, so taps on any note do
			// nothing while the panel is open.
			notes.lparlam2.setClickable(false);
			notes.lparlam2.setFocusable(false);
		}
		for (int s = 0; s < notes.paramList.size(); s++) {
			if (notes.paramList.get(s).getTag() == v.getTag()) {
				notes.lparlam2 = notes.paramList.get(s);// 选出当前被点击的RelativeLayout
				break;
			}
		}
		for (NoteSetParam ite : notes.itmesList) {
			if (ite.tagString == v.getTag()) {
				notes.noteparam = ite;// 选出当前被点击的便签参数
				break;
			}
		}

		// 使用此循环的目的是将整体note位置，大小不发生改变。
		for (int j = 0; j < notes.paramList.size(); j++) {
			// Index j reads both lists, so itmesList must hold each note's position at the same
			// index as its layout in paramList and be at least as long; for example the note at
			// index 2 gets itmesList.get(2).left as its left margin.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = notes.itmesList.get(j).left;
			layoutParams.topMargin = notes.itmesList.get(j).top;
			// WRAP_CONTENT in the new params also sizes each note to its content again.
			notes.note_paper.updateViewLayout(notes.paramList.get(j), layoutParams);
			if (notes.paramList.get(j).getTag() == v.getTag()) {
				notes.lparlam2 = notes.paramList.get(j);// 选出当前被点击的RelativeLayout
			}
		}
		// Taken from the selected note and handed to the OK listener at the end.
		Button textStyle = (Button) notes.lparlam2
                .findViewById(27);// 字体按钮
		LinearLayout wmLayout = new LinearLayout(notes);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		wmLayout.setLayoutParams(params);
		wmLayout.setWeightSum(1);
		wmLayout.setOrientation(LinearLayout.HORIZONTAL);
		wmLayout.setGravity(Gravity.CENTER);

		// The typeface wheel takes four fifths of the screen width less 10 and the size wheel one
		// fifth less 10; at screenWidth 480 that is 384 - 10 = 374 and 96 - 10 = 86, using integer
		// division.
		final LinearLayout wLayout = new LinearLayout(notes);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				(notes.screenWidth / 5) * 4 - 10, RelativeLayout.LayoutParams.WRAP_CONTENT);
		wLayout.setLayoutParams(params2);

		final LinearLayout sLayout = new LinearLayout(notes);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				notes.screenWidth / 5 - 10, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sLayout.setLayoutParams(params3);

		// 创建并添加字体滚轮
		final WheelView _fontView = new WheelView(notes);
		_fontView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		wLayout.setGravity(Gravity.CENTER);
		wLayout.addView(_fontView);
		// 创建并添加字号滚轮
		final WheelView _sizeView = new WheelView(notes);
		_sizeView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		sLayout.setGravity(Gravity.CENTER);
		sLayout.addView(_sizeView);
		wmLayout.addView(wLayout);
		wmLayout.addView(sLayout);

		// Kept in a shared Notes field instead of a local, so the panel stays reachable from Notes
		// after this method returns.
		notes.mLayout1 = new LinearLayout(notes);
		notes.mLayout1.setPadding(0, 4, 0, 15);
		notes.mLayout1.setId(6);
		notes.mLayout1.setBackgroundColor(Color.argb(0xDC, 0, 0, 0));
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		notes.mLayout1.setOrientation(LinearLayout.VERTICAL);
		notes.mLayout1.setGravity(Gravity.CENTER);
		notes.mLayout1.setLayoutParams(params1);
		Button buttoncancel = new Button(notes);
		buttoncancel.setBackgroundColor(Color.TRANSPARENT);// 透明背景

		buttoncancel.setText(R.string.cancel);
		buttoncancel.setTextColor(notes.getResources().getColor(
                R.drawable.notecancel));
		buttoncancel.setTextSize(16);
		buttoncancel.setPadding(0, 0, 0, 0);
		buttoncancel.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams noteLayoutparams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttoncancel.setLayoutParams(noteLayoutparams2);

		Button buttonok = new Button(notes);
		buttonok.setBackgroundColor(Color.TRANSPARENT);// 透明背景
		buttonok.setText(R.string.ok);
		buttonok.setTextColor(notes.getResources()
				.getColor(R.drawable.notedone));
		buttonok.setTextSize(16);
		buttonok.setGravity(Gravity.CENTER);
		buttonok.setPadding(0, 0, 0, 0);
		RelativeLayout.LayoutParams noteLayoutparams3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonok.setLayoutParams(noteLayoutparams3);

		// 创建文字
		TextView textView = new TextView(notes);
		textView.setTextColor(Color.WHITE);
		textView.setText(R.string.textstyle);
		textView.setGravity(Gravity.CENTER);

		// The panel starts from the tapped note's own style and size. A notefontstyle outside 0 to 4
		// leaves both typefaces unchanged.
		notes.notefontstyle = notes.noteparam.fontstyle;
		// Size and size index are copied too, so the panel starts from the note's own values.
		notes.notefontsize = notes.noteparam.fontsize;
		notes.notesizecount = notes.noteparam.sizecount;
		// Maps 0 to default, 1 to bold, 2 to monospace, 3 to sans-serif and 4 to serif, the same
		// order as the typeface wheel's 0 to 4 range, and sets both the note's typeface and the
		// activity's.
		if (notes.notefontstyle == 0) {
			notes.noteparam.tp = Typeface.DEFAULT;
			notes.tp = Typeface.DEFAULT;
		} else if (notes.notefontstyle == 1) {
			notes.noteparam.tp = Typeface.DEFAULT_BOLD;
			notes.tp = Typeface.DEFAULT_BOLD;
		} else if (notes.notefontstyle == 2) {
			notes.noteparam.tp = Typeface.MONOSPACE;
			notes.tp = Typeface.MONOSPACE;
		} else if (notes.notefontstyle == 3) {
			notes.noteparam.tp = Typeface.SANS_SERIF;
			notes.tp = Typeface.SANS_SERIF;
		} else if (notes.notefontstyle == 4) {
			notes.noteparam.tp = Typeface.SERIF;
			notes.tp = Typeface.SERIF;
		}
		// The caption previews the note's current typeface.
		textView.setTypeface(notes.noteparam.tp);
		textView.setSingleLine(true);
		textView.setTextSize(16);
		RelativeLayout.LayoutParams noteLayoutparams4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(noteLayoutparams4);

		RelativeLayout mlinearLayout = new RelativeLayout(notes);
		mlinearLayout.setPadding(0, 10, 0, 0);

		mlinearLayout.setId(7);
		// Cancel and OK are 120 by 60 pixels, pinned to the left and right edges with 15 pixels of
		// margin, while the caption spans the full width at 50 pixels high; the buttons are laid
		// over its ends.
		RelativeLayout.LayoutParams paramsBT = new RelativeLayout.LayoutParams(
				120, 60);
		paramsBT.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		paramsBT.addRule(RelativeLayout.CENTER_VERTICAL);
		paramsBT.setMargins(15, 10, 0, 10);

		RelativeLayout.LayoutParams paramsBT1 = new RelativeLayout.LayoutParams(
				120, 60);
		paramsBT1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsBT1.addRule(RelativeLayout.CENTER_VERTICAL);
		paramsBT1.setMargins(0, 10, 15, 10);
		RelativeLayout.LayoutParams paramsBT3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 50);
		paramsBT3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		paramsBT3.addRule(RelativeLayout.CENTER_VERTICAL);

		mlinearLayout.addView(buttoncancel, paramsBT);
		mlinearLayout.addView(textView, paramsBT3);
		mlinearLayout.addView(buttonok, paramsBT1);

		notes.mLayout1.addView(mlinearLayout);
		notes.mLayout1.addView(wmLayout);

		RelativeLayout.LayoutParams noteLayoutparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		noteLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Added last, so the panel sits at the bottom of note_paper, above the notes.
		notes.note_paper.addView(notes.mLayout1, noteLayoutparams);

		// 字体滚轮取值范围
		STRWheelAdapter adapter1 = new STRWheelAdapter(0, 4);
		_fontView.setAdapter(adapter1);
		Log.e("", "dpi===" + notes.densityDpi / 160 * 32 + notes.densityDpi);
		// Shows 5 rows at density 1.5 and 240 dpi, 7 at density 2 and 320 dpi; other screens keep
		// the wheel's default row count.
		if (notes.density == 1.5 && notes.densityDpi == 240) {
			_fontView.setVisibleItems(5);
		} else if (notes.density == 2 && notes.densityDpi == 320) {
			_fontView.setVisibleItems(7);
		}
		// 字号滚轮取值范围
		NumericWheelAdapter adapter2 = new NumericWheelAdapter(0, 10);
		_sizeView.setAdapter(adapter2);
		// The size wheel starts at 5 rows; only the 320 dpi case below changes it.
		_sizeView.setVisibleItems(5);
		if (notes.density == 1.5 && notes.densityDpi == 240) {
			_sizeView.setVisibleItems(5);
		} else if (notes.density == 2 && notes.densityDpi == 320) {
			_sizeView.setVisibleItems(7);
		}
		_fontView.setCurrentItem(notes.noteparam.fontstyle);
		_sizeView.setCurrentItem(notes.noteparam.sizecount);

		// One change listener and one scroll listener serve both wheels; the scroll listener gets
		// both wheels and the caption, so it can read either wheel's position and restyle the
		// preview.
		OnWheelChangedListener listener = new Notes$16$1(this);
		notes.addChangingListener(_fontView, "");
		notes.addChangingListener(_sizeView, "");
		_fontView.addChangingListener(listener);
		_sizeView.addChangingListener(listener);
		OnWheelScrollListener scrolledListener = new Notes$16$2(this, _fontView, _sizeView, textView);
		_fontView.addScrollingListener(scrolledListener);
		_sizeView.addScrollingListener(scrolledListener);
		buttoncancel.setOnClickListener(new Notes$16$3(this));
		// OK also receives the note's style button and the preview caption.
		buttonok.setOnClickListener(new Notes$16$4(this, textStyle, textView));
	}

}
