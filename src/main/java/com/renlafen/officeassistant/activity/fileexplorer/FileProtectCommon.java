package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.Context;

import com.renlafen.officeassistant.activity.WSApplication;
import com.renlafen.officeassistant.database.FilePwdStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Access point for the list of password-protected file paths kept in FilePwdStore.
 */
public class FileProtectCommon {

	private Context mContext;
	FilePwdStore pwdService;
	
	static FileProtectCommon fileProtectCommon=null;
	
	

	
	private FileProtectCommon() {	
		mContext=WSApplication.getInstance().getBaseContext();
	}
	
	/**
	 * The static field is never assigned, so every call builds a new instance with its own store.
	 */
	public static FileProtectCommon getSingleCommon()
	{
		if(fileProtectCommon==null)
		{
			return new FileProtectCommon();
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
		paths = pwdService.loadPaths();
		// Paths whose files are gone are deleted from the store, yet they are still in the
		// returned list.
		for (String basiCrypt : paths) {
			File file = new File(basiCrypt);
			if (!file.exists()) {
				pwdService.deletePath(basiCrypt);
			}
		}		
		return paths;	
	}
	
	public void RemoveProtectFile(String path)
	{
		// The store is made on first use through GetProtectInstance, which also runs the cleanup
		// of missing files.
		if (pwdService == null) {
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
