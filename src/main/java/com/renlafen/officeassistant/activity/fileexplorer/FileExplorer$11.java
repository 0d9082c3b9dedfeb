package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

/**
 * Tap on an icon of the grid: selects it in edit mode, otherwise opens it, asking the PIN of a
 * protected item as the left lists do.
 */
class FileExplorer$11 implements AdapterView.OnItemClickListener {
	final FileExplorer fileExplorer;

	FileExplorer$11(FileExplorer tmp) {
		super();
		fileExplorer = tmp;
	}

	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		final FileInfo fileInfo = fileExplorer.filesAdapter.getFile(position);
		if (fileExplorer.EDITSATE) {
			fileExplorer.SelectDeatil_File(position, view);
		} else if (AppState.isSearching && !AppState.isImporting && fileExplorer.fileProtectList.contains(fileInfo.fileFullPath)) {
			final EditText text = new EditText(fileExplorer);
			text.setFocusable(true);
			AlertDialog dialog = new AlertDialog.Builder(fileExplorer).setTitle(fileExplorer.getString(R.string.pin)).setView(text).setMessage(fileExplorer.getString(R.string.select)).setNegativeButton(fileExplorer.getString(R.string.cancel), new FileExplorer$25(fileExplorer)).setPositiveButton(fileExplorer.getString(R.string.sure), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which) {
					if (text.getText().toString().trim().equals(AppState.password)) {
						AppState.isImporting = true;
						fileExplorer.GetGridviewFiles(fileInfo, position);
					} else {
						Toast.makeText(fileExplorer, fileExplorer.getString(R.string.pwderror), Toast.LENGTH_LONG).show();
					}
				}
			}).create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else {
			fileExplorer.GetGridviewFiles(fileInfo, position);
		}
	}
}
