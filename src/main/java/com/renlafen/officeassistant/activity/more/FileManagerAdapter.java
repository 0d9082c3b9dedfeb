/*
 * Backs a six-row settings list for file display. Rows 0 and 1 show the current text encoding and
 * typeface, picked by index from the shared MoreFileBean. Rows 2 to 5 each show an on/off toggle
 * made of two stacked frames. Tapping the visible frame swaps the frames and writes the new value
 * to the "filetext" SharedPreferences, to a static AppState flag and to the bean. The listeners
 * learn the row from the frame's view id and reach the other frame through the holder kept in its
 * tag.
 */
package com.renlafen.officeassistant.activity.more;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.bean.MoreFileBean;
import com.renlafen.officeassistant.config.AppState;

public class FileManagerAdapter extends BaseAdapter {

	Context ctx;
	String[] item;
	String[] textcode;
	String[] texttype;
	MoreFileBean mfb;

	public FileManagerAdapter(Context ctx, String[] item2, MoreFileBean mfb) {
		this.ctx = ctx;
		item = item2;
		this.mfb = mfb;
		// The bean stores indexes into these arrays, so tpyecode and tpyeface must stay between 0
		// and 4, or getView throws. For example, tpyecode 0 shows UTF-8 and 4 shows GBK.
		textcode = new String[] { "UTF-8", "UTF-16BE", "UTF-16LE", "UNICODE",
				"GBK" };
		texttype = new String[] { "DEFAULT", "BOLD", "MONOSPACE", "SANS_SERIF",
				"SERIF" };

	}

	@Override
	public int getCount() {
		return item.length;
	}

