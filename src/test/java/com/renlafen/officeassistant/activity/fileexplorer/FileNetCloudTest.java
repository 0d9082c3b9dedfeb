/*
 * Exercises the FileCloud settings screen. Its switch rows write the on/off choices to the
 * "filetext" preferences and the static AppState flags. Its add-server row finishes with the
 * ADD_SERVER result. Its delete list rewrites the server list saved as JSON under "smblist" in
 * "SMBSHARE", which the tests read through the static delsmb_list field.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.bean.ListShareBean;
import com.renlafen.officeassistant.bean.WinShareBean;
import com.renlafen.officeassistant.config.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud and share settings: switches, asking for a new server, deleting a saved one.
 */
@RunWith(RobolectricTestRunner.class)
public class FileNetCloudTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void switchesTurnDropboxAndWindowsShareOn() {
		// Both flags start off, so only the clicks can turn them on.
		AppState.windowsShareOn = false;
		AppState.dropboxOn = false;
		FileCloud cloud = Robolectric.buildActivity(FileCloud.class).setup().get();
		ListView cloudList = (ListView) cloud.findViewById(R.id.cloud_list);
		shownSwitch(cloudList.getChildAt(0)).performClick();
		ListView smbList = (ListView) cloud.findViewById(R.id.smb_list);
		// With Windows shares off, the share list holds only the row with the switch.
		assertEquals(1, smbList.getAdapter().getCount());
		shownSwitch(smbList.getChildAt(0)).performClick();

		SharedPreferences prefs = app.getSharedPreferences("filetext", Context.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("dropboxcloud", false));
		assertTrue(prefs.getBoolean("smbopen", false));
		assertTrue(AppState.dropboxOn && AppState.windowsShareOn);
		// Turning shares on adds one row to the share list and makes the delete list visible.
		assertEquals(2, smbList.getAdapter().getCount());
		assertEquals(View.VISIBLE, FileCloud.delsmb_list.getVisibility());
	}

	@Test
	public void addServerRowAsksTheExplorerForTheServerDialog() {
		AppState.windowsShareOn = true;
		FileCloud cloud = Robolectric.buildActivity(FileCloud.class).setup().get();
		ListView smbList = (ListView) cloud.findViewById(R.id.smb_list);
		// Position 1 is the row after the switch row; with no servers saved, that is the
		// add-server row.
		smbList.performItemClick(smbList.getChildAt(1), 1, 1);
		assertTrue(cloud.isFinishing());
		assertEquals(FileCloud.ADD_SERVER, shadowOf(cloud).getResultCode());
	}

	@Test
	public void deleteRemovesTheSavedServer() {
		AppState.windowsShareOn = true;
		List<WinShareBean> servers = new ArrayList<WinShareBean>();
		for (String ip : new String[] { "10.0.0.5", "10.0.0.6" }) {
			WinShareBean bean = new WinShareBean();
			bean.serverip = ip;
			bean.anonymous = true;
			servers.add(bean);
		}
		ListShareBean saved = new ListShareBean();
		saved.setListBean(servers);
		app.getSharedPreferences("SMBSHARE", 0).edit().putString("smblist", saved.toJsonStr()).commit();

		FileCloud cloud = Robolectric.buildActivity(FileCloud.class).setup().get();
		ListView smbList = (ListView) cloud.findViewById(R.id.smb_list);
		// Four rows: the two saved servers plus the two rows the list shows with none saved, as
		// the first test's count of 2 shows.
		assertEquals(4, smbList.getAdapter().getCount());
		// Position 2 of the delete list maps to the server saved first, so only the second is left
		// in the saved JSON and both lists drop by one row.
		FileCloud.delsmb_list.performItemClick(FileCloud.delsmb_list.getChildAt(2), 2, 2);

		ListShareBean left = (ListShareBean) new ListShareBean()
				.initWithJsonStr(app.getSharedPreferences("SMBSHARE", 0).getString("smblist", ""));
		assertEquals(1, left.getListBean().size());
		assertEquals("10.0.0.6", left.getListBean().get(0).serverip);
		assertEquals(3, smbList.getAdapter().getCount());
		assertEquals(3, FileCloud.delsmb_list.getAdapter().getCount());
	}

	/** The on/off frame a row shows (the adapters give the frames the row's position as id). */
	private static View shownSwitch(View row) {
		// Only a visible frame is returned, because a row can hold more than one; the result is
		// null when none is visible.
		ViewGroup group = (ViewGroup) row;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof FrameLayout && child.getVisibility() == View.VISIBLE)
				return child;
		}
		return null;
	}
}
