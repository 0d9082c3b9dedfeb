/*
 * Records microphone audio into AMR segment files under a folder on external storage, while
 * showing the elapsed time, a level meter drawn on a SurfaceView, and a list of time labels. A
 * Timer ticks once per second, advancing the second and minute counters and posting to handler,
 * which rewrites the time text on the main thread. The first tick that finds the surface laid out
 * creates the paint and starts updateMicStatus, which reschedules itself every SPACE ms through
 * mHandler while a recorder exists. Pausing stops the recorder and adds its file to listRec;
 * starting again opens a new segment. Stop merges the segments with getInputCollection and, when
 * AppState.recordingState is 0, hands a MusicBean back through AppState and finishes.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @explain 开始录音
 * 
 */
public class StartRecorder extends Activity implements View.OnClickListener {
	
	/**
	 * Context used for the label adapter and for the amplitude Toast.
	 */
	Context ctx=this;
	
	static int frequency = 8000;//频率
	static final int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;// mono单声道
	static final int yMax = 50;// Y轴最大值
	static final int yMin = 1;// Y轴最小值
	
	SurfaceView surfaceView;// 画图测试类
    Paint mPaint;
    Canvas canvas;
    
    /**
     * Label rows shown in listview2; the adapter holds this same list object, so adding here and
     * calling updateItem refreshes the view.
     */
    ArrayList<LableBean> list = new ArrayList<LableBean>();
    
    /**
     * density and densityDpi pick the bar geometry in updateMicStatus: 1.5 with 240 dpi gets
     * shorter rows.
     */
    float density;
    int densityDpi;
    DisplayMetrics metric;
    int minBufferSize;
   
     /**
      * The timer task advances these counters; startRecorder never resets them, so resuming after
      * a pause continues from the paused time.
      */
     int hour =0;
	 int second =0;
     int minutes =0;
     String min = "";
     String sec = "";
     /**
      * Stays 1 until the first tick that sees a surface with non-zero width; that tick creates
      * mPaint and starts the meter loop once.
      */
     int first = 1;
     /**
      * 0 lets mUpdateMicStatusTimer keep redrawing; back and the final stop set it to 1 to end the
      * loop.
      */
     int startThread = 0;
     
     ListView listview2; 
     TextView tvRecordTime;
     StartRecorderAdapter startRecorderAdapter;
     static final int audioEncodeing = AudioFormat.ENCODING_PCM_16BIT;
     /**
      * currtimes and createDate are written by getTime; time is written by handler and becomes the
      * saved duration.
      */
     String currtimes;
     String createDate;
     String time ;
     /**
      * Only set when storage is mounted; ends with a slash, so file names are appended directly.
      */
     private String startRecordPath;
     /**
      * Timestamp naming the most recent segment, returned to the caller as "dataName".
      */
     String startRecordmMinute;
    
    /**
     * True once a pause has happened since the last merge; stop merges segments only when it is
     * set.
     */
    private boolean isPause ;
    
    private MediaRecorder mediaRecorder = null;
    
	private File mediaRecorderFile = null;
	
	ArrayList<String> listRec = new ArrayList<String>();
	
	private Button cancel;
	
	private ImageView stop; 

	private ImageView pause; 
	
	private ImageView recordStart;
	
	private ImageView label;
	
	/**
	 * True while paused, with the stopped segment already in listRec.
	 */
	private boolean inThePause ;
	
	private boolean sdcardExit;
	
	private boolean isStopRecord;
	
	private File recAudioDir = null;
	
    public int rateY = 20;// Y轴间距
    
    /**
     * Pivot x for the canvas rotations in updateMicStatus.
     */
    private int shift =30;
    
    public static final float pi = 3.1415925F;
    /**
     * Posts the meter redraws; the separate handler field updates the time text.
     */
    private final Handler mHandler = new Handler();   
    //动画显示效果 
    private int[] levelRed = {0, 128, 255, 255, 255}; 
    /**
     * With levelRed these form five meter colours from green (0,255,0) through yellow (255,255,0)
     * to red (255,0,0).
     */
    private int[] levelGreen = {255, 255, 255, 128, 0};
    private int[] levelBlue = {0, 0, 0, 0, 0};
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
   
