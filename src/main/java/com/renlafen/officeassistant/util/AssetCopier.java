/*
 * Copies asset trees, folder trees and single files through one stream helper that closes both
 * streams. Asset copying recurses into any asset with children and throws on failure. Folder and
 * file copying instead return -1 and stop at the first entry that fails.
 */
package com.renlafen.officeassistant.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies asset folders, folders and files.
 */
public class AssetCopier {
	private Context context;

	public AssetCopier(Context context) {
		this.context = context;
	}

	/** Copies the asset folder assetDir with its subfolders into destDir. */
	public void copyAssets(String assetDir, String destDir, boolean overwrite) throws IOException {
		AssetManager assets = context.getAssets();
		new File(destDir).mkdirs();
		// assets.list gives names relative to assetDir, so the full asset path is rebuilt before
		// it is opened.
		for (String name : assets.list(assetDir)) {
			String assetPath = assetDir + "/" + name;
			File target = new File(destDir, name);
			String[] children = assets.list(assetPath);
			// A name whose listing has entries is a folder and is walked; any other name is copied
			// as a file.
			if (children != null && children.length > 0) {
				copyAssets(assetPath, target.getPath(), overwrite);
			} else if (overwrite || !target.exists()) {
				copyStream(assets.open(assetPath), target);
			}
		}
	}

	/** Copies the folder src with its content into destDir; 0, or -1 on failure. */
	public int copyDirectory(String src, String destDir) {
		File dest = new File(destDir);
		dest.mkdirs();
		File[] files = new File(src).listFiles();
		// -1 when src is not a readable folder or destDir could not be made.
		if (files == null || !dest.isDirectory())
			return -1;
		for (File file : files) {
			String target = new File(dest, file.getName()).getPath();
			int result = file.isDirectory() ? copyDirectory(file.getPath(), target)
					: copyFile(file.getPath(), target);
			// The first failure ends the walk, and the entries copied so far stay in place.
			if (result < 0)
				return result;
		}
		return 0;
	}

	/** Copies one file; 0, or -1 on failure. */
	public static int copyFile(String src, String dest) {
		try {
			copyStream(new FileInputStream(src), new File(dest));
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * The outer finally closes in even when opening dest throws.
	 */
	private static void copyStream(InputStream in, File dest) throws IOException {
		try {
			OutputStream out = new FileOutputStream(dest);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
