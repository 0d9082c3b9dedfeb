/*
 * Supplies the rows of a file list view: each FileInfo is shown with its name, modification time,
 * a size for plain files, a type icon, a selection checkbox and a lock marker. The constructor and
 * updateItem split the entries into directories and plain files. Every sort method sorts those two
 * lists and rebuilds fileList with directories first. getView binds rows through a ViewHandle kept
 * on each row, and reads the selection and lock lists set by the update methods. Thumbnails are
 * cached in imagelist: getView fills it, then loadPic redecodes the cached entries on a worker
 * thread and triggers a redraw through messageHandler.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.fileexplorer.FileInfo;
import com.renlafen.officeassistant.config.AppState;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class file_filedetail_adapter extends BaseAdapter {

    /**
     * The list given by the constructor or updateItem. The sort methods clear and refill this same
     * object, so a caller holding it sees the new order.
     */
    List<FileInfo> fileList;
    /**
     * Directory entries, kept apart so the sorts can keep directories ahead of plain files.
     */
    List<FileInfo> diclist = new ArrayList<FileInfo>();
    /**
     * Non-directory entries; fileList is rebuilt from diclist followed by this list.
     */
    List<FileInfo> singlefiles = new ArrayList<FileInfo>();
    Context content;
    /**
     * Formats modification times as year-month-day followed by 24-hour hour:minute.
     */
    private final SimpleDateFormat TIMESTAMP_Format = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
    /**
     * Thumbnail cache keyed by full path. It is synchronized because getView writes it on the
     * calling thread while loadPic's worker thread reads it and replaces entries.
     */
    Map<String, Bitmap> imagelist = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * Full paths of the rows whose checkbox is shown checked while selectedState is true.
     */
    List<String> selectlList = new ArrayList<String>();
    boolean selectedState = false;
    /**
     * Full paths that get the lock marker in getView.
     */
    List<String> lockList = new ArrayList<String>();
    Resources resources;
    /**
     * Fallback bitmap, cached or shown when a thumbnail can't be made.
     */
    Bitmap bpdeault;

    /**
     * Keeps references to fileList and lockList as given, splits fileList into directories and
     * files, and loads the placeholder bitmap.
     */
    public file_filedetail_adapter(List<FileInfo> fileList, Context content,
            List<String> lockList) {
        this.fileList = fileList;
        this.content = content;
        this.lockList = lockList;
        resources = content.getResources();

        // The sort methods rebuild fileList from these two lists, so together they must hold the
        // same entries as fileList.
        for (FileInfo file : this.fileList) {
            if (file.isDirectory) {
                diclist.add(file);
            } else {
                singlefiles.add(file);
            }
        }
        // Assumes this drawable is a BitmapDrawable; the cast fails otherwise.
        bpdeault = ((BitmapDrawable) content.getResources().getDrawable(
                R.drawable.image_file_picture)).getBitmap();

    }

    /**
     * Draws a 1-pixel black outline into the given bitmap itself and returns that same object, so
     * the bitmap must be mutable for the Canvas to draw on it. The right and bottom edges are
     * width-1 and height-1 so the stroke stays inside the bitmap; for a 45x45 thumbnail the
     * rectangle runs from (0,0) to (44,44).
     */
    final Bitmap DrawRectBitmap(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        Rect rect = new Rect(0, 0, bitmap.getWidth() - 1, bitmap.getHeight()
                - 1);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        canvas.drawRect(rect, paint);
        return bitmap;
    }

    /**
     * Thresholds that GetSizeString divides by: 2^30 bytes and 2^20 bytes.
     */
    long Gsize = 1024 * 1024 * 1024;
    long Msize = 1024 * 1024;

    /**
     * Picks the largest unit the size exceeds and truncates with integer division. The result
     * starts with three spaces so it can be appended after the date. For 1,572,864 bytes the size
     * is above Msize (1,048,576) but not above Gsize, so it gives "   1 M". Exactly 1024 bytes is
     * not above 1024 and gives "   1024 B"; zero or a negative size gives an empty string.
     */
    String GetSizeString(long fileSize) {
        String size = "";
        if (fileSize > Gsize)
            size = "   " + (fileSize / Gsize) + " G";
        else if (fileSize > Msize)
            size = "   " + (fileSize / Msize) + " M";
        else if (fileSize > 1024)
            size = "   " + (fileSize / 1024) + " KB";
        else if (fileSize > 0)
            size = "   " + (fileSize) + " B";
        return size;
    }

    /**
     * Public entry point that only forwards to loadPic.
     */
    public void LoadViewPic(int from, int to) {
        loadPic(from, to);
    }

    /**
     * Sorts directories and files separately by modification time, then rebuilds fileList with
     * directories first. The order is ascending, but descending while AppState.sortDescending is true;
     * the flag is read on every comparison.
     */
    public void SortFileByDate() {
        Collections.sort(diclist, new Comparator<FileInfo>() {

            @Override
            public int compare(FileInfo arg0, FileInfo arg1) {
                // With times 100 and 200 this returns -1 when ascending and 1 when descending, so
                // the newer entry comes first in descending order.
                int r = 0;
                long val1 = arg0.filedate, val2 = arg1.filedate;
                if (AppState.sortDescending) {
                    if (val1 < val2)
                        r = 1;
                    else if (val1 == val2)
                        r = 0;
                    else if (val1 > val2)
                        r = -1;
                } else {
                    if (val1 < val2)
                        r = -1;
                    else if (val1 == val2)
                        r = 0;
                    else if (val1 > val2)
                        r = 1;
                }
                return r;
            }
        });
        // Plain files get the same ordering separately, so directories are never mixed in among
        // them.
        Collections.sort(singlefiles, new Comparator<FileInfo>() {

            @Override
            public int compare(FileInfo arg0, FileInfo arg1) {

                int r = 0;
                long val1 = arg0.filedate, val2 = arg1.filedate;

                if (AppState.sortDescending) {
                    if (val1 < val2)
                        r = 1;
                    else if (val1 == val2)
                        r = 0;
                    else if (val1 > val2)
                        r = -1;
                } else {
                    if (val1 < val2)
                        r = -1;
                    else if (val1 == val2)
                        r = 0;
                    else if (val1 > val2)
                        r = 1;
                }
                return r;
            }
        });
        // Rebuilding the list in place keeps the caller's list in step and puts every directory
        // before every file.
        fileList.clear();
        fileList.addAll(diclist);
        fileList.addAll(singlefiles);
        notifyDataSetChanged();
    }

    /**
     * Compares names ignoring case by lowercasing both. When AppState.sortDescending is true, the sign
     * is negated to give descending order.
     */
    public void SortFileByName() {
        Collections.sort(diclist, new Comparator<FileInfo>() {

            @Override
            public int compare(FileInfo arg0, FileInfo arg1) {
                // Lowercasing makes names that differ only in case compare equal. Collections.sort
                // is stable, so such entries keep their previous relative order.
                String val1 = arg0.fileName.toLowerCase(), val2 = arg1.fileName
                        .toLowerCase();
                int r = val1.compareTo(val2);
                if (AppState.sortDescending) {
                    if (r > 0)
                        r = -r;
                    else if (r < 0)
                        r = -r;
                    else
                        r = 0;
                }
                return r;
            }
        });
        Collections.sort(singlefiles, new Comparator<FileInfo>() {

            @Override
            public int compare(FileInfo arg0, FileInfo arg1) {
                String val1 = arg0.fileName.toLowerCase(), val2 = arg1.fileName
                        .toLowerCase();
                int r = val1.compareTo(val2);
                if (AppState.sortDescending) {
                    if (r > 0)
                        r = -r;
                    else if (r < 0)
                        r = -r;
                    else
                        r = 0;
                }
                return r;
            }
        });
        fileList.clear();
        fileList.addAll(diclist);
        fileList.addAll(singlefiles);
        notifyDataSetChanged();
    }

    /**
     * Only plain files are sorted by size, descending while AppState.sortDescending is true.
     * Directories keep whatever order they already had and are still placed first when fileList is
     * rebuilt.
     */
    public void SortFileBySize() {

        Collections.sort(singlefiles, new Comparator<FileInfo>() {

            @Override
            public int compare(FileInfo arg0, FileInfo arg1) {
                int r = 0;
                long val1 = arg0.filesize, val2 = arg1.filesize;
                if (AppState.sortDescending) {
                    if (val1 < val2)
                        r = 1;
                    else if (val1 == val2)
                        r = 0;
                    else if (val1 > val2)
                        r = -1;
                } else {
                    if (val1 < val2)
                        r = -1;
                    else if (val1 == val2)
                        r = 0;
                    else if (val1 > val2)
                        r = 1;
                }
                return r;
            }
        });
        fileList.clear();
        fileList.addAll(diclist);
        fileList.addAll(singlefiles);
        notifyDataSetChanged();
    }

    /**
     * Stores a position range and redraws the list.
     */
    public void UpdteImageView(int fromPostion, int toPostion) {
        this.fromPostion = fromPostion;
        this.toPostion = toPostion;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes show up in the adapter.
     */
    public List<FileInfo> getAllItem() {
        return fileList;
    }

    /**
     * Reads an APK's icon through reflection. It parses the package with PackageParser to get its
     * ApplicationInfo, then builds an AssetManager over the APK file and a Resources object around
     * it, so the icon id resolves against the APK's own resources. Returns null when parsing
     * yields no info, when the icon id is 0, or when any reflective step throws.
     */
    public Drawable getApkIcon(String apkPath) {
        try {
            String PATH_PackageParser = "android.content.pm.PackageParser";
            Class<?> pkgParserCls = Class.forName(PATH_PackageParser);
            Object pkgParser = pkgParserCls.getConstructor(String.class)
                    .newInstance(apkPath);
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            // parsePackage is looked up with the (File, String, DisplayMetrics, int) signature,
            // and 0 is passed as the int argument.
            Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod(
                    "parsePackage",
                    new Class<?>[] { File.class, String.class,
                            DisplayMetrics.class, Integer.TYPE });
            Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser,
                    new Object[] { new File(apkPath), apkPath, metrics, 0 });

            // The applicationInfo field of the parsed package holds the icon resource id used
            // below.
            Field appInfoFld = pkgParserPkg.getClass().getDeclaredField(
                    "applicationInfo");
            ApplicationInfo info = (ApplicationInfo) appInfoFld
                    .get(pkgParserPkg);

            String PATH_AssetManager = "android.content.res.AssetManager";
            Class<?> assetMagCls = Class.forName(PATH_AssetManager);
            Constructor<?> assetMag_constructor = assetMagCls
                    .getConstructor((Class[]) null);
            Object assetMag = assetMag_constructor.newInstance((Object[]) null);
            Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod(
                    "addAssetPath", new Class[] { String.class });
            // Adds the APK as an asset path, so the new Resources looks up ids inside that package
            // instead of this app.
            assetMag_addAssetPathMtd.invoke(assetMag, new Object[] { apkPath });
            Class<?> resCls = Class.forName("android.content.res.Resources");
            // Uses this app's display metrics and configuration, so the icon resolves for the
            // current screen and settings.
            Constructor<?> resCtor = resCls.getConstructor(new Class[] {
                    assetMag.getClass(),
                    content.getResources().getDisplayMetrics().getClass(),
                    content.getResources().getConfiguration().getClass() });
            Resources res = (Resources) resCtor.newInstance(new Object[] { assetMag,
                    content.getResources().getDisplayMetrics(),
                    content.getResources().getConfiguration() });
            if (info != null) {
                if (info.icon != 0) {
                    Drawable icon = res.getDrawable(info.icon);
                    return icon;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Range stored by UpdteImageView; it starts as 0 to 20.
     */
    int fromPostion = 0;
    int toPostion = 20;

    @Override
    public int getCount() {
        return fileList.size();
    }

    public FileInfo getFile(int position) {
        return fileList.get(position);
    }

    @Override
    public Object getItem(int position) {
        return fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever a sort or update reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandle vh;
        // On a row's first use, the layout is inflated, each child is found once, and they are
        // kept on the row as a ViewHandle tag; recycled rows reuse that tag.
        if (convertView == null) {
            vh = new ViewHandle(this);
            convertView = LayoutInflater.from(content).inflate(
                    R.layout.file_list_detailadapter, null);
            vh.fileImageView = (ImageView) convertView
                    .findViewById(R.id.file_list_detailimage);
            vh.filenavImageView = (ImageView) convertView
                    .findViewById(R.id.connav);
            vh.fileProectView = (ImageView) convertView
                    .findViewById(R.id.file_listdetail_lock);
            vh.filenameView = (TextView) convertView.findViewById(R.id.title);
            vh.filedateTextView = (TextView) convertView.findViewById(R.id.date);
            vh.checkBox = (CheckBox) convertView
                    .findViewById(R.id.file_checkbox);
            convertView.setTag(vh);
        } else {
            vh = (ViewHandle) convertView.getTag();
        }
        if (fileList != null) {
            // With an empty list, the row is returned as inflated or recycled, without binding any
            // data.
            if (fileList.size() <= 0) {
                return convertView;
            }
            // Positions past the end also return the row without binding it.
            if (position < fileList.size()) {
                FileInfo file = fileList.get(position);
                vh.filenameView.setText(file.fileName);
                Date modDate = new Date(file.filedate);
                // Directories show only the time; files append the size string, for example "   3
                // KB".
                if (file.isDirectory) {
                    vh.filedateTextView.setText(TIMESTAMP_Format
                            .format(modDate));
                } else {
                    vh.filedateTextView.setText(TIMESTAMP_Format
                            .format(modDate) + GetSizeString(file.filesize));
                }
                if (!file.isDirectory) {
                    switch (file.fileType) {
                    // For fileType 3 the file is decoded into a thumbnail, once per path for as
                    // long as the path stays in imagelist.
                    case 3:
                        if (!imagelist.containsKey(file.fileFullPath)) {
                            // Only the first six positions are decoded here, on the calling
                            // thread. Other positions get the placeholder cached. Because loadPic
                            // skips paths that are missing from imagelist, this placeholder is
                            // what lets loadPic redecode them later.
                            if (position < 6) {
                                Bitmap bitmap = null;
                                try {
                                    BitmapFactory.Options opt = new BitmapFactory.Options();
                                    // Subsamples while decoding, so only a reduced version of the
                                    // file is read into memory before it is scaled to 45x45.
                                    opt.inSampleSize = 45;
                                    bitmap = BitmapFactory.decodeFile(
                                            file.fileFullPath, opt);
                                    if (bitmap != null) {
                                        Bitmap b = ThumbnailUtils
                                                .extractThumbnail(bitmap, 45,
                                                        45);
                                        Bitmap rect = DrawRectBitmap(b);
                                        // The subsampled source is recycled once the bordered
                                        // thumbnail exists; only the thumbnail is cached.
                                        bitmap.recycle();
                                        if (rect != null)
                                            imagelist.put(file.fileFullPath,
                                                    rect);
                                        else
                                            imagelist.put(file.fileFullPath,
                                                    bpdeault);
                                    } else {
                                        // When decoding returns null nothing is cached, so the
                                        // next getView for this path tries again. The break leaves
                                        // the switch, and the extension checks below still run.
                                        vh.fileImageView
                                                .setImageBitmap(bpdeault);
                                        break;
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    // Any exception while decoding caches the placeholder, so
                                    // getView does not retry this path.
                                    imagelist.put(file.fileFullPath, bpdeault);
                                }

                            } else {
                                imagelist.put(file.fileFullPath, bpdeault);
                            }
                        }

                        // Shows the cached thumbnail or the placeholder.
                        vh.fileImageView.setImageBitmap(imagelist
                                .get(file.fileFullPath));
                        break;
                    case 1:
                        vh.fileImageView.setImageDrawable(resources
                                .getDrawable(R.drawable.text));
                        break;
                    case 4:
                        vh.fileImageView.setImageDrawable(resources
                                .getDrawable(R.drawable.music));

                        break;
                    case 2:
                        vh.fileImageView.setImageDrawable(resources
                                .getDrawable(R.drawable.vedio));
                        break;
                    case 5:
                        vh.fileImageView.setImageDrawable(resources
                                .getDrawable(R.drawable.zip));
                        break;
                    default:
                        vh.fileImageView.setImageDrawable(resources
                                .getDrawable(R.drawable.unknown));
                        break;

                    }
                    // The extension checks run after the type switch and replace its icon when an
                    // extension matches; matching is exact, so case matters. For apk files the
                    // icon comes from getApkIcon, and a null result clears the image.
                    if (file.fileExtar.equals("apk")) {
                        Drawable dra = getApkIcon(file.fileFullPath);
                        vh.fileImageView.setImageDrawable(dra);
                    } else if (file.fileExtar.equals("db")) {
                        vh.fileImageView.setImageDrawable(resources
                                .getDrawable(R.drawable.db));
                    } else if (file.fileExtar.equals("xls")
                            || file.fileExtar.equals("xlsx")) {
                        vh.fileImageView.setImageDrawable(resources
                                .getDrawable(R.drawable.excel));
                    } else if (file.fileExtar.equals("ppt")
                            || file.fileExtar.equals("pptx")) {
                        vh.fileImageView.setImageDrawable(resources
                                .getDrawable(R.drawable.ppt));
                    } else if (file.fileExtar.equals("pdf")) {
                        vh.fileImageView.setImageDrawable(resources
                                .getDrawable(R.drawable.pdf));
                    } else if (file.fileExtar.equals("zip")) {
                        vh.fileImageView.setImageDrawable(resources
                                .getDrawable(R.drawable.zip));

                    } else if (file.fileExtar.equals("rar")) {
                        vh.fileImageView.setImageDrawable(resources
                                .getDrawable(R.drawable.rar));

                    } else if (file.fileExtar.equals("tar")) {
                        vh.fileImageView.setImageDrawable(resources
                                .getDrawable(R.drawable.tar));

                    } else if (file.fileExtar.equals("txt")) {
                        vh.fileImageView.setImageDrawable(resources
                                .getDrawable(R.drawable.txt));

                    } else if (file.fileExtar.equals("doc")
                            || file.fileExtar.equals("docx")) {
                        vh.fileImageView.setImageDrawable(resources
                                .getDrawable(R.drawable.word));
                    } else if (file.fileExtar.equals("dwg")) {
                        vh.fileImageView.setImageDrawable(resources
                                .getDrawable(R.drawable.cad));
                    }
                    // The navigation arrow is shown only for directories.
                    vh.filenavImageView.setVisibility(View.GONE);
                } else {
                    // Directories with fileType 6 or 7 get their own drawables; any other
                    // directory gets R.drawable.doc.
                    if (file.fileType == 6) {
                        Drawable dra = resources
                                .getDrawable(R.drawable.winshare);
                        vh.fileImageView.setImageDrawable(dra);
                    } else if ((file.fileType == 7)) {
                        Drawable dra = resources
                                .getDrawable(R.drawable.latepic);
                        vh.fileImageView.setImageDrawable(dra);
                    } else {
                        Drawable dra = resources.getDrawable(R.drawable.doc);
                        vh.fileImageView.setImageDrawable(dra);
                    }
                    vh.filenavImageView.setVisibility(View.VISIBLE);
                }
                // Checkbox visibility and state are set on every bind, because a recycled row
                // keeps the state of the item it showed before.
                if (selectedState) {
                    vh.checkBox.setVisibility(View.VISIBLE);
                    if (selectlList.contains(file.fileFullPath)) {
                        vh.checkBox.setChecked(true);
                    } else {
                        vh.checkBox.setChecked(false);
                    }
                } else {
                    vh.checkBox.setVisibility(View.GONE);
                }
                // lockPath
                if (lockList.contains(file.fileFullPath)) {
                    vh.fileProectView.setVisibility(View.VISIBLE);
                } else {
                    vh.fileProectView.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * Created without a Looper argument, so handleMessage runs on the thread that constructed the
     * adapter. loadPic's worker posts to it, so notifyDataSetChanged runs there rather than on the
     * worker.
     */
    Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            notifyDataSetChanged();
        };
    };

    /**
     * Redecodes thumbnails for positions start to end-1 on a new thread, then posts one message to
     * refresh the list. It processes only paths already present in imagelist, which includes the
     * placeholders getView caches for positions 6 and above.
     */
    public void loadPic(final int start, final int end) {
        // Works on a copy, so sorting or updateItem on the adapter's list can't change the
        // sequence the worker walks.
        final List<FileInfo> items = new ArrayList<FileInfo>(fileList);
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                for (int i = start; i < end; i++) {
                    // Stopping here still reaches sendEmptyMessage, so a refresh is posted when
                    // the range runs past the list.
                    if (i >= items.size())
                        break;
                    String filePath = items.get(i).fileFullPath;
                    if (imagelist.containsKey(filePath)) {
                        Bitmap bitmap = null;
                        bitmap = imagelist.get(filePath);
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            // Uses sample size 40 rather than getView's 45, then scales to the
                            // same 45x45 bordered thumbnail.
                            opt.inSampleSize = 40;
                            bitmap = BitmapFactory.decodeFile(filePath, opt);
                            if (bitmap != null) {
                                Bitmap b = ThumbnailUtils.extractThumbnail(
                                        bitmap, 45, 45);
                                Bitmap rect = DrawRectBitmap(b);

                                bitmap.recycle();
                                // Replaces the placeholder or earlier thumbnail for this path. If
                                // decoding returns null, the cached entry stays as it was.
                                imagelist.put(filePath, rect);
                            }
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            imagelist.put(filePath, bpdeault);
                        }
                    }
                }
                messageHandler.sendEmptyMessage(0);
            }
        });
        t.start();
    }

    /**
     * Switches to a new list, clears the thumbnail cache and re-splits directories and files. The
     * new list is shown in the order given, not re-sorted.
     */
    public void updateItem(final List<FileInfo> fileList) {
        imagelist.clear();
        this.fileList = fileList;
        diclist.clear();
        singlefiles.clear();
        for (FileInfo file : this.fileList) {
            if (file.isDirectory) {
                diclist.add(file);
            } else {
                singlefiles.add(file);
            }
        }
        notifyDataSetChanged();
    }

    public void updateSelect(List<String> selectList) {
        // Keeps the caller's list object, not a copy, so later changes to it appear on the next
        // redraw.
        this.selectlList = selectList;
        notifyDataSetChanged();
    }

    /**
     * Entering or leaving selection mode clears the current selection list in place, which may be
     * the list last passed to updateSelect.
     */
    public void updateSelectState(boolean selectState) {
        this.selectedState = selectState;
        selectlList.clear();
        notifyDataSetChanged();
    }

    public void updateLockPath(List<String> lockList) {
        // Keeps the caller's list object and redraws so the lock markers update.
        this.lockList = lockList;
        notifyDataSetChanged();
    }
}
