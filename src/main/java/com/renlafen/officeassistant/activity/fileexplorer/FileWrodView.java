/*
 * Opens the document whose path comes from the launching intent's data URI and shows it in a
 * WebView, picking a route by extension. For .doc files, a worker thread converts the document
 * with POI into an HTML file in the temp directory and exports its pictures to a folder beside it.
 * For .docx files over 5 MiB, a worker thread writes the extracted text as an HTML table. Smaller
 * .docx files go to a companion app, or its bundled installer is offered. Worker threads report
 * back through messageHandler: 0 shows an error and finishes, 1 loads the HTML file, 2 offers the
 * installer. docName, docPath and savePath must be set in onCreate before any worker starts.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.talmetec.agent.Agent;
import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.StoragePaths;
import com.renlafen.officeassistant.util.FileExtensionUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.converter.PicturesManager;
import org.apache.poi.hwpf.converter.WordToHtmlConverter;
import org.apache.poi.hwpf.usermodel.Picture;
import org.apache.poi.hwpf.usermodel.PictureType;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.w3c.dom.Document;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Shows .doc files as HTML converted with POI in a WebView; large .docx files
 * are shown as their extracted text, smaller ones are handed to a companion app.
 */
public class FileWrodView extends Activity {

	/**
	 * Target of message 1; it loads the generated HTML file from savePath.
	 */
	WebView webView;
	HWPFDocument wordDocument;
	String docPath = "";
	/**
	 * onCreate replaces this with the opened file's name; the part before its first dot names the
	 * HTML file and the picture folder.
	 */
	String docName = "example.docx";
	/**
	 * Temp directory that receives the HTML output, the picture folder and, through copyapk, the
	 * installer package.
	 */
	String savePath = "";
	ProgressDialog progDialog = null;

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views and dialogs that the worker threads must not.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message ends the spinner that openfile, copyapk or readDOCX showed before
			// starting its thread.
			progDialog.cancel();
			if (msg.what == 0) {
				Toast.makeText(FileWrodView.this,
						getString(R.string.fileopenerror), Toast.LENGTH_LONG)
						.show();
				setResult(RESULT_OK);
				finish();
			}
			else if (msg.what == 1) {
				// Rebuilds the same path the converters wrote to; for example, "report.v2.doc"
				// gives "report" and loads savePath + "report.html".
				String fileName = docName.substring(0, docName.indexOf("."));
				webView.loadUrl("file://" + savePath + fileName +".html");
			}
			else if(msg.what == 2)
			{
				// The button labelled cancel is the positive one and only finishes; the negative
				// one starts the installer.
				new AlertDialog.Builder(FileWrodView.this)
				.setTitle(getString(R.string.filedocxview))
				.setMessage(getString(R.string.filedocxtip))
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface arg0) {
						setResult(RESULT_OK);
						finish();
					}
				}).setPositiveButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								setResult(RESULT_OK);
								finish();
							}
						}).setNegativeButton(R.string.installapk, new DialogInterface.OnClickListener() { 

		                    @Override 
		                    public void onClick(DialogInterface dialog, int which) { 
		                    	Intent installIntent = new Intent();
					    		installIntent.setAction("android.intent.action.VIEW");
					    		// Points the package installer at the file that copyapk placed in
					    		// the temp directory.
					    		installIntent.setDataAndType(Uri.fromFile(new File(StoragePaths.tempDir + "docx.apk")), "application/vnd.android.package-archive");
					    		startActivity(installIntent);
		                         
		                        setResult(RESULT_OK);
		        				finish();
		                    } 
		                }).show();
			}
		}
	};
	

	/**
	 * Returns the system's available memory in bytes from ActivityManager.MemoryInfo.availMem.
	 */
	private long getAvailMemory(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem;
	}

	/**
	 * Accepts null and swallows the IOException from close, so a failure path can release
	 * whichever streams were opened.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Number of document characters converted per pass of the loop in convert2Html.
	 */
	private final int range_size = 2000;
	private int doc_len = 0;
	private int doc_pager = 0;

	/**
	 * Runs on openfile's worker thread. An exception it throws becomes message 0; a normal return,
	 * even after an OutOfMemoryError cut the output short, becomes message 1.
	 */
	public void convert2Html(String wordDocPath, final String htmlSavePath)
			throws IOException, ParserConfigurationException,
			TransformerException {
		InputStream inputStream = new FileInputStream(wordDocPath);
		POIFSFileSystem poifsFileSystem = new POIFSFileSystem(inputStream);
		wordDocument = new HWPFDocument(poifsFileSystem);

		doc_len = wordDocument.characterLength();
		Log.i("page:", "doc_len:" + doc_len);
		// Ceiling division: 4500 characters give 4500/2000 = 2 plus 1 for the remainder, so 3.
		doc_pager = (doc_len / range_size)
				+ (((doc_len % range_size) == 0) ? 0 : 1);
		/***添加导出图片***/
		List<Picture> pictures = wordDocument.getPicturesTable().getAllPictures();
		// Pictures are written under savePath/<base name>/ using POI's suggested file names, the
		// same relative paths the PicturesManager below puts into the HTML.
		if (pictures != null) {
			String fileName = docName.substring(0, docName.indexOf("."));
			File folder =new File(savePath + fileName);
			if (!folder.exists()) {
				// mkdir creates only one level; savePath itself was already created in onCreate.
				folder.mkdir();
			}
			for (int i = 0; i < pictures.size(); i++) {  
	            Picture pic = pictures.get(i);  
	            System.out.println(pic.suggestFullFileName());  
	            try {  
	                // A FileNotFoundException skips that one picture; other IOExceptions leave the
	                // method and end as message 0.
	                FileOutputStream picOS = new FileOutputStream(savePath + fileName + "/" +  
	                           pic.suggestFullFileName());  
	                try {
	                    pic.writeImageContent(picOS);
	                } finally {
	                    picOS.close();
	                }
	            } catch (FileNotFoundException e) {  
	                e.printStackTrace();  
	            }  
	        }  
		}
		
		// An empty document writes no HTML file at all.
		if (doc_len > 0) {
			File htmlF = new File(htmlSavePath);
			if (htmlF.exists()) {
				htmlF.delete();
			}
			FileOutputStream htmlOS = new FileOutputStream(htmlF);
			// the document is converted in ranges of range_size characters
			for (int i = 0; i <= doc_pager; i++) {
				// The loop runs doc_pager + 1 times, so with 4500 characters the starts are 0,
				// 2000, 4000 and 6000; the last exceeds doc_len and breaks. The end of the final
				// range may pass doc_len, as 4000..6000 does here.
				int start = i * range_size;
				int end = (i + 1) * range_size;
				if (start > doc_len) {
					break;
				}
				Log.i("page:", "start:" + start + " ,,end:" + end);
				// Each range gets a fresh converter, so the output file is a chain of complete
				// HTML documents, one per range, appended in order.
				Range range = new Range(start, end, wordDocument);
				try {
					WordToHtmlConverter wordToHtmlConverter = new WordToHtmlConverter(
							DocumentBuilderFactory.newInstance()
									.newDocumentBuilder().newDocument());
					// Returns a path relative to the HTML file's directory,
					// "<base>/<suggestedName>", which matches where the export loop above wrote
					// each picture.
					wordToHtmlConverter.setPicturesManager(new PicturesManager() {
						@Override
						public String savePicture(byte[] content,
								PictureType PicType, String suggestedName,
								float widthInches, float heightInches) {
							String fileName = docName.substring(0, docName.indexOf("."));
							String str = fileName + "/" + suggestedName;
							return str;
						}
					});
					// Converts only the characters inside range, not the whole document.
					wordToHtmlConverter.processDocumentPart(wordDocument, range);
					Document document = wordToHtmlConverter.getDocument();
					ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
					DOMSource domSouce = new DOMSource(document);
					StreamResult streamResult = new StreamResult(byteArrayOS);
					TransformerFactory tf = TransformerFactory.newInstance();
					Transformer tranFormer = tf.newTransformer();
					tranFormer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
					tranFormer.setOutputProperty(OutputKeys.INDENT, "yes");
					tranFormer.setOutputProperty(OutputKeys.METHOD, "html");
					tranFormer.transform(domSouce, streamResult);
					byteArrayOS.close();
					// Closing a ByteArrayOutputStream has no effect, so its bytes can still be
					// read here.
					htmlOS.write(byteArrayOS.toByteArray());
					htmlOS.flush();
				} catch (IllegalArgumentException e) {
					// A range the converter rejects with IllegalArgumentException is skipped after
					// a collection request and a 200 ms pause. An OutOfMemoryError below stops the
					// loop, keeping what was already written.
					System.gc();
					try {
						Thread.sleep(200);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					continue;
				} catch (OutOfMemoryError e) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					break;
				}
				// Requests a collection and pauses 100 ms after each converted range before
				// building the next converter.
				System.gc();
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// Only reached on normal completion; close errors are ignored because the content was
			// flushed after each range.
			try {
				htmlOS.close();
			} catch (IOException e) {

			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_wordview);
		
		webView = (WebView)this.findViewById(R.id.office);
		
		String path = null;
		Intent getIntent = getIntent();
		if (getIntent != null) {
			// With no data URI the method returns after setting the layout: nothing is loaded and
			// the activity stays open.
			Uri donwload_file = getIntent.getData();
			if (donwload_file == null)
				return;
			path = donwload_file.getPath();
		}
		progDialog = new ProgressDialog(this);
		File file = new File(path);
		docName = file.getName();
		docPath = path;
		savePath = StoragePaths.tempDir;
	
		FileExtensionUtil.getInstance();
		if(FileExtensionUtil.getExtension(docName).toLowerCase().equals("docx"))
		{
			// 1024 * 1024 * 5 = 5,242,880 bytes; only larger .docx files are rendered in place as
			// plain text.
			if(file.length() > (1024 * 1024 * 5))
			{
				if (!new File(savePath).exists()) {
					new File(savePath).mkdirs();
				}
				
				setTitle(docName);
				
				WebSettings webSettings = webView.getSettings();
				webSettings.setLoadWithOverviewMode(true);
				webSettings.setSupportZoom(true);
				webSettings.setBuiltInZoomControls(true);
				webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				
				// Output goes to savePath + base name + ".html", the same path message 1 loads.
				String fileName = docName.substring(0, docName.indexOf("."));
				readDOCX(docPath,savePath + fileName + ".html");
			}
			else
			{
				// Smaller .docx files need the companion package; without it, copyapk extracts the
				// installer and message 2 offers it.
				boolean bInstall = SystemUtil.isPackageInstalled(this, "com.renlafen.officeassistantdocx");
				if(bInstall)
				{
					try
					{
						ComponentName componentName = new ComponentName("com.renlafen.officeassistantdocx","com.renlafen.officeassistantdocx.DocxActivity");
						Intent intent = new Intent();
						intent.setComponent(componentName);
						intent.setAction("android.intent.action.VIEW");
						// The original data URI is passed on unchanged together with a fixed
						// "flag" extra.
						intent.putExtra("flag", "sampleco"); 
						intent.setData(getIntent.getData());
						startActivity(intent);
					}
					catch(Exception e)
					{
					}
					
					// The activity finishes whether or not starting the companion activity threw,
					// since that exception is ignored.
					setResult(RESULT_OK);
					finish();
				}
				else
				{
					copyapk();
				}
			}
		}
		else
		{
			FileExtensionUtil.getInstance();
			if(FileExtensionUtil.getExtension(docName).toLowerCase().equals("doc"))
			{
				FileExtensionUtil.getInstance();
				if(FileExtensionUtil.getExtension(docName).toLowerCase().equals("docx"))
				{
					Toast.makeText(FileWrodView.this,
							getString(R.string.fileopennotsport), Toast.LENGTH_LONG)
							.show();
					setResult(RESULT_OK);
					finish();
					return;
				}
				
				if (!new File(savePath).exists()) {
					new File(savePath).mkdirs();
				}
				
				setTitle(docName);
				
				// Same WebView setup as the large .docx route: zoom controls and single-column
				// layout.
				WebSettings webSettings = webView.getSettings();
				webSettings.setLoadWithOverviewMode(true);
				webSettings.setSupportZoom(true);
				webSettings.setBuiltInZoomControls(true);
				webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				
				// .doc files go through POI conversion in the background; every other extension
				// gets the unsupported toast below.
				openfile();
			}
			else
			{
				Toast.makeText(FileWrodView.this,
						getString(R.string.fileopennotsport), Toast.LENGTH_LONG)
						.show();
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Agent.startSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Agent.onResume(this);
	}

	/**
	 * Shows a cancelable spinner, then converts on a new thread. Cancelling the spinner only
	 * closes it; the thread keeps running and still posts its message.
	 */
	void openfile(){
		
		Thread thead = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String fileName = docName.substring(0, docName.indexOf("."));
					convert2Html(docPath, savePath + fileName + ".html");
				} catch (Exception e) {
					e.printStackTrace();
					messageHandler.sendEmptyMessage(0);
					return;
				}
				// Sent only after convert2Html has returned, so its output file is complete and
				// closed.
				messageHandler.sendEmptyMessage(1);
			}
		});

		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("");
		progDialog.show();
		thead.start();
	}
	
	/**
	 * Copies docx.apk from the app's assets into the temp directory once and then posts message 2;
	 * an existing copy is reused without checking its contents.
	 */
	void copyapk(){
		
		Thread thead = new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(StoragePaths.tempDir + "docx.apk");
		    	if(!file.exists())
		    	{
		    		InputStream mAssets = null;
		    		OutputStream mOutput = null;
		    		try 
					{
		    			// Creates only the immediate parent directory of the target file.
		    			file.getParentFile().mkdir();
						
						mAssets = getAssets().open("docx.apk");
						mOutput = new FileOutputStream(StoragePaths.tempDir + "docx.apk");
						byte[] mBuffer = new byte[8192]; 
						int mLength = 0; 
						// Copies in 8 KiB chunks until read returns -1 at the end of the asset.
						while ((mLength = mAssets.read(mBuffer))>0)
						{ 
							mOutput.write(mBuffer, 0, mLength); 
						} 
						mAssets.close();
						mOutput.close();
						mOutput.flush(); 
					}
					catch (Exception e) 
					{
						closeQuietly(mAssets);
						closeQuietly(mOutput);
						// Deletes a partial copy, so a later run does not treat a broken file as
						// present and skip the copy.
						file.delete();
						messageHandler.sendEmptyMessage(0);
						return;
					}
		    	}
		    	messageHandler.sendEmptyMessage(2);
			}
		});

		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		// Not cancelable, so the user waits for the copy before the install dialog appears.
		progDialog.setCancelable(false);
		progDialog.setMessage("");
		progDialog.show();
		thead.start();
	}

	// writes each text run of word/document.xml as one row of an HTML table
	public void readDOCX(final String docxPath, final String outPath) {
		// Runs on a worker thread behind a non-cancelable spinner. Each matching element becomes
		// its own one-cell row, with no paragraph or formatting structure.
		Thread thead = new Thread(new Runnable() {
			@Override
			public void run() {
				OutputStreamWriter bfw = null;
				ZipFile zipFile = null;
				try {
					File file = new File(outPath);
					if (file.exists()) {
						file.delete();
					}

					// Truncates any earlier output so a failed run cannot leave an older file for
					// message 1 to load.
					bfw = new OutputStreamWriter(new FileOutputStream(outPath) ,"UTF-8"); 
					bfw.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\"" +
							"\"http://www.w3.org/TR/html4/loose.dtd\">" +
							"<html>" +
							"<meta charset=\"utf-8\">" +
							"<head></head><body>");
					bfw.write("<table style=\"border-collapse:collapse\" border=1 bordercolor=\"black\">");;

					zipFile = new ZipFile(new File(docxPath));
					ZipEntry zipEntry = zipFile.getEntry("word/document.xml");
					// A .docx archive without its main part is reported like any other zip error,
					// as message 0.
					if (zipEntry == null) {
						throw new ZipException("word/document.xml");
					}

					InputStream inputStream = zipFile.getInputStream(zipEntry);
					
					XmlPullParser parser = android.util.Xml.newPullParser();
					parser.setInput(inputStream, "utf-8");

					int event = parser.getEventType();

					while (XmlPullParser.END_DOCUMENT != event) {
						switch (event) {
						case XmlPullParser.START_TAG:
							// Matches elements named "t" in any case; parser.nextText() consumes
							// their text and end tag, so the loop continues after the element.
							if (parser.getName().equalsIgnoreCase("t")) {
								bfw.write("<tr>");
								bfw.write("<td>");
								// HTML-escapes the run's text so markup characters in the document
								// are shown literally.
								bfw.write(TextUtils.htmlEncode(parser.nextText()));
								bfw.write("</td>");
								bfw.write("</tr>");
							}
							break;
						}
						event = parser.next();
					}
					
					bfw.write("</table>");
					bfw.write("</body></html>");
				} catch (ZipException e1) {
					e1.printStackTrace();
					messageHandler.sendEmptyMessage(0);
					return;
				} catch (IOException e) {
					e.printStackTrace();
					messageHandler.sendEmptyMessage(0);
					return;
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					messageHandler.sendEmptyMessage(0);
					return;
				} finally {
					// Runs on both the error and success paths, closing the archive and flushing
					// the writer before either message is sent.
					try {
						if (zipFile != null) {
							zipFile.close();
						}
						if (bfw != null) {
							bfw.flush();
							bfw.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				// Sent after the finally block has closed the writer, so the WebView reads a
				// complete file.
				messageHandler.sendEmptyMessage(1);
			}
		});

		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(false);
		progDialog.setMessage("");
		progDialog.show();
		thead.start();
	}

	/**
	 * Writes content as UTF-8, replacing whatever the file held; any IOException is printed, not
	 * rethrown.
	 */
	public void writeFile(String content, String path) {
		BufferedWriter bfw = null;
		FileOutputStream fos = null;
		try {
			File file = new File(path);
			// Creating the file first is not needed for FileOutputStream, which creates a missing
			// file itself, but it fails only when the parent directory is missing.
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);

			bfw = new BufferedWriter(new OutputStreamWriter(fos,"utf-8")); 
			bfw.write(content);  
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if(bfw != null )
					bfw.close();
				if(fos != null)
					fos.close();
			} catch (IOException e) {

			}
		}
	}
}
