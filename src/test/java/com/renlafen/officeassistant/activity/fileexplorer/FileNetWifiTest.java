/*
 * Runs the Wi-Fi transfer screen end to end. Before each test, a Docs folder holding one file is
 * laid out on the emulated card, a free port is picked and WebService's binder is registered for
 * FileWifi to bind. The test then waits until the port accepts connections and the served
 * index.html exists. Tests talk to the server over loopback with plain HttpURLConnection and raw
 * sockets to cover listing, download, multipart upload, the stop button, a missing page, card
 * unmount and remount, and a port already taken. serverUp is a bare TCP connect, and the wait
 * loops poll it against a deadline.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

/**
 * Wi-Fi transfer: FileWifi starts the web server; a browser on loopback lists, downloads and
 * uploads phone files.
 */
@RunWith(RobolectricTestRunner.class)
public class FileNetWifiTest {

	private ActivityController<FileWifi> controller;
	private File docs;

	@Before
	public void startServer() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		docs = new File(Environment.getExternalStorageDirectory(), "Docs");
		docs.mkdirs();
		write(new File(docs, "report.txt"), "quarterly numbers");
		// Binding port 0 makes the system pick a free port, and closing the probe right away frees
		// that port for the web server, so each run uses a fresh port number instead of a fixed
		// one.
		ServerSocket probe = new ServerSocket(0);
		ServerConfig.serverPort = probe.getLocalPort();
		probe.close();
		// Android hands the bound activity the service's binder; Robolectric needs it given.
		WebService service = Robolectric.buildService(WebService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), WebService.class),
				service.onBind(new Intent()));
		// setup runs the create, start and resume steps, and draining the main looper afterwards
		// runs whatever the activity posted to the main thread while starting.
		controller = Robolectric.buildActivity(FileWifi.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		long end = System.currentTimeMillis() + 10000;
		// Polls every 50 ms for up to 10 s until both the port answers and index.html exists under
		// ServerConfig.rootDir. If the deadline passes, the loop simply ends and the test's own
		// asserts report the failure.
		while (!(serverUp() && new File(ServerConfig.rootDir, "index.html").exists())
				&& System.currentTimeMillis() < end)
			Thread.sleep(50);
	}

	@After
	public void stop() {
		// Some tests already end the activity themselves (the stop-button test destroys it, and
		// the port test rebuilds it), so teardown only drives the lifecycle down when it has not
		// yet ended.
		if (!controller.get().isDestroyed())
			controller.pause().stop().destroy();
	}

	@Test
	public void browserListsDownloadsAndUploadsPhoneFiles() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		TextView address = (TextView) controller.get().findViewById(R.id.wifiaddress);
		assertEquals("http://0.0.0.0:" + ServerConfig.serverPort, address.getText().toString());

		// The root page links to the Docs folder through a ?dir= query, the same query on / lists
		// that folder's files, and /files/ followed by a card-relative path returns the raw bytes.
		assertTrue(get("/").contains("/?dir=Docs"));
		String listing = get("/?dir=Docs");
		assertTrue(listing.contains("report.txt"));
		assertEquals("quarterly numbers", get("/files/Docs/report.txt"));

		// A hand-built multipart body with a single part named file. Every line ends in CRLF, and
		// the closing delimiter is the boundary followed by two dashes.
		String boundary = "----xyz";
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"notes.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\nfrom the browser\r\n--" + boundary + "--\r\n";
		HttpURLConnection post = (HttpURLConnection) new URL(url("/upload?dir=Docs")).openConnection();
		// Redirects are not followed, so the 303 the server sends after the upload is read
		// directly instead of the page it points to.
		post.setInstanceFollowRedirects(false);
		post.setDoOutput(true);
		post.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = post.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		assertEquals(303, post.getResponseCode());
		// The part is saved into the folder named by the dir query, under the filename from its
		// Content-Disposition header.
		assertEquals("from the browser", read(new java.io.FileInputStream(new File(docs, "notes.txt"))));
	}

	@Test
	public void stopButtonStopsTheServer() throws Exception {
		assertTrue(serverUp());
		// The stop click and the full lifecycle teardown both happen before the check, and the 200
		// ms pause gives the listening socket time to close.
		controller.get().findViewById(R.id.wifistop).performClick();
		controller.pause().stop().destroy();
		Thread.sleep(200);
		assertFalse(serverUp());
	}

	@Test
	public void missingPagesAreReported() throws Exception {
		// With index.html gone from the served root, a request for / answers 500, and once
		// main-thread work has run the port no longer accepts connections.
		new File(ServerConfig.rootDir, "index.html").delete();
		HttpURLConnection get = (HttpURLConnection) new URL(url("/")).openConnection();
		assertEquals(500, get.getResponseCode());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(serverUp());
	}

	@Test
	public void serverPausesWhileTheCardIsUnmounted() throws Exception {
		// The storage state is changed before each broadcast so that whatever handles it reads the
		// new state. After unmount the port must be closed, and after mount the server must answer
		// again within 5 s.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(Environment.getExternalStorageDirectory())));
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(200);
		assertFalse(serverUp());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(Environment.getExternalStorageDirectory())));
		shadowOf(Looper.getMainLooper()).idle();
		long end = System.currentTimeMillis() + 5000;
		while (!serverUp() && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertTrue(serverUp());
	}

	@Test
	public void portInUseIsReported() throws Exception {
		// The running server is shut down and its port is then held by a plain ServerSocket, so
		// the rebuilt FileWifi cannot bind it. The finally block frees the port even when an
		// assert fails.
		controller.pause().stop().destroy();
		ServerSocket other = new ServerSocket(ServerConfig.serverPort);
		try {
			controller = Robolectric.buildActivity(FileWifi.class).setup();
			long end = System.currentTimeMillis() + 5000;
			// The dialog may appear only after background work posts back, so the looper is
			// drained every 50 ms for up to 5 s until a dialog exists.
			while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(controller.get().getString(R.string.wifi_port_in_use),
					shadowOf(dialog).getMessage().toString());
		} finally {
			other.close();
		}
	}

	/**
	 * Returns true when a TCP connection to the port on loopback opens. Any exception, a refused
	 * connection included, counts as the server being down.
	 */
	private static boolean serverUp() {
		try {
			new Socket("127.0.0.1", ServerConfig.serverPort).close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static String url(String path) {
		return "http://127.0.0.1:" + ServerConfig.serverPort + path;
	}

	/**
	 * Fails the test unless the response code is 200, then returns the body decoded as UTF-8.
	 */
	private static String get(String path) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url(path)).openConnection();
		assertEquals(200, connection.getResponseCode());
		return read(connection.getInputStream());
	}

	/**
	 * Copies the stream in 4 KB chunks until read returns -1, then decodes all the bytes at once,
	 * so a multi-byte character split across two chunks still decodes correctly.
	 */
	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		in.close();
		return out.toString("UTF-8");
	}

	private static void write(File file, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}
}
