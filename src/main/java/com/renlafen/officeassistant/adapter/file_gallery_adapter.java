/*
 * Drives a Gallery that shows one full-size picture, the one at selectPath, and the default
 * picture in every other cell. updatePath empties the cache, sets the new path and calls Load,
 * which decodes the file on a worker thread. The decode uses a sample size picked from the file
 * length and applies the EXIF rotation. The result is posted back through handler to showLoaded,
 * which keeps it only if its path is still selected. Kept results are stored in imagelist and
 * newBitmap before the gallery is refreshed. onDestory empties the list and releases the last kept
 * bitmap.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.fileexplorer.image.MyImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only the selected path is ever cached, so imagelist holds at most one bitmap after each
 * updatePath.
 */
public class file_gallery_adapter extends BaseAdapter {
	private Context context;
	List<String> fileList = new ArrayList<String>();
	Bitmap bpdeault;
	String selectPath;
	MyImageView lastImageView;
	int screenwith, screenheight;

	Map<String, Bitmap> imagelist = new HashMap<String, Bitmap>();

	Bitmap newBitmap;
	/**
	 * Byte threshold that Load compares against the file length to choose the sample size.
	 */
	private final int CWJ_HEAP_SIZE = 1024 * 1024;

	public file_gallery_adapter(Context context, List<String> fileList,
			String selectPath, int screenwith, int screenheight) {
		this.context = context;
		this.fileList = fileList;
		this.selectPath = selectPath;
		bpdeault = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.image_file_picture)).getBitmap();
		this.screenwith = screenwith;
		this.screenheight = screenheight;
	}

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Any other tag value, including
	 * mirrored ones, gives 0, and so does a file whose EXIF data cannot be read.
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
	 * 加载图片
	 */
	void Load(final String path) {
		new Thread(new Runnable() {
			public void run() {
				Bitmap newBitmap = null;
				// bp默认不能回收
				try {
					File image = null;
					image = new File(path);

					int bitmapDegree = readPictureDegree(path);
					BitmapFactory.Options options = new BitmapFactory.Options();
					long cl = image.length();
					// Example: a 3,670,016-byte file gives 3670016 / 1048576 = 3, so inSampleSize
					// is 6. A file of exactly 1048576 bytes is not greater and falls to the next
					// branch with 2. Files under 5120 bytes keep the default sample size and
					// decode at full size.
					if (cl > CWJ_HEAP_SIZE) { // 当文件的尺寸大于规定的尺寸，先确定缩放比例
						int bi = (int) (cl / CWJ_HEAP_SIZE);
						options.inSampleSize = bi << 1;
					} else if (cl >= 5120) {
						// 文件不小于5KB时缩放比例为2
						options.inSampleSize = 2;
					}
					newBitmap = BitmapFactory.decodeFile(path, options);

					if (bitmapDegree > 0) {
						// 加载原图如果有旋转角度，先回传
						int bph = newBitmap.getWidth();
						// The whole decoded bitmap is the source region, so after a 90 or 270
						// degree rotation the new bitmap has width and height swapped.
						int bpw = newBitmap.getHeight();
						Matrix m = new Matrix();
						m.postRotate(bitmapDegree);
						newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, bph,
								bpw, m, true);
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					// On running out of memory the default picture is shown instead, which is why
					// the recycle step in showLoaded skips it.
					newBitmap = bpdeault;
					System.gc();
				}
				// The decode runs on a worker thread, so the result and the redraw are posted
				// through the handler to the thread that created the adapter.
				final Bitmap loaded = newBitmap;
				handler.post(new Runnable() {
					public void run() {
						showLoaded(path, loaded);
					}
				});
			}
		}).start();
	}

	private void showLoaded(String path, Bitmap loaded) {
		// The default bitmap comes from resources and is shared by every cell, so it must
		// never be recycled here; only a decoded picture no longer shown is released.
		if (!path.equals(selectPath)) {
			if (loaded != null && loaded != bpdeault) {
				loaded.recycle();
			}
			return;
		}
		// The previously shown picture is released before being replaced. The same-object check
		// keeps a repeated result from being recycled while it is still in use.
		if (newBitmap != null && newBitmap != bpdeault && newBitmap != loaded) {
			newBitmap.recycle();
		}
		newBitmap = loaded;
		imagelist.put(path, loaded);
		notifyDataSetChanged();
	}

	/**
	 * Created when the adapter is built, so runnables posted here run on the constructing thread's
	 * looper.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			notifyDataSetChanged();
		}
	};

	@Override
	public int getCount() {
		return fileList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyImageView imageView = null;

		final String path = fileList.get(position);
		Bitmap bp = bpdeault;
		// Only the cell whose path matches selectPath gets the cached bitmap, and only once Load
		// has finished; until then it shows bpdeault.
		if (path.equals(selectPath) && imagelist.containsKey(selectPath)) {
			Bitmap bpbk = imagelist.get(selectPath);
			if (bpbk != null) {
				bp = bpbk;
			}
		}

		if (convertView == null) {
			// A new view is sized from the bitmap it first shows. A recycled convertView keeps its
			// original size arguments and only has its bitmap swapped.
			imageView = new MyImageView(context, bp.getWidth(), bp.getHeight());
			imageView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
		} else {
			imageView = (MyImageView) convertView;
		}
		imageView.setImageBitmap(bp);
		return imageView;
	}

	public void onDestory() {
		fileList.clear();
		// imagelist is cleared only when a bitmap has been kept; the default resource bitmap is
		// never recycled.
		if (newBitmap != null) {
			imagelist.clear();
			if (newBitmap != bpdeault) {
				newBitmap.recycle();
			}
			newBitmap = null;
		}
	}

	/**
	 * 更新文件列表和选中路径
	 * 
	 * @param listdocfile
	 */
	public void updateItem(List<String> listdocfile, String selectPath) {
		// Replaces the list and selection without refreshing the view or starting a load.
		this.fileList = listdocfile;
		this.selectPath = selectPath;
	}

	public void updatePath(String selectPath) {
		synchronized (this) {
			this.selectPath = "";
			// The cache is emptied and the gallery redrawn before the new path is set and loaded,
			// so every cell shows the default picture while decoding runs.
			imagelist.clear();
			notifyDataSetChanged();
			this.selectPath = selectPath;
			Load(this.selectPath);
		}
	}
}
