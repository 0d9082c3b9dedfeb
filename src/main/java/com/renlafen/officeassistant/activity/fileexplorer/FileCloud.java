/*
 * Builds the cloud and share settings screen from three lists. The first is a one-row cloud list.
 * The second is the share list: the Windows share switch, then an add-server row and one "IP:" row
 * per saved server. The third is a parallel column of delete buttons. Saved servers are parsed
 * from the JSON under "smblist" and written back there after each delete. updatesmblist is static
 * and uses the static delsmb_list and server list, so it can only run after onCreate has set
 * delsmb_list.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.adapter.file_cloud_adapter;
import com.renlafen.officeassistant.adapter.file_delsmb_adapter;
import com.renlafen.officeassistant.adapter.file_smb_adapter;
import com.renlafen.officeassistant.bean.ListShareBean;
import com.renlafen.officeassistant.bean.WinShareBean;
import com.renlafen.officeassistant.config.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud and share settings: Dropbox on/off, Windows share on/off, add a server (the explorer asks
 * for it, result ADD_SERVER) and delete saved servers ("SMBSHARE"/"smblist").
 */
public class FileCloud extends Activity {

	/** Result asking the explorer to show its add-server dialog. */
	static final int ADD_SERVER = RESULT_FIRST_USER;

	/**
	 * Static so that the static updatesmblist can reach it; it is assigned in onCreate.
	 */
	public static ListView delsmb_list;

	/**
	 * Replaced with a fresh list in onCreate before loading, so entries from an earlier screen are
	 * not carried over.
	 */
	private static List<WinShareBean> smbshare_listBeans = new ArrayList<WinShareBean>();

	private List<String> smbliststring = new ArrayList<String>();
	private file_smb_adapter smbAdapter;
	private SharedPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_cloud);
		ListView cloudList = (ListView) findViewById(R.id.cloud_list);
		cloudList.setAdapter(new file_cloud_adapter(this, new String[] { getString(R.string.cloud_dropbox) }));

		settings = getSharedPreferences("SMBSHARE", 0);
		smbshare_listBeans = new ArrayList<WinShareBean>();
		String data = settings.getString("smblist", "");
		// An empty stored string means no saved servers; otherwise the JSON is parsed into beans.
		if (data.length() > 0)
			smbshare_listBeans = ((ListShareBean) new ListShareBean().initWithJsonStr(data)).getListBean();
		smbliststring.add(getString(R.string.windows_share));
		// With the share off, only the switch row shows. With it on, row 1 is add-server and rows
		// 2 onward map one to one to the saved servers.
		if (AppState.windowsShareOn) {
			smbliststring.add(getString(R.string.add_ip));
			for (int i = 0; i < smbshare_listBeans.size(); i++)
				smbliststring.add("IP:");
		}
		ListView smbList = (ListView) findViewById(R.id.smb_list);
		smbAdapter = new file_smb_adapter(this, smbliststring, smbshare_listBeans);
		smbList.setAdapter(smbAdapter);
		smbList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 1 is the add-server row, so tapping it returns ADD_SERVER and closes this
				// screen.
				if (position == 1) {
					setResult(ADD_SERVER);
					finish();
				}
			}
		});

		delsmb_list = (ListView) findViewById(R.id.delsmb_list);
		delsmb_list.setVisibility(AppState.windowsShareOn ? View.VISIBLE : View.GONE);
		delsmb_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows 0 and 1 carry no delete button. Row n removes saved server n - 2, so row 3
				// removes the second server.
				if (position < 2)
					return;
				smbshare_listBeans.remove(position - 2);
				ListShareBean shareBean = new ListShareBean();
				shareBean.setListBean(smbshare_listBeans);
				// Writes the shortened list at once, so the deletion is kept after the screen
				// closes.
				settings.edit().putString("smblist", shareBean.toJsonStr()).commit();
				// Every server row shows the same "IP:" label, so dropping the last label keeps
				// the row count equal to the server count.
				smbliststring.remove(smbliststring.size() - 1);
				smbAdapter.updateItem(smbliststring);
			}
		});
		updatesmblist();
	}

	/** Lines the delete buttons up with the server rows of the share list. */
	public static void updatesmblist() {
		// Two blank entries line up with the switch and add-server rows, followed by one delete
		// label per server. Three servers give five items.
		String[] items = new String[2 + smbshare_listBeans.size()];
		items[0] = "";
		items[1] = "";
		for (int i = 2; i < items.length; i++)
			items[i] = delsmb_list.getContext().getString(R.string.delete_server);
		delsmb_list.setAdapter(new file_delsmb_adapter(delsmb_list.getContext(), items));
	}
}
