/*
 * Lists the Windows-share screen. Row 0 is an on/off switch bound to AppState.windowsShareOn, row
 * 1 shows an image, and each later row shows a saved share's server IP taken from
 * smbshare_listBeans at index position - 2. The row labels and the share beans are two parallel
 * lists supplied by the caller. Toggling the switch rebuilds the label list in place, stores the
 * setting as "smbopen" in the "filetext" preferences, and shows or hides FileCloud.delsmb_list. It
 * then calls updateItem, which redraws this list and asks FileCloud to refresh.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.activity.fileexplorer.FileCloud;
import com.renlafen.officeassistant.bean.WinShareBean;

import java.util.ArrayList;
import java.util.List;

public class file_smb_adapter extends BaseAdapter {

	Context ctx;
	/**
	 * Row labels; their size is the row count.
	 */
	List<String> smbliststring = new ArrayList<String>();
	/**
	 * Saved shares; entry k backs row k + 2.
	 */
	List<WinShareBean> smbshare_listBeans = new ArrayList<>();

	String[] open;
	String[] close;

	public file_smb_adapter(Context context, List<String> smbliststring,
			List<WinShareBean> smbshare_list) {
		this.ctx = context;
		this.smbliststring = smbliststring;
		this.smbshare_listBeans = smbshare_list;
	}

	@Override
	public int getCount() {
		return smbliststring.size();
	}

	@Override
	public Object getItem(int position) {
		return smbliststring.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ImageView img = null;
		TextView txt = null;
		TextView txt_time = null;
		TextView delete = null;
		FrameLayout floff = null;
		FrameLayout flon = null;
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.file_smb_list, null);
			txt = (TextView) convertView.findViewById(R.id.file_title);
			img = (ImageView) convertView.findViewById(R.id.img);
			txt_time = (TextView) convertView.findViewById(R.id.time);
			delete = (TextView) convertView.findViewById(R.id.delete);
			delete.setVisibility(View.GONE);
			floff = (FrameLayout) convertView.findViewById(R.id.off);
			floff.setOnClickListener(offClickListener);
			// The ids take the position at inflation time; the listeners do not read the id when
			// choosing what to do.
			floff.setId(position);
			floff.setTag(holder);
			flon = (FrameLayout) convertView.findViewById(R.id.on);
			flon.setOnClickListener(onclickListener);
			flon.setId(position);
			flon.setTag(holder);
			// The switch frames' right margin depends on screen width in pixels: 540 or 800 and
			// above give -8, 480 and below give -12, and other widths such as 720 keep the default
			// margin.
			int width = ctx.getResources().getDisplayMetrics().widthPixels;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params1.addRule(RelativeLayout.CENTER_VERTICAL);
			params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			if (width == 540) {
				params.rightMargin = -8;
				params1.rightMargin = -8;
			} else if (width >= 800) {
				params.rightMargin = -8;
				params1.rightMargin = -8;
			} else if (width <= 480) {
				params.rightMargin = -12;
				params1.rightMargin = -12;
			}
			flon.setLayoutParams(params);
			floff.setLayoutParams(params1);
			holder.txt = txt;
			holder.img = img;
			holder.text = txt_time;
			holder.delete = delete;
			holder.floff = floff;
			holder.flon = flon;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt.setText(smbliststring.get(position));
		holder.txt.setVisibility(View.VISIBLE);
		holder.delete.setVisibility(View.GONE);
		// Only row 0 shows the switch, following AppState.windowsShareOn.
		if (position == 0) {
			holder.img.setVisibility(View.GONE);
			if (AppState.windowsShareOn) {
				holder.floff.setVisibility(View.GONE);
				holder.flon.setVisibility(View.VISIBLE);
			} else {
				holder.floff.setVisibility(View.VISIBLE);
				holder.flon.setVisibility(View.GONE);
			}
			holder.text.setVisibility(View.GONE);

		} else if (position == 1) {
			holder.img.setVisibility(View.VISIBLE);
			holder.floff.setVisibility(View.GONE);
			holder.flon.setVisibility(View.GONE);
			holder.text.setVisibility(View.GONE);

		} else {
			// Rows from 2 on show the IP of share position - 2; for example, row 3 shows
			// smbshare_listBeans.get(1). When the bean list is empty this branch changes no views.
			if (smbshare_listBeans.size() > 0) {
				holder.text.setVisibility(View.VISIBLE);
				holder.text.setText(smbshare_listBeans.get(position - 2).serverip);
				holder.img.setVisibility(View.GONE);
				holder.floff.setVisibility(View.GONE);
				holder.flon.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Turning the share off leaves only the switch row and hides the delete list.
	 */
	View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			int id = v.getId();
			holder.floff.setVisibility(View.VISIBLE);
			holder.flon.setVisibility(View.GONE);
			SharedPreferences.Editor editor = ctx.getSharedPreferences("filetext",
					Context.MODE_PRIVATE).edit();
			editor.putBoolean("smbopen", false).commit();
			AppState.windowsShareOn = false;
			// Changes the label list the adapter holds in place, which is the list last handed to
			// it by the caller.
			smbliststring.clear();
			smbliststring.add(ctx.getString(R.string.windows_share));
			FileCloud.delsmb_list.setVisibility(View.GONE);
			updateItem(smbliststring);
		}
	};
	/**
	 * Turning the share on rebuilds the rows as switch, add_ip label, and one "IP:" label per
	 * saved share, so 2 saved shares give a count of 4.
	 */
	View.OnClickListener offClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			int id = v.getId();
			holder.floff.setVisibility(View.GONE);
			holder.flon.setVisibility(View.VISIBLE);
			SharedPreferences.Editor editor = ctx.getSharedPreferences("filetext",
					Context.MODE_PRIVATE).edit();
			editor.putBoolean("smbopen", true).commit();
			AppState.windowsShareOn = true;
			smbliststring.clear();
			smbliststring.add(ctx.getString(R.string.windows_share));
			smbliststring.add(ctx.getString(R.string.add_ip));
			for(int i=0;i<smbshare_listBeans.size();i++){
				smbliststring.add("IP:");
			}
			FileCloud.delsmb_list.setVisibility(View.VISIBLE);
			updateItem(smbliststring);
		}
	};

	/**
	 * Both listeners call this after rebuilding the labels; it redraws this list and then runs
	 * FileCloud.updatesmblist.
	 */
	public void updateItem(List<String> smbliststring) {
		this.smbliststring = smbliststring;
		notifyDataSetChanged();
		FileCloud.updatesmblist();
	}

	class ViewHolder {
		TextView txt;
		TextView text;
		TextView delete;
		ImageView img;
		FrameLayout floff;
		FrameLayout flon;
	}
}
