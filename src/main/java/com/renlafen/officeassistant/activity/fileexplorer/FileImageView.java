/*
 * Full-screen viewer that pages through every picture in the opened file's folder. onCreate takes
 * the path from the intent, and getImages collects images into pathlist, wrapped by empty-string
 * entries at both ends, and into pathlist2, which holds only images and feeds the thumbnail grid.
 * Gallery positions are therefore one higher than grid positions, and the selection listeners
 * translate between them while keeping viewcur on the shown image. viewcur drives the email and
 * delete menu actions, and a deletion sets delfile so both exit routes return result 31 instead of
 * RESULT_OK.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.FloatMath;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.talmetec.agent.Agent;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.fileexplorer.image.MyGallery;
import com.renlafen.officeassistant.adapter.file_gallery_adapter;
import com.renlafen.officeassistant.adapter.file_image_leftadapter;
import com.renlafen.officeassistant.util.FileExtensionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileImageView extends Activity implements View.OnTouchListener {

	/**
	 * Compared with the lowercased file extension in getImages; files with other extensions are
	 * skipped.
	 */
	String[] picStrings = new String[] { "jpg", "jpeg", "gif", "png", "bmp", "wbmp" };
	List<String> pathlist = new ArrayList<String>();
	List<String> pathlist2 = new ArrayList<String>();
	MyGallery gallery;
	String selectPath = "";
	/**
	 * Gallery index of the opened file, one more than its grid index because of the leading empty
	 * entry.
	 */
	int VIEWPOSTION = 0;
	Button btnMenuButton;
	Button btnOpenNavbar;
	Button btnnavmi;
	Button btnnavmx;
	boolean startin = false;
	boolean viewtitle = false;
	boolean delfile = false;
	/**
	 * Gallery index of the image on screen, set on selection and used to pick the file to email or
	 * delete.
	 */
	int viewcur;
	int gridview_start;
	int LeftViewPostion = 0;
	int gridview_end = 0;
	float beforeLenght = 0.0f; // 两触点距离
	float afterLenght = 0.0f; // 两触点距离
	boolean isScale = false;
	/**
	 * Cumulative scale; every pinch step adds to it and the selected view is resized from it.
	 */
	float currentScale = 1.0f;
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * Static so onsingclick can reach the bars without an instance; they hold views only after
	 * onCreate has assigned them.
	 */
	static RelativeLayout rtlnavbar;
	static RelativeLayout rtl;
	static RelativeLayout rtlBottom;

	file_gallery_adapter filegalleryAdapter;
	file_image_leftadapter leftadapter;

	/**
	 * An open navigation panel is just closed; otherwise the top and bottom bars flip together,
	 * staying in step because both start hidden.
	 */
	public static void onsingclick() {
		if (rtlnavbar.getVisibility() == View.VISIBLE) {
			rtlnavbar.setVisibility(View.GONE);
		} else {
			rtl.setVisibility(rtl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			rtlBottom.setVisibility(rtlBottom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			rtlnavbar.setVisibility(View.GONE);
		}

	}

	/** 触屏监听 */
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_MASK strips the pointer index so second-finger down and up events match their
		// cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			break;
		// 当有两个手指按在屏幕上时，为缩放状态
		case MotionEvent.ACTION_POINTER_DOWN:
			beforeLenght = spacing(event);
			// Fingers 5 pixels apart or closer do not start a pinch, which avoids a near-zero base
			// distance.
			if (beforeLenght > 5f) {
				isScale = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isScale) {
				afterLenght = spacing(event);
				if (afterLenght < 5f) {
					break;
				}
				float gapLenght = afterLenght - beforeLenght;// 两触点距离差值

				if (gapLenght == 0) {
					break;
				} else if (Math.abs(gapLenght) > 5f) {
					// Distance change maps linearly to scale: spreading by 85.4 pixels adds 0.1,
					// so a view at 1.0 animates to 1.1 and its layout becomes 1.1 times the screen
					// width by 1.1 times the screen height.
					float scaleRate = gapLenght / 854;
					if ((int) (screenWidth * (currentScale + scaleRate)) < 1 || (int) (screenHeight * (currentScale + scaleRate)) < 1) {
						return true;
					}
					// 设置缩放动画
					Animation animation = new ScaleAnimation(currentScale, currentScale + scaleRate, currentScale, currentScale + scaleRate, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					animation.setDuration(100);
					animation.setFillAfter(true);
					animation.setFillEnabled(true);
					currentScale += scaleRate;
					gallery.getSelectedView().setLayoutParams(new Gallery.LayoutParams((int) (screenWidth * currentScale), (int) (screenHeight * currentScale)));
					// The new distance becomes the base, so the next move is measured from here.
					beforeLenght = afterLenght;
				}
				// Returning true consumes the move event while a pinch is active.
				return true;
			}
			break;

		// 当触屏区域不等于2个触点时，不为缩放
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any extra finger ends the pinch; a new second touch must start it again.
			isScale = false;
			break;
		}
		return false;
	}

	/** 两触点距离 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Removes the entry at viewcur from pathlist and deletes the file, shows the following picture
	 * if there is one or else the one before, then refreshes gallery and grid; deleting the last
	 * picture ends the activity with result 31.
	 */
	void deleFile(String path) {

		delfile = true;
		File file = new File(path);
		pathlist.remove(viewcur);
		file.delete();
		// Only the two empty ends are left once the last picture is gone.
		if (pathlist.size() <= 2) {
			this.setResult(31);
			this.finish();
			return;
		} else if (pathlist.size() > viewcur + 1) {
			// The next picture has moved up to viewcur.
		} else if (viewcur > 0 && pathlist.size() > 0) {
			viewcur--;
		} else {
			viewcur = 0;
		}
		if (viewcur < 0)
			viewcur = 0;
		filegalleryAdapter.updateItem(pathlist, pathlist.get(viewcur));
		gallery.setSelection(viewcur);
		leftadapter.delFile(path);

	}

	/**
	 * Scans the parent folder in listFiles order, adding each visible non-directory file with a
	 * listed extension to both lists; counter counts only matches, so if the opened file is the
	 * third match VIEWPOSTION is 3 and LeftViewPostion 2.
	 */
	void getImages(String path) {
		File dir = new File(path).getParentFile();
		File[] files = dir.listFiles();
		int counter = 0;
		// A missing or unreadable folder returns with no images added.
		if (files == null)
			return;
		for (File f : files) {
			if (!f.isDirectory() && !f.isHidden()) {
				FileExtensionUtil.getInstance();
				// Lowercasing lets "PHOTO.JPG" match "jpg".
				String extensionName = FileExtensionUtil.getExtension(f.getName()).toLowerCase();
				for (String extension : picStrings) {
					if (extensionName.equals(extension)) {
						pathlist.add(f.getPath());
						pathlist2.add(f.getPath());
						if (f.getPath().equals(selectPath)) {
							VIEWPOSTION = counter + 1;
							LeftViewPostion = counter;
						}
						counter++;
						// Stops at the first matching extension so each file is added once.
						break;
					}
				}
			}
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only the gallery adapter's onDestory is called here; the lists and views are left as
		// they are.
		filegalleryAdapter.onDestory();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.file_image_view);
		rtl = (RelativeLayout) findViewById(R.id.file_top);
		rtl.setVisibility(View.GONE);
		rtlBottom = (RelativeLayout) findViewById(R.id.file_bottom);
		rtlBottom.setVisibility(View.GONE);
		rtlnavbar = (RelativeLayout) findViewById(R.id.file_image_rtl);
		rtlnavbar.setVisibility(View.GONE);
		btnMenuButton = (Button) this.findViewById(R.id.file_imageview_sender);
		btnOpenNavbar = (Button) this.findViewById(R.id.file_imageview_navbar);
		btnnavmi = (Button) this.findViewById(R.id.file_navbarlist);
		btnnavmx = (Button) this.findViewById(R.id.file_navbardetail);
		startin = true;

		gallery = (MyGallery) findViewById(R.id.file_image_gallery);
		final GridView gridView = (GridView) this.findViewById(R.id.file_image_gridleft);

		gridView.getBackground().setAlpha(100);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		String filepath = null;

		Intent mIntent = getIntent();
		if (mIntent != null) {

			Uri uri = mIntent.getData();
			if (uri != null) {
				// A URI path from the intent data is preferred; otherwise the "path" extra is
				// read.
				filepath = uri.getPath();
			} else {
				Bundle bunde = getIntent().getExtras();
				filepath = bunde.getString("path");
			}

		}

		if (filepath != null) {
			selectPath = filepath;
			// With images a, b and c, pathlist becomes ["", a, b, c, ""]; the empty ends let the
			// gallery wrap around.
			pathlist.add("");
			getImages(filepath);
			pathlist.add("");
			screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
			screenHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
			filegalleryAdapter = new file_gallery_adapter(FileImageView.this, pathlist, selectPath, screenWidth, screenHeight);
			gallery.setAdapter(filegalleryAdapter);
			gallery.setSelection(VIEWPOSTION);

			// screeH is a quarter of the screen width and sizes the narrow panel, e.g. 120 on a
			// 480 pixel wide screen.
			final int screeH = screenWidth / 4;
			final int screeW = screenWidth;
			rtlnavbar.setLayoutParams(new RelativeLayout.LayoutParams(screeH, RelativeLayout.LayoutParams.FILL_PARENT));
			leftadapter = new file_image_leftadapter(this, pathlist2, LeftViewPostion, screeH);
			gridView.setAdapter(leftadapter);
			gridView.requestFocus();
			gridView.setSelection(LeftViewPostion);
			gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// Landing on an empty end wraps: with ["", a, b, c, ""], position 0 jumps to 3
					// (c) and position 4 jumps to 1 (a).
					if (arg2 == 0) {
						gallery.setSelection(pathlist.size() - 2);
						filegalleryAdapter.updatePath(pathlist.get(1));
						leftadapter.updateSid(arg2);
					} else if (arg2 == pathlist.size() - 1) {
						gallery.setSelection(1);
						filegalleryAdapter.updatePath(pathlist.get(1));
						leftadapter.updateSid(arg2);
					} else {
						// For a real image, gallery index arg2 is grid index arg2 - 1, and viewcur
						// follows the gallery.
						filegalleryAdapter.updatePath(pathlist.get(arg2));
						gridView.setSelection(arg2 - 1);
						gridView.requestFocusFromTouch();
						gridView.setSelection(arg2 - 1);
						leftadapter.updateSid(arg2 - 1);
						viewcur = arg2;
						LeftViewPostion = viewcur - 1;
						Log.i("select", arg0.getSelectedItemPosition() + "");
					}

				}

				public void onNothingSelected(AdapterView<?> arg0) {
					Log.i("noselect", arg0.getSelectedItemPosition() + "");
				}

			});

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					leftadapter.updateSid(arg2);
					// Grid index plus one gives the gallery index past the leading empty entry;
					// both branches yield arg2 + 1.
					int nowpos = arg2 == 0 ? 1 : arg2 + 1;
					gallery.setSelection(nowpos);

				}

			});
			gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

					gridview_start = firstVisibleItem;
					gridview_end = firstVisibleItem + visibleItemCount;

				}

				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}

			});
			btnMenuButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {

					openOptionsMenu();

				}

			});
			btnOpenNavbar.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					rtlnavbar.setVisibility(View.VISIBLE);
				}

			});

			btnnavmi.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					// Narrow mode: translucent one-column strip a quarter of the screen wide.
					gridView.getBackground().setAlpha(100);
					rtlnavbar.setLayoutParams(new RelativeLayout.LayoutParams(screeH, RelativeLayout.LayoutParams.FILL_PARENT));
					gridView.setNumColumns(1);
					btnnavmi.setBackgroundDrawable(getResources().getDrawable(R.drawable.navbar_leftsel));
					btnnavmx.setBackgroundDrawable(getResources().getDrawable(R.drawable.navbar_right));
				}

			});
			btnnavmx.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					// Wide mode: opaque four-column grid filling the screen.
					gridView.getBackground().setAlpha(255);
					rtlnavbar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
					gridView.setNumColumns(4);
					btnnavmi.setBackgroundDrawable(getResources().getDrawable(R.drawable.navbar_left));
					btnnavmx.setBackgroundDrawable(getResources().getDrawable(R.drawable.navbar_rightsl));
				}

			});

			Button ok = (Button) findViewById(R.id.file_cancel);
			ok.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					if (delfile)
						setResult(31);
					else
						setResult(RESULT_OK);
					finish();

				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids 2 and 3 are the cases handled in onOptionsItemSelected.
		menu.add(0, 2, 1, getString(R.string.sendemail));
		menu.add(0, 3, 2, getString(R.string.delete));
		return true;
	}

	protected void onDestroy() {
		super.onDestroy();
		leftadapter.onDestory();

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Uses the same result rule as the cancel button, then still passes the key on to the
			// superclass.
			if (delfile)
				setResult(31);
			else
				setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			String[] tos = { "" };
			emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(pathlist.get(viewcur))));
			emailIntent.setType("image/*");
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);

			try {
				startActivity(emailIntent);
			} catch (ActivityNotFoundException e) {
				Log.e("FileImageView", "No activity handles the mail intent", e);
			}
			break;
		case 3:

			// Deletion runs from the button labelled sure, set as the negative button; the cancel
			// button does nothing.
			new AlertDialog.Builder(this).setTitle(getString(R.string.delconfirm)).setMessage(getString(R.string.deltip))
					.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							deleFile(pathlist.get(viewcur));
						}

					}).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {

						}
					}).create().show();

			break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		this.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
		super.onPause();
		Agent.startSession(this);
	}

	@Override
	public void openOptionsMenu() {
		super.openOptionsMenu();

	}

	@Override
	protected void onResume() {
		super.onResume();
		Agent.onResume(this);
	}

}
