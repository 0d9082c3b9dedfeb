/*
 * Runs a small HTTP/1.0 server on a background thread. startServer opens the ServerSocket and
 * hands each client to its own thread until stopServer closes the socket. handle parses the
 * request line and headers, then routes by path. A POST to /upload saves multipart files into the
 * folder named by the dir query. /files/ streams a file under external storage, / renders the
 * folder listing through index.html, and any other path is served from ServerConfig.rootDir. Every
 * path is resolved canonically and must stay under its root.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.activity.fileexplorer.template.Processor;
import com.renlafen.officeassistant.config.ServerConfig;

import net.a.a.a.a_2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Wi-Fi transfer web server: while bound it serves the phone's files to a browser on
 * ServerConfig.serverPort, pages rendered from the templates in ServerConfig.rootDir, and takes
 * uploads into the folder shown.
 */
public class WebService extends Service {

	/**
	 * Codes passed to the listener's onError: the port could not be bound, index.html is missing
	 * from the template folder, or opening the socket failed some other way.
	 */
	static final int ERR_PORT_IN_USE = 258;
	static final int ERR_TEMP_NOT_FOUND = 259;
	static final int ERR_UNEXPECT = 257;

	class LocalBinder extends Binder {
		WebService getService() {
			return WebService.this;
		}
	}

	private final IBinder binder = new LocalBinder();

	/**
	 * volatile so isRunning on another thread sees the socket as set or cleared by the server
	 * thread or by stopServer.
	 */
	private volatile ServerSocket serverSocket;

	/**
	 * Read and written only under the service's lock, together with serverSocket, so a stop that
	 * arrives before the socket opens is not lost.
	 */
	private boolean stopped;

