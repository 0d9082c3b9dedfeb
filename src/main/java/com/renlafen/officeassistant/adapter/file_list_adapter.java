/*
 * Lists file and folder names as rows. A null first entry shows as a ".." row with the preview
 * icon instead of the folder icon, and every other row shows the folder icon with its name. In my
 * documents mode, with AppState.showRecentFiles set, a first row equal to the openlist string gets
 * the opened-files icon. removeItem rebuilds the array without the removed name, and updateItem
 * swaps in a new array, using an empty one for null.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

public class file_list_adapter extends BaseAdapter {

	public String[] filesStrings; // 文件或文件夹列表
	Context content;
	Drawable drfolder;

	boolean mydoc = false;

	public file_list_adapter(String[] filesStrings, Context context,
			boolean mydoc) {
		this.filesStrings = filesStrings;
		this.content = context;
		this.mydoc = mydoc;
		drfolder = content.getResources().getDrawable(
				R.drawable.image_folder_mini);
	}

	@Override
	public int getCount() {
		if (filesStrings == null) {
			return 0;
		} else {
			return filesStrings.length;
		}
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the whole array for every position, not the entry at arg0.
		return filesStrings;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class ViewHolder {
		ImageView imagePreview; // 文件缩略图
		ImageView imageFolder; // 文件夹图标
		TextView textName; // 文件或文件夹名
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder vh = null;
		if (arg1 == null) {
			vh = new ViewHolder();
			arg1 = LayoutInflater.from(content).inflate(
					R.layout.file_list_adapter, null);
			vh.imagePreview = (ImageView) arg1
					.findViewById(R.id.file_list_previewimg);
			vh.imageFolder = (ImageView) arg1
					.findViewById(R.id.file_list_folder);
			vh.textName = (TextView) arg1.findViewById(R.id.file_list_text);
			arg1.setTag(vh);
		} else {
			vh = (ViewHolder) arg1.getTag();
		}

		if (filesStrings != null && filesStrings.length > 0) {
			// A null at index 0 marks the parent-folder row.
			if (arg0 == 0 && filesStrings[0] == null) {
				vh.imagePreview.setVisibility(View.VISIBLE);
				vh.imageFolder.setVisibility(View.GONE);
				vh.textName.setText("..");
			} else {
				vh.imagePreview.setVisibility(View.GONE);
				vh.imageFolder.setVisibility(View.VISIBLE);
				// The opened-files icon is used only for the first row, in my documents mode with
				// AppState.showRecentFiles set, when that row's text equals the openlist string.
				if (filesStrings[0] != null
						&& mydoc
						&& AppState.showRecentFiles
						&& filesStrings[0]
								.equals(content.getString(R.string.openlist))
						&& arg0 == 0) {
					vh.imageFolder.setImageDrawable(content.getResources()
							.getDrawable(R.drawable.openedpic_mini));
				} else {
					vh.imageFolder.setImageDrawable(drfolder);
				}
				// Rows other than a null first entry show their array text unchanged.
				vh.textName.setText(filesStrings[arg0]);
			}
		}

		return arg1;
	}

	/**
	 * 删除一项
	 * 
	 * @param filename
	 */
	public void removeItem(String filename) {
		int j = 0;
		// The new array is exactly one slot shorter, so the name is expected to occur once among
		// the non-null entries. Example: {null, "a", "b"} with "a" removed gives {null, "b"}.
		String[] oldfile = new String[filesStrings.length - 1];
		for (int i = 0; i < filesStrings.length; i++) {
			// Null entries never match and are always kept, which preserves the ".." row.
			if (filesStrings[i] == null || !filesStrings[i].equals(filename)) {
				oldfile[j] = filesStrings[i];
				j++;
			}
		}
		filesStrings = oldfile;
		notifyDataSetChanged();
	}

	/**
	 * 更新文件列表
	 * 
	 * @param filesStrings
	 */
	public void updateItem(String[] filesStrings) {
		// A null list becomes an empty array, so getCount and getView still work on it.
		if (filesStrings == null) {
			this.filesStrings = new String[0];
		} else {
			this.filesStrings = filesStrings;
		}
		notifyDataSetChanged();
	}

}
