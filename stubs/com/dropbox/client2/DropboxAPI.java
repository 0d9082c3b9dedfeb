/*
 * Stand-in for the Dropbox SDK's API (the SDK is not served and its service is gone). The "cloud"
 * is a folder on this machine, named by the system property "dropbox.dir" (by default "dropbox"
 * in the temporary folder); each call does the real file work there.
 */
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DropboxAPI<SESS_T extends Session> {

	public static class Entry {
		public long bytes;
		public String path;
		public boolean isDir;
		public String rev;
		public List<Entry> contents;

		public String fileName() {
			return path.substring(path.lastIndexOf('/') + 1);
		}
	}

	public static class DropboxFileInfo {
		private Entry metadata;

		DropboxFileInfo(Entry metadata) {
			this.metadata = metadata;
		}

		public Entry getMetadata() {
			return metadata;
		}
	}

	private SESS_T session;

	public DropboxAPI(SESS_T session) {
		this.session = session;
	}

	public SESS_T getSession() {
		return session;
	}

	/** The entry at path, with its children when list is set (at most fileLimit). */
	public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev) throws DropboxException {
		// The hash and rev arguments are ignored in this stub; the SDK uses a matching hash to
		// answer that nothing changed.
		File file = existing(path);
		Entry entry = entry(file);
		if (list && file.isDirectory()) {
			entry.contents = new ArrayList<Entry>();
			File[] children = file.listFiles();
			for (int i = 0; children != null && i < children.length && i < fileLimit; i++)
				entry.contents.add(entry(children[i]));
		}
		return entry;
	}

	public DropboxFileInfo getFile(String path, String rev, OutputStream os, ProgressListener listener)
			throws DropboxException {
		// The rev argument and the progress listener are ignored here; the SDK fetches the named
		// revision and reports progress to the listener.
		File file = existing(path);
		if (file.isDirectory())
			throw new DropboxException(path + " is a folder");
		try {
			copy(new FileInputStream(file), os);
		} catch (IOException e) {
			throw new DropboxException(e);
		}
		return new DropboxFileInfo(entry(file));
	}

	public Entry putFile(String path, InputStream is, long length, String parentRev, ProgressListener listener)
			throws DropboxException {
		// The length, parentRev and listener arguments are ignored in this stub, which copies the
		// whole stream and overwrites any file at the path, while the SDK uses parentRev to settle
		// conflicts.
		File file = local(path);
		file.getParentFile().mkdirs();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				copy(is, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new DropboxException(e);
		}
		return entry(file);
	}

	public void delete(String path) throws DropboxException {
		remove(existing(path));
	}

	public Entry createFolder(String path) throws DropboxException {
		File file = local(path);
		if (file.exists() || !file.mkdirs())
			throw new DropboxException("Cannot create " + path);
		return entry(file);
	}

	public Entry copy(String fromPath, String toPath) throws DropboxException {
		File from = existing(fromPath);
		File to = local(toPath);
		if (to.exists())
			throw new DropboxException(toPath + " already exists");
		try {
			copyTree(from, to);
		} catch (IOException e) {
			throw new DropboxException(e);
		}
		return entry(to);
	}

	private static File root() {
		File root = new File(System.getProperty("dropbox.dir",
				new File(System.getProperty("java.io.tmpdir"), "dropbox").getPath()));
		root.mkdirs();
		return root;
	}

	private File local(String path) throws DropboxException {
		if (!session.isLinked())
			throw new DropboxException("Not linked to an account");
		return new File(root(), path);
	}

	private File existing(String path) throws DropboxException {
		File file = local(path);
		if (!file.exists())
			throw new DropboxException(path + " not found");
		return file;
	}

	private static Entry entry(File file) {
		Entry entry = new Entry();
		String path = file.getAbsolutePath().substring(root().getAbsolutePath().length()).replace(File.separatorChar, '/');
		entry.path = path.length() == 0 ? "/" : path;
		entry.isDir = file.isDirectory();
		entry.bytes = entry.isDir ? 0 : file.length();
		// Here rev is the file's modification time in hex, not a revision kept by the server.
		entry.rev = Long.toHexString(file.lastModified());
		return entry;
	}

	private static void remove(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children)
				remove(child);
		}
		file.delete();
	}

	private static void copyTree(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			for (File child : from.listFiles())
				copyTree(child, new File(to, child.getName()));
		} else {
			OutputStream out = new FileOutputStream(to);
			try {
				copy(new FileInputStream(from), out);
			} finally {
				out.close();
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			out.flush();
		} finally {
			in.close();
		}
	}
}
