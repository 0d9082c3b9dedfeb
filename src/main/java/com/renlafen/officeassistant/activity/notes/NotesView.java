/*
 * Finger-drawing surface that keeps finished strokes in an off-screen bitmap and draws the stroke
 * in progress over it. Touch-down starts a stroke in the shared path, moves extend it with
 * quadratic curves, and lifting paints it into the cache and saves a copy in savePath. undo
 * replays the remaining strokes onto a new bitmap, clear wipes everything, and saveToFile writes
 * the cache as JPEG. initBitmap must run before drawing, touch, clear or undo, which all use the
 * cache bitmap and canvas.
 */
package com.renlafen.officeassistant.activity.notes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NotesView extends View  {
	private Canvas cacheCanvas;
    public static Bitmap cachebBitmap; // 定义一个内存中的图片，该图片将作为缓冲区
    
    public static Paint paint;
    private float cur_x, cur_y; // 记录当前坐标
    
    private  boolean isMoving;
    
    private Path path;
    private DrawPath dp;
    /**
     * Static, so this list, like the paint and cache bitmap, is shared by every NotesView and
     * replaced whenever the two-argument constructor runs.
     */
    private static List<DrawPath> savePath;// 用于记录标记书写的路径
 private int clr_bg ;
    private int clr_fg;
    int screenWidth, screenHeight;
    public static Bitmap picture;
    /**
     * Sets no paint, path or list; layout inflation uses the two-argument constructor below.
     */
    public NotesView(Context context) {
		super(context);
	}
    
	public NotesView(Context context,AttributeSet attrs){
		super(context,attrs);
		clr_bg = 0xffffffff;
		clr_fg = 0xff00ffff;
		paint = new Paint();// 获取画笔
		paint.setAntiAlias(true); // 设置画笔的锯齿效果
		paint.setStrokeWidth(10); // 设置线宽
		paint.setStyle(Paint.Style.STROKE);// 设置画笔的样式
		paint.setColor(clr_fg);// 设置画笔的颜色
		// 获取显示器的大小,因为要把内存中的图片按照屏幕大小来创建位图
		DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

		path = new Path();
		savePath = new ArrayList<DrawPath>();
		
	}

	// 将之前保存的路径重新绘制
		private void redrawOnBitmap() {
		
			// Rebuilds at the current bitmap size and replays every saved path onto a bitmap filled
			// with the background; this needs initBitmap to have created cacheCanvas first.
			cachebBitmap = Bitmap.createBitmap(cachebBitmap.getWidth(), cachebBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			cacheCanvas.setBitmap(cachebBitmap);
			cacheCanvas.drawColor(clr_bg);
			
			for (DrawPath dp : savePath) {
				cacheCanvas.drawPath(dp.mpath, dp.mpaint);
			}
			
			invalidate();// 刷新
		}
	public void clear() {
		path.reset();
		savePath.clear();
		cacheCanvas.drawColor(clr_bg);
		invalidate();
	}
	//绘制一个新的图片，将原来的图片“擦除”
    public void initBitmap(int sWidth, int sHeight){
    	cachebBitmap = Bitmap.createBitmap(sWidth, sHeight,
				Bitmap.Config.ARGB_8888);
		cacheCanvas = new Canvas(cachebBitmap); // 实例化一个画布
		cacheCanvas.drawPath(path, paint);
		cacheCanvas.drawColor(clr_bg);
	}

    @Override
    protected void onDraw(Canvas canvas) {
    	// Background first, then cached strokes, then the live path so it appears above them.
    	canvas.drawColor(clr_bg);
        canvas.drawBitmap(cachebBitmap, 0, 0, null); //在左上角画缓冲区图片
        canvas.drawPath(path,paint);
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			cur_x = x;
			cur_y = y;

			// 按下时新生成一个路径
			dp = new DrawPath(this);
			// The DrawPath holds the live path and the shared paint object itself, not copies.
			dp.mpath = path;
			dp.mpaint = paint;
			// 将绘制的起始点移动
			path.moveTo(cur_x, cur_y);
			isMoving = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isMoving) {
				// 利用贝塞尔曲线来连接手指滑动的过程中的每一个点
				path.quadTo(cur_x, cur_y, x, y);
				cur_x = x;
				cur_y = y;
			}
			
			break;
		case MotionEvent.ACTION_UP:
			// 在缓冲画布上画上path
			cacheCanvas.drawPath(path, paint);
			// 当抬起时将此路径的副本保存起来
			dp.mpath = new Path(path);
			savePath.add(dp);
			// Resetting is safe only because dp now holds a copy; otherwise the saved stroke would
			// be emptied too.
			path.reset();
			isMoving = false;
			break;
		}
		 invalidate();
		// Returning true claims the gesture so MOVE and UP events keep arriving.
		return true;

	}
	 // 将缓冲区图片以JPEG格式保存到文件
    public void saveToFile(String fileName) throws FileNotFoundException {
        File f = new File(fileName);
        // An existing file is deleted and rewritten; the 100 given to compress is the JPEG
        // quality.
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream out = new FileOutputStream(new File(fileName));
        cachebBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.close();
        } catch (IOException e) {
        	e.printStackTrace();
        }
    }
    public void undo(){
		if(null != savePath && savePath.size() > 0){  //有路径时
			savePath.remove(savePath.size()-1); //移除最后一条路径，并重绘
			redrawOnBitmap();
			}
		}
		}
