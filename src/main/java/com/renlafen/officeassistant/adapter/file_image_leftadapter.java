/*
 * Feeds a strip of thumbnails, one per image path, and marks the item at selectid with a selection
 * overlay. The constructor starts loadPic, and updatePic does the same work for a range of
 * indexes. For each path not yet cached, a worker thread decodes at one tenth sampling, scales to
 * the column width keeping the aspect ratio, and rotates by the EXIF tag. It then stores the
 * result in a synchronized map and signals messageHandler to redraw once the pass is done.
 * onDestory clears the volatile loadtag and recycles the cache under the map's lock. Because of
 * that lock, a worker either stores its bitmap before destruction, where it gets recycled, or sees
 * the flag cleared and recycles it itself.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renlafen.officeassistant.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class file_image_leftadapter extends BaseAdapter {

	List<String> fileList = new ArrayList<String>();
	Context ctx;
	/**
	 * Shared resource bitmap shown for paths not yet loaded and stored for paths whose decode ran
	 * out of memory.
	 */
	Bitmap bpdeault; // 默认bitmap
	Map<String, Bitmap> imagelist = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	int selectid = 0;
	/**
	 * Held as a double so the height ratio in the loaders is computed without integer division.
	 */
	double with;
	/**
	 * Read by the worker threads and cleared on the UI thread, hence volatile, so a running loop
	 * stops at its next check.
	 */
	volatile boolean loadtag = true;

	public file_image_leftadapter(Context ctx, List<String> listdocfile,
			int selectid, int with) {
		this.ctx = ctx;
		this.fileList = listdocfile;
		this.selectid = selectid;
		this.with = with;
		bpdeault = ((BitmapDrawable) ctx.getResources().getDrawable(
				R.drawable.image_file_picture)).getBitmap();
		loadPic();
	}

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Other tag values and unreadable
	 * files give 0.
	 */
	final int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 删除一个元素
	 * 
	 * @param filename
	 */
	public void delFile(String filename) {
		// Removes the first entry equal to the name. Any cached thumbnail for it stays in
		// imagelist, and selectid is not shifted.
		fileList.remove(filename);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fileList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return fileList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	class ViewHolder {
		ImageView img;
		ImageView imgselect;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// When a recycled row is passed in, this fresh holder is discarded for the one stored in
		// the row's tag.
		ViewHolder vh = new ViewHolder();
		if (arg1 == null) {
			arg1 = LayoutInflater.from(ctx).inflate(
					R.layout.file_image_leftimg, null);
			vh.img = (ImageView) arg1.findViewById(R.id.leftimageview);
			vh.imgselect = (ImageView) arg1.findViewById(R.id.scan_select);
			arg1.setTag(vh);
		} else {
			vh = (ViewHolder) arg1.getTag();
		}

		// Paths still loading, or never decodable, show the default bitmap.
		if (imagelist.containsKey(fileList.get(arg0))) {
			vh.img.setImageBitmap(imagelist.get(fileList.get(arg0)));
		} else {
			vh.img.setImageBitmap(bpdeault);
		}

		if (arg0 == selectid) {
			vh.imgselect.setVisibility(View.VISIBLE);
		} else {
			vh.imgselect.setVisibility(View.GONE);
		}

		return arg1;
	}

	/**
	 * Created with the adapter, so the redraw requested by a loader runs on the constructing
	 * thread.
	 */
	Handler messageHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			notifyDataSetChanged();
		};
	};

	/**
	 * 加载缩略图
	 */
	public void loadPic() {
		new Thread(new Runnable() {
			public void run() {
				// The list can shrink through delFile while this loop runs, so a failed lookup
				// skips the index instead of ending the thread.
				for (int i = 0; i < fileList.size() && loadtag; i++) {
					String path = null;
					try {
						path = fileList.get(i);
					} catch (Exception e) {
						continue;
					}

					// Cached paths are skipped, which also keeps a path that once failed with the
					// default bitmap from being retried.
					if (!imagelist.containsKey(path)) {
						try {
							Bitmap bp = null;
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inSampleSize = 10;
							bp = BitmapFactory.decodeFile(path, options);
							if (bp == null) {
								continue;
							}

							int w = (int) with;
							// Example: with = 120 and a 400x300 decoded bitmap give h = 120.0 /
							// 400 * 300 = 90, so the thumbnail is 120x90.
							int h = (int) (with / bp.getWidth() * bp
									.getHeight());
							// ThumbnailUtils scales and centre-crops to w by h. Since h already
							// follows the aspect ratio, little or nothing is cropped.
							Bitmap thumb = ThumbnailUtils.extractThumbnail(bp, w, h);
							bp.recycle();
							bp = thumb;

							int bitmapDegree = readPictureDegree(path);
							if (bitmapDegree > 0) {
								// 加载原图如果有旋转角度，先回传
								int l = bp.getWidth();
								int r = bp.getHeight();
								Matrix m = new Matrix();
								m.postRotate(bitmapDegree);
								bp = Bitmap.createBitmap(bp, 0, 0, l, r, m,
										true);
							}

							// Checking loadtag under the same lock onDestory holds means no
							// thumbnail is added after the cache has been recycled.
							synchronized (imagelist) {
								if (loadtag) {
									imagelist.put(path, bp);
								} else {
									bp.recycle();
								}
							}
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
							// On running out of memory the default is cached for this path and the
							// rest of the pass is abandoned.
							imagelist.put(path, bpdeault);
							break;
						}
					}
				}

				// No redraw is requested once the adapter has been destroyed.
				if (loadtag) {
					messageHandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	/**
	 * Taking the map's lock waits out any worker that is in the middle of storing a thumbnail.
	 */
	public void onDestory() {
		synchronized (imagelist) {
			loadtag = false;
			// imagelist can hold the shared default bitmap after a failed decode, and it is skipped
			// when the thumbnails are recycled here.
			for (Bitmap bp : imagelist.values()) {
				if (bp != bpdeault) {
					bp.recycle();
				}
			}
			imagelist.clear();
		}
	}

	/**
	 * 更新图片缩略图
	 * 
	 * @param start
	 * @param end
	 */
	public void updatePic(final int start, final int end) {
		new Thread(new Runnable() {
			public void run() {
				// end is exclusive and the loop also stops at the list size. Example: start 5, end
				// 10 with 7 paths decodes indexes 5 and 6 only.
				for (int j = start; j < end && loadtag; j++) {
					if (j >= fileList.size()) {
						break;
					}

					String path = fileList.get(j);
					Bitmap bp = null;

					if (!imagelist.containsKey(path)) {
						try {
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inSampleSize = 10;
							bp = BitmapFactory.decodeFile(path, options);
							if (bp == null) {
								continue;
							}

							int w = (int) with;
							int h = (int) (with / bp.getWidth() * bp
									.getHeight());
							Bitmap thumb = ThumbnailUtils.extractThumbnail(bp, w, h);
							bp.recycle();
							bp = thumb;

							int bitmapDegree = readPictureDegree(path);
							if (bitmapDegree > 0) {
								// 加载原图如果有旋转角度，先回传
								int l = bp.getWidth();
								int r = bp.getHeight();
								Matrix m = new Matrix();
								m.postRotate(bitmapDegree);
								bp = Bitmap.createBitmap(bp, 0, 0, l, r, m,
										true);
							}

							synchronized (imagelist) {
								if (loadtag) {
									imagelist.put(path, bp);
								} else {
									bp.recycle();
								}
							}
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
							imagelist.put(path, bpdeault);
							break;
						}
					}
				}
				if (loadtag) {
					messageHandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	/**
	 * 更新选中图片索引
	 * 
	 * @param sid
	 */
	public void updateSid(int sid) {
		// Only the overlay visibility depends on selectid, so a redraw is enough to move the mark.
		selectid = sid;
		notifyDataSetChanged();
	}

}
