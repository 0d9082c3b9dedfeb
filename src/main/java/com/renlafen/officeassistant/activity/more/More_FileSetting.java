/*
 * Shows file-viewer settings read from the private "filetext" preferences and lets the user pick a
 * text encoding and a typeface from single-choice dialogs. onCreate copies the stored values into
 * a MoreFileBean that the list adapter renders. Each pick is committed to preferences, pushed to
 * the adapter, written back into the bean and copied into AppState, so the next dialog opens with
 * the current choice checked. onResume recolours the title bar and raises
 * AppState.fileListChanged.
 */
package com.renlafen.officeassistant.activity.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.bean.MoreFileBean;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;

public class More_FileSetting extends Activity {

	/**
	 * Indices into the textcode and textface arrays built in onCreate; 0 selects the first entry,
	 * UTF-8 or DEFAULT.
	 */
	private int typecode = 0;
	private int typeface = 0;

	/**
	 * View flags loaded from preferences and handed to the adapter through the bean; this screen
	 * only reads them. By default the directory and file views are off and the my-documents and
	 * opened views are on.
	 */
	private boolean viewdirectory = false;
	private boolean viewfile = false;
	private boolean viewmydoc=true;
	private boolean viewopened=true;

	private CornerListView list1;
	MoreFileBean mfBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_filemanager_setting);
		rltTitle = (RelativeLayout) findViewById(R.id.more_title);
		txtTitle = (TextView) findViewById(R.id.more_title_text);
		
		// Stored selections are positions in these arrays, not names, so reordering the arrays
		// changes what saved indices mean; for example, choosing "GBK" stores 4.
		final String textcode[] = new String[] { "UTF-8", "UTF-16BE", "UTF-16LE", "UNICODE", "GBK"};
		final String filesort[] = new String[] { getString(R.string.file_title3),getString(R.string.file_title4), 
				getString(R.string.file_title1), getString(R.string.file_title2), getString(R.string.file_title6),
				getString(R.string.file_title7)};
		final String textface[] = new String[] { "DEFAULT", "BOLD","MONOSPACE", "SANS_SERIF", "SERIF" };
		SharedPreferences preferences = getSharedPreferences("filetext",Context.MODE_PRIVATE);
		typecode = preferences.getInt("typecode", 0);
		typeface = preferences.getInt("typeface", 0);

		viewdirectory = preferences.getBoolean("viewdirectory", false);
		viewfile = preferences.getBoolean("viewfile", false);
		viewmydoc=preferences.getBoolean("viewmydoc", true);
		// The viewopened flag is stored under the key "opened".
		viewopened=preferences.getBoolean("opened", true);

		list1 = (CornerListView) findViewById(R.id.list1);
		
		mfBean = new MoreFileBean();
		mfBean.tpyecode = typecode;
		mfBean.tpyeface = typeface;
		mfBean.viewdirectory = viewdirectory;
		mfBean.viewfile = viewfile;
		mfBean.viewmydoc = viewmydoc;
		mfBean.viewopened = viewopened;

		final FileManagerAdapter adapter = new FileManagerAdapter(this, filesort, mfBean);
		
		list1.setAdapter(adapter);
		
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Only rows 0 and 1 open a dialog; the other four titles get no action from this
				// listener.
				if (position == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(More_FileSetting.this);
					builder.setTitle(R.string.file_title3);
					builder.setIcon(android.R.drawable.ic_dialog_info);
					// Leaving the dialog without choosing passes -1 to the adapter; the saved
					// index and the bean stay unchanged.
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							adapter.updateTypecode(-1);
						}
					});
					// mfBean.tpyecode is the preselected item, so the bean must be updated after
					// each pick for the next dialog to check it.
					builder.setSingleChoiceItems(textcode, mfBean.tpyecode,	new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences preferences = getSharedPreferences("filetext",Context.MODE_PRIVATE);
							preferences.edit().putInt("typecode", which).commit();
							adapter.updateTypecode(which);

							mfBean.tpyecode = which;
							
							// The chosen encoding index is also copied into AppState.textEncodingIndex
							// for other screens to read.
							AppState.textEncodingIndex = which;
							dialog.dismiss();
						}
					});
					builder.show();
				} else if (position == 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(More_FileSetting.this);
					builder.setTitle(R.string.file_title4);
					builder.setIcon(android.R.drawable.ic_dialog_info);
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							adapter.updateTypeface(-1);
						}
					});
					// Same flow as the encoding dialog, saving under the key "typeface".
					builder.setSingleChoiceItems(textface, mfBean.tpyeface,	new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences preferences = getSharedPreferences("filetext",Context.MODE_PRIVATE);
							preferences.edit().putInt("typeface", which).commit();
							
							adapter.updateTypeface(which); 
							mfBean.tpyeface = which;
							// The chosen typeface index is also copied into AppState.typefaceIndex.
							AppState.typefaceIndex = which;
							dialog.dismiss();
						}
					});
					builder.show();
				}
			}
		});
		// 计算高度 
		More.Utility.setListViewHeightBasedOnChildren(list1);
	}
	

	
	@Override
	protected void onPause() {
		super.onPause();
		super.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}
	
//关于界面的标题栏和文字颜色问题
	RelativeLayout rltTitle;
	TextView txtTitle;
	@Override
	public void onResume()
	{
		super.onResume();
		if(AppState.displayMode==DisplayMode.System){
			rltTitle.setBackgroundColor(getResources().getColor(R.color.system_file_top));
			txtTitle.setTextColor(Color.BLACK);
		}else{
			rltTitle.setBackgroundColor(getResources().getColor(R.color.moreline));
			txtTitle.setTextColor(Color.WHITE);
		}
		// Raised on every resume, whether or not a setting changed.
		AppState.fileListChanged = true;
	}
}