	@Override
	public Object getItem(int position) {
		return item[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on every call but is replaced by the stored one when a view is
		// recycled.
		FileManagerAdapter.ViewHolder holder = new FileManagerAdapter.ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.file_manager_list, null);
			holder.title = (TextView) convertView.findViewById(R.id.file_title);
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			holder.text = (TextView) convertView.findViewById(R.id.time);
			holder.floff = (FrameLayout) convertView.findViewById(R.id.off);
			holder.floff.setOnClickListener(offClickListener);
			// The toggle's id is set to the row position, and the click listeners switch on it. It
			// is set again each time the row is bound, so a recycled view takes the id of the
			// row it now shows.
			holder.floff.setId(position);
			holder.floff.setTag(holder);
			holder.flon = (FrameLayout) convertView.findViewById(R.id.on);
			holder.flon.setOnClickListener(onclickListener);
			holder.flon.setId(position);
			holder.flon.setTag(holder);
			// Right margins are set only when a row is first inflated and depend on the screen
			// width in pixels. A width of 540, or 800 and above, gives -8; 480 or less gives -12;
			// any other width, such as 720, keeps the default of 0.
			DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
			int densityDpi = dm.heightPixels;
			int yuan = dm.widthPixels;
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params1.addRule(RelativeLayout.CENTER_VERTICAL);// 居中显示
			params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params2.addRule(RelativeLayout.CENTER_VERTICAL);// 居中显示
			params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			if (yuan==540) {
				params1.rightMargin = -8;
				params2.rightMargin = -8;				
			} else if(yuan>=800){
				params1.rightMargin = -8;
				params2.rightMargin = -8;	
			}
			else if (yuan<=480) {
				params1.rightMargin = -12;
				params2.rightMargin = -12;
			}
			// Both frames align right and centre vertically with the same margin, so they sit on
			// top of each other. Only one of them is made visible at a time.
			holder.flon.setLayoutParams(params1);
			holder.floff.setLayoutParams(params2);
			convertView.setTag(holder);
		} else {
			holder = (FileManagerAdapter.ViewHolder) convertView.getTag();
		}
		holder.title.setText(item[position]);
		holder.floff.setId(position);
		holder.flon.setId(position);
		// Rows 0 and 1 show a text value and the image and hide both frames. Rows 2 to 5 hide the
		// text and image and show flon when the bean flag is true, or floff when it is false. Rows
		// past 5 only get their title set.
		if (position == 0) {
			holder.text.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.VISIBLE);
			holder.floff.setVisibility(View.GONE);
			holder.flon.setVisibility(View.GONE);
			holder.text.setText(textcode[mfb.tpyecode]);

		} else if (position == 1) {
			holder.text.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.VISIBLE);
			holder.floff.setVisibility(View.GONE);
			holder.flon.setVisibility(View.GONE);
			holder.text.setText(texttype[mfb.tpyeface]);
		} else if (position == 2) {
			holder.image.setVisibility(View.GONE);
			if (mfb.viewdirectory) {
				holder.floff.setVisibility(View.GONE);
				holder.flon.setVisibility(View.VISIBLE);
			} else {
				holder.floff.setVisibility(View.VISIBLE);
				holder.flon.setVisibility(View.GONE);
			}
			holder.text.setVisibility(View.GONE);
		} else if (position == 3) {
			holder.image.setVisibility(View.GONE);
			if (mfb.viewfile) {
				holder.floff.setVisibility(View.GONE);
				holder.flon.setVisibility(View.VISIBLE);
			} else {
				holder.floff.setVisibility(View.VISIBLE);
				holder.flon.setVisibility(View.GONE);
			}
			holder.text.setVisibility(View.GONE);
		} else if (position == 4) {
			holder.image.setVisibility(View.GONE);
			if (mfb.viewmydoc) {
				holder.floff.setVisibility(View.GONE);
				holder.flon.setVisibility(View.VISIBLE);
			} else {
				holder.floff.setVisibility(View.VISIBLE);
				holder.flon.setVisibility(View.GONE);
			}
			holder.text.setVisibility(View.GONE);
		} else if (position == 5) {
			holder.image.setVisibility(View.GONE);
			if (mfb.viewopened) {
				holder.floff.setVisibility(View.GONE);
				holder.flon.setVisibility(View.VISIBLE);
			} else {
				holder.floff.setVisibility(View.VISIBLE);
				holder.flon.setVisibility(View.GONE);
			}
			holder.text.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * A negative index leaves the bean as it was, but the list is still redrawn. A value above 4
	 * is stored and makes the next getView throw.
	 */
	public void updateTypecode(int p) {
		if (p >= 0) {
			mfb.tpyecode = p;
		}
		notifyDataSetChanged();
	}

	/**
	 * Same rule as updateTypecode, for the typeface index shown in row 1.
	 */
	public void updateTypeface(int u) {
		if (u >= 0) {
			mfb.tpyeface = u;
		}
		notifyDataSetChanged();
	}

	/**
	 * Caches a row's views in the row's tag. The same holder is also the tag of both toggle
	 * frames, so a click on one frame can reach the other.
	 */
	class ViewHolder {
		TextView title;
		ImageView image;
		ImageView img;
		TextView text;
		FrameLayout floff;
		FrameLayout flon;
	}

	/**
	 * Click handler for the flon frame, which shows while a setting is on. A tap turns the setting
	 * off: it shows floff and writes false.
	 */
	View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			FileManagerAdapter.ViewHolder holder = (FileManagerAdapter.ViewHolder) v
					.getTag();
			// The id is the row position set in getView. Ids outside 2 to 5 only change which
			// frame is visible.
			int p = v.getId();
			holder.floff.setVisibility(View.VISIBLE);
			holder.flon.setVisibility(View.GONE);
			SharedPreferences sp = ctx.getSharedPreferences("filetext",
					Activity.MODE_PRIVATE);
			switch (p) {
			case 2:
				// commit() writes to storage synchronously before AppState and the bean change.
				// Row 5 is stored under the key "opened", although its bean field is viewopened.
				sp.edit().putBoolean("viewdirectory", false).commit();
				AppState.showDirectories = false;
				mfb.viewdirectory = false;
				break;
			case 3:
				sp.edit().putBoolean("viewfile", false).commit();
				AppState.showHiddenFiles = false;
				mfb.viewfile = false;
				break;
			case 4:
				sp.edit().putBoolean("viewmydoc", false).commit();
				AppState.showMyDocuments = false;
				mfb.viewmydoc = false;
				break;
			case 5:
				sp.edit().putBoolean("opened", false).commit();
				AppState.showRecentFiles = false;
				mfb.viewopened = false;
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Mirror of onclickListener for the floff frame: a tap turns the setting on and writes true to
	 * the same keys, AppState flags and bean fields.
	 */
	View.OnClickListener offClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			FileManagerAdapter.ViewHolder holder = (FileManagerAdapter.ViewHolder) v
					.getTag();
			int p = v.getId();
			holder.floff.setVisibility(View.GONE);
			holder.flon.setVisibility(View.VISIBLE);
			SharedPreferences sp = ctx.getSharedPreferences("filetext",
					Activity.MODE_PRIVATE);
			switch (p) {
			case 2:
				sp.edit().putBoolean("viewdirectory", true).commit();
				AppState.showDirectories = true;
				mfb.viewdirectory = true;
				break;
			case 3:
				sp.edit().putBoolean("viewfile", true).commit();
				AppState.showHiddenFiles = true;
				mfb.viewfile = true;
				break;
			case 4:
				sp.edit().putBoolean("viewmydoc", true).commit();
				AppState.showMyDocuments = true;
				mfb.viewmydoc = true;
				break;
			case 5:
				sp.edit().putBoolean("opened", true).commit();
				AppState.showRecentFiles = true;
				mfb.viewopened = true;
				break;

			default:
				break;
			}
		}
	};

}
