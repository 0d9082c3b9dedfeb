/*
 * Binds a list of FileInfo entries to list rows, showing each row's shortened name, a type icon or
 * image thumbnail, and selected and locked markers. The constructor and updateItem split the
 * entries into directories and plain files. Each sort method sorts those two lists and refills
 * fileList with directories first, then notifies the view. Thumbnails are cached in imagelist,
 * keyed by full path: getView decodes them only for the first six positions, and loadPic
 * regenerates cached entries for a range on a background thread, then posts to messageHandler so
 * the list redraws. Selection and lock markers come from path lists that updateSelect and
 * updateLockPath replace.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.fileexplorer.FileInfo;
import com.renlafen.officeassistant.config.AppState;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件列表显示Adapter
 */
public class file_files_adapter extends BaseAdapter {	
	/**
	 * Directory entries go here and every other entry goes into singlefiles; the sort methods
	 * reorder these two lists and rebuild fileList from them.
	 */
	List<FileInfo> diclist = new ArrayList<FileInfo>();
	List<FileInfo> singlefiles = new ArrayList<FileInfo>();
	/**
	 * The constructor and updateItem store the caller's list object, so the clear and addAll calls
	 * in the sort methods change that same list in place.
	 */
	List<FileInfo> fileList;
	Context content;
	int fromPostion = 0;
	int toPostion = 20;
	Resources resources;
	/**
	 * Synchronized because loadPic writes to this map from a worker thread while getView reads it
	 * on the thread that draws the list; entries are only removed by updateItem.
	 */
	Map<String, Bitmap> imagelist = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Fallback thumbnail for images that fail to decode, run out of memory, or are not decoded
	 * during getView.
	 */
	Bitmap bpdeault;
	/** 选中列表 */
	List<String> selectlList = new ArrayList<String>();
	/** 加锁文件列表 */
	List<String> lockList = new ArrayList<String>();
	/*
	 * ViewHolder实例
	 */
	static class ViewHandler {
		/** 文件图片 */
		ImageView fileImage;
		/** 文件选中框 */
		ImageView fileSelectImage;
		/** 文件锁 */
		ImageView fileLockImage;
		/** 文件名称 */
		TextView fileName;
	}