	private WebServActivity listener;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		stopServer();
		super.onDestroy();
	}

	boolean isRunning() {
		return serverSocket != null && !serverSocket.isClosed();
	}

	void startServer(WebServActivity servListener) {
		listener = servListener;
		// Clearing the flag before the thread starts lets a later stopServer cancel this start.
		synchronized (this) {
			stopped = false;
		}
		new Thread(new Runnable() {
			public void run() {
				ServerSocket socket;
				try {
					socket = new ServerSocket(ServerConfig.serverPort);
				} catch (BindException e) {
					listener.onError(ERR_PORT_IN_USE);
					return;
				} catch (IOException e) {
					listener.onError(ERR_UNEXPECT);
					return;
				}
				// If stopServer ran while the socket was opening, stopped is true and the new
				// socket is closed instead of published, so accepting never begins.
				synchronized (WebService.this) {
					if (stopped) {
						try {
							socket.close();
						} catch (IOException e) {
						}
						return;
					}
					serverSocket = socket;
				}
				listener.onStarted();
				// accept throws once stopServer closes the socket, which ends the loop and reports
				// onStopped.
				while (!socket.isClosed()) {
					try {
						final Socket client = socket.accept();
						new Thread(new Runnable() {
							public void run() {
								handle(client);
							}
						}).start();
					} catch (IOException e) {
						break;
					}
				}
				listener.onStopped();
			}
		}).start();
	}

	/**
	 * Takes the socket out under the lock and closes it outside the lock; the close unblocks the
	 * accepting thread. Calling this before any start only sets stopped.
	 */
	void stopServer() {
		ServerSocket socket;
		synchronized (this) {
			stopped = true;
			socket = serverSocket;
			serverSocket = null;
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private void handle(Socket client) {
		try {
			InputStream in = new BufferedInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			String request = readLine(in);
			// A missing request line, or one with fewer than two space-separated fields, gets no
			// response; the finally block still closes the connection.
			String[] parts = request == null ? new String[0] : request.split(" ");
			if (parts.length < 2)
				return;
			Map<String, String> headers = new HashMap<String, String>();
			String line;
			// Headers end at the first empty line. Names are lower-cased so lookups such as
			// "content-type" match any case, and a repeated name keeps its last value.
			while ((line = readLine(in)) != null && line.length() > 0) {
				int colon = line.indexOf(':');
				if (colon > 0)
					headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
			}
			String path = parts[1];
			String dir = "";
			// Only dir is taken from the query, so "/?dir=Music%2FRock" gives dir "Music/Rock" and
			// path "/".
			int question = path.indexOf('?');
			if (question >= 0) {
				for (String pair : path.substring(question + 1).split("&")) {
					if (pair.startsWith("dir="))
						dir = URLDecoder.decode(pair.substring(4), "UTF-8");
				}
				path = path.substring(0, question);
			}
			path = URLDecoder.decode(path, "UTF-8");
			File folder = phoneFile(dir);
			if (parts[0].equals("POST") && path.equals("/upload")) {
				if (folder == null || !folder.isDirectory()) {
					send(out, "404 Not Found", "text/plain", "No such folder".getBytes());
					return;
				}
				receiveUpload(in, headers, folder);
				out.write(("HTTP/1.0 303 See Other\r\nLocation: /?dir=" + URLEncoder.encode(dir, "UTF-8")
						+ "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes());
			} else if (path.startsWith("/files/")) {
				// Removes the 7 characters of "/files/", leaving a path relative to the storage
				// root. phoneFile returns null outside that root, and sendFile then answers 404.
				sendFile(out, phoneFile(path.substring(7)));
			} else if (path.equals("/")) {
				sendListing(out, dir, folder);
			} else {
				// A template asset is served only if its canonical path lies strictly below the
				// template root, so ".." segments or the root itself give 404.
				File templateRoot = new File(ServerConfig.rootDir, ".").getCanonicalFile();
				File template = new File(ServerConfig.rootDir, path).getCanonicalFile();
				sendFile(out, template.getPath().startsWith(templateRoot.getPath() + File.separator) ? template : null);
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				client.close();
			} catch (IOException e) {
			}
		}
	}

	/** The phone file at a path relative to the storage root, or null outside it. */
	private File phoneFile(String relative) throws IOException {
		// With root "/sd", "Music/a.mp3" resolves to "/sd/Music/a.mp3" and passes, while "../etc"
		// resolves to "/etc" and yields null. Adding the separator to both sides lets "" map to
		// the root and rejects a sibling such as "/sdx".
		File root = Environment.getExternalStorageDirectory().getCanonicalFile();
		File file = new File(root, relative).getCanonicalFile();
		return (file.getPath() + File.separator).startsWith(root.getPath() + File.separator) ? file : null;
	}

	private void sendListing(OutputStream out, String dir, File folder) throws IOException {
		if (folder == null || !folder.isDirectory()) {
			send(out, "404 Not Found", "text/plain", "No such folder".getBytes());
			return;
		}
		// A missing index.html is reported to the listener and answered with 500 before any
		// listing is done.
		if (!new File(ServerConfig.rootDir, "index.html").exists()) {
			listener.onError(ERR_TEMP_NOT_FOUND);
			send(out, "500 Internal Server Error", "text/plain", "Template not found".getBytes());
			return;
		}
		File[] children = folder.listFiles();
		if (children == null)
			children = new File[0];
		// Files compare by pathname, and all of these share one folder, so this sorts them by
		// name.
		Arrays.sort(children);
		// prefix ends in "/" unless it is empty, so child paths join as "Music/" + "a.mp3".
		String prefix = dir.length() == 0 || dir.endsWith("/") ? dir : dir + "/";
		List<Map<String, Object>> dirs = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
		for (File child : children) {
			if (child.isHidden())
				continue;
			Map<String, Object> item = new HashMap<String, Object>();
			String relative = prefix + child.getName();
			item.put("name", html(child.getName()));
			if (child.isDirectory()) {
				item.put("link", "/?dir=" + URLEncoder.encode(relative, "UTF-8"));
				dirs.add(item);
			} else {
				// URL-encoding turns '/' into %2F; restoring the slashes keeps /files/ links
				// readable, and handle decodes either form.
				item.put("link", "/files/" + URLEncoder.encode(relative, "UTF-8").replace("%2F", "/"));
				item.put("size", SystemUtil.formatSize(child.length()));
				files.add(item);
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("path", html("/" + prefix));
		map.put("dir", URLEncoder.encode(dir, "UTF-8"));
		// At a top-level folder such as "Music", getParent is null and the link points to the root
		// listing. At the root itself the parent link is empty.
		String parent = new File(dir).getParent();
		map.put("parent", dir.length() == 0 ? "" : "/?dir=" + URLEncoder.encode(parent == null ? "" : parent, "UTF-8"));
		map.put("dirs", dirs);
		map.put("files", files);
		// A new Processor is built from ServerConfig.rootDir for each listing, and index.html is
		// rendered with the keys path, dir, parent, dirs and files.
		Processor processor = new Processor(new a_2(ServerConfig.rootDir));
		send(out, "200 OK", "text/html; charset=UTF-8", processor.render("index.html", map).getBytes("UTF-8"));
	}

	private void sendFile(OutputStream out, File file) throws IOException {
		if (file == null || !file.isFile()) {
			send(out, "404 Not Found", "text/plain", "No such file".getBytes());
			return;
		}
		// The type depends only on the extension: .html and .css get text types, and everything
		// else is sent as application/octet-stream.
		String name = file.getName().toLowerCase();
		String type = name.endsWith(".html") ? "text/html" : name.endsWith(".css") ? "text/css"
				: "application/octet-stream";
		out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + file.length()
				+ "\r\nConnection: close\r\n\r\n").getBytes());
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
		} finally {
			in.close();
		}
	}

	/** Saves each file part of a multipart/form-data body into folder. */
	private void receiveUpload(InputStream in, Map<String, String> headers, File folder) throws IOException {
		String type = headers.get("content-type");
		String length = headers.get("content-length");
		// Without a boundary parameter or a Content-Length, the body is not read and nothing is
		// saved; the redirect is still sent.
		int boundaryAt = type == null ? -1 : type.indexOf("boundary=");
		if (boundaryAt < 0 || length == null)
			return;
		// The whole body is read into memory at its declared length. If the stream ends early, the
		// remaining bytes stay zero.
		byte[] body = new byte[Integer.parseInt(length)];
		int read = 0;
		while (read < body.length) {
			int n = in.read(body, read, body.length - read);
			if (n < 0)
				break;
			read += n;
		}
		// Parts are delimited by "--" plus the boundary value with any quotes removed; ISO-8859-1
		// maps each character to one byte.
		byte[] boundary = ("--" + type.substring(boundaryAt + 9).replace("\"", "")).getBytes("ISO-8859-1");
		int start = indexOf(body, boundary, 0);
		while (start >= 0) {
			// A part's headers end at the first blank line after its boundary. Its content ends at
			// the CRLF just before the next boundary, hence next - 2.
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
			int next = indexOf(body, boundary, start + boundary.length);
			if (headEnd < 0 || next < 0)
				break;
			String head = new String(body, start, headEnd - start, "UTF-8");
			int nameAt = head.indexOf("filename=\"");
			if (nameAt >= 0) {
				// Only parts with a filename are saved. The name is cut after the last '/' or
				// '\\', so "C:\\docs\\a.txt" becomes "a.txt", and an existing file of that name is
				// overwritten.
				String name = head.substring(nameAt + 10, head.indexOf('"', nameAt + 10));
				name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
				if (name.length() > 0) {
					OutputStream file = new FileOutputStream(new File(folder, name));
					try {
						file.write(body, headEnd + 4, next - 2 - (headEnd + 4));
					} finally {
						file.close();
					}
				}
			}
			// The closing "--boundary--" has no boundary after it, so the loop ends there.
			start = next;
		}
	}

	/**
	 * Plain byte search returning the first index at or after from where pattern matches, or -1.
	 * The loop bound keeps i + j inside data.
	 */
	private static int indexOf(byte[] data, byte[] pattern, int from) {
		for (int i = from; i <= data.length - pattern.length; i++) {
			int j = 0;
			while (j < pattern.length && data[i + j] == pattern[j])
				j++;
			if (j == pattern.length)
				return i;
		}
		return -1;
	}

	/**
	 * Collects bytes up to '\n', dropping every '\r', and decodes them as UTF-8. Returns null only
	 * when the stream ends before any byte.
	 */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r')
				line.write(c);
		}
		if (c == -1 && line.size() == 0)
			return null;
		return line.toString("UTF-8");
	}

	/**
	 * Every response is HTTP/1.0 with Connection: close. The header is encoded in the platform
	 * charset, and the body bytes are written as given.
	 */
	private static void send(OutputStream out, String status, String type, byte[] body) throws IOException {
		out.write(("HTTP/1.0 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n").getBytes());
		out.write(body);
	}

	/**
	 * '&' is replaced first so that the entities added afterwards are not escaped a second time.
	 */
	private static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
