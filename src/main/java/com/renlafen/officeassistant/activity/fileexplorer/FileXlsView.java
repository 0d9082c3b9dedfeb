/*
 * Shows a spreadsheet file named by the launching intent's URI. A .xls file is handed to an
 * activity in another installed package; if that package is missing, a worker thread extracts a
 * bundled APK into the temp directory and the user is offered an install. A .xlsx file is
 * converted on a worker thread into an HTML table of its first worksheet, which the WebView then
 * loads. Both worker threads report to messageHandler with code 0 (error, finish), 2 (install
 * prompt) or 3 (load the HTML), and the handler runs on the UI thread.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;
import android.webkit.WebView;
import android.widget.Toast;

import com.talmetec.agent.Agent;
import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.StoragePaths;
import com.renlafen.officeassistant.util.FileExtensionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FileXlsView extends Activity {
	WebView webView;
	/**
	 * Created in onCreate only when the file exists; openfile, copyapk and the handler all rely on
	 * it being set.
	 */
	ProgressDialog progDialog = null;
	/**
	 * Stays null when the activity is started without an intent.
	 */
	String path = null;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.file_xlsview);
		webView = (WebView) findViewById(R.id.office);

		Intent intent = getIntent();
		if (intent != null) {
			Uri uri = intent.getData();
			// Returning here leaves the activity open with an empty layout.
			if (uri == null) {
				return;
			}
			path = uri.getPath();
		}

		File file = new File(path);
		if (file.exists()) {
			progDialog = new ProgressDialog(this);
			FileExtensionUtil.getInstance();
			// The extension is lowercased before comparing, so "DATA.XLS" also takes this branch.
			if (FileExtensionUtil.getExtension(file.getName()).toLowerCase()
					.equals("xls")) {
				if (SystemUtil.isPackageInstalled(FileXlsView.this, "com.renlafen.officeassistantxls")) {
					try {
						ComponentName comp = new ComponentName(
								"com.renlafen.officeassistantxls",
								"com.renlafen.officeassistantxls.XlsActivity");
						Intent intent2 = new Intent();
						intent2.setComponent(comp);
						intent2.setAction("android.intent.action.VIEW");
						// Passes the original URI on, so the other activity opens the same file.
						intent2.setData(intent.getData());
						intent2.putExtra("flag", "examplesoft");
						startActivity(intent2);
					} catch (Exception e) {

					}
					// Runs whether or not startActivity threw, so this activity always finishes
					// after the handoff attempt.
					setResult(RESULT_OK);
					finish();
				} else {
					copyapk();
				}
			} else {
				// A file with neither extension gets no handling and leaves the WebView empty.
				FileExtensionUtil.getInstance();
				if (FileExtensionUtil.getExtension(file.getName()).toLowerCase()
						.equals("xlsx")) {
					setTitle(file.getName());
					openfile();
				}
			}
		}
	}

	/**
	 * The dialog is shown before the thread starts, so the handler's cancel call always finds it
	 * showing; this dialog can be dismissed by the user.
	 */
	void openfile() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					readXLSX();
				} catch (Exception e) {
					e.printStackTrace();
					// On failure only 0 is posted: it shows the error toast and finishes the
					// activity.
					messageHandler.sendEmptyMessage(0);
					return;
				}

				// Posted only after readXLSX returns, so htmlpathString already names the finished
				// HTML file.
				messageHandler.sendEmptyMessage(3);
			}
		});
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("");
		progDialog.show();
		thread.start();
	}

	/**
	 * Built during field initialisation on the UI thread, so handleMessage runs there and can
	 * touch dialogs and the WebView on behalf of the worker threads.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message code first dismisses the spinner.
			progDialog.cancel();

			if (msg.what == 0) {
				Toast.makeText(FileXlsView.this,
						getString(R.string.fileopenerror), Toast.LENGTH_LONG)
						.show();
				setResult(RESULT_OK);
				finish();
			} else if (msg.what == 2) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						FileXlsView.this)
						.setTitle(getString(R.string.filexlsview))
						.setMessage(getString(R.string.filexlstip))
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								setResult(RESULT_OK);
								finish();
							}
						})
						.setPositiveButton(getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										setResult(RESULT_OK);
										finish();
									}
								})
						.setNegativeButton(R.string.installapk,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										Intent intent = new Intent();
										intent.setAction(Intent.ACTION_VIEW);
										intent.setDataAndType(
												Uri.fromFile(new File(
														StoragePaths.tempDir
																+ "xls.apk")),
												"application/vnd.android.package-archive");
										startActivity(intent);
										setResult(RESULT_OK);
										finish();
									}
								});
				builder.show();
			} else if (msg.what == 3) {
				webView.loadUrl("file://" + htmlpathString);
			}
		}
	};

	/**
	 * Ensures the APK is in the temp directory, then posts 2 so the install prompt appears.
	 */
	void copyapk() {

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				{
					// The APK is extracted from assets only when it is not already present in
					// tempDir. A copy failure posts 0 instead of the install prompt.
					File file = new File(StoragePaths.tempDir + "xls.apk");
					if (!file.exists()) {
						InputStream input = null;
						OutputStream output = null;
						try {
							// mkdir creates only the last directory level, not missing parents.
							file.getParentFile().mkdir();
							input = getAssets().open("xls.apk");
							output = new FileOutputStream(
									StoragePaths.tempDir + "xls.apk");
							// Copies in 8 KB chunks until read returns no more bytes.
							byte[] buffer = new byte[1024 * 8];
							int length;
							while ((length = input.read(buffer)) > 0) {
								output.write(buffer, 0, length);
							}
							input.close();
							output.close();
							output.flush();

						} catch (Exception e) {
							// Deleting the partial file makes the next attempt copy again instead
							// of treating the truncated file as present.
							file.delete();
							messageHandler.sendEmptyMessage(0);
							return;
						} finally {
							try {
								if (input != null) {
									input.close();
								}
							} catch (IOException e) {
							}
							try {
								if (output != null) {
									output.close();
								}
							} catch (IOException e) {
							}
						}

					}
				}
				// Reached when the file already existed or the copy completed.
				messageHandler.sendEmptyMessage(2);
			}
		});
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		// Not cancelable, so the spinner stays until the handler receives 0 or 2.
		progDialog.setCancelable(false);
		progDialog.setMessage("");
		progDialog.show();
		thread.start();

	}

	@Override
	protected void onPause() {
		super.onPause();
		Agent.startSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.talmetec.agent.Agent.onResume(this);
	}

	/**
	 * Set by readXLSX on the worker thread and read by the handler after message 3.
	 */
	String htmlpathString = "";

	/**
	 * Streams HTML straight to the output file while parsing: the shared-string table is read
	 * first, because cells in sheet1 refer to it by index.
	 */
	final void readXLSX() throws Exception {
		FileOutputStream os = null;
		try {

			String tempDir = StoragePaths.tempDir;
			if (!new File(tempDir).exists()) {
				new File(tempDir).mkdirs();
			}

			File file = new File(path);

			String name = file.getName();
			// The base name runs up to the first dot, so "q1.sales.xlsx" becomes "q1.html" in
			// tempDir.
			htmlpathString = tempDir
					+ name.substring(0, name.indexOf(".")) + ".html";

			File htmlFile = new File(htmlpathString);
			os = new FileOutputStream(htmlFile);

			String beginStr = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\""
					+ "\"http://www.w3.org/TR/html4/loose.dtd\"><html><meta charset=\"utf-8\"><head></head><body>";
			os.write(beginStr.getBytes());

			String tableBegin = "<table style=\"border-collapse:collapse\" border=1 bordercolor=\"black\">";
			os.write(tableBegin.getBytes());

			String value = "";
			ZipFile zipFile = null;
			String rxml = null;
			try {
				boolean isVInt = false;
				zipFile = new ZipFile(file);
				// This entry is optional; without it the list stays empty.
				ZipEntry sheets = zipFile.getEntry("xl/sharedStrings.xml");
				InputStream inputStream;
				// Each <si> is one shared string, its <t> runs joined; cells name it by index.
				List<String> sharedStrings = new ArrayList<String>();
				if (sheets != null) {
					inputStream = zipFile.getInputStream(sheets);

					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(inputStream, "utf-8");
					int eventType = parser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						if (eventType == XmlPullParser.START_TAG) {
							if (parser.getName().equalsIgnoreCase("si")) {
								// Example: <si><r><t>Hel</t></r><r><t>lo</t></r></si> gives one
								// entry, "Hello".
								sharedStrings.add("");
							} else if (parser.getName().equalsIgnoreCase("t")) {
								int last = sharedStrings.size() - 1;
								sharedStrings.set(last, sharedStrings.get(last) + parser.nextText());
							}
						}
						eventType = parser.next();
					}
				}
				boolean cellHasValue = false;

				// Only the first worksheet is rendered.
				sheets = zipFile.getEntry("xl/worksheets/sheet1.xml");
				inputStream = zipFile.getInputStream(sheets);

				XmlPullParser parser1 = Xml.newPullParser();
				parser1.setInput(inputStream, "utf-8");
				int eventType1 = parser1.getEventType();
				// This opening <tr> is written once. Each later </row> opens another row, and only
				// the last row is closed, after the loop.
				String tableHeader = "<tr>";
				os.write(tableHeader.getBytes());
				while (eventType1 != XmlPullParser.END_DOCUMENT) {

					switch (eventType1) {
					case XmlPullParser.START_TAG: {

						String nodeName = parser1.getName();
						if (nodeName.equalsIgnoreCase("row")) {

						} else if (nodeName.equalsIgnoreCase("c")) {

							// Only t="s" cells hold a shared string index; a cell with no <v>
							// gets its empty <td> when it closes.
							isVInt = "s".equals(parser1.getAttributeValue(null, "t"));
							cellHasValue = false;
						} else if (nodeName.equalsIgnoreCase("v")) {
							// nextText consumes the text and the closing </v>.
							rxml = parser1.nextText();
							cellHasValue = true;
							String s = "<td>";
							os.write(s.getBytes());
							if (rxml != null) {
								if (isVInt) {
									// Example: t="s" with <v>2</v> shows sharedStrings.get(2);
									// other cells show the raw <v> text.
									value = sharedStrings.get(Integer.parseInt(rxml.trim()));
								} else {
									value = rxml;
								}

								// htmlEncode escapes markup characters, so cell text like "<b>"
								// shows literally.
								os.write(TextUtils.htmlEncode(value).getBytes());
								String s2 = "</td>";
								os.write(s2.getBytes());
							}
						}

						break;
					}
					case XmlPullParser.END_TAG: {
						// cellHasValue is reset at each <c>, so a cell with no <v> still adds one
						// empty column.
						if (parser1.getName().equalsIgnoreCase("c") && !cellHasValue) {
							os.write("<td></td>".getBytes());
						}
						if (parser1.getName().equalsIgnoreCase("row")) {
							// rxml stays null until the first <v>, so rows closed before any value
							// do not open a new <tr>.
							if (rxml != null) {
								String tableBodyBegin = "<tr>";
								os.write(tableBodyBegin.getBytes());
							}
						}
						break;
					}
					}
					eventType1 = parser1.next();
				}
				System.out.println(value);

			} catch (ZipException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} finally {
				if (zipFile != null) {
					try {
						zipFile.close();
					} catch (IOException e) {
					}
				}
			}
			if (value == null) {
				throw new Exception();
			}

			String tableEnd = "</tr>";
			os.write(tableEnd.getBytes());
			String endStr = "</table>";
			os.write(endStr.getBytes());

			String htmEnd = "</body></html>";
			os.write(htmEnd.getBytes());
			os.close();

		} catch (Exception e) {
			System.out.println("readAndWrite Exception");
			if (os != null) {
				try {
					os.close();
				} catch (IOException e2) {
				}
			}
			throw e;
		}
	}
}