	/**
	 * 构造函数
	 * 
	 * @param fileList
	 *            绑定集合数据集
	 */
	public file_files_adapter(List<FileInfo> fileList, Context content,
			List<String> lockList) {
		this.fileList = fileList;
		this.content = content;
		this.lockList = lockList;
		resources = content.getResources();// 获取资源
		// Partitions entries in their incoming order; nothing is sorted until a sort method is
		// called.
		for (FileInfo f : this.fileList) {
			if (f.isDirectory) {
				diclist.add(f);

			} else {

				singlefiles.add(f);
			}
		}
		// The cast requires image_file_picture to resolve to a bitmap drawable, otherwise a
		// ClassCastException is thrown.
		bpdeault = ((BitmapDrawable) content.getResources().getDrawable(
				R.drawable.image_file_picture)).getBitmap();
	}
	/**
	 * Created during construction, so it is tied to the looper of the thread that builds the
	 * adapter; any message, whatever its code, triggers a refresh there.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			file_files_adapter.this.notifyDataSetChanged();
		}
	};

	/**
	 * The border is drawn into the given bitmap, or into a mutable copy when it is immutable, and
	 * that bitmap is returned. A Canvas needs a mutable bitmap.
	 */
	final Bitmap DrawRectBitmap(Bitmap bitmap) {
		if (!bitmap.isMutable()) {
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		Canvas c = new Canvas(bitmap);
		// Right and bottom are width-1 and height-1, so the 1-pixel stroke lands on the last
		// column and row, index 44 for a 45-pixel thumbnail, instead of past the edge.
		Rect r = new Rect(0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1);
		Paint p = new Paint(); // 设置画笔
		p.setColor(Color.BLACK);// 画笔颜色
		p.setStyle(Style.STROKE);// 画笔风格
		p.setStrokeWidth(1);// 画笔宽度 （当画风格为STROKE或FILL_OR_STROKE时设置才有效）
		c.drawRect(r, p);
		return bitmap;
	}

	/**
	 * 排序
	 */
	public void SortFileByDate() {
		// The order flips on AppState.sortDescending: newest first when it is true, oldest first
		// otherwise. Equal dates compare as 0, so the stable sort keeps their existing order.
		Collections.sort(diclist, new Comparator<FileInfo>() {
			public int compare(FileInfo f1, FileInfo f2) {
				long r = 0;
				if (AppState.sortDescending) {
					if (f1.filedate < f2.filedate) {
						r = 1;
					} else if (f1.filedate == f2.filedate) {
						r = 0;
					} else if (f1.filedate >= f2.filedate) {
						r = -1;
					}
				} else {
					if (f1.filedate < f2.filedate) {
						r = -1;
					} else if (f1.filedate == f2.filedate) {
						r = 0;
					} else if (f1.filedate > f2.filedate) {
						r = 1;
					}
				}
				// r is only ever -1, 0 or 1, so the narrowing cast loses nothing.
				int s = (int) r;
				return s;
			}
		});
		// Files get the same date rule as directories; the two groups are never mixed, so
		// directories stay ahead of files whatever their dates.
		Collections.sort(singlefiles, new Comparator<FileInfo>() {
			public int compare(FileInfo f1, FileInfo f2) {
				long r = 0;
				if (AppState.sortDescending) {
					if (f1.filedate < f2.filedate) {
						r = 1;
					} else if (f1.filedate == f2.filedate) {
						r = 0;
					} else if (f1.filedate >= f2.filedate) {
						r = -1;
					}
				} else {
					if (f1.filedate < f2.filedate) {
						r = -1;
					} else if (f1.filedate == f2.filedate) {
						r = 0;
					} else if (f1.filedate > f2.filedate) {
						r = 1;
					}
				}
				int s = (int) r;
				return s;
			}
		});
		// fileList is rebuilt in place from the two sorted groups, directories first.
		this.fileList.clear();
		this.fileList.addAll(diclist);
		this.fileList.addAll(singlefiles);
		notifyDataSetChanged();
	}

	/**
	 * 排序
	 */
	public void SortFileByName() {
		Collections.sort(diclist, new Comparator<FileInfo>() {
			public int compare(FileInfo f1, FileInfo f2) {
				// Names are compared lowercased, so case is ignored: with "b.txt" and "A.txt", "b"
				// is greater than "a", so ascending order puts "A.txt" first.
				int j = f1.fileName.toLowerCase().compareTo(
						f2.fileName.toLowerCase());
				// Negating a nonzero result reverses the order when AppState.sortDescending is true.
				// Equal names stay at 0.
				if (AppState.sortDescending) {
					if (j > 0) {
						j = -j;
					} else if (j < 0) {
						j = -j;
					} else {
						j = 0;
					}
				}
				return j;
			}
		});
		// Files use the same name rule and stay after all directories.
		Collections.sort(singlefiles, new Comparator<FileInfo>() {
			public int compare(FileInfo f1, FileInfo f2) {
				int j = f1.fileName.toLowerCase().compareTo(
						f2.fileName.toLowerCase());
				if (AppState.sortDescending) {
					if (j > 0) {
						j = -j;
					} else if (j < 0) {
						j = -j;
					} else {
						j = 0;
					}
				}
				return j;
			}
		});
		this.fileList.clear();
		this.fileList.addAll(diclist);
		this.fileList.addAll(singlefiles);
		notifyDataSetChanged();

	}

	/**
	 * 排序
	 */
	public void SortFileBySize() {
		// Only plain files are sorted by size; directories keep their current order. For sizes 10
		// and 20, descending puts 20 first and ascending puts 10 first.
		Collections.sort(singlefiles, new Comparator<FileInfo>() {
			public int compare(FileInfo f1, FileInfo f2) {
				long r = 0;
				if (AppState.sortDescending) {
					if (f1.filesize < f2.filesize) {
						r = 1;
					} else if (f1.filesize == f2.filesize) {
						r = 0;
					} else if (f1.filesize >= f2.filesize) {
						r = -1;
					}
				} else {
					if (f1.filesize < f2.filesize) {
						r = -1;
					} else if (f1.filesize == f2.filesize) {
						r = 0;
					} else if (f1.filesize > f2.filesize) {
						r = 1;
					}
				}
				int s = (int) r;
				return s;
			}
		});
		this.fileList.clear();
		this.fileList.addAll(diclist);
		this.fileList.addAll(singlefiles);
		notifyDataSetChanged();

	}

	/* 绑定imageview 的图片 */
	public void UpdteImageView(int fistpostion, int lastposition) {
		// The range is start inclusive and end exclusive, following the loop in loadPic.
		this.loadPic(fistpostion, lastposition);

	}

	public List<FileInfo> getAllItem() {
		// Returns the adapter's live list, not a copy, so changes to it show up at the next
		// refresh.
		return this.fileList;
	}

	/**
	 * Reads an APK's icon through reflection on framework classes: parsing the package gives its
	 * ApplicationInfo, and a Resources built on an AssetManager pointed at the APK resolves the
	 * icon id. Returns null when there is no icon or when any lookup or call throws.
	 */
	public Drawable getApkIcon(String apkPath) {
		try {
			Class<?> packageparserClass = Class
					.forName("android.content.pm.PackageParser");
			Object packageParser = packageparserClass.getConstructor(
					new Class[] { String.class }).newInstance(apkPath);
			DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();
			Method packageParser_parsePackageMethod = packageparserClass
					.getDeclaredMethod("parsePackage", new Class[] {
							File.class, String.class, DisplayMetrics.class,
							int.class });
			Object pkg = packageParser_parsePackageMethod.invoke(packageParser,
					new Object[] { new File(apkPath), apkPath, metrics, 0 });

			ApplicationInfo info = (ApplicationInfo) pkg.getClass()
					.getDeclaredField("applicationInfo").get(pkg);

			Class<?> assetmagareclass = Class
					.forName("android.content.res.AssetManager");
			Object assetManager = assetmagareclass.newInstance();
			Method assetManager_addAssetPathMethod = assetmagareclass
					.getDeclaredMethod("addAssetPath",
							new Class[] { String.class });
			assetManager_addAssetPathMethod.invoke(assetManager,
					new Object[] { apkPath });
			Resources superres = content.getResources();
			@SuppressWarnings("rawtypes")
			Constructor resourceconstructor = Resources.class
					.getConstructor(new Class[] { assetManager.getClass(),
							superres.getDisplayMetrics().getClass(),
							superres.getConfiguration().getClass() });
			Resources res = (Resources) resourceconstructor.newInstance(
					assetManager, superres.getDisplayMetrics(),
					superres.getConfiguration());
			if (info != null) {
				// An icon id of 0 means the package declares no icon, so null is returned.
				if (info.icon != 0) {
					Drawable image = res.getDrawable(info.icon);
					return image;
				}
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// ***************以下为继承基类所要求的方法
	@Override
	public int getCount() {
		return fileList.size();
	}

	/**
	 * 获取当前位置的文件信息
	 * 
	 * @param position
	 *            当前位置
	 * @return 文件信息
	 */
	public FileInfo getFile(int position) {
		return fileList.get(position);
	}

	@Override
	public Object getItem(int position) {
		return fileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the entry's filedate as its id; a position past the end gives 0 instead of
		// throwing.
		return position > fileList.size() - 1 ? 0 : fileList.get(position).filedate;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHandler holder;
		// Standard row reuse: a new row is inflated and its views cached in a ViewHandler tag, and
		// a recycled row reads that tag back.
		if (null == convertView) {
			holder = new ViewHandler();
			convertView = LayoutInflater.from(content).inflate(
					R.layout.file_list_fileadapter, null);
			holder.fileImage = ((ImageView) convertView.findViewById(R.id.filepic));
			holder.fileSelectImage = ((ImageView) convertView.findViewById(R.id.file_detail_select));
			holder.fileLockImage = ((ImageView) convertView.findViewById(R.id.file_detail_lock));
			holder.fileName = ((TextView) convertView.findViewById(R.id.filename));
			convertView.setTag(holder);
		} else {
			holder = (ViewHandler) convertView.getTag();
		}
		// Positions outside the current list leave the row as it was and return it unchanged.
		if ((this.fileList != null) && (this.fileList.size() > 0)
				&& (position < this.fileList.size())) {
			FileInfo f = fileList.get(position);
			if (!f.isDirectory) {
				// File names over 13 characters that have an extension become the first 5
				// characters, "...", the single character before the dot, then the extension. For
				// "abcdefghijklmn.txt" (length 18, extension 3) the second substring is (13, 14),
				// giving "abcde...n.txt".
				if (f.fileName.length() > 13) {
					if (f.fileExtar.equals("")) {
						holder.fileName.setText(f.fileName);
					} else {
						// If the computed indices fall outside the name, the exception is caught
						// and this row's name text is not set.
						try {
							holder.fileName.setText(f.fileName.substring(0, 5)
									+ "..."
									+ f.fileName.substring(f.fileName.length()
											- 2 - f.fileExtar.length(),
											f.fileName.length() - 1
													- f.fileExtar.length())
									+ "." + f.fileExtar);
						} catch (StringIndexOutOfBoundsException e) {
						}
					}
				} else {
					holder.fileName.setText(f.fileName);
				}
			} else {
				holder.fileName.setText(f.fileName);
			}
			if (!f.isDirectory) {

				// The type code picks a base icon; the extension checks after the switch can
				// replace it.
				switch (f.fileType) {
				case 1:
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.text));
					break;
				case 2:
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.vedio));
					break;
				case 3:
					// A thumbnail is decoded here only for positions 0 to 5; any other position
					// caches the default bitmap, which loadPic can later replace.
					if (!imagelist.containsKey(f.fileFullPath)) {
						if (position < 6) {
							try {
								Options options = new BitmapFactory.Options();  
								options.inSampleSize = 45;  
								Bitmap  bitmap = BitmapFactory.decodeFile(f.fileFullPath, options);
								// A failed decode shows the default without caching it, so the
								// next bind of this row tries again.
								if (bitmap == null) {
									holder.fileImage.setImageBitmap(bpdeault);
									break;
								}
								Bitmap spb = DrawRectBitmap(ThumbnailUtils.extractThumbnail(bitmap, 45, 45));// 生成带边框的缩略图
								bitmap.recycle();
								if (spb != null) {
									imagelist.put(f.fileFullPath, spb);
								} else {
									imagelist.put(f.fileFullPath, bpdeault);
								}
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
								imagelist.put(f.fileFullPath, bpdeault);
							}
						} else {
							imagelist.put(f.fileFullPath, bpdeault);
						}
					}
					holder.fileImage.setImageBitmap(imagelist.get(f.fileFullPath));
					break;
				case 4:
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.music));
					break;
				case 5:
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.zip));
					break;
				default:
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.unknown));
					break;
				}
				// Extension matches override the icon chosen above; an apk whose icon cannot be
				// read gets a null drawable, which clears the image.
				if (f.fileExtar.equals("apk")) {
					holder.fileImage.setImageDrawable(getApkIcon(f.fileFullPath));
				} else if (f.fileExtar.equals("db")) {
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.db));
				} else  if (f.fileExtar.equals("xls") || f.fileExtar.equals("xlsx")) {
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.excel));
				} else if (f.fileExtar.equals("ppt") || f.fileExtar.equals("pptx")) {
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.ppt));
				} else if (f.fileExtar.equals("pdf")) {
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.pdf));
				} else if (f.fileExtar.equals("zip")) {
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.zip));
				} else if (f.fileExtar.equals("rar")) {
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.rar));
				} else if (f.fileExtar.equals("tar")) {
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.tar));
				} else if (f.fileExtar.equals("txt")) {
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.txt));
				} else if (f.fileExtar.equals("doc") || f.fileExtar.equals("docx")) {
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.word));
				} else if (f.fileExtar.equals("dwg") ) {
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.cad));
				}
			} else {
				// Directories show one of two special icons for type codes 6 and 7, or a common
				// folder icon otherwise.
				if (f.fileType == 6) {
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.winshare));
				} else if  (f.fileType == 7) {
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.latepic));
				}else{
					holder.fileImage.setImageDrawable(resources.getDrawable(R.drawable.doc));
				}
			}
			
			// 选择选中状态
			if (this.selectlList.contains(f.fileFullPath)) {
				holder.fileSelectImage.setVisibility(View.VISIBLE);
			    convertView.setTag(R.id.TAG_VIEW_ID,"0");
			} else {
				holder.fileSelectImage.setVisibility(View.GONE);
				convertView.setTag(R.id.TAG_VIEW_ID,"1");
			}
			
			// 加锁状态
			if (this.lockList.contains(f.fileFullPath)) {
				holder.fileLockImage.setVisibility(View.VISIBLE);
			} else {
				holder.fileLockImage.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
	/**
	 * 在后台线程中为已缓存的图片重新生成缩略图
	 */
	void loadPic(final int start, final int end) {
		new Thread(new Runnable() {
			public void run() {
				// Reaching the end of the list, or a file that no longer exists, ends the thread
				// by return, which also skips the refresh message; only a loop that completes
				// sends it.
				for (int i = start; i < end; i++) {
					if (i >= fileList.size()) {
						return;
					}
					String filepath = fileList.get(i).fileFullPath;
					// Only paths already cached by getView are regenerated, so entries never bound
					// to a row are skipped.
					if (imagelist.containsKey(filepath)) {
						imagelist.get(filepath);
						File file = new File(filepath);
						if (!file.exists()) {
							return;
						}
						try {
							Options options = new BitmapFactory.Options();  
							options.inSampleSize = 40;  
							// Files under 1 MiB (1048576 bytes) are decoded at a sample size of 10
							// instead of 40, giving more detail before scaling to 45x45.
							if(file.length()<(1024*1024)){
								options.inSampleSize = 10; 
							}
							Bitmap  bitmap = BitmapFactory.decodeFile(filepath, options);
							if (bitmap != null) {
								Bitmap spb = ThumbnailUtils.extractThumbnail(bitmap, 45, 45);// 生成缩略图
								spb = DrawRectBitmap(spb);
								bitmap.recycle();
								imagelist.put(filepath,spb);
							}
						} catch (Exception e) {
							e.printStackTrace();
							imagelist.put(filepath, bpdeault);
						}
					}
				}
				// A refresh is requested through the handler, because this code runs on the worker
				// thread.
				messageHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * 更新列表
	 */	
	public void updateItem(List<FileInfo> fs) {
		// A new list drops every cached thumbnail, since paths from the old list may no longer
		// appear.
		imagelist.clear();
		// The new list object replaces the old one without copying and is split again unsorted; a
		// sort method must run again to restore an order.
		this.fileList= fs;
		diclist.clear();
		singlefiles.clear();
		for (FileInfo f : this.fileList) {
			if (f.isDirectory) {
				diclist.add(f);
			} else {
				singlefiles.add(f);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 更新加锁信息
	 */	
	public void updateLockPath(List<String> lockList) {
		// Replaces the lock list reference and redraws, so later changes the caller makes to this
		// list show up at the next refresh.
		this.lockList = lockList;
		notifyDataSetChanged();
	}
	/**
	 * 更新选中信息
	 */
	public void updateSelect(List<String> selectlList) {
		// Replaces the selection list the same way; rows compare against it by full path.
		this.selectlList = selectlList;
		notifyDataSetChanged();
	}
}
