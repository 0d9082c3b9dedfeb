/*
 * Shows a fixed menu of eight file-type labels taken from string resources, each row with an icon
 * picked by its position. getItem returns the label text, and getItemId returns the position
 * itself.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

public class file_ownlist_adapter extends BaseAdapter {

	Context content;
	String[] str;

	public file_ownlist_adapter(Context context) {
		this.content = context;
		// The order of these labels must match the position branches in getView that choose each
		// row's icon.
		str = new String[] { content.getResources().getString(R.string.textview), 
				content.getResources().getString(R.string.sql),
				content.getResources().getString(R.string.linux),
				content.getResources().getString(R.string.apk),
				content.getResources().getString(R.string.zip),
				content.getResources().getString(R.string.tar),
				content.getResources().getString(R.string.rar),
				content.getResources().getString(R.string.media) };
	}

	@Override
	public int getCount() {
		return str.length;
	}

	@Override
	public Object getItem(int position) {
		return str[position];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class ViewHandle {
		ImageView image; // 图标
		TextView text; // 类型名称
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		ViewHandle vh = null;
		if (arg1 == null) {
			vh = new ViewHandle();
			arg1 = LayoutInflater.from(content).inflate(R.layout.open_list,
					null);
			vh.image = (ImageView) arg1.findViewById(R.id.isSelect_img);
			vh.text = (TextView) arg1.findViewById(R.id.select_text);
			arg1.setTag(vh);
		} else {
			vh = (ViewHandle) arg1.getTag();
		}

		// Positions 0 and 2 (textview and linux) share the text icon. The others map one to one: 1
		// db, 3 opensys, 4 zip, 5 tar, 6 rar, 7 music.
		if (position == 0 || position == 2) {
			vh.image.setImageDrawable(content.getResources().getDrawable(
					R.drawable.text));
		} else if (position == 1) {
			vh.image.setImageDrawable(content.getResources().getDrawable(
					R.drawable.db));
		} else if (position == 3) {
			vh.image.setImageDrawable(content.getResources().getDrawable(
					R.drawable.opensys));
		} else if (position == 4) {
			vh.image.setImageDrawable(content.getResources().getDrawable(
					R.drawable.zip));
		} else if (position == 5) {
			vh.image.setImageDrawable(content.getResources().getDrawable(
					R.drawable.tar));
		} else if (position == 6) {
			vh.image.setImageDrawable(content.getResources().getDrawable(
					R.drawable.rar));
		} else if (position == 7) {
			vh.image.setImageDrawable(content.getResources().getDrawable(
					R.drawable.music));
		}
		vh.text.setText(str[position]);

		return arg1;
	}

}
