/*
 * Shows a list of PDF page thumbnails, one row per page, each with a numbered label and a marker
 * on the selected page. Thumbnails are rendered on a background thread by loadPdfImage through the
 * decode service and stored in imageList by page index. Until a page is stored, getView shows a
 * placeholder for it. When a batch ends, the worker sends a message to messageHandler, whose
 * notifyDataSetChanged redraws the rows with the new images. imageList is guarded by its own
 * monitor, and mapLock keeps two loading batches from running at the same time.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

import java.util.HashMap;
import java.util.Map;

import org.vudroid.core.DecodeService;
import org.vudroid.core.codec.CodecPage;

public class file_pdf_leftadapter extends BaseAdapter {
	Context context;
	Bitmap defaultBitmap;
	/**
	 * Sized to the page count given to the constructor; getCount returns its length.
	 */
	int[] pages;
	/**
	 * Rendered thumbnails keyed by zero-based page index, read by getView and written by the
	 * loader thread, both under this map's own lock.
	 */
	Map<Integer, Bitmap> imageList = new HashMap<Integer, Bitmap>();
	DecodeService decodeService;
	int pageWidth;
	/**
	 * Stays 0 until the first page is decoded, then holds the thumbnail height derived from that
	 * page's aspect ratio.
	 */
	int pageHeight;
	String pageString;
	/**
	 * Built once, after pageHeight is known, and shared by every thumbnail ImageView.
	 */
	RelativeLayout.LayoutParams layoutParams;

	int selectId = 0;

	/**
	 * Held for a whole loading batch so a second batch waits until the first has finished
	 * decoding.
	 */
	Object mapLock = new Object();

	public file_pdf_leftadapter(Context context, int pagesize, int selectid,
			int pagewidth, DecodeService decodeService) {
		pages = new int[pagesize];
		this.selectId = selectid;
		this.context = context;
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.pdfdefault);
		defaultBitmap = ((BitmapDrawable) drawable).getBitmap();
		pageString = context.getString(R.string.pdfpage);
		pageWidth = pagewidth;
		this.decodeService = decodeService;
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public Object getItem(int i) {
		if (i < pages.length) {
			return Integer.valueOf(pages[i]);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		TextView page = null;
		ImageView img = null;
		ImageView imgselect = null;
		ViewHolder holder = new ViewHolder();
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.file_pdf_leftimg, null);
			img = (ImageView) view.findViewById(R.id.leftimageview);
			imgselect = (ImageView) view.findViewById(R.id.scan_select);
			page = (TextView) view.findViewById(R.id.pdfpage);

			holder.img = img;
			holder.imgselect = imgselect;
			holder.txtpage = page;

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
			img = holder.img;
			imgselect = holder.imgselect;
			page = holder.txtpage;
		}

		// While pageHeight is still 0 the image keeps the size given in the row layout.
		if (pageHeight != 0) {
			if (layoutParams == null) {
				layoutParams = new RelativeLayout.LayoutParams(pageWidth,
						pageHeight);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			}
			img.setLayoutParams(layoutParams);
		}

		// The loader thread may be adding bitmaps at the same moment, so the lookup is done under
		// the map's lock.
		synchronized (imageList) {
			if (imageList.containsKey(i)) {
				img.setImageBitmap(imageList.get(i));
			} else {
				img.setImageBitmap(defaultBitmap);
			}
		}
		if (i == selectId) {
			imgselect.setVisibility(View.VISIBLE);
		} else {
			imgselect.setVisibility(View.GONE);
		}
		// the page label resource uses "1" as the page number placeholder
		String str = pageString.replace("1", (i + 1) + "");
		page.setText(str);
		return view;
	}

	/**
	 * Decodes pages from start (inclusive) to end (exclusive) that are not cached yet, skipping
	 * negative indices and those past the page count; e.g. start 3 and end 8 on a 5-page document
	 * tries only pages 3 and 4.
	 */
	void loadPdfImage(final int start, final int end) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (mapLock) {
					for (int i = start; i < end; i++) {
						synchronized (imageList) {
							if (imageList.containsKey(i) || i < 0) {
								continue;
							}
						}
						Bitmap bitmap = null;
						if (i >= decodeService.getPageCount()) {
							continue;
						}
						// Stops the whole batch while the decode service reports it is rendering;
						// the refresh message is still sent for pages decoded so far.
						if (decodeService.getRendingSate()) {
							break;
						}
						CodecPage pdfpage = null;
						// If getPage fails, the batch ends; pages already stored stay in the map.
						try {
							pdfpage = decodeService.getPage(i);
						} catch (RuntimeException e) {
							break;
						}
						// The first decoded page fixes the height for all thumbnails at the same
						// aspect ratio: pageWidth 120 and a 600×800 page give 120/600 = 0.2 and
						// 0.2 × 800 = 160.
						if (pageHeight == 0) {
							double d = (double) pageWidth
									/ pdfpage.getWidth();
							pageHeight = (int) (d * pdfpage.getHeight());
						}
						RectF rectf = new RectF();
						rectf.right = 1;
						rectf.bottom = 1;
						// Running out of memory leaves bitmap null, so the page is only logged and
						// stays out of the map; a later batch covering it tries again.
						try {
							bitmap = pdfpage.renderBitmap(pageWidth,
									pageHeight, rectf);
						} catch (OutOfMemoryError e) {

						}
						if (bitmap == null) {
							Log.i("load pdf left", "null");
						} else {
							synchronized (imageList) {
								imageList.put(i, bitmap);
							}
						}
					}
				}
				// Sent after every batch, including one that broke off early, so the list redraws
				// with whatever was stored.
				messageHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Built with the default constructor, so messages are handled on the looper of the thread that
	 * created the adapter, not on the loader thread.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			notifyDataSetChanged();
		}
	};

	/**
	 * After this every row shows the placeholder until pages are loaded again.
	 */
	public void onDestory() {
		// Recycles every cached bitmap before the map is cleared.
		synchronized (imageList) {
			for (Bitmap bitmap : imageList.values()) {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			imageList.clear();
		}
		System.gc();
	}

	/**
	 * Swaps in another map; later getView calls and batches read and write that map instead.
	 */
	public void updateBitmap(Map<Integer, Bitmap> imageList) {
		this.imageList = imageList;
		notifyDataSetChanged();
	}

	public void updateSid(int id) {
		this.selectId = id;
		notifyDataSetChanged();
	}

	/**
	 * Starts a background batch and redraws at once with what is cached; the handler redraws again
	 * when the batch ends.
	 */
	public void updatepic(int start, int end) {
		loadPdfImage(start, end);
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView img;
		ImageView imgselect;
		TextView txtpage;
	}

}
