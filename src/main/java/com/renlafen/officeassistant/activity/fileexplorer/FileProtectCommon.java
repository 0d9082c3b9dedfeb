/*
 * Keeps the set of protected file paths in a FilePwdStore behind one shared instance built from
 * the application context. GetProtectInstance creates the store on first use, deletes stored paths
 * whose files no longer exist and returns the rest. The remove, clear and add methods call it only
 * when the store is missing, then act on the store directly.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.Context;

import com.renlafen.officeassistant.activity.WSApplication;
import com.renlafen.officeassistant.database.FilePwdStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileProtectCommon {

	private Context mContext;
	FilePwdStore pwdService;
	
	/**
	 * Set on the first getSingleCommon call and returned on every later one.
	 */
	static FileProtectCommon fileProtectCommon=null;
	
	

	
	private FileProtectCommon() {	
		// The application's base context outlives any activity, so holding it in this shared
		// instance ties it to no screen.
		mContext=WSApplication.getInstance().getBaseContext();
	}
	
	/**
	 * Returns the shared instance, creating it on the first call.
	 */
	public static FileProtectCommon getSingleCommon()
	{
		if(fileProtectCommon==null)
		{
			fileProtectCommon = new FileProtectCommon();
			return fileProtectCommon;
		}
		else
		{
			return fileProtectCommon;
		}
	}
	
	public List<String> GetProtectInstance()
	{
		List<String> paths=new ArrayList<String>();
		if (pwdService == null) {
			pwdService = new FilePwdStore(mContext);
		}
		List<String> loaded = pwdService.loadPaths();
		// Paths whose files are gone are deleted from the store and left out of the
		// returned list.
		for (String basiCrypt : loaded) {
			File file = new File(basiCrypt);
			if (!file.exists()) {
				pwdService.deletePath(basiCrypt);
			} else {
				paths.add(basiCrypt);
			}
		}		
		return paths;	
	}
	
	public void RemoveProtectFile(String path)
	{
		if (pwdService == null) {
			// Called here just to create pwdService; it also loads every path and prunes missing
			// files as a side effect.
			GetProtectInstance();
		}
		pwdService.deletePath(path);
	}
	
	
	public void ClearProtectFIle()
	{
		if (pwdService == null) {
			GetProtectInstance();
		}
		pwdService.clearAll();
	}
	
	public void AddProtectFIle(String path)
	{
		if (pwdService == null) {
			GetProtectInstance();
		}
		pwdService.insertPath(path);
	}
	
	
	
}