    /** Called when the activity is first created. */ 
    @Override
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.recorder2);
    
       metric = new DisplayMetrics();
	   getWindowManager().getDefaultDisplay().getMetrics(metric);
	   density=metric.density;                            //取得密度
		   
	   densityDpi=metric.densityDpi;                       //取得密度Dpi
	      
	   listview2 = (ListView) findViewById(R.id.record_list2);
       
	   LableBean lb = new LableBean();
       lb.setAddLableName(getString(R.string.start));//默认初始标签为 开始
       lb.setAddTime("0:0");
       list.add(lb);
	    
	   startRecorderAdapter = new StartRecorderAdapter(ctx, list);
	   listview2.setAdapter(startRecorderAdapter);
	
	   
	   surfaceView = (SurfaceView) this.findViewById(R.id.SurfaceView01);
	   // Keeping the surface on top with a translucent format lets the cleared areas show the
	   // layout beneath the bars.
	   surfaceView.setZOrderOnTop(true); 
	   //设置背景
	   surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		//录音文件保存在sdcard的原始路径+/MettingRecorder/  
	   AppState.sdcardMounted=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); 
       // When storage is not mounted, startRecordPath and recAudioDir stay null, and startRecorder
       // cancels its timer without creating a recorder.
       if(AppState.sdcardMounted){
           startRecordPath =Environment.getExternalStorageDirectory().getPath()+"/MettingRecorder/";
    	   recAudioDir = new File( startRecordPath);
    	   if (!recAudioDir.exists()) {
	    		recAudioDir.mkdirs();
	    		Log.e("sdcard~~~~~~~~~~~", "sdcard============");
	    	}
       }
           // recordingState 1 means recording starts as soon as the screen opens.
           if(AppState.recordingState==1){
	       startRecorder();
        } 
      // tvRecordTime is bound here; the timer's first tick comes 1000 ms later, after onCreate has
      // returned.
      init();
      
   }
    /**
	 * @category 得到系统的时间
	 * 
	 * @return
	 */
	private String getTime() {
		// hh is a 12-hour clock, and the AM/PM string comes from Calendar.AM_PM (0 is AM);
		// 14:05:09 gives the PM string plus "02：05：09". Two calls in the same second return the
		// same text, so they name the same file.
		SimpleDateFormat sdfSystimeFormat = new SimpleDateFormat("hh：mm：ss");
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
		Date currentTimestamp = new Date(System.currentTimeMillis());
		Calendar calTimeInMillis = Calendar.getInstance();
		 int hour = calTimeInMillis.get(Calendar.AM_PM);  
		 String prefix=(hour == 0 ? getString(R.string.am): getString(R.string.pm));
		 createDate=dateFormat.format(currentTimestamp);
		 currtimes = prefix+sdfSystimeFormat.format(currentTimestamp)+""; 
		System.out.println("当前时间"+currtimes);
		System.out.println("当前日期"+createDate);
		return currtimes;
	}
	
	/**
	 * Each call schedules a fresh Timer and, with storage mounted, opens a new segment file named
	 * after the current time.
	 */
	private void startRecorder() {
			TimerTask task = new TimerTask(){  
				@Override  
				public void run() {  
					// This first call runs on the timer thread; later redraws come from mHandler
					// on the main thread.
					if(first == 1&&surfaceView.getWidth()>0){
						first = 0;
						mPaint = new Paint();
						mPaint.setColor(Color.BLUE);
						mPaint.setStrokeWidth(2);
						mPaint.setAntiAlias(true);//抗锯齿
						updateMicStatus();
					}
					// Second 59 becomes 60, which wraps to 0 and adds a minute; hour grows on each
					// tick where minutes is already 60 or more and second did not wrap.
					second++;
					if(second>=60){	  
						second = 0; minutes++;
					}else if(minutes>=60) {
						hour ++;
					}
					// Sends the display update to the main thread, since this runs on the Timer
					// thread.
					handler.sendEmptyMessage(1);   
				}  
			};
			// The field keeps only the latest Timer; pause, stop, back and cancel cancel it.
			timer = new Timer();  
			timer.schedule(task, 1000,1000);
			try {
				if(AppState.sdcardMounted==false){
					timer.cancel(); 
				} else {
					startRecordmMinute=getTime().toString();
					mediaRecorderFile = new File(recAudioDir,startRecordmMinute+AppState.recordExtension);
					Log.e("Global.recorder_stytle","Global.recorder_stytle~~~~~~~~~~" +AppState.recordExtension);
					Log.e("mediaRecorderFile~~~~~~~~", "mediaRecorderFile=========" +mediaRecorderFile.getPath());
					// MediaRecorder needs source, format, encoder and output file set, then
					// prepare, before start.
					mediaRecorder = new MediaRecorder();
					//设置录音来源(这里为麦克风)
					mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					//设置录音时输出格式
					mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
					//设置录音编码
					mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					Log.e("maxAmplitude~~~~~~~~~~", "maxAmplitude==========" + mediaRecorder.getMaxAmplitude());
					mediaRecorder.setOutputFile(mediaRecorderFile.getAbsolutePath());
					mediaRecorder.prepare();
					mediaRecorder.start();
					// For each info event, the current maximum amplitude is shown as a Toast with
					// duration 500.
					mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

	 					@Override
						public void onInfo(MediaRecorder mr, int what, int extra) {
	 						int maxAmplitude = mr.getMaxAmplitude();
	 						Toast.makeText(ctx, String.valueOf(maxAmplitude),500).show();
	 					}
	 				});
										
					Log.e("录音中......", "录音中......");
					isStopRecord=false;
				} 
			} catch (IOException e) {
				e.printStackTrace();
				if (mediaRecorder != null) {
					mediaRecorder.release();
					mediaRecorder = null;
				}
			}
		}
	
	/**
	 * Runs only while mediaRecorder is non-null: it clears the whole surface, draws the bars and
	 * schedules itself again after SPACE ms. Pause ends the loop by nulling the recorder, and
	 * record_start calls it again.
	 */
	final void updateMicStatus() {
        if (mediaRecorder != null) { 
            Canvas canvas = surfaceView.getHolder().lockCanvas(
            		new Rect(0, 0, surfaceView.getWidth(), surfaceView.getHeight()));//关键:获取画布 
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The three rotations about each pivot add up to zero, and save/restore undoes them,
            // so the bars are drawn untransformed.
            canvas.save();
            canvas.rotate(30,shift,20);
            canvas.rotate(-60,shift,20);
            canvas.rotate(30,shift,20);
            
            canvas.rotate(30,surfaceView.getWidth()-1,0);
            canvas.rotate(-60,surfaceView.getWidth()-1,0);
            canvas.restore();
            
            // h is the number of bars per colour step. For example, a width of 1080 gives
            // 1080/70/5 = 3. A width under 350 is counted as h = 1.
            int h=Math.max(1, surfaceView.getWidth()/70/5);
            mPaint.setColor(Color.rgb(levelRed[0], levelGreen[0], levelBlue[0]));//设置画笔颜色  
            
 			// The bar count is half of 20*log10(amplitude/BASE), with integer division first. For
 			// example, 32767/600 = 54, 20*log10(54) ≈ 34.6 gives 34, so 17 bars. Any amplitude
 			// below 1200 gives a ratio of at most 1 and no bars.
 			int ratio2=mediaRecorder.getMaxAmplitude()/BASE;
 			int dbtemp = 0;
 			if (ratio2 > 1){
 				dbtemp=(int)(20 * Math.log10(ratio2));
 				}
 			int db2=dbtemp/2;
 			Log.e("ratio~~~~~~~~", "ratio============"+ratio2+","+db2);
 			// m moves on at every multiple of h while it is at most 3, so it stops at index 4.
 			// With h = 3, bars 0–2 use colour 1, 3–5 colour 2, 6–8 colour 3 and 9 onward colour 4.
 			int m=0;
 			for(int i=0;i<db2;i++){  
            	if((i%h==0)&&(m<=3)){
            		 m=m+1;
            		 mPaint.setColor(Color.rgb(levelRed[m], levelGreen[m], levelBlue[m]));//设置画笔颜色    
            		 }	
            		// Two rows of bars, each 50 px wide with a 60 px pitch.
            		if(density==1.5&&densityDpi==240){
            			canvas.drawRect(i*60+10,5,i*60+60,45, mPaint);
            			canvas.drawRect(i*60+10,50,i*60+60,90, mPaint);
            		} else{
            			canvas.drawRect(i*60+10,10,i*60+60,60, mPaint);
                        canvas.drawRect(i*60+10, 70,i*60+60,120, mPaint);
            		}   
            		 // The bar that crosses the right edge is still drawn; the loop stops after
            		 // it.
            		 if((i*60+60)> surfaceView.getWidth()){
            			 break;
            		 }
            	}
            surfaceView.getHolder().unlockCanvasAndPost(canvas);//更新屏幕显示内容 
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE); 
        } 
		 
	}
    
    /**
     * Stops rescheduling once startThread is 1.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() { 
        public void run() { 
            if(startThread == 0){
            	 updateMicStatus();
            }
        }};
 
    public void clearDraw() { 
        Canvas canvas = null;
        try { 
            // Any exception is swallowed, and the canvas is unlocked only if it was obtained.
            canvas = surfaceView.getHolder().lockCanvas(null);//先锁定当前surfaceView的画布 
            canvas.drawColor(Color.TRANSPARENT);//执行绘制 
        } catch (Exception e) {
        } finally {
            if (canvas != null) {
                surfaceView.getHolder().unlockCanvasAndPost(canvas);//结束锁定显示在屏幕上 
            }
        }
    }
    
   /**
    * BASE divides the raw amplitude before the dB step; SPACE is the redraw delay in milliseconds.
    */
   private int BASE = 600;
   private int SPACE = 500;// 间隔取样时间 
   private Timer timer ; 
  /**
	 * 合并list集合中的文件，生成新的文件,文件生成器
	 * 
	 */
	public String getInputCollection(List list,boolean isStop) {
		String mMinute=getTime().toString();
		File dirPath= new File(startRecordPath+mMinute+AppState.recordExtension);//文件生成器带路径	
		OutputStream os = null;
		// FileOutputStream creates or truncates the file anyway, so this pre-creation only matters
		// if it succeeds where opening fails.
		if (!dirPath.exists()    ) {
			try {
				dirPath.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			os = new FileOutputStream(dirPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < list.size(); i++) {
			File f = new File((String) list.get(i));
			Log.d("list的长度", list.size()+"");
			InputStream is = null;
			try {	
				is = new FileInputStream(f);
				// Each segment is read through a buffer sized by available(), and only the count
				// read() returned is written after each read.
				byte[] buffer = new byte[Math.max(1, is.available())];
				int length;
				//第一次的音频文件需要完整，第二次起拼接需要去掉头部
				if(i==0){
					while ((length=is.read(buffer)) != -1) {
						os.write(buffer, 0, length);
					}
				}else{
					//去掉每次存储的AMR的头部标识
					is.skip(6);
					while ((length=is.read(buffer)) != -1) {
						os.write(buffer, 0, length);
					}
				}
					
				// Flushed after each segment, so the logged length reflects the bytes written so
				// far.
				os.flush();
				is.close();
				System.out.println("合成文件长度："+dirPath.length());
			} catch (Exception e) {
					e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		try {
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Deletes every path in listRec, the segments just merged among them; listRec itself is
		// not cleared.
		deleteListRecord(isStop);
		return startRecordPath+mMinute+AppState.recordExtension;
	}
	
    /**
    * 删除集合中的所有的录音文件
    *
    */
	private void deleteListRecord(boolean isStop){
		for (int i = 0; i < listRec.size(); i++) {
			   File f = new File(listRec.get(i));
			   if(f.exists()){
				   f.delete();
			   }
		}
		if(isStop){//只有结束时才删除单体录音
		   mediaRecorderFile.delete();
		}
	}
	

	
  /**
   * Leaving the foreground pauses like the pause button. Zero padding applies only when both
   * values are at most 9, so 12 minutes 5 seconds shows "12:5".
   */
  @Override
  public void onPause() {
        super.onPause();
        Log.e("pause~~~~~~~~~~", "pause=======");
        if(minutes<=9&&second<=9){
 			tvRecordTime.setText(getString(R.string.pause) + "0"+minutes+":"+ "0"+second );
 		} else{
 			tvRecordTime.setText(getString(R.string.pause)+ minutes +":"+second);
 		}    
        if(mediaRecorder != null){
			recordPause();
        	isPause = true;
			inThePause=true;
        }
        pause.setVisibility(View.GONE);
		recordStart.setVisibility(View.VISIBLE);
    }
  
  /**
   * Resets both pause flags and routes every button to onClick.
   */
  public void init() {
	    isPause = false;
	    inThePause=false;
	    tvRecordTime = (TextView) findViewById(R.id.record_time);
	    
	    cancel=(Button)findViewById(R.id.start_recorder_cancel);
	    cancel.setOnClickListener(this);
	    recordStart=(ImageView)findViewById(R.id.record_start);
	    recordStart.setOnClickListener(this);
	    pause=(ImageView)findViewById(R.id.record_pause);
	    pause.setOnClickListener(this);
	    stop=(ImageView)findViewById(R.id.save_stop);
	    stop.setOnClickListener(this);
	    label=(ImageView)findViewById(R.id.label);
	    label.setOnClickListener(this);
	    
    if(density==1.5&&densityDpi==240){
    	
    }
    else {
    }
}


	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back sets recordingState to 1, which makes the next StartRecorder begin recording at once in
        // onCreate. Leaving only happens while a recorder exists; with no recorder the key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
        	AppState.recordingState=1;
        	if(mediaRecorder != null){
				mediaRecorder.stop();
				mediaRecorder.release();
				mediaRecorder = null;
				// Cancelling the timer and setting startThread stop the clock ticks and the meter
				// loop before finishing.
				timer.cancel();
				startThread = 1;
				setResult(1);
				finish();
				super.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
        }  
        return super.onKeyDown(keyCode, event);  
    } 
    
    
	/**
	 * Runs on the main thread and pads both parts to two digits, so 3 minutes 7 seconds gives
	 * "03:07". That value is kept in time for the duration and the end label.
	 */
	@SuppressLint("HandlerLeak") 
	Handler handler =new Handler(){ 
        @Override 
        public void handleMessage(Message msg) {  
            super.handleMessage(msg); 
            if(minutes<=9){
            	min = "0"+minutes;
            }else{
            	min = minutes +"";
            }
            if(second<=9){
            	sec = "0"+second;
            }else{
            	sec = second +"";
            }
             time = min + ":" + sec ;
             tvRecordTime.setText(getString(R.string.in_the_record)+time);
        } 
    }; 
    
	/**
	 * Each putString is committed on its own, writing title, date and duration to "recorder_info";
	 * any of them is null if not yet set.
	 */
	public void info(){
			//录音信息
	    	SharedPreferences info = getSharedPreferences("recorder_info", 0);
			SharedPreferences.Editor edit = info.edit();
			edit.putString("title", currtimes).commit();
			edit.putString("date", createDate).commit();
			edit.putString("timesize", time).commit();
			Log.e("info~~~~~~~~", "info======="+info);
			Log.e("edit~~~~~~~~", "edit======="+edit);
	}
	
	/**
	 * @category 录音暂停
	 * 
	 */
	public void recordPause() {
		// The path is added before stopping, so the finished segment stays in the merge list.
		listRec.add(mediaRecorderFile.getPath());
		inThePause= true;  
		recordStop();
		timer.cancel(); 
	}

	/**
	 * @category 录音停止
	 * 
	 */
	public void recordStop() {
		if (mediaRecorder != null) {
			mediaRecorder.stop();
			mediaRecorder.release();
			mediaRecorder = null;
		}
		timer.cancel(); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Leaves without merging and returns result 1 with an Intent naming Recorder.
		case R.id.start_recorder_cancel:
	    	cancel.setVisibility(View.GONE);
	    	AppState.recordingState=1;
			if(mediaRecorder != null){
				mediaRecorder.stop();
				mediaRecorder.release();
				mediaRecorder = null;
				timer.cancel();
			}
         setResult(1,new Intent(StartRecorder.this,Recorder.class));
		 finish();
		 super.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			break;
		// startRecorder opens a new segment file while the counters continue; updateMicStatus is
		// restarted here because the first-tick path runs only once.
		case R.id.record_start:
			   	recordStart.setVisibility(View.GONE);
			   	pause.setVisibility(View.VISIBLE);
			if(minutes<=9&&second<=9){
				tvRecordTime.setText(getString(R.string.in_the_record)+"0"+minutes+":"+ "0"+second );
			} else{
				tvRecordTime.setText(getString(R.string.in_the_record) + minutes +":"+second);
			}
			startRecorder();
			if(mPaint != null){
				updateMicStatus();
			}
			inThePause=false;
			break;
		case R.id.record_pause:
			Log.e("pause~~~~~~~~~~", "pause=======");
			if(minutes<=9&&second<=9){
	 			tvRecordTime.setText(getString(R.string.pause) + "0"+minutes+":"+ "0"+second );
			} else{
	 			tvRecordTime.setText(getString(R.string.pause)+ minutes +":"+second);
			}    
			if(mediaRecorder != null){
				recordPause();
				isPause = true;
				inThePause=true;
			}
			pause.setVisibility(View.GONE);
			recordStart.setVisibility(View.VISIBLE);
			break;
		case R.id.save_stop:
			Log.e("stop~~~~~~~~~~", "stop=======");
			Log.e("Global.recordStart~~~~~stop~~~~", "Global.recordStart========stop========"+AppState.recordingState);
			   	// A running recording is paused first, so its segment joins listRec and inThePause
			   	// becomes true.
			   	if(!inThePause){
			   		if(mediaRecorder != null){
						recordPause();
			   		}
			   	}
			  // No segment was ever started, so there is nothing to save.
			  if(mediaRecorderFile == null){
				  break;
			  }
			  String path=mediaRecorderFile.toString();
			  // Without an earlier pause, the single segment file is the result. Otherwise the
			  // segments are merged; when not paused, the current file is added first, and isStop
			  // also deletes it.
			  if(isPause){
				  if(inThePause){
					  path=getInputCollection(listRec,false);   
				  } else{
					  listRec.add(mediaRecorderFile.getPath());
					  path=getInputCollection(listRec,true);   
				  }
				  isPause= false;
				  inThePause=false;
			  }
	        	// The result is only returned and the activity only finished when recordingState is 0.
	        	// In every other mode, pressing stop just merges and stays on this screen.
	        	if(AppState.recordingState==0){
					   recordStop();
					   listRec.add(mediaRecorderFile.toString());
					   timer.cancel();
				        // The MusicBean is published through AppState.currentMusic for the screen
				        // that receives the result.
				        MusicBean mp3Info = new MusicBean();
				        mp3Info.setPath(path);
			            mp3Info.setName(currtimes);
			            mp3Info.setDate(createDate);
			            mp3Info.setDuration(time);
			            mp3Info.setLableBean(list);
			            AppState.currentMusic=mp3Info;
			            // A size is never negative, so the end label is always appended.
			            if(list.size()>=-1){ 
			                LableBean lbBean = new LableBean();
			                lbBean.setAddLableName(getString(R.string.end));//底部统一结束标签
			            	lbBean.setAddTime(time);
			            	list.add(lbBean);
			                }
			            startThread = 1;
			            //跳回到录音主页面
			           Intent intent = new Intent();
			           // The caller gets the flag and the most recent segment's timestamp name.
			           intent.putExtra("CREATENEW", true);
			           intent.putExtra("dataName", startRecordmMinute);
					   AppState.recordingState=1;
					   setResult(1, intent);
					   finish();
					   super.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
					   Log.e("listRec~~~~~~~~~~", "listRec========="+listRec);
		               }
			break;
		case R.id.label:
			//添加标签
		    if(mediaRecorder != null){
		    	inThePause=false;
		    }
		    // The loop leaves the last value, so the label is numbered by list.size(): with only
		    // the start row it is label 1. Its time joins min from the last handler run with a
		    // freshly padded second.
		    LableBean lb = new LableBean();
		    String times="";
		    if(minutes<=9){
			   times="0"+minutes+":"+ "0"+second ;
		    }else{
			   times=minutes+"";
		    } 
		    String labelSec;
			if(second<=9){
         		labelSec = "0"+second;
            }else{
            	labelSec = second +"";
            }
            String labelTime = min + ":" + labelSec ;
            Log.e("minutes+second", "~~~~~~~~~~"+minutes+":"+second);
            for (int i = 1; i <= list.size(); i++) {
                lb.setAddLableName(getString(R.string.lable)+i);//动态展示每次标签的名称
            	lb.setAddTime(labelTime);
            }
            list.add(lb);
            // Passes the same list object, which the adapter re-reads.
            startRecorderAdapter.updateItem(list);
			break;
		default:
			break;
		}
	}
}
